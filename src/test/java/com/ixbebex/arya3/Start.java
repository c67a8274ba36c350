package com.ixbebex.arya3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start in Robolectric, its host here: opens the app from the launcher that the manifest
 * declares, lets the splash screen run, and prints what the user sees.
 * Run by the README's start command (mvn -B -q test -Dtest=Start), not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The launcher activity, created from the manifest's launch intent. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A null launch intent (no launcher in the manifest) throws NullPointerException. A
        // launcher that is not an Activity throws ClassCastException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Launches the app, lets the 5 s splash delay pass and waits for the init call. */
    static Activity open() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The count is taken before launch, so only a task finished after it ends the wait below.
        long done = pool.getCompletedTaskCount();
        Activity activity = launch();
        // This advances the simulated clock by 5 s, with no real waiting, so the posted splash
        // delay fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The init call runs on AsyncTask's real thread pool, so this waits in real time until a
        // task completes or a dialog shows. The loop has no time limit.
        while (ShadowDialog.getShownDialogs().isEmpty() && pool.getCompletedTaskCount() == done) {
            Thread.sleep(10);
        }
        // This runs what the task posted back to the main thread, such as starting the next screen
        // or showing a toast.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = open();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("screen: " + (next == null ? activity.getClass().getName() : next.getComponent().getClassName()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
            System.out.println("dialog: " + shown.getTitle() + ": " + shown.getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
