/*
 * Runs shell scripts through /system/bin/sh, optionally under su, and reads or writes single
 * files, keeping the text of the latest call in shared lists. execute and runCommands write the
 * script plus an exit line to the shell's stdin and close it. They then collect stderr and stdout
 * on two StreamDrainer threads into errorLines and outputLines. readFile fills outputLines with a
 * file's lines. Each of these calls clears the lists, so results from getOutputLines must be read
 * before the next call on the shared instance.
 */
package com.lantador.fauxclock.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ShellCommand {

    /**
     * Filled from stderr by execute and runCommands; if it is non-empty, a zero exit status is
     * still reported as failure.
     */
    private final List<String> errorLines = new ArrayList<String>();
    private final List<String> outputLines = new ArrayList<String>();
    /**
     * Created lazily by getInstance with a check inside a lock on the class, so racing first
     * callers build only one instance.
     */
    private static ShellCommand instance = null;
    OutputStreamWriter writer;
    private Process process;
    
    /**
     * Protected, so other callers get the shared instance through getInstance while subclasses can
     * still construct one.
     */
    protected ShellCommand() {
    }
    
    public static ShellCommand getInstance() {
        if (instance == null) {
           synchronized (ShellCommand.class) {
                if (instance == null) {
                    instance = new ShellCommand();
                }
           }
        }
        return instance;
    }
    
    /**
     * Returns 0 on success and 1 if the file is missing, not writable, or writing throws. It never
     * creates the file, and FileWriter replaces the existing content rather than appending.
     */
    public int writeFile(String filePath, String value){
        File tempFile = new File(filePath);
        
        if (tempFile.exists() && tempFile.canWrite()) {
            FileWriter fr = null;
            
            try {
                fr = new FileWriter(tempFile.getAbsoluteFile());
                fr.write(value);
                fr.close();
                return 0;
            } catch (IOException ex) {
                Log.e(ShellCommand.class.getName(), "Error writing file: " + filePath);
                try {
                    if (fr != null)
                        fr.close();
                } catch (IOException e) {
                }
            }
            
            return 1;
        } 
        
        return 1;
    }

    public int execute(String command, boolean asRoot) {
        ProcessBuilder processBuilder;
        StreamDrainer errorDrain, outputDrain;
        
        // With asRoot, su -c starts a root shell that reads the script from stdin; otherwise a
        // plain shell reads it.
        processBuilder = asRoot ? new ProcessBuilder("su", "-c", "/system/bin/sh") : new ProcessBuilder("/system/bin/sh");
        
        int exitvalue = 1;
        try {
            process = processBuilder.start();
            OutputStream stdin = process.getOutputStream();
            writer = new OutputStreamWriter(stdin);
            writer.write(command);
            // The trailing exit makes the shell quit after the command, and closing stdin signals
            // end of input, so waitFor below can return.
            writer.write("\n" + "exit"+"\n");
            writer.flush();
            writer.close();

            // Cleared after the process starts but before the drainers run, so the lists hold only
            // this call's output.
            errorLines.clear();
            outputLines.clear();

            errorDrain = new StreamDrainer(process.getErrorStream(),errorLines);
            outputDrain = new StreamDrainer(process.getInputStream(), outputLines);

            errorDrain.start();
            outputDrain.start();

            try {
                int ret = process.waitFor();
                try {
                    // Both drainers are joined before the lists are checked, so all collected
                    // lines are in place.
                    errorDrain.join();
                    outputDrain.join();
                } catch (InterruptedException ex) {
                }
                // Example: exit status 0 with one stderr line returns 1, and exit status 0 with no
                // stderr returns 0. Any non-zero status falls through to the final return of 1.
                if (ret == 0) {
                    if (errorLines.isEmpty())
                        return 0;
                    else
                        return 1;
                }
            } catch (final java.lang.InterruptedException ex) {
                return 1;
            }
        } catch (final IOException e) {
            return 1;
        }

        return exitvalue;
    }

    /**
     * Like execute but always as root, with each command written on its own line before the exit
     * line. Every failure, including IOException and interruption, ends at the final return 1.
     */
    public int runCommands(List<String> commands) {
        ProcessBuilder processBuilder = new ProcessBuilder("su", "-c", "/system/bin/sh");
        try {
            process = processBuilder.start();
            OutputStream stdin = process.getOutputStream();
            writer = new OutputStreamWriter(stdin);

            for (String command : commands) {
                writer.write(command);
                writer.write("\n");
            }
            writer.write("\n" + "exit"+"\n");
            writer.flush();
            writer.close();

            errorLines.clear();
            outputLines.clear();

            StreamDrainer errorDrain = new StreamDrainer(process.getErrorStream(), errorLines);
            StreamDrainer outputDrain = new StreamDrainer(process.getInputStream(), outputLines);

            errorDrain.start();
            outputDrain.start();

            try {
                int ret = process.waitFor();
                try {
                    errorDrain.join();
                    outputDrain.join();
                } catch (InterruptedException ex) {
                }
                if (ret == 0) {
                    if (errorLines.isEmpty())
                        return 0;
                    else
                        return 1;
                }
            } catch (final java.lang.InterruptedException ex) {
            }
        } catch (IOException ex) {
        }

        return 1;
    }
    
    public boolean isFileUnwritable(String filePath){
        File tempFile = new File(filePath);
        // True when the path is missing, is not a regular file such as a directory, or cannot be
        // written.
        return !tempFile.exists() || !tempFile.isFile() || !tempFile.canWrite();
    }
    
    /**
     * Returns 0 only if the file is read and has at least one line; an empty file returns 1 with
     * outputLines empty.
     */
    public int readFile(String filePath) {
        int result = 1;
        // Cleared first, so a missing or unreadable file leaves no lines from an earlier call.
        outputLines.clear();
        File tempFile = new File(filePath);
        
        if (tempFile.exists() && tempFile.isFile() && tempFile.canRead()) {
            FileReader inputStream = null;
            BufferedReader bufferedReader = null;
            
            try {
                inputStream = new FileReader(tempFile);
                bufferedReader = new BufferedReader(inputStream, 512);
                String currentLine = null;
                
                try {
                    while ((currentLine = bufferedReader.readLine()) != null) {
                        outputLines.add(currentLine);
                    }
                    
                    if (!outputLines.isEmpty())
                        result = 0;
                    
                    bufferedReader.close();
                    return result;
                     
                } catch (IOException ex) {
                    Logger.getLogger(ShellCommand.class.getName()).log(Level.SEVERE, null, ex);
                }
                        
            } catch (FileNotFoundException ex) {
                Log.e(ShellCommand.class.getName(),"Error reading file: " + filePath);
            }   
            
            // Reached after a read error or when the file cannot be opened, returning 1 with any
            // partially read lines still in outputLines.
            return result;
            
        } else {
            return 1;
        }
    }
    
    public List<String> getOutputLines(){
        // Returns the live list itself, so its contents change on the next execute, runCommands or
        // readFile call.
        return outputLines;
    }
}
