/*
 * Serves requests whose URI has the "content" scheme by opening an input stream through the
 * context's ContentResolver. The result is wrapped in a Default tagged with
 * setDataFine.notify.DISK.
 */
package o;

import android.content.Context;

import java.io.IOException;

class PremiumPartners extends ChiusureProgrammate {
    final Context context;

    PremiumPartners(Context context) {
        this.context = context;
    }

    @Override
    public boolean INotificationSideChannel(setTerminiCondizioniPromozione request) {
        // Only the URI scheme is checked, so any authority or path under "content" is accepted.
        return "content".equals(request.AudioAttributesImplApi21Parcelizer.getScheme());
    }

    @Override
    public Default cancel(setTerminiCondizioniPromozione request) throws IOException {
        // The stream comes straight from openInputStream; any IOException it throws propagates to
        // the caller.
        return new Default(context.getContentResolver().openInputStream(request.AudioAttributesImplApi21Parcelizer), setDataFine.notify.DISK);
    }
}
