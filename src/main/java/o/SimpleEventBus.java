package o;

final public  class SimpleEventBus implements Runnable {
       private LocationRequestOptions$Builder builder;
       private String name;
       private int count;

       /**
        * Passes the stored SSO error and status code to the request's listener (onHttpError) on
        * whatever thread runs this.
        */
       public void run() {
           builder.listener.onHttpError(name, count);
       }


       public SimpleEventBus(final LocationRequestOptions$Builder builder, final String name,
                       final int count) {

           super();

           this.builder = builder;
           this.name = name;
           this.count = count;
       }

   }
