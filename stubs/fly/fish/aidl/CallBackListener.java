// Stand-in for the channel SDK's launch-init listener (see OutFace).
package fly.fish.aidl;

public interface CallBackListener {
    void callback(int code, boolean isHasExitBox);
}
