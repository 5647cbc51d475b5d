/*
 * Collects static helpers that the rest of the app calls directly, without creating instances. The
 * largest group applies a binary patch: applyPatch checks a header, then reads opcodes and hands
 * each one to copyFromPatch, which copies bytes out of the patch stream, or to copyFromSource,
 * which copies a range of the given source. Both copy methods share one 16 KiB buffer and are both
 * bounded by the output length still left. Other groups write and read game records as six-line
 * text entries (saveRecords and loadRecords use the same layout), read and write typed values in
 * the "APP_PREFS" preferences, load animation interpolators from XML, format durations and derive
 * split APK config names. isTraceEnabled fills two static fields by reflection on first use and
 * reuses them on later calls.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Trace;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import c.b.a.a.a.a.s0;
import c.b.a.a.a.c.t;
import c.b.a.a.a.c.u;
import c.b.a.a.a.c.v;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.PathInterpolatorCompat;

import app.dialog.UserFeedbackDialog;
import app.ui.main.GameLaunchAction;
import app.ui.main.GameResetAction;
import app.ui.main.GameResult;
import app.ui.main.ScreenOrientation;
import app.ui.main.ToastHelper;
import app.ui.main.ToastPosition;
import app.model.ExerciseType;

import de.zaltavik.trainyourbrain_free.R;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramid;
import de.zaltavik.trainyourbrain_free.activities.MathsPyramidKids;
import de.zaltavik.trainyourbrain_free.activities.SoundReactor;
import de.zaltavik.trainyourbrain_free.activities.WordGame;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppHelper {

    /**
     * Value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled; it stays 0 until that
     * lookup has run.
     */
    public static long traceTagApp;
    /**
     * Cached handle to Trace.isTagEnabled(long); once set, isTraceEnabled skips Trace.isEnabled
     * and the field and method lookups.
     */
    public static Method isTagEnabledMethod;
    public static s0 dispatcher;

    /**
     * 0x4000 = 16384 bytes, the largest chunk either copy method moves at once; any buffer passed
     * to them must be at least this long, and applyPatch allocates exactly this size.
     */
    private static final int BUFFER_LEN = 0x4000;

    /**
     * Expects a completed task: a successful one yields its result, and any other outcome is
     * rethrown as an ExecutionException wrapping the task's exception.
     */
    public static Object getTaskResult(Task<?> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Returns the result at once when the task is complete; otherwise blocks the calling thread
     * until it is.
     */
    public static <ResultT> ResultT awaitTask(Task<ResultT> task)
            throws InterruptedException, ExecutionException {
        return Tasks.await(task);
    }

    /**
     * Must be paired with endTrace on the same thread; below API 18 both calls do nothing, so the
     * pairs stay balanced on every version.
     */
    public static void beginTrace(String sectionName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    /**
     * Tries the public Trace.isEnabled first while no reflective handle is cached; if that method
     * or class is missing on the running API level, the errors are swallowed and the hidden
     * isTagEnabled(long) is called with TRACE_TAG_APP. Exceptions thrown by the invoked method are
     * rethrown unchecked, other reflection failures are logged and give false, and below API 18
     * the result is always false.
     */
    @SuppressLint("NewApi")
    public static boolean isTraceEnabled() {
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError e) {
            // Trace method not available
        } catch (NoClassDefFoundError e) {
            // Trace class not available
        }

        // Result used when the API level is below 18 or the reflective lookup fails.
        boolean enabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // The field and method are looked up once and kept in the static fields, so later
                // calls only invoke.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                    isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
                }
                enabled = (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
            } catch (Exception e) {
                // InvocationTargetException means isTagEnabled itself threw; its cause is rethrown
                // as is when unchecked, otherwise wrapped in a RuntimeException.
                if (e instanceof InvocationTargetException) {
                    final Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    } else {
                        throw new RuntimeException(cause);
                    }
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            }
        }
        return enabled;
    }

    /**
     * Checks the requested length, the offset and the output budget, then opens an input stream
     * through the object built over source, readOffset and readLen, and copies exactly readLen
     * bytes to diffOut in chunks through buffer. A source that ends early gives "truncated input
     * stream"; an EOFException gives "patch underrun".
     */
    public static void copyFromSource(
            final byte[] buffer,
            final u source,
            OutputStream diffOut,
            long readOffset,
            int readLen,
            long outputRemain) throws IOException {

        if (readLen < 0) {
            throw new IOException("copyLength negative");
        }
        if (readOffset < 0) {
            throw new IOException("inputOffset negative");
        }
        // Keeps the output from growing past the declared length: readLen 100 with outputRemain 50
        // fails before any byte is written.
        if (readLen > outputRemain) {
            throw new IOException("Output length overrun");
        }
        try {
            v patchSlice = new v(source, readOffset, readLen);
            final InputStream inputStream;
            synchronized (patchSlice) {
                inputStream = patchSlice.b(0L, patchSlice.a());
            }
            try {
                while (readLen > 0) {

                    // Chunks never exceed BUFFER_LEN: readLen 40000 is copied as 16384, 16384 and
                    // 7232 bytes.
                    int chunkLength = Math.min(readLen, BUFFER_LEN);
                    int read = 0;

                    // A single read may return fewer bytes than asked, so this loop refills until
                    // the whole chunk is in buffer; -1 before that means the source ended early.
                    while (read < chunkLength) {
                        int amt = inputStream.read(buffer, read, chunkLength - read);
                        if (amt == -1) {
                            throw new IOException("truncated input stream");
                        }
                        else {
                            read += amt;
                        }
                    }
                    diffOut.write(buffer, 0, chunkLength);
                    readLen -= chunkLength;
                }
            } finally {
                // Closes the stream on success and on every exception, truncation included.
                inputStream.close();
            }
        } catch (EOFException eofe) {
            throw new IOException("patch underrun", eofe);
        }
    }

    /**
     * True for exactly the codes 2, 3 and 7; any other value, negatives included, gives false.
     */
    public static boolean isSeekableOperation(int opType) {
        return (opType == 2) || (opType == 7) || (opType == 3);
    }

    /**
     * Joins two little-endian 16-bit halves; the mask keeps the 32-bit value unsigned. Bytes 01 00
     * 00 80 give low 1 and high 0x8000, whose shift sets the int sign bit, yet the mask yields
     * 2147483649 rather than a negative number. Needs offset + 3 inside the array.
     */
    public static long readLittleEndianInt(byte[] diffIn, int offset) {
        int low = readLittleEndianShort(diffIn, offset);
        return (readLittleEndianShort(diffIn, offset + 2) << 16 | low) & 0xffffffffL;
    }

    /**
     * Copies count bytes taken straight from the patch stream to diffOut; readFully blocks until
     * each chunk is complete or throws EOFException. A negative count or one above outputRemain
     * fails before anything is read.
     */
    public static void copyFromPatch(final byte[] buffer,
                                     DataInputStream diffIn,
                                     OutputStream diffOut,
                                     int count,
                                     long outputRemain) throws IOException {

        if (count < 0) {
            throw new IOException("copyLength negative");
        }
        if (count > outputRemain) {
            throw new IOException("Output length overrun");
        }
        try {

            while (count > 0) {
                int chunkLength = Math.min(count, BUFFER_LEN);
                diffIn.readFully(buffer, 0, chunkLength);
                diffOut.write(buffer, 0, chunkLength);
                count -= chunkLength;
            }

        } catch (EOFException eofe) {
            // Chunks written before the patch ran out stay in diffOut; only the unfinished chunk
            // is lost.
            throw new IOException("patch underrun");
        }
    }

    /**
     * Compares a code with the previous one: after 5 only 5 may follow, after 6 only 6 or 5, after
     * 4 only 4; after 3 the codes 1, 2, 7 and 8 are rejected, after 2 the codes 1 and 8. Any other
     * previous code allows everything, so previous 6 with current 4 gives true, while previous 1
     * with current 8 gives false.
     */
    public static boolean isInvalidTransition(int previousResType, int resType) {
        if (previousResType == 5 && resType != 5) {
            return true;
        }
        if (previousResType == 6 && resType != 6 && resType != 5) {
            return true;
        }
        if (previousResType == 4 && resType != 4) {
            return true;
        }
        if (previousResType == 3
                && (resType == 2 || resType == 7 || resType == 1 || resType == 8)) {
            return true;
        }
        return previousResType == 2 && (resType == 1 || resType == 8);
    }

    /**
     * Matches the same three codes, 4, 5 and 6, that isInvalidTransition lets be followed only by
     * a limited set.
     */
    public static boolean isDiffType(int resType) {
        return resType == 5 || resType == 6 || resType == 4;
    }

    /**
     * Reads parser events from the current position until the end tag that closes the starting
     * depth, or the end of the document. Each start tag builds a new interpolator that replaces
     * the previous one, so the last tag wins and null comes back if no start tag is met; an
     * unrecognised tag name throws a RuntimeException.
     */
    public static Interpolator parseInterpolator(
            Context context, XmlPullParser pullParser)
            throws XmlPullParserException, IOException {
        Interpolator interpolator = null;
        int depth = pullParser.getDepth();
        while (true) {
            int type = pullParser.next();
            // END_TAG reports the depth of its element, so nested closing tags sit deeper than the
            // starting depth and do not end the loop; on a fresh parser the starting depth is 0
            // and only END_DOCUMENT stops it.
            if ((type == XmlPullParser.END_TAG && pullParser.getDepth() <= depth)
                    || type == XmlPullParser.END_DOCUMENT) {
                return interpolator;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            // The attribute view follows the parser, so it must be read while the parser is still
            // on this start tag, which the constructors below do at once.
            AttributeSet attrSet = Xml.asAttributeSet(pullParser);

            String tagName = pullParser.getName();

            if (tagName.equals("linearInterpolator")) {
                interpolator = new LinearInterpolator();
            } else if (tagName.equals("accelerateInterpolator")) {
                interpolator = new AccelerateInterpolator(context, attrSet);
            } else if (tagName.equals("decelerateInterpolator")) {
                interpolator = new DecelerateInterpolator(context, attrSet);
            } else if (tagName.equals("accelerateDecelerateInterpolator")) {
                interpolator = new AccelerateDecelerateInterpolator();
            } else if (tagName.equals("cycleInterpolator")) {
                interpolator = new CycleInterpolator(context, attrSet);
            } else if (tagName.equals("anticipateInterpolator")) {
                interpolator = new AnticipateInterpolator(context, attrSet);
            } else if (tagName.equals("overshootInterpolator")) {
                interpolator = new OvershootInterpolator(context, attrSet);
            } else if (tagName.equals("anticipateOvershootInterpolator")) {
                interpolator = new AnticipateOvershootInterpolator(context, attrSet);
            } else if (tagName.equals("bounceInterpolator")) {
                interpolator = new BounceInterpolator();
            } else if (tagName.equals("pathInterpolator")) {
                // Unlike the other cases, this constructor also gets the parser itself.
                interpolator = new PathInterpolatorCompat(context, attrSet, pullParser);
            } else {
                throw new RuntimeException(
                        "Unknown interpolator name: " + pullParser.getName());
            }
        }
    }

    /**
     * Picks the SharedPreferences getter from the runtime type of defaultValue: Integer 0 reads
     * with getInt, "" with getString. A null default or any other type gives null without reading;
     * a stored value of a different type than the default makes the getter throw a
     * ClassCastException.
     */
    public static final Object getPreference(Context context, String tag, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        return defaultValue instanceof Integer ? Integer.valueOf(sharedPreferences.getInt(tag, ((Number) defaultValue).intValue()))
                : defaultValue instanceof Long ? Long.valueOf(sharedPreferences.getLong(tag, ((Number) defaultValue).longValue()))
                : defaultValue instanceof Float ? Float.valueOf(sharedPreferences.getFloat(tag, ((Number) defaultValue).floatValue()))
                : defaultValue instanceof String ? sharedPreferences.getString(tag, (String) defaultValue)
                : defaultValue instanceof Boolean
                ? Boolean.valueOf(sharedPreferences.getBoolean(tag, ((Boolean) defaultValue).booleanValue())) : null;
    }

    /**
     * Builds the dialog that asks whether to load a saved game or start a new one. All four
     * intents carry FLAG_ACTIVITY_NEW_TASK, which lets them start from a non-Activity context, and
     * both actions receive the same four intents.
     */
    public static final UserFeedbackDialog createLoadGameDialog(Context ctx, SharedPreferences prefs,
                                                                ExerciseType gameType) {
        SharedPreferences.Editor editor = prefs.edit();
        Intent kidsPyramidIntent = new Intent(ctx, MathsPyramidKids.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent pyramidIntent = new Intent(ctx, MathsPyramid.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent wordGameIntent = new Intent(ctx, WordGame.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent soundReactorIntent = new Intent(ctx, SoundReactor.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The texts depend on the enum ordinal, so reordering the ExerciseType constants changes
        // the dialog. Ordinals 0 to 2 get the maths strings; 3 shows "-" everywhere; any later
        // ordinal leaves every text empty.
        int ordinal = gameType.ordinal();
        String title = "-";
        String message = "";
        String loadText;
        String cancelText;
        String newGameText;
        if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
            title = ctx.getString(R.string.loadMathsTitle);
            message = ctx.getString(R.string.loadMaths);
            loadText = ctx.getString(R.string.doLoadMaths);
            cancelText = ctx.getString(R.string.cancel);
            newGameText = ctx.getString(R.string.newMathsGame);
        } else if (ordinal == 3) {
            loadText = "-";
            cancelText = "-";
            newGameText = "-";
            message = "-";
        } else {
            loadText = "";
            cancelText = "";
            newGameText = "";
            title = "";
        }
        // Only the new-game action receives the preferences editor; the editor is created here but
        // nothing in this method writes to it or applies it.
        GameLaunchAction loadAction = new GameLaunchAction(gameType, ctx, kidsPyramidIntent, pyramidIntent,
                wordGameIntent, soundReactorIntent);
        GameResetAction newGameAction = new GameResetAction(gameType, editor, ctx, kidsPyramidIntent, pyramidIntent,
                wordGameIntent, soundReactorIntent);
        // By argument order, loadText goes with the load action and newGameText with the reset
        // action, while the cancel text has no action.
        return new UserFeedbackDialog(ctx, null, title, message, false, null, loadText, loadAction, cancelText, null,
                newGameText, newGameAction, false, false);
    }

    /**
     * Reads entries written by saveRecords. Each entry is title, timestamp, duration, score, level
     * and details, one per line. A trailing incomplete entry is dropped.
     */
    public static ArrayList<GameResult> loadRecords(Context context, String fileName) {
        // Comes back empty when the file does not exist; on a read error it holds the entries
        // finished before the error.
        ArrayList<GameResult> list = new ArrayList<>();
        try {
            // Used only so that a missing file throws FileNotFoundException early; the list then
            // comes back empty. The stream itself is not read, so it is closed at once.
            context.openFileInput(fileName).close();
            File file = new File(context.getFilesDir(), fileName);
            FileReader reader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(reader);
            // Every entry is stored as six consecutive lines
            String title = "";
            long timestamp = 0L;
            long duration = 0L;
            int score = 0;
            int level = 0;
            int lineNumber = 1;
            // The readers are closed however the loop ends: at the end of the file, on a read error
            // or on a line that is no number.
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return list;
                    }
                    if (lineNumber == 1) {
                        title = line;
                    }
                    if (lineNumber == 2) {
                        // A line that is not a number throws NumberFormatException; the
                        // IOException handler below does not catch it, so it reaches the caller
                        // after the readers are closed.
                        timestamp = Long.parseLong(line);
                    }
                    if (lineNumber == 3) {
                        duration = Long.parseLong(line);
                    }
                    if (lineNumber == 4) {
                        score = Integer.parseInt(line);
                    }
                    if (lineNumber == 5) {
                        level = Integer.parseInt(line);
                    }
                    if (lineNumber == 6) {
                        list.add(new GameResult(title, timestamp, duration, score, level, line));
                        lineNumber = 0;
                    }
                    lineNumber++;
                }
            } finally {
                reader.close();
                bufferedReader.close();
            }
        } catch (IOException e) {
            // Missing or unreadable files end up here; the message is logged and the list is
            // returned as far as it got.
            Log.d("Kim", e.getMessage());
        }
        return list;
    }

    /**
     * True only for the large and xlarge screen size classes; any exception while reading the
     * configuration gives false.
     */
    public static boolean isTabletScreen(Context context) {
        try {
            return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE)
                    || ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_XLARGE);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From API 21 the framework loader handles everything. Below it, the three fast_out and
     * linear_out framework ids are mapped to their androidx equivalents, and any other id is
     * parsed from its XML resource by parseInterpolator.
     */
    public static Interpolator loadInterpolatorCompat(Context context, int interpolatorRes) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AnimationUtils.loadInterpolator(context, interpolatorRes);
        }

        XmlResourceParser parser = null;
        try {

            if (interpolatorRes == android.R.interpolator.fast_out_linear_in) {
                return new FastOutLinearInInterpolator();
            }

            if (interpolatorRes == android.R.interpolator.fast_out_slow_in) {
                return new FastOutSlowInInterpolator();
            }

            if (interpolatorRes == android.R.interpolator.linear_out_slow_in) {
                return new LinearOutSlowInInterpolator();
            }

            parser = context.getResources().getAnimation(interpolatorRes);
            context.getResources();
            context.getTheme();

            return parseInterpolator(context, parser);

        } catch (XmlPullParserException e) {
            // Parse and read failures both become Resources.NotFoundException naming the id in hex
            // (id 255 appears as "#0xff"), with the original failure attached as its cause.
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x"
                            + Integer.toHexString(interpolatorRes));
            rnf.initCause(e);
            throw rnf;
        } catch (IOException e) {
            Resources.NotFoundException rnf = new Resources.NotFoundException(
                    "Can't load animation resource ID #0x"
                            + Integer.toHexString(interpolatorRes));
            rnf.initCause(e);
            throw rnf;
        } finally {
            // The early returns happen before parser is assigned, so only the XML path needs
            // closing, and it is closed on success and on failure.
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Fixes the screen to its current orientation, using the sensor variants so the app can still
     * turn 180 degrees; any orientation that is not landscape, undefined included, locks to sensor
     * portrait.
     */
    public static final void lockOrientation(Activity activity, ScreenOrientation orientation) {
        activity.setRequestedOrientation(
                activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Splits millis into days, hours mod 24, minutes mod 60 and seconds mod 60, and leaves out
     * leading units that are zero, using the short unit names from resources as suffixes. For
     * 3,725,000 ms (1 h 2 min 5 s) it gives hours, minutes and seconds with withSeconds, and only
     * hours and minutes without it; under a minute without seconds it shows 0 minutes.
     */
    public static String formatDuration(Context context, long millis, boolean withSeconds) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        long days = unit.toDays(millis);
        long hours = unit.toHours(millis) % 24L;
        long minutes = unit.toMinutes(millis) % 60L;
        long seconds = unit.toSeconds(millis) % 60L;
        if (withSeconds) {
            if (days == 0L && hours == 0L && minutes == 0L) {
                return String.format("%d" + context.getText(R.string.secondsShort), seconds);
            }
            if (days == 0L && hours == 0L) {
                return String.format("%d" + context.getText(R.string.minutesShort)
                        + " %d" + context.getText(R.string.secondsShort), minutes, seconds);
            }
            if (days == 0L) {
                return String.format("%d" + context.getText(R.string.hoursShort)
                        + " %d" + context.getText(R.string.minutesShort)
                        + " %d" + context.getText(R.string.secondsShort), hours, minutes, seconds);
            }
            return String.format("%d" + context.getText(R.string.daysShort)
                    + " %d" + context.getText(R.string.hoursShort)
                    + " %d" + context.getText(R.string.minutesShort)
                    + " %d" + context.getText(R.string.secondsShort), days, hours, minutes, seconds);
        }
        // Without seconds, the shortest form is minutes alone, even when minutes is 0.
        if (days == 0L && hours == 0L) {
            return String.format("%d" + context.getText(R.string.minutesShort), minutes);
        }
        if (days == 0L) {
            return String.format("%d" + context.getText(R.string.hoursShort)
                    + " %d" + context.getText(R.string.minutesShort), hours, minutes);
        }
        return String.format("%d" + context.getText(R.string.daysShort)
                + " %d" + context.getText(R.string.hoursShort)
                + " %d" + context.getText(R.string.minutesShort), days, hours, minutes);
    }

    /**
     * Java's % keeps the sign of value, so negative remainders are shifted up: -7 and 3 give -1,
     * then 2. Expects a positive divisor; 0 throws ArithmeticException.
     */
    public static final int positiveModulo(int value, int divisor) {
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * Writes each record as six lines (name, timestamp, duration, correct, fails, difficulty), the
     * same order in which loadRecords reads title, timestamp, duration, score, level and details.
     * Entries are separated by line breaks with none after the last, so a name containing a line
     * break would shift every later field on reload. The file is overwritten, an empty list leaves
     * it empty, and write errors are only logged.
     */
    public static void saveRecords(Context context, ArrayList<GameResult> list, String fileName) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            builder.append(list.get(index).name);
            builder.append("\n");
            builder.append(list.get(index).timestamp);
            builder.append("\n");
            builder.append(list.get(index).duration);
            builder.append("\n");
            builder.append(list.get(index).correct);
            builder.append("\n");
            builder.append(list.get(index).fails);
            builder.append("\n");
            builder.append(list.get(index).difficulty);
            if (index < list.size() - 1) {
                builder.append("\n");
            }
        }
        try {
            FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // getBytes uses the platform default charset, which FileReader in loadRecords also
                // uses.
                stream.write(builder.toString().getBytes());
            } finally {
                stream.close();
            }
            context.getFilesDir().toString();
        } catch (IOException e) {
            Log.d("Kim", e.getMessage());
        }
    }

    /**
     * Returns false for null without touching the preferences and false when the edit throws; true
     * means apply was called, and apply writes to disk asynchronously. The setter is chosen by
     * runtime type, in the same order as in getPreference.
     */
    public static final boolean putPreference(Context context, String tag, Object value) {
        if (value == null) {
            return false;
        }
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit();
            if (value instanceof Integer) {
                editor.putInt(tag, ((Number) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(tag, ((Number) value).longValue());
            } else if (value instanceof Float) {
                editor.putFloat(tag, ((Number) value).floatValue());
            } else if (value instanceof String) {
                editor.putString(tag, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(tag, (Boolean) value);
            }
            editor.apply();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as makeTopToast except the position passed to ToastHelper.
     */
    public static Toast makeTopMiddleToast(Context applicationContext, String
            message, int duration) {
        return ToastHelper.makeCustomToast(applicationContext, message, duration, ToastPosition.TOP_MIDDLE);
    }

    public static Toast makeTopToast(Context applicationContext, String message,
                                     int duration) {
        return ToastHelper.makeCustomToast(applicationContext, message, duration, ToastPosition.TOP);
    }

    /**
     * Byte offset is the low part and offset + 1 the high part, each masked to unsigned: 0x34 then
     * 0x12 gives 0x1234 = 4660. The result always lies in 0..65535.
     */
    public static int readLittleEndianShort(byte[] diffIn, int offset) {
        int low = diffIn[offset] & 0xFF;
        return (diffIn[offset + 1] & 0xFF) << 8 | low;
    }

    /**
     * Rebuilds an output from a patch stream and the source, writing to diffOut; returns the
     * number of bytes written once opcode 0 is reached. A header mismatch throws t, and running
     * past the patch end or past diffLen throws IOException.
     */
    public static long applyPatch(
            final u source,
            final InputStream patchIn,
            final OutputStream diffOut,
            final long diffLen) throws IOException, t {

        final byte[] patchbuf = new byte[BUFFER_LEN];

        BufferedInputStream in = new BufferedInputStream(patchIn, 4096);
        DataInputStream stream = new DataInputStream(in);

        int magic = stream.readInt();
        // readInt reads four big-endian bytes; anything other than this exact value is rejected
        // before any output is written.
        if (magic != -771763713) {
            throw new t("Unexpected magic=" + String.format("%x", magic));
        }
        // read returns -1 at the end of the stream, so a missing version byte fails this check
        // too.
        int version = stream.read();
        if (version != 4) {
            throw new t("Unexpected version=" + version);
        }
        long diffOffset = 0L;
        try {
            while (true) {

                // Recomputed before each opcode, so the combined output of all copies never
                // exceeds diffLen.
                long outputRemain = diffLen - diffOffset;
                // An unsigned byte in 0..255, or -1 at the end of the stream; the stream must end
                // with opcode 0.
                int opCode = stream.read();
                if (opCode == -1) {
                    throw new IOException("Patch file overrun");
                }
                if (opCode == 0) {
                    return diffOffset;
                }
                int count;
                // Opcodes 247 and 248 copy data from the patch, 249 to 255 copy a range of the
                // source (offset and length widths vary), anything else is a literal length.
                switch (opCode) {
                    case 247: {
                        count = stream.readUnsignedShort();
                        copyFromPatch(patchbuf, stream, diffOut, count, outputRemain);
                        break;
                    }
                    case 248: {
                        count = stream.readInt();
                        copyFromPatch(patchbuf, stream, diffOut, count, outputRemain);
                        break;
                    }
                    case 249: {
                        final long sourceOffset = stream.readUnsignedShort();
                        count = stream.read();
                        if (count == -1) {
                            throw new IOException("Unexpected end of patch");
                        }
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 250: {
                        final long sourceOffset = stream.readUnsignedShort();
                        count = stream.readUnsignedShort();
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 251: {
                        final long sourceOffset = stream.readUnsignedShort();
                        count = stream.readInt();
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 252: {
                        final long sourceOffset = stream.readInt();
                        count = stream.read();
                        if (count == -1) {
                            throw new IOException("Unexpected end of patch");
                        }
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 253: {
                        final long sourceOffset = stream.readInt();
                        count = stream.readUnsignedShort();
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 254: {
                        final long sourceOffset = stream.readInt();
                        count = stream.readInt();
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    case 255: {
                        final long sourceOffset = stream.readLong();
                        count = stream.readInt();
                        copyFromSource(patchbuf, source, diffOut, sourceOffset, count, outputRemain);
                        break;
                    }
                    default: {
                        // Opcodes 1 to 246 are literal lengths: opcode 10 copies the next 10 bytes
                        // of the patch to diffOut.
                        count = opCode;
                        copyFromPatch(patchbuf, stream, diffOut, count, outputRemain);
                        break;
                    }
                }
                // Each successful copy wrote exactly count bytes, so diffOffset is the running
                // output length.
                diffOffset += count;
            }
        } finally {
            // Flushes what was already written even when the patch fails part way.
            diffOut.flush();
        }
    }

    /**
     * Returns the argument unchanged, or throws NullPointerException with a fixed message if it is
     * null.
     */
    public static Object checkNotNullProvided(Object object) {
        if (object == null) {
            throw new NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }

    /**
     * Removes an optional "_digits" suffix together with ".apk", then maps the rest.
     * "base-master.apk" and "base-master_3.apk" give "", "base-xxhdpi.apk" gives "config.xxhdpi",
     * "feature-master.apk" gives "feature" and "feature-xxhdpi_2.apk" gives
     * "feature.config.xxhdpi". Any name not ending in ".apk" is rejected.
     */
    public static String getSplitConfigName(final File splitApk) {
        if (!splitApk.getName().endsWith(".apk")) {
            throw new IllegalArgumentException("Non-apk found in splits directory.");
        }
        String configName = splitApk.getName();
        configName = configName.replaceFirst("(_\\d+)?\\.apk", "");
        if (configName.equals("base-master") || configName.equals("base-main")) {
            configName = "";
        } else if (configName.startsWith("base-")) {
            configName = configName.replace("base-", "config.");
        } else {
            // Every dash is replaced, not only the first, before the master and main suffixes are
            // removed.
            configName = configName.replace("-", ".config.")
                    .replace(".config.master", "").replace(".config.main", "");
        }
        return configName;
    }

    /**
     * String concatenation turns a null part into "null": joinPair("a", "b") gives "a:b".
     */
    public static String joinPair(String first, String second) {
        return first + ":" + second;
    }

    /**
     * Hashes the bytes of all files as one stream, in list order, so the order matters and file
     * boundaries leave no trace: files "ab" and "c" hash the same as "a" and "bc". An empty list
     * gives the digest of empty input, and the 32-byte result becomes 43 URL-safe Base64
     * characters without padding.
     */
    public static String computeFilesDigest(List<File> files) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : files) {
            InputStream stream = new FileInputStream(file);
            try {
                int read;
                do {
                    read = stream.read(buffer);
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                } while (read != -1);
            } finally {
                // Closes each file before the next one is opened, also when a read fails.
                stream.close();
            }
        }
        return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * An explicitly enabled component is left alone, and an explicitly disabled one is enabled at
     * once. For any other state the manifest entry is looked up, and the component is left alone
     * if the manifest already enables it. A component that cannot be found, that belongs to a
     * package that cannot be found, or that the manifest disables gets the explicit enabled state,
     * without killing the app.
     */
    public static void ensureComponentEnabled(
            PackageManager pm, ComponentName componentName, int reason) {
        final int state = pm.getComponentEnabledSetting(componentName);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return;
        }
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            final String packageName = componentName.getPackageName();
            final String componentClassName = componentName.getClassName();
            try {
                // GET_DISABLED_COMPONENTS makes the manifest-disabled components appear in these
                // arrays too, so a missing entry means the class is not declared.
                final PackageInfo pkgInfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                                | PackageManager.GET_PROVIDERS | PackageManager.GET_DISABLED_COMPONENTS);
                final ComponentInfo[][] allComponents = new ComponentInfo[][] {
                        pkgInfo.activities, pkgInfo.services, pkgInfo.providers
                };
                ComponentInfo info = null;
                // Searches activities, then services, then providers, and stops at the first entry
                // whose class name matches.
                search: for (final ComponentInfo[] components : allComponents) {
                    if (components != null) {
                        for (final ComponentInfo tmpInfo : components) {
                            if (tmpInfo.name.equals(componentClassName)) {
                                info = tmpInfo;
                                break search;
                            }
                        }
                    }
                }
                // A component that is enabled by default needs no change
                if (info != null && info.isEnabled()) {
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Like joinPair with a third part: "a", "b", "c" gives "a:b:c".
     */
    public static String joinTriple(String first, String second, String third) {
        return first + ":" + second + ":" + third;
    }
}
