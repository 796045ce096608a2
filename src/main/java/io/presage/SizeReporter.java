/*
 * Copies a display's content size, its container's bounds as a maximum size, and its label onto a
 * Surface2, converting each pixel measure with Pixels.toDp.
 */
package io.presage;

import android.graphics.Rect;

public final class SizeReporter implements Renderable {
    private final Taleggio display;
    private final boolean showLabel;

    public SizeReporter(Taleggio display, boolean showLabel) {
        this.display = display;
        this.showLabel = showLabel;
    }

    private final void writeLabels(Surface2 surface) {
        String label = this.display.getLabel();
        surface.setLabel(label, this.showLabel);
        // setLabel always receives the real label; only setLabelVisibility gets the "none"
        // placeholder, together with the inverted flag, when showLabel is false.
        if (!this.showLabel) {
            label = "none";
        }
        surface.setLabelVisibility(!this.showLabel, label);
    }

    @Override
    public final void report(Surface2 surface) {
        int width = Pixels.toDp(this.display.getContentWidth());
        int height = Pixels.toDp(this.display.getContentHeight());
        Rect bounds = Taleggio.boundsOf(surface.getContainer());
        surface.setSize(width, height);
        surface.setMaxSize(Pixels.toDp(bounds.width()), Pixels.toDp(bounds.height()));
        writeLabels(surface);
    }
}
