/*
 * Value pair of a back callback and an optional owner, with equality, hashing and text all built
 * from both fields.
 */
package unnamed;

public final class OnBackPressedCallbackInfo extends InfoBase {

    public final BackCallback callback;
    public final CallbackOwner owner;

    public OnBackPressedCallbackInfo(BackCallback callback, CallbackOwner owner) {
        // getClass throws when callback is null, so a callback is required while owner may be
        // null.
        callback.getClass();
        this.callback = callback;
        this.owner = owner;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnBackPressedCallbackInfo)) {
            return false;
        }
        var that = (OnBackPressedCallbackInfo) other;
        // areEqual is used for both fields, so two pairs whose owners are both null still compare
        // equal.
        if (!(KotlinHelpers.areEqual(this.callback, that.callback))) {
            return false;
        }
        if (!(KotlinHelpers.areEqual(this.owner, that.owner))) {
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        var result = this.callback.hashCode();
        var owner = this.owner;
        var owner2 = owner == null ? 0 : owner.hashCode();
        // A null owner counts as 0, so the result is then the callback's hash times 31; a callback
        // hash of 2 gives 62.
        return result * 31 + owner2;
    }

    @Override public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ")";
    }
}
