/*
 * Copies this process's logcat output into a timestamped text file under <root>/logs. getInstance
 * creates one shared Logger. start() launches a LogcatWriter thread that reads logcat lines and
 * appends the ones containing the process id. stop() signals that thread and drops it, so the next
 * start() opens a new file. The static enabled flag turns repeated start or stop calls into
 * no-ops.
 */
package app.prayer.schedule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class Logger {

    private static Logger instance;
    /**
     * Public and static, so it can be read without the instance; start and stop keep it in step
     * with the writer.
     */
    public static boolean enabled = false;
    private final File logDir;
    private final int pid;
    private LogcatWriter writer = null;

    private Logger(File rootDir) {
        logDir = new File(rootDir, "logs");
        if (!logDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            logDir.mkdirs();
        }
        pid = android.os.Process.myPid();

    }

    private void deleteOldLogs() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -7);
    }

    public static String timestamp() {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return mDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Names carry the time to the second, so two writers started in the same second target the
     * same file name.
     */
    public static String fileName() {
        return new SimpleDateFormat("'log-'yyyy-MM-dd_HH:mm:ss'.txt'",
                Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
    }

    /**
     * The first call fixes the directory. Later calls return the same instance and ignore
     * location.
     */
    public static Logger getInstance(File location) {
        if (instance == null) {
            instance = new Logger(location);
        }
        return instance;
    }

    public File getLogDir() {
        return logDir;
    }

    public void setEnabled(boolean value) {
        if (value) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        if (enabled) return;
        enabled = true;
        if (writer == null) {
            // The process id string serves as the line filter.
            writer = new LogcatWriter(String.valueOf(pid), logDir.getAbsolutePath());
        }
        writer.start();
    }

    public void stop() {
        if (!enabled) return;
        enabled = false;
        if (writer != null) {
            // stopRunning only sets a flag. The thread sees it after the next logcat line arrives
            // and then cleans up in its finally block.
            writer.stopRunning();
            writer = null;
        }
    }

    private class LogcatWriter extends Thread {

        private final String filter;
        private boolean running = true;
        private BufferedReader reader = null;
        private Process process;
        private FileOutputStream output = null;
        String command;

        public LogcatWriter(String filter, String rootDir) {
            super();
            this.filter = filter;
            try {
                // If the file cannot be created, output stays null; the thread still reads logcat
                // but writes nothing.
                File logFile = new File(rootDir
                        + File.separator
                        + fileName());
                //noinspection ResultOfMethodCallIgnored
                logFile.getParentFile().mkdirs();
                if (!logFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    logFile.createNewFile();
                }
                output = new FileOutputStream(logFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            command = "logcat *:e *:i *:d *:v | grep \"(" + this.filter + ")\"";
        }


        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {
            deleteOldLogs();

            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                // readLine blocks until logcat produces a line, which is why running is checked
                // again inside the loop after each read.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Each kept line is written as the timestamp, two spaces, the raw line and a
                    // newline.
                    if (output != null && line.contains(filter)) {
                        output.write((timestamp() + "  " + line + "\n").getBytes());
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Destroying the process ends logcat. The reader and output are then closed, so no
                // handle outlives the thread.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }
}
