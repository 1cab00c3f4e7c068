/*
 * Stand-in for Compose's Composition as a receiver: it accepts values and takes the content to
 * compose.
 */
package unnamed;

public interface Sink {
    void accept(Object value);

    void setContent(ComposeScope content);
}
