/*
 * Stand-in for a library connection part held by ConnectionState; a field type only.
 */
package unnamed;

public class ConnectionCallback {
}
