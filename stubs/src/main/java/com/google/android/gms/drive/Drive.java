package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Google Drive's Drive: only the app-folder scope. */
public class Drive {
	public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");
}
