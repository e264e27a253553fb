// Stand-in for the Audience Network ads SDK's start-up: initialising reports back with a message.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

	private static boolean initialized;

	public static boolean isInitialized(Context context) {
		return initialized;
	}

	public static InitSettingsBuilder buildInitSettings(Context context) {
		return new InitSettingsBuilder();
	}

	public static class InitSettingsBuilder {

		private InitListener listener;

		public InitSettingsBuilder withInitListener(InitListener listener) {
			this.listener = listener;
			return this;
		}

		public void initialize() {
			// Unlike the real SDK, which initialises in the background, this stub finishes at once
			// and always reports success.
			initialized = true;
			listener.onInitialized(new InitResult("Initialized"));
		}
	}

	public interface InitListener {

		void onInitialized(InitResult result);
	}

	public static class InitResult {

		private final String message;

		InitResult(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}
}
