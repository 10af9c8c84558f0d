package o;

final public  class SimpleEventBus$1 implements Runnable {
       private LocationRequestOptions$Priority priority;
       private String name;
       private int count;

       /**
        * Passes the stored name and count to the priority's listener. It throws ClassCastException
        * unless that listener is a LocationRequestOptions$Priority.Listener.
        */
       public void run() {
           final DeviceInfoDMCService$1 owner = priority;
           ((LocationRequestOptions$Priority.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus$1(final LocationRequestOptions$Priority priority, final String name,
                       final int count) {

           super();

           this.priority = priority;
           this.name = name;
           this.count = count;
       }

   }
