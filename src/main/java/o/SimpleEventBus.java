package o;

final public  class SimpleEventBus implements Runnable {
       private LocationRequestOptions$Builder builder;
       private String name;
       private int count;

       /**
        * Passes the stored name and count to the builder's listener on whatever thread runs this.
        * It throws ClassCastException if that listener has another type.
        */
       public void run() {
           final DeviceInfoDMCService$1 owner = builder;
           ((LocationRequestOptions$Builder.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus(final LocationRequestOptions$Builder builder, final String name,
                       final int count) {

           super();

           this.builder = builder;
           this.name = name;
           this.count = count;
       }

   }
