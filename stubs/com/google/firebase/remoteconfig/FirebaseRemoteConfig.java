// Stand-in for Firebase Remote Config: values are the XML defaults; a fetch completes with nothing new.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

	private static FirebaseRemoteConfig instance;

	private final Map<String, String> defaults = new HashMap<>();
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public FirebaseRemoteConfigInfo getInfo() {
		return new FirebaseRemoteConfigInfo(settings);
	}

	public void setDefaults(int xmlResId) {
		XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId);
		try {
			String key = null;
			String value = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
					key = parser.nextText();
				} else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
					value = parser.nextText();
				} else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
					defaults.put(key, value);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			parser.close();
		}
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		// Completes at once as successful without contacting any server, unlike Firebase, which
		// downloads the values.
		return new Task<>(true);
	}

	public boolean activateFetched() {
		// Always false here, so fetched values never replace the defaults.
		return false;
	}

	public String getString(String key) {
		String value = defaults.get(key);
		return value == null ? "" : value;
	}

	public boolean getBoolean(String key) {
		return getString(key).matches("(?i)1|true|t|yes|y|on");
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	public double getDouble(String key) {
		try {
			return Double.parseDouble(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
