package o;

import java.util.Iterator;

/**
 * Singleton whose indexed lookup returns itself and whose iterator is a shared instance.
 */
final class getDataEmissioneTime implements getNotExpiredCarnets {

  public static final getDataEmissioneTime INSTANCE = new getDataEmissioneTime();

  private getDataEmissioneTime() {}

  /**
   * The id is ignored; every call returns the same singleton.
   */
  @Override
  public addSmartCard INotificationSideChannel$Default(int id) {
    return (addSmartCard) INSTANCE;
  }

  @Override
  public Iterator cancel() {
    // The same shared iterator is returned on every call.
    return (Iterator) CardParameters.cancel;
  }

}
