/*
 * Backs a search-filter screen. It loads the current user from userRepository, builds selectable
 * gender and distance lists plus an age range from the user's channel settings, and publishes them
 * through LiveData. Each setter edits the in-memory user, updates the matching LiveData and
 * recomputes whether anything now differs from the user held by UserDataManager. saveChanges sends
 * the edited user through userRepository.updateUser and reports loading, errors and follow-up
 * events. reloadUser has to run before the setters have any effect, and it runs again whenever a
 * UserPowerAccountUpdatedEvent arrives.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.api.AppPreferences
import com.mingle.twine.api.UserSession as UserDataManager
import com.mingle.twine.helpers.EditTextLimiter
import com.mingle.twine.models.Country
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.models.eventbus.UpdateMeetScreen
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent
import com.mingle.twine.actions.UserActions
import com.mingle.twine.utils.AppUtils
import com.mingle.twine.utils.LocaleHelper
import com.mingle.twine.utils.SingleEventLiveData
import com.mingle.twine.utils.UserSessionManager
import com.mingle.twine.utils.analytics.FlurryTracker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SearchPreferencesViewModel : AndroidViewModel {

    private val gendersData = MutableLiveData<DisplayableGender>()
    private val distancesData = MutableLiveData<DisplayableDistance>()
    private val agesData = MutableLiveData<Age>()
    private val loadingData = MutableLiveData<Boolean>()
    /**
     * saveChanges posts null here on success and the throwable on failure, so observers of
     * getErrors see both outcomes.
     */
    private val errorsData = SingleEventLiveData<Throwable>()
    private val hasChangesData = MutableLiveData<Boolean>()
    private val refreshData = MutableLiveData<Void?>()
    private val lookingForRequiredData = MutableLiveData<Boolean>()

    /**
     * The user being edited. Every setter writes into it, and the has*Changed checks compare it
     * against UserDataManager's currentUser. It stays null until reloadUser runs.
     */
    private var user: User? = null
    private var genderItems: List<Gender> = emptyList()
    private var distanceItems: List<Distance> = emptyList()
    private val disposables = CompositeDisposable()
    /**
     * getAgeForDistance uses this lookup only for the listed distances. For example, 150 gives
     * 100, while an unlisted distance falls back to the divide rule.
     */
    private val distanceToAgeMap = mapOf<Int, Int>(
        50 to 25,
        100 to 50,
        150 to 100,
        400 to 250,
        800 to 500
    )
    /**
     * Read once from AppPreferences when the view model is built. These limits are the defaults
     * for a missing age range and the baseline when a stored age bound is null.
     */
    val minAgeLimit = AppPreferences.getMinAge(getApplication())
    val maxAgeLimit = AppPreferences.getMaxAge(getApplication())

    private lateinit var userRepository: UserActions

    /**
     * Only this constructor assigns userRepository and registers with EventBus; onCleared later
     * unregisters.
     */
    constructor(application: Application, userRepository: UserActions) : this(application) {
        this.userRepository = userRepository
        EventBus.getDefault().register(this)
    }

    constructor(application: Application) : super(application)

    fun getAges(): LiveData<Age> {
        return agesData
    }

    fun getHasChanges(): LiveData<Boolean> {
        return hasChangesData
    }

    fun getDistances(): LiveData<DisplayableDistance> {
        return distancesData
    }

    fun getErrors(): LiveData<Throwable> {
        return errorsData
    }

    fun getGenders(): LiveData<DisplayableGender> {
        return gendersData
    }

    fun getLoading(): LiveData<Boolean> {
        return loadingData
    }

    fun getRefresh(): LiveData<Void?> {
        return refreshData
    }

    /**
     * True when there is no user or the power account has expired. isLookingForInvalid uses it to
     * decide whether the country list must match the user's own country.
     */
    val isSearchingAll: Boolean
        get() = user?.isPowerAccountExpired ?: true

    /**
     * Falls back to a new empty list, so callers never get null, even before reloadUser runs.
     */
    val lookingForCountries: ArrayList<String>
        get() = user?.looking_for_countries ?: ArrayList()

    /**
     * Lists the looking-for countries, or the user's own country when the power account
     * is expired or no looking-for countries are set.
     */
    val lookingForText: String
        get() {
            if (user != null) {
                if (!user!!.isPowerAccountExpired && !AppUtils.isEmptyCollection(user!!.looking_for_countries)) {
                    val lookingForCountries = ArrayList<String>()

                    for (countryCode in user!!.looking_for_countries!!) {
                        // Each code is rendered as a country name in the language reported by
                        // LocaleHelper, not in the device locale.
                        val countryName = Locale("", countryCode).getDisplayCountry(Locale(LocaleHelper.getLanguageCode(getApplication())))
                        lookingForCountries.add(countryName)
                    }

                    return TextUtils.join(", ", lookingForCountries)
                } else if (!TextUtils.isEmpty(user!!.country_code)) {
                    return Locale("", user!!.country_code).getDisplayCountry(Locale(LocaleHelper.getLanguageCode(getApplication())))
                }
            }
            // Reached when there is no user. It is also reached when the country list is unusable
            // and country_code is blank.
            return ""
        }

    /**
     * Runs on the main thread so that reloadUser and triggerRefresh can set LiveData values
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserPowerAccountUpdatedEvent) {
        // will reload the user instance and recreate all the lists
        reloadUser()
        EditTextLimiter.triggerRefresh(refreshData)
    }

    /**
     * True only when availableCountries is non-null and has at least one entry.
     */
    fun hasChannelSettings(): Boolean {
        return user?.channelSettings?.availableCountries?.isNotEmpty() == true
    }

    fun reloadUser() {
        // Rebuilds everything from the repository's current user, which replaces any unsaved edits
        // made through the setters.
        user = userRepository.getCurrentUserCopy()
        if (user != null) {
            val availableLookingFor = user?.channelSettings?.availableLookingFor

            // The elvis binds before the comparison, so this reads (size ?: 0) < 2. With zero or
            // one option, or a null list, the gender list is empty because there is nothing to
            // choose.
            val displayableGenders = if (availableLookingFor?.size ?: 0 < 2) {
                emptyList()
            } else {
                val genders = ArrayList<Gender>()

                if (availableLookingFor != null) {
                    for (availableGender in availableLookingFor) {
                        // Case is ignored here, so a stored lookingFor that differs only in case
                        // still marks its option as selected. setGender compares exactly.
                        val isSelected = availableGender.equals(user?.lookingFor, ignoreCase = true)
                        val displayGender = AppUtils.getGenderLookingForCode(availableGender)
                        val gender = Gender(availableGender, displayGender, isSelected)
                        genders.add(gender)
                    }
                }
                genders
            }

            genderItems = displayableGenders
            // forceRefresh is true for lists built during a reload and false for lists reposted
            // after a user selection.
            gendersData.value = DisplayableGender(forceRefresh = true, genders = genderItems)

            val feedFilterDistances = user?.channelSettings?.feedFilterDistancesMyCountry
            val displayableDistances = if (feedFilterDistances.isNullOrEmpty()) {
                emptyList()
            } else {
                val distances = ArrayList<Distance>()
                // Uses -1 when the user has no distance, so no entry is selected unless the
                // settings themselves contain -1.
                val filterDistance = user?.lookingForDistance ?: -1

                // Loop through all available settings raw distances
                for (distance in feedFilterDistances) {
                    val isSelected = distance == filterDistance
                    val displayDistance = Distance(distance, isSelected)
                    distances.add(displayDistance)
                }
                distances
            }

            distanceItems = displayableDistances
            distancesData.value = DisplayableDistance(true, distanceItems)

            // set the current age from min to max
            val minAge = user?.lookingForMinAge ?: minAgeLimit
            val maxAge = user?.lookingForMaxAge ?: maxAgeLimit
            val age = Age(minAge, maxAge)
            agesData.value = age

            EditTextLimiter.triggerRefresh(refreshData)

            // Recomputed after each reload because the power account state and the country list
            // may have changed.
            lookingForRequiredData.value = isLookingForInvalid
        }
    }

    private val isLookingForInvalid: Boolean
        get() {
            if (user != null && user?.looking_for_countries != null) {
                // True when country_code is empty, or when the search is not global and the list
                // is anything other than exactly the user's own country. For example, with an
                // active power account and country_code "US", the list ["US","CA"] gives true and
                // ["US"] gives false. A null list always gives false.
                return TextUtils.isEmpty(user?.country_code) || (!isSearchingAll && (user!!.looking_for_countries!!.size != 1 || !user!!.looking_for_countries!!.contains(user?.country_code)))
            }
            return false
        }

    private val hasAgeRangeChanged: Boolean
        get() {
            val storedUser = UserDataManager.getInstance().currentUser
            val updatedUser = user
            if (storedUser == null || updatedUser == null) {
                return false
            }

            // A null stored bound is treated as the limit. With minAgeLimit 18, an edited min of
            // 18 counts as unchanged while 20 counts as changed.
            var hasChanged = if (storedUser.lookingForMinAge == null) {
                updatedUser.lookingForMinAge != null && updatedUser.lookingForMinAge != minAgeLimit
            } else {
                storedUser.lookingForMinAge != updatedUser.lookingForMinAge
            }

            if (hasChanged) {
                return true
            }

            hasChanged = if (storedUser.lookingForMaxAge == null) {
                updatedUser.lookingForMaxAge != null && updatedUser.lookingForMaxAge != maxAgeLimit
            } else {
                storedUser.lookingForMaxAge != updatedUser.lookingForMaxAge
            }

            return hasChanged
        }

    private val hasLookingForCountriesChanged: Boolean
        get() {
            val storedUser = UserDataManager.getInstance().currentUser
            val updatedUser = user
            if (storedUser == null || updatedUser == null) {
                return false
            }
            return !AppUtils.isSameSortedList(storedUser.looking_for_countries, updatedUser.looking_for_countries)
        }

    private val hasGenderChanged: Boolean
        get() {
            val storedUser = UserDataManager.getInstance().currentUser
            val updatedUser = user
            if (storedUser == null || updatedUser == null) {
                return false
            }
            return storedUser.lookingFor != updatedUser.lookingFor
        }

    private val hasVisibilityChanged: Boolean
        get() {
            val storedUser = UserDataManager.getInstance().currentUser
            val updatedUser = user
            if (storedUser == null || updatedUser == null) {
                return false
            }

            // A null stored lookingGlobally counts as false, so only an edited value of true
            // reports a change.
            return if (storedUser.lookingGlobally == null) {
                updatedUser.lookingGlobally != null && updatedUser.lookingGlobally != false
            } else {
                storedUser.lookingGlobally != updatedUser.lookingGlobally
            }
        }

    /**
     * Publishes nothing when UserDataManager has no current user, which leaves the previous
     * hasChanges value in place.
     */
    private fun updateHasChanges() {
        val storedUser = UserDataManager.getInstance().currentUser
        if (storedUser != null) {
            val rawDistance = storedUser.lookingForDistance
            val currentDistance = user?.lookingForDistance

            // Distances are compared directly as nullable Ints, so null versus a set value counts
            // as a change.
            val hasChanges = hasGenderChanged ||
                    rawDistance != currentDistance ||
                    hasAgeRangeChanged ||
                    hasVisibilityChanged ||
                    hasLookingForCountriesChanged

            hasChangesData.value = hasChanges
        }
    }

    fun saveChanges() {
        val userToUpdate = user

        if (userToUpdate == null) {
            return
        }

        // Taken before the request starts, so the decision to post UpdateLookingForGenderEvent
        // reflects the comparison at save time.
        val lookingForChanged = hasGenderChanged

        disposables.add(userRepository.updateUser(userToUpdate)
            .doOnSubscribe(Consumer { subscription -> loadingData.value = true })
            .doOnEach { loadingData.value = false }
            .subscribe(Consumer { user ->
                if (lookingForChanged) {
                    EventBus.getDefault().post(UpdateLookingForGenderEvent())
                }

                // On success the meet screen is told to update and feed users are reloaded. A
                // failure only sets errorsData.
                EventBus.getDefault().post(UpdateMeetScreen())
                UserSessionManager.getInstance().loadFeedUsers()
                errorsData.value = null
            }, Consumer { throwable -> errorsData.value = throwable }))

        // Logged right after subscribing, without waiting for the result. For example, distance
        // 100 and ages 20 to 35 give "100km" and "20-35".
        val filterDistance = String.format(Locale.US, "%d%s", userToUpdate.lookingForDistance, "km")
        val lookingForAge = String.format(Locale.US, "%d-%d", userToUpdate.lookingForMinAge, userToUpdate.lookingForMaxAge)
        FlurryTracker.logUpdateFilter(filterDistance, lookingForAge)
    }

    override fun onCleared() {
        // Clearing disposes an in-flight updateUser, so its callbacks no longer touch this view
        // model's LiveData.
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    fun setGender(selectedGender: String) {
        if (user != null) {
            val channelSettings = user?.channelSettings

            // Nothing changes unless the channel settings offer gender options, yet
            // updateHasChanges still runs.
            if (channelSettings != null && channelSettings.availableLookingFor != null) {
                user?.lookingFor = selectedGender

                for (item in genderItems) {
                    // The selection flags are changed on the shared Gender items and the same list
                    // is reposted, so observers receive the same objects with new flags.
                    item.selected = item.gender.equals(selectedGender)
                }

                gendersData.value = DisplayableGender(forceRefresh = false, genders = genderItems)
            }
        }

        updateHasChanges()
    }

    fun setDistance(rawDistance: Int) {
        // With no user, only the list selection and LiveData change; the distance itself is not
        // stored anywhere.
        user?.lookingForDistance = rawDistance

        for (item in distanceItems) {
            item.selected = item.distance == rawDistance
        }

        distancesData.value = DisplayableDistance(forceRefresh = false, distances = distanceItems)
        updateHasChanges()
    }

    fun setAgeRange(minAgeLooking: Int, maxAgeLooking: Int) {
        user?.lookingForMinAge = minAgeLooking
        user?.lookingForMaxAge = maxAgeLooking

        val newAge = Age(minAgeLooking, maxAgeLooking)
        agesData.value = newAge

        updateHasChanges()
    }

    fun setLookingForCountries(lookingForCountries: List<Country>) {
        if (user != null) {
            // Only the codes are kept, and a new ArrayList replaces the user's list rather than
            // changing it in place.
            val countryCodes = lookingForCountries.map { it.countryCode }
            user?.looking_for_countries = ArrayList(countryCodes)
        }
        updateHasChanges()

        EditTextLimiter.triggerRefresh(refreshData)
        // Revalidated because the country list is one of the inputs to isLookingForInvalid.
        lookingForRequiredData.value = isLookingForInvalid
    }

    fun getLookingForRequired(): MutableLiveData<Boolean> {
        return lookingForRequiredData
    }

    /**
     * Returns the predefined value for the given distance, or the distance divided by 1.6
     * when there is none.
     */
    fun getAgeForDistance(distance: Int): Int {
        // The conversion to Int truncates, so 200 gives 125 and 90 gives 56, since 90/1.6 is
        // 56.25.
        return distanceToAgeMap[distance] ?: (distance / 1.6).toInt()
    }

    data class DisplayableGender(val forceRefresh: Boolean, val genders: List<Gender>)

    data class DisplayableDistance(val forceRefresh: Boolean, val distances: List<Distance>)

    data class Age(val minAge: Int, val maxAge: Int)

    /**
     * selected is a var so setGender can flip it in place. Equality includes it, so two items with
     * the same gender differ once their flags differ.
     */
    data class Gender(val gender: String, val displayGenderResId: Int, var selected: Boolean)

    /**
     * selected is mutable so setDistance can update it in place on the shared items before the
     * list is reposted.
     */
    data class Distance(val distance: Int, var selected: Boolean)

}
