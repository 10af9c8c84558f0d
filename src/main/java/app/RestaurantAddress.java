/*
 * Pairs a name with an address as a TypedEntry whose type is always Template. Equality and hashing
 * use both fields and treat null as an ordinary value, so two entries with the same null fields
 * are equal.
 */
package app;

final class RestaurantAddress extends TypedEntry {
    String name;

    String address;

    protected RestaurantAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    protected final TypedEntry.Type getType() {
        return TypedEntry.Type.Template;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass comparison instead of instanceof means a subclass instance never equals a
        // RestaurantAddress.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RestaurantAddress other = (RestaurantAddress) obj;
        String address = this.address;
        if (address != null ? !address.equals(other.address) : other.address != null) {
            return false;
        }
        String name = this.name;
        String otherName = other.name;
        if (name != null) {
            return name.equals(otherName);
        }
        return otherName == null;
    }

    @Override
    public final int hashCode() {
        String address = this.address;
        int i = 0;
        // Combines as 31 times the address hash plus the name hash, with null counting as 0: for
        // address null and name "a" the result is 0 + 97 = 97.
        int result = (address != null ? address.hashCode() : 0) * 31;
        String name = this.name;
        if (name != null) {
            i = name.hashCode();
        }
        return result + i;
    }
}
