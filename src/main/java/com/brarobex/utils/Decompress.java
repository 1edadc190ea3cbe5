/*
 * Extracts a zip archive into a directory and reports progress to a listener while the archive is
 * read. The constructor creates the target directory and fixes its absolute path. unzip then
 * streams each entry: it skips any whose canonical path falls outside that directory, creates
 * folders for directory entries, and copies file entries in 1 KB chunks. The listener is called on
 * the thread running unzip, with values from 50 to 100.
 */
package com.brarobex.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private static final String TAG = "UNZIPUTIL";
    private File zipFile;
    /**
     * Each instance checks entries against the location given to its own constructor.
     */
    private String rootLocation;
    private Context context;
    private DecompressProgressListener listener;

    /**
     * location may be relative; rootLocation keeps its absolute form.
     */
    public Decompress(Context context, File zipFile, String location, DecompressProgressListener listener) {
        this.zipFile = zipFile;
        this.context = context;
        this.listener = listener;
        File rootDir = new File(location);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        rootLocation = rootDir.getAbsolutePath();
        dirChecker("");
    }

    /**
     * Errors are logged and rethrown; files already written stay on disk, the one being written is deleted.
     */
    public void unzip() throws IOException {

        Log.i(TAG, "Starting to unzip");
        long currentBytes = 0;
        try (FileInputStream fis = new FileInputStream(zipFile)) {
            long fileSize = zipFile.length();
            int progress;
            try (ZipInputStream zis = new ZipInputStream(fis)) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    Log.v(TAG, "Unzipping " + entry.getName());

                    // Entries whose path leads outside the target directory are skipped
                    if (!isInsideRoot(new File(rootLocation, entry.getName()))) {
                        continue;
                    }

                    if (entry.isDirectory()) {
                        dirChecker(rootLocation + File.separator + entry.getName());
                    } else {
                        File outFile = new File(rootLocation, entry.getName());
                        // Zips need not list a file's folders as entries of their own.
                        outFile.getParentFile().mkdirs();
                        try (FileOutputStream fout = new FileOutputStream(outFile);
                             ByteArrayOutputStream compressed = new ByteArrayOutputStream()) {
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = zis.read(buffer)) != -1) {
                                currentBytes = currentBytes + size;
                                // The chunk is staged and the buffer reset after each write, so
                                // every write to fout carries only the bytes read in this pass.
                                compressed.write(buffer, 0, size);
                                fout.write(compressed.toByteArray());
                                compressed.reset();
                                // Progress covers only the upper half, 50 + readBytes * 100 /
                                // fileSize / 2, where readBytes counts archive bytes read so far
                                // and fileSize is the archive's length: 400 of 1000 gives 70.
                                progress = (int) (fis.getChannel().position() * 100 / fileSize / 2) + 50;
                                // Called once per chunk read, so the listener must not be null.
                                listener.update(progress);
                            }
                        } catch (IOException e) {
                            // The partial file is removed before the exception reaches the outer
                            // catch, which logs it and rethrows it.
                            outFile.delete();
                            throw e;
                        }
                        zis.closeEntry();
                    }

                }
            }
            Log.i(TAG, "Finished unzip");
        } catch (Exception e) {
            Log.e(TAG, "Unzip Error", e);
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
     * as "out2" from matching the root "out", and it also rejects an entry that resolves to the
     * root itself.
     */
    private boolean isInsideRoot(File file) throws IOException {
        return file.getCanonicalPath().startsWith(new File(rootLocation).getCanonicalPath() + File.separator);
    }

    /**
     * Creates the directory when it is not already one; the result of mkdirs is not checked.
     */
    private void dirChecker(String dir) {
        File f = new File(dir);
        Log.i(TAG, "creating dir " + dir);

        if (dir.length() >= 0 && !f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Receives a percentage; unzip sends values from 50 to 100.
     */
    public interface DecompressProgressListener{
        void update(int progress);
    }
}
