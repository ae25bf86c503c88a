/*
 * Shared descriptor for kotlin.Nothing with kind NOTHING and no elements.
 */
package unnamed;

public final class NothingSerialDescriptor implements SerialDescriptor {



    public static final NothingSerialDescriptor INSTANCE = new NothingSerialDescriptor();

    @Override
    public final String getSerialName() {
        return "kotlin.Nothing";
    }

    @Override
    public final SerialKind getKind() {
        return SerialKinds.NOTHING;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // Every index throws, since the element count is 0.
        throw new IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements");
    }

    @Override
    public final boolean equals(Object other) {
        // Only the very same instance counts as equal.
        return this == other;
    }

    @Override
    public final int hashCode() {
        // The hash is NOTHING's hash times 31 plus a fixed offset.
        return SerialKinds.NOTHING.hashCode() * 31 -1818355776;
    }

    @Override
    public final String toString() {
        return "NothingSerialDescriptor";
    }

}
