/*
 * Stand-in for Compose UI's Modifier. It records no elements, so then gives back the receiver.
 */
package unnamed;

public class Modifier {
    public Modifier then(Modifier other) {
        return this;
    }
}
