/*
 * Robolectric test that runs the real launch against StatsServer and polls the "Unity" log for two
 * "Active Step OK" entries, giving up after 10 seconds. It asserts nothing, so it finishes the
 * same way whether or not the reports were answered; its output is the server's printed forms and
 * the logs.
 */
package com.go.SLGSanGuo2;

import android.content.Context;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stats.StatsServer;

/**
 * The start: plays the host's part, as Android does on a phone. It starts the stats server
 * stand-in, gives the device an Android ID, launches UnityPlayerActivity and waits for the two
 * launch step reports to be answered. The normal test run leaves it out; README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        HttpServer stats = StatsServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Set before the activity is built, because launch reads ANDROID_ID during setup.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c3e9b2d4e67");
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Polls every 50 ms and stops at the 10000 ms deadline or at the second success entry,
        // whichever comes first.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline
                && ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.equals("Active Step OK")).count() < 2; )
            Thread.sleep(50);
        // Stop with no grace delay so port 5201 is released for the next run.
        stats.stop(0);
    }
}
