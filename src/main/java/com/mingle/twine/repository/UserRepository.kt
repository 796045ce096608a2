package com.mingle.twine.repository

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mingle.twine.api.TwineRepository
import com.mingle.twine.api.UserSession
import com.mingle.twine.models.AiGeneratedContent
import com.mingle.twine.models.User
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/** The member lists and likes of the daily set of likes, on the app's API; answers come on the main thread. */
class UserRepository {

    private val gson = Gson()

    /** The day's set of members to like: the members the meet feed offers now (its first page). */
    fun getDailySetOfLikeUsers(): Single<ArrayList<User>> {
        return TwineRepository.getInstance().getFeeds(1)
                .map { feedUsers -> feedUsers.mapTo(ArrayList()) { gson.fromJson(gson.toJsonTree(it), User::class.java) } }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /** Likes each of the members in turn; gives the liked ids once all likes went through. */
    fun likeUsers(userIds: List<Int>): Observable<JsonObject> {
        return Observable.fromIterable(userIds)
                .concatMapCompletable { TwineRepository.getInstance().likeUser(it) }
                .andThen(Observable.fromCallable {
                    val liked = JsonArray()
                    userIds.forEach { liked.add(it) }
                    JsonObject().apply { add("liked_user_ids", liked) }
                })
    }

    /** Has the server write about-me suggestions from the keywords; the answer comes on the main thread. */
    fun generateAboutMeSuggestions(userId: Int, keywords: List<String>): Observable<AiGeneratedContent> {
        return TwineRepository.getInstance().generateAboutMeSuggestions(userId, keywords)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /** Has the server write icebreakers from the keywords; the answer comes on the main thread. */
    fun generateIcebreakers(userId: Int, keywords: List<String>): Observable<AiGeneratedContent> {
        return TwineRepository.getInstance().generateIcebreakers(userId, keywords)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /** Deletes one written suggestion on the server; completes on the main thread. */
    fun deleteSuggestion(suggestionId: Int): Completable {
        return TwineRepository.getInstance().deleteAiSuggestion(suggestionId)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /** An editable copy of the signed-in member (null when nobody is signed in). */
    fun getUser(): User? {
        val user = UserSession.getInstance().currentUser ?: return null
        return gson.fromJson(gson.toJson(user), User::class.java)
    }

    /** The same editable copy under the name the profile sections use. */
    fun getCurrentUser(): User? = getUser()
}
