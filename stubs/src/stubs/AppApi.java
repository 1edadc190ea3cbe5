/*
 * The app's own API stand-in (under /api/ of StubServer):
 *   v5/compare-versions?version=V&cityids=a,b  {"Changed":true} when a listed city's prayer table
 *                                               changed after version V (stubs/data/api/city-tables.tsv)
 *   v5/get-hijri-adjustment                     the day offset in stubs/data/api/hijri-adjustment.txt
 *   v4/get-android-app-version                  the version code in stubs/data/api/android-app-version.txt
 *   v5/get-db-timestamp                         the newest database zip in stubs/data/content/dbTemp
 *                                               (built by build/city_db.py), with its SHA-1
 *   v5/set-push-schedule?token=T (POST)         keeps the uploaded schedule (a JSON array) by token
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AppApi {
    private final File data;
    final Map<String, String> pushSchedules = new ConcurrentHashMap<>();

    AppApi(File data) {
        this.data = data;
    }

    StubServer.Response handle(String endpoint, Map<String, String> q, String body) throws IOException {
        switch (endpoint) {
            case "v5/compare-versions": return compareVersions(q);
            case "v5/get-hijri-adjustment": return StubServer.Response.json(read("api/hijri-adjustment.txt"));
            case "v4/get-android-app-version": return StubServer.Response.json(read("api/android-app-version.txt"));
            case "v5/get-db-timestamp": return dbTimestamp();
            case "v5/set-push-schedule": return pushSchedule(q, body);
            default: return StubServer.Response.notFound();
        }
    }

    private StubServer.Response compareVersions(Map<String, String> q) throws IOException {
        long version;
        try {
            version = Long.parseLong(q.get("version"));
        } catch (RuntimeException e) {
            return StubServer.Response.badRequest("version must be a number");
        }
        Map<String, Long> tables = new HashMap<>();
        for (String line : Files.readAllLines(new File(data, "api/city-tables.tsv").toPath())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            tables.put(f[0].trim(), Long.parseLong(f[1].trim()));
        }
        boolean changed = false;
        for (String id : q.getOrDefault("cityids", "").split(",")) {
            Long table = tables.get(id.trim());
            if (table != null && table > version) changed = true;
        }
        return StubServer.Response.json("{\"Changed\":" + changed + "}");
    }

    /** The newest of the shipped databases (content/dbTemp/TIMESTAMP.zip). */
    private StubServer.Response dbTimestamp() throws IOException {
        File[] dbs = new File(data, "content/dbTemp").listFiles((dir, name) -> name.matches("\\d+\\.zip"));
        File newest = null;
        for (File db : dbs == null ? new File[0] : dbs) {
            if (newest == null || timestamp(db) > timestamp(newest)) newest = db;
        }
        if (newest == null) return StubServer.Response.notFound();
        return StubServer.Response.json("{\"timestamp\":" + timestamp(newest) + ",\"hash\":\""
                + sha1(Files.readAllBytes(newest.toPath())) + "\"}");
    }

    private static long timestamp(File zip) {
        return Long.parseLong(zip.getName().substring(0, zip.getName().length() - 4));
    }

    private StubServer.Response pushSchedule(Map<String, String> q, String body) {
        String token = q.get("token");
        String trimmed = body.trim();
        if (token == null || token.isBlank() || !trimmed.startsWith("[") || !trimmed.endsWith("]")) {
            return StubServer.Response.badRequest("token and a JSON array of {date, type} are required");
        }
        pushSchedules.put(token, trimmed);
        return StubServer.Response.json("{}");
    }

    private String read(String path) {
        try {
            return Files.readAllLines(new File(data, path).toPath(), StandardCharsets.UTF_8).stream()
                    .filter(line -> !line.isBlank() && !line.startsWith("#")).findFirst().orElse("").trim();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
