/*
 * Gives a java.lang.Class Kotlin-style qualified and simple names without full reflection. Each
 * name is looked up through KotlinHelpers first and falls back to the Java name when the lookup
 * returns null. Arrays of primitives take the component's looked-up name plus "Array", and other
 * arrays take "Array" or "kotlin.Array". Equality and hashing compare the results of
 * InfoBase.javaObjectType for both sides, not the raw class. The static block fills classIds from
 * a fixed list of function classes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class ClassReferenceImpl implements ClassContainer, ClassType, Classifier {


    /**
     * Maps each of the 23 listed function classes to its position in the list: Producer to 0,
     * ComposeLambda2 to 2 and Lambda22 to 22.
     */
    public static final Map classIds;
    public final Class jClass;

    public ClassReferenceImpl(Class jClass) {
        jClass.getClass();
        this.jClass = jClass;
    }

    @Override public final Class getJClass() {
        return jClass;
    }

    /**
     * Anonymous and local classes have no qualified name and give null. For a primitive array, the
     * component's looked-up name gets "Array" appended. Any other array, or a primitive whose
     * lookup finds nothing, yields "kotlin.Array".
     */
    public final String getQualifiedName() {
        var jClass = this.jClass;
        jClass.getClass();
        if (jClass.isAnonymousClass() || jClass.isLocalClass()) {
            return null;
        }
        if (!jClass.isArray()) {
            var name = KotlinHelpers.qualifiedNameOf(jClass.getName());
            return name == null ? jClass.getCanonicalName() : name;
        }
        var componentType = jClass.getComponentType();
        var name2 = componentType.isPrimitive() ? KotlinHelpers.qualifiedNameOf(componentType.getName()) : null;
        return name2 == null ? "kotlin.Array" : name2.concat("Array");
    }

    /**
     * Anonymous classes give null. A local class drops the prefix made of its enclosing method or
     * constructor name plus "$". With neither present, it drops everything up to the first "$",
     * and keeps the whole simple name when there is no "$".
     */
    public final String getSimpleName() {
        var jClass = this.jClass;
        jClass.getClass();
        if (jClass.isAnonymousClass()) return null;

        if (jClass.isLocalClass()) {
            var simpleName = jClass.getSimpleName();
            var enclosingMethod = jClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                return StringUtils.substringAfter(simpleName, enclosingMethod.getName() + "$");
            }
            var enclosingConstructor = jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils.substringAfter(simpleName, enclosingConstructor.getName() + "$");
            }
            var index = StringUtils.indexOf(simpleName, '$', 0, 6);
            return index == -1 ? simpleName : simpleName.substring(index + 1, simpleName.length());
        }

        if (!jClass.isArray()) {
            var name = KotlinHelpers.simpleNameOf(jClass.getName());
            return name == null ? jClass.getSimpleName() : name;
        }
        var componentType = jClass.getComponentType();
        var name2 = componentType.isPrimitive() ? KotlinHelpers.simpleNameOf(componentType.getName()) : null;
        return name2 == null ? "Array" : name2.concat("Array");
    }

    @Override public final boolean equals(Object other) {
        if (other instanceof ClassReferenceImpl that) {
            return InfoBase.javaObjectType(this).equals(InfoBase.javaObjectType(that));
        }
        return false;
    }

    @Override public final int hashCode() {
        return InfoBase.javaObjectType(this).hashCode();
    }

    @Override public final String toString() {
        // The suffix marks that the string comes from the bare Java class rather than from Kotlin
        // reflection.
        return jClass + " (Kotlin reflection is not available)";
    }

    static {
        Iterable functionClasses = CoroutineUtils.listOf(new Class[]{Producer.class, Lambda1.class, ComposeLambda2.class,
                Lambda3.class, Lambda4.class, Lambda5.class, Lambda6.class, Lambda7.class, Lambda8.class, Lambda9.class,
                Lambda10.class, Lambda11.class, Lambda12.class, Lambda13.class, Lambda14.class, Lambda15.class,
                Lambda16.class, Lambda17.class, Lambda18.class, Lambda19.class, Lambda20.class, Lambda21.class,
                Lambda22.class});
        // Capacity comes from the collection's size, with 10 used when no size is known.
        var pairs = new ArrayList(CollectionSizes.sizeOrDefault(functionClasses, 10));
        var index = 0;
        for (var o : functionClasses) {
            var it = index++;
            // The index turns negative only after wrapping past Integer.MAX_VALUE, and that case
            // is reported through throwIndexOverflow.
            if (it < 0) {
                CoroutineUtils.throwIndexOverflow();
                throw null;
            }
            var kClass = (Class) o;
            Integer position = it;
            pairs.add(new Pair(kClass, position));
        }

        classIds = MapUtils.toMap(pairs);
    }
}
