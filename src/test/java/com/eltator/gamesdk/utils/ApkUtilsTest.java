/*
 * Feeds process lists to ApkUtils.getApkPkg through Robolectric's ActivityManager shadow and
 * checks which process name it returns.
 */
package com.eltator.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkUtilsTest {

    private static RunningAppProcessInfo process(String name, int importance, int processState) {
        // Pid 1 and no package list; only the name, importance and processState matter here.
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, 1, null);
        info.importance = importance;
        info.processState = processState;
        return info;
    }

    @Test
    public void foregroundProcessNameOrPkgName() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only com.game has both importance 100 and processState 2. com.cached matches only the
        // importance and com.visible only the state, so the test expects a process to need both.
        shadowOf(am).setProcesses(Arrays.asList(process("com.cached", 100, 4),
                process("com.visible", 200, 2), process("com.game", 100, 2)));
        assertEquals("com.game", ApkUtils.getApkPkg(context));

        shadowOf(am).setProcesses(Arrays.asList(process("com.cached", 100, 4), process("com.visible", 200, 2)));
        // When no process matches both, and when the context is null, the test expects the literal
        // "pkgName".
        assertEquals("pkgName", ApkUtils.getApkPkg(context));
        assertEquals("pkgName", ApkUtils.getApkPkg(null));
    }
}
