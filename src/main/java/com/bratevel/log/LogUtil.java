package com.bratevel.log;

import android.util.Log;

/**
 * Debug logging helper shared by the network and gesture code.
 */
public final class LogUtil
{
    public static void log(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
