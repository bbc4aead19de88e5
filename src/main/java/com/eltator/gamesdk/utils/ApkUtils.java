/*
 * Uses the ActivityManager's running process list to find a process whose importance is
 * IMPORTANCE_FOREGROUND. It reads the hidden processState field of RunningAppProcessInfo by
 * reflection to test that process's state.
 */
package com.eltator.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;

public class ApkUtils {

    /**
     * Returns the processName of a foreground process whose processState field reads 2.
     * Returns "pkgName" if context is null or no process matches.
     */
    public static String getApkPkg(Context context) {
        if(context == null) {
            return "pkgName";
        }
        String pkgName = "pkgName";
        Field field = null;
        try {
            // If the lookup fails, field stays null; field.getInt then throws inside the loop,
            // that is caught, and status becomes null, so nothing matches.
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo app : am.getRunningAppProcesses()) {
            if(app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer status;
                try {
                    status = field.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = null;
                }

                // The first process that passes both checks wins; break stops the scan there.
                if(status != null && status.intValue() == 2) {
                    pkgName = app.processName;
                    break;
                }
            }
        }

        return pkgName;
    }
}
