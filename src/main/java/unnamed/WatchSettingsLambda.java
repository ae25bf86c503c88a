/*
 * Implements one two-argument callback whose kind, fixed at construction, picks one of twenty-two
 * bodies in invoke: kinds 0 to 20 have their own case, and every other value falls to the default.
 * Each instance captures three untyped values, and each body casts primary, secondary and tertiary
 * to the types it expects. Most bodies treat arg1 as a composer and arg2 as integer change flags.
 * They either forward the captures to another composable or emit nested layout nodes with
 * remembered callbacks. Kinds 12 and 15 instead take two floats to drive scrolling, kind 20 runs
 * in renderTime, and every path returns Unit.INSTANCE.
 */
package unnamed;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel;
import org.galvotec.gshockGoogleSync.ui.events.EventViewModel;
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel;
import org.galvotec.gshockapi.model.Event;

/**
 * Compose lambda shared by several screens; {@code kind} selects which body runs.
 */
public final class WatchSettingsLambda implements ComposeLambda2 {

    /**
     * Branch selector read once per invoke. Any value outside 0 to 20 runs the default transition
     * body, so a wrong kind surfaces as a ClassCastException when the default's casts do not match
     * the captures.
     */
    public final int kind;
    /**
     * First captured value, typed by kind. For example, it holds the events state for kind 0, the
     * AlarmViewModel for kind 2 and the hours field state for kind 18.
     */
    public final Object primary;
    /**
     * Second captured value. For kind 0 it is the EventViewModel whose methods back the manual
     * toggle and the send button; for kind 19 it is the TimeViewModel handed to the action button
     * callback.
     */
    public final Object secondary;
    /**
     * Third captured value. For kind 15 it is the ScrollingLogic, and for kind 19 it is the state
     * whose TimeState timer is shown as HH:MM:SS.
     */
    public final Object tertiary;

    /**
     * Stores the second argument as primary and the third as tertiary, the reverse of the
     * four-argument Object overload below. Java picks the most specific overload, so a call whose
     * second argument is statically a MutableStringState lands here. Changing an argument's static
     * type at a call site therefore changes which field receives which value.
     */
    public WatchSettingsLambda(
            Object eventViewModel,
            MutableStringState eventsViewModel,
            Object states6,
            int i) {
        this.kind = i;
        this.secondary = eventViewModel;
        this.primary = eventsViewModel;
        this.tertiary = states6;
    }

    /**
     * Stores the first argument as secondary, the second as tertiary and the third as primary.
     * Used when the second argument is not statically a MutableStringState.
     */
    public WatchSettingsLambda(Object context, Object title, Object client, int i) {
        this.kind = i;
        this.secondary = context;
        this.tertiary = title;
        this.primary = client;
    }

    /**
     * Same field placement as the previous overload: first to secondary, second to tertiary, third
     * to primary. Here kind comes from the last int argument, i2.
     */
    public WatchSettingsLambda(Object ledSettingsViewModel, Object context, Object title, int i, int i2) {
        this.kind = i2;
        this.secondary = ledSettingsViewModel;
        this.tertiary = context;
        this.primary = title;
    }

    /**
     * Fixes kind 18, the hours, minutes and seconds entry row. primary, secondary and tertiary
     * receive the hours, minutes and seconds field states in that order, which is the order the
     * case body reads them back.
     */
    public WatchSettingsLambda(MutableStringState timeFieldValue, MutableStringState timeVal1, MutableStringState timeVal2) {
        this.kind = 18;
        this.primary = timeFieldValue;
        this.secondary = timeVal1;
        this.tertiary = timeVal2;
    }

    /**
     * Fixes kind 19. The first state goes to primary and is captured by the display's click
     * producer. The second goes to tertiary and supplies the displayed timer. The view model goes
     * to secondary for the action button.
     */
    public WatchSettingsLambda(MutableStringState timeVal1, MutableStringState timeVal2, TimeViewModel timeViewModel) {
        this.kind = 19;
        this.primary = timeVal1;
        this.tertiary = timeVal2;
        this.secondary = timeViewModel;
    }

    /**
     * Runs the body chosen by kind. Both arguments arrive untyped and are cast inside each case:
     * composable kinds need a composer and an Integer, while kinds 12 and 15 need two Floats. A
     * type mismatch raises ClassCastException, and a null arg2 fails either on unboxing or on the
     * getClass check.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int i = kind;
        // Only kind 19 reads this local; it becomes the weight of the timer label column.
        float weight = 2.0F;
        NodeConstructor createNode = NodeConstructors.CreateNode;
        // Sentinel compared with rememberedValue results. A match means the slot holds nothing
        // yet, so the case builds its callback and stores it with updateRememberedValue; otherwise
        // the stored object is reused.
        ClockSource empty = ComposerEmpty.Empty;
        Unit unit = Unit.INSTANCE;
        Object primaryValue = primary;
        Object tertiaryValue = tertiary;
        Object secondaryValue = secondary;
        switch (i) {
            // Kind 0 is the events screen. A full-size column holds the title, a 16-unit spacer, a
            // weighted scrollable column with a switch, a padded box with a labelled manual-mode
            // switch, and a button row whose action calls EventViewModel.sendEventsToWatch.
            case 0:
                {
                    EventViewModel eventViewModel = (EventViewModel) secondaryValue;
                    ValueSource manualMode = (ValueSource) tertiaryValue;
                    MutableStringState eventsState = (MutableStringState) primaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    // valid is false only when the two low bits equal 2. For example, changed = 6
                    // (binary 110) gives false, while 0 or 3 give true. It is passed with bit 0 to
                    // shouldRecompose, which decides between running the body and the else
                    // branch's skipToGroupEnd.
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    // Every node started inside this branch is also ended inside it. On the skip
                    // path no node is started, so the composer's group structure stays balanced
                    // either way.
                    if (composer.shouldRecompose(changed & 1, valid)) {
                        FillModifier fillMax = SizeModifiers.FillMax;
                        VerticalArrangement top = Arrangements.Top;
                        HorizontalAlignment start = Alignments.Start;
                        // Each emitted node follows the same sequence. The code computes its
                        // measure policy, hashes compositionId, reads the current
                        // composition-local map, materializes the modifier, starts a reusable node
                        // and then applies the setters. The setters act on the node just started,
                        // so this order must be kept.
                        ColumnMeasurePolicy measurePolicy = ColumnPolicies.measurePolicy(top, start, composer, 0);
                        int hashCode = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                        ComposeModifier modifier = CoroutineUtils.materialize(composer, fillMax);
                        ComposeNodeHelpers.Constructor.getClass();
                        // createNode runs only while the composer is inserting new content. On
                        // later passes useNode takes the node already in place instead of building
                        // another.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        // The setters receive, in order, the measure policy, the composition-local
                        // map, the compositionId hash and the materialized modifier. Nested nodes
                        // below reuse these setter references and pass the hash through
                        // NodeUpdates.setKeyHash instead of a separate set and endMeasure.
                        NodeSetter setMeasurePolicy = Alignments.SetMeasurePolicy;
                        ComposeNodeSetters.set(composer, setMeasurePolicy, measurePolicy);
                        NodeSetter setDensity = Alignments.SetDensity;
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap);
                        Integer hash = hashCode;
                        NodeSetter setLayoutDirection = Alignments.SetLayoutDirection;
                        ComposeNodeSetters.set(composer, setLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composer);
                        NodeSetter setModifierKey = Alignments.SetModifierKey;
                        ComposeNodeSetters.set(composer, setModifierKey, modifier);
                        ScreenTitles.title(StringResources.resolve(composer, R.string.events), composer, 48);
                        Modifiers modifiers = Modifiers.INSTANCE;
                        // A fixed 16-unit spacer separates the title from the weighted scrolling
                        // area beneath it.
                        LayoutUtils.spacer(composer, SizeModifiers.sizeIn(modifiers, 16.0F));
                        // The middle column combines a weight-1 modifier, a vertical scroll backed
                        // by rememberScrollState, and fillWeight at 1.0. This lets it take the
                        // height left over after the title, spacer, box and buttons, and scroll
                        // its own content.
                        ComposeModifier fillWeight = SizeModifiers.fillWeight(
                                ColumnScopes.verticalScroll(new WeightModifier(1.0F, true), ColumnScopes.rememberScrollState(composer)),
                                1.0F);
                        ColumnMeasurePolicy measurePolicy2 = ColumnPolicies.measurePolicy(top, start, composer, 0);
                        int hashCode2 = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
                        ComposeModifier materialize = CoroutineUtils.materialize(composer, fillWeight);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        ComposeNodeSetters.set(composer, setMeasurePolicy, measurePolicy2);
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap2);
                        NodeUpdates.setKeyHash(hashCode2, composer, setLayoutDirection, composer);
                        ComposeNodeSetters.set(composer, setModifierKey, materialize);
                        Function1 function1;
                        // When manual mode is on, the switch gets a remembered StateUpdater bound
                        // to the events state. When it is off, function1 is null and no
                        // StateUpdater is built.
                        if ((Boolean) manualMode.getValue()) {
                            // The two branches open replace groups with different keys. The
                            // remembered StateUpdater of one branch therefore never lines up with
                            // the empty group of the other when the mode flips between passes.
                            composer.startReplaceGroup(-1782148407);
                            Object rememberedValue = composer.rememberedValue();
                            // The StateUpdater is built only when the slot is empty. A later
                            // change to eventsState does not rebuild it while this group is kept.
                            if (rememberedValue == empty) {
                                rememberedValue = new StateUpdater(eventsState, 3);
                                composer.updateRememberedValue(rememberedValue);
                            }
                            function1 = (Function1) rememberedValue;
                            composer.endGroupState(false);
                        } else {
                            composer.startReplaceGroup(-1782105814);
                            composer.endGroupState(false);
                            function1 = null;
                        }
                        Switches.Switch(null, function1, composer, 0);
                        // Ends the scrollable column; the padded box that follows is its sibling
                        // inside the outer column.
                        composer.endGroupState(true);
                        ComposeModifier padding = CoroutineUtils.paddingBox(SizeModifiers.fillWeight(modifiers, 1.0F), 0.0F, 0.0F, 8.0F, 0.0F, 11);
                        // The box aligns its child to TopCenter; its modifier is fillWeight at 1.0
                        // with padding values 0, 0, 8 and 0.
                        BoxMeasurePolicy measurePolicy3 = BoxPolicies.measurePolicy(Alignments.TopCenter, false);
                        int hashCode3 = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap3 = composer.currentCompositionLocalMap();
                        ComposeModifier materialize2 = CoroutineUtils.materialize(composer, padding);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        ComposeNodeSetters.set(composer, setMeasurePolicy, measurePolicy3);
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap3);
                        NodeUpdates.setKeyHash(hashCode3, composer, setLayoutDirection, composer);
                        ComposeNodeSetters.set(composer, setModifierKey, materialize2);
                        // The labelled switch shows manualMode's current value, and its callback
                        // calls EventViewModel.toggleManualMode with the boolean the switch
                        // passes.
                        boolean manual = (Boolean) manualMode.getValue();
                        // changedInstance is checked before reading the slot, in the same order on
                        // every pass. If the EventViewModel instance changed, a fresh reference is
                        // built, so the toggle never keeps pointing at a replaced view model.
                        boolean modelChanged = composer.changedInstance(eventViewModel);
                        Object toggleCallback = composer.rememberedValue();
                        if (modelChanged || toggleCallback == empty) {
                            // The reference has arity 1 and the JVM descriptor
                            // toggleManualMode(Z)V, which describes a method that takes a boolean
                            // and returns void. Together with EventViewModel.class, these strings
                            // identify the bound method.
                            FunctionReferenceAdapter toggleReference = new FunctionReferenceAdapter(
                                    1,
                                    eventViewModel,
                                    EventViewModel.class,
                                    "toggleManualMode",
                                    "toggleManualMode(Z)V",
                                    0,
                                    3);
                            composer.updateRememberedValue(toggleReference);
                            toggleCallback = toggleReference;
                        }
                        // The cast through FunctionReference checks that the remembered object is
                        // a function reference before it is used as Function1. Any other object in
                        // this slot fails with ClassCastException.
                        DelayHelper.labeledSwitch(manual, (Function1) (FunctionReference) toggleCallback, modifiers,
                                StringResources.resolve(composer, R.string.manual), composer, 384);
                        // Closes the padded box; the button row is emitted as the next child of
                        // the outer column.
                        composer.endGroupState(true);
                        String resolve = StringResources.resolve(composer, R.string.send_events_to_watch);
                        // Same remember-or-rebuild rule as the toggle. A reference to
                        // sendEventsToWatch, with descriptor ()V and arity 0, is created when the
                        // EventViewModel instance changes or the slot is empty.
                        boolean modelChanged2 = composer.changedInstance(eventViewModel);
                        Object sendCallback = composer.rememberedValue();
                        if (modelChanged2 || sendCallback == empty) {
                            FunctionReferenceAdapter2 sendReference = new FunctionReferenceAdapter2(
                                    0,
                                    eventViewModel,
                                    EventViewModel.class,
                                    "sendEventsToWatch",
                                    "sendEventsToWatch()V",
                                    0,
                                    3);
                            composer.updateRememberedValue(sendReference);
                            sendCallback = sendReference;
                        }
                        Producer onSend = (Producer) (FunctionReference) sendCallback;
                        // The button row's content is a SendEventsProducer pairing the resolved
                        // label with the send callback, wrapped by toStateFlow. The row fills
                        // weight 1, and the remaining arguments stay null or 0.
                        ActionButtons.buttonRow(
                                CoroutineUtils.toStateFlow(new SendEventsProducer(resolve, onSend)),
                                SizeModifiers.fillWeight(modifiers, 1.0F),
                                null,
                                null,
                                0,
                                0,
                                composer,
                                48);
                        // Ends the outer full-size column. This case starts three nodes and closes
                        // them with three endGroupState(true) calls; the false calls only close
                        // the replace groups.
                        composer.endGroupState(true);
                    } else {
                        // Skip path: no node is emitted and no callback is rebuilt; skipToGroupEnd
                        // moves past the stored group.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kinds 1, 2, 4, 6, 7, 9, 10, 13, 14 and 16 only forward their captures to another
            // composable. Each checks that arg2 is an Integer but does not use its value:
            // ComposeNodeSetters.changedFlags receives a constant instead, 1 for most, 385 for
            // kinds 7 and 10, and 49 for kind 14.
            case 1:
                {
                    ListEntry entry = (ListEntry) secondaryValue;
                    Function1 onImageAvailable = (Function1) tertiaryValue;
                    Producer onEvent = (Producer) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // section receives the entry from secondary, the image callback from tertiary
                    // and the event producer from primary.
                    ColumnScopes.section(entry, onImageAvailable, onEvent, composer, ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            case 2:
                {
                    ComposeModifier modifier = (ComposeModifier) secondaryValue;
                    Function1 onClick = (Function1) tertiaryValue;
                    AlarmViewModel alarmViewModel = (AlarmViewModel) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Renders alarm content from the modifier, click callback and AlarmViewModel
                    // held in secondary, tertiary and primary.
                    ActionButtons.alarmContent(modifier, onClick, alarmViewModel, composer, ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            // Kind 3 wraps contentComposable in one box. The box's modifier passes the captured
            // modifier and a StateUpdater bound to showErrorDialog to
            // ContentContainers.onSizeChanged.
            case 3:
                {
                    ComposeModifier modifier = (ComposeModifier) secondaryValue;
                    MutableStringState showErrorDialog = (MutableStringState) primaryValue;
                    ComposableLambda contentComposable = (ComposableLambda) tertiaryValue;
                    Composer composer1 = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer2 = (ComposerImpl) composer1;
                    if (composer2.shouldRecompose(changed & 1, valid)) {
                        // The StateUpdater is built only when the slot is empty, so a later change
                        // of the showErrorDialog state object does not replace it.
                        Object rememberedValue = composer2.rememberedValue();
                        if (rememberedValue == empty) {
                            rememberedValue = new StateUpdater(showErrorDialog, 0);
                            composer2.updateRememberedValue(rememberedValue);
                        }
                        ComposeModifier errorDialogModifier = ContentContainers.onSizeChanged(modifier, (Function1) rememberedValue);
                        // The box aligns to TopStart with the true flag, and its only child is
                        // contentComposable.
                        BoxMeasurePolicy boxMeasurePolicy = BoxPolicies.measurePolicy(Alignments.TopStart, true);
                        int hashCode = Long.hashCode(composer2.compositionId);
                        CompositionLocalMap parentContext2 = composer2.currentCompositionLocalMap();
                        ComposeModifier resolvedErrorDialogModifier = CoroutineUtils.materialize(composer2, errorDialogModifier);
                        ComposeNodeHelpers.Constructor.getClass();
                        composer2.startReusableNode();
                        if (composer2.inserting) {
                            composer2.createNode(createNode);
                        } else {
                            composer2.useNode();
                        }
                        ComposeNodeSetters.set(composer2, Alignments.SetMeasurePolicy, boxMeasurePolicy);
                        ComposeNodeSetters.set(composer2, Alignments.SetDensity, parentContext2);
                        Integer hash = hashCode;
                        ComposeNodeSetters.set(composer2, Alignments.SetLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composer2);
                        ComposeNodeSetters.set(composer2, Alignments.SetModifierKey, resolvedErrorDialogModifier);
                        // Content is called directly with changed flags 0, after all four setters,
                        // so it runs each time this body runs.
                        contentComposable.invoke(composer2, Integer.valueOf(0));
                        // Closes the box; this case emits exactly one node.
                        composer2.endGroupState(true);
                    } else {
                        composer2.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Function1 onFontSelected = (Function1) secondaryValue;
                    ComposeModifier modifier = (ComposeModifier) tertiaryValue;
                    Function1 watchFaces = (Function1) primaryValue;
                    Composer composer3 = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 4 forwards to ContentContainers.container in secondary, tertiary,
                    // primary order.
                    ContentContainers.container(
                            onFontSelected,
                            modifier,
                            watchFaces,
                            composer3,
                            ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            // Kind 5 navigates once. While shown is false, the body sets shown and timerToggle to
            // true and calls navigate with "Time". Once shown is true, later passes take the empty
            // branch, so navigation repeats only if shown is reset to false elsewhere.
            case 5:
                {
                    Navigator navigator = (Navigator) secondaryValue;
                    MutableStringState shown = (MutableStringState) primaryValue;
                    MutableStringState timerToggle = (MutableStringState) tertiaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldRecompose(changed & 1, valid)) {
                        if (!(Boolean) shown.getValue()) {
                            // The two branches open replace groups with different keys, so the
                            // remembered navigation lambda belongs only to the navigating branch.
                            composer.startReplaceGroup(-321476026);
                            Boolean flag = Boolean.TRUE;
                            // shown is set before navigate. The next pass of this body reads true
                            // and takes the else branch.
                            shown.setValue(flag);
                            timerToggle.setValue(flag);
                            // The lambda handed to navigate is a TimeSlotLambdaZero with tag 26.
                            // It is remembered with no key, so it is built once and reused while
                            // this group is kept.
                            Object selectedIndex = composer.rememberedValue();
                            if (selectedIndex == empty) {
                                selectedIndex = new TimeSlotLambdaZero(26);
                                composer.updateRememberedValue(selectedIndex);
                            }
                            navigator.navigate("Time", (Function1) selectedIndex);
                            composer.endGroupState(false);
                        } else {
                            composer.startReplaceGroup(-321175233);
                            composer.endGroupState(false);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    TargetState producer = (TargetState) secondaryValue;
                    ClockSource shape = (ClockSource) tertiaryValue;
                    ComposableLambda ripple = (ComposableLambda) primaryValue;
                    Composer composer4 = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 6 forwards the target state, the shape from tertiary and the composable
                    // from primary to ContentHosts.host.
                    ContentHosts.host(
                            producer,
                            shape,
                            ripple,
                            composer4,
                            ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            case 7:
                {
                    ComposeModifier modifier2 = (ComposeModifier) secondaryValue;
                    ScrollConfig contentColor = (ScrollConfig) tertiaryValue;
                    ComposableLambda content = (ComposableLambda) primaryValue;
                    Composer composer5 = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 7 forwards to TrigUtil.surface. Unlike most forwarding kinds, it passes
                    // changedFlags(385) instead of 1.
                    TrigUtil.surface(
                            modifier2,
                            contentColor,
                            content,
                            composer5,
                            ComposeNodeSetters.changedFlags(385));
                    return unit;
                }
            // Kind 8 is the font selector. A padded column holds a row with the font label, and
            // nested in that row is a second row with two radio buttons, Standard and Classic. The
            // selected button is chosen by comparing the FontChoice value in params.
            case 8:
                {
                    Function1 onStartChanged = (Function1) secondaryValue;
                    ProgressLike onEndChanged = (ProgressLike) tertiaryValue;
                    MutableStringState params = (MutableStringState) primaryValue;
                    Composer composer = (Composer) arg1;
                    int changedInt = (Integer) arg2;
                    boolean valid = (changedInt & 3) != 2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldRecompose(changedInt & 1, valid)) {
                        Modifiers modifiers = Modifiers.INSTANCE;
                        ComposeModifier binding =
                                CoroutineUtils.paddingHV(SizeModifiers.fillWeight(modifiers, 1.0F), 12.0F, 4.0F, 12.0F, 4.0F);
                        ColumnMeasurePolicy effects = ColumnPolicies.measurePolicy(
                                Arrangements.Top,
                                Alignments.Start,
                                composerImpl,
                                0);
                        int reset = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap currentCompositionLocalMap = composerImpl.currentCompositionLocalMap();
                        ComposeModifier materialize = CoroutineUtils.materialize(composerImpl, binding);
                        ComposeNodeHelpers.Constructor.getClass();
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.SetMeasurePolicy;
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, effects);
                        NodeSetter setDensity = Alignments.SetDensity;
                        ComposeNodeSetters.set(composerImpl, setDensity, currentCompositionLocalMap);
                        Integer hash = reset;
                        NodeSetter setLayoutDirection = Alignments.SetLayoutDirection;
                        ComposeNodeSetters.set(composerImpl, setLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composerImpl);
                        NodeSetter setModifierKey = Alignments.SetModifierKey;
                        ComposeNodeSetters.set(composerImpl, setModifierKey, materialize);

                        ComposeModifier horizontal = SizeModifiers.fillWeight(modifiers, 1.0F);
                        VerticalAlignment centerVertical = Alignments.CenterVertical;
                        // The title row is not closed before the option row starts, so the option
                        // row becomes its child beside the font label. All three nodes close
                        // together at the end.
                        RowMeasurePolicy start = RowPolicies.measurePolicy(
                                Arrangements.TitleRowArrangement,
                                centerVertical,
                                composerImpl,
                                54);
                        int childCount = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap children = composerImpl.currentCompositionLocalMap();
                        ComposeModifier center = CoroutineUtils.materialize(composerImpl, horizontal);
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, start);
                        ComposeNodeSetters.set(composerImpl, setDensity, children);
                        NodeUpdates.setKeyHash(childCount, composerImpl, setLayoutDirection, composerImpl);
                        ComposeNodeSetters.set(composerImpl, setModifierKey, center);

                        TextComposables.text(
                                StringResources.resolve(composerImpl, R.string.font),
                                null,
                                null,
                                0L,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                composerImpl,
                                0,
                                32766);

                        /* LED Font */
                        RowMeasurePolicy fontABottom = RowPolicies.measurePolicy(
                                Arrangements.OptionRowArrangement,
                                centerVertical,
                                composerImpl,
                                54);
                        int fontAChildHashCode = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap fontABottom2 = composerImpl.currentCompositionLocalMap();
                        ComposeModifier fontABottom4 = CoroutineUtils.materialize(composerImpl, modifiers);
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, fontABottom);
                        ComposeNodeSetters.set(composerImpl, setDensity, fontABottom2);
                        NodeUpdates.setKeyHash(fontAChildHashCode, composerImpl, setLayoutDirection, composerImpl);
                        ComposeNodeSetters.set(composerImpl, setModifierKey, fontABottom4);

                        // A button is selected when the stored choice is STANDARD. Exactly one of
                        // the two buttons is selected while the value is STANDARD or CLASSIC, and
                        // neither when it is any other value or null.
                        boolean ledOnEndChanged = (FontChoice) params.getValue() == FontChoice.STANDARD;
                        // The callback is rebuilt when onStartChanged differs by equality or
                        // onEndChanged differs by instance. The non-short-circuit | makes both
                        // checks run on every pass, so the composer always records both values.
                        boolean changedObj = composerImpl.changed(onStartChanged) | composerImpl.changedInstance(onEndChanged);
                        Object itemCallback = composerImpl.rememberedValue();
                        if (changedObj || itemCallback == empty) {
                            // The last argument, 0, marks the Standard button's SelectionLambda;
                            // the Classic button's is built with 1.
                            itemCallback = new SelectionLambda(onStartChanged, onEndChanged, params, 0);
                            composerImpl.updateRememberedValue(itemCallback);
                        }
                        // Each radio button is followed by a fixed label, "Standard" or "Classic",
                        // given as a literal rather than a string resource.
                        SwitchRows.radioButton(ledOnEndChanged, (Producer) itemCallback,
                                CoroutineUtils.paddingBox(modifiers, 0.0F, 0.0F, 0.0F, 0.0F, 11), false, null, composerImpl, 384, 56);
                        Arrangements.styledText("Standard", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 131070);

                        // Classic mirrors the Standard block with its own remembered slot, so the
                        // two selection callbacks never share storage.
                        boolean ledOnEndChanged2 = (FontChoice) params.getValue() == FontChoice.CLASSIC;
                        boolean changedObj2 = composerImpl.changed(onStartChanged) | composerImpl.changedInstance(onEndChanged);
                        Object itemCallback2 = composerImpl.rememberedValue();
                        if (changedObj2 || itemCallback2 == empty) {
                            itemCallback2 = new SelectionLambda(onStartChanged, onEndChanged, params, 1);
                            composerImpl.updateRememberedValue(itemCallback2);
                        }
                        SwitchRows.radioButton(ledOnEndChanged2, (Producer) itemCallback2,
                                CoroutineUtils.paddingBox(modifiers, 0.0F, 0.0F, 0.0F, 0.0F, 11), false, null, composerImpl, 384, 56);
                        Arrangements.styledText("Classic", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 131070);

                        // Closes the option row, then the title row, then the outer column, in
                        // reverse order of opening.
                        composerImpl.endGroupState(true);
                        composerImpl.endGroupState(true);
                        composerImpl.endGroupState(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    ComposeModifier modifier = (ComposeModifier) secondaryValue;
                    String title = (String) tertiaryValue;
                    TimeViewModel timeViewModel = (TimeViewModel) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 9 forwards the modifier, the title text and the TimeViewModel to
                    // TimeComposables.timeContent.
                    TimeComposables.timeContent(modifier, title, timeViewModel, composer, ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            case 10:
                {
                    ComposeModifier modifier = (ComposeModifier) secondaryValue;
                    Producer onBack = (Producer) tertiaryValue;
                    ComposableLambda actions = (ComposableLambda) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 10 builds the app bar from the modifier, the back producer and the
                    // actions composable, also with changedFlags(385).
                    CasioTitles.appBar(modifier, onBack, actions, composer, ComposeNodeSetters.changedFlags(385));
                    return unit;
                }
            // Kind 11 is a padded full-width row. Its first child is a weight-1 column with the
            // auto-light label, and its second child is a toggle bound to the Boolean held in
            // primary.
            case 11:
                {
                    Function1 onStartChanged = (Function1) secondaryValue;
                    SettingsModel onNativeTimeZoneClick = (SettingsModel) tertiaryValue;
                    ValueSource titleResId = (MutableStringState) primaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldRecompose(changed & 1, valid)) {
                        Modifiers modifiers = Modifiers.INSTANCE;
                        ComposeModifier padding = CoroutineUtils.paddingBox(SizeModifiers.fillWeight(modifiers, 1.0F), 0.0F, 0.0F, 0.0F, 0.0F, 7);
                        VerticalAlignment centerVertical = Alignments.CenterVertical;
                        RowMeasurePolicy rowMeasureColumnHeader = RowPolicies.measurePolicy(
                                Arrangements.TitleRowArrangement,
                                centerVertical,
                                composer,
                                54);
                        int hashCode = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                        ComposeModifier materialized = CoroutineUtils.materialize(composer, padding);
                        ComposeNodeHelpers.Constructor.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.SetMeasurePolicy;
                        ComposeNodeSetters.set(composer, setMeasurePolicy, rowMeasureColumnHeader);
                        NodeSetter setDensity = Alignments.SetDensity;
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap);
                        Integer hash = hashCode;
                        NodeSetter setLayoutDirection = Alignments.SetLayoutDirection;
                        ComposeNodeSetters.set(composer, setLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composer);
                        NodeSetter setModifierKey = Alignments.SetModifierKey;
                        ComposeNodeSetters.set(composer, setModifierKey, materialized);

                        // Weight 1 with fill true lets the label column take the width left after
                        // the unweighted toggle is measured.
                        WeightModifier classicStyleSelectedLetters = new WeightModifier(1.0F, true);
                        ColumnMeasurePolicy columnMeasureColumnHeader = ColumnPolicies.measurePolicy(
                                Arrangements.Center,
                                Alignments.Start,
                                composer,
                                6);
                        int hashCode2 = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
                        ComposeModifier materialized2 = CoroutineUtils.materialize(composer, classicStyleSelectedLetters);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        ComposeNodeSetters.set(composer, setMeasurePolicy, columnMeasureColumnHeader);
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap2);
                        NodeUpdates.setKeyHash(hashCode2, composer, setLayoutDirection, composer);
                        ComposeNodeSetters.set(composer, setModifierKey, materialized2);

                        // The label is resolved from the auto_light string and padded, and the
                        // column places it with Arrangements.Center.
                        TextComposables.text(
                                StringResources.resolve(composer, R.string.auto_light),
                                CoroutineUtils.paddingBox(modifiers, 0.0F, 0.0F, 6.0F, 0.0F, 11),
                                null,
                                0L,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                composer,
                                48,
                                32764);
                        // Only the label column closes here; the toggle that follows is still a
                        // child of the row.
                        composer.endGroupState(true);

                        // The toggle's checked state is the current Boolean in primary, read on
                        // each run of this body.
                        boolean nativeTimeZoneEnabled2 = (Boolean) titleResId.getValue();
                        // The callback is rebuilt when onStartChanged changes by equality or the
                        // SettingsModel instance changes. Both checks always run because | does
                        // not short-circuit.
                        boolean changedAndLetters = composer.changed(onStartChanged) | composer.changedInstance(onNativeTimeZoneClick);
                        Object rememberedLambda = composer.rememberedValue();
                        if (changedAndLetters || rememberedLambda == empty) {
                            // TimeSlotLambdaV1 captures the callback, the SettingsModel and the
                            // state, with tag 13.
                            rememberedLambda = new TimeSlotLambdaV1(onStartChanged, onNativeTimeZoneClick, titleResId, 13);
                            composer.updateRememberedValue(rememberedLambda);
                        }
                        Toggles.toggle(nativeTimeZoneEnabled2, (Function1) rememberedLambda, null, false, null, composer, 0, 60);
                        // Closes the row after the toggle, ending the only two nodes this case
                        // starts.
                        composer.endGroupState(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 12 takes no composer. arg1 is a Float that is unboxed as the target value, and
            // arg2 must be a Float but is not used. Each call launches a separate LaunchedScroll
            // coroutine in scope, capturing the value, the animation state and the target.
            case 12:
                {
                    BoundState scope = (BoundState) secondaryValue;
                    AnimState animState = (AnimState) tertiaryValue;
                    AnimTarget animTarget = (AnimTarget) primaryValue;
                    float floatValue = (Float) arg1;
                    ((Float) arg2).getClass();
                    CoroutineUtils.launch(scope, null, null, new LaunchedScroll(floatValue, animState, animTarget, null), 3);
                    return unit;
                }
            case 13:
                {
                    LocalDate startDate = (LocalDate) secondaryValue;
                    LocalDate endDate = (LocalDate) tertiaryValue;
                    Function1 onDateChanged = (Function1) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 13 forwards the start date, end date and change callback to
                    // TimeComposables.datePicker.
                    TimeComposables.datePicker(
                            startDate,
                            endDate,
                            onDateChanged,
                            composer,
                            ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            case 14:
                {
                    Event event = (Event) secondaryValue;
                    Producer onClick = (Producer) tertiaryValue;
                    Function1 onChanged = (Function1) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 14 forwards an Event, its click producer and its change callback to
                    // TimeComposables.eventItem with changedFlags(49).
                    TimeComposables.eventItem(
                            event,
                            onClick,
                            onChanged,
                            composer,
                            ComposeNodeSetters.changedFlags(49));
                    return unit;
                }
            // Kind 15 performs one step of scroll dispatch. previousValue holds the total applied
            // so far, so the new float minus that total is the amount still requested.
            case 15:
                {
                    ScrollDelta previousValue = (ScrollDelta) secondaryValue;
                    ScrollingLogic logic = (ScrollingLogic) tertiaryValue;
                    ScrollScope consumed = (ScrollScope) primaryValue;
                    float floatValue = (Float) arg1;
                    ((Float) arg2).getClass();
                    // Example: previousValue.value = 10 and floatValue = 25 request 15.
                    // reverseIfNeeded is applied before toOffset on the way in and again after
                    // toFloat on the way out.
                    long offset = logic.toOffset(logic.reverseIfNeeded(floatValue - previousValue.value));
                    ScrollingLogic scrollLogic = consumed.logic;
                    // The offset is dispatched once through the scrollScope of consumed.logic with
                    // the argument 1, and the amount it reports is converted back to a float.
                    float delta = logic.reverseIfNeeded(logic.toFloat(scrollLogic.dispatchScroll(scrollLogic.scrollScope, offset, 1)));
                    // Only the reported amount is added. Continuing the example with no reversal,
                    // a full 15 makes previousValue 25, while a report of 5 makes it 15, so the
                    // next call asks for the remaining 10 plus any further change.
                    previousValue.value += delta;
                    return unit;
                }
            case 16:
                {
                    List items = (List) secondaryValue;
                    ArrayList selected = (ArrayList) tertiaryValue;
                    ComposeModifier modifier = (ComposeModifier) primaryValue;
                    Composer composer = (Composer) arg1;
                    ((Integer) arg2).getClass();
                    // Kind 16 forwards the item list, the selected list and the modifier to
                    // ContentContainers.listContent. The ArrayList cast rejects any other List
                    // implementation.
                    ContentContainers.listContent(
                            items,
                            selected,
                            modifier,
                            composer,
                            ComposeNodeSetters.changedFlags(1));
                    return unit;
                }
            // Kind 17 is a padded selector whose item count comes from primary. It emits no node
            // here, so there is no matching endGroupState.
            case 17:
                {
                    Function1 onBoundsChanged = (Function1) secondaryValue;
                    Flags checkedTileIds = (Flags) tertiaryValue;
                    Provider flags = (Provider) primaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldRecompose(changed & 1, valid)) {
                        ComposeModifier paddingBy = CoroutineUtils.paddingBox(Modifiers.INSTANCE, 12.0F, 6.0F, 12.0F, 0.0F, 8);
                        // primary is cast to Provider and then to Count, so the captured object
                        // must implement both. Its value() is read on every run of this body.
                        int count = ((Count) flags).value();
                        // The item callback is rebuilt when onBoundsChanged changes by equality or
                        // checkedTileIds by instance. flags is captured in the ItemLambda but is
                        // not part of this check.
                        boolean changedOnBoundsChanged = composer.changed(onBoundsChanged) | composer.changedInstance(checkedTileIds);
                        Object rememberedItemCallback = composer.rememberedValue();
                        if (changedOnBoundsChanged || rememberedItemCallback == empty) {
                            rememberedItemCallback = new ItemLambda(
                                    onBoundsChanged,
                                    checkedTileIds,
                                    flags,
                                    1);
                            composer.updateRememberedValue(rememberedItemCallback);
                        }
                        Switches.selector(paddingBy,
                                count,
                                (Function1) rememberedItemCallback,
                                composer,
                                0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 18 builds a column holding one row of three numeric fields for hours, minutes
            // and seconds, separated by colon labels. Each field is flagged invalid unless its
            // text parses to an in-range integer, and each edit goes through a StateUpdater bound
            // to that field's state.
            case 18:
                {
                    MutableStringState hours = (MutableStringState) primaryValue;
                    MutableStringState minutes = (MutableStringState) secondaryValue;
                    MutableStringState seconds = (MutableStringState) tertiaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldRecompose(changed & 1, valid)) {
                        ColumnMeasurePolicy columnPolicy = ColumnPolicies.measurePolicy(Arrangements.Top, Alignments.Start, composer, 0);
                        int hashCode = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                        Modifiers modifiers = Modifiers.INSTANCE;
                        ComposeModifier materialized = CoroutineUtils.materialize(composer, modifiers);
                        ComposeNodeHelpers.Constructor.getClass();
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.SetMeasurePolicy;
                        ComposeNodeSetters.set(composer, setMeasurePolicy, columnPolicy);
                        NodeSetter setDensity = Alignments.SetDensity;
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap);
                        Integer hash = hashCode;
                        NodeSetter setLayoutDirection = Alignments.SetLayoutDirection;
                        ComposeNodeSetters.set(composer, setLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composer);
                        NodeSetter setModifierKey = Alignments.SetModifierKey;
                        ComposeNodeSetters.set(composer, setModifierKey, materialized);

                        // The row spans the full width. Each field gets RowScopes weight 1, so the
                        // three fields share the width left after the unweighted colon labels
                        // equally.
                        ComposeModifier fullWidth = SizeModifiers.fillWeight(modifiers, 1.0F);
                        RowMeasurePolicy rowPolicy = RowPolicies.measurePolicy(Arrangements.FieldRowArrangement, Alignments.Top, composer, 6);
                        int hashCode2 = Long.hashCode(composer.compositionId);
                        CompositionLocalMap currentCompositionLocalMap2 = composer.currentCompositionLocalMap();
                        ComposeModifier materialized2 = CoroutineUtils.materialize(composer, fullWidth);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(createNode);
                        } else {
                            composer.useNode();
                        }
                        ComposeNodeSetters.set(composer, setMeasurePolicy, rowPolicy);
                        ComposeNodeSetters.set(composer, setDensity, currentCompositionLocalMap2);
                        NodeUpdates.setKeyHash(hashCode2, composer, setLayoutDirection, composer);
                        ComposeNodeSetters.set(composer, setModifierKey, materialized2);

                        // Hours field: flagged as an error unless it parses to 0..23
                        FieldValue hoursValue = (FieldValue) hours.getValue();
                        IntSpan hourRange = new IntSpan(0, 23, 1);
                        // A null result from toIntOrNull counts as invalid, just as 24 does, since
                        // it lies past the upper bound of 23.
                        Integer parsedHours = StringParsing.toIntOrNull(((FieldValue) hours.getValue()).annotated.text);
                        boolean hoursInvalid = !(parsedHours != null && hourRange.contains(parsedHours));
                        RowScopes rowScope = RowScopes.INSTANCE;
                        ComposeModifier hoursModifier = RowScopes.weight(rowScope, modifiers, 1.0F);
                        CompositionKey typographyLocal = Typographies.Local;
                        // Every field and separator copies the typography's displayStyle with
                        // TimerPickers.sp(40) as the size argument. The other copy arguments stay
                        // zero or null.
                        TextStyle hoursStyle = TextStyle.copy(((Typography) composer.consume(typographyLocal)).displayStyle, 0L,
                                TimerPickers.sp(40), null, null, 0L, 0, 0L, null, 16777213);
                        KeyboardSettings hoursKeyboard = new KeyboardSettings(3, 123);
                        // The edit callback is remembered with no key and built once per group.
                        // Its StateUpdater tag is 13 here, 14 for minutes and 15 for seconds.
                        Object hoursCallback = composer.rememberedValue();
                        if (hoursCallback == empty) {
                            hoursCallback = new StateUpdater(hours, 13);
                            composer.updateRememberedValue(hoursCallback);
                        }
                        // The field receives its current value, its remembered callback, the
                        // weight modifier, the style, the label and placeholder from Switches, and
                        // the invalid flag computed above.
                        TimeFields.field(hoursValue, (Function1) hoursCallback, hoursModifier, false, hoursStyle,
                                Switches.hoursLabel, Switches.hoursPlaceholder, hoursInvalid, null, hoursKeyboard, null, true, 0, 0,
                                null, null, composer, 14155824);
                        TextStyle separatorStyle = TextStyle.copy(((Typography) composer.consume(typographyLocal)).displayStyle, 0L,
                                TimerPickers.sp(40), null, null, 0L, 0, 0L, null, 16777213);
                        VerticalAlignment centerVertical = Alignments.CenterVertical;
                        // The colon between fields has its own style copy and is centered
                        // vertically in the row through VerticalAlignModifier.
                        TextLabels.text(":", CoroutineUtils.paddingWeight(new VerticalAlignModifier(centerVertical), 2.0F, 0.0F, 2), 0L, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, separatorStyle, composer, 6, 0, 131068);

                        // Minutes field: 0..59
                        FieldValue minutesValue = (FieldValue) minutes.getValue();
                        IntSpan minuteRange = new IntSpan(0, 59, 1);
                        Integer parsedMinutes = StringParsing.toIntOrNull(((FieldValue) minutes.getValue()).annotated.text);
                        // With the bound at 59, 60 or a null parse marks the minutes field
                        // invalid.
                        boolean minutesInvalid = !(parsedMinutes != null && minuteRange.contains(parsedMinutes));
                        ComposeModifier minutesModifier = RowScopes.weight(rowScope, modifiers, 1.0F);
                        TextStyle minutesStyle = TextStyle.copy(((Typography) composer.consume(typographyLocal)).displayStyle, 0L,
                                TimerPickers.sp(40), null, null, 0L, 0, 0L, null, 16777213);
                        KeyboardSettings minutesKeyboard = new KeyboardSettings(3, 123);
                        Object minutesCallback = composer.rememberedValue();
                        if (minutesCallback == empty) {
                            minutesCallback = new StateUpdater(minutes, 14);
                            composer.updateRememberedValue(minutesCallback);
                        }
                        TimeFields.field(minutesValue, (Function1) minutesCallback, minutesModifier, false, minutesStyle,
                                Switches.minutesLabel, Switches.minutesPlaceholder, minutesInvalid, null, minutesKeyboard, null, true,
                                0, 0, null, null, composer, 14155824);
                        TextStyle separatorStyle2 = TextStyle.copy(((Typography) composer.consume(typographyLocal)).displayStyle, 0L,
                                TimerPickers.sp(40), null, null, 0L, 0, 0L, null, 16777213);
                        TextLabels.text(":", CoroutineUtils.paddingWeight(new VerticalAlignModifier(centerVertical), 2.0F, 0.0F, 2), 0L, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, separatorStyle2, composer, 6, 0, 131068);

                        // Seconds field: 0..59
                        FieldValue secondsValue = (FieldValue) seconds.getValue();
                        IntSpan secondRange = new IntSpan(0, 59, 1);
                        Integer parsedSeconds = StringParsing.toIntOrNull(((FieldValue) seconds.getValue()).annotated.text);
                        // Seconds follows the same 0..59 rule, and no colon follows it, so the row
                        // ends with this field.
                        boolean secondsInvalid = !(parsedSeconds != null && secondRange.contains(parsedSeconds));
                        ComposeModifier secondsModifier = RowScopes.weight(rowScope, modifiers, 1.0F);
                        TextStyle secondsStyle = TextStyle.copy(((Typography) composer.consume(typographyLocal)).displayStyle, 0L,
                                TimerPickers.sp(40), null, null, 0L, 0, 0L, null, 16777213);
                        KeyboardSettings secondsKeyboard = new KeyboardSettings(3, 123);
                        Object secondsCallback = composer.rememberedValue();
                        if (secondsCallback == empty) {
                            secondsCallback = new StateUpdater(seconds, 15);
                            composer.updateRememberedValue(secondsCallback);
                        }
                        TimeFields.field(secondsValue, (Function1) secondsCallback, secondsModifier, false, secondsStyle,
                                Switches.secondsLabel, Switches.secondsPlaceholder, secondsInvalid, null, secondsKeyboard, null, true,
                                0, 0, null, null, composer, 14155824);
                        // Closes the row, then the outer column.
                        composer.endGroupState(true);
                        composer.endGroupState(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Kind 19 is the timer row. A full-width row holds two columns: one with weight 2
            // containing the timer label and a clickable HH:MM:SS display, and one with weight 1
            // containing the action button.
            case 19:
                {
                    MutableStringState standardTimeCalculation = (MutableStringState) primaryValue;
                    ValueSource standardTimeMillis = (ValueSource) tertiaryValue;
                    TimeViewModel viewModel = (TimeViewModel) secondaryValue;
                    Composer composer = (Composer) arg1;
                    int flags = (Integer) arg2;
                    // isSkipping is false only when the two low bits equal 2. For example, flags =
                    // 5 gives 5 & 3 = 1, so it is true and changedFlags is 1.
                    boolean isSkipping = (flags & 3) != 2;
                    int changedFlags = flags & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldRecompose(changedFlags, isSkipping)) {
                        Modifiers modifier = Modifiers.INSTANCE;
                        ComposeModifier paddedRow =
                                CoroutineUtils.paddingWeight(SizeModifiers.fillWeight(modifier, 1.0F), 0.0F, 14.0F, 1);
                        VerticalAlignment centerVertical = Alignments.CenterVertical;
                        RowMeasurePolicy rowPolicy = RowPolicies.measurePolicy(Arrangements.Start, centerVertical, composerImpl, 48);
                        int hashCode = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap currentCompositionLocalMap = composerImpl.currentCompositionLocalMap();
                        ComposeModifier materialized = CoroutineUtils.materialize(composerImpl, paddedRow);
                        ComposeNodeHelpers.Constructor.getClass();
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        NodeSetter setMeasurePolicy = Alignments.SetMeasurePolicy;
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, rowPolicy);
                        NodeSetter setDensity = Alignments.SetDensity;
                        ComposeNodeSetters.set(composerImpl, setDensity, currentCompositionLocalMap);
                        Integer hash = hashCode;
                        NodeSetter setLayoutDirection = Alignments.SetLayoutDirection;
                        ComposeNodeSetters.set(composerImpl, setLayoutDirection, hash);
                        ComposeNodeSetters.endMeasure(composerImpl);
                        NodeSetter setModifierKey = Alignments.SetModifierKey;
                        ComposeNodeSetters.set(composerImpl, setModifierKey, materialized);

                        // The weight must be positive, and checkArg is reached only for a
                        // non-positive value. Weights above Float.MAX_VALUE are clamped, so the
                        // value used is the 2.0 local from the top of invoke.
                        if (!(2.0F > 0.0)) {
                            Preconditions.checkArg("invalid weight; must be greater than zero");
                        }
                        // With weights 2 and 1 on the row's only two children, the label column
                        // takes two thirds of the row width and the button column one third.
                        ComposeModifier selectedField = CoroutineUtils.paddingWeight(
                                new WeightModifier(2.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true),
                                12.0F,
                                0.0F,
                                2);
                        ClockSource center = Arrangements.Center;
                        ColumnMeasurePolicy labelPolicy = ColumnPolicies.measurePolicy(center, Alignments.Start, composerImpl, 6);
                        int hashCode2 = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap currentCompositionLocalMap2 = composerImpl.currentCompositionLocalMap();
                        ComposeModifier composition = CoroutineUtils.materialize(composerImpl, selectedField);
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, labelPolicy);
                        ComposeNodeSetters.set(composerImpl, setDensity, currentCompositionLocalMap2);
                        NodeUpdates.setKeyHash(hashCode2, composerImpl, setLayoutDirection, composerImpl);
                        ComposeNodeSetters.set(composerImpl, setModifierKey, composition);

                        TextComposables.text(StringResources.resolve(composerImpl, R.string.timer),
                                CoroutineUtils.paddingBox(modifier, 6.0F, 0.0F, 0.0F, 0.0F, 14), null, 0L, 0L, 0, false, 0,
                                0, composerImpl, 48, 32764);
                        ComposeModifier field =
                                CoroutineUtils.paddingBox(SizeModifiers.fillWeight(modifier, 1.0F), 0.0F, 8.0F, 0.0F, 0.0F, 13);
                        // The click producer is an AlarmRequestFactory bound to primary with tag
                        // 29. It is remembered with no key, so it is built once per group.
                        Object isValid = composerImpl.rememberedValue();
                        if (isValid == empty) {
                            isValid = new AlarmRequestFactory(standardTimeCalculation, 29);
                            composerImpl.updateRememberedValue(isValid);
                        }
                        // The display's modifier is padded, full width and clickable. Only the
                        // producer is supplied, and the other clickable arguments stay null or
                        // false.
                        ComposeModifier composition3 = ComposeHelpers.clickable(field, false, null, null, (Producer) isValid, 15);
                        Object[] secondsArgs = new Object[1];
                        Object[] minutesArgs = new Object[1];
                        Object[] hoursArgs = new Object[1];
                        // timer is a count of seconds split into hours, minutes and seconds. For
                        // example, 3725 gives 3725 / 3600 = 1 hour with remainder 125, then 125 /
                        // 60 = 2 minutes and 125 % 60 = 5 seconds, shown as 01:02:05.
                        int timer = ((TimeState) standardTimeMillis.getValue()).timer;
                        int hours = timer / 3600;
                        int remainder = timer % 3600;
                        int minutes = remainder / 60;
                        int seconds = remainder % 60;
                        hoursArgs[0] = hours;
                        // %02d pads to at least two digits but does not cut longer values, so
                        // 360000 seconds gives 100 hours and shows as 100:00:00. Arrays.copyOf
                        // passes a one-element copy as the varargs array.
                        String hoursText = String.format("%02d", Arrays.copyOf(hoursArgs, 1));
                        minutesArgs[0] = minutes;
                        String minutesText = String.format("%02d", Arrays.copyOf(minutesArgs, 1));
                        secondsArgs[0] = seconds;
                        // The three padded parts and two colon strings go to Strings.concat, and
                        // displayText draws the result on the clickable modifier.
                        ComposeNodeSetters.displayText(0, composerImpl, composition3,
                                Strings.concat(hoursText, ":", minutesText, ":", String.format("%02d", Arrays.copyOf(secondsArgs, 1))));
                        // Closes the label column; the button column follows as the row's second
                        // child.
                        composerImpl.endGroupState(true);

                        if (!(1.0F > 0.0)) {
                            Preconditions.checkArg("invalid weight; must be greater than zero");
                        }
                        // The button column has weight 1, clamped the same way, and centers its
                        // content vertically through Arrangements.Center and horizontally through
                        // CenterHorizontal.
                        ComposeModifier buttonColumn = CoroutineUtils.withOffset(
                                new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0.0F);
                        ColumnMeasurePolicy buttonPolicy = ColumnPolicies.measurePolicy(center, Alignments.CenterHorizontal, composerImpl, 54);
                        int hashCode3 = Long.hashCode(composerImpl.compositionId);
                        CompositionLocalMap currentCompositionLocalMap3 = composerImpl.currentCompositionLocalMap();
                        ComposeModifier composition2 = CoroutineUtils.materialize(composerImpl, buttonColumn);
                        composerImpl.startReusableNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(createNode);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeNodeSetters.set(composerImpl, setMeasurePolicy, buttonPolicy);
                        ComposeNodeSetters.set(composerImpl, setDensity, currentCompositionLocalMap3);
                        NodeUpdates.setKeyHash(hashCode3, composerImpl, setLayoutDirection, composerImpl);
                        ComposeNodeSetters.set(composerImpl, setModifierKey, composition2);

                        ComposeModifier composition4 = CoroutineUtils.withOffset(modifier, 0.0F);
                        // The action callback is rebuilt when the TimeViewModel instance or the
                        // timer state changes. Both checks always run because | does not
                        // short-circuit.
                        boolean weightInstance = composerImpl.changedInstance(viewModel) | composerImpl.changed(standardTimeMillis);
                        Object weight2 = composerImpl.rememberedValue();
                        if (weightInstance || weight2 == empty) {
                            weight2 = new TimeSlotLambdaV2(14, viewModel, standardTimeMillis);
                            composerImpl.updateRememberedValue(weight2);
                        }
                        // The button receives a TimeSlotLambdaV2 producer with tag 14, which
                        // captures the view model and the timer state.
                        ComposeNodeSetters.actionButton(composition4, (Producer) weight2, composerImpl, 6);
                        composerImpl.endGroupState(true);
                        // Closes the button column, then the row; this case starts three nodes and
                        // ends three.
                        composerImpl.endGroupState(true);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 20:
                // Kind 20 is handled by renderTime, which reads its own captures from the fields.
                return renderTime(arg1, arg2);
            // The default covers every kind other than 0 to 20. It starts two TransitionEffect
            // effects for the holder's current target state, then renders stateContent for that
            // state.
            default:
                {
                    TransitionHolder holder = (TransitionHolder) secondaryValue;
                    StateContent stateContent = (StateContent) tertiaryValue;
                    ComposableLambda content = (ComposableLambda) primaryValue;
                    Composer composerArg = (Composer) arg1;
                    int changed = (Integer) arg2;
                    boolean valid = (changed & 3) != 2;
                    int changedBit = changed & 1;
                    ComposerImpl composer = (ComposerImpl) composerArg;
                    if (composer.shouldRecompose(changedBit, valid)) {
                        // state is read once and used as the key for both effects and for the
                        // content call, so all three see the same target.
                        TargetState state = holder.state;
                        // Each effect has its own remembered slot and is rebuilt when the holder
                        // instance changes. The index 0 or 1 tells the two TransitionEffect
                        // instances apart.
                        boolean holderChanged = composer.changedInstance(holder);
                        Object firstEffect = composer.rememberedValue();
                        if (holderChanged || firstEffect == empty) {
                            firstEffect = new TransitionEffect(holder, null, 0);
                            composer.updateRememberedValue(firstEffect);
                        }
                        // launchedEffect receives state as its key argument. The second effect is
                        // always set up after the first, keeping their slots in a fixed order.
                        TrigUtil.launchedEffect(composer, (ComposeLambda2) firstEffect, state);
                        boolean holderChanged2 = composer.changedInstance(holder);
                        Object secondEffect = composer.rememberedValue();
                        if (holderChanged2 || secondEffect == empty) {
                            secondEffect = new TransitionEffect(holder, null, 1);
                            composer.updateRememberedValue(secondEffect);
                        }
                        TrigUtil.launchedEffect(composer, (ComposeLambda2) secondEffect, state);
                        // After both launchedEffect calls, the content for state is rendered with
                        // changed flags 0.
                        stateContent.content(state, content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Body of kind 20: a box with a background from ColorLocal holding a timer picker that starts
     * from the timer state. eventsResult is cast to the composer and isScrollingForward to the
     * Integer change flags. secondary, tertiary and primary supply the time-change callback, the
     * timer state and the producer the picker receives.
     */
    private final Object renderTime(Object eventsResult, Object isScrollingForward) {
        TripleFunction onTimeChange = (TripleFunction) secondary;
        ValueSource timerState = (ValueSource) tertiary;
        Producer onSettingsScrollToProducer = (Producer) primary;
        Composer c = (Composer) eventsResult;
        int $changed = (Integer) isScrollingForward;
        boolean valid = ($changed & 3) != 2;
        int changedBit = $changed & 1;
        ComposerImpl hourSources = (ComposerImpl) c;
        if (hourSources.shouldRecompose(changedBit, valid)) {
            // The background color is read through consume on each run and applied with
            // TextComposables.defaultShape, then passed through withOffset(0).
            long background = ((ColorHolder) hourSources.consume(ColorLocal.Local)).value;
            Shape shape = TextComposables.defaultShape;
            ComposeModifier currentBackground =
                    CoroutineUtils.withOffset(TextComposables.background(Modifiers.INSTANCE, background, shape), 0.0F);
            // The box aligns to TopStart with the false flag. invoke's locals are out of scope
            // here, so NodeConstructors.CreateNode and ComposerEmpty.Empty are used directly.
            BoxMeasurePolicy modifier = BoxPolicies.measurePolicy(Alignments.TopStart, false);
            int todayKey = Long.hashCode(hourSources.compositionId);
            CompositionLocalMap boxContent = hourSources.currentCompositionLocalMap();
            ComposeModifier materialize2 = CoroutineUtils.materialize(hourSources, currentBackground);
            ComposeNodeHelpers.Constructor.getClass();
            hourSources.startReusableNode();
            if (hourSources.inserting) {
                hourSources.createNode(NodeConstructors.CreateNode);
            } else {
                hourSources.useNode();
            }
            ComposeNodeSetters.set(hourSources, Alignments.SetMeasurePolicy, modifier);
            ComposeNodeSetters.set(hourSources, Alignments.SetDensity, boxContent);
            Integer hash = todayKey;
            ComposeNodeSetters.set(hourSources, Alignments.SetLayoutDirection, hash);
            ComposeNodeSetters.endMeasure(hourSources);
            ComposeNodeSetters.set(hourSources, Alignments.SetModifierKey, materialize2);

            // Same seconds split as kind 19, stored as follows: minutes6 receives the hours,
            // minutes7 the minutes and seconds8 the seconds. For example, 3725 gives 1, 2 and 5.
            // hours8 % 60 equals the remainder's % 60 because 3600 is a multiple of 60.
            int hours8 = ((TimeState) timerState.getValue()).timer;
            int minutes6 = hours8 / 3600;
            int minutes7 = hours8 % 3600 / 60;
            int seconds8 = hours8 % 60;

            // The producer is wrapped in a TimeSlotProducer with tag 4 and remembered with no key.
            // It is built on the first pass of this group, and that same wrapper is kept
            // afterwards.
            Object dismissCallback = hourSources.rememberedValue();
            ClockSource empty = ComposerEmpty.Empty;
            if (dismissCallback == empty) {
                dismissCallback = new TimeSlotProducer(onSettingsScrollToProducer, 4);
                hourSources.updateRememberedValue(dismissCallback);
            }
            Producer producerLambda = (Producer) dismissCallback;
            // The TimeSlotLambda wrapper with tag 11 is rebuilt when onTimeChange differs by
            // equality or the slot is empty.
            boolean timeChangeChanged = hourSources.changed(onTimeChange);
            Object propertySheetKey2 = hourSources.rememberedValue();
            if (timeChangeChanged || propertySheetKey2 == empty) {
                propertySheetKey2 = new TimeSlotLambda(11, onTimeChange);
                hourSources.updateRememberedValue(propertySheetKey2);
            }
            // The picker starts from the split hours, minutes and seconds and reports edits
            // through the TripleFunction wrapper, with flag 3072 passed as given.
            TimerPickers.timerPicker(minutes6, minutes7, seconds8, producerLambda, (TripleFunction) propertySheetKey2, hourSources, 3072);
            // Closes the box; this body emits only that one node, with the picker inside it.
            hourSources.endGroupState(true);
        } else {
            hourSources.skipToGroupEnd();
        }
        // Returns Unit.INSTANCE on both paths, as every case of invoke does.
        return Unit.INSTANCE;
    }
}
