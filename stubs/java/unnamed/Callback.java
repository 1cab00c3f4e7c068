/*
 * Stand-in for Kotlin's Function1: a function of one argument.
 */
package unnamed;

public interface Callback extends Transform {
    Object invoke(Object arg);
}
