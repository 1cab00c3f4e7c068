/*
 * Stand-in for a Runnable chosen by tag; tag 12 attaches a composition to its lifecycle on the
 * main thread, as TaggedFunction's default branch does when called there.
 */
package unnamed;

public final class Runnable2 implements Runnable {
    public final CompositionHolder holder;
    public final Owner owner;
    public final byte tag;

    public Runnable2(CompositionHolder holder, Owner owner, byte tag) {
        this.holder = holder;
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag == 12) {
            holder.lifecycle = owner;
            owner.addObserver(holder);
        }
    }
}
