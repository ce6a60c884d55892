// Stand-in for Baidu mobile statistics (com.baidu.mobstat, the obfuscated StatService entry class f):
// a(context, channel) sets up, a() starts the session, a(page)/b(page) mark a page resumed/paused.
// Nothing is sent anywhere; the calls are kept where a test can read them.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class f {
    public static String channel;
    public static boolean started;
    public static final List<String> events = new ArrayList<String>();

    public static void a(Context context, String appChannel) {
        channel = appChannel;
    }

    public static void a() {
        started = true;
    }

    public static void a(Object page) {
        events.add("resume " + page.getClass().getSimpleName());
    }

    public static void b(Object page) {
        events.add("pause " + page.getClass().getSimpleName());
    }
}
