/*
 * Static helpers for inbox models: parseMessage turns JSON into an InboxMessage and moves its user
 * id into the inbox user id field, and the rest answer questions about conversations (unread
 * status, other participants, lookups by user or conversation id) or sort message and conversation
 * lists in place. The sorts and the two list lookups lock on the list passed in, so other code
 * that synchronizes on the same list does not see it while it is sorted or searched; the sorts
 * also lock on the class. Helpers that take a single conversation treat a null conversation, user
 * list or user entry as absent.
 */
package app.inbox.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InboxUtils {

    /**
     * A new Gson is built on each call, and a null result from fromJson is returned to the caller
     * unchanged.
     */
    public static InboxMessage parseMessage(String json) {
        Gson gson = new GsonBuilder().create();
        InboxMessage inboxMessage = gson.fromJson(json, InboxMessage.class);
        if (inboxMessage != null && inboxMessage.getUser() != null) {
            // a user id delivered in the id field is moved to the inbox user id
            if (inboxMessage.getUser().getId() != 0 && inboxMessage.getUser()
                    .getInboxUserId() == 0) {
                // Example: a user with id 42 and inboxUserId 0 ends with inboxUserId 42 and id 0;
                // if inboxUserId was already non-zero, neither field changes.
                inboxMessage.getUser().setInboxUserId(inboxMessage.getUser().getId());
                inboxMessage.getUser().setId(0);
            }
        }

        return inboxMessage;
    }

    /**
     * True only when the status equals "unread" exactly, case-sensitive; a null conversation or
     * null status gives false.
     */
    public static boolean isUnread(InboxConversation conversation) {
        if (conversation != null && conversation.getStatus() != null
                && !"left".equalsIgnoreCase(conversation.getStatus())) {
            return conversation.getStatus().equals("unread");
        }
        return false;
    }

    /**
     * Always returns a new list, empty when the conversation or its user list is null. Every
     * non-null user whose inboxUserId differs from userId is kept in list order, so every copy of
     * the matching id is dropped: users with ids 5, 7, a null entry and 5, with userId 5, give
     * just the user with id 7.
     */
    public static ArrayList<InboxUser> getOtherUsers(InboxConversation conversation, int userId) {
        ArrayList<InboxUser> otherUsers = new ArrayList<>();
        if (conversation != null && conversation.getUsers() != null) {
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                if (conversation.getUsers() != null && conversation.getUsers()
                        .get(i) != null && conversation.getUsers()
                        .get(i)
                        .getInboxUserId() != userId) {
                    otherUsers.add(conversation.getUsers().get(i));
                }
            }
        }
        return otherUsers;
    }

    /**
     * Returns the first non-null user whose inboxUserId equals userId, or null when none does or
     * the conversation or its user list is null.
     */
    public static InboxUser findUser(InboxConversation conversation, int userId) {
        if (conversation != null && conversation.getUsers() != null) {
            for (int i = 0; i < conversation.getUsers().size(); i++) {
                if (conversation.getUsers().get(i) != null &&
                        conversation.getUsers().get(i).getInboxUserId() == userId) {
                    return conversation.getUsers().get(i);
                }
            }
        }
        return null;
    }

    /**
     * Sorts in place by ascending message id. Locking on the class keeps two sorts from running at
     * once, and locking on the list makes other code that synchronizes on the same list wait until
     * the sort ends.
     */
    public static synchronized void sortMessages(ArrayList<InboxMessage> messages) {
        synchronized (messages) {
            Collections.sort(messages, new Comparator<InboxMessage>() {
                public int compare(InboxMessage m1, InboxMessage m2) {
                    // Comparing with > and == cannot overflow, as subtracting two ids of opposite
                    // sign could.
                    if (m1.getId() > m2.getId()) {
                        return 1;
                    } else if (m1.getId() == m2.getId()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }
    }

    public static synchronized void sortConversations(ArrayList<InboxConversation> conversations) {
        synchronized (conversations) {
            // Any exception or error thrown while sorting, including from the comparator, is
            // swallowed, so the caller gets no sign that the sort failed.
            try {
                // sort by last message time, descending
                Collections.sort(conversations, (c1, c2) -> {
                    int res = 0;
                    // A pair with a null conversation counts as equal; a conversation without a
                    // date sorts after one with a date.
                    if (c1 != null && c2 != null) {
                        String o1Date = c1.getLastMessageCreatedAt();
                        String o2Date = c2.getLastMessageCreatedAt();
                        if (o1Date != null && o2Date != null) {
                            // Comparing the second against the first puts the larger string first:
                            // with c1 at "a" and c2 at "b", res is positive, so c1 sorts after c2.
                            res = o2Date.compareTo(o1Date);
                        } else if (o1Date != null) {
                            res = -1;
                        } else if (o2Date != null) {
                            res = 1;
                        }
                    }
                    return res;
                });
            } catch (Throwable ex) {
                // sorting failures are ignored
            }
        }
    }

    /**
     * Scans the conversations in list order and returns the first whose users include userId, or
     * null when the list is null or nothing matches.
     */
    public static InboxConversation findConversationByUser(int userId,
            ArrayList<InboxConversation> conversations) {
        if (conversations == null) {
            return null;
        }

        // A conversation with a null user list, or a null user entry, throws inside the loop; the
        // catch turns that and any other failure into a null result.
        try {
            synchronized (conversations) {
                for (InboxConversation conversation : conversations) {
                    for (InboxUser user : conversation.getUsers()) {
                        if (user.getInboxUserId() == userId) {
                            return conversation;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            return null;
        }

        return null;
    }

    /**
     * Returns the first conversation with the given id, holding the list's lock for the whole
     * scan, or null when the list is null or nothing matches.
     */
    public static InboxConversation findConversationById(int conversationId,
            ArrayList<InboxConversation> conversations) {
        if (conversations == null) {
            return null;
        }

        synchronized (conversations) {
            for (int i = 0; i < conversations.size(); i++) {
                InboxConversation conversation = conversations.get(i);
                if (conversation.getId() == conversationId) {
                    return conversation;
                }
            }
        }
        return null;
    }

    /**
     * Filters like getOtherUsers but collects the ids, so the result never contains userId and
     * keeps the list order.
     */
    public static ArrayList<Integer> getOtherUserIds(InboxConversation conversation, int userId) {
        ArrayList<Integer> result = new ArrayList<>();
        if (conversation == null) return result;
        if (conversation.getUsers() == null) return result;

        for (int i = 0; i < conversation.getUsers().size(); i++) {
            if (conversation.getUsers() != null && conversation.getUsers()
                    .get(i) != null && conversation.getUsers()
                    .get(i)
                    .getInboxUserId() != userId) {
                result.add(conversation.getUsers().get(i).getInboxUserId());
            }
        }

        return result;
    }

    /**
     * Returns only the first non-null user whose id differs from userId, so with several other
     * participants the rest are ignored; null when every entry is null or matches userId.
     */
    public static InboxUser findOtherUser(InboxConversation conversation, int userId) {
        if (conversation == null || conversation.getUsers() == null) return null;

        for (int i = 0; i < conversation.getUsers().size(); i++) {
            if (conversation.getUsers() != null && conversation.getUsers()
                    .get(i) != null && conversation.getUsers()
                    .get(i)
                    .getInboxUserId() != userId) {
                return conversation.getUsers().get(i);
            }
        }

        return null;
    }

    /**
     * Collects the ids of all non-null users in list order, repeats included.
     */
    public static ArrayList<Integer> getUserIds(InboxConversation conversation) {
        ArrayList<Integer> result = new ArrayList<>();
        if (conversation == null || conversation.getUsers() == null) return result;

        for (int i = 0; i < conversation.getUsers().size(); i++) {
            if (conversation.getUsers() != null && conversation.getUsers().get(i) != null) {
                result.add(conversation.getUsers().get(i).getInboxUserId());
            }
        }

        return result;
    }

    /**
     * Both null gives true, o1 null with o2 non-null gives false, and otherwise o1.equals(o2)
     * decides.
     */
    public static <T> boolean objectsEqual(T o1, T o2) {
        return (o1 == null && o2 == null) || (o1 != null && o1.equals(o2));
    }

    /** True when both are null or a equals b. */
    public static boolean areEqualNullable(Object a, Object b) {
        return objectsEqual(a, b);
    }
}
