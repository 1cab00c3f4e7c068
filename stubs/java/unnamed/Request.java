/*
 * Stand-in for a library request type; only its type is used.
 */
package unnamed;

public final class Request {
}
