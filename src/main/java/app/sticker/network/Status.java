package app.sticker.network;

/**
 * The state of a GIF request: running, done, or failed.
 */
public enum Status {
    RUNNING,
    SUCCESS,
    FAILED
}
