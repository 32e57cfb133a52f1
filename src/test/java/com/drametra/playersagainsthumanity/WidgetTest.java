/*
 * Checks what the home-screen AppWidget shows, with and without a signed-in user. The signed-in
 * test stores a "users" document with a score, takes that user's device, then creates a widget and
 * runs the service it started. It then changes the score, calls onUpdate, runs the service again
 * and checks that the new value is shown. setUp resets Backend and clears two static AppWidget
 * fields through reflection before every test. runStartedService builds WidgetIntentService from
 * the next started-service intent, calls onHandleIntent directly and then calls Backend.idle.
 */
package com.drametra.playersagainsthumanity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drametra.playersagainsthumanity.ui.view.AppWidget;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = (Application) Backend.context();
    /**
     * Shadow of the AppWidgetManager; it creates widget instances from the layout and returns the
     * view each id currently shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Before
    public void setUp() throws ReflectiveOperationException {
        Backend.reset();
        // The widget keeps these for the process; start each test as a fresh process would
        Backend.setStatic(AppWidget.class, "isServiceRunning", false);
        Backend.setStatic(AppWidget.class, "mGamesWon", null);
    }

    @Test
    public void notSignedInSaysSo() {
        // No Backend.useDeviceOf call comes first and no service is run, so the view is read
        // exactly as it is when created.
        View widget = widgets.getViewFor(widgets.createWidget(AppWidget.class, R.layout.app_widget));

        assertEquals(app.getString(R.string.error_widget_not_signed), text(widget, R.id.tv_widget_title));
        assertEquals("", text(widget, R.id.tv_widget_text));
    }

    @Test
    public void signedInShowsTheGamesWonFromTheUserDocument() {
        Map<String, Object> user = new HashMap<>();
        user.put("uid", "uid-of-nia");
        user.put("score", 3);
        // The document id "nia" is the user whose device is taken next; the widget shows that id
        // upper-cased in the title and the stored score in the text.
        FirebaseFirestore.getInstance().collection("users").document("nia").set(user);
        Backend.useDeviceOf("nia");

        int id = widgets.createWidget(AppWidget.class, R.layout.app_widget);
        // Robolectric only records a started service, so runStartedService is what actually runs
        // it.
        runStartedService();

        View widget = widgets.getViewFor(id);
        assertEquals("Player NIA", text(widget, R.id.tv_widget_title));
        assertEquals("Games won: 3 games", text(widget, R.id.tv_widget_text));

        // Nia wins again; the system's next update reads the score anew
        FirebaseFirestore.getInstance().collection("users").document("nia").update("score", 4);
        // This stands in for the system's periodic update; it starts the service once more.
        new AppWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        runStartedService();
        assertEquals("Games won: 4 games", text(widgets.getViewFor(id), R.id.tv_widget_text));
    }

    private void runStartedService() {
        // Each call takes one recorded intent, so the second call gets the intent started by
        // onUpdate, not the first one again.
        Intent intent = shadowOf(app).getNextStartedService();
        WidgetIntentService service = Robolectric.buildService(WidgetIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        // Called after onHandleIntent so that work the service queued has run before the test
        // reads the widget view.
        Backend.idle();
    }

    private static String text(View widget, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // view has no such id.
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
