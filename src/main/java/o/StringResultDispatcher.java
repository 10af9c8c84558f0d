/*
 * Delivers a finished string request to its listener. It logs the status at debug level, then
 * passes the status and body together as an HttpResult.
 */
package o;

final class StringResultDispatcher extends SafeRunnable {
    private StringRequestTask task;
    private String body;

    StringResultDispatcher(StringRequestTask task, String body)
    {
        this.task = task;
        this.body = body;
    }

    @Override
    public final void runSafely()
    {
        StringBuilder localStringBuilder = new StringBuilder("Status: ");
        localStringBuilder.append(task.statusCode);
        if (Logger.instance == null) {
            Logger.instance = new Logger();
        }
        Logger.instance.log(LogLevel.DEBUG, localStringBuilder.toString());
        // With no listener, nothing is delivered. An exception thrown by the listener is logged at
        // error level and not rethrown.
        if (task.listener != null) {
            try
            {
                task.listener.onResponse(new HttpResult(task.statusCode, body));
                return;
            }
            catch (Exception localException)
            {
                String str = localException.getMessage();
                if (Logger.instance == null) {
                    Logger.instance = new Logger();
                }
                Logger.instance.log(LogLevel.ERROR, str);
                return;
            }
        }
    }
}
