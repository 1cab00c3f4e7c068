/*
 * Stand-in for Kotlin's Continuation: a suspended computation and the context it runs in.
 */
package unnamed;

public interface Parent {
    Context2 getContext();
}
