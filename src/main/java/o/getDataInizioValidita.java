/*
 * Base for a callable reference that records a receiver, an owner class, a name, a signature and a
 * top-level flag, and that lazily resolves a delegate through the abstract
 * INotificationSideChannel$Default. cancel() computes and caches that delegate. getDefaultImpl()
 * does the same but throws setId1Buono when the delegate is this object, and every varargs
 * invocation goes through it. The cache is transient, so a deserialized instance resolves its
 * delegate again.
 */
package o;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class getDataInizioValidita implements getBuoniResidui, Serializable {
  /**
   * A serializable singleton marker that stands for no bound receiver; the no-argument constructor
   * uses it.
   */
  public static final Object NO_RECEIVER = SerializedForm.INSTANCE;

  public final Object receiver;
  private final Class owner;
  private final String name;
  private final String signature;
  private final boolean isTopLevel;

  /**
   * Filled on first use by cancel() or getDefaultImpl() and never reset afterwards.
   */
  private transient getBuoniResidui cachedDelegate;

  public getDataInizioValidita() {
    this(NO_RECEIVER);
  }

  private getDataInizioValidita(Object receiver) {
    this(receiver, null, null, null, false);
  }

  protected getDataInizioValidita(
      Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
    this.receiver = receiver;
    this.owner = owner;
    this.name = name;
    this.signature = signature;
    this.isTopLevel = isTopLevel;
  }

  public final Object cancelAll() {
    return receiver;
  }

  public final getBuoniResidui cancel() {
    getBuoniResidui reflected = cachedDelegate;
    if (reflected == null) {
      cachedDelegate = reflected = INotificationSideChannel$Default();
    }
    return reflected;
  }

  protected abstract getBuoniResidui INotificationSideChannel$Default();

  protected getBuoniResidui getDefaultImpl() {
    getBuoniResidui reflected = cachedDelegate;

    if (reflected == null) {
      cachedDelegate = reflected = INotificationSideChannel$Default();
    }

    // Stops a self-referencing delegate, which would otherwise make the varargs call below recurse
    // without end.
    if (reflected == this) {
      throw new setId1Buono();
    }

    return reflected;
  }

  public final getValore asBinder() {
    Class owner = this.owner;
    if (owner == null) {
      return null;
    }

    // Without an owner there is no result. isTopLevel chooses which groupByValue lookup is applied
    // to the owner class.
    return isTopLevel
        ? groupByValue.cancelAll(owner)
        : groupByValue.INotificationSideChannel(owner);
  }

  public final String INotificationSideChannel() {
    return name;
  }

  public final String setDefaultImpl() {
    return signature;
  }

  @Override
  public final Object INotificationSideChannel$Default(Object... args) {
    return getDefaultImpl().INotificationSideChannel$Default(args);
  }

  static final class SerializedForm implements Serializable {
    private static final SerializedForm INSTANCE = new SerializedForm();

    private SerializedForm() {}

    /**
     * Returning the singleton makes a deserialized marker compare equal with == to NO_RECEIVER.
     */
    private Object readResolve() throws ObjectStreamException {
      return INSTANCE;
    }
  }
}
