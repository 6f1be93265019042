package com.go.SLGSanGuo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private static final String ANDROID_ID = "5a1f0c3e9b2d4e67";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write because HttpServer handler threads add entries while the test thread iterates
     * the list in awaitReport.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private HttpServer statsServer;
    private ActivityController<UnityPlayerActivity> controller;
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void resetStaticsAndGiveAndroidId() {
        // These are private static fields set by name through reflection; renaming one in the
        // activity makes this fail only at run time.
        for (String flag : new String[] {"mIsSoundSystemInited", "isinit", "islaunchinit", "isEnterGame", "hasExitBox"})
            ReflectionHelpers.setStaticField(UnityPlayerActivity.class, flag, false);
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "m_AndroidID", null);
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "out", null);
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "cpid", "YOUR_CP_ID");
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "gameid", "YOUR_GAME_ID");
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "gamekey", "YOUR_GAME_KEY");
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "gamename", "xxsg2");
        // Written before any launch, so the activity reads this value as the device's ANDROID_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @After
    public void stopStatsServerAndRestoreTheCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
        // Null when the test never started a server, or stopped and cleared it itself as the
        // step-report test does.
        if (statsServer != null)
            statsServer.stop(0);
    }

    private UnityPlayerActivity launch() {
        // setup() drives create, start, postCreate, resume and visible in one call.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return controller.get();
    }

    private Bundle metaData() {
        // This is the live package info the activity reads, so a put takes effect on the next read
        // without relaunching.
        return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData;
    }

    private void startStatsServer() throws Exception {
        // Fixed port 5201, the same one StatsServer binds; a server left running here would make
        // the next bind fail, hence the stop in @After.
        statsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 5201), 0);
        statsServer.createContext("/ActiveGame", exchange -> {
            reports.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        statsServer.start();
    }

    private String awaitReport(int step) throws InterruptedException {
        // Polls every 20 ms for up to 10 s. The match includes both ampersands so that step 10001
        // never matches a form carrying step=100010.
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(20))
            for (String report : reports)
                if (report.contains("&step=" + step + "&"))
                    return report;
        throw new AssertionError("step " + step + " not reported");
    }

    private static List<String> logs(String tag) {
        // ShadowLog keeps entries until cleared, which is why tests clear it right before the part
        // they check.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> unityMessages() {
        // Keeps only UnitySendMessage calls and strips the prefix, leaving "Object.Method(arg)".
        return logs("Unity").stream().filter(msg -> msg.startsWith("UnitySendMessage "))
                .map(msg -> msg.substring("UnitySendMessage ".length())).collect(Collectors.toList());
    }

    private static String stdout(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush so that println output is in the buffer as soon as the action returns.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    @Test
    public void launchJoinsTheSdkAndCoversThePlayerWithTheSplash() throws Exception {
        startStatsServer();
        // Meta-data must be in place before launch, because onCreate reads it.
        metaData().putInt("cpid", 1234);
        // An int 0 for gameid leaves the static default: the expected init line below still
        // carries YOUR_GAME_ID, while cpid 1234, key9 and sg replace theirs.
        metaData().putInt("gameid", 0);
        metaData().putString("gamekey", "key9");
        metaData().putString("gamename", "sg");
        UnityPlayerActivity activity = launch();

        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(ANDROID_ID, UnityPlayerActivity.m_AndroidID);
        List<String> sdk = logs("OutFace");
        // The first five SDK calls must come in this order; later lifecycle calls follow, hence
        // the sublist.
        assertEquals(List.of("setDebug true", "outInitLaunch", "callBack key9", "outOnCreate",
                "init 1234 YOUR_GAME_ID key9 sg"), sdk.subList(0, 5));
        // The stubs' OutFace answers init synchronously with initback("0"), which reaches Unity as
        // SdkInitBack(0) and is the only message sent during launch.
        assertEquals(List.of("PlatformInterfaces.SdkInitBack(0)"), unityMessages());
        // The splash covers the player as its first child, with the "splash" drawable as its
        // background.
        assertSame(activity.splashView, player.getChildAt(0));
        assertEquals(context.getResources().getIdentifier("splash", "drawable", context.getPackageName()),
                shadowOf(activity.splashView.getBackground()).getCreatedFromResId());
        // Launch itself reports steps 10001 and 10002 to the stats server.
        awaitReport(10001);
        awaitReport(10002);
    }

    @Test
    public void stepReportPostsTheFormAndOnlyLogsAFailure() throws Exception {
        launch();
        startStatsServer();
        UnityPlayerActivity.SdkLogin();
        // The exact form pins the field order: channel, deviceId, step, version, then an empty
        // sign.
        assertEquals("POST application/x-www-form-urlencoded channel=mi&deviceId=" + ANDROID_ID
                + "&step=10010&version=1.0&sign=", awaitReport(10010));

        statsServer.stop(0);
        // Cleared so that @After does not stop the server a second time; with nothing listening,
        // the next report cannot connect.
        statsServer = null;
        UnityPlayerActivity.SdkLogin();
        long deadline = System.currentTimeMillis() + 10000;
        // A failed report surfaces only as a ConnectException logged under "Unity"; SdkLogin still
        // returns normally.
        while (logs("Unity").stream().noneMatch(msg -> msg.startsWith("java.net.ConnectException"))) {
            assertTrue("failure not logged", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    @Test
    public void lifecycleReachesTheSdkThePlayerAndUnity() {
        UnityPlayerActivity activity = launch();
        ShadowLog.clear();
        // Before SoundSystemInitFinish, pause and resume reach only the player and send Unity no
        // messages.
        controller.pause();
        assertEquals(List.of("player pause"), logs("Unity"));
        ShadowLog.clear();
        controller.resume();
        assertEquals(List.of("player resume"), logs("Unity"));

        UnityPlayerActivity.SoundSystemInitFinish();
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(List.of("SoundSystem.OnSoundPause()", "GameSystem.OnCustomApplicationPause(pause)",
                "SoundSystem.OnSoundResume()", "GameSystem.OnCustomApplicationPause(resume)"), unityMessages());

        // The first pause after startSplashActivity again reaches only the player; after the
        // following resume, pause sends the Unity messages again.
        UnityPlayerActivity.startSplashActivity();
        ShadowLog.clear();
        controller.pause();
        assertEquals(List.of("player pause"), logs("Unity"));
        controller.resume();
        ShadowLog.clear();
        controller.pause();
        assertEquals(List.of("SoundSystem.OnSoundPause()", "GameSystem.OnCustomApplicationPause(pause)"), unityMessages());

        // Each lifecycle step in this chain is forwarded to OutFace, checked by prefix below.
        controller.stop().restart().resume().newIntent(new Intent("again"));
        activity.onActivityResult(7, 0, null);
        controller.destroy();
        List<String> sdk = logs("OutFace");
        for (String call : new String[] {"outOnPause", "outOnStop", "outRestart", "outOnStart", "outOnResume",
                "outActivityResult", "outDestroy"})
            assertTrue(call, sdk.stream().anyMatch(msg -> msg.startsWith(call)));
        assertTrue(sdk.stream().anyMatch(msg -> msg.startsWith("outNewIntent") && msg.contains("again")));
        assertTrue(logs("Unity").contains("player quit"));
    }

    @Test
    public void inputAndSystemEventsReachThePlayer() {
        UnityPlayerActivity activity = launch();
        ShadowLog.clear();
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // This constructor builds an ACTION_MULTIPLE event carrying text, so a third kind of key
        // event is passed on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        // Five injections: three key events (back down, back up, text) plus the touch and the
        // generic motion; back is not intercepted.
        assertEquals(5, logs("Unity").stream().filter(msg -> msg.startsWith("player injectEvent")).count());

        ShadowLog.clear();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        // onLowMemory and TRIM_MEMORY_RUNNING_CRITICAL each give a lowMemory, while RUNNING_LOW
        // gives none, so configurationChanged lands at index 2.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(false);
        List<String> player = logs("Unity");
        assertEquals(List.of("player lowMemory", "player lowMemory"), player.subList(0, 2));
        assertTrue(player.get(2).startsWith("player configurationChanged"));
        assertEquals("player windowFocusChanged false", player.get(3));
    }

    @Test
    public void deviceIdIsTheAndroidId() {
        launch();
        assertEquals(ANDROID_ID, UnityPlayerActivity.GetAndroidToUnity());
    }

    @Test
    public void hideSplashRemovesTheSplashViewOnce() {
        UnityPlayerActivity activity = launch();
        UnityPlayerActivity.hideSplashActivity();
        // The second call must do nothing; removal is posted to the main looper, hence the idle
        // before checking.
        UnityPlayerActivity.hideSplashActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.splashView);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void extraSplashShowsEachImageThenFadesBackToTheGame() {
        UnityPlayerActivity activity = launch();
        // Splash_Count is unset here, so getExtraSplash() gives 1 and one splash image is shown.
        UnityPlayerActivity.startSplashActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getResources().getIdentifier("splash1", "drawable", context.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        // SPLASH_TIME is 2000 ms: at 1900 ms splash1 is still up; at 2000 ms the timer fires,
        // index 2 exceeds 1, and the activity finishes with the fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());

        // A count of 0 means startSplashActivity starts no activity at all.
        metaData().putInt("Splash_Count", 0);
        UnityPlayerActivity.startSplashActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void copyAssetBundlesCopiesTheBundlesAndOnRequestTheDataClass() throws Exception {
        UnityPlayerActivity activity = launch();
        // Runs doInBackground on the calling thread; onPostExecute is still posted to the main
        // looper, so the idle below delivers it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File persistent = activity.getExternalFilesDir(null);

        UnityPlayerActivity.startCopyAssetBundles(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b\n", new String(java.nio.file.Files.readAllBytes(new File(persistent, "AssetBundles/sub/b.bundle").toPath())));
        assertTrue(new File(persistent, "AssetBundles/a.bundle").isFile());
        assertFalse(new File(persistent, "DataClass").exists());
        // Index 0 is SdkInitBack(0) from launch, so the copy result is the second message.
        assertEquals(List.of("PlatformInterfaces.CopyAssetBundleFinish(1)"), unityMessages().subList(1, 2));

        // With true, DataClass is copied as well, and AssetBundles is copied again over the
        // existing files.
        UnityPlayerActivity.startCopyAssetBundles(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(persistent, "DataClass/c.bytes").isFile());
    }

    @Test
    public void restartSetsAnAlarmForTheActivityAndExits() {
        UnityPlayerActivity activity = launch();
        // Allows every permission except exit, so System.exit turns into a SecurityException and
        // the test JVM survives.
        SecurityManager exitRefused = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitRefused);
        String exited;
        try {
            UnityPlayerActivity.CallRestartGame();
            try {
                // The exit is posted to the main looper, so it only happens while idling; exited
                // stays null if it never does.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                exited = null;
            } catch (SecurityException e) {
                exited = e.getMessage();
            }
        } finally {
            // Removed in finally, so that a failure cannot leave exits refused for later tests.
            System.setSecurityManager(null);
        }
        assertEquals("exit 0", exited);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent must reopen UnityPlayerActivity after the process
        // ends.
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void manifestSettingsAreReadWithTheirDefaults() {
        UnityPlayerActivity activity = launch();
        // Defaults come from the manifest: channel "mi", DifferentResConfig 1, one extra splash,
        // logo shown, version "1.0".
        assertEquals("mi", UnityPlayerActivity.getChannel());
        assertEquals(1, UnityPlayerActivity.GetDifferentResConfig());
        assertEquals(1, UnityPlayerActivity.getExtraSplash());
        assertTrue(UnityPlayerActivity.getIsShowLogo());
        assertEquals("1.0", UnityPlayerActivity.getAppVersion());

        metaData().putInt("DifferentResConfig", 2);
        metaData().putInt("No_Logo", 1);
        // Settings are read on each call, so these changes show up at once; an empty versionName
        // reads as "0.0.0".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "";
        assertEquals(2, UnityPlayerActivity.GetDifferentResConfig());
        assertFalse(UnityPlayerActivity.getIsShowLogo());
        assertEquals("0.0.0", UnityPlayerActivity.getAppVersion());
    }

    @Test
    public void downloadOpensTheUrlOnTheUiThread() {
        UnityPlayerActivity activity = launch();
        UnityPlayerActivity.StartDownload("http://example.com/game.apk");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/game.apk", view.getDataString());
    }

    @Test
    public void loginAnswersUnityForEachStatus() {
        UnityPlayerActivity activity = launch();
        ShadowLog.clear();
        UnityPlayerActivity.SdkLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("OutFace").contains("login myself"));
        // A status of "0" answers SdkLoginSuccess with "accountid|sessionid"; the stubs' OutFace
        // uses "guest" and a random UUID.
        assertTrue(unityMessages().get(0).matches("PlatformInterfaces\\.SdkLoginSuccess\\(guest\\|[-0-9a-f]+\\)"));

        ShadowLog.clear();
        // Status "1" gives only SdkLoginFail, with no new login attempt.
        activity.callback.loginback("s", "a", "1", "myself");
        assertEquals(List.of("PlatformInterfaces.SdkLoginFail()"), unityMessages());

        ShadowLog.clear();
        // Status "2" before entering the game gives SdkLoginFail and then a new login, which runs
        // after the looper idles.
        activity.callback.loginback("s", "a", "2", "myself");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("PlatformInterfaces.SdkLoginFail()"), unityMessages().subList(0, 1));
        assertTrue(logs("OutFace").contains("login myself"));

        UnityPlayerActivity.SetIsEnterGame();
        ShadowLog.clear();
        // Once SetIsEnterGame has been called, status "2" only asks Unity to show the restart
        // prompt.
        activity.callback.loginback("s", "a", "2", "myself");
        assertEquals(List.of("PlatformInterfaces.ShowRestartGamePromptDlg()"), unityMessages());
    }

    @Test
    public void loginWithoutInitStartsTheMissingStepsThenLogsIn() {
        launch();
        // With both flags cleared, SdkLogin first runs init, then outInitLaunch, then the login.
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "isinit", false);
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "islaunchinit", false);
        ShadowLog.clear();
        UnityPlayerActivity.SdkLogin();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sdk = logs("OutFace");
        assertTrue(sdk.get(0).startsWith("init "));
        assertEquals(List.of("outInitLaunch", "login myself"), sdk.subList(1, 3));
    }

    @Test
    public void payChargesOnlyAfterInitAndTheStandInAnswersUnpaid() {
        launch();
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "isinit", false);
        ShadowLog.clear();
        // While isinit is false, SdkPay only runs init, with no charge and no payback printed.
        String printed = stdout(() -> UnityPlayerActivity.SdkPay("order1", "", "6", "gems", "custom", "gem6"));
        assertTrue(logs("OutFace").get(0).startsWith("init "));
        assertFalse(printed.contains("payback"));

        printed = stdout(() -> UnityPlayerActivity.SdkPay("order1", "", "6", "gems", "custom", "gem6"));
        assertTrue(logs("OutFace").contains("pay order1 6"));
        // The printed fields are msg, status, sum=chargetype, order id and custom string:
        // "unpaid", "1", "6", "none", "order1", "custom".
        assertTrue(printed.contains("payback ----> unpaid = 1 = 6=none = order1 = custom"));
    }

    @Test
    public void quitHandsTheQuitToTheSdk() {
        UnityPlayerActivity activity = launch();
        // The stubs' OutFace finishes the activity inside outQuit.
        UnityPlayerActivity.SdkQuit();
        assertTrue(logs("OutFace").contains("outQuit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerInfoGoesToTheSdk() {
        launch();
        UnityPlayerActivity.SdkSubmitUserInfo("{\"level\":3}");
        assertTrue(logs("OutFace").contains("outInGame {\"level\":3}"));
    }

    @Test
    public void exitBoxIsAnsweredAsLaunchInitReported() {
        launch();
        ShadowLog.clear();
        // Launch leaves hasExitBox false (the stubs' callback gives false), so the answer is 0;
        // after the flag is set to true it is 1.
        UnityPlayerActivity.CheckHasExitBox();
        ReflectionHelpers.setStaticField(UnityPlayerActivity.class, "hasExitBox", true);
        UnityPlayerActivity.CheckHasExitBox();
        assertEquals(List.of("PlatformInterfaces.CheckExitBoxCallback(0)", "PlatformInterfaces.CheckExitBoxCallback(1)"),
                unityMessages());
    }

    @Test
    public void crashIsLoggedReportedAndHandedOn() {
        List<Throwable> handedOn = new CopyOnWriteArrayList<>();
        // Installed before launch, so the activity's crash handler wraps this recorder and hands
        // the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        launch();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        String logged = logs("SGCSJ").get(0);
        for (String part : new String[] {"boom", "Android.MODEL", "Android.VERSION", "Android.FINGERPRINT"})
            assertTrue(part, logged.contains(part));
        // The same text logged under SGCSJ is reported to DCAgent with the type "unKnowError".
        assertEquals(List.of("reportError unKnowError: " + logged), logs("DCAgent"));
        assertEquals(List.of(crash), handedOn);
    }
}
