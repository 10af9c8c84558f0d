package com.zenvebex.proximity.cmp;

import android.content.SharedPreferences;

import java.util.Set;

import o.getIdEmettitoreCarta;
import o.getTipoOperazione;
import o.setProgressivoDaTransazione;
import o.setResiduoPastiGiorno;
import o.setSession;

// Stores the consent names, comma-separated, under the manual consents key.
final class ConsentsWriter extends getTipoOperazione implements setProgressivoDaTransazione {
    final Set<String> consents;

    public final void writeConsents(SharedPreferences.Editor editor) {
        getIdEmettitoreCarta.notify(editor, "$this$edit");
        // Joined with "," to match the split in setManualConsent, so a consent name must never
        // contain a comma.
        editor.putString("com.zenvebex.proximity.consent.manual.CONSENTS", setResiduoPastiGiorno.INotificationSideChannel(this.consents, ",", null, null, 0, null, null, 62));
    }

    @Override
    public Object invoke(Object editor) {
        this.writeConsents((SharedPreferences.Editor)editor);
        return setSession.cancelAll;
    }

    ConsentsWriter(Set<String> consents) {
        super(1);
        this.consents = consents;
    }
}
