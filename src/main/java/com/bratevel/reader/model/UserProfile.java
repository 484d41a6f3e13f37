package com.bratevel.reader.model;

import java.io.Serializable;

/**
 * Serializable with no explicit serial version, and no field is transient. Default serialization
 * therefore writes every field, token and refreshToken included. Changing the field list makes
 * copies serialized earlier unreadable.
 */
public final class UserProfile implements Serializable {
    private String userId;
    private String username;
    private String nickname;
    /**
     * Contact and personal fields are free-form Strings. No format, length or null check happens
     * here.
     */
    private String email;
    private String phone;
    private String avatarUrl;
    private String gender;
    private String birthday;
    private String occupation;
    private String company;
    private String school;
    private String bio;
    private String address;
    private String zipCode;
    private String city;
    private String hobby;
    private String signature;
    /**
     * level and points are text. Numeric use needs parsing and a plan for null.
     */
    private String level;
    private String points;
    private String vipStatus;
    /**
     * Timestamps are stored as given, with no format or time zone assumed.
     */
    private String lastLogin;
    private String deviceId;
    private String registeredAt;
    private String language;
    /**
     * Each token is held in its own field. Setting one never clears or changes the other.
     */
    private String token;
    private String refreshToken;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getEmail() {
        return email;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getAddress() {
        return address;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getCity() {
        return city;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getToken() {
        return token;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setSchool(String school) {
        this.school = school;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public final void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setRegisteredAt(String registeredAt) {
        this.registeredAt = registeredAt;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
