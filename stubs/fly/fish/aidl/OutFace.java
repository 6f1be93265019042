// Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here. It answers at once
// on the caller's thread, logs each call under the tag "OutFace", signs in a guest and never takes
// payment.
package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class OutFace {
    public interface FlyFishSDK {
        void initback(String status);

        void loginback(String sessionid, String accountid, String status, String customstring);

        void payback(String msg, String status, String sum, String chargetype, String customorgerid, String customstring);

        void queryback(String status, String sum, String chargetype, String customstring);
    }

    private static OutFace instance;
    private FlyFishSDK sdk;

    public static OutFace getInstance(Context context) {
        if (instance == null)
            instance = new OutFace();
        return instance;
    }

    private static void log(String call) {
        Log.i("OutFace", call);
    }

    public void setDebug(boolean debug) { log("setDebug " + debug); }

    public void outInitLaunch(Activity activity, boolean landscape, CallBackListener listener) {
        log("outInitLaunch");
        listener.callback(0, false);
    }

    public void callBack(FlyFishSDK sdk, String gamekey) {
        log("callBack " + gamekey);
        this.sdk = sdk;
    }

    public void init(String cpid, String gameid, String gamekey, String gamename) {
        log("init " + cpid + " " + gameid + " " + gamekey + " " + gamename);
        sdk.initback("0");
    }

    public void login(Activity activity, String customstring, String gamekey) {
        log("login " + customstring);
        sdk.loginback(UUID.randomUUID().toString(), "guest", "0", customstring);
    }

    public void pay(Activity activity, String orderid, String url, String money, String commodityId,
            String description, String customstring, String gamekey) {
        log("pay " + orderid + " " + money);
        sdk.payback("unpaid", "1", money, "none", orderid, customstring);
    }

    public void outQuit(Activity activity) {
        log("outQuit");
        activity.finish();
    }

    public void outInGame(String info) { log("outInGame " + info); }

    public void outOnCreate(Activity activity) { log("outOnCreate"); }

    public void outOnStart(Activity activity) { log("outOnStart"); }

    public void outRestart(Activity activity) { log("outRestart"); }

    public void outNewIntent(Activity activity, Intent intent) { log("outNewIntent " + intent); }

    public void outOnPause(Activity activity) { log("outOnPause"); }

    public void outOnResume(Activity activity) { log("outOnResume"); }

    public void outOnStop(Activity activity) { log("outOnStop"); }

    public void outDestroy(Activity activity) { log("outDestroy"); }

    public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("outActivityResult " + requestCode + " " + resultCode);
    }
}
