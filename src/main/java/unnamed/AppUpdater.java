/*
 * Checks a remote JSON manifest for a newer build of an app not installed by Play Store and posts
 * a localized notice; it also holds small helpers for waiting on tasks. scheduleUpdateCheck stores
 * an optional manifest URL in the zawag_update preferences and registers a periodic job with id
 * 7203. checkForUpdate reads that URL and compares the manifest's versionCode with the installed
 * one. When the flutter.zj-update-admin flag is set, it calls showNotification and records the
 * announced version, so each version is announced once. showUpdatedNotification reuses the same
 * posting path for a post-install notice, while the await overloads block a worker thread on a
 * TaskImpl and unwrap its outcome through getTaskResult.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Looper;

import com.zawag.app.R;
import com.zawag.zawag.MainActivity;
import com.zawag.zawag.UpdateCheckJob;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.text.Charsets;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppUpdater implements LifecycleListener {

  /**
   * Blocks the calling worker thread until the task finishes, then returns its result. On the main
   * thread, or on the specially named handler thread, it logs and returns null instead of
   * blocking. A task that is already complete is unwrapped at once; otherwise a LatchListener is
   * attached and the thread waits on its latch. Checked exceptions from getTaskResult, such as
   * ExecutionException, leave through sneakyThrow without being declared.
   */
  public static Object await(Task task) {
    try {
      if (Looper.getMainLooper() != Looper.myLooper()) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
          Logger2.log("Must not be called on GoogleApiHandler thread.");
          return null;
        }
        Preconditions.checkNotNull(task, "Task must not be null");
        if (task.isComplete()) {
          return getTaskResult(task);
        }
        LatchListener latchListener = new LatchListener();
        TaskExecutor executor = TaskExecutors.executor;
        task.addOnCompleteListener(executor, latchListener);
        task.addOnFailureListener(executor, latchListener);
        TaskImpl taskImpl = (TaskImpl) task;
        taskImpl.listeners.registerListener(
            new ListenerRegistration((Executor) executor, (OnCompleteListener) latchListener));
        taskImpl.notifyListeners();
        ((CountDownLatch) latchListener.latch).await();
        return getTaskResult(task);
      }

      Logger2.log("Must not be called on the main application thread");
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like the one-argument await, but the timeout is counted in seconds. For example, timeout
   * 5 on a task that needs 8 s throws TimeoutException. Here the checked exceptions are declared,
   * and a task that is already complete skips the wait entirely.
   */
  public static Object await(Task task, long timeout) throws InterruptedException, ExecutionException, TimeoutException {
    if (Looper.getMainLooper() != Looper.myLooper()) {
      Looper myLooper = Looper.myLooper();
      if (myLooper != null && Objects.equals(myLooper.getThread().getName(), "GoogleApiHandler")) {
        Logger2.log("Must not be called on GoogleApiHandler thread.");
        return null;
      }
      Preconditions.checkNotNull(task, "Task must not be null");
      Preconditions.checkNotNull(TimeUnit.SECONDS, "TimeUnit must not be null");
      if (!task.isComplete()) {
        LatchListener latchListener = new LatchListener();
        TaskExecutor executor = TaskExecutors.executor;
        task.addOnCompleteListener(executor, latchListener);
        task.addOnFailureListener(executor, latchListener);
        TaskImpl taskImpl = (TaskImpl) task;
        taskImpl.listeners.registerListener(
            new ListenerRegistration((Executor) executor, (OnCompleteListener) latchListener));
        taskImpl.notifyListeners();
        // The latch wait returns false only when the time ran out before the latch was released.
        if (!((CountDownLatch) latchListener.latch).await(timeout, TimeUnit.SECONDS)) {
          throw new TimeoutException("Timed out waiting for Task");
        }
      }
      return getTaskResult(task);
    }

    Logger2.log("Must not be called on the main application thread");
    return null;
  }

  /**
   * Wraps the callable in a TaskRunnable and hands it to the executor, then returns the task right
   * away; callers read the outcome from the task, for example through await.
   */
  public static TaskImpl call(Executor executor, Callable callable) {
    Preconditions.checkNotNull(executor, "Executor must not be null");
    TaskImpl taskImpl = new TaskImpl();
    executor.execute(new TaskRunnable(taskImpl, callable, 19, false));
    return taskImpl;
  }

  /**
   * Runs one update check with blocking network I/O, so it belongs on a background thread. It
   * returns quietly for Play Store installs, for non-200 responses, for manifests whose url is not
   * https, and when no notice is due. I/O and JSON errors propagate to the caller.
   */
  public static void checkForUpdate(final Context ctx) throws PackageManager.NameNotFoundException, IOException, JSONException {
    String installerPkg = null;
    try {
      // API 30 and later read the installer through getInstallSourceInfo, older versions through
      // getInstallerPackageName. Any failure leaves installerPkg null, which does not match, so
      // the check continues.
      if (Build.VERSION.SDK_INT >= 30) {
        InstallSourceInfo installSourceInfo =
            ctx.getPackageManager().getInstallSourceInfo(ctx.getPackageName());
        installerPkg = installSourceInfo.getInstallingPackageName();
      } else {
        installerPkg = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
      }
    } catch (Exception unused) {
    }
    // Play Store installs are updated by the store itself.
    if (equalsNullSafe(installerPkg, "com.android.vending")) {
      return;
    }
    // The url key is written by scheduleUpdateCheck; without it, the built-in manifest address is
    // used.
    SharedPreferences prefs = ctx.getSharedPreferences("zawag_update", 0);
    String savedUrl = prefs.getString("url", null);
    URL url =
        new URL(
            savedUrl == null
                ? "https://www.nestwell.example/downloads/android.json"
                : savedUrl);
    URLConnection conn = url.openConnection();
    final HttpURLConnection urlConnection = (HttpURLConnection) conn;
    try {
      urlConnection.setConnectTimeout(15000);
      urlConnection.setReadTimeout(15000);
      urlConnection.setUseCaches(false);
      urlConnection.setRequestProperty("Cache-Control", "no-cache");
      // Any status other than 200 ends the check without a notice, and the finally block still
      // disconnects.
      if (urlConnection.getResponseCode() != 200) {
        return;
      }
      InputStream inputStream = urlConnection.getInputStream();
      inputStream.getClass();
      Charset charset = Charsets.UTF_8;
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
      String body;
      // On a read failure, closeFinally is given the reader together with the error, and then that
      // same error is rethrown.
      try {
        body = StreamUtils.readFully(bufferedReader);
      } catch (Throwable readError) {
        IoUtil.closeFinally(bufferedReader, readError);
        throw readError;
      }
      bufferedReader.close();
      JSONObject jSONObject = new JSONObject(body);
      // Missing fields read as 0 and as an empty string, so a manifest without an https url is
      // ignored entirely: nothing is cancelled or posted.
      long optLong = jSONObject.optLong("versionCode", 0L);
      String optString = jSONObject.optString("url", "");
      optString.getClass();
      if (optString.startsWith("https://")) {
        PackageInfo packageInfo =
            ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        // API 28 and later compare against the long version code, older ones against the int
        // versionCode. Example: manifest 42 and installed 42 gives 42 <= 42, so any earlier notice
        // is cancelled and nothing is shown; manifest 43 goes on.
        if (optLong <= (Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode)) {
          new NotificationManagerCompat(ctx)
              .manager.cancel("zawag-update-available", 7201);
          return;
        }
        boolean z = false;
        // The flag is read from the FlutterSharedPreferences file. A read error leaves it false,
        // which is handled like an unset flag and cancels the notice.
        try {
          z =
              ctx.getSharedPreferences("FlutterSharedPreferences", 0)
                  .getBoolean("flutter.zj-update-admin", false);
        } catch (Exception unused3) {
        }
        if (!z) {
          new NotificationManagerCompat(ctx)
              .manager.cancel("zawag-update-available", 7201);
          return;
        } else {
          // notified holds the last versionCode announced. With notified 42 and manifest 43, the
          // notice is posted and 43 is stored; a later run with manifest 43 sees 43 < 43 as false
          // and stays silent.
          long prefs1 = prefs.getLong("notified", 0L);
          if (prefs1 < optLong) {
            final boolean en = isEnglish(ctx);
            String title = !en ? "تحديث جديد لتطبيق نستويل" : "A new Nestwell update";
            String body2 = !en ? "هناك تحديث جديد لتطبيق نستويل، قم بالتحديث الآن لتصلك آخر المستجدات" : "There is a new update for Nestwell — update now to get the latest";
            final boolean shown = showNotification(ctx, "zawag-update-available", 7201, title, body2, true);
            // The version is stored only when posting succeeded, so a run that found notifications
            // blocked tries again on the next run.
            if (shown) {
              prefs.edit().putLong("notified", optLong).apply();
            }
          }
        }
      }
    } finally {
      urlConnection.disconnect();
    }
  }

  /**
   * Only an exact stored value of en selects English; a missing key gives null and the non-English
   * strings.
   */
  public static boolean isEnglish(Context context) {
    return equalsNullSafe(
        context.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.zj-lang", null),
        "en");
  }

  /**
   * Returns a task already given obj as its result, for callers that need a Task without any
   * background work.
   */
  public static TaskImpl completedTask(Object obj) {
    TaskImpl taskImpl = new TaskImpl();
    taskImpl.setResult(obj);
    return taskImpl;
  }

  /**
   * Posts one notice and reports whether it was handed to the system: false when notification
   * permission is denied on API 33+ or notifications are disabled, true otherwise. channelId and
   * notificationId are passed together to notify and cancel, so the same pair replaces or removes
   * the same notice. The builder itself always uses the zawag_app_updates channel.
   */
  public static boolean showNotification(Context context, String channelId, int notificationId, String title, String body, boolean openAdmin) {
    // 0 is PackageManager.PERMISSION_GRANTED, so any other result means the permission is missing.
    if (Build.VERSION.SDK_INT >= 33
        && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS")
            != 0) {
      return false;
    }
    NotificationManagerCompat notificationManagerCompat =
        new NotificationManagerCompat(context);
    if (!notificationManagerCompat.manager.areNotificationsEnabled()) {
      return false;
    }
    // The channel is created only when ApiCompat.getChannel finds none, so its name, description
    // and sound keep the language that was active when it was first created.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(NotificationManager.class);
      if (ApiCompat.getChannel(notificationManager) == null) {
        boolean en = isEnglish(context);
        ApiCompat.prepare();
        String channelName = !en ? "تحديثات التطبيق" : "App updates";
        NotificationChannel notificationChannel = ApiCompat.createChannel(channelName);
        notificationChannel.setDescription(
            !en ? "تنبيهٌ حين تصدر نسخةٌ جديدة من التطبيق وبعد تثبيتها" : "A notice when a new version is out, and after it is installed");
        Uri parse =
            Uri.parse(
                "android.resource://"
                    + context.getPackageName()
                    + "/raw/zawag_notification");
        parse.getClass();
        AudioAttributes audioAttributes =
            new AudioAttributes.Builder().setUsage(5).setContentType(4).build();
        notificationChannel.setSound(parse, audioAttributes);
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }
    NotificationBuilder notificationBuilder =
        new NotificationBuilder(context, "zawag_app_updates");
    notificationBuilder.notification.icon = R.drawable.ic_stat_zawag;
    notificationBuilder.color = -16365635;
    notificationBuilder.contentTitle =
        NotificationBuilder.limit(title);
    notificationBuilder.contentText =
        NotificationBuilder.limit(body);
    BigTextStyle bigTextStyle = new BigTextStyle();
    bigTextStyle.bigText = NotificationBuilder.limit(body);
    notificationBuilder.setStyle(bigTextStyle);
    // The sound and audio attributes are also set on the notification itself, because before API
    // 26 there is no channel to carry them.
    Uri parse2 =
        Uri.parse(
            "android.resource://"
                + context.getPackageName()
                + "/raw/zawag_notification");
    parse2.getClass();
    Notification notification = notificationBuilder.notification;
    notification.sound = parse2;
    notification.audioStreamType = -1;
    notification.audioAttributes =
        new AudioAttributes.Builder()
            .setContentType(4)
            .setUsage(5)
            .build();
    notificationBuilder.setFlag(16, true);
    notificationBuilder.priority = 1;
    notificationBuilder.category = "status";
    Intent addFlags =
        new Intent(context, (Class<?>) MainActivity.class)
            .addFlags(805306368);
    addFlags.getClass();
    // The extra marks launches from the update-available notice; showUpdatedNotification passes
    // false, so its taps open MainActivity without it.
    if (openAdmin) {
      addFlags.putExtra("zawagUpdate", true);
    }
    // Using notificationId as the request code keeps the PendingIntents for 7201 and 7202
    // distinct, so the extra from one does not carry over to the other.
    PendingIntent activity =
        PendingIntent.getActivity(
            context, notificationId, addFlags, 201326592);
    activity.getClass();
    notificationBuilder.contentIntent = activity;
    Notification build = notificationBuilder.build();
    build.getClass();
    NotificationManagerCompat notificationManagerCompat2 =
        new NotificationManagerCompat(context);
    BaseBundle bundle = build.extras;
    // When the built notification's extras request the side channel, the task is queued on a
    // lazily created SideChannelManager under the shared lock. The local notice with the same tag
    // and id is then cancelled instead of posted.
    if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
      NotificationTask notificationTask =
          new NotificationTask(
              context.getPackageName(), notificationId, channelId, build);
      Object obj = NotificationManagerCompat.lock;
      synchronized (obj) {
        if (NotificationManagerCompat.sideChannelManager == null) {
          NotificationManagerCompat.sideChannelManager =
              new SideChannelManager(context.getApplicationContext());
        }
        NotificationManagerCompat.sideChannelManager.handler
            .obtainMessage(0, notificationTask)
            .sendToTarget();
      }
      notificationManagerCompat2.manager.cancel(
          channelId, notificationId);
      return true;
    }
    notificationManagerCompat2.manager.notify(
        channelId, notificationId, build);
    return true;
  }

  /**
   * Announces that the app has been updated, using id 7202 and no update extra on the tap intent.
   * A failed lookup or a null version name leaves the version text empty, and the boolean from
   * showNotification is ignored.
   */
  public static void showUpdatedNotification(Context context) {
    boolean en = isEnglish(context);
    String versionName = "";
    try {
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if (packageInfo.versionName != null) {
        versionName = packageInfo.versionName;
      }
    } catch (Exception unused) {
    }
    String title = !en ? "تم تحديث التطبيق" : "App updated";
    String version = !en ? "الإصدار " : "Version ";
    String body = !en ? " جاهز — اضغط للفتح" : " is ready — tap to open";
    showNotification(
        context,
        "zawag-app-updated",
        7202,
        title,
        StringConcat.concat(version, versionName, body),
        false);
  }

  /**
   * Stores a non-empty manifest URL for checkForUpdate and makes sure the periodic check job 7203
   * exists. A null or empty url keeps whatever URL was stored before.
   */
  public static void scheduleUpdateCheck(Context context, String url) {
    context.getClass();
    if (url != null && url.length() != 0) {
      context.getSharedPreferences("zawag_update", 0)
          .edit()
          .putString("url", url)
          .apply();
    }
    JobScheduler jobScheduler =
        (JobScheduler) context.getSystemService(JobScheduler.class);
    if (jobScheduler == null) {
      return;
    }
    List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
    allPendingJobs.getClass();
    // Nothing to do if the check job is already pending.
    boolean z = false;
    if (!allPendingJobs.isEmpty()) {
      Iterator<JobInfo> it = allPendingJobs.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        } else if (it.next().getId() == 7203) {
          z = true;
          break;
        }
      }
    }
    // Because an already-pending job is left untouched, a new url only changes where the next run
    // fetches from, never the schedule.
    if (z) {
      return;
    }
    JobInfo.Builder builder =
        new JobInfo.Builder(
            7203,
            new ComponentName(context, (Class<?>) UpdateCheckJob.class));
    // setPersisted keeps the job across reboots. setPeriodic takes milliseconds, so the job runs
    // every 7,200,000 ms (2 hours) within a 1,800,000 ms (30 minute) flex window.
    builder.setRequiredNetworkType(1);
    builder.setPersisted(true);
    builder.setPeriodic(7200000L, 1800000L);
    // Scheduling errors are swallowed, so a rejected job means no periodic checks until a later
    // call succeeds.
    try {
      jobScheduler.schedule(builder.build());
    } catch (Exception unused) {
    }
  }

  /**
   * Success returns the result, cancellation throws CancellationException, and any other failure
   * wraps the task's exception in an ExecutionException. The cancellation check casts to TaskImpl,
   * so other Task types fail there.
   */
  public static Object getTaskResult(Task taskImpl) throws ExecutionException {
    if (taskImpl.isSuccessful()) {
      return taskImpl.getResult();
    }
    if (((TaskImpl) taskImpl).isCanceled) {
      throw new CancellationException("Task is already canceled");
    }
    throw new ExecutionException(taskImpl.getException());
  }

  /**
   * Two nulls compare equal; a null first argument with a non-null second gives false; otherwise
   * obj.equals decides.
   */
  public static boolean equalsNullSafe(Object obj, Object obj2) {
    if (obj == obj2) {
      return true;
    }
    return obj != null && obj.equals(obj2);
  }

  /**
   * Sizes the result from the summed lengths, then copies each array in order at a running offset.
   * Example: {1,2} and {3} give a length of 3, with {3} copied at offset 2; no arguments give an
   * empty array.
   */
  public static byte[] concatArrays(byte[]... arrays) {
    int totalLength = 0;
    for (byte[] array : arrays) {
      totalLength += array.length;
    }
    byte[] result = new byte[totalLength];
    int offset = 0;
    for (byte[] array : arrays) {
      System.arraycopy(array, 0, result, offset, array.length);
      offset += array.length;
    }
    return result;
  }

  /**
   * The lifecycle callbacks do nothing here; subclasses only have to supply onStateChanged.
   */
  @Override
  public void onStart() {}

  @Override
  public void onStop() {}

  public void onVisibilityChanged(boolean z) {}

  public abstract void onStateChanged(boolean state);

  /**
   * Counterpart of completedTask: the task carries exc instead of a result.
   */
  public static TaskImpl failedTask(Exception exc) {
    TaskImpl taskImpl = new TaskImpl();
    taskImpl.setException(exc);
    return taskImpl;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged while the
    // compiler treats it as unchecked. The RuntimeException return type lets callers write throw
    // sneakyThrow(...).
    throw (T) thrown;
  }
}
