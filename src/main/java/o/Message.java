/*
 * Holds a Context and two AttributeSource values, labelled cancel and default, all set once by an
 * injectable constructor and kept in final fields.
 */
package o;

import android.content.Context;

final class Message {
    final Context context;
    final AttributeSource cancelAttribute;
    final AttributeSource defaultAttribute;

    @Injectable
    Message(Context context, AttributeSource cancelAttribute, AttributeSource defaultAttribute) {
        this.context = context;
        this.cancelAttribute = cancelAttribute;
        this.defaultAttribute = defaultAttribute;
    }
}
