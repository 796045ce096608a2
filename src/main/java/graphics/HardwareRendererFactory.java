/*
 * Creates a new Android HardwareRenderer through a static factory method.
 */
package graphics;

import android.graphics.HardwareRenderer;

public abstract class HardwareRendererFactory {

    public static HardwareRenderer createRenderer() {
        return new HardwareRenderer();
    }

}
