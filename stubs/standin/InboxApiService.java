/*
 * Stand-in for the inbox API (the endpoints of com/mingle/inbox/net/RetrofitConnector.InboxApi):
 * inbox users, direct conversations, messages, seen and read state, unread counts, blocks,
 * can-send checks, flags, conversation media settings and prompts, all kept in memory. Changes
 * that other members must learn of go out on their "user_<inbox user id>" channel of the
 * realtime stand-in (PusherService): inbox_message_created, inbox_message_deleted and
 * inbox_conversation_seen. When two members match (matched(), from the app API's stand-in), their
 * direct conversation gets a system message (one with no user) that both are told of. The inbox
 * client's paths are absolute ("/v3/...", "/v4/..."), so they reach the stand-in without the inbox
 * host as first segment: "v3" and "v4" are served as well.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InboxApiService implements StandInServer.Service {

    /** Conversations and messages a page. */
    static final int CONVERSATION_PAGE = 20;
    static final int MESSAGE_PAGE = 15;
    /** Direct conversations a user may start a day. */
    static final int DIRECT_CONVERSATIONS_A_DAY = 20;

    private static final class User {
        final int inboxUserId;
        int appUserId;
        String name;
        String identity;
        String photoUrl;

        User(int inboxUserId) {
            this.inboxUserId = inboxUserId;
        }
    }

    private static final class Conversation {
        final int id;
        final List<Integer> members = new ArrayList<>();
        final String createdAt;
        final int creator;
        String name;
        String lastMessageCreatedAt;
        final Map<Integer, String> seenAt = new HashMap<>();
        final Map<Integer, Integer> newMessages = new HashMap<>();
        final Set<Integer> unread = new HashSet<>();
        final Set<Integer> left = new HashSet<>();
        final Map<Integer, Integer> deletedUpTo = new HashMap<>();
        final Map<Integer, Integer> viewedCount = new HashMap<>();
        final Set<Integer> mediaDisabled = new HashSet<>();

        Conversation(int id, int creator, String createdAt) {
            this.id = id;
            this.creator = creator;
            this.createdAt = createdAt;
        }
    }

    private static final class Message {
        final int id;
        final int conversationId;
        final int userId;
        final String createdAt;
        String type;
        String content;
        String stickerUrl;
        int flashDuration;
        JsonElement audio = JsonNull.INSTANCE;
        JsonElement video = JsonNull.INSTANCE;
        JsonElement giphy = JsonNull.INSTANCE;
        final JsonArray photos = new JsonArray();
        final Set<Integer> seenBy = new HashSet<>();
        boolean broadcast;

        Message(int id, int conversationId, int userId, String createdAt) {
            this.id = id;
            this.conversationId = conversationId;
            this.userId = userId;
            this.createdAt = createdAt;
        }
    }

    private static final class Prompt {
        final int id;
        final int conversationId;
        final int userId;
        final String createdAt;
        String type = "asking_media_permission";
        String status = "pending";
        String readAt;

        Prompt(int id, int conversationId, int userId, String createdAt) {
            this.id = id;
            this.conversationId = conversationId;
            this.userId = userId;
            this.createdAt = createdAt;
        }
    }

    private static final Pattern ID = Pattern.compile("\\d+");

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<Integer, Conversation> conversations = new TreeMap<>();
    private final Map<Integer, Message> messages = new TreeMap<>();
    private final Map<Integer, Prompt> prompts = new HashMap<>();
    private final Set<String> blocks = new HashSet<>();
    private final List<JsonObject> flags = new ArrayList<>();
    private int nextConversationId = 100;
    private int nextMessageId = 1000;
    private int nextPromptId = 1;
    private long lastStamp;
    private static volatile InboxApiService running;

    public InboxApiService() {
        running = this;
    }

    /** The inbox the running stand-in server answers with. */
    public static InboxApiService running() {
        return running;
    }

    /**
     * Two members matched: their direct conversation (made by the server when there is none, so it
     * counts for neither member's daily starts) gets the system message the app shows for a match,
     * pushed to both as a new message.
     */
    public synchronized void matched(int inboxUserId, int partnerInboxUserId) {
        Conversation c = direct(inboxUserId, partnerInboxUserId, false);
        if (c == null) {
            c = new Conversation(nextConversationId++, 0, now());
            c.members.add(inboxUserId);
            c.members.add(partnerInboxUserId);
            conversations.put(c.id, c);
        }
        Message m = create(0, c, "text");
        m.content = "You two have been matched!";
        broadcast(m);
    }

    @Override
    public boolean serves(String host) {
        return host.startsWith("inbox.") || "v3".equals(host) || "v4".equals(host);
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        String path = "v3".equals(request.host) || "v4".equals(request.host) ? "/" + request.host + request.path : request.path;
        if (request.header("Authorization") == null) {
            return error(401, "unauthorized", "The inbox server token is missing");
        }
        Map<String, String> params = new LinkedHashMap<>(request.query);
        JsonObject body = null;
        String text = request.bodyText().trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getValue().isJsonPrimitive() && !params.containsKey(e.getKey())) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        int me = number(params.get("user_id"));
        if (me <= 0) {
            return error(422, "invalid_user", "user_id is missing");
        }
        User caller = user(me);
        if (params.get("user_identity") != null && !params.get("user_identity").isEmpty()) {
            caller.identity = params.get("user_identity");
        }
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String method = request.method;

        if (seg.length == 2 && seg[0].equals("v3") && seg[1].equals("conversations") && method.equals("GET")) {
            return conversations(me, params.get("last_message_created_at"));
        }
        if (seg.length == 2 && seg[1].equals("new_conversations") && method.equals("GET")) {
            return newConversations(me, number(params.get("latest_message_id")));
        }
        if (seg.length == 3 && seg[1].equals("conversations") && isId(seg[2])) {
            Conversation c = conversations.get(number(seg[2]));
            if (c == null || !c.members.contains(me)) {
                return error(404, "not_found", "No such conversation");
            }
            if (method.equals("GET")) {
                return ok(conversationJson(c, me));
            }
            if (method.equals("DELETE")) {
                int upTo = number(params.get("last_deleted_message_id"));
                if (upTo > 0) {
                    c.deletedUpTo.put(me, Math.max(upTo, c.deletedUpTo.getOrDefault(me, 0)));
                } else {
                    c.left.add(me);
                }
                c.unread.remove(me);
                c.newMessages.put(me, 0);
                return noContent();
            }
        }
        if (seg.length == 4 && seg[1].equals("conversations") && isId(seg[2])) {
            Conversation c = conversations.get(number(seg[2]));
            if (c == null || !c.members.contains(me)) {
                return error(404, "not_found", "No such conversation");
            }
            switch (seg[3]) {
                case "mark_as_seen":
                    return markSeen(c, me);
                case "mark_as_read":
                    c.unread.remove(me);
                    c.newMessages.put(me, 0);
                    return noContent();
                case "update_viewed_count":
                    c.viewedCount.merge(me, number(params.get("new_viewed_count")), Integer::sum);
                    return noContent();
                case "enable_receiving_media":
                    c.mediaDisabled.remove(me);
                    return ok(settings(c, me));
                case "disable_receiving_media":
                    c.mediaDisabled.add(me);
                    return ok(settings(c, me));
                default:
                    break;
            }
        }
        if (seg.length == 4 && seg[1].equals("public_users") && isId(seg[2])) {
            int other = number(seg[2]);
            user(other);
            switch (seg[3]) {
                case "conversation": {
                    if (blocked(me, other)) {
                        return error(403, "blocked", "This user is not available");
                    }
                    Conversation c = direct(me, other, true);
                    return ok(conversationJson(c, me));
                }
                case "block_user": {
                    blocks.add(me + ">" + other);
                    Conversation c = direct(me, other, false);
                    return ok(c != null ? conversationJson(c, me) : emptyConversation());
                }
                case "unblock_user": {
                    blocks.remove(me + ">" + other);
                    Conversation c = direct(me, other, false);
                    return ok(c != null ? conversationJson(c, me) : emptyConversation());
                }
                default:
                    break;
            }
        }
        if (seg.length == 2 && seg[1].equals("messages")) {
            if (method.equals("GET")) {
                return messagesPage(me, number(params.get("conversation_id")), number(params.get("last_message_id")));
            }
            if (method.equals("POST") && seg[0].equals("v3")) {
                return sendV3(me, body);
            }
            if (method.equals("POST") && seg[0].equals("v4")) {
                return sendV4(me, body);
            }
        }
        if (seg.length >= 3 && seg[1].equals("messages") && isId(seg[2])) {
            Message m = messages.get(number(seg[2]));
            Conversation c = m == null ? null : conversations.get(m.conversationId);
            if (m == null || !c.members.contains(me)) {
                return error(404, "not_found", "No such message");
            }
            if (seg.length == 3 && method.equals("DELETE")) {
                if (m.userId != me) {
                    return error(403, "forbidden", "Only the sender may delete a message");
                }
                messages.remove(m.id);
                JsonObject data = new JsonObject();
                data.addProperty("conversation_id", c.id);
                data.addProperty("message_id", m.id);
                push(c, me, "inbox_message_deleted", data);
                return noContent();
            }
            if (seg.length == 4 && seg[3].equals("broadcast")) {
                if (m.userId != me) {
                    return error(403, "forbidden", "Only the sender may broadcast a message");
                }
                broadcast(m);
                return noContent();
            }
            if (seg.length == 4 && seg[3].equals("seen")) {
                m.seenBy.add(me);
                return noContent();
            }
            if (seg.length == 4 && seg[3].equals("flag")) {
                JsonObject flag = new JsonObject();
                flag.addProperty("message_id", m.id);
                flag.addProperty("reporter_id", me);
                for (String key : new String[] {"category", "layer1_reason", "layer2_reason", "layer3_reason"}) {
                    flag.addProperty(key, params.get(key));
                }
                flags.add(flag);
                return noContent();
            }
        }
        if (seg.length == 4 && seg[1].equals("users") && isId(seg[2])) {
            int subject = number(seg[2]);
            if (subject != me) {
                return error(403, "forbidden", "Only about yourself");
            }
            switch (seg[3]) {
                case "can_send_message":
                    return ok(canSend(me, number(params.get("receiver_id"))));
                case "number_of_unread":
                    return ok(unreadCounts(me));
                case "number_of_remaining_direct_conversations_to_create_today": {
                    JsonObject o = new JsonObject();
                    o.addProperty("remaining_direct_conversations", Math.max(0, DIRECT_CONVERSATIONS_A_DAY - startedToday(me)));
                    return ok(o);
                }
                default:
                    break;
            }
        }
        if (seg.length == 4 && seg[1].equals("conversation_prompts") && isId(seg[2])) {
            Prompt p = prompts.get(number(seg[2]));
            Conversation c = p == null ? null : conversations.get(p.conversationId);
            if (p == null || !c.members.contains(me)) {
                return error(404, "not_found", "No such prompt");
            }
            switch (seg[3]) {
                case "mark_as_read":
                    p.readAt = now();
                    return noContent();
                case "accept_asking_media_permission":
                    p.status = "accepted";
                    p.type = "accepted_media_permission";
                    c.mediaDisabled.remove(me);
                    return ok(settings(c, me));
                case "reject_asking_media_permission":
                    p.status = "rejected";
                    p.type = "rejected_media_permission";
                    c.mediaDisabled.add(me);
                    return ok(settings(c, me));
                default:
                    break;
            }
        }
        return null;
    }

    // ---- reads ------------------------------------------------------------------------------

    private StandInServer.Response conversations(int me, String before) {
        JsonArray out = new JsonArray();
        for (Conversation c : sortedFor(me)) {
            if (before != null && !before.isEmpty() && (c.lastMessageCreatedAt == null || c.lastMessageCreatedAt.compareTo(before) >= 0)) {
                continue;
            }
            out.add(conversationJson(c, me));
            if (out.size() == CONVERSATION_PAGE) {
                break;
            }
        }
        return ok(out);
    }

    private StandInServer.Response newConversations(int me, int latestMessageId) {
        JsonArray out = new JsonArray();
        for (Conversation c : sortedFor(me)) {
            Message last = lastVisible(c, me);
            if (last != null && last.id > latestMessageId) {
                out.add(conversationJson(c, me));
            }
        }
        return ok(out);
    }

    private List<Conversation> sortedFor(int me) {
        List<Conversation> out = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (c.members.contains(me) && !c.left.contains(me) && lastVisible(c, me) != null) {
                out.add(c);
            }
        }
        out.sort((a, b) -> String.valueOf(b.lastMessageCreatedAt).compareTo(String.valueOf(a.lastMessageCreatedAt)));
        return out;
    }

    private StandInServer.Response messagesPage(int me, int conversationId, int beforeId) {
        Conversation c = conversations.get(conversationId);
        if (c == null || !c.members.contains(me)) {
            return error(404, "not_found", "No such conversation");
        }
        List<Message> visible = visible(c, me);
        List<Message> page = new ArrayList<>();
        for (int i = visible.size() - 1; i >= 0 && page.size() < MESSAGE_PAGE; i--) {
            if (beforeId <= 0 || visible.get(i).id < beforeId) {
                page.add(0, visible.get(i));
            }
        }
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (Message m : page) {
            list.add(messageJson(m));
        }
        o.add("messages", list);
        o.addProperty("new_messages_count", c.newMessages.getOrDefault(me, 0));
        return ok(o);
    }

    private JsonObject canSend(int me, int receiver) {
        JsonObject o = new JsonObject();
        JsonArray reasons = new JsonArray();
        if (receiver <= 0) {
            reasons.add("receiver_not_found");
        } else if (blocked(me, receiver)) {
            reasons.add("blocked");
        }
        o.addProperty("permit", reasons.size() == 0);
        o.add("reasons", reasons);
        return o;
    }

    private JsonObject unreadCounts(int me) {
        int unread = 0;
        for (Conversation c : conversations.values()) {
            if (c.members.contains(me) && !c.left.contains(me) && c.unread.contains(me)) {
                unread++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread_count", unread);
        o.addProperty("total_conversation_request_count", 0);
        o.addProperty("unread_conversation_request_count", 0);
        return o;
    }

    // ---- writes -----------------------------------------------------------------------------

    /** The client's own form: {message: {...}, conversation_id, user_ids}; answered with the message, broadcast later. */
    private StandInServer.Response sendV3(int me, JsonObject body) {
        if (body == null || !body.has("message") || !body.get("message").isJsonObject()) {
            return error(422, "invalid_message", "message is missing");
        }
        JsonObject in = body.getAsJsonObject("message");
        Conversation c = target(me, number(text(body, "conversation_id")), ids(body.get("user_ids")));
        if (c == null) {
            return error(422, "invalid_conversation", "No conversation and no other user");
        }
        StandInServer.Response refused = refuse(me, c);
        if (refused != null) {
            return refused;
        }
        refused = refuseMedia(me, c, text(in, "message_type"));
        if (refused != null) {
            return refused;
        }
        Message m = create(me, c, text(in, "message_type"));
        m.content = text(in, "content");
        m.stickerUrl = text(in, "sticker_url");
        m.flashDuration = number(text(in, "flash_duration"));
        copyAttachments(in, m);
        return ok(messageJson(m));
    }

    /** The typed forms (text, photos, audio, video, giphy): answered with {message, presigned_post} and pushed at once. */
    private StandInServer.Response sendV4(int me, JsonObject body) {
        if (body == null) {
            return error(422, "invalid_message", "body is missing");
        }
        Conversation c = target(me, number(text(body, "conversation_id")), ids(body.get("user_ids")));
        if (c == null) {
            return error(422, "invalid_conversation", "No conversation and no other user");
        }
        StandInServer.Response refused = refuse(me, c);
        if (refused != null) {
            return refused;
        }
        refused = refuseMedia(me, c, text(body, "message_type"));
        if (refused != null) {
            return refused;
        }
        Message m = create(me, c, text(body, "message_type"));
        m.content = text(body, "content");
        m.flashDuration = number(text(body, "flash_duration"));
        copyAttachments(body, m);
        broadcast(m);
        JsonObject o = new JsonObject();
        o.add("message", messageJson(m));
        o.add("presigned_post", new JsonArray());
        return ok(o);
    }

    private StandInServer.Response refuse(int me, Conversation c) {
        for (int other : c.members) {
            if (other != me && blocked(me, other)) {
                return error(403, "blocked", "You cannot message this user");
            }
        }
        if (c.left.contains(me)) {
            return error(403, "left_conversation", "You left this conversation");
        }
        return null;
    }

    /**
     * Media to a member who turned receiving media off is refused, and the conversation gets a
     * prompt asking that member's permission (once while one is pending).
     */
    private StandInServer.Response refuseMedia(int me, Conversation c, String type) {
        if (!"photos".equals(type) && !"video".equals(type) && !"audio".equals(type)) {
            return null;
        }
        for (int other : c.members) {
            if (other != me && c.mediaDisabled.contains(other)) {
                boolean pending = false;
                for (Prompt p : prompts.values()) {
                    pending |= p.conversationId == c.id && p.userId == me && "pending".equals(p.status);
                }
                if (!pending) {
                    Prompt p = new Prompt(nextPromptId++, c.id, me, now());
                    prompts.put(p.id, p);
                }
                return error(403, "receiving_media_disabled", "This user does not receive media yet");
            }
        }
        return null;
    }

    private Conversation target(int me, int conversationId, List<Integer> userIds) {
        if (conversationId > 0) {
            Conversation c = conversations.get(conversationId);
            return c != null && c.members.contains(me) ? c : null;
        }
        for (int id : userIds) {
            if (id != me && id > 0) {
                user(id);
                return direct(me, id, true);
            }
        }
        return null;
    }

    private Message create(int me, Conversation c, String type) {
        Message m = new Message(nextMessageId++, c.id, me, now());
        m.type = type == null ? "text" : type;
        messages.put(m.id, m);
        c.lastMessageCreatedAt = m.createdAt;
        c.left.remove(me);
        if (me != 0) {
            c.seenAt.put(me, m.createdAt);
        }
        for (int other : c.members) {
            if (other != me) {
                c.unread.add(other);
                c.newMessages.merge(other, 1, Integer::sum);
                c.left.remove(other);
            }
        }
        return m;
    }

    private static void copyAttachments(JsonObject in, Message m) {
        if (in.has("attached_audio") && in.get("attached_audio").isJsonObject()) {
            m.audio = in.get("attached_audio");
        }
        if (in.has("attached_video") && in.get("attached_video").isJsonObject()) {
            m.video = in.get("attached_video");
        }
        if (in.has("giphy_content") && in.get("giphy_content").isJsonObject()) {
            m.giphy = in.get("giphy_content");
        }
        if (in.has("attached_photos") && in.get("attached_photos").isJsonArray()) {
            m.photos.addAll(in.getAsJsonArray("attached_photos"));
        }
        if (in.has("attached_photo") && in.get("attached_photo").isJsonObject()) {
            m.photos.add(in.getAsJsonObject("attached_photo").get("photo_url"));
        }
    }

    private void broadcast(Message m) {
        if (m.broadcast) {
            return;
        }
        m.broadcast = true;
        push(conversations.get(m.conversationId), m.userId, "inbox_message_created", messageJson(m));
    }

    private StandInServer.Response markSeen(Conversation c, int me) {
        String at = now();
        c.seenAt.put(me, at);
        JsonObject data = new JsonObject();
        data.addProperty("conversation_id", c.id);
        data.addProperty("user_id", me);
        data.addProperty("seen_at", at);
        push(c, me, "inbox_conversation_seen", data);
        return noContent();
    }

    /** Sends the event to the channel of every member but the one who caused it. */
    private static void push(Conversation c, int from, String event, JsonObject data) {
        PusherService realtime = PusherService.running();
        if (realtime == null || c == null) {
            return;
        }
        for (int member : c.members) {
            if (member != from && !c.left.contains(member)) {
                realtime.publish("user_" + member, event, data.toString());
            }
        }
    }

    // ---- state helpers ----------------------------------------------------------------------

    private User user(int inboxUserId) {
        return users.computeIfAbsent(inboxUserId, User::new);
    }

    private boolean blocked(int a, int b) {
        return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a);
    }

    /** The direct conversation of the two users, made when asked and there is none. */
    private Conversation direct(int me, int other, boolean make) {
        for (Conversation c : conversations.values()) {
            if (c.members.size() == 2 && c.members.contains(me) && c.members.contains(other)) {
                return c;
            }
        }
        if (!make) {
            return null;
        }
        Conversation c = new Conversation(nextConversationId++, me, now());
        c.members.add(me);
        c.members.add(other);
        conversations.put(c.id, c);
        return c;
    }

    private int startedToday(int me) {
        String today = now().substring(0, 10);
        int n = 0;
        for (Conversation c : conversations.values()) {
            if (c.creator == me && c.createdAt.startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    private List<Message> visible(Conversation c, int me) {
        int deleted = c.deletedUpTo.getOrDefault(me, 0);
        List<Message> out = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.conversationId == c.id && m.id > deleted) {
                out.add(m);
            }
        }
        return out;
    }

    private Message lastVisible(Conversation c, int me) {
        List<Message> list = visible(c, me);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    // ---- JSON -------------------------------------------------------------------------------

    private JsonObject conversationJson(Conversation c, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("type", "direct");
        o.addProperty("status", c.left.contains(me) ? "left" : c.unread.contains(me) ? "unread" : "read");
        o.addProperty("last_message_created_at", c.lastMessageCreatedAt);
        JsonArray members = new JsonArray();
        for (int id : c.members) {
            members.add(userJson(user(id)));
        }
        o.add("users", members);
        JsonArray list = new JsonArray();
        Message last = lastVisible(c, me);
        if (last != null) {
            list.add(messageJson(last));
        }
        o.add("messages", list);
        JsonArray seen = new JsonArray();
        for (Map.Entry<Integer, String> e : c.seenAt.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("user_id", e.getKey());
            s.addProperty("seen_at", e.getValue());
            seen.add(s);
        }
        o.add("seen_timestamp", seen);
        o.addProperty("allow_inviting", false);
        o.addProperty("new_messages_count", c.newMessages.getOrDefault(me, 0));
        JsonArray left = new JsonArray();
        for (int id : c.left) {
            left.add(id);
        }
        o.add("left_user_ids", left);
        JsonArray promptList = new JsonArray();
        for (Prompt p : prompts.values()) {
            if (p.conversationId == c.id) {
                JsonObject po = new JsonObject();
                po.addProperty("id", p.id);
                po.addProperty("user_id", p.userId);
                po.addProperty("conversation_id", p.conversationId);
                po.addProperty("prompt_type", p.type);
                po.addProperty("status", p.status);
                po.addProperty("read_at", p.readAt);
                po.addProperty("created_at", p.createdAt);
                promptList.add(po);
            }
        }
        o.add("conversation_prompts", promptList);
        return o;
    }

    private static JsonObject emptyConversation() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.add("users", new JsonArray());
        o.add("messages", new JsonArray());
        return o;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.appUserId);
        o.addProperty("inbox_user_id", u.inboxUserId);
        o.addProperty("name", u.name);
        o.addProperty("user_identity", u.identity);
        o.addProperty("profile_photo_url", u.photoUrl);
        return o;
    }

    private JsonObject messageJson(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("conversation_id", m.conversationId);
        o.addProperty("user_id", m.userId);
        if (m.userId != 0) {
            o.add("user", userJson(user(m.userId)));
        }
        o.addProperty("content", m.content);
        o.addProperty("message_type", m.type);
        o.addProperty("created_at", m.createdAt);
        o.addProperty("status", "sent");
        o.addProperty("sticker_url", m.stickerUrl);
        o.addProperty("flash_duration", m.flashDuration);
        o.add("attached_audio", m.audio);
        o.add("attached_video", m.video);
        o.add("giphy_content", m.giphy);
        o.add("attached_photos", m.photos);
        JsonArray seen = new JsonArray();
        for (int id : m.seenBy) {
            seen.add(id);
        }
        o.add("seen_by_user_ids", seen);
        return o;
    }

    private static JsonObject settings(Conversation c, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("conversation_id", c.id);
        o.addProperty("receiving_media_enabled", !c.mediaDisabled.contains(me));
        return o;
    }

    // ---- plumbing ---------------------------------------------------------------------------

    /** A UTC ISO 8601 time with milliseconds, each one later than the one before. */
    private String now() {
        long t = Math.max(System.currentTimeMillis(), lastStamp + 1);
        lastStamp = t;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(t));
    }

    private static boolean isId(String s) {
        return ID.matcher(s).matches();
    }

    private static int number(String s) {
        if (s == null) {
            return 0;
        }
        Matcher m = Pattern.compile("^-?\\d+").matcher(s.trim());
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static List<Integer> ids(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) {
                out.add(id.getAsInt());
            }
        }
        return out;
    }

    private static StandInServer.Response ok(JsonElement json) {
        return StandInServer.Response.json(200, json.toString());
    }

    private static StandInServer.Response noContent() {
        return new StandInServer.Response(204, null, new byte[0]);
    }

    private static StandInServer.Response error(int status, String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("error_type", type);
        return StandInServer.Response.json(status, o.toString());
    }
}
