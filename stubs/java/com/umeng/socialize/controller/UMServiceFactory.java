/*
 * Stand-in for the Umeng share SDK (service factory): only the members the app calls. It signs in and
 * "posts" locally, with no network: a post succeeds (code 200) when the platform is signed in or
 * set up and there is text to share, and fails otherwise.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
