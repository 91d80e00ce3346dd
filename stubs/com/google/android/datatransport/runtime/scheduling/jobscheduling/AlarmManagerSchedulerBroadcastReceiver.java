// Stand-in for Google's datatransport AlarmManagerSchedulerBroadcastReceiver, which no registry here serves.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
