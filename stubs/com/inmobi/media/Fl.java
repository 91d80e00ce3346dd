// Stand-in for the InMobi SDK's obfuscated class com.inmobi.media.Fl, which no registry here serves.
package com.inmobi.media;

import java.util.ArrayList;
import kotlin.jvm.internal.A_2;
import kotlin.jvm.internal.C_2;
import kotlin.jvm.internal.z_2;
import org.xmlpull.v1.XmlPullParser;

public class Fl {
    public static Object a(XmlPullParser parser, Fl owner, ArrayList<?> list) {
        return list;
    }

    public static Object a(XmlPullParser parser, Fl owner, A_2 count) {
        return count;
    }

    public static Object a(XmlPullParser parser, z_2 first, Fl owner, z_2 second) {
        return first;
    }

    public static Object a(XmlPullParser parser, Fl owner, z_2 first, z_2 second) {
        return first;
    }

    public static Object a(XmlPullParser parser, Fl owner, z_2 ref) {
        return ref;
    }

    public static Object b(XmlPullParser parser, Fl owner, z_2 ref) {
        return ref;
    }

    public static Object a(XmlPullParser parser, Fl owner, ArrayList<?> list, C_2 time, ArrayList<?> other) {
        return list;
    }

    public static Object a(XmlPullParser parser, Fl owner, z_2 first, z_2 second, ArrayList<?> list) {
        return list;
    }
}
