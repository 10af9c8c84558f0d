/*
 * A Runnable that reports a use case as inactive: it logs it, marks it inactive in the bridge's
 * attach state, then refreshes the bridge. The same class holds static helpers that probe the
 * runtime through reflection, plus a checked exception wrapper.
 */
package app;

public final class InactiveUseCaseTask implements Runnable
{
  public NotificationBridge bridge;
  public UseCase useCase;
  
  public InactiveUseCaseTask(NotificationBridge paramNotificationBridge, UseCase paramUseCase)
  {
    bridge = paramNotificationBridge;
    useCase = paramUseCase;
  }
  
  @Override
  public final void run()
  {
    NotificationBridge localNotificationBridge = bridge;
    UseCase localUseCase = useCase;
    localNotificationBridge.log("Use case " + localUseCase + " INACTIVE");
    // The key joins name and hashCode, so a use case named "Foo" with hash 42 becomes "Foo42", and
    // same-named instances get separate keys.
    localNotificationBridge.attachState.markInactive(new StringBuilder().append(localUseCase.getName()).append(localUseCase.hashCode()).toString());
    localNotificationBridge.refresh();
  }
  
  /**
   * Leaves bridge and useCase null, so they must be assigned before run is called.
   */
  public InactiveUseCaseTask() {}
  
  // Reads Build.VERSION.SDK_INT reflectively; -1 when the class or field is unavailable
  public static int getSdkInt()
  {
    try
    {
      // getInt(null) reads the field statically, with no instance.
      return Class.forName("android.os.Build$VERSION").getDeclaredField("SDK_INT").getInt(null);
    }
    catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e)
    {
      return -1;
    }
  }
  
  // True when the Android framework classes can be loaded
  public static boolean isAndroid()
  {
    boolean found = false;
    try
    {
      // The class is looked up without initialization through the bootstrap loader, and any
      // exception leaves found false.
      Class.forName("android.app.Application", false, null);
      found = true;
    }
    catch (Exception e) {}
    return found;
  }
  
  public static final class WrappedException extends Exception
  {
    public WrappedException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
