package app.ui.main;

/**
 * A single stateless instance; the flow result is accepted and ignored.
 */
public final class EmptyReviewCallback implements c.b.a.a.a.g.a {
    public static final EmptyReviewCallback INSTANCE = new EmptyReviewCallback();

    @Override // c.b.a.a.a.g.a
    public final void a(c.b.a.a.a.g.r task) {
        e.d.b.a.d(task, "$noName_0");
    }
}
