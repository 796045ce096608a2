/*
 * Collects the sign-up data sent as a registration request, extending Base with a Context. Gson
 * annotations give the JSON key for each field whose wire name differs from the property name.
 * Callers fill the object through the setters, which mostly store values as given, while setAge
 * and setEmail change what is stored. The flags fixed at true go out with every request, whatever
 * the setters do.
 */
package com.mingle.twine.models.requests

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.mingle.twine.models.UserProfileProperty
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class Register(context: Context) : Base(context) {
    private var city: String? = null
    private var email: String? = null
    private var location: String? = null
    private var name: String? = null
    private var password: String? = null
    private var state: String? = null
    private var timezone: String? = null
    @SerializedName("country_code") private var countryCode: String? = null
    @SerializedName("zip_code") private var zipCode: String? = null
    @SerializedName("id_token") private var idToken: String? = null
    /**
     * Defaults to true, and no setter here changes it.
     */
    @SerializedName("require_email") private var isRequireEmail: Boolean = true
    /**
     * Stays 0 until setAge is called.
     */
    @SerializedName("year_of_birth") private var yearOfBirth: Int = 0
    @SerializedName("gender") private var gender: UserProfileProperty? = null
    @SerializedName("looking_for_genders") private var lookingForGenders: ArrayList<UserProfileProperty>? = null
    /**
     * Both coordinates stay at 0.0 until their setters run.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    @SerializedName("location_faked") private var isLocationFaked: Boolean = false
    /**
     * These vals are fixed at true, so every serialized request always sends them.
     * supportMultiLookingFor below is a var, but no setter here changes it.
     */
    @SerializedName("load_campaign") private val loadSaleEventCampaign: Boolean = true
    @SerializedName("load_my_fans_count") private val loadMyFansCount: Boolean = true
    @SerializedName("load_who_viewed_me_count") private val loadWhoViewedMeCount: Boolean = true
    @SerializedName("support_on_off_unlocked_fans_by_coin") private val supportOnOffUnlockFansByCoin: Boolean = true
    @SerializedName("support_random_sample_photo") private val supportRandomSamplePhoto: Boolean = true
    @SerializedName("support_multi_looking_for") private var supportMultiLookingFor: Boolean = true

    /**
     * Stores a birth year, not the age: the current calendar year minus age, so an age of 30
     * stores the current year minus 30. Month and day are ignored, so the stored year can be one
     * later than the real one.
     */
    fun setAge(age: Int) {
        this.yearOfBirth = Calendar.getInstance().get(Calendar.YEAR) - age
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    /**
     * Lower-cases the email with the root locale before storing it, and null stays
     * null.
     */
    fun setEmail(value: String?) {
        this.email = value?.lowercase(Locale.ROOT)
    }

    fun setGender(gender: UserProfileProperty?) {
        this.gender = gender
    }

    fun setIdToken(idToken: String?) {
        this.idToken = idToken
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLocation(location: String?) {
        this.location = location
    }

    fun setLocationFaked(locationFaked: Boolean) {
        this.isLocationFaked = locationFaked
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun setLookingForGenders(lookingForGenders: ArrayList<UserProfileProperty>?) {
        this.lookingForGenders = lookingForGenders
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setPassword(password: String?) {
        this.password = password
    }

    fun setState(state: String?) {
        this.state = state
    }

    fun setTimezone(timezone: String?) {
        this.timezone = timezone
    }

    fun setZipCode(zipCode: String?) {
        this.zipCode = zipCode
    }

    @SerializedName("fbtoken") private var facebookToken: String? = null
    @SerializedName("fbuser_id") private var facebookId: String? = null
    @SerializedName("phone_number") private var phoneNumber: String? = null

    fun setFacebookToken(facebookToken: String?) {
        this.facebookToken = facebookToken
    }

    fun setFacebookId(facebookId: String?) {
        this.facebookId = facebookId
    }

    fun setPhoneNumber(phoneNumber: String?) {
        this.phoneNumber = phoneNumber
    }

    /** The Google sign-in's id token. */
    fun setGoogleToken(googleToken: String?) {
        this.idToken = googleToken
    }

    /** The gender by its key ("male", "female"). */
    fun setGender(gender: String?) {
        this.gender = gender?.let { UserProfileProperty(it, null) }
    }

    /** The one gender looked for, by its key. */
    fun setSeeking(seeking: String?) {
        this.lookingForGenders = seeking?.let { arrayListOf(UserProfileProperty(it, null)) }
    }

    /** The place name of the location. */
    fun setLocationName(locationName: String?) {
        this.location = locationName
    }
}
