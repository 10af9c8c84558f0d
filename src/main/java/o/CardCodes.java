/*
 * Exposes two MasterData values read once from FirstCode and SecondCode during class
 * initialization, plus the shared UserInfo from UserHolder.
 */
package o;

public final class CardCodes {

    private static final MasterData first = (MasterData) FirstCode.VALUE;

    public static final UserInfo getUser() {
        return UserHolder.USER;
    }

    private static final MasterData second;

    static {
        CodeRegistry restaurant = CodeRegistry.INSTANCE;
        // Runs after first is set, since static initializers execute in source order.
        second = (MasterData) SecondCode.VALUE;
    }

    public static final MasterData getFirst() {
        return first;
    }

    public static final MasterData getSecond() {
        return second;
    }
}
