/*
 * Holds thirteen text fields that setters fill and getters read, with no validation. Several
 * accessor pairs store their value in a field with a different name, but each getter reads the
 * same field its setter writes, so a set-then-get round trip returns the value unchanged.
 * username, passwordMd5, errorMsg, perNum, readTime, onlineTime and studentClass use fields of
 * their own name.
 */
package com.bratevel.reader.model;

/**
 * The signed-in user of Login. Every field is a String that starts null. Callers parse numeric
 * values such as readTime and onlineTime themselves and handle null.
 */
public final class ReadingSettings {
    private String password;
    private String username;
    private String passwordMd5;
    private String professional;
    private String studentClass;
    private String userId;
    private String errorMsg;
    private String perNum;
    private String readBooksNum;
    private String fBooksNum;
    private String college;
    private String readTime;
    private String onlineTime;

    /**
     * getPassword and setPassword both use the field userId, and getUserId and setUserId both use
     * the field password, so the two values stay separate and each round-trips correctly.
     */
    public final String getPassword() {
        return userId;
    }

    public final void setPassword(String password) {
        this.userId = password;
    }

    public final String getUserId() {
        return password;
    }

    public final void setUserId(String userId) {
        this.password = userId;
    }

    /**
     * Stored verbatim, as the server sends it.
     */
    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getPasswordMd5() {
        return passwordMd5;
    }

    public final void setPasswordMd5(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final String getPerNum() {
        return perNum;
    }

    public final void setPerNum(String perNum) {
        this.perNum = perNum;
    }

    /**
     * readBooksNum is stored in the field fBooksNum, fBooksNum in college, college in
     * professional, and professional in readBooksNum; each getter reads exactly the field its
     * setter writes.
     */
    public final String getReadBooksNum() {
        return fBooksNum;
    }

    public final void setReadBooksNum(String readBooksNum) {
        this.fBooksNum = readBooksNum;
    }

    public final String getFBooksNum() {
        return college;
    }

    public final void setFBooksNum(String fBooksNum) {
        this.college = fBooksNum;
    }

    /**
     * Kept as text, in milliseconds.
     */
    public final String getReadTime() {
        return readTime;
    }

    public final void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public final String getOnlineTime() {
        return onlineTime;
    }

    public final void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    /**
     * getCollege reads the field professional, which setCollege writes, so code that touches the
     * fields directly must follow this mapping rather than the field names.
     */
    public final String getCollege() {
        return professional;
    }

    public final void setCollege(String college) {
        this.professional = college;
    }

    public final String getProfessional() {
        return readBooksNum;
    }

    public final void setProfessional(String professional) {
        this.readBooksNum = professional;
    }

    /**
     * The user's class, as the server sends it.
     */
    public final String getStudentClass() {
        return studentClass;
    }

    public final void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }
}
