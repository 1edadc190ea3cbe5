/*
 * Quran stand-in (under /quran/ of StubServer), for the surahs shipped in stubs/data/quran
 * (NNN.txt: '#' comment lines, the surah's name, then one ayah a line):
 *   surah/N        {"id":N,"name":..,"ayahs":[{"number":1,"text":..},..]}
 *   audio/N/A.wav  the recitation of ayah A: a mono 8 kHz WAV whose length follows the ayah's text
 * Other surahs answer 404.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

final class Quran {
    private static final int RATE = 8000;
    private final File dir;

    Quran(File dir) {
        this.dir = dir;
    }

    StubServer.Response handle(String path) throws IOException {
        String[] parts = path.split("/");
        try {
            if (parts.length == 2 && parts[0].equals("surah")) {
                List<String> lines = surah(Integer.parseInt(parts[1]));
                if (lines == null) return StubServer.Response.notFound();
                StringBuilder sb = new StringBuilder("{\"id\":").append(Integer.parseInt(parts[1]))
                        .append(",\"name\":").append(StubServer.json(lines.get(0))).append(",\"ayahs\":[");
                for (int i = 1; i < lines.size(); i++) {
                    if (i > 1) sb.append(',');
                    sb.append("{\"number\":").append(i).append(",\"text\":").append(StubServer.json(lines.get(i))).append('}');
                }
                return StubServer.Response.json(sb.append("]}").toString());
            }
            if (parts.length == 3 && parts[0].equals("audio") && parts[2].endsWith(".wav")) {
                List<String> lines = surah(Integer.parseInt(parts[1]));
                int ayah = Integer.parseInt(parts[2].substring(0, parts[2].length() - 4));
                if (lines == null || ayah < 1 || ayah >= lines.size()) return StubServer.Response.notFound();
                return new StubServer.Response(200, "audio/wav", wav(lines.get(ayah).length()));
            }
        } catch (NumberFormatException e) {
            return StubServer.Response.badRequest("surah and ayah are numbers");
        }
        return StubServer.Response.notFound();
    }

    private List<String> surah(int number) throws IOException {
        File file = new File(dir, String.format("%03d.txt", number));
        if (!file.isFile()) return null;
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isBlank() || line.startsWith("#"));
        return lines;
    }

    /** A soft 220 Hz tone, a tenth of a second for each letter of the ayah. */
    private static byte[] wav(int letters) {
        int samples = RATE * letters / 10;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort((short) (3000 * Math.sin(2 * Math.PI * 220 * i / RATE)));
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(header.array());
        out.writeBytes(pcm.array());
        return out.toByteArray();
    }
}
