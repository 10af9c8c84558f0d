package mobile.core.app.ui.dialog.section;

/**
 * A dialog that asks the host for a message (24) or the OTP dialog (96) while it stays open:
 * MainActivity shows a new dialog over it instead of dropping the new one.
 */
public interface SectionDialog {
}
