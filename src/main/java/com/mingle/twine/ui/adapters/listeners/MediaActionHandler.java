package com.mingle.twine.ui.adapters.listeners;

import com.mingle.twine.ui.adapters.holders.MediaHandler;

/** What the conversation screen offers the message rows (see MediaHandler). */
public interface MediaActionHandler extends MediaHandler {
}
