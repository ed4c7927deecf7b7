/*
 * Runs queued command batches in order on a daemon worker thread through one su process, started
 * lazily and restarted after it exits or after an I/O error. An echoed end marker carrying $? ends
 * each batch's output; the lines and that status, or -1 on failure, go to the listener on the
 * worker thread.
 */
package rootshell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the root-shell library (not served): one long-lived su shell; commands run in the
 * order added, on the session's own worker thread, and each callback is called on that thread.
 */
public class RootSession implements Runnable {

    public interface OnCommandResultListener {
        void onCommandResult(int requestCode, int exitCode, List<String> output);
    }

    private static final String END = "__ROOT_SESSION_END__";
    private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();
    private Process shell;
    private Writer stdin;
    private BufferedReader stdout;

    public RootSession() {
        Thread worker = new Thread(this, "RootSession");
        worker.setDaemon(true);
        worker.start();
    }

    public void addCommand(String command) {
        addCommand(command, 0, null);
    }

    public void addCommand(String command, int requestCode, OnCommandResultListener listener) {
        addCommand(Collections.singletonList(command), requestCode, listener);
    }

    public void addCommand(List<String> commands, int requestCode, OnCommandResultListener listener) {
        queue.add(new Object[] { new ArrayList<String>(commands), requestCode, listener });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        while (true) {
            Object[] job;
            try {
                job = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            List<String> output = new ArrayList<String>();
            int exitCode = -1;
            try {
                if (shell == null || !shell.isAlive()) {
                    shell = new ProcessBuilder("su").redirectError(ProcessBuilder.Redirect.INHERIT).start();
                    stdin = new OutputStreamWriter(shell.getOutputStream());
                    stdout = new BufferedReader(new InputStreamReader(shell.getInputStream()));
                }
                for (String command : (List<String>) job[0])
                    stdin.write(command + "\n");
                stdin.write("echo " + END + " $?\n");
                stdin.flush();
                String line;
                while ((line = stdout.readLine()) != null) {
                    int end = line.indexOf(END);
                    if (end < 0) {
                        output.add(line);
                        continue;
                    }
                    // output without a final newline shares its last line with the marker
                    if (end > 0)
                        output.add(line.substring(0, end));
                    exitCode = Integer.parseInt(line.substring(end + END.length()).trim());
                    break;
                }
            } catch (IOException e) {
                shell = null;
            }
            if (job[2] != null)
                ((OnCommandResultListener) job[2]).onCommandResult((Integer) job[1], exitCode, output);
        }
    }
}
