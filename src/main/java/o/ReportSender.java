/*
 * Once a report succeeds, parses the stored message as a Payload and sends it to its target.
 */
package o;

final class ReportSender implements Reports.Callback {
    private String message;

    ReportSender(String str) {
        this.message = str;
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            return;
        }
        try {
            Payload payload = new Payload(this.message);
            // Sending needs both id and type, and any parse exception is swallowed, so nothing is
            // sent.
            boolean complete = payload.id != null && payload.type != null;
            if (complete) {
                Events.send(payload.target, payload.toString());
            }
        } catch (Exception e) {
        }
    }
}
