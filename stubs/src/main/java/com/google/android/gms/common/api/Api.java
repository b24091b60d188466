package com.google.android.gms.common.api;

/** Stand-in for Google Play services' Api: a marker. */
public class Api {
}
