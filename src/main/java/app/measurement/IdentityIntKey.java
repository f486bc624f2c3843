/*
 * A key that pairs an object, compared by identity rather than by equals, with an int.
 */
package app.measurement;

public final class IdentityIntKey {
    public final Object ref;
    public final int number;

    public IdentityIntKey(Object ref, int number) {
        this.ref = ref;
        this.number = number;
    }

    @Override
    public final int hashCode() {
        // identityHashCode matches the reference comparison in equals; overflow in the product
        // only spreads the hash.
        return System.identityHashCode(this.ref) * 65535 + this.number;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (!(obj instanceof IdentityIntKey)) {
            return false;
        }
        IdentityIntKey other = (IdentityIntKey) obj;
        if (this.ref != other.ref || this.number != other.number) {
            equal = false;
        }
        return equal;
    }
}
