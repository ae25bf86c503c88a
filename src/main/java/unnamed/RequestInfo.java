/*
 * Pairs a request's Bounds with the continuation waiting on it, and renders both for debugging.
 */
package unnamed;

public final class RequestInfo {
    public final Bounds bounds;
    public final RequestContinuation continuation;

    public RequestInfo(Bounds bounds, RequestContinuation requestContinuation) {
        this.bounds = bounds;
        this.continuation = requestContinuation;
    }

    @Override
    public final String toString() {
        RequestContinuation requestContinuation = this.continuation;
        RequestTag requestTag = (RequestTag) requestContinuation.context.get(RequestTag.KEY);
        String str = requestTag != null ? requestTag.label : null;
        int hashCode = hashCode();
        Radix.checkRadix(16);
        // The identity hash is printed in base 16 after "Request@".
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        // Without a RequestTag in the continuation's context the body opens with "(", otherwise
        // StringConcat.join puts the bracketed tag label in front.
        String prefix = str != null ? StringConcat.join("[", str, "](") : "(";
        return "Request@" + num + prefix + "currentBounds()=" + this.bounds.getCurrent() + ", continuation=" + requestContinuation + ")";
    }
}
