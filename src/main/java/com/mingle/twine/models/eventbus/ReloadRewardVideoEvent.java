package com.mingle.twine.models.eventbus;

/** Posted when rewarded-video availability changed. */
public class ReloadRewardVideoEvent {
}
