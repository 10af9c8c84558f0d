/*
 * Serializable form record: an id, display texts, raw JSON, options, status, mode, read/write
 * flags and a list of fields tied back to the form by id. The builder constructor and update both
 * turn the builder's JSON into a string, then derive formType and response from that string
 * through FormParser, so both stay consistent with jsonData. update refreshes content in place but
 * keeps the id, label, caption, status and fields. equals and hashCode cover the same fields, and
 * Status maps integer codes to states.
 */
package app;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class Form extends ContentItem implements Serializable {
    /**
     * Final, and copied by setFormFields into each field it receives, so those fields point back
     * to this form.
     */
    final String formId;
    String caption;
    public String text;
    String label;
    public String summary;
    public String detail;
    String jsonData;
    public String extra;
    FormOptions options;
    Status status;
    List<FormField> formFields;
    FormMode mode;
    boolean read;
    FormType formType;
    FormSource source;
    GetPartialBalanceResponse response;
    boolean write;

    /**
     * Builds a new form from a builder. When the builder's json is null, an empty JSONObject is
     * written into the builder, so the builder itself is changed.
     */
    protected Form(FormBuilder builder) {
        this.formId = builder.formId;
        if (builder.json == null) {
            builder.json = new JSONObject();
        }
        this.jsonData = builder.json.toString();
        this.label = builder.label;
        this.caption = builder.caption;
        this.text = builder.text;
        this.summary = builder.summary;
        this.detail = builder.detail;
        this.options = builder.options;
        // New forms start as NOT_STARTED regardless of the builder, and logStatus at the end logs
        // that status.
        this.status = Status.NOT_STARTED;
        // The FormParser instance is created before typeOf is called, so parsing runs with the
        // shared parser present.
        if (FormParser.instance == null) {
            FormParser.instance = new FormParser();
        }
        this.formType = FormParser.typeOf(this.jsonData);
        this.source = builder.source;
        // A missing builder mode falls back to FormMode.none, so mode is non-null after this
        // constructor.
        this.mode = ((builder.mode != null) ? builder.mode : FormMode.none);
        final CharSequence readValue = builder.readValue;
        // read comes from the builder's text. Null or empty gives false; otherwise
        // Boolean.parseBoolean applies, so "TRUE" or "true" gives true while "yes" or "1" gives
        // false.
        if (TextUtils.isEmpty(readValue)) {
            this.read = false;
        }
        else {
            this.read = Boolean.parseBoolean(builder.readValue);
        }
        this.extra = builder.extra;
        // formId is already assigned above, which setFormFields needs in order to stamp each
        // field.
        this.setFormFields(builder.formFields);
        this.write = builder.write;
        if (FormParser.instance == null) {
            FormParser.instance = new FormParser();
        }
        this.response = FormParser.responseOf(this.jsonData);
        this.logStatus();
    }

    /**
     * Logs "FormId: <id>, FormStatus : <name>" at debug level through the shared logger, creating
     * the logger on first use. A null status logs nothing.
     */
    final void logStatus() {
        if (this.status != null) {
            final String message = "FormId: " + this.formId + ", FormStatus : " + this.status.name();
            if (AppLogger.instance == null) {
                AppLogger.instance = new AppLogger();
            }
            AppLogger.instance.log(GetAwardsResponse.DEBUG, message);
        }
    }

    /**
     * Refreshes a form from a newer builder; a null builder leaves the form untouched. Unlike the
     * constructor, it keeps formId, label, caption, status and formFields, and it does not log.
     */
    protected final void update(final FormBuilder builder) {
        if (builder == null) {
            return;
        }
        this.text = builder.text;
        this.detail = builder.detail;
        this.summary = builder.summary;
        if (builder.json == null) {
            builder.json = new JSONObject();
        }
        // As in the constructor, jsonData is rewritten first so that formType and response below
        // are parsed from the new JSON.
        this.jsonData = builder.json.toString();
        this.options = builder.options;
        this.mode = ((builder.mode != null) ? builder.mode : FormMode.none);
        if (FormParser.instance == null) {
            FormParser.instance = new FormParser();
        }
        this.formType = FormParser.typeOf(this.jsonData);
        this.source = builder.source;
        final CharSequence readValue = builder.readValue;
        if (TextUtils.isEmpty(readValue)) {
            this.read = false;
        }
        else {
            this.read = Boolean.parseBoolean(builder.readValue);
        }
        this.extra = builder.extra;
        if (FormParser.instance == null) {
            FormParser.instance = new FormParser();
        }
        this.response = FormParser.responseOf(this.jsonData);
        this.write = builder.write;
    }

    /**
     * Always replaces the list with a fresh ArrayList, so null or empty input leaves an empty list
     * rather than null. Each added field has its formId overwritten with this form's id, which
     * changes the caller's field objects.
     */
    protected final void setFormFields(final List<FormField> list) {
        this.formFields = new ArrayList<FormField>();
        if (list != null && !list.isEmpty()) {
            for (final FormField formField : list) {
                formField.formId = this.formId;
                this.formFields.add(formField);
            }
        }
    }

    /**
     * Full-state constructor. Every value is taken as given, including status, formType and
     * response, with no JSON parsing; only a null mode is replaced with FormMode.none. Fields are
     * stamped with formId afterwards, then the status is logged.
     */
    protected Form(final String formId, final String jsonData, final String label, final String caption, final List<FormField> list, final String text, final String summary, final String detail, final FormOptions options, final Status status, final FormType formType, final FormSource source, FormMode none, final boolean read, final String extra, final boolean write, final GetPartialBalanceResponse response) {
        this.formId = formId;
        this.jsonData = jsonData;
        this.label = label;
        this.caption = caption;
        this.text = text;
        this.summary = summary;
        this.detail = detail;
        this.options = options;
        this.status = status;
        this.formType = formType;
        this.source = source;
        if (none == null) {
            none = FormMode.none;
        }
        this.mode = none;
        this.read = read;
        this.extra = extra;
        this.response = response;
        this.write = write;
        this.setFormFields(list);
        this.logStatus();
    }

    @Override
    protected final Kind getKind() {
        return Kind.FormData;
    }

    /**
     * Compares each stored field null-safely, with enums and booleans compared by identity. extra
     * and source are not compared, so forms that differ only there are equal.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Form other = (Form)o;
        if (this.formId != null) {
            if (!this.formId.equals(other.formId)) {
                return false;
            }
        }
        else if (other.formId != null) {
            return false;
        }
        if (this.jsonData != null) {
            if (!this.jsonData.equals(other.jsonData)) {
                return false;
            }
        }
        else if (other.jsonData != null) {
            return false;
        }
        if (this.label != null) {
            if (!this.label.equals(other.label)) {
                return false;
            }
        }
        else if (other.label != null) {
            return false;
        }
        if (this.caption != null) {
            if (!this.caption.equals(other.caption)) {
                return false;
            }
        }
        else if (other.caption != null) {
            return false;
        }
        if (this.formFields != null) {
            if (!this.formFields.equals(other.formFields)) {
                return false;
            }
        }
        else if (other.formFields != null) {
            return false;
        }
        if (this.text != null) {
            if (!this.text.equals(other.text)) {
                return false;
            }
        }
        else if (other.text != null) {
            return false;
        }
        if (this.summary != null) {
            if (!this.summary.equals(other.summary)) {
                return false;
            }
        }
        else if (other.summary != null) {
            return false;
        }
        if (this.detail != null) {
            if (!this.detail.equals(other.detail)) {
                return false;
            }
        }
        else if (other.detail != null) {
            return false;
        }
        if (this.options != null) {
            if (!this.options.equals(other.options)) {
                return false;
            }
        }
        else if (other.options != null) {
            return false;
        }
        if (this.read != other.read) {
            return false;
        }
        if (this.write != other.write) {
            return false;
        }
        if (this.response != null) {
            if (!this.response.equals(other.response)) {
                return false;
            }
        }
        else if (other.response != null) {
            return false;
        }
        if (this.formType != other.formType || this.status != other.status || this.mode != other.mode) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same fields as equals with multiplier 31, counting null as 0. Booleans hash to
     * 1231 (true) or 1237 (false), so read=false adds 1237, which is then multiplied by 31 twice
     * more, wrapping on overflow.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        int hashCode2;
        if (this.formId != null) {
            hashCode2 = this.formId.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        int hashCode3;
        if (this.jsonData != null) {
            hashCode3 = this.jsonData.hashCode();
        }
        else {
            hashCode3 = 0;
        }
        int hashCode4;
        if (this.label != null) {
            hashCode4 = this.label.hashCode();
        }
        else {
            hashCode4 = 0;
        }
        int hashCode5;
        if (this.caption != null) {
            hashCode5 = this.caption.hashCode();
        }
        else {
            hashCode5 = 0;
        }
        int hashCode6;
        if (this.formFields != null) {
            hashCode6 = this.formFields.hashCode();
        }
        else {
            hashCode6 = 0;
        }
        int hashCode7;
        if (this.text != null) {
            hashCode7 = this.text.hashCode();
        }
        else {
            hashCode7 = 0;
        }
        int hashCode8;
        if (this.summary != null) {
            hashCode8 = this.summary.hashCode();
        }
        else {
            hashCode8 = 0;
        }
        int hashCode9;
        if (this.detail != null) {
            hashCode9 = this.detail.hashCode();
        }
        else {
            hashCode9 = 0;
        }
        int hashCode10;
        if (this.options != null) {
            hashCode10 = this.options.hashCode();
        }
        else {
            hashCode10 = 0;
        }
        int hashCode11;
        if (this.status != null) {
            hashCode11 = this.status.hashCode();
        }
        else {
            hashCode11 = 0;
        }
        int hashCode12;
        if (this.formType != null) {
            hashCode12 = this.formType.hashCode();
        }
        else {
            hashCode12 = 0;
        }
        int hashCode13;
        if (this.mode != null) {
            hashCode13 = this.mode.hashCode();
        }
        else {
            hashCode13 = 0;
        }
        int hashCode14 = Boolean.valueOf(this.read).hashCode();
        int hashCode15 = Boolean.valueOf(this.write).hashCode();
        if (this.response != null) {
            hashCode = this.response.hashCode();
        }
        return (((((((((((((hashCode2 * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + hashCode9) * 31 + hashCode10) * 31 + hashCode11) * 31 + hashCode12) * 31 + hashCode13) * 31 + hashCode14) * 31 + hashCode15) * 31 + hashCode;
    }

    /**
     * Status codes run 0 to 4 in declaration order.
     */
    public enum Status
    {
        NOT_EXISTS(0), 
        NOT_STARTED(1), 
        IN_PROGRESS(2), 
        AVAILABLE(3), 
        FAILED(4);

        final int code;

        /**
         * Linear search over the values. fromCode(3) returns AVAILABLE, while an unknown code such
         * as 9 returns null, so callers must handle null.
         */
        protected static Status fromCode(final int n) {
            for (final Status status : values()) {
                if (status.code == n) {
                    return status;
                }
            }
            return null;
        }

        private Status(final int code) {
            this.code = code;
        }
    }
}
