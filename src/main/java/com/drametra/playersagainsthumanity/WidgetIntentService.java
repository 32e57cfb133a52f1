/*
 * Runs the score refresh for home-screen widgets in the background. startActionGetScore queues an
 * intent carrying a username, and the IntentService worker thread checks its action and passes the
 * username to handleActionGetScore. That method starts an asynchronous Firestore read of the
 * user's document and returns at once. The success listener runs later, possibly after the worker
 * has finished, and stores the score text through AppWidget.setGamesWon before it redraws each
 * placed AppWidget instance.
 */
package com.drametra.playersagainsthumanity;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.firestore.FirebaseFirestore;
import com.drametra.playersagainsthumanity.data.firebase.User;
import com.drametra.playersagainsthumanity.ui.view.AppWidget;

/**
 * Reads the games won from the user's stored score and updates every home-screen widget.
 */
public class WidgetIntentService extends IntentService {

    /**
     * Both keys are private, so callers go through startActionGetScore rather than building the
     * intent themselves.
     */
    private static final String ACTION_GET_SCORE = "com.drametra.playersagainsthumanity.action.GET_SCORE";
    private static final String EXTRA_USERNAME = "com.drametra.playersagainsthumanity.extra.USERNAME";

    public WidgetIntentService() {
        super(WidgetIntentService.class.getSimpleName());
    }

    public static void startActionGetScore(Context context, String username) {
        Intent intent = new Intent(context, WidgetIntentService.class);
        intent.setAction(ACTION_GET_SCORE);
        intent.putExtra(EXTRA_USERNAME, username);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an intent with any other action, does nothing.
        if (intent != null && ACTION_GET_SCORE.equals(intent.getAction())) {
            handleActionGetScore(intent.getStringExtra(EXTRA_USERNAME));
        }
    }

    private void handleActionGetScore(String username) {
        Context context = getApplicationContext();
        // The username is the document id in the users collection. Only a success listener is
        // attached, so a failed read leaves the widgets unchanged.
        FirebaseFirestore.getInstance()
                .collection(context.getString(R.string.collection_users))
                .document(username)
                .get()
                .addOnSuccessListener(snapshot -> {
                    // The int score, e.g. 3, becomes the string "3" before it reaches the widget.
                    AppWidget.setGamesWon(String.valueOf(snapshot.toObject(User.class).getScore()));

                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // getAppWidgetIds returns an empty array when no widget is placed, and the
                    // loop then does nothing.
                    for (int appWidgetId : appWidgetManager.getAppWidgetIds(
                            new ComponentName(context, AppWidget.class))) {
                        AppWidget.updateAppWidget(context, appWidgetManager, appWidgetId);
                    }
                });
    }
}
