/*
 * Set of view states: Idle, Loading, Completed and Ready. Each state has a private constructor and
 * one shared INSTANCE, so code can compare states by identity.
 */
package o;

public abstract class ViewState
  extends BaseState
{
  private ViewState()
  {
    super((byte) 0);
  }
  
  public ViewState(byte b)
  {
    this();
  }
  
  public static final class Idle
    extends ViewState
  {
    public static final Idle INSTANCE = new Idle();
    
    private Idle()
    {
      super((byte) 0);
    }
  }
  
  public static final class Loading
    extends ViewState
  {
    public static final Loading INSTANCE = new Loading();
    
    private Loading()
    {
      super((byte) 0);
    }
  }
  
  public static final class Completed
    extends ViewState
  {
    public static final Completed INSTANCE = new Completed();
    
    private Completed()
    {
      super((byte) 0);
    }
  }
  
  public static final class Ready
    extends ViewState
  {
    public static final Ready INSTANCE = new Ready();
    
    private Ready()
    {
      super((byte) 0);
    }
  }
}
