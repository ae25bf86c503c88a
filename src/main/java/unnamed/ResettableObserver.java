package unnamed;

public final class ResettableObserver extends hl {
    public CancellableHandle disposable;

    @Override
    public final void b(Throwable th) {
        // Rethrows th as it is, without wrapping it, even when it is checked.
        throw sneakyThrow(th);
    }

    @Override
    public final void a() {
        // Drops the held handle so it is no longer referenced.
        this.disposable = null;
    }

    // Rethrows any throwable without having to declare it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
