/*
 * Stand-in for the media storage (S3-style buckets) and the CDNs in front of them. PUT
 * https://<bucket>.s3.amazonaws.com/<key> stores the body (the request must carry an
 * "AWS <access key>:<signature>" Authorization header); GET on the bucket host, or on any other
 * host with the same key path (a CDN), returns it with its content type. Objects live in memory.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StorageService implements StandInServer.Service {

    private static final String S3 = ".s3.amazonaws.com";

    private static final class StoredObject {
        final String contentType;
        final byte[] bytes;

        StoredObject(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** bucket -> key -> object */
    private final Map<String, Map<String, StoredObject>> buckets = new ConcurrentHashMap<>();

    @Override
    public boolean serves(String host) {
        return true;
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        String key = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        boolean bucketHost = request.host.endsWith(S3);
        if (bucketHost && request.method.equals("PUT")) {
            String auth = request.header("Authorization");
            if (auth == null || !auth.startsWith("AWS ") || !auth.contains(":")) {
                return StandInServer.Response.json(403, "{\"error\":\"AccessDenied\"}");
            }
            String type = request.header("Content-Type");
            bucket(request.host.substring(0, request.host.length() - S3.length()))
                    .put(key, new StoredObject(type == null ? "application/octet-stream" : type, request.body));
            return new StandInServer.Response(200, null, new byte[0]);
        }
        if (request.method.equals("GET") || request.method.equals("HEAD")) {
            StoredObject found = null;
            if (bucketHost) {
                found = bucket(request.host.substring(0, request.host.length() - S3.length())).get(key);
            } else {
                for (Map<String, StoredObject> objects : buckets.values()) {
                    if (objects.containsKey(key)) {
                        found = objects.get(key);
                    }
                }
            }
            if (found != null) {
                return new StandInServer.Response(200, found.contentType, request.method.equals("HEAD") ? new byte[0] : found.bytes);
            }
            return bucketHost ? StandInServer.Response.json(404, "{\"error\":\"NoSuchKey\"}") : null;
        }
        return null;
    }

    private Map<String, StoredObject> bucket(String name) {
        return buckets.computeIfAbsent(name, b -> new ConcurrentHashMap<>());
    }
}
