/*
 * Builds a new ReleaseLogger on each get from the current values of four Sessions: two supply
 * LogAttributes, one a DevLogger and one a LogLevel.
 */
package o;

public final class ReleaseLoggerProvider implements Provider<ReleaseLogger> {
    private final Session<LogAttribute> first;
    private final Session<LogLevel> logLevel;
    private final Session<DevLogger> devLogger;
    private final Session<LogAttribute> second;

    public ReleaseLoggerProvider(Session<LogAttribute> firstSession, Session<LogAttribute> secondSession, Session<DevLogger> devLoggerSession, Session<LogLevel> logLevelSession) {
        this.first = firstSession;
        this.second = secondSession;
        this.devLogger = devLoggerSession;
        this.logLevel = logLevelSession;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call reads all four sessions again. The two attributes keep
        // their constructor order, first then second.
        LogAttribute firstAttribute = this.first.get();
        LogAttribute secondAttribute = this.second.get();
        DevLogger devLogger = this.devLogger.get();
        LogLevel logLevel = this.logLevel.get();
        return new ReleaseLogger(firstAttribute, secondAttribute, devLogger, logLevel);
    }
}
