/*
 * Reads a child process's output or error stream on a separate thread, so the process does not
 * stall on a full pipe.
 */
package com.lantador.fauxclock.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads a process stream to its end on its own thread, adding each line to the given list.
 */
public class StreamDrainer extends Thread {
    private final InputStream stream;
    private final List<String> lines;

    public StreamDrainer(InputStream stream, List<String> lines) {
        this.stream = stream;
        this.lines = lines;
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are added under the list's lock because another thread may read the list
                // while draining goes on.
                synchronized (lines) {
                    lines.add(line);
                }
            }
            // A read error ends the thread quietly, and lines read before it stay in the list.
            reader.close();
        } catch (IOException e) {
        }
    }
}
