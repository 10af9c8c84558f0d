/*
 * Runnable bound to one provideInAppInboxService; when run it hides the owner's progress
 * indicator, then has its listener show section 110 with the flag false and the geo exit radar
 * error text.
 */
package o;

import com.ixdebex.mobiletr.R;

public final class DaggerServicesComponent$Builder implements Runnable {
    private provideInAppInboxService owner;

    @Override  
    public final void run() {
        provideInAppInboxService owner = this.owner;
        getIdEmettitoreCarta.notify(owner, "this$0");
        owner.listener.hideProgress();
        owner.listener.showSection(110, false, owner.getString(R.string.geo_exit_radar_err_mesg));
    }

    public DaggerServicesComponent$Builder(provideInAppInboxService owner) {
        this.owner = owner;
    }
}
