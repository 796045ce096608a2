package com.mingle.inbox.model.eventbus.pusher

/**
 * Push event carrying the conversation id for a rewound encounter like.
 */
class InboxRewindEncounterLikeEvent {
    var conversationId = 0
}
