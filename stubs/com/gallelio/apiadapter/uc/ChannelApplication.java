package com.gallelio.apiadapter.uc;

import android.app.Application;

/**
 * Stand-in for the channel adapter's application, which in the full program wraps the channel's
 * own SDK (a sign-in and billing service). Here it is a plain Application.
 */
public class ChannelApplication extends Application {
}
