package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Holds only a context; getCoroutineContext returns it unchanged and toString prints it.
 */
public final class CoroutineScopeImpl implements CoroutineScope {
    public final CoroutineContext context;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
