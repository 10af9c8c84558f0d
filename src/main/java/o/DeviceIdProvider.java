/*
 * Loader that yields a device id kept in storage. It reads the stored id from IdStorage, and when
 * none exists it generates a random UUID and writes it under the same key. It logs the result at
 * debug level and returns it. If no storage object is available, it logs an error and returns
 * null. The IdStorage and Logger singletons are created lazily whenever they are missing.
 */
package o;

import java.util.Locale;
import java.util.UUID;

final class DeviceIdProvider extends CustomScrollView
{
  protected DeviceIdProvider(CustomLinearLayout fallbackInlineProcessor, CustomEditText fallbackInlineFactory)
  {
    super(fallbackInlineProcessor, fallbackInlineFactory);
  }

  @Override
  protected final Object load()
  {
    IdStorage idStorage;
    String deviceId;

    // A missing cache also forces a fresh IdStorage instance, replacing any existing one.
    if( (IdStorage.instance == null) || (IdStorage.cache == null) )
    {
      IdStorage.instance = new IdStorage();
    }
    idStorage = IdStorage.instance;
    if( idStorage == null )
    {
      if( Logger.instance == null )
      {
        Logger.instance = new Logger();
      }
      Logger.instance.log(GetAwardsResponse.ERROR, "Storage is null");
      deviceId = null;
    }
    else
    {
      //----------------- Generate new device id if there isn't one yet ----------------//

      IdStorage.Key key = IdStorage.Key.DEVICE_ID;
      deviceId = IdStorage.read(key, null);
      if( deviceId == null )
      {
        // The new id is written back under DEVICE_ID so that a later read of that key can find it
        // instead of generating another.
        deviceId = UUID.randomUUID().toString();
        idStorage.write(key, deviceId);
      }
    }
    // Locale.US keeps the log line format independent of the device locale, and a null id is
    // printed as the text null.
    String str = String.format(Locale.US, "Collectors > Device id : %s", deviceId);
    if( Logger.instance == null )
    {
      Logger.instance = new Logger();
    }
    Logger.instance.log(GetAwardsResponse.DEBUG, str);
    return deviceId;
  }

  @Override
  protected final Value createValue()
  {
    return ((Contents.Holder)null).callbackHandler;
  }
}
