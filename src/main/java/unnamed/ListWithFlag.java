/*
 * Carries a list together with a flag named complete, both set once in the constructor.
 */
package unnamed;

import java.util.List;

public final class ListWithFlag {
    public final boolean complete;
    public final List items;

    public ListWithFlag(List items, boolean complete) {
        this.items = items;
        this.complete = complete;
    }
}
