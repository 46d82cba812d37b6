package stubs.crashes;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the crash-report service (App Center): keeps and prints each uploaded report. */
public class CrashService {
    public static final List<String> received = new ArrayList<>();

    public static void upload(String report) {
        received.add(report);
        System.out.println("crash service <- " + report.replace('\n', '|'));
    }
}
