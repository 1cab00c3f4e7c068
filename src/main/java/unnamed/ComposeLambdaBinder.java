/*
 * A two-argument function whose behavior depends on kind, which is set by whichever constructor
 * was used. Each constructor stores three collaborators in first, second and third, and invoke
 * casts them back. Kinds 0 to 2 pass the composer and a flags value from ResultUtils.lookup to a
 * render, bind or launch routine. Kind 3 runs a recomposable body that remembers two effect
 * objects, dispatches each, and then applies the stored effect.
 */
package unnamed;

public final class ComposeLambdaBinder implements Folder {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 2 stores its arguments in the order that ComposeLauncher.launch takes them: view,
     * marker, scope.
     */
    public ComposeLambdaBinder(GestureView view, Marker marker, ComposeScope scope, int changedFlags) {
        this.kind = 2;
        this.first = view;
        this.second = marker;
        this.third = scope;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // The changed argument is only checked to be a non-null Integer; the flags passed
                // on come from ResultUtils.lookup.
                ComposeComposer impl = (ComposeComposer) composerArg;
                ((Integer) changedArg).getClass();
                // The fields are passed as first, third, second, which restores the kind 0
                // constructor's parameter order.
                AppHelpers.hostAndroidViewWithUpdate((Callback) this.first, (Modifier) this.third, (Callback) this.second, impl, ResultUtils.lookup(49));
                return Unit.INSTANCE;
            case 1:
                ComposeComposer localComposer = (ComposeComposer) composerArg;
                ((Integer) changedArg).getClass();
                ComposeBinder.bind((Modifier) this.third, (ComposeNode) this.first, (ComposeScope) this.second, localComposer, ResultUtils.lookup(3079));
                return Unit.INSTANCE;
            case 2:
                ComposeComposer impl11 = (ComposeComposer) composerArg;
                ((Integer) changedArg).getClass();
                ComposeLauncher.launch((GestureView) this.first, (Marker) this.second, (ComposeScope) this.third, impl11, ResultUtils.lookup(1));
                return Unit.INSTANCE;
            default:
                ComposeComposer impl3 = (ComposeComposer) composerArg;
                int changed = (Integer) changedArg;
                // Bit 0 of the changed value, and whether bits 0–1 equal 2, go to shouldExecute;
                // when it answers no, the whole group is skipped.
                if (!impl3.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    impl3.skipToGroupEnd();
                    return Unit.INSTANCE;
                } else {
                    GestureView view = ((CompositionHolder) this.first).view;
                    boolean holderChanged = impl3.changed(this.first);
                    // Remembered slots are read in order, so this read and the one below must stay
                    // in this order on every composition.
                    Object value = impl3.rememberedValue();

                    // A new object is stored when first changed or when the slot is still
                    // Sentinels.EMPTY; otherwise the object from the earlier composition is
                    // reused.
                    if (holderChanged || value == Sentinels.EMPTY) {
                        value = new ComposeRecompose((CompositionHolder) this.first, null, (byte) 0);
                        impl3.updateRememberedValue(value);
                    }

                    CoroutineSupport.dispatchEffect((Folder) value, impl3, view);

                    // The second slot holds the byte-1 effect, so each of the two effects keeps
                    // its own remembered object.
                    boolean holderChangedAgain = impl3.changed(this.first);
                    value = impl3.rememberedValue();

                    if (holderChangedAgain || value == Sentinels.EMPTY) {
                        value = new ComposeRecompose((CompositionHolder) this.first, null, (byte) 1);
                        impl3.updateRememberedValue(value);
                    }

                    CoroutineSupport.dispatchEffect((Folder) value, impl3, view);

                    ((ComposeEffect) this.second).apply(view, (ComposeScope) this.third, impl3, 0);

                    return Unit.INSTANCE;
                }
        }
    }

    public ComposeLambdaBinder(Callback firstCallback, Modifier modifier, Callback secondCallback, int changedFlags) {
        this.kind = 0;
        this.first = firstCallback;
        this.third = modifier;
        this.second = secondCallback;
    }

    public ComposeLambdaBinder(Modifier modifier, ComposeNode node, ComposeScope scope, int changedFlags) {
        this.kind = 1;
        this.third = modifier;
        this.first = node;
        this.second = scope;
    }

    public ComposeLambdaBinder(CompositionHolder holder, ComposeEffect effect, ComposeScope scope) {
        this.kind = 3;
        this.first = holder;
        this.second = effect;
        this.third = scope;
    }
}
