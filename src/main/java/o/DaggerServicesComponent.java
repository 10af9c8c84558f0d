package o;

public final class DaggerServicesComponent implements Runnable {
    private GeofenceComponent component;

    @Override  
    public final void run() {
        fromJson component = this.component;
        getIdEmettitoreCarta.notify(component, "this$0");
        // Code 104 goes out with false and an empty argument array rather than null.
        component.listener.showSection(104, false, new Object[0]);
    }

    public DaggerServicesComponent(GeofenceComponent component) {
        this.component = component;
    }
}
