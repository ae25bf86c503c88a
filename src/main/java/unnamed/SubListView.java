/*
 * Exposes a window of a g0 list by index arithmetic over the source, storing only offset and
 * length.
 */
package unnamed;

import java.util.List;

// Read-only view of the range [offset, offset + length) of another list.
public final class SubListView extends a0 {
    public final int length;
    public final int offset;
    public final g0 source;

    public SubListView(g0 source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        s91.l(fromIndex, toIndex, source.b());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int b() {
        return length;
    }

    @Override
    public final Object get(int index) {
        s91.j(index, length);
        // Index 3 in a view at offset 5 reads source.get(8).
        return source.get(offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        s91.l(fromIndex, toIndex, length);
        // Offsets are added to this view's offset, so the new view reads the source directly. A
        // view at offset 5 given subList(2, 4) becomes a view over source indices 7 and 8.
        return new SubListView(source, offset + fromIndex, offset + toIndex);
    }
}
