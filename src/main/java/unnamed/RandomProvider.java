/*
 * Hands out Random instances taken from a Pool built with 4; getClass() throws on a null entry.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource {

    public final Pool randoms = new Pool(4);

    @Override
    public final Random getRandom() {
        Object oBorrow = this.randoms.get();
        oBorrow.getClass();
        return (Random) oBorrow;
    }
}
