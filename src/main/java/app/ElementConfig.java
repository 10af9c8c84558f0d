package app;

import o.BaseDialogFragment;
import o.CloseClickListener;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuration for a single element. create hands this object to the new ConfiguredElement.
 */
public class ElementConfig implements ElementFactory {
    public String name;
    public ValueSpec primary;
    public ValueSpec secondary;
    public ValueTransform transform;
    public boolean enabled;

    @Override
    public Element create(ElementHost elementHost, UnusedAppRestrictionsBackportService service) {
        return new ConfiguredElement(elementHost, service, this);
    }

    /**
     * Leaves all fields at their defaults: null references and enabled false.
     */
    private ElementConfig() {
    }

    public ElementConfig(String str, ValueSpec primary, ValueSpec secondary, ValueTransform transform, boolean z) {
        this.name = str;
        this.primary = primary;
        this.secondary = secondary;
        this.transform = transform;
        this.enabled = z;
    }
}
