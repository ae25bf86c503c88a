/*
 * q0 reuses its argument when it is already an xo2 and creates one otherwise, then sets c to a new
 * jf0 wrapping sourceState.
 */
package unnamed;

public final class ComposeNodeFactory extends fw1 implements z82 {

    public vm sourceState;

    @Override
    public final Object q0(Object object) {
        xo2 p = object instanceof xo2 ? (xo2) object : null;
        if (p == null) {
            p = new xo2();
        }
        p.c = new jf0(this.sourceState);
        return p;
    }
}
