/*
 * Holds an editable copy of the user's feed filter (distance, age range, countries, genders and
 * the ignore-limited-countries flag) and publishes each part through LiveData for a filter screen.
 * loadUser must run first: it puts the cached user, or a blank User, into userLiveData, and every
 * setter then changes that same object in place. After each change, updateFiltersChanged compares
 * it with UserDataManager's current user to set hasFiltersChanged. saveFilters sends the edited
 * user to the repository and reports the outcome on saveResult. EventBus registration in the
 * constructor lets a PowerAccountUpdatedEvent reload the user, and onCleared undoes the
 * registration.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.data.UserDataManager
import com.mingle.twine.data.UserSharedPrefs
import com.mingle.twine.extensions.notifyChanged
import com.mingle.twine.models.Country
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.repository.UserRepository
import com.mingle.twine.utils.LanguageUtil
import com.mingle.twine.utils.SingleLiveEvent
import com.mingle.twine.utils.TwineSessionManager
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.tracking.TrackingUtil
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class FeedFilterViewModel : AndroidViewModel {
    /**
     * Only the two-argument constructor assigns this; loadUser and saveFilters read it, so a model
     * built with the single-argument constructor alone throws on those calls.
     */
    private lateinit var userRepository: UserRepository
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The same Distance instances are handed to every DisplayableDistance, and setDistance flips
     * their selected flags in place.
     */
    private var distances: List<Distance> = emptyList()
    private val userLiveData: MutableLiveData<User?> = MutableLiveData()
    private val distancesLiveData: MutableLiveData<DisplayableDistance> = MutableLiveData()
    private val ageLiveData: MutableLiveData<Age> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val errorEvent: SingleLiveEvent<Throwable> = SingleLiveEvent()
    private val filtersChangedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val countriesTextLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Carries isCountryFilterInvalid; it is recomputed on loadUser and setCountries.
     */
    val countryWarningLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Mirrors the user's isFeedIgnoreLimitedCountries, which is set from loadUser and setIgnore.
     */
    val ignoreLiveData: MutableLiveData<Boolean?> = MutableLiveData()

    val filterUser: LiveData<User?>
        get() = userLiveData

    val displayableDistance: LiveData<DisplayableDistance>
        get() = distancesLiveData

    val ageRange: LiveData<Age>
        get() = ageLiveData

    val isLoading: LiveData<Boolean>
        get() = loadingLiveData

    // Emits null when saving succeeded, the failure otherwise
    val saveResult: LiveData<Throwable>
        get() = errorEvent

    val hasFiltersChanged: LiveData<Boolean>
        get() = filtersChangedLiveData

    val countriesText: LiveData<String>
        get() = countriesTextLiveData

    /**
     * Lookup used by milesToKm before it falls back to dividing by 1.6.
     */
    private val distanceMap: Map<Int, Int> = mapOf(
        50 to 25, 100 to 50, 150 to 100, 400 to 250,
        800 to 500
    )

    /**
     * Both limits are read once, at construction. loadUser clamps the shown ages to them, and
     * isAgeChanged treats them as the value of an unset saved age.
     */
    val maxAgeLimit: Int =
        UserSharedPrefs.getInstance().getMaxAgeLimit(getApplication<Application>())
    val minAgeLimit: Int =
        UserSharedPrefs.getInstance().getMinAgeLimit(getApplication<Application>())

    constructor(application: Application) : super(application)

    /**
     * The isRegistered check avoids registering twice, so onEvent receives
     * PowerAccountUpdatedEvent exactly once per event.
     */
    constructor(
        application: Application,
        userRepository: UserRepository
    ) : this(application) {
        this.userRepository = userRepository

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun loadUser() {
        val localUser = userRepository.cachedUser
        userLiveData.setValue(localUser ?: User())

        val user = userLiveData.value
        if (user != null) {
            val chanSetting = user.channelSetting
            // Each configured distance is marked selected when it equals the user's
            // lookingForDistance. A missing lookingForDistance compares as -1, so nothing is
            // selected. A null or empty list yields no distances.
            val distances = chanSetting
                ?.feedFilterDistancesMyCountry
                ?.takeIf { it.isNotEmpty() }
                ?.map { Distance(it, it == (userLiveData.value?.lookingForDistance ?: -1)) }
                ?: emptyList()
            this@FeedFilterViewModel.distances = distances

            // forceRefresh is true only here; setDistance publishes with false.
            distancesLiveData.value = DisplayableDistance(true, distances)

            val minAge = userLiveData.value?.lookingForMinAge ?: minAgeLimit
            val maxAge = userLiveData.value?.lookingForMaxAge ?: maxAgeLimit
            // Only the published Age is clamped, not the user's fields. For example, stored 16–70
            // with limits 18–60 shows 18–60.
            val realMinAge = max(minAge, minAgeLimit)
            val realMaxAge = min(maxAge, maxAgeLimit)
            ageLiveData.setValue(Age(realMinAge, realMaxAge))

            notifyChanged(countriesTextLiveData)
            countryWarningLiveData.setValue(isCountryFilterInvalid)

            ignoreLiveData.value = userLiveData.value?.isFeedIgnoreLimitedCountries
        }
    }

    /**
     * True when the power account is expired or no user is loaded.
     */
    val isLookingGlobally: Boolean
        get() {
            return userLiveData.value?.isPowerAccountExpired ?: true
        }

    /**
     * True only for a non-null, non-empty limitedCountries list.
     */
    fun hasLimitedCountries(): Boolean {
        val chanSetting =
            userLiveData.value?.channelSetting
        val limitedCounties = chanSetting?.limitedCountries
        return !(limitedCounties == null || limitedCounties.isEmpty())
    }

    fun hasAvailableCountries(): Boolean {
        val chanSetting =
            userLiveData.value?.channelSetting
        val availableCountries =
            chanSetting?.availableCountries
        return !(availableCountries == null || availableCountries.isEmpty())
    }

    /**
     * Values are stored and shown as given, with no clamping to the age limits.
     */
    fun setAgeRange(minAge: Int, maxAge: Int) {
        userLiveData.value?.lookingForMinAge = minAge
        userLiveData.value?.lookingForMaxAge = maxAge
        ageLiveData.value = Age(minAge, maxAge)
        updateFiltersChanged()
    }

    /**
     * The value is stored even if it matches no configured distance; in that case every Distance
     * ends up unselected.
     */
    fun setDistance(selectedDistance: Int) {
        userLiveData.value?.lookingForDistance = selectedDistance

        for (d in distances) {
            d.selected = d.distance == selectedDistance
        }
        distancesLiveData.value = DisplayableDistance(false, distances)

        updateFiltersChanged()
    }

    fun setIgnore(isIgnore: Boolean) {
        userLiveData.value?.isFeedIgnoreLimitedCountries = isIgnore
        ignoreLiveData.value = isIgnore
        updateFiltersChanged()
    }

    /**
     * Countries with a null countryCode are dropped before the codes are stored. The warning is
     * recomputed after the text refresh.
     */
    fun setCountries(lookingForCountries: List<Country>) {
        userLiveData.value?.lookingForCountries =
            lookingForCountries.mapNotNull { it.countryCode }.toCollection(arrayListOf())
        updateFiltersChanged()
        notifyChanged(countriesTextLiveData)
        countryWarningLiveData.setValue(isCountryFilterInvalid)
    }

    /**
     * With no lookingForCountries the filter is valid. With a list and an empty own countryCode it
     * is invalid. When not looking globally, it is valid only if the list is exactly the own code;
     * for example, own "US" with ["US"] is valid and ["US","CA"] is not. When looking globally, it
     * is valid.
     */
    private val isCountryFilterInvalid: Boolean
        get() {
            userLiveData.value?.let { live ->
                if (live.lookingForCountries != null) {
                    if (TextUtils.isEmpty(userLiveData.value?.countryCode)) {
                        return true
                    } else if (!isLookingGlobally) {
                        if (live.lookingForCountries!!.size == 1 && live.lookingForCountries!!.contains(
                                userLiveData.value?.countryCode
                            )
                        ) {
                            return false
                        }
                        return true
                    }
                }
            }
            return false
        }

    /**
     * When the user has no list, a new empty list is returned, and additions to it are not stored
     * on the user.
     */
    val lookingForCountries: ArrayList<String?>
        get() = userLiveData.value?.lookingForCountries ?: ArrayList()

    /**
     * An active power account with chosen countries shows their names in the app language, joined
     * by ", ". Otherwise, without limited countries, it shows the user's own country name. In all
     * other cases it returns an empty string.
     */
    val countriesDisplay: String
        get() {
            val user = userLiveData.value
            if (user != null) {
                val isPowerAccount = !user.isPowerAccountExpired
                val emptyLookingForCountries:Boolean = TwineUtils.isEmptyList(user.lookingForCountries)
                if (isPowerAccount && !emptyLookingForCountries) {
                    val countryCodes = mutableListOf<String>()
                    if (user.lookingForCountries != null) {
                        for (countryCode in user.lookingForCountries!!) {
                            val countryName = Locale("", countryCode)
                                .getDisplayCountry(Locale(LanguageUtil.getLanguageCode(getApplication())))
                            countryCodes.add(countryName)
                        }
                    }
                    return TextUtils.join(", ", countryCodes)
                } else if (!hasLimitedCountries() && !TextUtils.isEmpty(user.countryCode)) {
                    val countryCode = user.countryCode
                    if (countryCode != null) {
                        return Locale("", countryCode).getDisplayCountry(Locale(LanguageUtil.getLanguageCode(getApplication())))
                    }
                }
            }
            return ""
        }

    /**
     * Genders are stored only when the channel setting has availableLookingForGenders, but the
     * changed flag is recomputed either way.
     */
    fun setGenders(selectedLookingForInfo: ArrayList<String>) {
        userLiveData.value?.channelSetting?.availableLookingForGenders?.let {
            userLiveData.value?.lookingForGenders = selectedLookingForInfo
        }

        updateFiltersChanged()
    }

    /**
     * Mapped keys return their entry, so 100 gives 50. Other values divide by 1.6 and truncate, so
     * 80 gives 50 and 30 gives 18.
     */
    fun milesToKm(mile: Int): Int {
        val roundedDistance = distanceMap[mile]
        if (roundedDistance != null) {
            return roundedDistance
        }

        return (mile / 1.6).toInt()
    }

    fun saveFilters() {
        val user: User? = userLiveData.value
        if (user != null) {
            // Computed before the request, and the success callback uses this captured value.
            val hasChangedGenders: Boolean = isGendersChanged()
            val observable = userRepository.updateUser(user)
                .doOnSubscribe { loadingLiveData.setValue(true) }
                .doOnEach { loadingLiveData.setValue(false) }

            disposables.add(observable.subscribe(
                {
                    if (hasChangedGenders) {
                        EventBus.getDefault().post(UpdateLookingForGenderEvent())
                    }

                    EventBus.getDefault().post(FeedUserFilterChanged())
                    TwineSessionManager.getInstance().setFeedFilterChanged(true)

                    // A null value tells observers that the save succeeded.
                    errorEvent.setValue(null)
                }
            ) { throwable -> errorEvent.setValue(throwable) })

            // Tracking runs right after subscribing, without waiting for the save result. The
            // values format as, for example, "25km" and "18-60".
            val lookingForDistance = String.format(Locale.US, "%d%s", user.lookingForDistance, "km")
            val lookingForAge = String.format(
                Locale.US,
                "%d-%d",
                user.lookingForMinAge,
                user.lookingForMaxAge
            )
            TrackingUtil.trackFilters(lookingForDistance, lookingForAge)
        }
    }

    override fun onCleared() {
        // Drops any pending save so its callbacks no longer touch LiveData.
        disposables.clear()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because loadUser uses setValue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent?) {
        loadUser()
        notifyChanged(countriesTextLiveData)
    }

    //region Utilities
    private fun isAgeChanged(): Boolean {
        // Index 0 is the saved user and index 1 the edited one. If either is missing, the list is
        // shorter and the method reports no change.
        val users = listOfNotNull(UserDataManager.getCurrentUser(), userLiveData.value)
        if (users.size != 2 || users.size < 2) {
            return false
        }

        val currentUser = users[0]
        val tempUser = users[1]

        // An unset saved minimum counts as minAgeLimit. For example, saved null and edited 18 with
        // a limit of 18 is no change, while edited 20 is a change.
        if (currentUser.lookingForMinAge == null && tempUser.lookingForMinAge != null) {
            if (tempUser.lookingForMinAge != minAgeLimit) {
                return true
            }
        } else if (currentUser.lookingForMinAge != tempUser.lookingForMinAge) {
            return true
        }

        if (currentUser.lookingForMaxAge == null && tempUser.lookingForMaxAge != null) {
            if (tempUser.lookingForMaxAge != maxAgeLimit) {
                return true
            }
        } else if (currentUser.lookingForMaxAge != tempUser.lookingForMaxAge) {
            return true
        }

        return false
    }

    // Compare location
    private fun isCountriesChanged(): Boolean {
        val users = listOfNotNull(UserDataManager.getCurrentUser(), userLiveData.value)
        if (users.size != 2 || users.size < 2) {
            return false
        }

        val currentUser = users[0]
        val tempUser = users[1]
        return !TwineUtils.isSameList(currentUser.lookingForCountries, tempUser.lookingForCountries)
    }

    private fun isGendersChanged(): Boolean {
        val users = listOfNotNull(UserDataManager.getCurrentUser(), userLiveData.value)
        if (users.size != 2 || users.size < 2) {
            return false
        }

        val currentUser = users[0]
        val tempUser = users[1]
        return !TwineUtils.isSameList(currentUser.lookingForGenders, tempUser.lookingForGenders)
    }

    /**
     * Whether the looking globally setting differs from the saved user's.
     */
    private fun isLookingGloballyChanged(): Boolean {
        val users = listOfNotNull(UserDataManager.getCurrentUser(), userLiveData.value)
        if (users.size != 2 || users.size < 2) {
            return false
        }

        val currentUser = users[0]
        val tempUser = users[1]

        // With no saved value, only an edited true counts as a change.
        if (currentUser.lookingGlobally == null) {
            return tempUser.lookingGlobally != null && tempUser.lookingGlobally!!
        } else if (currentUser.lookingGlobally != tempUser.lookingGlobally) {
            return true
        }

        return false
    }

    private fun isLimitedCountriesChanged(): Boolean {
        val users = listOfNotNull(UserDataManager.getCurrentUser(), userLiveData.value)
        if (users.size != 2 || users.size < 2) {
            return false
        }

        val currentUser = users[0]
        val tempUser = users[1]

        // Compares the ignore-limited-countries flags of the saved and edited users.
        return currentUser.isFeedIgnoreLimitedCountries != tempUser.isFeedIgnoreLimitedCountries
    }

    private fun updateFiltersChanged() {
        // Without a current user the flag keeps its last value.
        val currentUser: User = UserDataManager.getCurrentUser() ?: return
        val changed =
            if (isGendersChanged()) {
                true
            } else if (currentUser.lookingForDistance != userLiveData.value?.lookingForDistance ||
                isAgeChanged() || isLookingGloballyChanged() ||
                isCountriesChanged() || isLimitedCountriesChanged()
            ) {
                true
            } else {
                false
            }

        filtersChangedLiveData.value = changed
    }
    //endregion


    data class DisplayableDistance(val forceRefresh: Boolean, val distances: List<Distance>)

    /**
     * selected is a var because setDistance updates these objects in place.
     */
    data class Distance(val distance: Int, var selected: Boolean)

    data class Age(val minAge: Int, val maxAge: Int)

}
