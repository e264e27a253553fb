// Stand-in for the Facebook sign-in button: sign-in answers cancelled, a click calls onCancel.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {

	private List<String> readPermissions;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		// A click only reports a cancel here, and the read permissions are never used, unlike the
		// real button, which opens Facebook sign-in.
		setOnClickListener(v -> callback.onCancel());
	}
}
