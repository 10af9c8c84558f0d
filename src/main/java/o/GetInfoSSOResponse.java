/*
 * Lists five value kinds and maps an exact constant name back to its constant.
 */
package o;

enum GetInfoSSOResponse {
    TypeString,
    TypeInteger,
    TypeDouble,
    TypeLong,
    TypeBoolean;
    
    private static final GetInfoSSOResponse[] ALL_TYPES = {TypeString, TypeInteger, TypeDouble, TypeLong, TypeBoolean};

    /**
     * Matching is case-sensitive through String.equals, so "typestring", any unknown name or null
     * all return null instead of throwing as Enum.valueOf would.
     */
    protected static GetInfoSSOResponse fromName(String str) {
        if (TypeString.name().equals(str)) {
            return TypeString;
        }
        if (TypeInteger.name().equals(str)) {
            return TypeInteger;
        }
        if (TypeDouble.name().equals(str)) {
            return TypeDouble;
        }
        if (TypeLong.name().equals(str)) {
            return TypeLong;
        }
        if (TypeBoolean.name().equals(str)) {
            return TypeBoolean;
        }
        return null;
    }
}
