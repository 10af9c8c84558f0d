/*
 * Small adapters around a Session. One is an attach fallback that stores the given completer on
 * the session and returns a descriptive label. Another is a Runnable that releases the session.
 * The third is a function that acquires the session with a dependency list and a timeout. A nested
 * holder keeps styleable attribute id arrays and index constants into them. Each no-argument
 * constructor leaves its session null, so the session field must be assigned before that object is
 * used.
 */
package o;

import java.util.List;

public final class SessionFutureAttacher implements Attachable.Fallback
{
  public Session session;

  public SessionFutureAttacher(Session session)
  {
    super();
    this.session = session;
  }

  @Override
  public final Object attachCompleter(Attachable.Completer completer)
  {
    StringBuilder builder = new StringBuilder();
    // The completer goes into the Session object itself, so any other holder of the same session
    // sees it. The returned string only labels the attachment and embeds the session's toString.
    this.session.completer = completer;
    return builder.append("ClosingDeferrableSurfaceFuture[session=")
        .append(this.session).append("]").toString();
  }

  public SessionFutureAttacher()
  {
    super();
  }

  // Styleable attribute ids and the indices into them.
  public static final class Attrs
  {
    /**
     * These index constants point into ATTRS_B, whose seven entries take indices 0 to 6. KEY_ONE
     * gets its value in the static block, so unlike the others it is not a compile-time constant.
     */
    public static final int KEY_FOUR = 4;
    public static final int[] ATTRS_B = { 16842931,
                                          2130969140,
                                          2130969141,
                                          2130969142,
                                          2130969191,
                                          2130969201,
                                          2130969202 };
    public static final int KEY_ONE;
    public static final int KEY_ONE_ALT = 1;
    public static final int KEY_SIX = 6;
    public static final int KEY_TWO = 2;
    public static final int KEY_ZERO = 0;
    public static final int KEY_ZERO_ALT = 0;
    public static final int KEY_THREE = 3;
    public static final int KEY_FIVE = 5;
    public static final int[] ATTRS_A = { 2130969126, 2130969523 };

    static {
      KEY_ONE = 1;
    }

  }

  public static final class Canceller implements Runnable
  {
    public Session session;

    public Canceller(Session session)
    {
      super();
      this.session = session;
    }

    @Override
    public void run()
    {
      // Run releases the session captured at construction, so that session must be non-null by
      // then.
      this.session.release();
    }

    Canceller()
    {
      super();
    }
  }

  public static final class SessionTransform implements Function
  {
    public Session session;
    public List deps;
    public long timeoutMs;

    public SessionTransform(Session session, List list, long time)
    {
      super();
      this.session = session;
      this.deps = list;
      this.timeoutMs = time;
    }

    @Override
    public SessionResult apply(Object args) throws Exception
    {
      // The input argument is ignored, and the result comes solely from acquiring the session with
      // the stored dependency list and timeout.
      return this.session.acquire(this.deps, this.timeoutMs);
    }

    public SessionTransform()
    {
      super();
    }
  }
}
