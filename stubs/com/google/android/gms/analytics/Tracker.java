// Stand-in for Google Analytics' Tracker (no registry here serves it): nothing is sent.
package com.google.android.gms.analytics;

public class Tracker {
}
