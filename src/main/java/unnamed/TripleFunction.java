/*
 * Declares a Kotlin function type that combines three values into one result.
 */
package unnamed;

public interface TripleFunction extends kotlin.Function {
    Object combine(Object param1, Object param2, Object param3);
}
