package o;

/**
 * The private constructor makes INSTANCE the only instance.
 */
public final class SessionDataManager {
   public static final SessionDataManager INSTANCE = new SessionDataManager();

   private SessionDataManager() {}
}
