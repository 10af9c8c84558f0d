/*
 * Calls execute() and catches any Exception or AssertionError it throws, so the failure never
 * leaves run(). Each caught failure is sent as an ERROR entry to a shared ErrorLogger, which is
 * created on first use.
 */
package o;

class ErrorLoggingRunnable implements Runnable
{
    @Override
    public void run() {
        try {
            this.execute();
        }
        catch (Exception | AssertionError ex) {
            String message;
            if (ex.getMessage() != null) {
                message = ex.getMessage();
            }
            else {
                // Used when the thrown object carries no message, so the log entry is never given
                // a null message.
                message = "Unknown error occurred";
            }
            if (ErrorLogger.cancel == null) {
                ErrorLogger.cancel = new ErrorLogger();
            }
            ErrorLogger.cancel.cancel(GetAwardsResponse.ERROR, message);
        }
    }
    
    /**
     * Empty here, so calling run() on this class itself does no work and logs nothing.
     */
    public void execute() {
    }
}
