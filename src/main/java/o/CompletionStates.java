/*
 * Holds shared marker instances and two SmartCard constants behind getters, and boxes PendingState
 * values in UserInfo through wrap so that unwrap can later take them back out.
 */
package o;

/**
 * Shared marker objects for completion states, plus helpers that box and unbox pending states.
 */
public final class CompletionStates {
  /**
   * Each marker is its own instance, so callers can compare them by reference.
   */
  private static final Marker COMPLETING_ALREADY = new Marker("COMPLETING_ALREADY");
  public static final Marker COMPLETING_WAITING_CHILDREN = new Marker("COMPLETING_WAITING_CHILDREN");
  private static final Marker COMPLETING_RETRY = new Marker("COMPLETING_RETRY");
  private static final Marker TOO_LATE_TO_CANCEL = new Marker("TOO_LATE_TO_CANCEL");
  private static final Marker SEALED = new Marker("SEALED");
  private static final SmartCard FALSE_CARD = new SmartCard(false);
  private static final SmartCard TRUE_CARD = new SmartCard(true);

  public static final SmartCard getFalseCard() {
    return FALSE_CARD;
  }

  public static final Marker getCompletingRetry() {
    return COMPLETING_RETRY;
  }

  public static final Marker getSealed() {
    return SEALED;
  }

  public static final Marker getCompletingAlready() {
    return COMPLETING_ALREADY;
  }

  public static final SmartCard getTrueCard() {
    return TRUE_CARD;
  }

  public static final Marker getTooLateToCancel() {
    return TOO_LATE_TO_CANCEL;
  }

  /**
   * Only PendingState values are boxed; every other value, including null, passes through
   * unchanged.
   */
  public static final Object wrap(Object value) {
    return value instanceof PendingState ? new UserInfo((PendingState)value) : value;
  }

  /**
   * Reverses wrap: a UserInfo yields its state, but if that state is null the UserInfo itself is
   * returned; any non-UserInfo value, including null, comes back as given.
   */
  public static final Object unwrap(Object value) {
    UserInfo box = value instanceof UserInfo ? (UserInfo)value : null;
    Object result;
    if (box != null) {
      PendingState state = box.state;
      result = state != null ? (Object)state : value;
    } else {
      result = value;
    }

    return result;
  }
}
