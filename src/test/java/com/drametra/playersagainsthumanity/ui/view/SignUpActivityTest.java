/*
 * Drives SignUpActivity under Robolectric through Backend.signUp with a username, email and
 * password. It then checks what the attempt left behind: the users document keyed by username, the
 * FirebaseAuth account, the saved preferences, the activity result and any navigation. One test
 * covers a full sign-up. The other covers a username already in users and then bad fields one at a
 * time, and checks that refused attempts write no document, create no account and open nothing.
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private final Context ctx = Backend.context();
    private CollectionReference users;

    @Before
    public void setUp() {
        Backend.reset();
        users = FirebaseFirestore.getInstance().collection("users");
    }

    @Test
    public void signUpCreatesTheUserAndOpensHome() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Backend.signUp(activity, "ana", "ana@signup.test", "secret1");

        DocumentSnapshot user = users.document("ana").get().getResult();
        assertTrue(user.exists());
        // The document is keyed by the username and stores the new account's uid under "uid".
        // getCurrentUser() is the account this sign-up just created.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.getData().get("uid"));
        assertEquals("ana", PreferenceUtils.getString(ctx, ctx.getString(R.string.pref_username)));
        assertTrue(PreferenceUtils.getBoolean(ctx, ctx.getString(R.string.pref_remember_me)));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // RESULT_OK is what lets LoginActivity finish after starting this screen for a result, as
        // LoginActivityTest checks.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenUsernameAndBadFieldsAreRefused() {
        // A bob document exists before the sign-up, with a uid that no account has.
        users.document("bob").set(new User("uid-of-the-first-bob"));
        Backend.idle();

        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Backend.signUp(activity, "bob", "bob@signup.test", "secret1");
        assertEquals(ctx.getString(R.string.error_username_taken), snackbarText(activity));
        // The refused sign-up must leave the existing bob document's uid in place.
        assertEquals("uid-of-the-first-bob", users.document("bob").get().getResult().getData().get("uid"));
        // Signing in fails because there is no account for this email, so the refused sign-up left
        // no auth account behind.
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@signup.test", "secret1")
                .getException() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Field checks, one field at a time
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Five characters is one short of the 123456 that passes on the next attempt, so only the
        // password field should carry an error.
        Backend.signUp(activity, "cid", "cid@signup.test", "12345");
        assertNull(layout(activity, R.id.tl_sing_up_username).getError());
        assertNull(layout(activity, R.id.tl_sing_up_email).getError());
        assertEquals(ctx.getString(R.string.error_password_short),
                layout(activity, R.id.tl_sing_up_password).getError().toString());

        activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // A username of only a space and an empty email are both refused, while the six-character
        // password raises no error.
        Backend.signUp(activity, " ", "", "123456");
        assertEquals(ctx.getString(R.string.error_username_invalid),
                layout(activity, R.id.tl_sing_up_username).getError().toString());
        assertEquals(ctx.getString(R.string.error_email_invalid),
                layout(activity, R.id.tl_sing_up_email).getError().toString());
        assertNull(layout(activity, R.id.tl_sing_up_password).getError());

        // The cid attempt, refused for its password, left neither a users document nor an auth
        // account.
        assertFalse(users.document("cid").get().getResult().exists());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("cid@signup.test", "12345")
                .getException() != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static TextInputLayout layout(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Gives null when no snackbar was shown, so a missing message fails the equality check
        // instead of throwing.
        return text == null ? null : text.getText().toString();
    }
}
