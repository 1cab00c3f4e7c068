/*
 * Stand-in for Kotlin's Function2: a function of two arguments.
 */
package unnamed;

public interface Folder extends Transform {
    Object invoke(Object first, Object second);
}
