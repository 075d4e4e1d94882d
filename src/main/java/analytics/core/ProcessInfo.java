package analytics.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Scanner;

/**
 * A process as /proc shows it. The constructor throws when the process can't be read.
 */
public class ProcessInfo {
    public final int pid;
    public final int uid;
    public final String name;
    /** An app's own process: an application uid and a package-like name. */
    public final boolean isAppProcess;

    public ProcessInfo(int pid) throws IOException {
        this.pid = pid;
        this.name = read(new File("/proc/" + pid + "/cmdline")).split("\0")[0].trim();
        int u = -1;
        for (String line : read(new File("/proc/" + pid + "/status")).split("\n")) {
            if (line.startsWith("Uid:")) {
                u = Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        this.uid = u;
        this.isAppProcess = uid >= android.os.Process.FIRST_APPLICATION_UID && name.contains(".");
    }

    private static String read(File f) throws IOException {
        try (Scanner s = new Scanner(new FileInputStream(f), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
