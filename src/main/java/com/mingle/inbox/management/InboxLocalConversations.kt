/*
 * Seeds the in-memory inbox with conversations read from local storage, then starts network
 * syncing. The list is replaced and sorted before the loaded event is posted, so subscribers see
 * ordered local data.
 */
package com.mingle.inbox.management

import com.mingle.inbox.model.InboxConversation
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded
import com.mingle.inbox.utils.InboxUtils
import org.greenrobot.eventbus.EventBus

fun applyLocalConversations(
   inboxManagement: InboxManagement,
   localConversations: List<InboxConversation>
) {
   inboxManagement.conversations.apply {
      clear()
      addAll(localConversations)
   }
   InboxUtils.sortConversations(inboxManagement.conversations)
   EventBus.getDefault().post(InboxLocalConversationsLoaded())

   inboxManagement.reloadConversations()
   inboxManagement.refreshUnreadCount()

   // Regular and request conversations are handled separately: if any exist locally, only newer
   // ones are fetched, otherwise older history is paged in.
   if (inboxManagement.getConversations().any { !it.isConversationRequest }) {
      inboxManagement.getNewConversations()
   } else {
      inboxManagement.loadOlderConversations()
   }

   if (inboxManagement.getConversations().any { it.isConversationRequest }) {
      inboxManagement.getNewConversations(true)
   } else {
      inboxManagement.loadOlderConversations(true)
   }
}
