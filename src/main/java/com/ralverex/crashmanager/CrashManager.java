package com.ralverex.crashmanager;

import com.ralverex.FriendsApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import logging.Logger;

import stubs.crashes.CrashService;

/**
 * Crash reports: a breadcrumb log kept in a file, pending reports saved as files, and their
 * upload to the crash-report service.
 */
public class CrashManager {
    private static final Logger logger = Logger.forTag("CrashManager");
    private static int reportCount;

    private static File folder() {
        File folder = new File(FriendsApplication.getContext().getFilesDir(), "crashes");
        folder.mkdirs();
        return folder;
    }

    private static File breadcrumbs() {
        return new File(FriendsApplication.getContext().getFilesDir(), "breadcrumbs.log");
    }

    public static synchronized void log(String message) {
        try {
            Files.write(breadcrumbs().toPath(), (message + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            logger.error("Could not keep the breadcrumb: " + e);
        }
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
        try {
            File crumbs = breadcrumbs();
            String log = crumbs.exists() ? new String(Files.readAllBytes(crumbs.toPath()), StandardCharsets.UTF_8) : "";
            File report = new File(folder(), "report_" + System.currentTimeMillis() + "_" + reportCount++);
            Files.write(report.toPath(), (text + "\n" + log).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("Could not save the report: " + e);
        }
    }

    /**
     * Sends every pending report to the crash-report service and deletes it.
     */
    public static synchronized void uploadPendingReports() {
        File[] reports = folder().listFiles();
        for (File report : reports == null ? new File[0] : reports) {
            try {
                CrashService.upload(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
                report.delete();
            } catch (IOException e) {
                logger.error("Could not upload " + report.getName() + ": " + e);
            }
        }
    }
}
