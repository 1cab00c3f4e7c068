/*
 * A ModelBase holding one ModelHolder as its delegate, set at construction.
 */
package unnamed;

public final class DelegatingWrapper extends ModelBase {
    public final ModelHolder delegate;


    public DelegatingWrapper(ModelHolder delegate) {
        this.delegate = delegate;
    }

}
