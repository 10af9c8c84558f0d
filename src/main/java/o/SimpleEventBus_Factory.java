/*
 * Deferred callback: keeps a setPriority owner, a name and a count, and run hands that name and
 * count to the owner's listener.
 */
package o;

final public  class SimpleEventBus_Factory implements Runnable {
       private setPriority priority;
       private String name;
       private int count;

       public void run() {
           // The owner's listener must be a setPriority.Listener or the cast below throws
           // ClassCastException.
           final DeviceInfoDMCService$1 owner = priority;
           ((setPriority.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus_Factory(final setPriority setPriority, final String name,
                       final int count) {

           super();

           this.priority = setPriority;
           this.name = name;
           this.count = count;
       }

   }
