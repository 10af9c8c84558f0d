/*
 * Click handler for an expandable section that flips the section's mode, then shows its content
 * view and hides its toggle view.
 */
package o;

import android.view.View;

public final class DeviceCommandQueue implements View.OnClickListener {
    private ExpandableSection target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExpandableSection section = this.target;
        section.mode = section.mode.toggle();
        // The visibilities are set to VISIBLE and GONE whatever the new mode is, so the toggle
        // disappears after a single click.
        this.target.contentView.setVisibility(0);
        this.target.toggleView.setVisibility(8);
    }

    public DeviceCommandQueue(ExpandableSection section) {
        this.target = section;
    }
}
