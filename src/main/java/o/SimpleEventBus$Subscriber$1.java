/*
 * Deferred callback: keeps an APXInboxWebViewClient owner, a name and a count, and run hands that
 * name and count to the owner's listener.
 */
package o;

final public  class SimpleEventBus$Subscriber$1 implements Runnable {
       private APXInboxWebViewClient client;
       private String name;
       private int count;

       public void run() {
           // The owner's listener must be an onReceivedError.Listener or the cast below throws
           // ClassCastException.
           final DeviceInfoDMCService$1 owner = client;
           ((onReceivedError.Listener) owner.listener).onEvent(name, count);
       }


       public SimpleEventBus$Subscriber$1(final APXInboxWebViewClient client, final String name,
                       final int count) {

           super();

           this.client = client;
           this.name = name;
           this.count = count;
       }

   }
