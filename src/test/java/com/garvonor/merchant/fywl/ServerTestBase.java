package com.garvonor.merchant.fywl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonor.merchant.fywl.net.url.BaseUrl;
import com.garvonor.merchant.fywl.ui.activities.LoginActivity;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;
import com.garvonor.merchant.fywl.utils.ActivityManager;
import com.garvonor.merchant.fywl.utils.VariableValue;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job against the stub server in this JVM: the server starts once on a free loopback
 * port, BaseUrl.BASE_URL points at it, and each test starts from the seed state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * The seed merchant the tests sign in with, together with PASSWORD.
     */
    public static final String ACCOUNT = "merchant01";
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc123";

    /**
     * Static: one server serves every test in the JVM.
     */
    protected static MerchantServer server;

    static {
        // Retrofit delivers replies on the main looper only on Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startServer() {
        // Port 0 lets the server take a free port. BASE_URL must be set before any screen sends a
        // request.
        if (server == null) {
            server = MerchantServer.start(0);
            BaseUrl.BASE_URL = server.baseUrl();
        }
        // Every test starts from the seed state with no screens open and no values left by an
        // earlier test.
        server.reset();
        ActivityManager.getInstance().closeAllActivity();
        VariableValue.clearVariable();
        // A finger works the screen: lists show from their top, with no row selected.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Idles the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The condition is checked after every idle, so one that already holds returns after a
        // single pass. Past 10 s the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The pause leaves OkHttp's threads time to post their replies to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity that the screen starts and returns its intent. */
    public static Intent waitForStarted(Activity activity) {
        // An array because the lambda may only capture effectively final locals.
        // getNextStartedActivity takes the intent off the queue, so each call waits for the next
        // one.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until a toast shows and returns its text. */
    public static String waitForToast() {
        // The latest toast stays set once any toast has shown, so callers waiting for a new one
        // reset ShadowToast first.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the screen that an intent starts, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a class; an action-only intent has no component and this line
        // throws.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asserts the screen that opens next (the home screen's permission request is passed over). */
    public static Intent assertOpens(Class<?> screen, Activity a) {
        Intent next;
        // Intents with no component, such as the permission request, are skipped. Each wait has
        // its own 10 s limit.
        do {
            next = waitForStarted(a);
        } while (next.getComponent() == null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Types the account and password into a new sign-in screen and taps the login button. */
    public static LoginActivity tapLogin(String account, String pwd) {
        // A fresh sign-in screen every call, not the one from the launcher.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, account);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.bn_login).performClick();
        return login;
    }

    /** Signs in through LoginActivity as a user would and returns the home screen it opens. */
    public static MainActivity signIn(String account, String password) throws Exception {
        // Fails if the login opens any screen other than home.
        return launch(assertOpens(MainActivity.class, tapLogin(account, password)));
    }

    /** A finger taps the view at this point: down, and up 50 ms later. */
    public static void touch(View view, float x, float y) {
        // Both events share down time t, so the up reads as the same gesture, 50 ms later.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Sets the text of the screen's text field with this id. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the text view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's whole view tree. */
    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The text of the screen's text view with this id. */
    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** The first view under view (itself included) that matches, or null; lists are laid out on the way, so their rows exist. */
    public static View find(View view, Predicate<View> matches) {
        if (view instanceof ListView) {
            // A list that is never measured and laid out has no row children. A fixed 480 by 2000
            // frame makes it build its rows. This runs again on every call.
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 2000);
        }
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root whose text is exactly this, once it shows. */
    public static View textView(View root, String text) {
        // Exact match, not contains.
        Predicate<View> shows = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
        waitFor(() -> find(root, shows) != null);
        // Searched again, because waitFor returns no value.
        return find(root, shows);
    }

    /** Builds the list screen that from opens and taps its row with this text. */
    public static Activity pickRow(Activity from, String row) throws ClassNotFoundException {
        Activity next = launch(waitForStarted(from));
        clickText(root(next), row);
        return next;
    }

    /** Taps the text view under root whose text is exactly this, as a user taps a label. */
    public static void clickText(View root, String text) {
        textView(root, text).performClick();
    }

    /** Flings the list to its end as a finger would; the list loads its next page once the scroll stops. */
    public static void flingToEnd(ListView list) {
        // The scroll is animated. Forty 50 ms steps give 2 s of looper time, enough for it to stop
        // and trigger the next page.
        list.smoothScrollToPosition(list.getCount() - 1);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Every visible text under a view, one per line, as a user reads the screen. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so no blank lines appear. EditText is a TextView, so typed
        // text is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
