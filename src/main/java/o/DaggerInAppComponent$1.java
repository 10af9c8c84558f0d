/*
 * Runnable that holds one provideGeoManager and, when run, passes it through
 * getIdEmettitoreCarta.notify and then calls its getInterfaceDescriptor.
 */
package o;

public final class DaggerInAppComponent$1 implements Runnable {
    private provideGeoManager manager;

    @Override  
    public final void run() {
        provideGeoManager manager = this.manager;
        getIdEmettitoreCarta.notify(manager, "this$0");
        manager.getInterfaceDescriptor();
    }

    public DaggerInAppComponent$1(provideGeoManager manager) {
        this.manager = manager;
    }
}
