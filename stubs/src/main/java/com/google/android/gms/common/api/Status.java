package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Status: a status code, 0 is success. */
public class Status {
	private final int code;

	public Status(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public int getStatusCode() {
		return code;
	}

	public String getStatusMessage() {
		return "status " + code;
	}
}
