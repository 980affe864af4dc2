package currency;

import b4.i_2;

public final class HistoryEntry {
    public final String expr;
    public final String date;

    /**
     * This is the only mutable field. The constructor does not set it, so it starts at 0.
     */
    public int position;

    public final String answer;

    public HistoryEntry(String expr, String answer, String date) {
        i_2.f(expr, "expr");
        i_2.f(answer, "answer");
        i_2.f(date, "date");
        this.expr = expr;
        this.answer = answer;
        this.date = date;
    }
}
