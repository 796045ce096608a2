/*
 * Sign-up request that adds profile, location and credential fields to Base's device fields, each
 * filled through a setter. The email is lowercased as it is stored, and setAge turns an age into a
 * birth year.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

public class Register extends Base {

  private String additional_id;

  /**
   * Latitude and longitude stay 0.0 until their setters are called.
   */
  private double latitude;
  private double longitude;
  private String fbtoken;
  private String fbuser_id;
  private String id_token;
  private String email;
  private String password;

  private String action_token;
  private String category;
  private String career;
  private String company_name;
  private String gender;
  private String looking_for;
  private String name;
  private String phone_number;
  private String title;
  private String location;
  private String zip_code;
  private String country_code;
  /**
   * Only setAge fills this field, and it holds a calendar year rather than an age.
   */
  private int year_of_birth;
  private String state;
  private String city;
  /**
   * Starts true, and no method in this class changes it.
   */
  private boolean require_email = true;

  public Register(Context context) {
    super(context);
  }

  /**
   * Subtracts the age from the current calendar year, taken from the device's default time zone.
   * For example, age 30 in year Y gives Y minus 30; the month and day are not used.
   */
  public void setAge(int age) {
    int year = Calendar.getInstance().get(Calendar.YEAR);
    year_of_birth = year - age;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setEmail(String email) {
    // Lowercases using the root locale. A null email is stored as null.
    if (email != null) email = email.toLowerCase(Locale.ROOT);
    this.email = email;
  }

  public void setFbtoken(String fbtoken) {
    this.fbtoken = fbtoken;
  }

  public void setFbuserId(String fbuserId) {
    this.fbuser_id = fbuserId;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setIdToken(String idToken) {
    this.id_token = idToken;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setLookingFor(String lookingFor) {
    this.looking_for = lookingFor;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phone_number = phoneNumber;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setZipCode(String zipCode) {
    this.zip_code = zipCode;
  }

  public void setCountryCode(String countryCode) {
    this.country_code = countryCode;
  }

  public void setCity(String city) {
    this.city = city;
  }
}
