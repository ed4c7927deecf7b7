/*
 * Lets a thread block on token until a root command finishes: the waiting thread waits on token's
 * monitor, and this callback notifies it.
 */
package com.lantador.fauxclock.utils;

import android.util.Log;

import java.util.List;

import rootshell.RootSession;

/**
 * Wakes the thread waiting on token once the root commands have run.
 */
public class ExecCallback implements RootSession.OnCommandResultListener {
    private static final String TAG = "ExecCallback";
    private final int requestId;
    private final Object token;

    public ExecCallback(int requestId, Object token) {
        this.requestId = requestId;
        this.token = token;
    }

    @Override
    public void onCommandResult(int requestCode, int exitCode, List<String> output) {
        // A non-zero exit is only logged, under this callback's own requestId; the waiting thread
        // is woken either way.
        if (exitCode != 0)
            Log.e(TAG, "request " + requestId + " exited with " + exitCode);
        // notifyAll must be called while holding token's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (token) {
            token.notifyAll();
        }
    }
}
