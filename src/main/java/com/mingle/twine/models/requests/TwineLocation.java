/*
 * Location-update request that adds the country code, coordinates, place text, state, zip code and
 * city to Base's device fields. One constructor leaves these empty for the setters to fill, and
 * the other copies them from a ManualLocation.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.mingle.twine.models.ManualLocation;

public class TwineLocation extends Base {
  private String country_code;
  /**
   * Latitude and longitude stay 0.0 until they are set by a setter or copied from a
   * ManualLocation.
   */
  private double latitude;
  private double longitude;
  private String location;
  private String state;
  private String zip_code;
  private String city;

  public TwineLocation(Context context) {
    super(context);
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public double getLatitude() {
    return latitude;
  }

  public String getLocation() {
    return location;
  }

  public double getLongitude() {
    return longitude;
  }

  public String getState() {
    return state;
  }

  public String getZipCode() {
    return zip_code;
  }

  /**
   * Copies every location field except state, which stays null until setState is called.
   * manualLocation must be non-null, because its getters are called directly.
   */
  public TwineLocation(Context context, ManualLocation manualLocation) {
    super(context);
    location = manualLocation.getLocation();
    country_code = manualLocation.getCountryCode();
    latitude = manualLocation.getLatitude();
    longitude = manualLocation.getLongitude();
    zip_code = manualLocation.getZipCode();
    city = manualLocation.getCity();
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountryCode(String countryCode) {
    this.country_code = countryCode;
  }

  public String getCountryCode() {
    return country_code;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setZipCode(String zipCode) {
    this.zip_code = zipCode;
  }

  public String getCity() {
    return city;
  }
}
