/*
 * Pairs with a thread waiting on token, which reads out after it wakes.
 */
package com.lantador.fauxclock.utils;

import android.text.TextUtils;

import java.util.List;

import rootshell.RootSession;

/**
 * Puts the command's output lines, joined by newlines, into out and wakes the thread waiting on
 * token.
 */
public class ReadCallback implements RootSession.OnCommandResultListener {
    private final StringBuilder out;
    private final Object token;

    public ReadCallback(int requestId, StringBuilder out, Object token) {
        this.out = out;
        this.token = token;
    }

    @Override
    public void onCommandResult(int requestCode, int exitCode, List<String> output) {
        // Appending inside the lock means the woken thread, which must reacquire token before wait
        // returns, sees the whole output. An empty output list appends nothing.
        synchronized (token) {
            out.append(TextUtils.join("\n", output));
            token.notifyAll();
        }
    }
}
