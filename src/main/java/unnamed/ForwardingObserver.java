/*
 * Forwards each dispatched event to the current delegate; while delegate is null, events are
 * dropped.
 */
package unnamed;

public final class ForwardingObserver implements EventObserver {

    public EventTarget delegate;

    @Override
    public final void dispatch(Event event) {
        {
            EventTarget target = delegate;
            if (target != null) {
                target.dispatch(event);
            }
        }
    }
}
