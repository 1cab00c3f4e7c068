/*
 * Stand-in for a library result envelope: it carries one value.
 */
package unnamed;

public final class DataEnvelope {
    public Object value;
}
