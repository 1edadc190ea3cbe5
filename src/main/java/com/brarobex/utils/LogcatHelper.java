/*
 * Copies this process's logcat output into a timestamped text file under a "logs" folder inside
 * the given directory. A lazily created single instance holds the folder and process id. start
 * launches a LogDumper thread that runs a logcat command and keeps only lines containing the
 * process id, each prefixed with a timestamp; stop asks that thread to finish. The static
 * isEnabled flag makes a repeated start or stop return at once.
 */
package com.brarobex.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class LogcatHelper {
    /**
     * Set on the first getInstance call, so any later filesDir argument is ignored.
     */
    private static LogcatHelper INSTANCE = null;
    private LogDumper mLogDumper = null;
    private int mPId;
    private File logDir;
    public static boolean isEnabled = false;
    /**
     * The quoted parts are literal text, so files are named "log-", then the date and time to the
     * second, then ".txt". Two dumpers started within the same second get the same name.
     */
    public static final String FILE_NAME_PATTERN = "'log-'yyyy-MM-dd_HH:mm:ss'.txt'";

    public static LogcatHelper getInstance(File filesDir) {
        if (INSTANCE == null) {
            INSTANCE = new LogcatHelper(filesDir);
        }
        return INSTANCE;
    }

    private LogcatHelper(File filesDir) {
        logDir = new File(filesDir, "logs");
        if(!logDir.exists()){
            logDir.mkdirs();
        }
        mPId = android.os.Process.myPid();
    }

    public void start() {
        if(isEnabled){
            return;
        }
        isEnabled = true;
        // stop clears mLogDumper, so each start after a stop builds a fresh thread and a new file;
        // a Thread object can only be started once.
        if (mLogDumper == null) {
            mLogDumper = new LogDumper(String.valueOf(mPId), logDir.getAbsolutePath());
        }
        mLogDumper.start();
    }

    public void stop() {
        if(!isEnabled){
            return;
        }
        // stopLogs only sets a flag. The thread sees it after its next readLine returns, so the
        // file is closed once the next log line arrives, not at once.
        isEnabled = false;
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private class LogDumper extends Thread {
        private Process logcatProc;
        private BufferedReader mReader = null;
        private boolean mRunning = true;
        String cmds;
        private String mPID;
        private FileOutputStream out = null;

        public LogDumper(String pid, String dir) {
            mPID = pid;
            try {
                // The file is opened on the calling thread. If an IOException occurs, out stays
                // null, and the thread still runs but writes nothing.
                File file = new File(dir + File.separator + getFileName());
                file.getParentFile().mkdirs();
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cmds = "logcat *:e *:i *:d | grep \"(" + mPID + ")\"";
        }

        public void stopLogs() {
            mRunning = false;
        }

        @Override
        public void run() {
            clearOldLogFiles();

            try {
                logcatProc = Runtime.getRuntime().exec(cmds);
                mReader = new BufferedReader(new InputStreamReader(
                        logcatProc.getInputStream()), 1024);
                String line;
                // The flag is checked again after the read to honour a stop that came while
                // readLine was blocked.
                while (mRunning && (line = mReader.readLine()) != null) {
                    if (!mRunning) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // Lines are kept only if they contain the process id. Each is written as the
                    // timestamp, two spaces, the line and a newline, in the platform default
                    // charset.
                    if (out != null && line.contains(mPID)) {
                        out.write((getDateEN() + "  " + line + "\n")
                                .getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The process, reader and stream are released whether the loop ended by a stop, by
                // end of stream or by an IOException.
                if (logcatProc != null) {
                    logcatProc.destroy();
                    logcatProc = null;
                }
                if (mReader != null) {
                    try {
                        mReader.close();
                        mReader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }

            }
        }
    }

    private void clearOldLogFiles() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -7);

        //TODO очищение старых логов
    }

    public File getLogDir(){
        return logDir;
    }

    public static String getFileName() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(FILE_NAME_PATTERN, Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateEN() {
        SimpleDateFormat date_format_en = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date_en = date_format_en.format(new Date(System
                .currentTimeMillis()));
        return date_en;
    }
}
