// Stand-in for the BidMachine rendering SDK's EventType (not served): the video events the code names.
package io.bidmachine.rendering.model;

public enum EventType {
    OnClick, OnMute, OnUnMute, OnUseCustomClose, OnScheduled, OnStart, OnImpression, OnFirstQuartile,
    OnMidpoint, OnThirdQuartile, OnComplete, OnProgress, OnPause, OnResume, OnSkip, OnClose, OnNavigate
}
