/*
 * Abstract base that gives subclasses one mutable int count, starting at 0.
 */
package unnamed;

public abstract class Counter {



    public int count;

}
