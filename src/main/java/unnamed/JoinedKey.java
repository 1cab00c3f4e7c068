/*
 * Value key pairing a non-null Integer with any object, and comparing both parts for equality.
 */
package unnamed;

public final class JoinedKey {
    public final Integer left;
    public final Object right;

    public JoinedKey(Integer left, Object right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof JoinedKey)) return false;
        JoinedKey other = (JoinedKey) object;
        // left is dereferenced here and in hashCode, so it must be non-null.
        if (!this.left.equals(other.left)) return false;
        if (!Objects2.areEqual(this.right, other.right)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int leftHash = 31 * this.left.hashCode();
        Object right = this.right;
        // An enum contributes its ordinal and null contributes 0; left 2 with a null right hashes
        // to 31*2+0 = 62, and a right enum of ordinal 3 gives 65.
        int rightHash = right instanceof Enum ? ((Enum) right).ordinal() : right != null ? right.hashCode() : 0;
        return rightHash + leftHash;
    }

    @Override
    public final String toString() {
        return "JoinedKey(left=" + this.left + ", right=" + this.right + ')';
    }
}
