/*
 * Stand-in for a library base class with no members of its own.
 */
package unnamed;

public class ModelBase {
}
