/*
 * Subclass of t91 adding a zd1 field and two mutable boolean flags.
 */
package unnamed;

public final class MeasureStateHolder extends t91 {
    public zd1 lineInfo;

    public boolean isMultiline;
    public boolean isCollapsed;

    public MeasureStateHolder(int i) {
        super(i);
    }
}
