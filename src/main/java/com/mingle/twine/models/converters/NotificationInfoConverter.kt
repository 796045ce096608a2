/*
 * Stores a NotificationInfo in a Room column as JSON and, on read, restores the concrete subclass
 * by checking the "type" field first. Reading parses the text twice: once into a tree just to get
 * that field, then again with Gson into the chosen class. Writing uses Gson's runtime-class
 * serialization, so subclass fields are kept in the stored text.
 */
package com.mingle.twine.models.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mingle.twine.models.Notification
import com.mingle.twine.models.Notification.NotificationInfo

class NotificationInfoConverter {
    companion object {
        // db Json to original
        @TypeConverter
        @JvmStatic
        fun notificationInfoFromJson(json: String?): NotificationInfo? {
            json?.let {
                val parser: JsonParser = JsonParser()
                // Input that is not valid JSON throws here, and asJsonObject throws if the top
                // level is not an object, such as an array.
                val jsonElement: JsonElement = parser.parse(json)
                val notiType: JsonObject = jsonElement.asJsonObject
                // A missing "type" key gives null, which skips the when and falls through to the
                // base-class parse below.
                val typeObj: String? = notiType.get("type")?.asString

                // pick the concrete info class by the "type" field
                typeObj?.let {
                    when (typeObj) {
                        "matched" -> {
                            val matchedInfo: NotificationInfo? = Gson().fromJson(json, Notification.MatchedInfo::class.java)
                            return matchedInfo
                        }

                        "hi" -> {
                            val hiInfo: NotificationInfo? = Gson().fromJson(json, Notification.HiInfo::class.java)
                            return hiInfo
                        }

                        "inbox_message_created" -> {
                            val receivedMessageInfo: NotificationInfo? = Gson().fromJson(json, Notification.ReceivedMessageInfo::class.java)
                            return receivedMessageInfo
                        }

                        "who_liked_me" -> {
                            val whoLikedMeInfo: NotificationInfo? = Gson().fromJson(json, Notification.WhoLikedMeInfo::class.java)
                            return whoLikedMeInfo
                        }

                        "like" -> {
                            // Builds an empty LikeInfo without reading the JSON, so any other
                            // stored fields are dropped for this type.
                            return Notification.LikeInfo()
                        }

                        "who_viewed_me" -> {
                            val whoViewedMeInfo: NotificationInfo? = Gson().fromJson(json, Notification.WhoViewedMeInfo::class.java)
                            return whoViewedMeInfo
                        }
                    }
                }

                // Reached when "type" is absent or holds any string other than the listed ones,
                // and the result is a plain NotificationInfo.
                val notificationInfo: NotificationInfo? = Gson().fromJson(json, NotificationInfo::class.java)
                return notificationInfo
            }

            return null
        }

        // original to Json which save in db
        @TypeConverter
        @JvmStatic
        fun notificationInfoToJson(info: NotificationInfo?): String? {
            info?.let {
                val json: String = Gson().toJson(info)
                return json
            }

            return null
        }
    }
}
