/*
 * Composable content for a scan screen, driven by a constraints scope. It sizes a frame from the
 * available width, runs a repeating animation whose state feeds a frame callback drawn on a
 * canvas, and then emits a column. The column holds a title row and a bottom row of flashlight and
 * album buttons, and an offset hint box follows it. The two booleans choose the icon, colours,
 * hint text and whether previewSlot runs, and the callables become click handlers. invoke depends on
 * a fixed sequence of composer calls: remembered slots are read in order, and every startGroup or
 * startNode is closed by a matching endGroup.
 */
package unnamed;

import java.util.ArrayList;

public final class ScanPanel implements TriFunction {

    /**
     * Decides whether previewSlot is invoked and which hint text follows the rows. When it is false,
     * a clickable chip wired to onRequestCamera appears. It is also a change key of the frame callback.
     */
    public final boolean cameraAllowed;
    /**
     * Invoked only when cameraAllowed is set, with the frame size in pixels first and 0 last.
     */
    public final ComposeScope previewSlot;
    public final Function0 onClose;
    /**
     * Selects the flashlight icon and swaps the two colours given to that button.
     */
    public final boolean flashlightOn;
    public final Function0 onToggleFlashlight;
    public final Function0 onPickImage;
    /**
     * Click handler of the chip, which exists only when cameraAllowed is false.
     */
    public final Function0 onRequestCamera;

    public ScanPanel(
        boolean cameraAllowed,
        ComposeScope previewSlot,
        Function0 onClose,
        boolean flashlightOn,
        Function0 onToggleFlashlight,
        Function0 onPickImage,
        Function0 onRequestCamera
    ) {
        this.cameraAllowed = cameraAllowed;
        this.previewSlot = previewSlot;
        this.onClose = onClose;
        this.flashlightOn = flashlightOn;
        this.onToggleFlashlight = onToggleFlashlight;
        this.onPickImage = onPickImage;
        this.onRequestCamera = onRequestCamera;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        ConstraintsScope scope = (ConstraintsScope) scopeArg;
        ComposeComposer composer = (ComposeComposer) composerArg;
        int flags = (Integer) flagsArg;
        // A null scope throws here, before any composer call.
        scope.getClass();

        // When neither bit 2 nor bit 4 is set, the flags say nothing yet about the scope, so the
        // composer is asked: 4 means changed, 2 unchanged. Example: flags 0 with an unchanged
        // scope become 2.
        if ((flags & 6) == 0) {
            flags |= composer.changed(scope) ? 4 : 2;
        }

        // shouldExecute gets bit 1 and whether bits 1, 2 and 16 differ from the pattern 18. With flags
        // 2, 2 & 19 = 2, which is not 18, so it is told to run; with flags 18 it gets false. When
        // it declines, skipToGroupEnd replaces the whole body.
        if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
            PixelDensity scopeDensity = scope.density;
            long constraints = scope.constraints;
            // An unbounded width becomes positive infinity here, and the cap below turns it into
            // 300.
            float availableWidth = ConstraintBits.hasBoundedWidth(constraints)
                    ? scopeDensity.toDp(ConstraintBits.maxWidth(constraints))
                    : Float.POSITIVE_INFINITY;
            // Frame width is 72% of the available width, capped at 300 dp. Example: 400 dp gives
            // 288, which is kept; 500 dp gives 360, above the cap, so 300 is used; infinity also
            // ends at 300.
            DpValue scaled = new DpValue(availableWidth * 0.72f);
            DpValue cap = new DpValue(300.0f);
            DpValue limited = scaled.compareTo(cap) > 0 ? cap : scaled;

            PixelDensity density = (PixelDensity) composer.consume(CompositionLocals.DENSITY);
            float maxContentWidth = limited.value;
            // Density-rounded pixel size of the frame; previewSlot receives this value, not the dp
            // width.
            int frameSizePx = density.roundToPx(maxContentWidth);
            final boolean cameraAllowed = this.cameraAllowed;
            if (cameraAllowed) {
                // Each branch opens a group under its own key so the two contents stay distinct;
                // both fall through to the single endGroup(false).
                composer.startGroup(-557881302);
                this.previewSlot.invoke(frameSizePx, composer, 0);
            } else {
                composer.startGroup(-114435800);
            }
            composer.endGroup(false);

            // Successive rememberedValue results are cast to different types, so each call reads
            // its own slot in order. Adding, removing or reordering a remembered read shifts every
            // later one. Sentinels.EMPTY marks a slot never written, so each object is created on
            // the first pass and reused after.
            Object flowSlot = composer.rememberedValue();
            Marker marker = Sentinels.EMPTY;
            if (flowSlot == marker) {
                flowSlot = new InfiniteTransition();
                composer.updateRememberedValue(flowSlot);
            }
            InfiniteTransition transition = (InfiniteTransition) flowSlot;
            // run is called on every pass, not only when the transition is created.
            transition.run(composer, 0);

            // Repeating, reversing animation of a value between 0.06 and 0.94
            HomeKey key = Easings.DEFAULT;
            TweenSpec tween = new TweenSpec(key);
            RepeatSpec repeatSpec = new RepeatSpec(tween, RepeatMode.Reverse);
            Float lowerBound = 0.06f;
            Float upperBound = 0.94f;
            Object observer = composer.rememberedValue();
            // InfiniteAnimation has no change key, so the transition, bounds and spec it gets on the
            // first pass stay with it for as long as the slot lives.
            if (observer == marker) {
                observer = new InfiniteAnimation(transition, lowerBound, upperBound, repeatSpec);
                composer.updateRememberedValue(observer);
            }
            InfiniteAnimation animation = (InfiniteAnimation) observer;

            boolean specChanged = composer.changedInstance(repeatSpec);
            Object updaterSlot = composer.rememberedValue();
            if (specChanged || updaterSlot == marker) {
                // The updater holds both bounds, the animation and the repeat spec.
                updaterSlot = new AnimationUpdater(lowerBound, animation, upperBound, repeatSpec);
                composer.updateRememberedValue(updaterSlot);
            }
            Function0 updater = (Function0) updaterSlot;
            // The updater is queued as a side-effect operation on every pass. The push must come
            // first because setArgument writes argument 0 of the operation on top of this stack.
            OperationStack operations = composer.changes.pending.operations;
            operations.push(Operations.SIDE_EFFECT);
            EffectHelper.setArgument(operations, 0, updater);

            boolean flowChanged = composer.changedInstance(transition);
            Object disposerSlot = composer.rememberedValue();
            if (flowChanged || disposerSlot == marker) {
                // Rebuilt whenever the transition changes; it pairs that transition with the
                // animation.
                disposerSlot = new TaggedFunction(transition, animation, (byte) 7);
                composer.updateRememberedValue(disposerSlot);
            }
            Callback disposer = (Callback) disposerSlot;

            boolean observerChanged = composer.changed(animation);
            Object paint = composer.rememberedValue();
            if (observerChanged || paint == marker) {
                paint = new CallbackWrapper(disposer);
                composer.updateRememberedValue(paint);
            }
            CallbackWrapper cacheDrawScope = (CallbackWrapper) paint;

            Modifier baseModifier = MapBase.baseModifier;
            Object drawSlot = composer.rememberedValue();
            if (drawSlot == marker) {
                // This draw callback has no inputs, so it is built once; the line below appends it
                // to the base modifier for the canvas.
                drawSlot = new TaggedCallback((byte) 24);
                composer.updateRememberedValue(drawSlot);
            }
            Callback drawCallback = (Callback) drawSlot;
            Modifier canvasModifier = baseModifier.then(new CallbackModifier(drawCallback));

            Object widthSlot = composer.nextSlot();
            boolean flag;
            // The frame width is kept by hand in the next slot. flag is false only when that slot
            // already holds an equal Float; otherwise the new width is written and flag is true.
            // Example: stored 288 and new 288 give false; new 300 stores 300 and gives true.
            if (widthSlot instanceof Float && maxContentWidth == ((Number) widthSlot).floatValue()) {
                flag = false;
            } else {
                composer.updateValue(maxContentWidth);
                flag = true;
            }
            // The non-short-circuit | makes all three checks run on every pass, so the composer
            // sees the same sequence of calls whatever the first returns. The frame callback is
            // rebuilt when the width, cameraAllowed or the animation changes.
            boolean frameChanged = flag | composer.changedFlag(cameraAllowed) | composer.changed(animation);
            Object frameSlot = composer.rememberedValue();
            if (frameChanged || frameSlot == marker) {
                frameSlot = new FrameCallback(maxContentWidth, cameraAllowed, animation);
                composer.updateRememberedValue(frameSlot);
            }
            // The canvas is emitted before the column, so the column comes after it in this scope.
            DrawSurface.draw(6, (Callback) frameSlot, composer, canvasModifier);

            // Column modifier: the base modifier combined with the outer inset, then the inner
            // inset, then padding with arguments 18 and 0.
            Modifier columnModifier = ObjectFormatter.padding(
                    InsetModifiers.combine(InsetModifiers.combine(baseModifier, InsetModifiers.outerInset),
                            InsetModifiers.innerInset),
                    18.0f, 0.0f);
            ColumnMeasure columnMeasure = Columns.measurePolicy(PortalManager.START, composer, 0);
            // Every node below is emitted the same way. Compute the measure policy, key hash,
            // current locals and materialized modifier. Then start the node, create it when
            // inserting or reuse the existing one, and set measure, locals, hash and modifier
            // through the shared setters. The node stays open until a matching endGroup(true).
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap compositionLocalMap = composer.currentLocals();
            Modifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
            UiNodes.INSTANCE.getClass();
            composer.startNode();
            boolean inserting = composer.inserting;
            Function0 node = NodeConstructors.DEFAULT;
            if (inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            Folder setMeasure = PortalManager.setMeasurePolicy;
            ResultUtils.set(setMeasure, composer, columnMeasure);
            Folder setLocals = PortalManager.setLocals;
            ResultUtils.set(setLocals, composer, compositionLocalMap);
            Folder setHash = PortalManager.setKeyHash;
            ResultUtils.set(setHash, composer, columnKeyHash);
            ResultUtils.markHash(composer);
            Folder setModifier = PortalManager.setModifier;
            ResultUtils.set(setModifier, composer, columnMaterialized);

            Insets insets = MapBase.insets;
            // Title row padding uses the shared insets with argument 13; the action row uses the
            // same insets with 7.
            Modifier titleRowModifier = ObjectFormatter.insetsPadding(insets, 13);
            VerticalAlignment centerVertically = PortalManager.CENTER_VERTICALLY;
            // The title row opens inside the column and closes at the endGroup(true) after the
            // trailing spacer.
            RowMeasure titleRowMeasure = Rows.measurePolicy(Assertions.defaultArrangement, centerVertically, composer, 48);
            int titleRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap titleRowLocals = composer.currentLocals();
            Modifier titleRowMaterialized = ModifierMaterializer.materialize(composer, titleRowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            ResultUtils.set(setMeasure, composer, titleRowMeasure);
            ResultUtils.set(setLocals, composer, titleRowLocals);
            ResultUtils.set(setHash, composer, titleRowKeyHash);
            ResultUtils.markHash(composer);
            ResultUtils.set(setModifier, composer, titleRowMaterialized);

            // Icons are built once and cached in static fields
            VectorIcon closeIcon = Assertions.closeIcon;
            if (closeIcon == null) {
                IconBuilder builder = new IconBuilder("Rounded.Close");
                int fillType = PathDefaults.fillType;
                SolidBrush brush = new SolidBrush(PackedColor.DEFAULT);
                PathBuilder pathBuilder = new PathBuilder();
                pathBuilder.moveTo(18.3f, 5.71f);
                pathBuilder.curveToRel(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.lineTo(12.0f, 10.59f);
                pathBuilder.lineTo(7.11f, 5.7f);
                pathBuilder.curveToRel(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                pathBuilder.curveToRel(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.lineTo(10.59f, 12.0f);
                pathBuilder.lineTo(5.7f, 16.89f);
                pathBuilder.curveToRel(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.curveToRel(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                pathBuilder.lineTo(12.0f, 13.41f);
                pathBuilder.lineToRel(4.89f, 4.89f);
                pathBuilder.curveToRel(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                pathBuilder.curveToRel(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                pathBuilder.lineTo(13.41f, 12.0f);
                pathBuilder.lineToRel(4.89f, -4.89f);
                pathBuilder.curveToRel(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f);
                pathBuilder.close();
                IconBuilder.addPath(builder, pathBuilder.nodes, brush);
                closeIcon = builder.build();
                Assertions.closeIcon = closeIcon;
            }

            long primaryContentColor = ScanScreen.SCRIM_COLOR;
            long secondaryContentColor = ScanScreen.LIGHT_COLOR;
            // The button width of 44 matches the 44-wide spacer after the title. The weight-1
            // title between them gets equal widths on both sides.
            ScanScreen.closeButton(closeIcon, "关闭", 44.0f, primaryContentColor, secondaryContentColor,
                    this.onClose, composer, 28080);
            long titleSize = TextUnits.sp(18);
            TextWeight titleWeight = TextWeight.TITLE;
            // The title fills the row's remaining width through weight 1, at 18 sp in the title
            // weight.
            Texts.text("扫一扫", new WeightModifier(1.0f), secondaryContentColor, titleSize, titleWeight, 0L,
                    new TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 1597830, 261032);
            Assertions.spacer(composer, MapBase.width(44.0f));
            // Closes the title row; the column stays open.
            composer.endGroup(true);

            // The weighted spacer takes the column's leftover space between the title row and the
            // action row.
            Assertions.spacer(composer, new WeightModifier(1.0f));
            Modifier actionRowModifier = ObjectFormatter.insetsPadding(insets, 7);
            // Not used by this row; it is the alignment of the hint box's column further down.
            HorizontalAlignment centerHorizontally = PortalManager.CENTER_HORIZONTALLY;
            RowMeasure actionRowMeasure = Rows.measurePolicy(new SpacedArrangement(new HomeKey((byte) 0)),
                    PortalManager.TOP, composer, 6);
            int actionRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap actionRowLocals = composer.currentLocals();
            Modifier actionRowMaterialized = ModifierMaterializer.materialize(composer, actionRowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            ResultUtils.set(setMeasure, composer, actionRowMeasure);
            ResultUtils.set(setLocals, composer, actionRowLocals);
            ResultUtils.set(setHash, composer, actionRowKeyHash);
            ResultUtils.markHash(composer);
            ResultUtils.set(setModifier, composer, actionRowMaterialized);

            boolean flashlightOn = this.flashlightOn;
            // The icon follows flashlightOn, and each variant has its own static slot. Toggling
            // builds each one at most once and then alternates between the stored instances.
            VectorIcon icon;
            if (flashlightOn) {
                icon = MapBase.flashlightOnIcon;
                if (icon == null) {
                    IconBuilder builder = new IconBuilder("Rounded.FlashlightOn");
                    int fillType = PathDefaults.fillType;
                    long fillColor = PackedColor.DEFAULT;
                    SolidBrush brush = new SolidBrush(fillColor);
                    ArrayList list = new ArrayList<>(32);
                    list.add(new MoveToNode(6.0f, 4.0f));
                    list.add(new VerticalLineRelNode(1.0f));
                    list.add(new HorizontalLineRelNode(12.0f));
                    list.add(new VerticalLineNode(4.0f));
                    list.add(new CurveRelNode(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f));
                    list.add(new HorizontalLineNode(8.0f));
                    list.add(new CurveNode(6.9f, 2.0f, 6.0f, 2.9f, 6.0f, 4.0f));
                    list.add(ClosePathNode.INSTANCE);
                    IconBuilder.addPath(builder, list, brush);

                    SolidBrush bodyBrush = new SolidBrush(fillColor);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(6.0f, 7.0f);
                    pathBuilder.verticalLineToRel(1.0f);
                    pathBuilder.lineToRel(2.0f, 3.0f);
                    pathBuilder.verticalLineToRel(9.0f);
                    pathBuilder.curveToRel(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    HorizontalLineRelNode bottomEdge = new HorizontalLineRelNode(4.0f);
                    // Nodes added straight to pathBuilder.nodes sit between builder calls, so the
                    // list order is the drawing order.
                    ArrayList nodes = pathBuilder.nodes;
                    nodes.add(bottomEdge);
                    pathBuilder.curveToRel(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    pathBuilder.verticalLineToRel(-9.0f);
                    pathBuilder.lineToRel(2.0f, -3.0f);
                    nodes.add(new VerticalLineNode(7.0f));
                    nodes.add(new HorizontalLineNode(6.0f));
                    pathBuilder.close();
                    pathBuilder.moveTo(12.0f, 15.5f);
                    pathBuilder.curveToRel(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f);
                    nodes.add(new ShortCurveNode(0.67f, -1.5f, -1.5f));
                    nodes.add(new ShortCurveNode(1.5f, 0.67f, 1.5f));
                    nodes.add(new TaggedPathNode(2));
                    pathBuilder.close();
                    IconBuilder.addPath(builder, nodes, bodyBrush);
                    icon = builder.build();
                    MapBase.flashlightOnIcon = icon;
                }
            } else {
                icon = EffectHelper.flashlightOffIcon;
                if (icon == null) {
                    IconBuilder builder = new IconBuilder("Rounded.FlashlightOff");
                    int fillType = PathDefaults.fillType;
                    long fillColor = PackedColor.DEFAULT;
                    SolidBrush brush = new SolidBrush(fillColor);
                    ArrayList list = new ArrayList<>(32);
                    list.add(new MoveToNode(18.0f, 5.0f));
                    list.add(new VerticalLineNode(4.0f));
                    list.add(new CurveRelNode(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f));
                    list.add(new HorizontalLineNode(8.0f));
                    list.add(new CurveNode(7.14f, 2.0f, 6.42f, 2.54f, 6.13f, 3.3f));
                    list.add(new LineNode(7.83f, 5.0f));
                    list.add(new HorizontalLineNode(18.0f));
                    ClosePathNode closeNode = ClosePathNode.INSTANCE;
                    list.add(closeNode);
                    IconBuilder.addPath(builder, list, brush);

                    SolidBrush middleBrush = new SolidBrush(fillColor);
                    ArrayList list1 = new ArrayList<>(32);
                    list1.add(new MoveToNode(16.0f, 11.0f));
                    list1.add(new LineRelNode(2.0f, -3.0f));
                    list1.add(new LineRelNode(0.0f, -1.0f));
                    list1.add(new LineRelNode(-8.17f, 0.0f));
                    list1.add(new LineRelNode(6.17f, 6.17f));
                    list1.add(closeNode);
                    IconBuilder.addPath(builder, list1, middleBrush);

                    SolidBrush bodyBrush = new SolidBrush(fillColor);
                    PathBuilder pathBuilder = new PathBuilder();
                    pathBuilder.moveTo(2.1f, 3.51f);
                    pathBuilder.lineTo(2.1f, 3.51f);
                    pathBuilder.curveToRel(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f);
                    pathBuilder.lineToRel(5.9f, 5.9f);
                    pathBuilder.lineTo(8.0f, 20.0f);
                    pathBuilder.curveToRel(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    HorizontalLineRelNode bottomEdge = new HorizontalLineRelNode(4.0f);
                    ArrayList nodes = pathBuilder.nodes;
                    nodes.add(bottomEdge);
                    pathBuilder.curveToRel(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    pathBuilder.verticalLineToRel(-1.17f);
                    pathBuilder.lineToRel(3.07f, 3.07f);
                    pathBuilder.curveToRel(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f);
                    pathBuilder.lineToRel(0.0f, 0.0f);
                    pathBuilder.curveToRel(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                    pathBuilder.lineTo(3.51f, 3.51f);
                    nodes.add(new CurveNode(3.12f, 3.12f, 2.49f, 3.12f, 2.1f, 3.51f));
                    pathBuilder.close();
                    IconBuilder.addPath(builder, nodes, bodyBrush);
                    icon = builder.build();
                    EffectHelper.flashlightOffIcon = icon;
                }
            }

            // When on, the button gets the light colour and then the dark one; when off, the scrim
            // colour and then the light one.
            long flashlightBackground = flashlightOn ? secondaryContentColor : primaryContentColor;
            ScanScreen.actionButton(icon, "手电筒", flashlightBackground, flashlightOn ? ScanScreen.DARK_COLOR : secondaryContentColor,
                    this.onToggleFlashlight, composer, 48);

            VectorIcon imageIcon = IconCache.imageIcon;
            if (imageIcon == null) {
                IconBuilder builder = new IconBuilder("Rounded.Image");
                int fillType = PathDefaults.fillType;
                SolidBrush brush = new SolidBrush(PackedColor.DEFAULT);
                PathBuilder pathBuilder = new PathBuilder();
                pathBuilder.moveTo(21.0f, 19.0f);
                VerticalLineNode rightEdge = new VerticalLineNode(5.0f);
                ArrayList nodes = pathBuilder.nodes;
                nodes.add(rightEdge);
                pathBuilder.curveToRel(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                nodes.add(new HorizontalLineNode(5.0f));
                pathBuilder.curveToRel(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                pathBuilder.verticalLineToRel(14.0f);
                pathBuilder.curveToRel(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                nodes.add(new HorizontalLineRelNode(14.0f));
                pathBuilder.curveToRel(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                pathBuilder.close();
                pathBuilder.moveTo(8.9f, 13.98f);
                pathBuilder.lineToRel(2.1f, 2.53f);
                pathBuilder.lineToRel(3.1f, -3.99f);
                pathBuilder.curveToRel(0.2f, -0.26f, 0.6f, -0.26f, 0.8f, 0.01f);
                pathBuilder.lineToRel(3.51f, 4.68f);
                pathBuilder.curveToRel(0.25f, 0.33f, 0.01f, 0.8f, -0.4f, 0.8f);
                nodes.add(new HorizontalLineNode(6.02f));
                pathBuilder.curveToRel(-0.42f, 0.0f, -0.65f, -0.48f, -0.39f, -0.81f);
                pathBuilder.lineTo(8.12f, 14.0f);
                pathBuilder.curveToRel(0.19f, -0.26f, 0.57f, -0.27f, 0.78f, -0.02f);
                pathBuilder.close();
                IconBuilder.addPath(builder, nodes, brush);
                imageIcon = builder.build();
                IconCache.imageIcon = imageIcon;
            }
            // The album button always uses the scrim and light colours, with onPickImage as its
            // handler.
            ScanScreen.actionButton(imageIcon, "相册", primaryContentColor, secondaryContentColor, this.onPickImage,
                    composer, 3504);
            // The first endGroup closes the action row, the second the column that holds both
            // rows.
            composer.endGroup(true);
            composer.endGroup(true);

            // The hint box is offset by half the frame width plus 44; a 288 dp frame gives 188.
            Modifier hintBoxModifier = new BoxChildModifier().then(new OffsetModifier(maxContentWidth / 2.0f + 44.0f));
            ColumnMeasure hintBoxMeasure = Columns.measurePolicy(centerHorizontally, composer, 48);
            int hintBoxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap hintBoxLocals = composer.currentLocals();
            Modifier hintBoxMaterialized = ModifierMaterializer.materialize(composer, hintBoxModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(node);
            } else {
                composer.useNode();
            }
            ResultUtils.set(setMeasure, composer, hintBoxMeasure);
            ResultUtils.set(setLocals, composer, hintBoxLocals);
            ResultUtils.set(setHash, composer, hintBoxKeyHash);
            ResultUtils.markHash(composer);
            ResultUtils.set(setModifier, composer, hintBoxMaterialized);
            // Again one group key per branch. The false branch nests the chip node inside its
            // group, so it closes the node with endGroup(true) before its own endGroup(false).
            if (cameraAllowed) {
                composer.startGroup(-562202679);
                // Hint text at 14 sp, in the light colour at 85% alpha; the other branch uses the
                // same style.
                Texts.text("饮水机上的码、同学给的卡都能扫", null, PackedColor.withAlpha(secondaryContentColor, 0.85f),
                        TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
                composer.endGroup(false);
            } else {
                composer.startGroup(-562080012);
                Texts.text("要用相机才能扫码", null, PackedColor.withAlpha(secondaryContentColor, 0.85f),
                        TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
                Assertions.spacer(composer, MapBase.height(12.0f));
                CornerShape defaultShape = Shapes.DEFAULT;
                FullCorner corner = new FullCorner();
                // The same FullCorner on all four corners.
                CornerShape shape = new CornerShape(corner, corner, corner, corner);
                // Modifiers are applied in this order: clip to that shape, fill with the light
                // colour, make clickable with onRequestCamera, then padding with arguments 22 and 11.
                Modifier chipModifier = ObjectFormatter.padding(
                        ComposeBinder.clickable(
                                Closeables.background(ComposeBinder.clip(Modifiers.NONE, shape), secondaryContentColor),
                                this.onRequestCamera),
                        22.0f, 11.0f);
                BoxMeasure chipMeasure = Boxes.measurePolicy(PortalManager.ANCHOR_TOP_LEFT);
                int chipKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap chipLocals = composer.currentLocals();
                Modifier chipMaterialized = ModifierMaterializer.materialize(composer, chipModifier);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(node);
                } else {
                    composer.useNode();
                }
                ResultUtils.set(setMeasure, composer, chipMeasure);
                ResultUtils.set(setLocals, composer, chipLocals);
                ResultUtils.set(setHash, composer, chipKeyHash);
                ResultUtils.markHash(composer);
                ResultUtils.set(setModifier, composer, chipMaterialized);
                // Chip label in the dark colour at 15 sp in the label weight.
                Texts.text("允许使用相机", null, ScanScreen.DARK_COLOR, TextUnits.sp(15), TextWeight.LABEL, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597830, 262058);
                composer.endGroup(true);
                composer.endGroup(false);
            }
            // Closes the offset hint box opened above.
            composer.endGroup(true);
        } else {
            // Nothing is emitted on this pass, and none of the remembered reads above take place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

}
