package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WidgetUpdateTask implements Runnable {

    public final int mode;
    public final Context context;

    public WidgetUpdateTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Context context = this.context;
        // Mode 0 only hands off to a new executor. Any other mode does the work on the calling
        // thread.
        switch (i) {
            case 0:
                // Re-run this task in mode 1 on a single background thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new WidgetUpdateTask(context, 1));
                // A new pool is built on every mode 0 run. It has no core threads, at most one
                // worker, zero keep-alive and an unbounded queue.
                break;
            default:
                // The public entry of the same write: an inline executor, no diagnostics, not forced.
                ProfileInstaller.writeProfile(context);
                break;
        }
    }
}
