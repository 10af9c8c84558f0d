/*
 * Process-wide holder for one session object, reached through the eagerly created INSTANCE;
 * setSession replaces it, getSession returns it or null, and clear drops it. Session here is the
 * imported model class, not this package's interface.
 */
package o;

import com.ixdebex.model.session.Session;

public final class SessionDataManager {
   public static final SessionDataManager INSTANCE = new SessionDataManager();
   // The session MainActivity parks here while it is recreated.
   private Session session;

   private SessionDataManager() {}

   public static SessionDataManager getInstance() {
      return INSTANCE;
   }

   public Session getSession() {
      return session;
   }

   public void setSession(Session session) {
      this.session = session;
   }

   public void clear() {
      session = null;
   }
}
