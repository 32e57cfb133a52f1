package com.drametra.playersagainsthumanity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.drametra.playersagainsthumanity.util.FirebaseManager;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helpers: a fresh Firestore stand-in store, the device's signed-in username, and running
 * what the main looper has queued (task listeners, snapshots, posted runnables).
 */
public final class Backend {

    private Backend() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Empties the shared store, and lets ButterKnife take clicks again (it re-enables them from a
     * posted runnable, which a test's end may drop): both are static and outlive a test here.
     */
    public static void reset() {
        try {
            setStatic(FirebaseFirestore.class, "instance", null);
            setStatic(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The username this device's screens read from preferences when they are created. */
    public static void useDeviceOf(String username) {
        PreferenceUtils.putString(context(), context().getString(R.string.pref_username), username);
    }

    /** The games collection, where the app stores and reads its games. */
    public static CollectionReference games() {
        return FirebaseManager.getFirestoreBaseReference().collection("games");
    }

    /** Fills the sign-up screen's form and sends it, as a user does. */
    public static void signUp(Activity activity, String username, String email, String password) {
        ((TextInputLayout) activity.findViewById(R.id.tl_sing_up_username)).getEditText().setText(username);
        ((TextInputLayout) activity.findViewById(R.id.tl_sing_up_email)).getEditText().setText(email);
        ((TextInputLayout) activity.findViewById(R.id.tl_sing_up_password)).getEditText().setText(password);
        activity.findViewById(R.id.bt_sing_up_next).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
