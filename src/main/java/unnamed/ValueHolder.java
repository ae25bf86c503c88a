/*
 * Pairs a replaceable Settings2 state with the Palette read from Defaults at construction.
 */
package unnamed;

public final class ValueHolder {
   public Settings2 state;
   public final Palette fallback;

   public ValueHolder(Settings2 state) {
      Palette palette = Defaults.palette;
      this.state = state;
      this.fallback = palette;
   }
}
