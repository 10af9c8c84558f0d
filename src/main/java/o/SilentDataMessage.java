/*
 * Protocol-buffer-style lite message with an int version_ (field 1) and a SilentDataParams params_
 * (field 2). LiteMessage drives parsing and building through dynamicMethod, while the Builder's
 * setters call copyOnWrite on the underlying instance before changing it.
 */
package o;

public final class SilentDataMessage extends LiteMessage<SilentDataMessage, SilentDataMessage.Builder> implements MessageInterfaces.Readable {
  public static final int PARAMS_FIELD_NUMBER = 2;
  public static final int VERSION_FIELD_NUMBER = 1;
  /**
   * Shared default instance, registered in the static block so the runtime can find it by class;
   * parseFrom and newBuilder both start from it.
   */
  private static final SilentDataMessage DEFAULT_INSTANCE = new SilentDataMessage();
  private static volatile MessageParser<SilentDataMessage> PARSER;
  public int version_;
  public SilentDataParams params_;
  
  static {
    LiteMessage.registerDefaultInstance(SilentDataMessage.class, DEFAULT_INSTANCE);
  }
  
  private SilentDataMessage() {}
  
  public static SilentDataMessage parseFrom(ByteSequence bytes, ExtensionTable extensions)
      throws InvalidMessageException
  {
    return LiteMessage.parseFrom(DEFAULT_INSTANCE, bytes, extensions);
  }
  
  public static Builder newBuilder()
  {
    return (Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  @Override
  public final Object dynamicMethod(LiteMessage.Operation operation)
  {
    switch (operation)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new SilentDataMessage();
    case NEW_BUILDER: 
      return new Builder((byte) 0);
    case BUILD_MESSAGE_INFO: 
      {
        Object[] objects = { "version_", "params_" };
        return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      }
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      {
        // Double-checked locking: the parser is created at most once under the class lock, and the
        // volatile field lets other threads see it without taking the lock.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (SilentDataMessage.class)
          {
            parser = PARSER;
            if (parser == null)
            {
              parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    // The initialized state is reported as 1 unconditionally, and the set request below is
    // ignored.
    case GET_MEMOIZED_IS_INITIALIZED: 
      return (byte) 1;
    case SET_MEMOIZED_IS_INITIALIZED: 
      return null;
    default: 
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * Package-level setter used by Builder.setVersion to write into the builder's instance.
   */
  static void setVersion(SilentDataMessage message, int version)
  {
    message.version_ = version;
  }
  
  public static final class Builder
    extends LiteMessage.BuilderBase<SilentDataMessage, Builder>
    implements MessageInterfaces.Readable
  {
    Builder(byte b)
    {
      this();
    }
    
    private Builder()
    {
      super(SilentDataMessage.DEFAULT_INSTANCE);
    }
    
    public final Builder setVersion(int version)
    {
      // Each setter calls copyOnWrite before touching instance; keep that order when adding
      // setters, since the builder is constructed from the shared DEFAULT_INSTANCE.
      copyOnWrite();
      SilentDataMessage.setVersion((SilentDataMessage) instance, version);
      return this;
    }
    
    public final Builder setParams(SilentDataParams params)
    {
      copyOnWrite();
      ((SilentDataMessage) instance).params_ = params;
      return this;
    }
  }
}
