/*
 * Computes start offsets for a row of item sizes and writes them into outPositions, which needs at
 * least sizes.length slots. Mode 0 packs the items against the end of totalSize, and any other
 * mode packs them from zero.
 */
package unnamed;

public final class Arrangement implements Arranger {
   public final int mode;

   public Arrangement(int mode) {
      this.mode = mode;
   }

   @Override
   public final void arrange(int totalSize, Container container, int[] sizes, int[] outPositions) {
      int mode = this.mode;
      int outIndex = 0;
      int offset = 0;
      int sizeIndex = 0;
      switch(mode) {
         case 0:
            // Bottom: start so that the last item ends at totalSize
            int position = totalSize;

            // Subtracting every size gives the first start. For example, totalSize 100 with sizes
            // 20 and 30 gives positions 50 and 70, and sizes summing past totalSize give a
            // negative start.
            for(int size : sizes) {
               position -= size;
            }

            for(int size : sizes) {
               outPositions[outIndex] = position;
               position += size;
               ++outIndex;
            }
            break;
         default:
            int length = sizes.length;

            for(int topIndex = 0; sizeIndex < length; ++topIndex) {
               int size = sizes[sizeIndex];
               outPositions[topIndex] = offset;
               offset += size;
               ++sizeIndex;
            }
      }
   }
   @Override
   public final String toString() {
      switch(this.mode) {
         case 0:
            return "Arrangement#Bottom";
         default:
            return "Arrangement#Top";
      }
   }
}
