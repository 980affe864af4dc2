/*
 * Room entity stored in the "history" table, pairing an expression with its answer and a date
 * string.
 */
package currency;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "history")
public final class HistoryEntry {
    public final String expr;
    public final String date;

    /**
     * Left at 0 by the constructor, so Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int position;

    public final String answer;

    public HistoryEntry(String expr, String answer, String date) {
        // These checks throw as soon as any argument is null.
        Intrinsics.checkNotNullParameter(expr, "expr");
        Intrinsics.checkNotNullParameter(answer, "answer");
        Intrinsics.checkNotNullParameter(date, "date");
        this.expr = expr;
        this.answer = answer;
        this.date = date;
    }
}
