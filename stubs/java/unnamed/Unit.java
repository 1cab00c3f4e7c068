/*
 * Stand-in for Kotlin's Unit: the single value a function returns when it has nothing to return.
 */
package unnamed;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
