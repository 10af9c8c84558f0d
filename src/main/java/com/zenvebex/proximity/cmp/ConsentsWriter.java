/*
 * Wraps a set of consent names as a one-argument function that writes them into a
 * SharedPreferences.Editor; setManualConsent hands it to KotlinUtils.edit. The set's iteration
 * order becomes the order of names in the stored string.
 */
package com.zenvebex.proximity.cmp;

import android.content.SharedPreferences;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Stores the consent names, comma-separated, under the manual consents key.
final class ConsentsWriter extends Lambda implements Function1 {
    final Set<String> consents;

    public final void writeConsents(SharedPreferences.Editor editor) {
        Intrinsics.checkNotNullParameter(editor, "$this$edit");
        // A limit of -1 means no truncation, so every name is written.
        editor.putString("com.zenvebex.proximity.consent.manual.CONSENTS", CollectionsKt.joinToString(this.consents, ",", "", "", -1, "...", null));
    }

    @Override
    public Object invoke(Object editor) {
        this.writeConsents((SharedPreferences.Editor)editor);
        return Unit.INSTANCE;
    }

    ConsentsWriter(Set<String> consents) {
        super(1);
        this.consents = consents;
    }
}
