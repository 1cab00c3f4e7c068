/*
 * BaseSpec whose flush only clears the pool and ignores its other arguments; DEFAULT is a shared
 * instance built with 0, 0 and 3.
 */
package unnamed;

public final class DefaultSpec extends BaseSpec {
    public static final DefaultSpec DEFAULT = new DefaultSpec(0, 0, 3);

    @Override
    public final void flush(SpecContext context, SpecInput input, SpecPool pool, SpecTarget target, SpecLog log) {
        pool.clear();
    }

public DefaultSpec(int first, int second, int third) {
        super(first, second, third);
    }
}
