// Stand-in for the Facebook SDK's AppEventsLoggerImpl (com.facebook.appevents), which no registry here serves.
package com.facebook.appevents;

public class AppEventsLoggerImpl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void a() {
        }
    }
}
