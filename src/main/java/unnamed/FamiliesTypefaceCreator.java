/*
 * Creates a Typeface from one font-family object by calling Typeface.createFromFamiliesWithDefault
 * through reflection. getCreateMethod finds that declared method for an array of the given family
 * class and makes it accessible. createTypeface expects the inherited createMethod and elementType
 * to be that method and that class. It wraps its argument in a one-element array and invokes the
 * method statically with "sans-serif" and two -1 ints.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamiliesTypefaceCreator extends TypefaceCreator {
    @Override
    public final Typeface createTypeface(Object familyFontImpl) {
        Class familyBuilderImplClass = this.elementType;
        Method method = createMethod;

        try {
            // The array's component type must be the runtime family class; otherwise invoke
            // rejects the argument with IllegalArgumentException.
            Object families = Array.newInstance(familyBuilderImplClass, 1);
            Array.set(families, 0, familyFontImpl);
            Object[] args = new Object[4];
            args[0] = families;
            args[1] = "sans-serif";
            args[2] = -1;
            args[3] = -1;

            families = method.invoke(null, args);
            return (Typeface) families;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getCreateMethod(Class familyBuilderImplClass) throws NoSuchMethodException {
        // getDeclaredMethod needs the exact array class, so it is taken from a throwaway
        // one-element instance.
        Class familiesArrayClass = Array.newInstance(familyBuilderImplClass, 1).getClass();
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", familiesArrayClass, String.class, Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }
}
