/*
 * A mutable span that forwards its id, invalid set, modified set, write count, pending-change
 * check and apply to a delegate span, or to SpanSupport.root when the delegate is null. It keeps
 * its own read and write observers, merged at construction with the parent's. Nested spans inherit
 * those merged observers. isFirst chooses whether nesting goes straight to the delegate or adds
 * another wrapper layer, and propagateCancel decides whether dispose reaches the delegate.
 */
package unnamed;

public final class DelegatingTimeSpan extends MutableSpan {
    public final MutableSpan delegate;
    public final boolean isFirst;
    public final boolean propagateCancel;
    public ComposeBlock start;
    public ComposeBlock end;
    public final long createdTime;

    public DelegatingTimeSpan(MutableSpan delegate, ComposeBlock startBlock, ComposeBlock endBlock, boolean isFirst, boolean propagateCancel) {
        SpanLock lock = SpanSupport.lock;
        // Merge the given blocks with the delegate's, falling back to the root span's.
        ComposeBlock parentStart;
        // The root's observer is used both when there is no delegate and when the delegate has no
        // read observer of its own; the same two-case fallback applies to the write observer
        // below.
        if (delegate == null || (parentStart = delegate.getReadObserver()) == null) {
            parentStart = SpanSupport.root.readObserver;
        }
        ComposeBlock mergedStart = SpanSupport.mergeReadObservers(startBlock, parentStart, isFirst);
        ComposeBlock parentEnd;
        if (delegate == null || (parentEnd = delegate.getWriteObserver()) == null) {
            parentEnd = SpanSupport.root.writeObserver;
        }
        ComposeBlock mergedEnd = SpanSupport.mergeWriteObservers(endBlock, parentEnd);
        // The span's own id of 0 and empty invalid set go unused by the getters, which ask the
        // delegate instead.
        super(0L, IdSet.EMPTY, mergedStart, mergedEnd);
        this.delegate = delegate;
        this.isFirst = isFirst;
        this.propagateCancel = propagateCancel;
        // start and end copy the observers held after the superclass constructor runs; the
        // observer getters below return these fields.
        this.start = readObserver;
        this.end = writeObserver;
        // Records the value returned by ThreadIds.currentThreadId() at construction.
        this.createdTime = ThreadIds.currentThreadId();
    }

    public final MutableSpan getDelegate() {
        MutableSpan delegate = this.delegate;
        // Every forwarding member goes through here, so a span built with a null delegate acts on
        // the root span.
        return delegate == null ? SpanSupport.root : delegate;
    }

    @Override
    public final ModifiedSet getModified() {
        return getDelegate().getModified();
    }

    @Override
    public final MutableSpan takeNestedMutableSpan(ComposeBlock start, ComposeBlock end) {
        ComposeBlock mergedStart = SpanSupport.mergeReadObservers(start, this.start, true);
        ComposeBlock mergedEnd = SpanSupport.mergeWriteObservers(end, this.end);
        // When isFirst is false, the delegate builds its nested span with a null read observer and
        // only the merged write observer. That span is wrapped in a new DelegatingTimeSpan with
        // isFirst false and propagateCancel true, so disposing the wrapper also disposes the inner
        // span.
        return !this.isFirst ? new DelegatingTimeSpan(getDelegate().takeNestedMutableSpan(null, mergedEnd), mergedStart, mergedEnd, false, true) : getDelegate().takeNestedMutableSpan(mergedStart, mergedEnd);
    }

    @Override
    public final ApplyResult apply() {
        return getDelegate().apply();
    }

    @Override
    public final ComposeBlock getWriteObserver() {
        return this.end;
    }

    @Override
    public final long getSpanId() {
        return getDelegate().getSpanId();
    }

    @Override
    public final IdSet getInvalid() {
        return getDelegate().getInvalid();
    }

    @Override
    public final boolean hasPendingChanges() {
        return getDelegate().hasPendingChanges();
    }

    @Override
    public final int getWriteCount() {
        return getDelegate().getWriteCount();
    }

    @Override
    public final ComposeBlock activeReadObserver() {
        return this.start;
    }

    @Override
    public final void recordModified(TrackedState state) {
        getDelegate().recordModified(state);
    }

    @Override
    public final ResultNode takeNestedSpan(ComposeBlock start) {
        ComposeBlock mergedStart = SpanSupport.mergeReadObservers(start, this.start, true);
        // Mirrors takeNestedMutableSpan: a non-first span asks the delegate for a nested span with
        // no read observer and adds the merged read observer through
        // SpanSupport.wrapWithReadObserver.
        return !this.isFirst ? SpanSupport.wrapWithReadObserver(getDelegate().takeNestedSpan(null), mergedStart, true) : getDelegate().takeNestedSpan(mergedStart);
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        // Uses the delegate field, not getDelegate(), so the root span is never disposed through a
        // wrapper that was built without a delegate.
        if (this.propagateCancel) {
            MutableSpan delegate = this.delegate;
            if (delegate != null) {
                delegate.dispose();
            }
        }
    }

    @Override
    public final void recordApplyResult(ApplyResult result) {
        // Not supported on this span: Failures.unsupported is called and the following throw null
        // means the method never returns normally; the same holds for setInvalid, closeLocked,
        // releasePinnedLocked and setSpanId.
        Failures.unsupported();
        throw null;
    }

    @Override
    public final void setInvalid(IdSet invalid) {
        Failures.unsupported();
        throw null;
    }

    @Override
    public final void setWriteCount(int i) {
        getDelegate().setWriteCount(i);
    }

    @Override
    public final void closeLocked() {
        Failures.unsupported();
        throw null;
    }

    @Override
    public final void releasePinnedLocked() {
        Failures.unsupported();
        throw null;
    }

    @Override
    public final void notifyObjectsInitialized() {
        getDelegate().notifyObjectsInitialized();
    }

    @Override
    public final void setSpanId(long id) {
        Failures.unsupported();
        throw null;
    }

    @Override
    public final ComposeBlock getReadObserver() {
        return this.start;
    }
}
