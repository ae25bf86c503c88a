/*
 * Forwards handwriting gesture calls to an optional target held by the base class, and turns a
 * missing target into a quiet no-op.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingGestureDelegate extends GestureDelegateBase {
    public HandwritingGestureDelegate(HandwritingTarget delegate, GestureTargetInfo gestureTarget) {
        super(delegate, gestureTarget);
    }

    /**
     * With no target the consumer is never called, so a caller waiting for a result code receives
     * none.
     */
    @Override
    public final void performHandwritingGesture(HandwritingGesture gesture, Executor executor, IntConsumer consumer) {
        HandwritingTarget delegate = this.delegate;
        if (delegate != null) {
            delegate.performHandwritingGesture(gesture, executor, consumer);
        }
    }

    /**
     * Returns false when there is no target, the same answer as a declined preview.
     */
    @Override
    public final boolean previewHandwritingGesture(PreviewableHandwritingGesture gesture, CancellationSignal cancellationSignal) {
        HandwritingTarget delegate = this.delegate;
        return delegate != null && delegate.previewHandwritingGesture(gesture, cancellationSignal);
    }
}
