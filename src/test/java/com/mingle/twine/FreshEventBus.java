package com.mingle.twine;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts with a new default EventBus, as a new process would. Robolectric drops the
 * main looper's messages when a test ends; a test that ends (by failing) while an event is on its
 * way to a main-thread subscriber leaves the bus's main poster marked active with its message gone,
 * so no later test would get a main-thread event, and a subscriber it did not unregister stays.
 * Robolectric calls this before each test's application is made.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
