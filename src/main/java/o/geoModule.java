/*
 * A Runnable that hides its owner's progress display and reports result code 110 with false and a
 * string resource message.
 */
package o;

public final class geoModule implements Runnable {
    private provideInAppInboxService owner;

    @Override
    public final void run() {
        provideInAppInboxService service = owner;
        getIdEmettitoreCarta.checkNotNullParameter(service, "this$0");
        service.controller.hideProgress();
        service.controller.handleResult(110, false, service.getString(2131821177));
    }

    public geoModule(provideInAppInboxService owner) {
        this.owner = owner;
    }
}
