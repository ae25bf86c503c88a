package unnamed;

import org.galvotec.gshockGoogleSync.data.repository.GShockRepository;

/**
 * Holds stage plus message in one cell, exposed read-only through stateStore. It starts at INITIAL
 * with no message.
 */
public final class ErrorAwareStateHolder implements ScreenStateListener {
    public final ValueCell stateFlow;
    public final ReadOnlyCell stateStore;

    public ErrorAwareStateHolder() {
        ValueCell cell = DateMath.createCell(new ScreenState(ScreenStage.INITIAL, null));
        this.stateFlow = cell;
        this.stateStore = new ReadOnlyCell(cell);
    }

    @Override
    public final void onError(String str) {
        ValueCell cell = this.stateFlow;
        // Compare-and-set retry: if another thread changes the value between read and set, the new
        // state is rebuilt from the fresh value.
        while (true) {
            Object value = cell.getValue();
            ((ScreenState) value).getClass();
            // Only onError replaces the message. The other transitions keep it, so an error
            // message stays after leaving ERROR.
            if (cell.compareAndSet(value, new ScreenState(ScreenStage.ERROR, str))) {
                return;
            }
        }
    }

    @Override
    public final void onContentSelector(GShockRepository repository) {
        // The repository is only checked for null, not stored.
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
        ValueCell cell = this.stateFlow;
        while (true) {
            Object value = cell.getValue();
            String str = ((ScreenState) value).message;
            if (cell.compareAndSet(value, new ScreenState(stage, str))) {
                return;
            }
        }
    }
}
