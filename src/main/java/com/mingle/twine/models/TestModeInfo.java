/*
 * Gson fills each field from the JSON key named on it; the class holds no logic beyond its
 * getters.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Test-mode details the server attaches to a feed user, kept as they came (one JSON column). */
public class TestModeInfo implements Serializable {

    @SerializedName("ab_test_group")
    private String abTestGroup;
    @SerializedName("net_source")
    private String netSource;
    /**
     * register_at stays as the server's text; nothing here parses it as a time.
     */
    @SerializedName("register_at")
    private String registerAt;
    @SerializedName("platform")
    private String platform;
    @SerializedName("email_or_phone")
    private String emailOrPhone;
    @SerializedName("pa")
    private String pa;
    /**
     * Boxed types keep a missing coins_left, verified or meet_page_score apart from a real zero or
     * false: each stays null when the key is absent.
     */
    @SerializedName("coins_left")
    private Integer coinsLeft;
    @SerializedName("location")
    private String location;
    @SerializedName("verified")
    private Boolean verified;
    @SerializedName("meet_page_score")
    private Double meetPageScore;

    /**
     * None of the getters convert or default a value, so a missing key comes back as null.
     */
    public String getAbTestGroup() {
        return abTestGroup;
    }

    public String getNetSource() {
        return netSource;
    }

    public String getRegisterAt() {
        return registerAt;
    }

    public String getPlatform() {
        return platform;
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public String getPa() {
        return pa;
    }

    public Integer getCoinsLeft() {
        return coinsLeft;
    }

    public String getLocation() {
        return location;
    }

    public Boolean getVerified() {
        return verified;
    }

    public Double getMeetPageScore() {
        return meetPageScore;
    }
}
