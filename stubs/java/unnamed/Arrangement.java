/*
 * Stand-in for Compose's horizontal Arrangement of a row's children.
 */
package unnamed;

public class Arrangement {
}
