/*
 * Single-method contract: an implementation supplies its SerialDescriptor on request.
 */
package unnamed;

public interface Serializer {
   public SerialDescriptor getDescriptor();
}
