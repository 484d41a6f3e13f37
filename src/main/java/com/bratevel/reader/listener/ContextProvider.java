/*
 * Supplies a Context and a Handler to code that needs both.
 */
package com.bratevel.reader.listener;

import android.content.Context;
import android.os.Handler;

public interface ContextProvider {
    Context getContext();

    Handler getHandler();
}
