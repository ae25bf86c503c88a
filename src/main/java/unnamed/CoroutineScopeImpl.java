package unnamed;

/**
 * Holds only a context; g returns it unchanged and toString prints it.
 */
public final class CoroutineScopeImpl implements ye0 {
    public final pe0 context;

    public CoroutineScopeImpl(pe0 coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    public final pe0 g() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
