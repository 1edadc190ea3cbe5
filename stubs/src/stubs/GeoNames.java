/*
 * GeoNames stand-in (under /geonames/ of StubServer): searchJSON (cities whose name starts with
 * the query), citiesJSON (cities inside a north/south/east/west box) and timezoneJSON (the time
 * zone of the nearest shipped city, offsets worked out by java.time), over the real cities listed
 * in stubs/data/geonames/cities.tsv. Like GeoNames it wants a username and answers in its JSON.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.zone.ZoneRules;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class GeoNames {

    static final class City {
        int id;
        String name, countryCode, admin, timezone;
        double lat, lng;
        long population;
    }

    private final List<City> cities = new ArrayList<>();

    GeoNames(File tsv) throws IOException {
        for (String line : Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            City c = new City();
            c.id = Integer.parseInt(f[0]);
            c.name = f[1];
            c.countryCode = f[2];
            c.admin = f[3];
            c.lat = Double.parseDouble(f[4]);
            c.lng = Double.parseDouble(f[5]);
            c.population = Long.parseLong(f[6]);
            c.timezone = f[7];
            cities.add(c);
        }
    }

    StubServer.Response handle(String endpoint, Map<String, String> q) {
        String user = q.get("username");
        if (user == null || user.isBlank()) {
            return StubServer.Response.json("{\"status\":{\"message\":\"Please add a username to each call.\",\"value\":10}}");
        }
        switch (endpoint) {
            case "searchJSON": return search(q);
            case "citiesJSON": return box(q);
            case "timezoneJSON": return timezone(q);
            default: return StubServer.Response.notFound();
        }
    }

    private StubServer.Response search(Map<String, String> q) {
        String prefix = q.getOrDefault("name_startsWith", q.getOrDefault("q", q.getOrDefault("name", "")))
                .trim().toLowerCase(Locale.ROOT);
        int maxRows = rows(q, 100);
        List<City> found = cities.stream()
                .filter(c -> !prefix.isEmpty() && c.name.toLowerCase(Locale.ROOT).startsWith(prefix))
                .sorted(Comparator.comparingLong((City c) -> c.population).reversed())
                .collect(Collectors.toList());
        boolean full = "full".equalsIgnoreCase(q.get("style"));
        String list = found.stream().limit(maxRows).map(c -> geoname(c, full, "countryCode"))
                .collect(Collectors.joining(","));
        return StubServer.Response.json("{\"totalResultsCount\":" + found.size() + ",\"geonames\":[" + list + "]}");
    }

    private StubServer.Response box(Map<String, String> q) {
        double north, south, east, west;
        try {
            north = Double.parseDouble(q.get("north"));
            south = Double.parseDouble(q.get("south"));
            east = Double.parseDouble(q.get("east"));
            west = Double.parseDouble(q.get("west"));
        } catch (RuntimeException e) {
            return StubServer.Response.json("{\"status\":{\"message\":\"missing or invalid bounding box\",\"value\":14}}");
        }
        String list = cities.stream()
                .filter(c -> c.lat <= north && c.lat >= south && c.lng <= east && c.lng >= west)
                .sorted(Comparator.comparingLong((City c) -> c.population).reversed())
                .limit(rows(q, 10))
                .map(c -> geoname(c, false, "countrycode"))
                .collect(Collectors.joining(","));
        return StubServer.Response.json("{\"geonames\":[" + list + "]}");
    }

    /** The time zone of the nearest shipped city; gmtOffset is January's, dstOffset July's. */
    private StubServer.Response timezone(Map<String, String> q) {
        double lat, lng;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            return StubServer.Response.json("{\"status\":{\"message\":\"missing or invalid lat/lng\",\"value\":14}}");
        }
        City nearest = cities.stream().min(Comparator.comparingDouble(c -> distance(lat, lng, c.lat, c.lng))).get();
        ZoneId zone = ZoneId.of(nearest.timezone);
        ZoneRules rules = zone.getRules();
        int year = Year.now().getValue();
        Instant now = Instant.now();
        return StubServer.Response.json("{\"timezoneId\":" + StubServer.json(nearest.timezone)
                + ",\"countryCode\":" + StubServer.json(nearest.countryCode)
                + ",\"lat\":" + lat + ",\"lng\":" + lng
                + ",\"gmtOffset\":" + hours(rules, LocalDateTime.of(year, 1, 1, 0, 0), zone)
                + ",\"dstOffset\":" + hours(rules, LocalDateTime.of(year, 7, 1, 0, 0), zone)
                + ",\"rawOffset\":" + rules.getStandardOffset(now).getTotalSeconds() / 3600.0
                + ",\"time\":" + StubServer.json(LocalDateTime.ofInstant(now, zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                + "}");
    }

    private static double hours(ZoneRules rules, LocalDateTime time, ZoneId zone) {
        return rules.getOffset(time.atZone(zone).toInstant()).getTotalSeconds() / 3600.0;
    }

    private String geoname(City c, boolean full, String countryKey) {
        StringBuilder sb = new StringBuilder("{\"geonameId\":").append(c.id)
                .append(",\"name\":").append(StubServer.json(c.name))
                .append(",\"toponymName\":").append(StubServer.json(c.name))
                .append(",\"lat\":\"").append(c.lat).append("\",\"lng\":\"").append(c.lng).append('"')
                .append(",\"").append(countryKey).append("\":").append(StubServer.json(c.countryCode))
                .append(",\"adminName1\":").append(StubServer.json(c.admin))
                .append(",\"fcl\":\"P\",\"fcode\":\"PPL\",\"population\":").append(c.population);
        if (full) {
            ZoneId zone = ZoneId.of(c.timezone);
            int year = Year.now().getValue();
            sb.append(",\"timezone\":{\"timeZoneId\":").append(StubServer.json(c.timezone))
                    .append(",\"gmtOffset\":").append(hours(zone.getRules(), LocalDateTime.of(year, 1, 1, 0, 0), zone))
                    .append(",\"dstOffset\":").append(hours(zone.getRules(), LocalDateTime.of(year, 7, 1, 0, 0), zone))
                    .append('}');
        }
        return sb.append('}').toString();
    }

    private static int rows(Map<String, String> q, int fallback) {
        try {
            return Integer.parseInt(q.get("maxRows"));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
