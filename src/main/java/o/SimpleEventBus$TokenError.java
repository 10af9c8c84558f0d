package o;

final public  class SimpleEventBus$TokenError implements Runnable {
       private LocationRequestOptions$Priority priority;
       private String name;
       private int count;

       /**
        * Passes the stored SSO error and status code to the request's listener (onHttpError).
        */
       public void run() {
           priority.listener.onHttpError(name, count);
       }


       public SimpleEventBus$TokenError(final LocationRequestOptions$Priority priority, final String name,
                       final int count) {

           super();

           this.priority = priority;
           this.name = name;
           this.count = count;
       }

   }
