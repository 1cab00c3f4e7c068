/*
 * Stand-in for a library payload type; only its type is used.
 */
package unnamed;

public final class Payload {
}
