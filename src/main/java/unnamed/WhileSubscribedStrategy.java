/*
 * Value holding a non-negative replay expiration in milliseconds; two strategies are equal when
 * their expirations match.
 */
package unnamed;

public final class WhileSubscribedStrategy {

    public final long replayExpirationMillis;

    public WhileSubscribedStrategy(long replayExpiration) {
        replayExpirationMillis = replayExpiration;
        // A negative value is reported through fail, and 0 is accepted.
        if (!(replayExpiration >= 0)) {
            IllegalStateLogger.fail("replayExpiration(", replayExpiration, " ms) cannot be negative");
            throw null;
        }
    }


    @Override public final boolean equals(Object other) {
        if (other instanceof WhileSubscribedStrategy) {
            var that = (WhileSubscribedStrategy) other;
            return this.replayExpirationMillis == that.replayExpirationMillis;
        }
        return false;
    }

    @Override public final int hashCode() {
        var prime = 31;
        var result = Long.hashCode(0L);
        // Long.hashCode(0L) is 0, so the result is just the expiration's own hash.
        result = prime * result + Long.hashCode(this.replayExpirationMillis);
        return result;
    }

    @Override public final String toString() {
        var list = new ListBuilder(2);
        // Long.MAX_VALUE is left out, giving "SharingStarted.WhileSubscribed()", while 5000 gives
        // "SharingStarted.WhileSubscribed(replayExpiration=5000ms)".
        if (this.replayExpirationMillis < Long.MAX_VALUE) {
            list.add("replayExpiration=" + this.replayExpirationMillis + "ms");
        }
        return "SharingStarted.WhileSubscribed(" + CollectionStrings.joinToString(CoroutineUtils.build(list), null, null, null, null, 63) + ")";
    }
}
