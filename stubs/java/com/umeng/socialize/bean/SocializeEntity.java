/*
 * Stand-in for the Umeng share SDK (result of a post): only the members the app calls. It signs in and
 * "posts" locally, with no network: a post succeeds (code 200) when the platform is signed in or
 * set up and there is text to share, and fails otherwise.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String content;

	public SocializeEntity(String content) {
		this.content = content;
	}
}
