/*
 * The premium-key licence server stand-in (under /premium/ of StubServer): activate-key?key=K and
 * check-key?key=K. It holds no keys, so it always refuses: "KEY NOT EXISTS" for every key.
 */
package stubs;

import java.util.Map;

final class Licence {
    private Licence() {}

    static StubServer.Response handle(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "activate-key":
            case "check-key":
                if (q.get("key") == null) return StubServer.Response.badRequest("key is required");
                return StubServer.Response.text("KEY NOT EXISTS");
            default:
                return StubServer.Response.notFound();
        }
    }
}
