/*
 * Drives LoginActivity under Robolectric. Each test resets Backend, seeds any account it needs
 * through FirebaseAuth and the Firestore users collection, fills the login form and clicks, and
 * calls Backend.idle() before asserting. Results are read from the Robolectric shadow (the next
 * started activity, isFinishing) and from the username saved through PreferenceUtils. The sign-up
 * test follows the button to SignUpActivity and feeds results back, checking that only RESULT_OK
 * closes the login screen.
 */
package com.drametra.playersagainsthumanity.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.Backend;
import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.data.firebase.User;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Context ctx = Backend.context();

    @Before
    public void setUp() {
        Backend.reset();
    }

    @Test
    public void loginOpensHomeAndSavesTheUsername() {
        account("lia", "lia@login.test");
        LoginActivity activity = login("lia@login.test", "secret1");

        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The saved username is the users document id, "lia", not the email. The seeded "zed"
        // document holds a uid no account has, so only lia's document matches the signed-in uid.
        assertEquals("lia", PreferenceUtils.getString(ctx, ctx.getString(R.string.pref_username)));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        account("max", "max@login.test");
        // The account was made with secret1, so the FirebaseAuth stub fails the sign-in with "The
        // password is wrong.", which the snackbar must show word for word.
        LoginActivity activity = login("max@login.test", "secret2");

        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("The password is wrong.", snackbar.getText().toString());
        // account() left max as the stub's current user, and a failed sign-in does not clear it.
        // Seeing no navigation here therefore shows the activity went by the failed task rather
        // than by getCurrentUser().
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("", PreferenceUtils.getString(ctx, ctx.getString(R.string.pref_username)));
    }

    @Test
    public void signUpOpensForResultAndLoginFinishesWhenItSucceeds() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.bt_login_sign_up).performClick();

        ShadowActivity.IntentForResult signUp = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SignUpActivity.class.getName(), signUp.intent.getComponent().getClassName());
        // receiveResult finds the request code the intent was started with and calls
        // onActivityResult. A cancelled sign-up must leave the login screen open, and an OK one
        // must close it.
        shadowOf(activity).receiveResult(signUp.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(signUp.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    /** An account (password secret1) and its user document, as sign-up makes them, after another user's. */
    private static void account(String username, String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        assertTrue(auth.createUserWithEmailAndPassword(email, "secret1").isSuccessful());
        CollectionReference users = FirebaseFirestore.getInstance().collection("users");
        users.document("zed").set(new User("uid-of-someone-else"));
        users.document(username).set(new User(auth.getCurrentUser().getUid()));
        Backend.idle();
    }

    private static LoginActivity login(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.tl_login_email)).getEditText().setText(email);
        ((TextInputLayout) activity.findViewById(R.id.tl_login_password)).getEditText().setText(password);
        activity.findViewById(R.id.bt_login).performClick();
        Backend.idle();
        return activity;
    }
}
