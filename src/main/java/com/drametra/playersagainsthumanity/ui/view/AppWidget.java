package com.drametra.playersagainsthumanity.ui.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.drametra.playersagainsthumanity.R;
import com.drametra.playersagainsthumanity.WidgetIntentService;
import com.drametra.playersagainsthumanity.util.PreferenceUtils;

public class AppWidget extends AppWidgetProvider {

    private static String mGamesWon;
    private static String mUsername;

    private static boolean isServiceRunning = false;

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        String username = PreferenceUtils.getString(context,
                context.getString(R.string.pref_username));
        mUsername = username != null ? username.toUpperCase() : null;

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget);

        if (mUsername == null || mUsername.isEmpty()) {
            views.setTextViewText(R.id.tv_widget_title, context.getString(R.string.error_widget_not_signed));
            views.setTextViewText(R.id.tv_widget_text, "");
        } else {
            if (!isServiceRunning) {
                WidgetIntentService.startActionGetScore(context, username);
                isServiceRunning = true;
            }
            views.setTextViewText(R.id.tv_widget_title, context.getText(R.string.title_widget_param)
                    + " " + mUsername);
            if (mGamesWon == null) {
                mGamesWon = "0";
            }
            views.setTextViewText(R.id.tv_widget_text, context.getText(R.string.text_widget_games_won_param)
                    + " " + mGamesWon + " " + context.getString(R.string.text_widget_games));
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void setGamesWon(String gamesWon) {
        mGamesWon = gamesWon;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each update from the system reads the score again; the service's own updates don't
        isServiceRunning = false;
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
