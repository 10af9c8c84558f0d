/*
 * Deferred callback: keeps a setMinTime owner, a name and a count, and run hands that name and
 * count to the owner's listener.
 */
package o;

   final public  class SimpleEventBus$EventSubscribers implements Runnable {
       private setMinTime time;
       private String name;
       private int count;

       public void run() {
           // The owner's listener must be a setMinTime.Listener or the cast below throws
           // ClassCastException.
           final DeviceInfoDMCService$1 owner = time;
           ((setMinTime.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus$EventSubscribers(final setMinTime setminTime, final String name,
                       final int count) {

           super();

           this.time = setminTime;
           this.name = name;
           this.count = count;
       }

   }
