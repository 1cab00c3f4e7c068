/*
 * Stand-in for a library message: a response paired with the request it answers.
 */
package unnamed;

public final class Message2 {
    public Message2(Object response, Request request) {
    }
}
