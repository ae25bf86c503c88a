/*
 * Value describing a typeface lookup by family, weight, style, synthesis and a resource-loader
 * cache key. equals and hashCode cover all five fields. toString prints style and synthesis by
 * name rather than by number.
 */
package unnamed;

public final class TypefaceRequest {
    public final int fontStyle;

    public final int fontSynthesis;

    public final FontFamilySpec fontFamily;

    public final WeightSpec fontWeight;

    public final Object resourceLoaderCacheKey;

    public TypefaceRequest(FontFamilySpec fontFamily, WeightSpec fontWeight, int fontStyle, int fontSynthesis, Object resourceLoaderCacheKey) {
        this.fontFamily = fontFamily;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        this.resourceLoaderCacheKey = resourceLoaderCacheKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypefaceRequest)) {
            return false;
        }
        TypefaceRequest typefaceRequest = (TypefaceRequest) obj;
        // Family, weight and cache key are compared through Intrinsics.areEqual, and style and
        // synthesis as plain ints; any one difference makes the requests unequal.
        if (!Intrinsics.areEqual(this.fontFamily, typefaceRequest.fontFamily) || !Intrinsics.areEqual(this.fontWeight, typefaceRequest.fontWeight) || this.fontStyle != typefaceRequest.fontStyle || this.fontSynthesis != typefaceRequest.fontSynthesis || !Intrinsics.areEqual(this.resourceLoaderCacheKey, typefaceRequest.resourceLoaderCacheKey)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        FontFamilySpec family = this.fontFamily;

        // A null family contributes 0, but fontWeight is dereferenced for its weight and must be
        // non-null here. Example: null family and weight 400 give (0 + 400) * 31 = 12400. Style
        // and then synthesis are mixed in with HashUtils.mixInt, and the cache key's hash, or 0
        // when it is null, is added last.
        int hashCode = (((family == null ? 0 : family.hashCode()) * 31) + this.fontWeight.weight) * 31;
        Object cacheKey = this.resourceLoaderCacheKey;
        return (cacheKey != null ? cacheKey.hashCode() : 0) + HashUtils.mixInt(this.fontSynthesis, HashUtils.mixInt(this.fontStyle, hashCode, 31), 31);
    }

    public final String toString() {
        String str;
        String str2;
        StringBuilder sb = new StringBuilder("TypefaceRequest(fontFamily=");
        sb.append(this.fontFamily);
        sb.append(", fontWeight=");
        sb.append(this.fontWeight);
        sb.append(", fontStyle=");
        int i = this.fontStyle;
        // Style 0 prints as Normal and 1 as Italic; any other value, for example 2, prints as
        // Invalid.
        if (i == 0) {
            str = "Normal";
        } else {
            str = i == 1 ? "Italic" : "Invalid";
        }
        sb.append((Object) str);
        sb.append(", fontSynthesis=");
        int i2 = this.fontSynthesis;
        // Synthesis 0, 1, 2 and 65535 print as None, Weight, Style and All; any other value, for
        // example 3, prints as Invalid.
        if (i2 == 0) {
            str2 = "None";
        } else if (i2 == 1) {
            str2 = "Weight";
        } else if (i2 == 2) {
            str2 = "Style";
        } else {
            str2 = i2 == 65535 ? "All" : "Invalid";
        }
        sb.append((Object) str2);
        sb.append(", resourceLoaderCacheKey=");
        sb.append(this.resourceLoaderCacheKey);
        sb.append(')');
        return sb.toString();
    }
}
