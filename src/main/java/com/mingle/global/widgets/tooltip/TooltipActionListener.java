package com.mingle.global.widgets.tooltip;

/** Told when a tooltip is done (its OK was tapped or it faded out), so the next step may follow. */
public interface TooltipActionListener {
    void onNext();
}
