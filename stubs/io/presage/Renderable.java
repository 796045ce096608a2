// Stand-in for the Ogury (io.presage) SDK's Renderable (not served): reports to a surface.
package io.presage;

public interface Renderable {
    void report(Surface2 surface);
}
