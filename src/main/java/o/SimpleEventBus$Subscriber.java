/*
 * Deferred callback: keeps a setMinDistance owner, a name and a count, and run hands that name and
 * count to the owner's listener.
 */
package o;

final public  class SimpleEventBus$Subscriber implements Runnable {
       private setMinDistance distance;
       private String name;
       private int count;

       public void run() {
           // The owner's listener must be a setMinDistance.Listener or the cast below throws
           // ClassCastException.
           final DeviceInfoDMCService$1 owner = distance;
           ((setMinDistance.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus$Subscriber(final setMinDistance distance, final String name,
            final int count) {

           super();

           this.distance = distance;
           this.name = name;
           this.count = count;
       }

   }
