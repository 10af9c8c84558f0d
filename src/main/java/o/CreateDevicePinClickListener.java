/*
 * Handles a click that opens the "Crea pin dispositivo" flow. It calls getIdEmettitoreCarta.notify
 * on the producer and runs the producer's search. It then shows a shared
 * onInAppMessageDismissalCallback with the producer's activity and searchController.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class CreateDevicePinClickListener implements View.OnClickListener {
    private apxNetworkRequestFactoryProducer producer;

    @Override
    public final void onClick(View view) {
        apxNetworkRequestFactoryProducer producer = this.producer;
        getIdEmettitoreCarta.notify(producer, "");
        producer.searchController.search();
        onInAppMessageDismissalCallback.notify companion = onInAppMessageDismissalCallback.cancelAll;
        // The shared callback is created on the first click only; later clicks reuse the same
        // instance.
        if (onInAppMessageDismissalCallback.getInstance() == null) {
            onInAppMessageDismissalCallback.setInstance(new onInAppMessageDismissalCallback());
        }
        onInAppMessageDismissalCallback callback = onInAppMessageDismissalCallback.getInstance();
        getIdEmettitoreCarta.cancelAll(callback);
        Activity activity = producer.getActivity();
        getIdEmettitoreCarta.INotificationSideChannel(activity, "activity");
        // The search above has already run when show is called with the same searchController and
        // the fixed label strings.
        callback.show((Context) activity, producer.searchController, true, "", "", "", null, "crea pin dispositivo", "impostazioni", "Crea pin dispositivo", "settings");
    }

    public CreateDevicePinClickListener(apxNetworkRequestFactoryProducer producer) {
        this.producer = producer;
    }
}
