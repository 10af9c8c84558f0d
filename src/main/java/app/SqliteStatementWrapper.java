/*
 * Exposes an SQLiteStatement as a StatementExecutor and forwards update, delete and insert calls
 * to it. The base wrapper receives the same statement.
 */
package app;

import android.database.sqlite.SQLiteStatement;

final class SqliteStatementWrapper extends SqliteWrappers.ProgramWrapper implements StatementExecutor {
    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        // Returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }
}
