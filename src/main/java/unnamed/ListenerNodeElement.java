/*
 * Equality and hashing depend only on the listener, so the element counts as unchanged while the
 * same listener instance is supplied.
 */
package unnamed;

/** Element whose node holds {@link #listener}; a changed listener is swapped into the node. */
final class ListenerNodeElement extends lw1 {

    public final b41 listener;

    public ListenerNodeElement(b41 function1) {
        this.listener = function1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListenerNodeElement)) {
            return false;
        }
        // Listeners are compared by reference, so two distinct but equal listener objects make the
        // elements unequal.
        return ((ListenerNodeElement) obj).listener == this.listener;
    }

    @Override
    public final fw1 f() {
        bc0 node = new bc0();
        node.i0 = this.listener;
        return node;
    }

    @Override
    public final void g(fw1 fw) {
        bc0 node = (bc0) fw;
        b41 current = node.i0;
        b41 updated = this.listener;
        // O0 runs only when a different instance arrives; passing the same listener leaves the
        // node untouched.
        if (updated != current) {
            node.i0 = updated;
            node.O0();
        }
    }

    @Override
    public final int hashCode() {
        // Equal references always give equal hash codes, so this stays consistent with the
        // reference-based equals.
        return listener.hashCode();
    }
}
