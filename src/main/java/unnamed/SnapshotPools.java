/*
 * Static holder filled once at class load: pool is an x63 built with 4, and poolArray starts as an
 * empty volatile array, so a replacement array becomes visible to other threads.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SnapshotPools {
    public final static x63 pool;

    public volatile static x63[] poolArray;

    static {
        x63 snapshotRecordPool = new x63(4);
        new ThreadLocal<>();
        pool = snapshotRecordPool;
        new ArrayList<>();
        poolArray = new x63[0];
    }
}
