/*
 * Packs many two-argument callbacks into one class: the kind given to the constructor picks a
 * branch of invoke, and captured is the single object that branch needs, with p1 and p2 cast to
 * that branch's argument types. Many branches are composable bodies that take a Composer and an
 * int of changed flags, run their content only when shouldExecute agrees, and otherwise skip the
 * group. Other branches react to snapshot change sets by collecting changed objects or waking
 * channels and continuations. Still others merge pending notifications with a compare-and-set
 * loop, validate lists being saved, check coroutine contexts during flow emission, test how two
 * rectangles relate, or search text for characters. The branches share nothing beyond the two
 * fields, and each returns Unit, a Boolean, a count, a string, a pair or null, depending on its
 * case.
 */
package unnamed;

import android.app.Activity;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.galvotec.gshockGoogleSync.R;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsScreenKt;
import org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel;
import org.galvotec.gshockapi.model.RepeatPeriod;

/**
 * Instances are not changed after construction, and the same class serves every kind, so callers
 * choose the behavior only through the kind number they pass in.
 */
public final class DispatchingFunction2 implements ComposeLambda2 {
    /**
     * Branch selector read at the start of each invoke call; values 0 to 28 have their own case,
     * and any other value falls through to the character-search default.
     */
    public final int kind;
    /**
     * The one object bound to the chosen branch; each case casts it to a different type, so
     * pairing a kind with the wrong object fails with ClassCastException only when invoke runs.
     */
    public final Object captured;

    public DispatchingFunction2(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Dispatches on kind, and the meaning of p1 and p2 varies by case: a Composer and changed
     * flags, two floats, two rectangles, a change set and a snapshot, a fold accumulator and an
     * element, or a text and a start index.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // rv stays null unless a branch assigns it, so null is the result for an empty saved list,
        // an unexpected pending value or a failed search. index starts at 0 and serves both as a
        // loop counter and as the false value of shouldRun.
        UnitChannel channel = null;
        Object rv = null;
        int index = 0;
        switch (kind) {
            case 0:
                {
                    Content content = (Content) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    // shouldRun is false only when the low two bits of changed are exactly binary
                    // 10. For example, changed = 6 gives false, while changed = 1 or 3 gives true;
                    // bit 0 becomes the force flag.
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    // When shouldExecute declines, skipToGroupEnd is called instead of rendering,
                    // so the content does not run on this pass.
                    if (compImpl.shouldExecute(force, shouldRun)) {
                        content.render(compImpl, 0);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    FloatKeyDrag floatKeyDrag = (FloatKeyDrag) captured;
                    float from = (Float) p1;
                    float to = (Float) p2;
                    // The drag update is launched in the owner's scope with both floats, and TRUE
                    // is returned at once without waiting for that coroutine.
                    CoroutineUtils.launch(floatKeyDrag.scope(), null, null, new DragUpdateCoroutine(floatKeyDrag, from, to, null), 3);
                    return Boolean.TRUE;
                }
            case 2:
                // Hands the whole body, together with the raw changed flags, to actionsContent and
                // returns its result.
                return ActionsScreenKt.actionsContent((ActionsViewModel) captured, (Composer) p1, (Integer) p2);
            case 3:
                {
                    ContentSpec spec = (ContentSpec) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    // Same run test as case 0, written as an int: index is still 0 here, so
                    // shouldRun is either 1 or 0.
                    int shouldRun = (changed & 3) != 2 ? 1 : index;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun != 0)) {
                        SpecRenderer.render(spec, null, null, compImpl, 6, 6);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    RectShape shape = (RectShape) captured;
                    RectF first = (RectF) p1;
                    RectF second = (RectF) p2;
                    // Both RectF arguments are converted first, so the test below compares the
                    // converted Rect values.
                    Rect firstRect = RectUtils.toRect(first);
                    Rect secondRect = RectUtils.toRect(second);
                    boolean matches;
                    // Shape kind 6 asks whether the two rectangles overlap at all. Every other
                    // kind asks whether the first rectangle's center lies inside the second, so a
                    // box centered at (5,5) matches a second box spanning 0 to 10 even if its
                    // edges stick out.
                    switch (shape.kind) {
                        case 6:
                            matches = firstRect.overlaps(secondRect);
                            break;
                        default:
                            matches = secondRect.contains(firstRect.getCenter());
                            break;
                    }
                    return matches;
                }
            case 5:
                {
                    Activity activity = (Activity) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    int shouldRun = (changed & 3) != 2 ? 1 : index;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun != 0)) {
                        // The exit callback is rebuilt only when the activity differs from the one
                        // last seen or nothing has been remembered yet (EMPTY); otherwise the
                        // remembered instance is reused.
                        boolean activityChanged = compImpl.changed(activity);
                        Object onExit = compImpl.rememberedValue();
                        if (activityChanged || onExit == EmptyMarker.EMPTY) {
                            // The kind-17 zero-argument dispatcher bound to this activity is
                            // stored and then passed to textButton as its action.
                            onExit = new DispatchingFunction0(17, activity);
                            compImpl.updateRememberedValue(onExit);
                        }
                        Buttons.textButton("Exit", (ComposeLambda0) onExit, null, false, compImpl, 6, 12);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Scanner scanner = (Scanner) captured;
                    Bindable binding = (Bindable) p1;
                    UpdateEvent event = (UpdateEvent) p2;
                    // The binding argument is unused; the scan runs in the scanner's own coroutine
                    // scope with this event.
                    CoroutineUtils.launch(scanner.scope(), null, null, new ScanCoroutine(scanner, event, null, 0), 3);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    LabelState labelState = (LabelState) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun)) {
                        // The label and the popup receiver are emitted in this order inside the
                        // same group.
                        Labels.label(labelState, null, compImpl, 0);
                        Popups.PopupMessageReceiver(null, compImpl, 0, 1);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Section section = (Section) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    section.render(comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer comp = (Composer) captured;
                    ComposeModifier acc = (ComposeModifier) p1;
                    // Folds each modifier element onto the accumulated chain with then.
                    ComposeModifier element = (ModifierElement) p2;
                    if (element instanceof ComposedModifier) {
                        ComposeLambda3 factory = ((ComposedModifier) element).factory;
                        CoroutineUtils.checkArity(3, factory);
                        // A composed element's factory is first checked to take three arguments.
                        // It is then invoked with the base modifier, this composer and 0, and its
                        // result is materialized, so the chain receives the expanded modifier
                        // rather than the wrapper.
                        element = CoroutineUtils.materialize(comp, (ComposeModifier) factory.invoke(BaseModifier.INSTANCE, comp, 0));
                    }
                    return acc.then(element);
                }
            case 10:
                {
                    ReceiverState state = (ReceiverState) captured;
                    ((Integer) p1).getClass();
                    // The three instanceof checks are independent, so a single value can be
                    // cached, listened to and released in the same call.
                    if (p2 instanceof TrackedValue) {
                        TrackedValue value = (TrackedValue) p2;
                        ObjectSet cache = (ObjectSet) state.cache;
                        // The cache set is created on the first tracked value and stored back on
                        // the state, so later calls add to the same set.
                        if (cache == null) {
                            int defaults = ScatterDefaults.EMPTY;
                            cache = new ObjectSet();
                            state.cache = cache;
                        }
                        cache.plusAssign(value);
                        ((Listeners) state.listeners).notify(value);
                    }
                    if (p2 instanceof NodeLifecycle) {
                        state.listen((NodeLifecycle) p2);
                    }
                    if (p2 instanceof Releasable) {
                        ((Releasable) p2).release();
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    ScrollConfig config = (ScrollConfig) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    TrigUtil.applyConfig(config, comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    TextLabel textLabel = (TextLabel) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    // Reading the text is wrapped in its own replaceable group, which is closed
                    // with end(false) before returning so that start and end stay paired.
                    compImpl.startReplaceableGroup(666084174);
                    String text = textLabel.text;
                    compImpl.end(false);
                    return text;
                }
            case 13:
                {
                    IconSpec iconSpec = (IconSpec) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    IconRenderer.render(iconSpec, comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Chart chart = (Chart) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    chart.draw(comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    int shouldRun = (changed & 3) != 2 ? 1 : index;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun != 0)) {
                        throw null;
                    }
                    compImpl.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    Header header = (Header) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    header.render(comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    SaverFunction saver = (SaverFunction) captured;
                    SaverScope scope = (SaverScope) p1;
                    // The wrapped saver produces the list. When the scope has a validator, each
                    // non-null item must pass it, and the first failure throws
                    // IllegalArgumentException naming its index, e.g. "item at index 2 can't be
                    // saved: …". Null items are not checked.
                    List items = (List) saver.invoke(scope, p2);
                    int size = items.size();
                    for (; index < size; index++) {
                        Object item = items.get(index);
                        if (item != null) {
                            SaveValidator validator = scope.validator;
                            if (validator != null && !validator.canSave(item)) {
                                String message = "item at index " + index + " can't be saved: " + item;
                                throw new IllegalArgumentException(message.toString());
                            }
                        }
                    }
                    // An empty list is saved as null; otherwise a new ArrayList copy is returned.
                    return !items.isEmpty() ? new ArrayList<>(items) : rv;
                }
            case 18:
                {
                    TxtInput input = (TxtInput) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    int shouldRun = (changed & 3) != 2 ? 1 : index;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun != 0)) {
                        // Only the input's text is passed; every other parameter is given null,
                        // zero or false.
                        TextStyles.render(input.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, compImpl, 0, 131070);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    ProgressState progState = (ProgressState) captured;
                    Bindable binding = (Bindable) p1;
                    // The binding is unused; only the event's value is forwarded to the progress
                    // state.
                    progState.update(((UpdateEvent) p2).value);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Registry registry = (Registry) captured;
                    Set changedSet = (Set) p1;
                    ResultNode snapshot = (ResultNode) p2;
                    // pending starts empty and is shared with the per-key action. After the scan,
                    // any list the action left in pending.element is treated as channels to wake.
                    PathState pending = new PathState();
                    // Both the table walk and the channel offers happen while registry.lock is
                    // held.
                    synchronized (registry.lock) {
                        ObjectTable table = registry.table;
                        CapturingFunction1 action = new CapturingFunction1(changedSet, registry, pending, 14);
                        // Confirms that the action takes exactly one argument before it is applied
                        // to each key.
                        CoroutineUtils.checkArity(1, action);
                        Object[] keys = table.keys;
                        long[] metadata = table.metadata;
                        // visit every occupied slot, eight metadata bytes per group
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int groupIndex = 0;
                            while (true) {
                                long group = metadata[groupIndex];
                                // A group is skipped only when every one of its eight bytes has
                                // the high bit set and bit 0 clear, meaning none of its slots is
                                // occupied.
                                if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Groups before lastGroup give 8 slots, and the group at
                                    // lastGroup gives 7. For groupIndex 3 and lastGroup 5, ~(-2)
                                    // is 1 and >>>31 yields 0; for groupIndex 5, ~0 is -1 and
                                    // >>>31 yields 1.
                                    int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        // A slot byte below 128 (high bit clear) marks an occupied
                                        // slot, whose key sits at groupIndex*8 + slot; for
                                        // example, group 2, slot 5 reads keys[21]. Shifting right
                                        // by 8 then brings the next slot's byte into the low
                                        // position.
                                        if ((group & 0xffL) < 128L) {
                                            action.invoke(keys[(groupIndex << 3) + slot]);
                                        }
                                        group >>= 8;
                                    }
                                    // A partial slot count means this was the last group, so the
                                    // scan stops.
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (groupIndex == lastGroup) {
                                    break;
                                }
                                groupIndex++;
                            }
                        }
                        // Each collected channel is offered Unit once; a null element means the
                        // action found nothing to wake.
                        List channels = (List) pending.element;
                        if (channels != null) {
                            int size = channels.size();
                            for (; index < size; index++) {
                                ((UnitChannel) channels.get(index)).offer(Unit.INSTANCE);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    Stepper stepper = (Stepper) captured;
                    Composer comp = (Composer) p1;
                    ((Integer) p2).getClass();
                    stepper.render(comp, Updaters.changedFlags(1));
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    Recomposer recomposer = (Recomposer) captured;
                    Set changedSet = (Set) p1;
                    ResultNode snapshot = (ResultNode) p2;
                    synchronized (recomposer.stateLock) {
                        // Changes are recorded only while the state compares at or after Idle;
                        // before that, the change set is dropped and no awaiter is taken.
                        if (((RecomposerState) recomposer.state.getValue()).compareTo(RecomposerState.Idle) >= 0) {
                            ObjectSet changes = recomposer.changes;
                            // A SetWrapper exposes its backing ObjectSet, which is scanned slot by
                            // slot the same way as the registry table; any other Set is iterated
                            // normally. Both paths apply the same filter.
                            if (changedSet instanceof SetWrapper) {
                                ObjectSet wrapped = ((SetWrapper) changedSet).set;
                                Object[] elements = wrapped.elements;
                                long[] metadata = wrapped.metadata;
                                // visit every occupied slot, eight metadata bytes per group
                                int lastGroup = metadata.length - 2;
                                if (lastGroup >= 0) {
                                    int groupIndex = 0;
                                    while (true) {
                                        long group = metadata[groupIndex];
                                        if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                            int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                                            for (int slot = 0; slot < slots; slot++) {
                                                if ((group & 0xffL) < 128L) {
                                                    Object element = elements[(groupIndex << 3) + slot];
                                                    // Invalidation elements are kept only when
                                                    // isValidFor(1) holds; all other elements are added
                                                    // without a check.
                                                    if (!(element instanceof Invalidation) || ((Invalidation) element).isValidFor(1)) {
                                                        changes.add(element);
                                                    }
                                                }
                                                group >>= 8;
                                            }
                                            if (slots != 8) {
                                                break;
                                            }
                                        }
                                        if (groupIndex == lastGroup) {
                                            break;
                                        }
                                        groupIndex++;
                                    }
                                }
                            } else {
                                for (Object element : changedSet) {
                                    if (element instanceof Invalidation && !((Invalidation) element).isValidFor(1)) {
                                        continue;
                                    }
                                    changes.add(element);
                                }
                            }
                            // The awaiter is taken while the lock is held, but it is resumed only
                            // after the lock is released, so the resumed code does not run inside
                            // stateLock.
                            rv = recomposer.takeAwaiter();
                        }
                    }
                    if (rv != null) {
                        Unit unit = Unit.INSTANCE;
                        ((PendingContinuation) rv).resumeWith(unit);
                    }
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    RepeatPeriod period = (RepeatPeriod) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun)) {
                        String name = period.name();
                        Locale locRoot = Locale.ROOT;
                        // The enum name is lowercased with Locale.ROOT, and then its first letter
                        // is uppercased, so a name such as ABC_DEF is shown as Abc_def.
                        String label = name.toLowerCase(locRoot);
                        // These getClass calls serve only as null checks on the intermediate
                        // strings.
                        label.getClass();
                        if (label.length() > 0) {
                            String first = String.valueOf(label.charAt(0));
                            first.getClass();
                            String upper = first.toUpperCase(locRoot);
                            upper.getClass();
                            label = upper + label.substring(1);
                        }
                        TextRenderer.drawText(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, compImpl, 0, 0, 262142);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    // Fold step over the elements of an emitting coroutine's context, each
                    // compared with the element under the same key in folCon.context. count is the
                    // fold accumulator, and the updated value is returned.
                    ContextFold folCon = (ContextFold) captured;
                    int count = (Integer) p1;
                    CoroutineElement element = (CoroutineElement) p2;
                    ContextKey key = element.getKey();
                    CoroutineElement collectElement = folCon.context.get(key);
                    // For the Job element, the emission job is walked upward past ScopeJob
                    // wrappers until it reaches the collector's job or a job that is not a
                    // ScopeJob. Anything other than the collector's job means a flow was emitted
                    // from another coroutine, and IllegalStateException is thrown.
                    if (key == Keys.JOB_KEY) {
                        TaskExecutor collectJob = (TaskExecutor) collectElement;
                        TaskExecutor emissionParent = (TaskExecutor) element;
                        // walk up through scope jobs to the nearest real parent job
                        while (emissionParent != null) {
                            if (emissionParent == collectJob || !(emissionParent instanceof ScopeJob)) {
                                rv = emissionParent;
                                break;
                            }
                            ScopeJob scopeJob = (ScopeJob) emissionParent;
                            // The parent handle is read with a volatile Unsafe load at the offset
                            // held in ParentOffsets.PARENT; a null handle ends the walk with no
                            // parent, leaving rv null.
                            JobNode parentHandle = (JobNode) UnsafeAccess.UNSAFE.getObjectVolatile(scopeJob, ParentOffsets.PARENT);
                            if (parentHandle != null) {
                                emissionParent = parentHandle.getParent();
                                continue;
                            }
                            emissionParent = null;
                        }
                        // The check passes only when rv is exactly collectJob, including the case
                        // where both are null; the count then increases only if a collector job
                        // exists.
                        if (rv != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + rv + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString());
                        }
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        count = Integer.MIN_VALUE;
                    } else {
                        count++;
                    }
                    return count;
                }
            case 25:
                {
                    ValueHolder holder = (ValueHolder) captured;
                    Bindable binding = (Bindable) p1;
                    UpdateEvent event = (UpdateEvent) p2;
                    // The binding is unbound before the value is stored.
                    binding.unbind();
                    holder.value = event.value;
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    ReadObserver observer = (ReadObserver) captured;
                    Set changedSet = (Set) p1;
                    ResultNode snapshot = (ResultNode) p2;
                    synchronized (observer.lock) {
                        ObjectSet readObjects = observer.readObjects;
                        // Without a readObjects set, a single intersects check compares the change
                        // set with the watched collection; otherwise each occupied element of
                        // readObjects is looked up in changedSet.
                        if (readObjects == null) {
                            if (CollectionUtils.intersects((Iterable) changedSet, observer.watched)) {
                                channel = observer.channel;
                                rv = channel;
                            }
                        } else {
                            Object[] elements = readObjects.elements;
                            long[] metadata = readObjects.metadata;
                            // visit every occupied slot, eight metadata bytes per group
                            int lastGroup = metadata.length - 2;
                            if (lastGroup >= 0) {
                                int groupIndex = 0;
                                search: while (true) {
                                    long group = metadata[groupIndex];
                                    if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slots = 8 - (~(groupIndex - lastGroup) >>> 31);
                                        for (int slot = 0; slot < slots; slot++) {
                                            // The labelled break leaves both loops at the first
                                            // read object found in the change set, since one match
                                            // is enough to wake the observer.
                                            if ((group & 0xffL) < 128L && changedSet.contains(elements[(groupIndex << 3) + slot])) {
                                                channel = observer.channel;
                                                rv = channel;
                                                break search;
                                            }
                                            group >>= 8;
                                        }
                                        if (slots != 8) {
                                            break;
                                        }
                                    }
                                    if (groupIndex == lastGroup) {
                                        break;
                                    }
                                    groupIndex++;
                                }
                            }
                        }
                    }
                    // The channel is offered Unit after the lock is released, at most once per
                    // call.
                    if (rv != null) {
                        channel.offer(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    SubEntry entry = (SubEntry) captured;
                    Set changedSet = (Set) p1;
                    ResultNode snapshot = (ResultNode) p2;
                    // pending holds change sets not yet handled: null means none, a Set means one,
                    // and a List holds several.
                    AtomicReference pending = entry.pending;
                    retry: while (true) {
                        Object current = pending.get();
                        Collection collection;
                        // With nothing pending, the incoming set is stored as is; a single pending
                        // Set becomes a two-element list; an existing list gets the new set
                        // appended. Any other content is reported as unexpected, and null is
                        // returned without scheduling anything.
                        if (current == null) {
                            collection = (Collection) changedSet;
                        } else if (current instanceof Set) {
                            collection = CoroutineUtils.listOfAll(new Set[]{(Set) current, changedSet});
                        } else {
                            if (!(current instanceof List)) {
                                Errors.report("Unexpected notification");
                                IllegalStateLogger.raise();
                                return rv;
                            }
                            collection = CollectionUtils.concat((Collection) current, CoroutineUtils.listOfOne(changedSet));
                        }
                        // compareAndSet may fail while the value is still current, in which case
                        // the inner loop retries the same swap; if another thread changed the
                        // value, the merge restarts from the new value.
                        while (!pending.compareAndSet(current, collection)) {
                            if (pending.get() != current) {
                                continue retry;
                            }
                        }
                        // The kind-27 action is handed to the scheduler only when tryClaim
                        // succeeds, but the merge above has already happened in either case.
                        if (entry.tryClaim()) {
                            entry.scheduler.invoke(new DispatchingAction(27, entry));
                        }
                        rv = Unit.INSTANCE;
                        return rv;
                    }
                }
            case 28:
                {
                    BaseModifier base = BaseModifier.INSTANCE;
                    ValueSource valSrc = (ValueSource) captured;
                    Composer comp = (Composer) p1;
                    int changed = (Integer) p2;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    ComposerImpl compImpl = (ComposerImpl) comp;
                    if (compImpl.shouldExecute(force, shouldRun)) {
                        // Builds a column node by hand from a modifier with weight 1 and padding
                        // 16, a remembered animatable used as the measure policy, the composite
                        // key hash and the local map.
                        ComposeModifier columnModifier = CoroutineUtils.padding(Modifiers.weight(base, 1.0F), 16.0F);
                        AnimState columnPolicy = Animations.rememberAnimatable(new Motion(0.0F, new IllegalStateLogger(1)), Keys.START, compImpl, 6);
                        int columnKeyHash = Long.hashCode(compImpl.compositeKeyHashCode);
                        CompositionScope columnLocals = compImpl.currentCompositionLocalMap();
                        ComposeModifier columnComposed = CoroutineUtils.composed(compImpl, columnModifier);
                        Composables.Instance.getClass();
                        Initializer composD = Initializers.Default;
                        compImpl.startReusableNode();
                        // createNode runs only while the composer is inserting; otherwise useNode
                        // reuses the existing node, so the same node is updated rather than
                        // duplicated.
                        if (compImpl.inserting) {
                            compImpl.createNode(composD);
                        } else {
                            compImpl.useNode();
                        }
                        ComposeKey setPolicy = Keys.SET_MEASURE_POLICY;
                        Updaters.set(compImpl, setPolicy, columnPolicy);
                        ComposeKey setLocals = Keys.SET_LOCAL_MAP;
                        Updaters.set(compImpl, setLocals, columnLocals);
                        Integer keyHash = columnKeyHash;
                        ComposeKey setKeyHash = Keys.SET_KEY_HASH;
                        Updaters.set(compImpl, setKeyHash, keyHash);
                        Updaters.end(compImpl);
                        ComposeKey setModifier = Keys.SET_MODIFIER;
                        Updaters.set(compImpl, setModifier, columnComposed);
                        CharChart.render(Strings.resolve(compImpl, R.string.steps), Modifiers.weight(base, 1.0F), null, 0L, 0L, 0, false, 0, 0, compImpl, 48, 32764);
                        Lazies.spacer(compImpl, Modifiers.height(base, 16.0F));
                        StepsCharts.titleText(Strings.resolve(compImpl, R.string.today), compImpl, 0);
                        Lazies.spacer(compImpl, Modifiers.height(base, 8.0F));
                        // A null current-day count is shown as 0 steps in the bar.
                        Integer currentDaySteps = ((StepsUiState) valSrc.getValue()).repository.getCurrentDaySteps();
                        int todaySteps = currentDaySteps != null ? currentDaySteps.intValue() : 0;
                        ComposeModifier boxModifier = CoroutineUtils.fixedSize(Modifiers.weight(base, 1.0F), 0.0F, 4.0F, 1);
                        LayoutPolicy boxPolicy = BoxLayouts.policy(Keys.TOP_START, false);
                        int boxKeyHash = Long.hashCode(compImpl.compositeKeyHashCode);
                        CompositionScope boxLocals = compImpl.currentCompositionLocalMap();
                        ComposeModifier boxComposed = CoroutineUtils.composed(compImpl, boxModifier);
                        compImpl.startReusableNode();
                        if (compImpl.inserting) {
                            compImpl.createNode(composD);
                        } else {
                            compImpl.useNode();
                        }
                        Updaters.set(compImpl, setPolicy, boxPolicy);
                        Updaters.set(compImpl, setLocals, boxLocals);
                        LayoutUtils.updateInt(boxKeyHash, compImpl, setKeyHash, compImpl);
                        Updaters.set(compImpl, setModifier, boxComposed);
                        ComposeModifier chartMod = Modifiers.width(base, 160.0F);
                        int hym = ((StepsUiState) valSrc.getValue()).hourlyMax;
                        int goal = ((StepsUiState) valSrc.getValue()).goal;
                        int scal = ((StepsUiState) valSrc.getValue()).scale;
                        StepsCharts.bar(todaySteps, hym, goal, scal, chartMod, compImpl, 24576);
                        // end(true) closes the box node around the today bar; the column node
                        // stays open until the final end(true) after the daily chart.
                        compImpl.end(true);
                        Lazies.spacer(compImpl, Modifiers.height(base, 16.0F));
                        StepsCharts.divider(compImpl, 0);
                        Lazies.spacer(compImpl, Modifiers.height(base, 16.0F));
                        StepsCharts.titleText(Strings.resolve(compImpl, R.string.hourly), compImpl, 0);
                        Lazies.spacer(compImpl, Modifiers.height(base, 8.0F));
                        // Only the last 10 hourly counts are charted. The chart appears when at
                        // least one of them is non-zero; otherwise, including when the list is
                        // empty, the empty state is shown. The two outcomes use different
                        // replaceable group keys.
                        List hlist = CollectionUtils.takeLast(10, CollectionUtils.copyOf(((StepsUiState) valSrc.getValue()).repository.getHourlySteps()));
                        hourlyChart: {
                            if (!hlist.isEmpty() && !hlist.isEmpty()) {
                                Iterator iterator = hlist.iterator();
                                // The loop only looks for the first non-zero value. Finding one
                                // draws the chart and leaves the labelled block, which skips the
                                // empty state.
                                while (iterator.hasNext()) {
                                    if (((Number) iterator.next()).intValue() == 0) {
                                        continue;
                                    }
                                    compImpl.startReplaceableGroup(-955610837);
                                    int size = hlist.size();
                                    Calendar valCh = Calendar.getInstance();
                                    ArrayList hourLabels = new ArrayList<>(size);
                                    // label each bar with its hour, e.g. "3p"
                                    for (int i = 0; i < size; i++) {
                                        // Each label counts back from now: entry i is size-1-i
                                        // hours ago, so with size 10, i = 0 is 9 hours back and i
                                        // = 9 is the current hour. HOUR is 0 at noon and midnight
                                        // and is shown as 12, so 00:40 becomes 12a and 15:10
                                        // becomes 3p.
                                        valCh.setTimeInMillis(System.currentTimeMillis());
                                        valCh.add(11, -(size - 1 - i));
                                        int hour = valCh.get(10);
                                        String suffix = valCh.get(9) == 0 ? "a" : "p";
                                        if (hour == 0) {
                                            hour = 12;
                                        }
                                        hourLabels.add(hour + suffix);
                                    }
                                    StepsCharts.bars(hlist, hourLabels, null, compImpl, 0);
                                    compImpl.end(false);
                                    break hourlyChart;
                                }
                            }
                            compImpl.startReplaceableGroup(-955664157);
                            StepsCharts.emptyState(compImpl, 0);
                            compImpl.end(false);
                        }
                        Lazies.spacer(compImpl, Modifiers.height(base, 16.0F));
                        StepsCharts.divider(compImpl, 0);
                        Lazies.spacer(compImpl, Modifiers.height(base, 16.0F));
                        StepsCharts.titleText(Strings.resolve(compImpl, R.string.daily), compImpl, 0);
                        Lazies.spacer(compImpl, Modifiers.height(base, 8.0F));
                        // Daily bars come from the last 6 stored days combined with today's total
                        // by fillUp; if the result is empty, the empty state is drawn under its
                        // own group key.
                        List dList = CollectionUtils.takeLast(6, CollectionUtils.copyOf(((StepsUiState) valSrc.getValue()).repository.getDailyHistory()));
                        Integer todayTotal = ((StepsUiState) valSrc.getValue()).repository.getCurrentDaySteps();
                        ArrayList richText = CollectionUtils.fillUp(dList, todayTotal != null ? todayTotal.intValue() : 0);
                        if (richText.isEmpty()) {
                            compImpl.startReplaceableGroup(-954966781);
                            StepsCharts.emptyState(compImpl, 0);
                            compImpl.end(false);
                        } else {
                            compImpl.startReplaceableGroup(-954913678);
                            int dsize = richText.size();
                            Calendar tcal = Calendar.getInstance();
                            // Calendar.DAY_OF_WEEK numbers Sunday as 1 through Saturday as 7, so
                            // each value maps to a two-letter label; a missing key falls back to
                            // an empty string.
                            Map country = MapUtils.mapOf(new ValuePair[]{new ValuePair(1, "Su"), new ValuePair(2, "Mo"), new ValuePair(3, "Tu"), new ValuePair(4, "We"), new ValuePair(5, "Th"), new ValuePair(6, "Fr"), new ValuePair(7, "Sa")});
                            ArrayList dayLabels = new ArrayList<>(dsize);
                            for (int i = 0; i < dsize; i++) {
                                tcal.setTimeInMillis(System.currentTimeMillis());
                                // Entry i is dsize-1-i days before today, so with dsize 7 the
                                // first bar is six days ago and the last bar is today.
                                tcal.add(6, i - (dsize - 1));
                                String dayStr = (String) country.get(tcal.get(7));
                                if (dayStr == null) {
                                    dayStr = "";
                                }
                                dayLabels.add(dayStr);
                            }
                            StepsCharts.bars(richText, dayLabels, null, compImpl, 0);
                            compImpl.end(false);
                        }
                        // Closes the column node opened at the start of this branch.
                        compImpl.end(true);
                    } else {
                        compImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Searches the sequence for any of the captured characters, starting at
                    // startIndex. A hit at position 4 returns the pair (4, 1), a one-character
                    // match, and no hit returns null.
                    char[] chars = (char[]) captured;
                    CharSequence sequence = (CharSequence) p1;
                    int startIndex = (Integer) p2;
                    sequence.getClass();
                    int found = TextSearch.indexOfAny(sequence, chars, startIndex, false);
                    if (found >= 0) {
                        Integer position = found;
                        Integer length = 1;
                        rv = new ValuePair(position, length);
                    }
                    return rv;
                }
        }
    }

    /**
     * Alternate constructor that takes the captured object first; arity is accepted but not
     * stored, so it has no effect on dispatch.
     */
    public DispatchingFunction2(Object captured, int arity, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
}
