/*
 * Runtime exception whose message-only constructor may also file an error report, passing the
 * message to a ReportSender.
 */
package o;

import java.util.Random;

public class ReportingException extends RuntimeException {
    public ReportingException() {
    }

    public ReportingException(String str) {
        super(str);
        Random random = new Random();
        if (str == null) {
            return;
        }
        if (!Reporting.isEnabled()) {
            return;
        }
        // nextInt(100) > 50 holds only for 51 to 99, so about 49 in 100 such constructions send a
        // report.
        if (random.nextInt(100) > 50) {
            Reports.send(Reports.config.ErrorReport, new ReportSender(str));
        }
    }

    public ReportingException(String str, Throwable th) {
        super(str, th);
    }

    public ReportingException(Throwable th) {
        super(th);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
