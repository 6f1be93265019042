// Stand-in for the DataEye analytics SDK: an error report is only logged under the tag "DCAgent".
package com.dataeye;

import android.util.Log;

public class DCAgent {
    public static void reportError(String type, String text) {
        Log.i("DCAgent", "reportError " + type + ": " + text);
    }
}
