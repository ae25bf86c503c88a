package unnamed;

/**
 * Modifier chain. foldIn walks the elements with an accumulator, and any tests them with a
 * predicate.
 */
public interface ComposeModifier {

    // Chaining with the empty modifier leaves this one unchanged
    default ComposeModifier then(ComposeModifier other) {
        if (other == Modifiers.Empty) return this;
        // Only other is checked, so an empty this is still wrapped together with a non-empty
        // other.
        return new CombinedModifier(this, other);
    }

    Object foldIn(ComposeLambda2 operation, Object initial);
    boolean any(Function1 predicate);

}
