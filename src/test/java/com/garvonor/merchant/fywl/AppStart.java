package com.garvonor.merchant.fywl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garvonor.merchant.fywl.ui.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): launches the app from its launcher activity against the stub
 * server, follows the screens it opens and prints what each shows; with -Daccount and -Dpassword
 * it signs in on the sign-in screen and prints the home screen.
 */
public class AppStart extends ServerTestBase {
    /**
     * Toasts already printed, kept across calls, so each toast line is printed only once.
     */
    private static int toasts;

    @Test
    public void start() throws Exception {
        String account = System.getProperty("account");
        String password = System.getProperty("password");
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("server: " + server.baseUrl());
        System.out.println("application: " + app.getClass().getName());
        // Null when the package has no launcher activity; the loop then never runs and only the
        // two header lines print.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // An action-only intent names no class for launch to build, so the walk prints the
            // action and ends there.
            if (intent.getComponent() == null) {
                System.out.println("> opens " + intent.getAction());
                return;
            }
            Activity screen = launch(intent);
            settle();
            print(screen);
            if (screen instanceof LoginActivity) {
                // Without both properties the walk stops at the sign-in screen.
                if (account == null || password == null) {
                    return;
                }
                type(screen, R.id.et_account, account);
                type(screen, R.id.et_pwd, password);
                screen.findViewById(R.id.bn_login).performClick();
                System.out.println("> signed in as " + account);
            }
            // Null after five quiet seconds, which ends the walk.
            intent = waitForNext(screen);
        }
    }

    /** The next screen this one opens, or null once it opens none within a few seconds. */
    private static Intent waitForNext(Activity screen) {
        // Each settle takes at least 500 ms, so this allows about ten checks.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // A toast is printed only when a next screen is found; toasts on a screen that
                // opens nothing are not printed.
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                return next;
            }
        }
        return null;
    }

    /** Lets the screen's replies arrive. */
    private static void settle() {
        // waitFor returns only once the condition holds, so this always idles the looper for at
        // least 500 ms, well inside waitFor's 10 s limit.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
