/*
 * Stand-in for Kotlin's Function3: a function of three arguments.
 */
package unnamed;

public interface TriFunction extends Transform {
    Object invoke(Object first, Object second, Object third);
}
