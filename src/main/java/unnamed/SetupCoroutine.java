/*
 * Holds four suspend bodies in one class, with the fields first to fourth reused differently by
 * each kind. invoke builds a fresh copy through create, bound to the caller's continuation, and
 * runs its invokeSuspend once with Unit. Kind 0 checks permissions and either requests them or
 * marks them granted. Kind 1 launches two undispatched child jobs in the scope it is invoked with.
 * Kind 2 starts an association when a flag is set, and kind 3 keeps a day list and a date in line
 * with a repeat period.
 */
package unnamed;

import android.content.Context;

import java.time.LocalDate;
import java.util.List;

import org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel;
import org.galvotec.gshockapi.model.RepeatPeriod;

// Suspend lambda whose body is selected by kind.
public final class SetupCoroutine extends ContinuationImpl2 implements ComposeLambda2 {



    /**
     * Set by whichever constructor ran: 0 for the permission array, 1 for density and scroll, 2
     * for the view model, 3 for the four states.
     */
    public final int kind;
    /**
     * Not final, because create for kind 1 stores the coroutine scope here after construction.
     */
    public Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 3 stores the period state in fourth, the day list in first, the start date in second
     * and the date to adjust in third.
     */
    public SetupCoroutine(MutableStringState fourth, MutableStringState first, MutableStringState second, MutableStringState third, Continuation continuation) {
        super(2, continuation);
        this.kind = 3;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 leaves first null until create puts the scope there.
     */
    public SetupCoroutine(ComposeDensityProvider density, ScrollTarget owner, ScrollConfig config, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.second = density;
        this.third = owner;
        this.fourth = config;
    }

    /**
     * Kind 2 keeps the launcher in second, the context in third and the Boolean flag state in
     * fourth.
     */
    public SetupCoroutine(PreConnectionViewModel model, Context context, MutableStringState enabledState, PermissionLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.kind = 2;
        this.first = model;
        this.third = context;
        this.fourth = enabledState;
        this.second = launcher;
    }

    /**
     * Kind 0 keeps the permission array in first, the launcher in second, the context in third and
     * the granted state in fourth.
     */
    public SetupCoroutine(String[] permissions, PermissionLauncher launcher, Context context, MutableStringState permissionGranted, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.first = permissions;
        this.second = launcher;
        this.third = context;
        this.fourth = permissionGranted;
    }

    /**
     * Copies this instance's captured values into a new one bound to the given continuation. Each
     * call passes the fields in its constructor's order, so every value lands back in the same
     * slot. Only kind 1 uses obj, storing the scope in first.
     */
    @Override public final Continuation create(Object obj, Continuation continuation) {
        Continuation m;
        switch (kind) {
            case 0 -> m = new SetupCoroutine((String[]) first, (PermissionLauncher) second, (Context) third, (MutableStringState) fourth, continuation);
            case 1 -> {
                var coroutine = new SetupCoroutine((ComposeDensityProvider) second, (ScrollTarget) third, (ScrollConfig) fourth, continuation);
                coroutine.first = obj;
                m = coroutine;
            }
            case 2 -> m = new SetupCoroutine((PreConnectionViewModel) first, (Context) third, (MutableStringState) fourth, (PermissionLauncher) second, continuation);
            default -> m = new SetupCoroutine((MutableStringState) fourth, (MutableStringState) first, (MutableStringState) second, (MutableStringState) third, continuation);
        }
        return m;
    }

    /**
     * Every kind runs the same steps: build a fresh instance through create, run its body with
     * Unit, and return Unit.
     */
    @Override public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        var unit = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                var coroutine = (SetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(unit);
                obj3 = unit;
            }
            case 1 -> {
                var coroutine = (SetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(unit);
                obj3 = unit;
            }
            case 2 -> {
                var coroutine = (SetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(unit);
                obj3 = unit;
            }
            default -> {
                var coroutine = (SetupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
                coroutine.invokeSuspend(unit);
                obj3 = unit;
            }
        }
        return obj3;
    }

    @Override public final Object invokeSuspend(Object obj) {
        Object obj2;
        var unit = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                // throwOnFailure rethrows when the value the coroutine resumed with is a failure.
                ResultUnwrapper.throwOnFailure(obj);
                var context = (Context) third;
                var permissions = (String[]) first;
                var length = permissions.length;
                var i = 0;
                while (i < length) {
                    var permission = permissions[i];
                    // A nonzero result means the permission is not granted. The first such
                    // permission requests the whole array and returns without setting the flag;
                    // with two permissions where only the second is denied, both are requested and
                    // the flag stays as it was.
                    if (PermissionUtils.checkPermission(context, permission) != 0) {
                        ((PermissionLauncher) second).launch(permissions);
                        return unit;
                    }
                    i++;
                }
                ((MutableStringState) fourth).setValue(Boolean.TRUE);
                obj2 = unit;
            }
            case 1 -> {
                ResultUnwrapper.throwOnFailure(obj);
                var coroutineScope = (CoroutineScope) first;
                // UNDISPATCHED makes each child run on the current thread until its first
                // suspension before launch returns, so the first child reaches that point before
                // the second starts.
                CoroutineUtils.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, new ParallelJobRunner((ComposeDensityProvider) second, (ScrollTarget) third, null, 0), 1);
                CoroutineUtils.launch(coroutineScope, null, CoroutineStart.UNDISPATCHED, new ConfigTask((ComposeDensityProvider) second, (ScrollConfig) fourth, null, 21), 1);
                obj2 = unit;
            }
            case 2 -> {
                ResultUnwrapper.throwOnFailure(obj);
                // The flag is unboxed, so a null value throws here rather than skipping the
                // association.
                var value = (Boolean) ((MutableStringState) fourth).getValue();
                if (value.booleanValue()) {
                    var model = (PreConnectionViewModel) first;
                    model.associate((Context) third, new AssociationCallback((PermissionLauncher) second, model));
                }
                obj2 = unit;
            }
            default -> {
                MutableStringState dateState = (MutableStringState) third;
                MutableStringState daysState = (MutableStringState) first;
                ValueState startDateState = (MutableStringState) second;
                ResultUnwrapper.throwOnFailure(obj);
                ValueState periodState = (MutableStringState) fourth;
                // A weekly repeat with no days chosen defaults to the start date's weekday; a
                // start date on a Tuesday sets the list to just TUESDAY.
                if (((RepeatPeriod) periodState.getValue()) == RepeatPeriod.WEEKLY && ((List) daysState.getValue()).isEmpty()) {
                    daysState.setValue(CoroutineUtils.singletonList(((LocalDate) startDateState.getValue()).getDayOfWeek()));
                }
                // For any period other than NEVER, a date earlier than the start date is moved up
                // to it. A date equal to or after the start date is kept.
                if (((RepeatPeriod) periodState.getValue()) != RepeatPeriod.NEVER && ((LocalDate) dateState.getValue()).isBefore((LocalDate) startDateState.getValue())) {
                    dateState.setValue((LocalDate) startDateState.getValue());
                }
                obj2 = unit;
            }
        }
        return obj2;
    }
}
