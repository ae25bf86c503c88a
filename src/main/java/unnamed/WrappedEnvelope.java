/*
 * BaseEnvelope subclass that adds nothing and passes the source straight to its superclass.
 */
package unnamed;

public final class WrappedEnvelope extends BaseEnvelope {
    public WrappedEnvelope(EnvelopeSource source) {
        super(source);
    }
}
