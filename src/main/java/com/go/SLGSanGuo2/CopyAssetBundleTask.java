/*
 * Runs on a background thread, walking the asset tree under "AssetBundles" (and "DataClass" when
 * the first argument is true) and copying each leaf file to the same relative path under the app's
 * external files directory. On the UI thread, onPostExecute then sends Unity "1" or "0".
 * copyAssets recurses through directories and creates the parent folders itself, so the copy needs
 * no directory tree to exist beforehand.
 */
package com.go.SLGSanGuo2;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Copies the APK's asset bundles to Unity's persistent data path, then tells Unity whether it worked.
public class CopyAssetBundleTask extends AsyncTask<Boolean, Void, Boolean>
{
	@Override
	protected Boolean doInBackground(Boolean... includeDataClass)
	{
		try {
			copyAssets("AssetBundles");
			// The task must be executed with one non-null Boolean: no argument throws
			// ArrayIndexOutOfBoundsException and a null unboxes to a NullPointerException, and the
			// IOException catch below handles neither.
			if(includeDataClass[0])
				copyAssets("DataClass");
			return true;
		} catch (IOException e) {
			Log.e("Unity", "copy asset bundles failed", e);
			return false;
		}
	}

	// A name whose list() is empty is a file. Robolectric may list nested paths such as
	// "sub/x.bundle" where a phone lists "sub"; both end up as files below path.
	private void copyAssets(String path) throws IOException
	{
		AssetManager assets = UnityPlayerActivity.activityInstance.getAssets();
		String[] names = assets.list(path);
		if(names.length > 0)
		{
			for(String name : names)
				copyAssets(path + "/" + name);
			return;
		}
		File target = new File(UnityPlayerActivity.activityInstance.getExternalFilesDir(null), path);
		// Recursion only walks asset names and never creates directories, so each file makes its
		// own parent chain, e.g. AssetBundles/sub for AssetBundles/sub/b.bundle.
		target.getParentFile().mkdirs();
		InputStream in = assets.open(path);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int count;
			// read() returns -1 at end of stream, which ends the loop; each chunk writes only the
			// count bytes actually read.
			while((count = in.read(buffer)) > 0)
				out.write(buffer, 0, count);
		} finally {
			in.close();
			out.close();
		}
	}

	@Override
	protected void onPostExecute(Boolean copied)
	{
		// Unity gets the result as the string "1" or "0", not as a boolean.
		UnityPlayer.UnitySendMessage("PlatformInterfaces", "CopyAssetBundleFinish", copied ? "1" : "0");
	}
}
