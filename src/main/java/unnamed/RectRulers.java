/*
 * Groups four eb1 rulers, one per side, either named by a string or combined from an array of
 * other groups. The array form builds each side's ruler from the matching side of every element.
 * It wraps the start and top lists in pm3 and the end and bottom lists in db1. The named form
 * gives each side an eb1 with no source. type records which form was used and only changes how
 * toString prints.
 */
package unnamed;

import java.io.Serializable;

public final class RectRulers {

    public final int type;
    public final Serializable source;
    public final eb1 startRuler;
    public final eb1 endRuler;
    public final eb1 topRuler;
    public final eb1 bottomRuler;

    // Combines the rulers of all given sets.
    public RectRulers(RectRulers[] rulers) {
        // source keeps the caller's array reference, and the loops read it back through
        // this.source. A null array fails at rulers.length, a null element fails when its ruler is
        // read, and an empty array gives each side an empty list.
        this.type = 0;
        this.source = rulers;
        int startCount = rulers.length;
        eb1[] startRulers = new eb1[startCount];
        for (int i = 0; i < startCount; i++) {
            startRulers[i] = ((RectRulers[]) this.source)[i].startRuler();
        }
        // Start and top use eb1 with first argument 1 over pm3 with flags 1 and 0. End and bottom
        // use first argument 0 over db1 with flags 1 and 0. These first arguments match those the
        // named constructor gives each side.
        pm3 startSource = new pm3(startRulers, 1);
        this.startRuler = new eb1(1, startSource);
        int endCount = ((RectRulers[]) this.source).length;
        eb1[] endRulers = new eb1[endCount];
        for (int i = 0; i < endCount; i++) {
            endRulers[i] = ((RectRulers[]) this.source)[i].endRuler();
        }
        this.endRuler = new eb1(0, new db1(endRulers, 1));
        int topCount = ((RectRulers[]) this.source).length;
        eb1[] topRulers = new eb1[topCount];
        for (int i = 0; i < topCount; i++) {
            topRulers[i] = ((RectRulers[]) this.source)[i].topRuler();
        }
        pm3 topSource = new pm3(topRulers, 0);
        this.topRuler = new eb1(1, topSource);
        int bottomCount = ((RectRulers[]) this.source).length;
        eb1[] bottomRulers = new eb1[bottomCount];
        for (int i = 0; i < bottomCount; i++) {
            bottomRulers[i] = ((RectRulers[]) this.source)[i].bottomRuler();
        }
        this.bottomRuler = new eb1(0, new db1(bottomRulers, 0));
    }

    public final eb1 bottomRuler() {
        int type = this.type;
        return this.bottomRuler;
    }

    public final eb1 startRuler() {
        int type = this.type;
        return this.startRuler;
    }

    public final eb1 topRuler() {
        int type = this.type;
        return this.topRuler;
    }

    public final eb1 endRuler() {
        int type = this.type;
        return this.endRuler;
    }

    @Override
    public final String toString() {
        int type = this.type;
        Serializable source = this.source;
        switch (type) {
            case 0:
                // wi.f0 formats the array between the prefix innermostOf( and the suffix ).
                return wi.f0((RectRulers[]) source, "innermostOf(", ")", null, 57);
            default:
                // The cast to String holds because only the named constructor sets type 1.
                return mg0.j("RectRulers(", (String) source, ")");
        }
    }

    public RectRulers(String name) {
        this.type = 1;
        this.source = name;
        // Named rulers start with a null second argument, keeping the same first argument per side
        // as the array form.
        this.startRuler = new eb1(1, null);
        this.endRuler = new eb1(0, null);
        this.topRuler = new eb1(1, null);
        this.bottomRuler = new eb1(0, null);
    }
}
