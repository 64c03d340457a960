package com.velbevik.tools;

/**
 * The app's logger. The web screens only create it; they log through AppUtils and Tracker.
 */
public final class Logger {
}
