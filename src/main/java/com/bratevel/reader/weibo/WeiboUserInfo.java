package com.bratevel.reader.weibo;

import java.io.Serializable;

/**
 * 用户身份信息
 */
public final class WeiboUserInfo implements Serializable {

	/** 授权的access_token */
	private String accessToken;
	/** access_token的有效期 */
	private int expiresIn;
	/** 该用户的UID */
	private String uid;
	/** 用户的昵称 */
	private String screenName;
	/** 刷新用的token */
	private String refreshToken;
	/** 该用户是否已验证 */
	private boolean verified;

	/**
	 * Being Serializable, both tokens are written out along with the other fields.
	 */
	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final int getExpiresIn() {
		return expiresIn;
	}

	/**
	 * Stored as given; zero or negative values are not rejected.
	 */
	public final void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getScreenName() {
		return screenName;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final String getRefreshToken() {
		return refreshToken;
	}

	public final boolean isVerified() {
		return verified;
	}

	/**
	 * Once marked, verified stays true for this instance; no method here clears it.
	 */
	public final void markVerified() {
		this.verified = true;
	}
}
