/*
 * Abstract subclass of IntKeyedBase that only passes its int index up to the superclass
 * constructor.
 */
package unnamed;

public abstract class AbstractIntKeyedState extends IntKeyedBase {

    public AbstractIntKeyedState(int index) {
        super(index);
    }
}
