/*
 * Hands out the shared SerializerRegistry instance as this provider's Serializer.
 */
package unnamed;

public final class SerializerProvider {
   public final Serializer serializer() {

      return SerializerRegistry.INSTANCE;
   }
}
