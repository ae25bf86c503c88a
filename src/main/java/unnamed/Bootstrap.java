/*
 * Loading the class creates a StaticEntry with argument 0 and keeps no reference to it.
 */
package unnamed;

public final class Bootstrap {

    static {
        new StaticEntry(0);
    }

}
