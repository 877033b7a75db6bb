package com.calnovex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Opens the system's network settings.
     */
    public static void openNetSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // This flag is needed when the context is not an Activity, such as the application
        // context; the settings then open in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
