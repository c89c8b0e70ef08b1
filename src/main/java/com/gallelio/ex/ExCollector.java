/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it appends
 * the time, thread name and stack trace to a log file in the app's files directory, then passes
 * the throwable to the handler it replaced. Calling init again replaces the collector but chains
 * to the first collector's predecessor, so a repeated init never chains two collectors and a crash
 * is written once.
 */
package com.gallelio.ex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The SDK's exception collector: records an uncaught exception in the app's files, then hands it
 * on to the handler that was there before.
 */
public class ExCollector implements Thread.UncaughtExceptionHandler {
    public static final String LOG_FILE = "ex_collector.log";

    private final File logFile;
    private final Thread.UncaughtExceptionHandler previous;

    private ExCollector(File logFile, Thread.UncaughtExceptionHandler previous) {
        this.logFile = logFile;
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof ExCollector) {
            // Unwraps an earlier collector so the new one doesn't forward to it and record the
            // same crash twice.
            current = ((ExCollector) current).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new ExCollector(new File(context.getFilesDir(), LOG_FILE), current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Append mode keeps earlier crash records in the file.
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println(new Date() + " " + thread.getName());
            throwable.printStackTrace(out);
        } catch (IOException e) {
            // A failed write is only logged; the crash still goes on to the previous handler.
            Log.e("ExCollector", "not recorded: " + e);
        }
        // With no previous handler the method just returns.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
