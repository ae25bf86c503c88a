/*
 * Value holder with a fixed name and a mutable text, flag and layout cache. equals and hashCode
 * both cover all four fields, while toString shows only the cache and the flag.
 */
package unnamed;

public final class TextSubstitution {
    public final String name;
    public String text;
    public boolean isShowingSubstitution;
    public r82 layoutCache;

    public TextSubstitution(String str, String str2) {
        this.name = str;
        this.text = str2;
        this.isShowingSubstitution = false;
        this.layoutCache = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSubstitution)) {
            return false;
        }
        TextSubstitution other = (TextSubstitution) obj;
        if (!oh1.i(this.name, other.name)) {
            return false;
        }
        if (!oh1.i(this.text, other.text)) {
            return false;
        }
        if (this.isShowingSubstitution != other.isShowingSubstitution) {
            return false;
        }
        if (!oh1.i(this.layoutCache, other.layoutCache)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // name.hashCode() is called directly, so hashing needs a non-null name; because text, flag
        // and cache can change, an instance mutated after being put in a hash-based collection
        // hashes differently and may no longer be found there.
        int hashCode = this.name.hashCode() * 31;
        int result = mg0.c(mg0.e(this.text, hashCode, 31), 31, this.isShowingSubstitution);
        r82 cache = this.layoutCache;
        // A null cache adds 0 to the hash.
        return result + (cache == null ? 0 : cache.hashCode());
    }

    @Override
    public final String toString() {
        r82 cache = this.layoutCache;
        boolean showing = this.isShowingSubstitution;
        return "TextSubstitution(layoutCache=" + cache + ", isShowingSubstitution=" + showing + ")";
    }
}
