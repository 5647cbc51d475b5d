/*
 * A no-argument Kotlin function object that opens the app's store listing through an ACTION_VIEW
 * intent with the market scheme. It falls back to the https listing page when no installed app
 * handles that scheme.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the app's store page, or its web page if no store app can show it.
 */
public final class OpenStoreAction extends Lambda<Unit> implements Function0<Unit> {
    public final Context context;

    @Override
    public Unit invoke() {
        try {
            // This throws ActivityNotFoundException when no app handles the market URI, which
            // leads to the web fallback.
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Intrinsics.stringPlus("market://details?id=",
                                    "de.zaltavik.trainyourbrain"))));
        } catch (ActivityNotFoundException ex) {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=",
                                    "de.zaltavik.trainyourbrain"))));
        }
        return Unit.INSTANCE;
    }

    public OpenStoreAction(Context context) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.context = context;
    }
}
