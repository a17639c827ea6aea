/*
 * Bundles many separate handlers into one class, and the role an instance plays is fixed by the
 * constructor that built it. The three untyped slots primary, secondary and tertiary hold that
 * role's state, and each method casts them to its own types, so callers must only use the methods
 * that belong to the role they built. The roles cover a Flutter event channel endpoint, key-event
 * routing into a Flutter view, upload job scheduling, a floating overlay card, a background loader
 * with error reporting, audio session setup, startup initializer discovery, media extractor
 * selection and sample output, push notification display, a line reader and encrypted storage
 * requests. The storage flow chains instances together: a kind 17 instance recovers a wrapped key
 * and then loads preferences through a kind 18 instance, and reads decrypt through a kind 16
 * instance. The only static state is two lazily built shared instances, a lock and three preset
 * load-error actions.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.Trace;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.view.OverlayView;
import com.zawag.app.R;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Adler32;

import kotlin.jvm.internal.Ref;

import vn.hunghd.flutter.plugins.imagecropper.CmUCropActivity;

/**
 * One class plays many unrelated roles. Each constructor sets kind, and each method casts primary,
 * secondary and tertiary to the types its own role stores. Calling a method on an instance built
 * by a different constructor therefore fails with ClassCastException. onFailure and onSuccess switch
 * on kind to pick their behaviour.
 */
public final class MultiHandler implements ErrorThrower, CropBoundsChangeListener, MethodCallHandler, ResultCallback, BinaryMessageHandler, SectionReader {

    /**
     * Singleton created by getInstance. It is volatile so that the double-checked locking there
     * never lets another thread see a reference to a half-built object.
     */
    public static volatile MultiHandler instance;
    /**
     * Shared instance built by createDefaultInstance on its first call and returned by every later
     * call.
     */
    public static MultiHandler sharedInstance;
    /**
     * Monitor held by getInstance around its second null check, so only one thread can construct
     * the singleton.
     */
    public static final Object lock = new Object();
    /**
     * The three presets differ only in their first constructor argument (0, 2 and 3). Each uses
     * the same large negative sentinel that consume compares timestamps against as the unset
     * value.
     */
    public static final LoadErrorAction retry = new LoadErrorAction(0, -9223372036854775807L, false);
    public static final LoadErrorAction dontRetry = new LoadErrorAction(2, -9223372036854775807L, false);
    public static final LoadErrorAction dontRetryFatal = new LoadErrorAction(3, -9223372036854775807L, false);

    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * Holds whatever the current role needs first. For example it is the processor chain array for
     * kind 10, the player map for kind 26, the main-thread Handler for kind 13 and the
     * BufferedReader for kind 21.
     */
    public Object primary;
    /**
     * Second role slot. The loader and line-reader roles also use it for transient state: a
     * pending IOException for the loader, and the current trimmed line for the reader.
     */
    public Object secondary;
    /**
     * Third role slot. It often holds mutable per-instance state, such as the active LoadTask, the
     * overlay card view, the chosen Extractor or the set of events being redispatched.
     */
    public Object tertiary;

    /**
     * Builds a kind 10 processing chain. The caller's processors keep their order and are followed
     * by a qi1 and then a configured tj1. For example, 3 caller processors give a chain of 5 with
     * the qi1 at index 3 and the tj1 at index 4.
     */
    public MultiHandler(za[] processors) {
        this.kind = 10;
        qi1 extraProcessor = new qi1();
        tj1 rateProcessor = new tj1();
        // The two float multipliers start at 1.0. All four format fields share the single unset
        // format xa.e, so nothing is configured until later calls set them.
        rateProcessor.c = 1.0f;
        rateProcessor.d = 1.0f;
        xa unsetFormat = xa.e;
        rateProcessor.e = unsetFormat;
        rateProcessor.f = unsetFormat;
        rateProcessor.g = unsetFormat;
        rateProcessor.h = unsetFormat;
        // Both the input and output buffer fields point at the shared empty buffer za.a, with l as
        // a short view of it. This means no freshly allocated memory exists before the processor
        // is configured.
        ByteBuffer emptyBuffer = za.a;
        rateProcessor.k = emptyBuffer;
        rateProcessor.l = emptyBuffer.asShortBuffer();
        rateProcessor.m = emptyBuffer;
        // Field b starts at -1 before the chain is assembled.
        rateProcessor.b = -1;
        // The provided processors run first, followed by the two built-in ones.
        za[] chain = new za[processors.length + 2];
        // primary stores the whole chain. secondary and tertiary also keep direct references to
        // the two appended processors, so role code can reach them without indexing by
        // processors.length.
        this.primary = chain;
        System.arraycopy(processors, 0, chain, 0, processors.length);
        this.tertiary = extraProcessor;
        this.secondary = rateProcessor;
        chain[processors.length] = extraProcessor;
        chain[processors.length + 1] = rateProcessor;
    }

    public static boolean openWhatsAppLink(Context context, String link, String chooserTitle) {
        Uri uri = Uri.parse(link);
        List<String> pathSegments = uri.getPathSegments();
        boolean opened = false;
        // A link with no path segments gives a null first segment, which leaves the phone number
        // empty instead of throwing.
        String firstSegment = pathSegments.isEmpty() ? null : pathSegments.get(0);
        String phone;
        if (firstSegment != null) {
            // Keep only the digits of the phone number.
            StringBuilder builder = new StringBuilder();
            int length = firstSegment.length();
            for (int i = 0; i < length; i++) {
                char charAt = firstSegment.charAt(i);
                if (Character.isDigit(charAt)) {
                    builder.append(charAt);
                }
            }
            phone = builder.toString();
        } else {
            phone = "";
        }
        // A missing text parameter becomes an empty string, and Uri.encode escapes it so spaces
        // and ampersands cannot break the built query.
        String queryParameter = uri.getQueryParameter("text");
        String text = queryParameter == null ? "" : queryParameter;
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("whatsapp://send?phone=" + phone + "&text=" + Uri.encode(text)));
        // Any other scheme or host skips all launching and returns false. This includes http wa.me
        // links and links on other domains.
        if ("https".equals(uri.getScheme()) && "wa.me".equals(uri.getHost())) {
            int matches = 0;
            try {
                // A query failure is swallowed and leaves matches at 0. That sends control to the
                // fallback, which opens the original https link.
                matches = context.getPackageManager().queryIntentActivities(intent, 0).size();
            } catch (Exception e) {
            }
            try {
                if (matches > 0) {
                    // With at least one app able to handle the intent, a chooser is shown, titled
                    // "WhatsApp" when chooserTitle is empty. The flag 268435456 is
                    // Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the context may not
                    // be an Activity.
                    Intent chooser = Intent.createChooser(intent, chooserTitle.length() == 0 ? "WhatsApp" : chooserTitle);
                    context.startActivity(chooser.addFlags(268435456));
                } else {
                    // When no app can handle the custom scheme, the original https URL is opened
                    // with a plain VIEW intent instead.
                    context.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
                }
                // This flag is reached only after startActivity returns. A launch exception is
                // swallowed and the method returns false.
                opened = true;
            } catch (Exception e) {
            }
        }
        return opened;
    }

    // UI Construction Helpers
    public static TextView buildTextView(Context context, String str, float f, int i, boolean z) {
        TextView txt = new TextView(context);
        txt.setText(str);
        txt.setTextColor(i);
        // Text size unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font
        // scale. Gravity 17 is Gravity.CENTER, which is the default that showOverlay overrides for
        // its title.
        txt.setTextSize(2, f);
        if (z) {
            txt.setTypeface(Typeface.DEFAULT_BOLD);
        }
        txt.setGravity(17);
        return txt;
    }

    /**
     * Builds a bold, 15sp, single-line button label on a rounded 16dp background with 10dp side
     * padding and 12dp vertical padding. Long labels are cut with an ellipsis at the end instead
     * of wrapping.
     */
    public static TextView buildPill(Context context, String label, int bgColor, int textColor) {
        TextView pill = buildTextView(context, label, 15f, textColor, true);
        GradientDrawable pillBg = new GradientDrawable();
        pillBg.setCornerRadius(dpToPx(context, 16f));
        pillBg.setColor(bgColor);
        pill.setBackground(pillBg);
        pill.setPadding(dpToPx(context, 10f), dpToPx(context, 12f), dpToPx(context, 10f), dpToPx(context, 12f));
        pill.setMaxLines(1);
        pill.setEllipsize(TextUtils.TruncateAt.END);
        pill.setClickable(true);
        pill.setFocusable(true);
        return pill;
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates toward zero. For example, 16dp
     * at density 2.75 gives 44.0 and then 44 pixels, while 10dp at density 1.5 gives 15.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists. The second check inside the lock stops two racing threads from both
     * constructing the kind 0 instance.
     */
    public static MultiHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MultiHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * On first call, builds a kind 15 instance. Its primary is a c90 holding a new FlutterJNI and
     * a cached thread pool, its secondary is that same pool and its tertiary is a j50. Later calls
     * return the first instance unchanged.
     */
    public static MultiHandler createDefaultInstance() {
        if (sharedInstance == null) {
            j50 manager = new j50();
            u80 threadFactory = new u80();
            // Field a of the thread factory is set to 0 before the pool that uses it is created.
            threadFactory.a = 0;
            ExecutorService executorService = Executors.newCachedThreadPool(threadFactory);
            FlutterJNI flutterJNI = new FlutterJNI();
            c90 loader = new c90();
            loader.a = false;
            loader.b = false;
            loader.f = flutterJNI;
            loader.g = executorService;
            MultiHandler handler = new MultiHandler(15);
            handler.primary = loader;
            handler.tertiary = manager;
            handler.secondary = executorService;
            sharedInstance = handler;
        }
        return sharedInstance;
    }

    /**
     * Serves a Flutter event channel. The method name decoded from the message selects the action:
     * "listen" replaces any active sink and starts the stream, "cancel" stops it, and any other
     * name gets a null reply. Replies are encoded with the channel's codec, and a failure reply
     * carries the code "error" and the exception message.
     */
    @Override
    public void onMessage(ByteBuffer message, BinaryReply reply) {
        AtomicReference<EventSink> activeSink = (AtomicReference<EventSink>) this.tertiary;
        StreamHandler streamHandler = (StreamHandler) this.primary;
        EventChannel channel = (EventChannel) this.secondary;
        String name = channel.b;
        StandardMethodCodec codec = channel.c;
        // The codec's i decodes the raw message, and field q of the result is read as the method
        // name string.
        String method = (String) codec.i(message).q;
        if (method.equals("listen")) {
            ChannelEventSink sink = new ChannelEventSink(this);
            // getAndSet swaps in the new sink atomically. A non-null old value means a stream was
            // already open, so onCancel runs before the new listen. A throw from onCancel is only
            // logged, so the new stream still starts.
            if (activeSink.getAndSet(sink) != null) {
                try {
                    streamHandler.onCancel();
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + name, "Failed to close existing event stream", e);
                }
            }
            try {
                streamHandler.E(sink);
                reply.a(codec.b(null));
            } catch (RuntimeException e2) {
                // If opening the stream throws, the sink slot is emptied again. A later cancel
                // then reports "No active stream to cancel" instead of cancelling a stream that
                // never started.
                activeSink.set(null);
                Log.e("EventChannel#" + name, "Failed to open event stream", e2);
                reply.a(codec.f("error", e2.getMessage(), null));
            }
        } else {
            if (!method.equals("cancel")) {
                // Unknown method names get a null reply and leave the active sink untouched.
                reply.a(null);
                return;
            }
            // Clearing the slot before onCancel means a second cancel finds null and gets the "No
            // active stream" reply, even if this cancel failed.
            if (activeSink.getAndSet(null) != null) {
                try {
                    streamHandler.onCancel();
                    reply.a(codec.b(null));
                } catch (RuntimeException e3) {
                    Log.e("EventChannel#" + name, "Failed to close event stream", e3);
                    reply.a(codec.f("error", e3.getMessage(), null));
                }
            } else {
                reply.a(codec.f("error", "No active stream to cancel", null));
            }
        }
    }

    /**
     * True while tertiary holds the LoadTask that startLoading stored.
     */
    public boolean isLoading() {
        return this.tertiary != null;
    }

    /**
     * Returns the line prepared by advanceLine and clears it, so the next call reads a fresh line.
     * When no line remains, RsaKeyCipher.endOfInput is called first, and null is returned only if
     * that call returns normally.
     */
    public String nextLine() throws IOException {
        if (this.advanceLine()) {
            String str = (String) this.secondary;
            this.secondary = null;
            return str;
        }
        RsaKeyCipher.endOfInput();
        return null;
    }

    /**
     * Gives the focused Flutter text input the first chance to handle a key-down event. Arrow
     * keys, Enter and printable characters are applied directly through the input connection.
     * Anything not handled there, including every key-up, is redispatched from the root view.
     */
    public void dispatchToRootView(KeyEvent keyEvent) {
        HashSet hashSet = (HashSet) this.tertiary;
        KeyboardViewDelegate delegate = (KeyboardViewDelegate) this.secondary;
        if (delegate != null) {
            FlutterView rootView = (FlutterView) delegate;
            io.flutter.plugin.editing.b inputPlugin = rootView.A;
            boolean handled = false;
            // Direct handling only happens when the input method target accepts text and an input
            // connection exists. Otherwise the event goes straight to redispatch.
            if (inputPlugin.b.isAcceptingText() && inputPlugin.j != null) {
                InputConnectionAdaptor connection = inputPlugin.j;
                SpannableStringBuilder spannableStringBuilder = connection.d;
                // Action 0 is KeyEvent.ACTION_DOWN. Key codes 21 and 22 are DPAD_LEFT and
                // DPAD_RIGHT and go to connection.d; codes 19 and 20 are DPAD_UP and DPAD_DOWN and
                // go to connection.e. Each call receives true for left or up and the current shift
                // state.
                if (keyEvent.getAction() == 0) {
                    if (keyEvent.getKeyCode() == 21) {
                        handled = connection.d(true, keyEvent.isShiftPressed());
                    } else if (keyEvent.getKeyCode() == 22) {
                        handled = connection.d(false, keyEvent.isShiftPressed());
                    } else if (keyEvent.getKeyCode() == 19) {
                        handled = connection.e(true, keyEvent.isShiftPressed());
                    } else if (keyEvent.getKeyCode() == 20) {
                        handled = connection.e(false, keyEvent.isShiftPressed());
                    } else if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160) && (connection.e.inputType & 131072) == 0) {
                        connection.performEditorAction(connection.e.imeOptions & 255);
                        handled = true;
                    } else {
                        // A printable key replaces the current selection with its character. For
                        // example, in "abcd" with the selection spanning 1 to 3, typing x deletes
                        // "bc", inserts x at 1 to give "axd", and puts the caret at 2.
                        int selectionStart = Selection.getSelectionStart(spannableStringBuilder);
                        int selectionEnd = Selection.getSelectionEnd(spannableStringBuilder);
                        int unicodeChar = keyEvent.getUnicodeChar();
                        // getUnicodeChar returns 0 for keys with no printable character. A
                        // negative selection means the field has no selection at all. Both cases
                        // leave the event unhandled so it is redispatched.
                        if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                            int min = Math.min(selectionStart, selectionEnd);
                            int max = Math.max(selectionStart, selectionEnd);
                            // The delete, insert and selection change sit inside one batch edit,
                            // so listeners see a single update instead of three.
                            connection.beginBatchEdit();
                            if (min != max) {
                                spannableStringBuilder.delete(min, max);
                            }
                            spannableStringBuilder.insert(min, String.valueOf((char) unicodeChar));
                            int i = min + 1;
                            connection.setSelection(i, i);
                            connection.endBatchEdit();
                            handled = true;
                        }
                    }
                }
            }
            if (!handled) {
                // The event is added to the set before redispatch. When it comes back through
                // handleKeyEvent, it is removed and not sent to the responders again. If the event
                // is still present after dispatch, it never got back, and a warning is logged.
                hashSet.add(keyEvent);
                rootView.getRootView().dispatchKeyEvent(keyEvent);
                if (hashSet.remove(keyEvent)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * Stops the current load with a(true), queues the optional release callback on the same
     * executor, and then calls shutdown. Tasks submitted before shutdown still run, so the release
     * task follows any queued work and no new work can be submitted after it.
     */
    public void shutdownExecutor(ReleaseCallback releaseCallback) {
        ExecutorService executorService = (ExecutorService) this.primary;
        LoadTask task = (LoadTask) this.tertiary;
        if (task != null) {
            task.a(true);
        }
        if (releaseCallback != null) {
            executorService.execute(new ReleaseTask(9, releaseCallback));
        }
        executorService.shutdown();
    }

    /**
     * Undoes the settings activateAudio applied for the same config. It first calls
     * audioSession.a(), which activateAudio also calls when focus is refused. It then calls
     * b(false) when j is set, restores the saved mode f when n is nonzero, and restores the saved
     * speakerphone state g when m is set.
     */
    public void deactivateAudio(AudioSessionConfig config) {
        AudioSession audioSession = (AudioSession) this.tertiary;
        AudioManager audioManager = audioSession.d;
        audioSession.a();
        if (config.j) {
            audioSession.b(false);
        }
        if (config.n != 0) {
            audioManager.setMode(audioSession.f);
        }
        if (config.m) {
            audioManager.setSpeakerphoneOn(audioSession.g);
        }
    }

    /**
     * Schedules a job for the upload service, keyed by a checksum of this package and the
     * transport context. Equal inputs give the same job id. Unless force is set, an already
     * pending job with an equal or higher attempt number makes the call return early. Otherwise a
     * job is built from the backend's next request time and the priority's constraints.
     */
    public void scheduleUpload(de transportContext, int attemptNumber, boolean force) {
        nb1 eventStore = (nb1) this.primary;
        Context context = (Context) this.secondary;
        ComponentName serviceComponent = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        // The job id is a checksum of the package name and the transport context.
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.a;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        // ByteBuffer defaults to big-endian, so the priority always contributes the same four
        // bytes to the checksum.
        ByteBuffer priorityBytes = ByteBuffer.allocate(4);
        y51 priority = transportContext.c;
        checksum.update(priorityBytes.putInt(z51.a(priority)).array());
        byte[] extras = transportContext.b;
        if (extras != null) {
            checksum.update(extras);
        }
        // Adler32.getValue holds 32 unsigned bits in a long. The int cast keeps exactly those
        // bits, so the job id may be negative.
        int jobId = (int) checksum.getValue();
        if (!force) {
            // For example, a pending job with this id at attempt 2 blocks a request for attempt 1
            // or 2, but a request for attempt 3 breaks out of the loop and schedules again.
            // JobScheduler.schedule replaces a job that has the same id.
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                int scheduledAttempt = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == jobId) {
                    if (scheduledAttempt >= attemptNumber) {
                        rm0.k("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                        return;
                    }
                    break;
                }
            }
        }
        // The stored next request time for this backend name and priority is read here. When no
        // row exists it becomes 0, and the finally block closes the cursor on every path.
        Cursor cursor = eventStore.a()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                        new String[]{backendName, String.valueOf(z51.a(priority))});
        Long nextRequestTime;
        try {
            nextRequestTime = cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
        } finally {
            cursor.close();
        }
        long nextRequestMs = nextRequestTime;
        // The pending-events query runs only for forced scheduling. A non-forced call always
        // passes false to the delay computation.
        boolean hasPendingEvents = force && (Boolean) eventStore.d(new ib1(eventStore, transportContext, 0));
        zd config = (zd) this.tertiary;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceComponent);
        y51 jobPriority = transportContext.c;
        // The minimum latency comes from config.a, given the priority, the next request time, the
        // attempt number and the pending flag. The flag set stored for this priority then chooses
        // the job constraints.
        builder.setMinimumLatency(config.a(jobPriority, nextRequestMs, attemptNumber, hasPendingEvents));
        Set flags = ((ae) config.b.get(jobPriority)).c;
        // Network type 2 is JobInfo.NETWORK_TYPE_UNMETERED and 1 is NETWORK_TYPE_ANY, so every job
        // requires some network connection.
        if (flags.contains(uc1.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(uc1.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(uc1.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // The job extras carry the attempt number, backend name, numeric priority and, when
        // present, the extras as Base64 with flag 0 (DEFAULT). The same attempt number is what the
        // pending-job check reads back on later calls.
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("attemptNumber", attemptNumber);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", z51.a(priority));
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);
        // The logged delay comes from calling config.a again with the same arguments, so it
        // matches the latency set on the builder.
        Object[] logArgs = {transportContext, jobId,
                ((zd) this.tertiary).a(transportContext.c, nextRequestMs, attemptNumber, hasPendingEvents),
                nextRequestTime, attemptNumber};
        String tag = rm0.v("JobInfoScheduler");
        // Level 3 is Log.DEBUG. The format string is only built when debug logging is enabled for
        // the derived tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(
                    "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    logArgs));
        }
        jobScheduler.schedule(builder.build());
    }

    /**
     * A null name is reported through RsaKeyCipher.reportNull, and the field is left unchanged.
     */
    public void setBackendName(String backendName) {
        if (backendName != null) {
            this.primary = backendName;
            return;
        }
        RsaKeyCipher.reportNull("Null backendName");
    }

    /**
     * Shows one overlay card in the window manager. The card has a title row with a close control,
     * optional sections, an optional action pill and a row holding a copy-code button and a
     * WhatsApp button. If expiresAt is positive, it also schedules automatic dismissal through the
     * Handler in primary.
     */
    public void showOverlay(Context context, OverlayContent content) {
        // Any earlier card and its pending dismiss task are removed first, so only one card is
        // ever attached from this instance.
        dismissOverlay();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        LinearLayout card = new LinearLayout(context);
        // Orientation 1 is VERTICAL and layout direction 1 is RTL, so the children stack downwards
        // and the header row lays out from the right.
        card.setOrientation(1);
        card.setLayoutDirection(1);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setCornerRadius(dpToPx(context, 26.0F));
        cardBackground.setColor(-1);
        cardBackground.setStroke(dpToPx(context, 1.0F), 856192729);
        card.setBackground(cardBackground);
        card.setElevation(dpToPx(context, 18.0F));
        card.setPadding(dpToPx(context, 20.0F), dpToPx(context, 16.0F), dpToPx(context, 20.0F), dpToPx(context, 18.0F));
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(0);
        header.setGravity(16);
        TextView titleView = buildTextView(context,
                (content.icon.length() == 0 ? "" : content.icon.concat("  ")).concat(content.title), 16.0F, -16049365, true);
        // 8388627 is Gravity.START combined with CENTER_VERTICAL, and text alignment 5 is
        // VIEW_START. Together they override the centred default. Weight 1 with zero width lets
        // the title take all space the close control leaves.
        titleView.setGravity(8388627);
        titleView.setTextAlignment(5);
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView closeView = buildTextView(context, "\u2715", 18.0F, -10785925, true);
        closeView.setPadding(dpToPx(context, 10.0F), dpToPx(context, 4.0F), dpToPx(context, 4.0F), dpToPx(context, 4.0F));
        closeView.setClickable(true);
        // The close click and the action click share OverlayClickListener. The last argument tells
        // them apart.
        closeView.setOnClickListener(new OverlayClickListener(this, content, 0));
        header.addView(closeView);
        card.addView(header);
        // The optional sections (badge, subtitle, message, code and note) are added in that order,
        // and each appears only when its text is non-empty.
        if (content.badge.length() > 0) {
            TextView badgeView = buildTextView(context, content.badge, 12.5F, -15368131, true);
            GradientDrawable badgeBackground = new GradientDrawable();
            // A 999dp corner radius is larger than any realistic badge height, so the badge always
            // gets fully rounded ends.
            badgeBackground.setCornerRadius(dpToPx(context, 999.0F));
            badgeBackground.setColor(-1574674);
            badgeView.setBackground(badgeBackground);
            badgeView.setPadding(dpToPx(context, 10.0F), dpToPx(context, 3.0F), dpToPx(context, 10.0F), dpToPx(context, 4.0F));
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
            badgeParams.topMargin = dpToPx(context, 8.0F);
            badgeParams.gravity = 8388611;
            card.addView(badgeView, badgeParams);
        }
        if (content.subtitle.length() > 0) {
            TextView subtitleView = buildTextView(context, content.subtitle, 14.0F, -10785925, false);
            subtitleView.setPadding(0, dpToPx(context, 8.0F), 0, 0);
            card.addView(subtitleView);
        }
        if (content.message.length() > 0) {
            TextView messageView = buildTextView(context, content.message, 15.0F, -16049365, false);
            // Text direction 3 is TEXT_DIRECTION_LTR. It keeps the message, and the code below it,
            // left-to-right inside the RTL card.
            messageView.setTextDirection(3);
            messageView.setPadding(0, dpToPx(context, 2.0F), 0, 0);
            card.addView(messageView);
        }
        if (content.code.length() > 0) {
            TextView codeView = buildTextView(context, content.code, 40.0F, -16222503, true);
            // Style 1 is Typeface.BOLD on the monospace family. Together with the extra letter
            // spacing, each character of the code stands apart at 40sp.
            codeView.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
            codeView.setLetterSpacing(0.18F);
            codeView.setTextDirection(3);
            codeView.setPadding(0, dpToPx(context, 10.0F), 0, dpToPx(context, 4.0F));
            card.addView(codeView);
        }
        if (content.note.length() > 0) {
            TextView noteView = buildTextView(context, content.note, 12.5F, -10785925, false);
            noteView.setPadding(0, dpToPx(context, 6.0F), 0, 0);
            card.addView(noteView);
        }
        // The action pill needs both a label and an action. Its colours swap depending on whether
        // a code is shown, so it is filled with the accent colour when no code appears and uses a
        // light fill otherwise.
        if (content.actionLabel.length() > 0 && content.action != null) {
            View actionButton = buildPill(context, content.actionLabel, content.code.length() == 0 ? -16222503 : -1379588,
                    content.code.length() == 0 ? -1 : -16222503);
            actionButton.setOnClickListener(new OverlayClickListener(this, content, 1));
            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, -2);
            actionParams.topMargin = dpToPx(context, 14.0F);
            card.addView(actionButton, actionParams);
        }
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(0);
        // The row gets 12dp of top padding when code or link is non-empty, and 0 when both are
        // empty.
        buttonRow.setPadding(0, dpToPx(context, content.code.length() == 0 && content.link.length() == 0 ? 0.0F : 12.0F), 0, 0);
        // The copy button is always built and its listener attached, but it is only added to the
        // row when there is a code to copy.
        TextView codeButton = buildPill(context, content.codeButtonLabel, -16222503, -1);
        codeButton.setOnClickListener(new CopyCodeClickListener(context, content, codeButton, this));
        if (content.code.length() > 0) {
            buttonRow.addView(codeButton, new LinearLayout.LayoutParams(0, -2, 1.0F));
        }
        if (content.link.startsWith("https://wa.me/")) {
            View whatsAppButton = buildPill(context, content.whatsAppLabel, -14833055, -1);
            whatsAppButton.setOnClickListener(new WhatsAppClickListener(this, context, content));
            LinearLayout.LayoutParams whatsAppParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            if (content.code.length() > 0) {
                whatsAppParams.setMarginStart(dpToPx(context, 10.0F));
            }
            buttonRow.addView(whatsAppButton, whatsAppParams);
        }
        card.addView(buttonRow);
        // The card is as wide as the screen minus 40dp, capped at 380dp. For example, 1080 px at
        // density 2.75 gives min(1080 − 110, 1045) = 970 px.
        int width = Math.min(context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 40.0F),
                dpToPx(context, 380.0F));
        // 2038 is TYPE_APPLICATION_OVERLAY from API 26 and 2002 is TYPE_PHONE before it. Flags 264
        // combine FLAG_NOT_FOCUSABLE (8) and FLAG_LAYOUT_IN_SCREEN (256), and -3 is
        // PixelFormat.TRANSLUCENT.
        int windowType = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, -2, windowType, 264, -3);
        params.gravity = 17;
        // These holders are shared with the touch listener, which keeps the window's starting
        // position and the touch's starting coordinates in them across move events.
        Ref.IntRef initialX = new Ref.IntRef();
        Ref.IntRef initialY = new Ref.IntRef();
        Ref.FloatRef touchStartX = new Ref.FloatRef();
        Ref.FloatRef touchStartY = new Ref.FloatRef();
        card.setOnTouchListener(new OverlayDragListener(initialX, params, initialY, touchStartX, touchStartY, windowManager, card));
        windowManager.addView(card, params);
        // tertiary keeps the attached card so dismissOverlay can remove exactly this view later.
        this.tertiary = card;
        // expiresAt is compared against System.currentTimeMillis, so it is epoch milliseconds.
        // Zero or a negative value means the card stays until it is closed.
        double expiresAt = content.expiresAt;
        if (expiresAt > 0.0) {
            // Dismiss automatically when the content expires, but not sooner than a second from now.
            long delay = (long) (expiresAt - System.currentTimeMillis());
            OverlayDismissTask dismissTask = new OverlayDismissTask(18, this);
            // secondary keeps the task so dismissOverlay can cancel it. For example, an expiry 300
            // ms away posts after 1000 ms, one 5000 ms away posts after 5000 ms, and an expiry
            // already past still waits 1000 ms.
            this.secondary = dismissTask;
            ((Handler) this.primary).postDelayed(dismissTask, Math.max(delay, 1000L));
        }
    }

    /**
     * Starts one load on the executor in primary and returns its start time from elapsedRealtime.
     * It requires a Looper on the calling thread and no load already in tertiary, and both
     * preconditions throw otherwise.
     */
    public long startLoading(Loadable loadable, LoaderCallback callback, int retryCount) {
        Looper looper = Looper.myLooper();
        Preconditions.checkNotNull(looper);
        // A previous fatal error is cleared, so maybeThrowError does not rethrow it for this new
        // load.
        this.secondary = null;
        long startTime = SystemClock.elapsedRealtime();
        LoadTask task = new LoadTask(this, looper, loadable, callback, retryCount, startTime);
        // Only one load may be in flight. Calling this before the previous task is cleared from
        // tertiary fails the state check.
        Preconditions.checkState(this.tertiary == null);
        this.tertiary = task;
        // The task's stored error t starts empty. maybeThrowError only throws it once the task's
        // count u exceeds its limit p.
        task.t = null;
        ((ExecutorService) this.primary).execute(task);
        return startTime;
    }

    /**
     * Releases the communication route held by the monitor in tertiary. On API 31+ it calls
     * clearCommunicationDevice; earlier, it stops Bluetooth SCO if it is on. It then unregisters
     * the device callback and the receiver and resets the monitor's state. tertiary is always
     * nulled, so a second call does nothing.
     */
    public void stopCommunicationDevice() {
        AudioRouteMonitor deviceManager = (AudioRouteMonitor) this.tertiary;
        if (deviceManager != null) {
            AudioManager audioManager = deviceManager.d;
            if (Build.VERSION.SDK_INT >= 31) {
                audioManager.clearCommunicationDevice();
            } else if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
            }
            AudioDeviceListener deviceCallback = deviceManager.g;
            if (deviceCallback != null) {
                audioManager.unregisterAudioDeviceCallback(deviceCallback);
                deviceManager.g = null;
            }
            deviceManager.e = null;
            deviceManager.i = false;
            if (deviceManager.h) {
                // h records whether the receiver is registered, so it is unregistered once only.
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                deviceManager.a.unregisterReceiver(deviceManager);
                deviceManager.h = false;
            }
        }
        this.tertiary = null;
    }

    /**
     * Requests audio focus only when the config asks for a focus mode and no listener is installed
     * yet. It then applies the config's other settings: b(true) when j is set, the audio mode when
     * n is nonzero, and speakerphone on when m is set.
     */
    public void activateAudio(AudioSessionConfig config) {
        AudioSession audioSession = (AudioSession) this.tertiary;
        AudioManager audioManager = audioSession.d;
        if (config.q != AudioFocusMode.NONE && audioSession.h == null) {
            // The holder lets the listener be created with a reference to a slot that is filled
            // with the listener itself immediately afterwards.
            Ref.ObjectRef listenerRef = new Ref.ObjectRef();
            AudioFocusListener focusListener = new AudioFocusListener(audioSession, listenerRef);
            listenerRef.element = focusListener;
            audioSession.h = focusListener;
            int focusResult;
            if (Build.VERSION.SDK_INT >= 26) {
                // Usage 1 is AudioAttributes.USAGE_MEDIA and content type 1 is
                // CONTENT_TYPE_SPEECH. The built request is kept in audioSession.i.
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(1).build();
                AudioFocusRequest.Builder builder = ApiCompat.j(ApiCompat.h().setAudioAttributes(attributes));
                AudioFocusRequest request = builder
                        .setOnAudioFocusChangeListener((AudioManager.OnAudioFocusChangeListener) listenerRef.element, audioSession.a)
                        .build();
                audioSession.i = request;
                focusResult = audioManager.requestAudioFocus(request);
            } else {
                // Before API 26 the old API is used: stream 0 is STREAM_VOICE_CALL and 1 is
                // AUDIOFOCUS_GAIN.
                focusResult = audioManager.requestAudioFocus(focusListener, 0, 1);
            }
            // 0 is AUDIOFOCUS_REQUEST_FAILED. audioSession.a() is called, the same call
            // deactivateAudio makes, and the mode and speaker settings below are still applied.
            if (focusResult == 0) {
                Log.w("gb", "Audio focus refused; the next activate() will ask again.");
                audioSession.a();
            }
        }
        if (config.j) {
            audioSession.b(true);
        }
        int mode = config.n;
        if (mode != 0) {
            audioManager.setMode(mode);
        }
        if (config.m) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * Requires an active task in tertiary and calls a(false) on it. shutdownExecutor instead calls
     * a(true) before shutting the executor down.
     */
    public void cancelLoad() {
        LoadTask task = (LoadTask) this.tertiary;
        Preconditions.checkNotNull(task);
        task.a(false);
    }

    /**
     * Finds startup initializers named in manifest metadata. A key counts when its value equals
     * the androidx_startup string and the class it names implements Initializer. Discovered classes
     * accumulate in tertiary across calls, and a null bundle does nothing. An unknown class name
     * is wrapped in StartupException.
     */
    public void discoverAndInitialize(Bundle metadata) {
        HashSet discovered = (HashSet) this.tertiary;
        String string = ((Context) this.secondary).getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                // Only keys whose string value equals the resource string are loaded with
                // Class.forName. A loaded class that does not implement Initializer is skipped
                // without error.
                for (String key : metadata.keySet()) {
                    if (string.equals(metadata.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            discovered.add(cls);
                        }
                    }
                }
                // Every class discovered so far is passed on, including ones from earlier calls.
                // initializeComponent skips those already in the result map, and the initializing
                // set is fresh for each call.
                for (Object cls : discovered) {
                    this.initializeComponent((Class) cls, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * Sends the action for node nodeId straight to the FlutterJNI kept in tertiary by the kind 2
     * constructor.
     */
    public void dispatchSemanticsAction(int nodeId, SemanticsAction action) {
        ((FlutterJNI) this.tertiary).dispatchSemanticsAction(nodeId, action);
    }

    public void dispatchSemanticsActionWithArgs(int nodeId, SemanticsAction action, Serializable serializable) {
        ((FlutterJNI) this.tertiary).dispatchSemanticsAction(nodeId, action, serializable);
    }

    /**
     * The values are copied before the loop, so dispose calls cannot disturb the map while it is
     * being iterated. The map is emptied only after every player has been disposed.
     */
    public void disposeAllPlayers() {
        HashMap players = (HashMap) this.primary;
        ArrayList arrayList = new ArrayList(players.values());
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PlatformPlayer) arrayList.get(i)).dispose();
        }
        players.clear();
    }

    /**
     * Depth-first: dependencies are initialized first, and each result is cached in primary so
     * every class is created at most once. A class stays in initializing while its dependencies
     * run, so meeting it again means a cycle, for example A needs B and B needs A. Any failure,
     * including a nested cycle, is wrapped in StartupException.
     */
    public void initializeComponent(Class cls, HashSet initializing) {
        HashMap initialized = (HashMap) this.primary;
        // ao1.e() decides whether a trace section named after the class is opened.
        boolean tracing = ao1.e();
        try {
            if (tracing) {
                Trace.beginSection(ao1.i(cls.getSimpleName()));
            }
            if (initializing.contains(cls)) {
                // This throw is outside the wrapping try. For A needing B and B needing A, the
                // innermost call throws IllegalStateException, B's catch wraps it in
                // StartupException, and A's catch wraps that again.
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!initialized.containsKey(cls)) {
                initializing.add(cls);
                try {
                    // Each initializer class needs an accessible no-argument constructor. A
                    // missing one fails reflection and is wrapped in StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.a();
                    if (!dependencies.isEmpty()) {
                        for (Object dependency : dependencies) {
                            // Dependencies already in the result map are skipped. Each remaining
                            // dependency recurses with the same initializing set, so its own
                            // dependencies are created before it.
                            if (!initialized.containsKey(dependency)) {
                                this.initializeComponent((Class) dependency, initializing);
                            }
                        }
                    }
                    Object result = initializer.b((Context) this.secondary);
                    // The class leaves the initializing set and enters the result map only after
                    // its create call succeeds. A failed class is therefore never cached.
                    initializing.remove(cls);
                    initialized.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                initialized.get(cls);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Writes obj to the stream with the encoder registered for its exact runtime class. The
     * context also gets the encoder map, the map in tertiary and the fallback encoder in
     * secondary. Because HashMap.get matches only the exact class, a subclass of a registered type
     * throws EncodingException unless it is registered itself.
     */
    public void encodeMessage(Object obj, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        HashMap encoders = (HashMap) this.primary;
        ObjectEncoderContext encoderContext = new ObjectEncoderContext(byteArrayOutputStream, encoders, (HashMap) this.tertiary, (ObjectEncoder) this.secondary);
        ObjectEncoder encoder = (ObjectEncoder) encoders.get(obj.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
        }
        encoder.encode(obj, encoderContext);
    }

    /**
     * Stores the new ratio in the activity's field q. If the saved rectangle p is under 1 pixel in
     * width or height, it is first filled from the overlay's current crop rectangle. The change is
     * then forwarded to the optional listener in tertiary.
     */
    @Override
    public void onCropAspectRatioChanged(float ratio) {
        CmUCropActivity cmUCropActivity = (CmUCropActivity) this.secondary;
        cmUCropActivity.q = ratio;
        if (cmUCropActivity.p.width() < 1.0F || cmUCropActivity.p.height() < 1.0F) {
            cmUCropActivity.p.set(((OverlayView) this.primary).getCropViewRect());
        }
        CropBoundsChangeListener listener = (CropBoundsChangeListener) this.tertiary;
        if (listener != null) {
            listener.onCropAspectRatioChanged(ratio);
        }
    }

    /**
     * Kinds 17 and 18 forward the failure down the chain of MultiHandler instances built in
     * onSuccess. Kind 16 passes it to the read's OwnerCallback and kind 19 to the biometric
     * ResultCallback. Every other kind reports it through the SecureStorageRequest in secondary.
     */
    @Override
    public void onFailure(Exception exception) {
        switch (this.kind) {
            case 16:
                ((OwnerCallback) this.primary).onFailure(exception);
                return;
            case 17:
                ((MultiHandler) this.tertiary).onFailure(exception);
                return;
            case 18:
                ((MultiHandler) this.tertiary).onFailure(exception);
                return;
            case 19:
                ((ResultCallback) this.primary).onFailure(exception);
                return;
            default:
                ((SecureStorageRequest) this.secondary).reportError(exception);
                return;
        }
    }

    /**
     * Returns field s of the input created by the latest extractStream call, or -1 before any
     * call. This is the same field extractStream checks against the start position j after each
     * failed sniff.
     */
    public long getLastTimestamp() {
        ExtractorInput input = (ExtractorInput) this.secondary;
        if (input != null) {
            return input.s;
        }
        return -1L;
    }

    /**
     * Returns false only for an event that dispatchToRootView is currently redispatching, which
     * lets the view hierarchy continue with it. Every other event returns true: it is handed to
     * each responder with a callback sharing one tracker, or sent straight to dispatchToRootView
     * when there are no responders.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        KeyResponder[] responders = (KeyResponder[]) this.primary;
        if (((HashSet) this.tertiary).remove(keyEvent)) {
            return false;
        }
        if (responders.length > 0) {
            KeyEventTracker tracker = new KeyEventTracker();
            tracker.d = this;
            // The tracker starts with b equal to the number of responders, a set to false, and the
            // event and this handler stored, before any responder is called.
            tracker.b = ((KeyResponder[]) this.primary).length;
            tracker.a = false;
            tracker.c = keyEvent;
            for (KeyResponder responder : responders) {
                responder.handleEvent(keyEvent, new KeyEventCallback(tracker));
            }
            return true;
        }
        this.dispatchToRootView(keyEvent);
        return true;
    }

    /**
     * Returns true without posting anything when the message carries the no-UI flag. Returns false
     * when the app's process is in the foreground and the device is not locked. Otherwise it
     * builds a notification from the message parameters and manifest defaults, posts it, and
     * returns true.
     */
    public boolean showNotification() {
        if (((NotificationParams) this.secondary).getBoolean("gcm.n.noui")) {
            return true;
        }
        Context context = (FirebaseMessagingService) this.tertiary;
        // Leave the message to the app when it is in the foreground and the screen is unlocked.
        if (!((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    if (processInfo.pid == myPid) {
                        if (processInfo.importance == 100) {
                            return false;
                        }
                        break;
                    }
                }
            }
        }

        String imageUrl = ((NotificationParams) this.secondary).getString("gcm.n.image");
        ImageDownload downloadRequest;
        // A bad image URL is only logged. The download is submitted to the executor right away, so
        // it runs while the notification is built and is waited for near the end.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                downloadRequest = new ImageDownload(new URL(imageUrl));
            } catch (MalformedURLException e) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + imageUrl);
                downloadRequest = null;
            }
        } else {
            downloadRequest = null;
        }
        if (downloadRequest != null) {
            ExecutorService executorService = (ExecutorService) this.primary;
            TaskCompletionSource taskSource = new TaskCompletionSource();
            downloadRequest.future = executorService.submit(new ImageDownloadRunner(28, downloadRequest, taskSource));
            downloadRequest.task = taskSource.task;
        }

        Context context2 = (FirebaseMessagingService) this.tertiary;
        NotificationParams params = (NotificationParams) this.secondary;
        AtomicInteger requestCodes = PushNotificationHelpers.requestCodes;
        PackageManager packageManager = context2.getPackageManager();
        String packageName = context2.getPackageName();
        Bundle bundle = null;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. Missing metadata becomes Bundle.EMPTY, so
            // every later default lookup returns its fallback instead of failing on null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            if (applicationInfo != null) {
                bundle = applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            Log.w("FirebaseMessaging", "Couldn't get own application info: " + e2);
        }
        if (bundle == null) {
            bundle = Bundle.EMPTY;
        }

        // Channel precedence: the requested channel, then the manifest default, then the fallback channel.
        String chan = params.getString("gcm.n.android_channel_id");
        boolean targetsChannels = false;
        // Channels are used only when both the device and the app's target SDK are at least 26.
        // Otherwise the channel id is null for the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                targetsChannels = context2.getPackageManager()
                        .getApplicationInfo(context2.getPackageName(), 0).targetSdkVersion >= 26;
            } catch (PackageManager.NameNotFoundException e) {
                targetsChannels = false;
            }
        }
        if (!targetsChannels) {
            chan = null;
        } else {
            NotificationManager systemService = context2.getSystemService(NotificationManager.class);
            boolean channelFound = false;
            if (!TextUtils.isEmpty(chan)) {
                if (systemService.getNotificationChannel(chan) != null) {
                    channelFound = true;
                } else {
                    Log.w("FirebaseMessaging", "Notification Channel requested (" + chan
                            + ") has not been created by the app. Manifest configuration, or default, value will be used.");
                }
            }
            if (!channelFound) {
                chan = bundle.getString("com.google.firebase.messaging.default_notification_channel_id");
                if (!TextUtils.isEmpty(chan)) {
                    if (systemService.getNotificationChannel(chan) != null) {
                        channelFound = true;
                    } else {
                        Log.w("FirebaseMessaging",
                                "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used.");
                    }
                } else {
                    Log.w("FirebaseMessaging",
                            "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used.");
                }
            }
            if (!channelFound) {
                // The fallback channel is created only when ApiCompat.b returns null for the
                // manager. Its label comes from the named string resource, or "Misc" when that
                // resource does not exist. For example, if the requested channel "orders" was
                // never created but the manifest default "general" was, "general" is used.
                if (ApiCompat.b(systemService) == null) {
                    int resId = context2.getResources()
                            .getIdentifier("fcm_fallback_notification_channel_label", "string", context2.getPackageName());
                    String channelName;
                    if (resId == 0) {
                        Log.e("FirebaseMessaging",
                                "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name.");
                        channelName = "Misc";
                    } else {
                        channelName = context2.getString(resId);
                    }
                    systemService.createNotificationChannel(ApiCompat.e(channelName));
                }
                chan = "fcm_fallback_notification_channel";
            }
        }

        String packageName2 = context2.getPackageName();
        Resources resources = context2.getResources();
        PackageManager packageManager2 = context2.getPackageManager();
        NotificationBuilder notificationBuilder = new NotificationBuilder(context2, chan);

        // Title and body are resolved through getLocalizedString and shortened by
        // NotificationBuilder.limit. A body also becomes the big-text style, so long text can
        // expand.
        String title = params.getLocalizedString(resources, packageName2, "gcm.n.title");
        if (!TextUtils.isEmpty(title)) {
            notificationBuilder.contentTitle = NotificationBuilder.limit(title);
        }
        String body = params.getLocalizedString(resources, packageName2, "gcm.n.body");
        if (!TextUtils.isEmpty(body)) {
            notificationBuilder.contentText = NotificationBuilder.limit(body);
            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText = NotificationBuilder.limit(body);
            notificationBuilder.setStyle(bigTextStyle);
        }

        // Icon order: the named drawable, then the named mipmap, then the manifest default, then
        // the app icon, then the system default icon. Each candidate must also pass isValidIcon.
        String iconName = params.getString("gcm.n.icon");
        int icon = 0;
        boolean iconFound = false;
        if (!TextUtils.isEmpty(iconName)) {
            // A named icon is looked up as a drawable first and as a mipmap second, and each id
            // must also pass isValidIcon. A failed name is logged, and the defaults below then
            // apply.
            icon = resources.getIdentifier(iconName, "drawable", packageName2);
            if (icon != 0 && PushNotificationHelpers.isValidIcon(resources, icon)) {
                iconFound = true;
            } else {
                icon = resources.getIdentifier(iconName, "mipmap", packageName2);
                if (icon != 0 && PushNotificationHelpers.isValidIcon(resources, icon)) {
                    iconFound = true;
                } else {
                    Log.w("FirebaseMessaging", "Icon resource " + iconName + " not found. Notification will use default icon.");
                }
            }
        }
        if (!iconFound) {
            icon = bundle.getInt("com.google.firebase.messaging.default_notification_icon", 0);
            if (icon == 0 || !PushNotificationHelpers.isValidIcon(resources, icon)) {
                try {
                    icon = packageManager2.getApplicationInfo(packageName2, 0).icon;
                } catch (PackageManager.NameNotFoundException e3) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: " + e3);
                }
            }
            // If the manifest default and the app's own icon are both zero or invalid,
            // android.R.drawable.sym_def_app_icon is used, so the icon is never left as 0.
            if (icon == 0 || !PushNotificationHelpers.isValidIcon(resources, icon)) {
                icon = android.R.drawable.sym_def_app_icon;
            }
        }
        notificationBuilder.notification.icon = icon;

        String soundName = params.getString("gcm.n.sound2");
        if (TextUtils.isEmpty(soundName)) {
            soundName = params.getString("gcm.n.sound");
        }
        Uri soundUri;
        if (TextUtils.isEmpty(soundName)) {
            soundUri = null;
        } else if (!"default".equals(soundName) && resources.getIdentifier(soundName, "raw", packageName2) != 0) {
            soundUri = Uri.parse("android.resource://" + packageName2 + "/raw/" + soundName);
        } else {
            soundUri = RingtoneManager.getDefaultUri(2);
        }
        if (soundUri != null) {
            Notification notif = notificationBuilder.notification;
            notif.sound = soundUri;
            // -1 is Notification.STREAM_DEFAULT. Content type 4 is SONIFICATION and usage 5 is
            // USAGE_NOTIFICATION.
            notif.audioStreamType = -1;
            notif.audioAttributes = new AudioAttributes.Builder()
                    .setContentType(4)
                    .setUsage(5)
                    .build();
        }

        // The tap intent is chosen in order. A click_action becomes an explicit action in this
        // package with FLAG_ACTIVITY_NEW_TASK. Otherwise link_android, then link, becomes a VIEW
        // intent, and failing that the launcher intent is used. When none exists there is no
        // content intent.
        String action = params.getString("gcm.n.click_action");
        Intent intent;
        if (!TextUtils.isEmpty(action)) {
            intent = new Intent(action);
            intent.setPackage(packageName2);
            intent.setFlags(268435456);
        } else {
            String linkStr = params.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(linkStr)) {
                linkStr = params.getString("gcm.n.link");
            }
            Uri linkUri = !TextUtils.isEmpty(linkStr) ? Uri.parse(linkStr) : null;
            if (linkUri != null) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setPackage(packageName2);
                intent.setData(linkUri);
            } else {
                intent = packageManager2.getLaunchIntentForPackage(packageName2);
                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app");
                }
            }
        }

        PendingIntent pendingIntent;
        if (intent == null) {
            pendingIntent = null;
        } else {
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP. The message's data keys are copied into the
            // intent, but every key starting with google.c., gcm.n. or gcm.notification. is
            // removed first.
            intent.addFlags(67108864);
            Bundle original = (Bundle) params.source;
            Bundle extras = new Bundle(original);
            for (String key : original.keySet()) {
                if (key.startsWith("google.c.") || key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                    extras.remove(key);
                }
            }
            intent.putExtras(extras);
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.getAnalyticsExtras());
            }
            // Each PendingIntent takes a fresh request code from the shared counter, so later
            // notifications do not overwrite earlier ones. 1140850688 is FLAG_ONE_SHOT combined
            // with FLAG_IMMUTABLE.
            pendingIntent = PendingIntent.getActivity(context2, requestCodes.incrementAndGet(), intent, 1140850688);
        }
        notificationBuilder.contentIntent = pendingIntent;

        PendingIntent pendingIntent2;
        // A delete intent exists only when the google.c.a.e flag is set. The dismiss action is
        // wrapped inside a RECEIVE broadcast addressed to this package.
        if (!params.getBoolean("google.c.a.e")) {
            pendingIntent2 = null;
        } else {
            Intent dismissIntent = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.getAnalyticsExtras());
            pendingIntent2 = PendingIntent.getBroadcast(context2, requestCodes.incrementAndGet(),
                    new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context2.getPackageName())
                            .putExtra("wrapped_intent", dismissIntent),
                    1140850688);
        }
        if (pendingIntent2 != null) {
            notificationBuilder.notification.deleteIntent = pendingIntent2;
        }

        // Colour precedence: a parseable gcm.n.color first, then the manifest colour resource,
        // then none. An invalid string or a missing resource leaves the builder's colour unset.
        Integer color = null;
        boolean colorParsed = false;
        String colorStr = params.getString("gcm.n.color");
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
                colorParsed = true;
            } catch (IllegalArgumentException e4) {
                Log.w("FirebaseMessaging", "Color is invalid: " + colorStr + ". Notification will use default color.");
            }
        }
        if (!colorParsed) {
            int defaultColorResId = bundle.getInt("com.google.firebase.messaging.default_notification_color", 0);
            if (defaultColorResId != 0) {
                try {
                    color = context2.getColor(defaultColorResId);
                } catch (Resources.NotFoundException e5) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.");
                    color = null;
                }
            } else {
                color = null;
            }
        }
        if (color != null) {
            notificationBuilder.color = color;
        }

        // Flag 16 is FLAG_AUTO_CANCEL, so tapping removes the notification unless the message is
        // sticky.
        notificationBuilder.setFlag(16, !params.getBoolean("gcm.n.sticky"));
        notificationBuilder.localOnly = params.getBoolean("gcm.n.local_only");

        String ticker = params.getString("gcm.n.ticker");
        if (ticker != null) {
            notificationBuilder.notification.tickerText = NotificationBuilder.limit(ticker);
        }

        // Out-of-range values are dropped with a warning instead of being passed on. Priority must
        // be -2 to 2, visibility -1 to 1, and the count must be zero or more.
        Integer priority = params.getInteger("gcm.n.notification_priority");
        if (priority != null && (priority < -2 || priority > 2)) {
            Log.w("FirebaseMessaging",
                    "notificationPriority is invalid " + priority + ". Skipping setting notificationPriority.");
            priority = null;
        }
        if (priority != null) {
            notificationBuilder.priority = priority;
        }

        Integer visibility = params.getInteger("gcm.n.visibility");
        if (visibility != null && (visibility < -1 || visibility > 1)) {
            Log.w("NotificationParams", "visibility is invalid: " + visibility + ". Skipping setting visibility.");
            visibility = null;
        }
        if (visibility != null) {
            notificationBuilder.visibility = visibility;
        }

        Integer count = params.getInteger("gcm.n.notification_count");
        if (count != null && count < 0) {
            Log.w("FirebaseMessaging", "notificationCount is invalid: " + count + ". Skipping setting notificationCount.");
            count = null;
        }
        if (count != null) {
            notificationBuilder.number = count;
        }

        Long timestamp = params.getEventTime();
        if (timestamp != null) {
            notificationBuilder.showWhen = true;
            notificationBuilder.notification.when = timestamp.longValue();
        }

        long[] vibrate = params.getVibrateTimings();
        if (vibrate != null) {
            notificationBuilder.notification.vibrate = vibrate;
        }

        int[] lights = params.getLightSettings();
        if (lights != null) {
            // The light settings are read as colour, on-time and off-time. Flag 1 is
            // FLAG_SHOW_LIGHTS, set only when both durations are nonzero, and the other flag bits
            // are kept. For example, 500 ms on and 0 ms off clears it.
            int onMs = lights[1];
            int offMs = lights[2];
            Notification notif = notificationBuilder.notification;
            notif.ledARGB = lights[0];
            notif.ledOnMS = onMs;
            notif.ledOffMS = offMs;
            notif.flags = (onMs != 0 && offMs != 0 ? 1 : 0) | ~1 & notif.flags;
        }

        // Bits 1, 2 and 4 are DEFAULT_SOUND, DEFAULT_VIBRATE and DEFAULT_LIGHTS. Default lights
        // also force FLAG_SHOW_LIGHTS on, after the custom light settings above.
        int defaultFlags = params.getBoolean("gcm.n.default_sound") ? 1 : 0;
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaultFlags |= 2;
        }
        if (params.getBoolean("gcm.n.default_light_settings")) {
            defaultFlags |= 4;
        }
        Notification notification = notificationBuilder.notification;
        notification.defaults = defaultFlags;
        if ((defaultFlags & 4) != 0) {
            notification.flags |= 1;
        }

        // Without a tag, uptime is added to "FCM-Notification:". Untagged messages then get
        // distinct tags and do not replace each other under id 0.
        String tag = params.getString("gcm.n.tag");
        if (TextUtils.isEmpty(tag)) {
            tag = "FCM-Notification:" + SystemClock.uptimeMillis();
        }

        if (downloadRequest != null) {
            try {
                Task imageTask = downloadRequest.task;
                Preconditions.checkNotNull(imageTask);
                // The wait is bounded by the value 5 passed to AppUpdater.await. An execution
                // failure only logs, while an interruption or timeout also closes the download.
                // Either way the notification is still posted without the picture.
                Bitmap bitmap = (Bitmap) AppUpdater.await(imageTask, 5L);
                notificationBuilder.setLargeIcon(bitmap);
                BigPictureStyle pictureStyle = new BigPictureStyle();
                IconCompat largeIcon = null;
                if (bitmap != null) {
                    largeIcon = new IconCompat(1);
                    largeIcon.b = bitmap;
                }
                pictureStyle.bigPicture = largeIcon;
                pictureStyle.bigLargeIcon = null;
                pictureStyle.bigLargeIconSet = true;
                notificationBuilder.setStyle(pictureStyle);
            } catch (ExecutionException e6) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e6.getCause());
            } catch (InterruptedException e7) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                downloadRequest.close();
                Thread.currentThread().interrupt();
            } catch (TimeoutException e8) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                downloadRequest.close();
            }
        }

        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        NotificationManager notificationManager =
                (NotificationManager) ((FirebaseMessagingService) this.tertiary).getSystemService("notification");
        // Tag and id 0 identify the notification, so a message reusing a tag replaces the earlier
        // one.
        notificationManager.notify(tag, 0, notificationBuilder.build());
        return true;
    }

    /**
     * True while secondary holds the IOException that maybeThrowError throws. startLoading clears
     * it.
     */
    public boolean hasError() {
        return this.secondary != null;
    }

    /**
     * Leaves the next line in secondary and returns true if one exists. Lines queued in the
     * ArrayDeque come first and are used as queued; reader lines are trimmed, and blank ones are
     * skipped. For example, reading "  " and then " abc " leaves "abc". At end of input secondary
     * is null and the result is false.
     */
    public boolean advanceLine() throws IOException {
        ArrayDeque arrayDeque = (ArrayDeque) this.tertiary;
        if (this.secondary == null) {
            if (!arrayDeque.isEmpty()) {
                this.secondary = (String) arrayDeque.poll();
                return true;
            }
            // Skip blank lines from the reader.
            String trimmed;
            do {
                String line = ((BufferedReader) this.primary).readLine();
                this.secondary = line;
                if (line == null) {
                    return false;
                }
                trimmed = line.trim();
                this.secondary = trimmed;
            } while (trimmed.isEmpty());
        }
        return true;
    }

    /**
     * Cancels any pending dismiss task and detaches the card. tertiary is cleared before
     * removeView, so a repeated call finds nothing. An exception from removal, such as for a view
     * already detached, is swallowed.
     */
    public void dismissOverlay() {
        OverlayDismissTask dismiss = (OverlayDismissTask) this.secondary;
        if (dismiss != null) ((Handler) this.primary).removeCallbacks(dismiss);
        this.secondary = null;

        LinearLayout overlay = (LinearLayout) this.tertiary;
        if (overlay != null) {
            this.tertiary = null;
            try {
                WindowManager wm = (WindowManager) overlay.getContext().getSystemService("window");
                wm.removeView(overlay);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Manages PlatformPlayer instances keyed by id. "init" refuses an existing id, building its
     * message with StringConcat and passing it to result.b. "disposePlayer" replies with an empty
     * map even for an unknown id. Other method names end at result.a().
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        HashMap players = (HashMap) this.primary;
        switch ((String) call.q) {
            case "init": {
                String playerId = (String) call.O("id");
                if (players.containsKey(playerId)) {
                    result.b(StringConcat.concat("Platform player ", playerId, " already exists"), null, null);
                    return;
                }
                List effectsList = (List) call.O("androidAudioEffects");
                players.put(playerId, new PlatformPlayer((Context) this.secondary, (ChannelHost) this.tertiary, playerId,
                        (Map) call.O("audioLoadConfiguration"), effectsList,
                        (Map) call.O("androidAudioOffloadPreferences"),
                        (Boolean) call.O("androidOffloadSchedulingEnabled"), (Boolean) call.O("useLazyPreparation")));
                result.c(null);
                return;
            }
            case "disposePlayer": {
                String playerId = (String) call.O("id");
                PlatformPlayer player = (PlatformPlayer) players.get(playerId);
                if (player != null) {
                    player.dispose();
                    players.remove(playerId);
                }
                result.c(new HashMap<>());
                return;
            }
            case "disposeAllPlayers":
                this.disposeAllPlayers();
                result.c(new HashMap<>());
                return;
            default:
                result.a();
                return;
        }
    }

    /**
     * Chooses an extractor for the stream and initialises it with output. A new input wrapper
     * starting at position j is made on every call. Once an extractor is chosen it is reused, and
     * no sniffing happens again.
     */
    public void extractStream(DataReader reader, Uri uri, Map map, long j, long j2, StreamOutput output) {
        try {
            ExtractorInput pvVar = new ExtractorInput(reader, j, j2);
            this.secondary = pvVar;
            // Every call replaces the input in secondary with one starting at position j. Once an
            // extractor is chosen, the method returns before sniffing or calling init again.
            if (this.tertiary != null) {
                return;
            }
            ExtractorsFactory extractorsFactory = (ExtractorsFactory) this.primary;
            Extractor[] createdExtractors;
            synchronized (extractorsFactory) {
                // Candidates are gathered in order: the extractors for the first Content-Type
                // header, then those for the URI's file type if it differs, then every other
                // format in FORMAT_ORDER. For example, if both hints give the same format, it
                // appears once, at the front.
                int[] availableFormats = ExtractorsFactory.FORMAT_ORDER;
                List list = new ArrayList(21);
                List contentTypeHeaders = (List) map.get("Content-Type");
                String baseType = (contentTypeHeaders == null || contentTypeHeaders.isEmpty()) ? null : (String) contentTypeHeaders.get(0);
                int extractorIndexFromMimeType = FileTypes.inferFromMimeType(baseType);

                if (extractorIndexFromMimeType != -1) {
                    extractorsFactory.addExtractors(extractorIndexFromMimeType, list);
                }

                int extractorIndexFromUri = FileTypes.inferFromUri(uri);
                if (extractorIndexFromUri != -1 && extractorIndexFromUri != extractorIndexFromMimeType) {
                    extractorsFactory.addExtractors(extractorIndexFromUri, list);
                }

                for (int i = 0; i < 21; i++) {
                    int format = availableFormats[i];
                    if (format != extractorIndexFromMimeType && format != extractorIndexFromUri) {
                        extractorsFactory.addExtractors(format, list);
                    }
                }

                createdExtractors = new Extractor[list.size()];
                for (int k = 0; k < list.size(); k++) {
                    Extractor extractorToAdd = (Extractor) list.get(k);
                    // All extractors except five types are wrapped in SubtitleTranscodingExtractor together
                    // with the factory's subtitle parser factory.
                    if (!(extractorToAdd.getUnderlyingImplementation() instanceof FragmentedMp4Extractor) && !(extractorToAdd.getUnderlyingImplementation() instanceof Mp4Extractor) && !(extractorToAdd.getUnderlyingImplementation() instanceof TsExtractor) && !(extractorToAdd.getUnderlyingImplementation() instanceof AviExtractor) && !(extractorToAdd.getUnderlyingImplementation() instanceof MatroskaExtractor)) {
                        SubtitleParserFactory subtitleParserFactory = extractorsFactory.subtitleParserFactory;
                        extractorToAdd = new SubtitleTranscodingExtractor(extractorToAdd, subtitleParserFactory);
                    }
                    createdExtractors[k] = extractorToAdd;
                }
            }

            int expectedSize = createdExtractors.length;
            Checks.checkNonnegative("expectedSize", expectedSize);
            UnmodifiableListBuilder sniffFailures = new UnmodifiableListBuilder(expectedSize);

            // A single candidate is used without sniffing. With several, the first whose sniff
            // returns true wins, and the failure details of the ones before it are collected.
            if (createdExtractors.length != 1) {
                // Try each extractor until one recognises the stream, rewinding the input after every attempt.
                for (Extractor next : createdExtractors) {
                    try {
                        if (next.sniff(pvVar)) {
                            this.tertiary = next;
                            break;
                        }
                        sniffFailures.addAll(next.getSniffFailureDetails());
                    } catch (EOFException e) {
                        // Treated as a failed sniff.
                    } finally {
                        // After each attempt the input must still be at the start position j,
                        // unless an extractor has been chosen.
                        Preconditions.checkState(this.tertiary != null || pvVar.s == j);
                        pvVar.u = 0;
                    }
                }

                // When no candidate matches, UnrecognizedInputFormatException is thrown with every
                // candidate's name in its message.
                if (this.tertiary == null) {
                    Joiner joiner = new Joiner(", ", 1);
                    Iterator names = Lists.transform(UnmodifiableLists.copyOf(createdExtractors), new ExtractorName(7)).iterator();
                    StringBuilder builder = new StringBuilder();
                    joiner.appendTo(builder, names);
                    String string = "None of the available extractors (" + builder.toString() + ") could read the stream.";
                    UnmodifiableArrayList failures = sniffFailures.build();
                    UnrecognizedInputFormatException exception = new UnrecognizedInputFormatException(string, null, false, 1);
                    UnmodifiableLists.copyOf(failures);
                    throw exception;
                }
            } else {
                this.tertiary = createdExtractors[0];
            }

            ((Extractor) this.tertiary).init(output);
        } catch (Throwable th) {
            // sneakyThrow lets checked exceptions, such as IOException from sniff or init, escape
            // a method that declares no throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * The sample time is c plus the offset b when c is set; otherwise it comes from
     * timestamps.d(). Nothing is written while either value equals the unset sentinel. For
     * example, c = 1000 and b = 500 give a sample time of 1500.
     */
    @Override
    public void consume(ParsableByteArray data) {
        Preconditions.checkNotNull((TimestampAdjuster) this.tertiary);
        TimestampAdjuster timestamps = (TimestampAdjuster) this.tertiary;
        long sampleTime;
        synchronized (timestamps) {
            long lastTime = timestamps.c;
            sampleTime = lastTime != -9223372036854775807L ? lastTime + timestamps.b : timestamps.d();
        }
        long offset;
        synchronized (timestamps) {
            offset = timestamps.b;
        }
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            TrackFormat format = (TrackFormat) this.primary;
            // When the adjuster's offset differs from the current format's subsampleOffsetUs, a
            // rebuilt format is stored and sent first, so the sample below uses it.
            if (offset != format.subsampleOffsetUs) {
                TrackFormatBuilder formatBuilder = format.buildUpon();
                formatBuilder.subsampleOffsetUs = offset;
                TrackFormat updated = new TrackFormat(formatBuilder);
                this.primary = updated;
                ((TrackOutput) this.secondary).format(updated);
            }
            // All remaining bytes become one sample, described by sampleMetadata with flag 1 and
            // the computed time.
            int size = data.a();
            ((TrackOutput) this.secondary).sampleData(data, size, 0);
            ((TrackOutput) this.secondary).sampleMetadata(sampleTime, 1, size, 0, null);
        }
    }

    @Override
    public void init(TimestampAdjuster timestamps, ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        // Keeps the adjuster for consume. It calls a() and then b() on the generator before
        // reading d, and requests a track of type 5 from the output, then sends the initial format
        // from primary.
        this.tertiary = timestamps;
        idGenerator.a();
        idGenerator.b();
        TrackOutput trackOutput = extractorOutput.r(idGenerator.d, 5);
        this.secondary = trackOutput;
        trackOutput.format((TrackFormat) this.primary);
    }

    /**
     * A loader-level IOException in secondary is thrown first. Otherwise the active task's error t
     * is thrown only when its count u exceeds p. For example, with p = 3, u = 4 throws and u = 3
     * does not.
     */
    @Override
    public void maybeThrowError() {
        try {
            IOException iOException = (IOException) this.secondary;
            if (iOException != null) {
                throw iOException;
            }
            LoadTask task = (LoadTask) this.tertiary;
            if (task != null) {
                int i = task.p;
                IOException iOException2 = task.t;
                if (iOException2 != null && task.u > i) {
                    throw iOException2;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * backendName and priority are required, and extras are optional. Missing names are listed in
     * the report: with both missing it reads "Missing required properties: backendName priority",
     * is reported through RsaKeyCipher.reportMissing, and null is returned.
     */
    public de buildEntry() {
        String str = (String) this.primary == null ? " backendName" : "";
        if (this.secondary == null) str = str.concat(" priority");
        if (str.isEmpty()) {
            // Extras in tertiary may be null, and the entry takes its arguments in the order name,
            // extras, priority.
            return new de((String) this.primary, (byte[]) this.tertiary, (y51) this.secondary);
        }
        RsaKeyCipher.reportMissing("Missing required properties:".concat(str));
        return null;
    }

    /**
     * Kind 16 decrypts one stored value. Kind 17 recovers a wrapped key and then loads
     * preferences. Kind 18 installs those preferences and signals the next handler. Kind 19 builds
     * the storage cipher after biometric authentication. Every other kind dispatches a storage
     * method call.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 16: {
                AesGcmCipher cipher = (AesGcmCipher) obj;
                String key = (String) this.tertiary;
                SecureStorage storage = (SecureStorage) this.secondary;
                OwnerCallback callback = (OwnerCallback) this.primary;
                try {
                    // A missing key reads as null rather than as an error. On failure, removeForRetry
                    // decides whether one retry is made. The retry reads the stored value again,
                    // and a second failure goes to the callback.
                    String stored = storage.preferences.getString(key, null);
                    String value;
                    if (stored == null) {
                        value = null;
                    } else {
                        // Stored values are Base64 text with flag 0 (DEFAULT). They are decoded,
                        // decrypted with the supplied cipher and read as UTF-8.
                        byte[] decrypted = cipher.decrypt(Base64.decode(stored, 0));
                        value = new String(decrypted, CharsetConstants.UTF_8);
                    }
                    callback.onSuccess(value);
                } catch (Exception e) {
                    // Whether one retry happens is decided by removeForRetry, given the operation
                    // name "read", the key and the error.
                    if (SecureStorage.removeForRetry(storage, "read", key, e)) {
                        try {
                            String value = null;
                            String stored = storage.preferences.getString(key, null);
                            if (stored != null) {
                                byte[] decrypted = cipher.decrypt(Base64.decode(stored, 0));
                                value = new String(decrypted, CharsetConstants.UTF_8);
                            }
                            callback.onSuccess(value);
                        } catch (Exception e1) {
                            callback.onFailure(e1);
                        }
                    } else {
                        callback.onFailure(e);
                    }
                }
                return;
            }
            case 17: {
                SecureStorage storage = (SecureStorage) this.secondary;
                SecureStorageOptions options = (SecureStorageOptions) this.primary;
                MultiHandler next = (MultiHandler) this.tertiary;
                // Field name order matters in this case: secondary is the storage, primary the
                // options and tertiary the next handler, as set by the four-argument constructor.
                Context context = storage.context;
                SharedPreferences preferences = context.getSharedPreferences(options.getPreferencesName(), 0);
                MethodCall storageCall = new MethodCall(context, options.getPreferencesName());
                RsaKeyCipher keyCipher = KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding.keyCiphers;
                String namespace = options.getPreferencesName();
                String keyPrefix = options.keyPrefix;
                // The wrapped key may sit under the shared name or under the namespaced name.
                // options.hasKeyNamespace() decides which is the target, and sourceOptions match the source
                // name.
                SharedPreferences targetKeys = context.getSharedPreferences("FlutterSecureKeyStorage", 0);
                SharedPreferences sourceKeys = context.getSharedPreferences("FlutterSecureKeyStorage:" + namespace, 0);
                SecureStorageOptions sourceOptions;
                if (options.hasKeyNamespace()) {
                    sourceOptions = options.withSharedKey();
                    SharedPreferences swapped = targetKeys;
                    targetKeys = sourceKeys;
                    sourceKeys = swapped;
                } else {
                    sourceOptions = options.withKeyNamespace(namespace);
                }
                // The same fixed preference name is looked up in both key files. Do not change
                // this string, or keys already stored under it can no longer be found.
                String keyName = "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
                // Move a wrapped key left under the other preference name, if it belongs to this instance.
                if (targetKeys.getString(keyName, null) == null
                        && sourceKeys.getString(keyName, null) != null
                        && Checks.firstStoredValue(context, namespace, keyPrefix) != null) {
                    // Recovery runs only when the target file lacks the wrapped key, the source
                    // file has it, and this namespace already holds stored data for the prefix.
                    try {
                        byte[] wrapped = Base64.decode(sourceKeys.getString(keyName, null), 0);
                        Key key = keyCipher.forStorage(context, sourceOptions).unwrap(wrapped);
                        byte[] encoded = key.getEncoded();
                        // A 16-byte encoding matches an AES-128 key. Anything else, or a key that
                        // fails decryptsStoredValue, stops recovery before anything is written.
                        if (encoded == null || encoded.length != 16) {
                            String message = new StringBuilder("Unwrapped key is not AES-key-shaped (")
                                    .append(encoded == null ? "null" : encoded.length + " bytes")
                                    .append("); likely belongs to a different instance").toString();
                            throw new Exception(message);
                        }
                        if (!Checks.decryptsStoredValue(context, namespace, keyPrefix, encoded)) {
                            throw new Exception("Unwrapped key does not decrypt this instance's own data; likely a different instance's key under the same preference name");
                        }
                        // The key is rewrapped for the current options and written to the target
                        // file. The source copy is left in place.
                        byte[] rewrapped = keyCipher.forStorage(context, options).wrap(key);
                        targetKeys.edit().putString(keyName, Base64.encodeToString(rewrapped, 0)).apply();
                        Log.i("LegacyNamespaceKeyRecovery", "Moved wrapped key for namespace '" + namespace + "'");
                    } catch (Throwable e) {
                        // VirtualMachineError is rethrown, while any other failure is only logged.
                        // Loading continues either way.
                        if (e instanceof VirtualMachineError) {
                            throw (VirtualMachineError) e;
                        }
                        Log.w("LegacyNamespaceKeyRecovery", "Could not move wrapped key for namespace '" + namespace + "'", e);
                    }
                }
                // Preferences are loaded whether or not recovery ran. The kind 18 handler gets the
                // storage as secondary, the preferences as primary and the next handler as
                // tertiary.
                storage.load(storageCall, new MultiHandler(storage, preferences, next, 18));
                return;
            }
            case 18:
                ((SecureStorage) this.secondary).preferences = (SharedPreferences) this.primary;
                ((MultiHandler) this.tertiary).onSuccess(null);
                return;
            case 19: {
                BiometricPrompt.AuthenticationResult authResult = (BiometricPrompt.AuthenticationResult) obj;
                ResultCallback callback = (ResultCallback) this.primary;
                SecureStorage storage = (SecureStorage) this.secondary;
                try {
                    // The storage cipher is rebuilt from the Cipher inside the authenticated
                    // crypto object. A failure is passed to reportFailure with the call kept in
                    // tertiary.
                    storage.cipher = storage.keyCipher.storageCipher(storage.context, authResult.getCryptoObject().getCipher());
                    Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
                    callback.onSuccess(null);
                } catch (Throwable e) {
                    if (e instanceof VirtualMachineError) {
                        throw (VirtualMachineError) e;
                    }
                    storage.reportFailure((MethodCall) this.tertiary, callback, new Exception(e),
                            "Biometric key decrypt failed after successful authentication");
                }
                return;
            }
            default: {
                SecureStorage storage = (SecureStorage) this.primary;
                SecureStorageRequest handler = (SecureStorageRequest) this.secondary;
                MethodResult result = handler.result;
                try {
                    MethodCall call = handler.call;
                    switch ((String) call.q) {
                        case "isDeviceSecure":
                            result.c(storage.isDeviceSecure());
                            return;
                        case "isBiometricAvailable": {
                            boolean available = false;
                            if (Build.VERSION.SDK_INT >= 30) {
                                BiometricManager biometricManager = storage.context.getSystemService(BiometricManager.class);
                                // 15 is BIOMETRIC_STRONG and 32783 adds DEVICE_CREDENTIAL (32768).
                                // A result of 0 is BIOMETRIC_SUCCESS, and the device must also be
                                // secure. Before API 30 only device security is checked.
                                if (biometricManager != null
                                        && biometricManager.canAuthenticate(storage.options.strongBiometricsOnly ? 15 : 32783) == 0
                                        && storage.isDeviceSecure()) {
                                    available = true;
                                }
                            } else {
                                available = storage.isDeviceSecure();
                            }
                            result.c(available);
                            return;
                        }
                        case "delete": {
                            String key = StorageKeyNames.storedKey(storage, call);
                            SharedPreferences.Editor editor = storage.preferences.edit();
                            editor.remove(key);
                            editor.apply();
                            result.c(null);
                            return;
                        }
                        case "deleteAll":
                            storage.deleteAll();
                            result.c(null);
                            return;
                        case "read": {
                            String key = StorageKeyNames.storedKey(storage, call);
                            // A key that is not stored answers null at once. An existing key is
                            // decrypted through a kind 16 handler whose OwnerCallback reports back
                            // to this instance.
                            if (storage.preferences.contains(key)) {
                                OwnerCallback readCallback = new OwnerCallback(this);
                                storage.withCipher(new MultiHandler(storage, readCallback, key, 16), false);
                                return;
                            }
                            result.c(null);
                            return;
                        }
                        case "write": {
                            String key = StorageKeyNames.storedKey(storage, call);
                            String value = (String) ((Map) call.r).get("value");
                            // A write with a null value is refused through result.b with the
                            // message "null", and nothing is stored.
                            if (value != null) {
                                SecureWriteCallback writeCallback = new SecureWriteCallback(12, this);
                                storage.withCipher(new MessageChannel(storage, key, value, writeCallback, 11), false);
                                return;
                            }
                            result.b("null", null, null);
                            return;
                        }
                        case "containsKey": {
                            String key = StorageKeyNames.storedKey(storage, call);
                            result.c(storage.preferences.contains(key));
                            return;
                        }
                        case "readAll": {
                            SecureReadAllCallback readAllCallback = new SecureReadAllCallback(11, this);
                            storage.withCipher(new SecureReadAllTask(26, storage, readAllCallback), false);
                            return;
                        }
                        default:
                            break;
                    }
                    // Method names that no case handles reach result.a().
                    result.a();
                } catch (Throwable e) {
                    if (e instanceof VirtualMachineError) {
                        throw (VirtualMachineError) e;
                    }
                    // When resetOnError is set, any failure wipes all stored data and replies "Data has
                    // been reset". If the wipe itself fails, that error is reported instead.
                    if (((SecureStorageOptions) this.tertiary).resetOnError) {
                        try {
                            storage.deleteAll();
                            result.c("Data has been reset");
                        } catch (Throwable e1) {
                            handler.reportError(e1);
                        }
                    } else {
                        handler.reportError(e);
                    }
                }
                return;
            }
        }
    }

    /**
     * The parameter order differs from the field order: secondary comes first, then primary and
     * tertiary. The storage chain in onSuccess depends on this order.
     */
    public MultiHandler(Object secondary, Object primary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * distinct is never read. It only separates this signature, whose order is primary, tertiary,
     * secondary, from the four-argument constructor.
     */
    public MultiHandler(Object primary, Object tertiary, Object secondary, int kind, boolean distinct) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Kind 5 only stores the context and handler. Any other kind builds an AudioPauseState, an
     * AudioSession with two focus callbacks pointing back here, and a nested kind 5 instance in
     * secondary.
     */
    public MultiHandler(Context context, Handler handler, int i) {
        this.kind = i;
        switch (i) {
            case 5:
                this.secondary = context;
                this.primary = handler;
                return;
            default:
                this.primary = new AudioPauseState(0);
                this.tertiary = new AudioSession(context, handler, new AudioFocusCallback(this, 0), new AudioFocusCallback(this, 1));
                this.secondary = new MultiHandler(context, handler, 5);
                return;
        }
    }

    /**
     * Kind 26 starts with an empty player map. The context and ChannelHost are passed to each
     * PlatformPlayer built by "init".
     */
    public MultiHandler(Context context, ChannelHost config) {
        this.kind = 26;
        this.primary = new HashMap();
        this.secondary = context;
        this.tertiary = config;
    }

    /**
     * Null arguments fall back to "libapp.so" for the library name and "flutter_assets" for the
     * assets path.
     */
    public MultiHandler(String libraryName, String assetsPath, String extra) {
        this.kind = 14;
        this.primary = libraryName == null ? "libapp.so" : libraryName;
        this.tertiary = assetsPath == null ? "flutter_assets" : assetsPath;
        this.secondary = extra;
    }

    /**
     * Kind 13 supplies the main-thread Handler that showOverlay and dismissOverlay use for the
     * dismiss timer.
     */
    public MultiHandler() {
        this.kind = 13;
        Looper looper = Looper.getMainLooper();
        this.primary = new Handler(looper);
    }

    public MultiHandler(FirebaseMessagingService firebaseMessagingService, NotificationParams params, ExecutorService executorService) {
        this.kind = 11;
        this.primary = executorService;
        this.tertiary = firebaseMessagingService;
        this.secondary = params;
    }

    public MultiHandler(ExtractorsFactory extractorsFactory) {
        this.kind = 6;
        this.primary = extractorsFactory;
    }

    /**
     * The application context is stored instead of the given context. The empty set and map
     * collect discovered and initialized classes across calls.
     */
    public MultiHandler(Context context) {
        this.kind = 0;
        this.secondary = context.getApplicationContext();
        this.tertiary = new HashSet();
        this.primary = new HashMap();
    }

    /**
     * Registers an OwnerCallback on the "flutter/accessibility" message channel and keeps the
     * FlutterJNI used by the semantics dispatch methods.
     */
    public MultiHandler(ChannelHost messenger, FlutterJNI flutterJNI) {
        this.kind = 2;
        OwnerCallback messageHandler = new OwnerCallback(this);
        MessageChannel channel = new MessageChannel(messenger, "flutter/accessibility", StandardMessageCodec.INSTANCE, null);
        this.primary = channel;
        channel.setMessageHandler(messageHandler);
        this.tertiary = flutterJNI;
    }

    /**
     * Responders are consulted in this order, and the instance registers itself with KeyboardChannel.
     */
    public MultiHandler(KeyboardViewDelegate delegate) {
        this.kind = 25;
        this.tertiary = new HashSet();
        this.secondary = delegate;
        FlutterView rootView = (FlutterView) delegate;
        // The second responder is a MethodCall built around a NotificationParams over the same
        // binary messenger.
        this.primary = new KeyResponder[]{new KeyDataResponder(rootView.getBinaryMessenger()), new MethodCall(new NotificationParams(rootView.getBinaryMessenger()))};
        new KeyboardChannel(rootView.getBinaryMessenger()).keyboardManager = this;
    }

    public MultiHandler(int i) {
        this.kind = i;
    }

    /**
     * The sink holder starts empty, so a cancel before any listen is answered with "No active
     * stream to cancel".
     */
    public MultiHandler(EventChannel channel, StreamHandler streamHandler) {
        this.kind = 12;
        this.secondary = channel;
        this.tertiary = new AtomicReference(null);
        this.primary = streamHandler;
    }

    /**
     * Kind 28 stores a TrackFormat whose sample MIME type comes from MimeTypes.l(str). Any other
     * kind creates a single-thread executor, so str "Progressive" gives the thread name
     * "ExoPlayer:Loader:Progressive".
     */
    public MultiHandler(String str, int i) {
        this.kind = i;
        switch (i) {
            case 28: {
                TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
                formatBuilder.sampleMimeType = MimeTypes.l(str);
                this.primary = new TrackFormat(formatBuilder);
                return;
            }
            default: {
                String threadName = "ExoPlayer:Loader:".concat(str);
                this.primary = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
                return;
            }
        }
    }

    /**
     * Kind 24 pairs a single background thread with a main-looper Handler, next to the plugin
     * stored in secondary.
     */
    public MultiHandler(io.flutter.plugins.firebase.messaging.a plugin) {
        this.kind = 24;
        this.secondary = plugin;
        this.primary = Executors.newSingleThreadExecutor();
        this.tertiary = new Handler(Looper.getMainLooper());
    }

    /**
     * Queued lines in the deque are used before the reader, as advanceLine shows.
     */
    public MultiHandler(ArrayDeque r, BufferedReader q) {
        this.kind = 21;
        this.tertiary = r;
        this.primary = q;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable passes through. The RuntimeException return
        // type lets callers write throw sneakyThrow(th) to satisfy flow analysis.
        throw (T) thrown;
    }
}
