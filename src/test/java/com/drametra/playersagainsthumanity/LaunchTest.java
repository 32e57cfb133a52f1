/*
 * Resolves the package's launcher intent as a home screen would, then builds that activity under
 * Robolectric. setup() runs it through create, start and resume. One test checks that a fresh
 * start shows the login form. The other signs up first, then checks that the launched activity
 * finishes and starts Home. Both go through launch, so they check the manifest's launcher entry
 * rather than naming LoginActivity directly.
 */
package com.drametra.playersagainsthumanity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drametra.playersagainsthumanity.ui.view.HomeActivity;
import com.drametra.playersagainsthumanity.ui.view.LoginActivity;
import com.drametra.playersagainsthumanity.ui.view.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: the package's launch intent opens the login screen, or Home
 * for a user who signed up on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensLoginScreen() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        // A bound login button shows that the form's layout was set, which only happens when the
        // remembered-user path is not taken.
        assertNotNull(activity.findViewById(R.id.bt_login));
    }

    @Test
    public void afterSignUpLauncherOpensHome() throws Exception {
        // Clears the shared store and click state left by earlier tests before signing up.
        Backend.reset();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Backend.signUp(signUp, "ann", "ann@launch.test", "secret1");

        Activity activity = launch();
        // The launched screen finds the remembered flag, so it finishes, and the next intent it
        // started names Home.
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(pkg);
        // Fails here if the manifest declares no launcher activity.
        assertNotNull(intent);

        // asSubclass throws if the launcher class is not an Activity, so the cast below cannot
        // fail silently.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
