/*
 * Holds the current screen state in a MutableStateFlow that starts at stage INITIAL with a null
 * message, and exposes it read-only through stateStore. Listener callbacks move the stage. onError
 * replaces both the stage and the message, while the other callbacks go through setState and keep
 * the message. For example, after onError("x") and then onRunActions(), the state is RUN_ACTIONS
 * with message "x". Each update reads the value and retries compareAndSet until no other writer
 * changed it in between.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;
import org.galvotec.gshockGoogleSync.ui.ScreenStage;
import org.galvotec.gshockGoogleSync.ui.ScreenState;
import org.galvotec.gshockGoogleSync.ui.ScreenStateListener;

public final class ErrorAwareStateHolder implements ScreenStateListener {
    public final MutableStateFlow<ScreenState> stateFlow;
    public final StateFlow<ScreenState> stateStore;

    public ErrorAwareStateHolder() {
        MutableStateFlow<ScreenState> cell = StateFlowKt.MutableStateFlow(new ScreenState(ScreenStage.INITIAL, null));
        this.stateFlow = cell;
        // stateStore is a read-only view of the same cell, so it reflects every update made
        // through stateFlow.
        this.stateStore = FlowKt.asStateFlow(cell);
    }

    @Override
    public final void onError(String str) {
        MutableStateFlow<ScreenState> cell = this.stateFlow;
        while (true) {
            ScreenState value = cell.getValue();
            ((ScreenState) value).getClass();
            // compareAndSet fails if another thread replaced the value after getValue, and the
            // loop then re-reads and tries again, so no concurrent update is lost.
            if (cell.compareAndSet(value, new ScreenState(ScreenStage.ERROR, str))) {
                return;
            }
        }
    }

    @Override
    public final void onContentSelector(GShockRepository repository) {
        // getClass throws NullPointerException on a null repository; apart from that check the
        // repository is not used.
        repository.getClass();
        setState(ScreenStage.CONTENT_SELECTOR);
    }

    @Override
    public final void onInitial() {
        setState(ScreenStage.INITIAL);
    }

    @Override
    public final void onRunActions() {
        setState(ScreenStage.RUN_ACTIONS);
    }

    @Override
    public final void onPreConnection() {
        setState(ScreenStage.PRE_CONNECTION);
    }

    @Override
    public final void onMainNavigation() {
        setState(ScreenStage.MAIN_NAVIGATION);
    }

    // Switches the stage while keeping the current message.
    public final void setState(ScreenStage stage) {
        MutableStateFlow<ScreenState> cell = this.stateFlow;
        while (true) {
            ScreenState value = cell.getValue();
            String str = ((ScreenState) value).message;
            // The message is read from the same snapshot that compareAndSet checks, so a retry
            // picks up any message written in the meantime.
            if (cell.compareAndSet(value, new ScreenState(stage, str))) {
                return;
            }
        }
    }
}
