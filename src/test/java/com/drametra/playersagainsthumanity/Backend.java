package com.drametra.playersagainsthumanity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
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

    /** Empties the shared store: the stand-in keeps it in a static field for the whole JVM. */
    public static void reset() {
        try {
            Field instance = FirebaseFirestore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The username this device's screens read from preferences when they are created. */
    public static void useDeviceOf(String username) {
        PreferenceUtils.putString(context(), context().getString(R.string.pref_username), username);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
