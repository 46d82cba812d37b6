/*
 * Keeps crash data in the app's files folder. log appends each breadcrumb line to breadcrumbs.log,
 * and each saved report becomes one file under crashes, holding its text followed by the whole
 * breadcrumb log at that moment. uploadPendingReports later sends and deletes those files. The
 * synchronized methods share the class lock, so an append, a save and an upload never overlap.
 */
package com.ralverex.crashmanager;

import com.ralverex.FriendsApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;

import logging.Logger;

import stubs.crashes.CrashService;

/**
 * Crash reports: a breadcrumb log kept in a file, pending reports saved as files, and their
 * upload to the crash-report service.
 */
public class CrashManager {
    private static final Logger logger = Logger.forTag("CrashManager");
    /**
     * Added to each report name so two reports saved in the same millisecond still get distinct
     * files, e.g. report_<millis>_4 then report_<millis>_5. It starts from 0 in each process.
     */
    private static int reportCount;

    private static File file(String name) {
        return new File(FriendsApplication.getContext().getFilesDir(), name);
    }

    public static synchronized void log(String message) {
        write(file("breadcrumbs.log"), message + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static void saveDummyException(String label) {
        savePendingReport(label);
    }

    public static void onBeforeLuaCrash() {
        savePendingReport("Lua crash");
    }

    public static void sendReport(String message, String data) {
        savePendingReport(message + "\n" + data);
    }

    private static synchronized void savePendingReport(String text) {
        File folder = file("crashes");
        folder.mkdirs();
        write(new File(folder, "report_" + System.currentTimeMillis() + "_" + reportCount++), text + "\n" + read(file("breadcrumbs.log")));
    }

    /** Sends every pending report to the crash-report service and deletes it. */
    public static synchronized void uploadPendingReports() {
        // listFiles gives null when the crashes folder was never made, which the loop treats as no
        // reports.
        File[] reports = file("crashes").listFiles();
        for (File report : reports == null ? new File[0] : reports) {
            CrashService.upload(read(report));
            report.delete();
        }
    }

    private static String read(File file) {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            logger.error("Could not read " + file + ": " + e);
            return "";
        }
    }

    private static void write(File file, String text, OpenOption... options) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8), options);
        } catch (IOException e) {
            logger.error("Could not write " + file + ": " + e);
        }
    }
}
