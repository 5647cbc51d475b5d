package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page, or its web page if no store app can show it.
 */
public final class OpenStoreAction extends e.d.b.b_2 implements e.d.a.a<e.a> {
    public final Context context;

    @Override
    public Object a() {
        // Tries the market: scheme first. If no activity can handle it, the same package is opened
        // as a web URL. An exception from the fallback is not caught.
        try {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(e.d.b.a.f("market://details?id=",
                                    "de.zaltavik.trainyourbrain"))));
        } catch (ActivityNotFoundException ex) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(e.d.b.a.f("https://play.google.com/store/apps/details?id=",
                                    "de.zaltavik.trainyourbrain"))));
        }
        return e.a.a;
    }

    public OpenStoreAction(Context context) {
        super(0);
        this.context = context;
    }
}
