// Stand-in for Play services' Task: an already finished task that hands itself to its listeners.
package com.google.android.gms.tasks;

public class Task<T> {

	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return successful;
	}
}
