package app.ui.main;

public final class CancelAction implements e.d.a.a<e.a> {
    public final HistoryAdapter adapter;

    public CancelAction(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Leaves the items as they are; getClass only fails fast on a null adapter.
     */
    @Override // e.d.a.a
    public final Object a() {
        this.adapter.getClass();
        return e.a.a;
    }
}
