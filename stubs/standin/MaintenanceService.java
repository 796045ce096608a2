package standin;

/**
 * Maintenance of the inbox server: while a test switches it on, every request to an inbox host is
 * answered as the server answers during maintenance (HTTP 503, code "under_maintenance", with the
 * message and the window's start and end times). Registered first, so it answers before the inbox
 * API; switched off, it serves nothing.
 */
public final class MaintenanceService implements StandInServer.Service {
    /** What the server says during maintenance. */
    public static final String MESSAGE = "We are improving the service. Please come back soon.";

    private static volatile boolean inboxUnderMaintenance;

    /** Test code only: puts the inbox server under maintenance, or takes it back up. */
    public static void setInboxUnderMaintenance(boolean underMaintenance) {
        inboxUnderMaintenance = underMaintenance;
    }

    @Override
    public boolean serves(String host) {
        return inboxUnderMaintenance && (host.startsWith("inbox.") || "v3".equals(host) || "v4".equals(host));
    }

    @Override
    public StandInServer.Response handle(StandInServer.Request request) {
        long start = System.currentTimeMillis();
        return StandInServer.Response.json(503, "{\"code\":\"under_maintenance\","
                + "\"message\":\"" + MESSAGE + "\","
                + "\"start_time\":" + start + ",\"end_time\":" + (start + 3_600_000L) + "}");
    }
}
