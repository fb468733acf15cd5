/*
 * Turns media paths sent by the server into full URLs on the configured service host.
 */
package com.alsatix.ilexue.config;

public final class MediaUtils {

	/**
	 * Returns the playable URL of a media path: an absolute URL stays as it is, a path on the
	 * service host gets the host in front, e.g. "/Access/Video/1.mp4" gives
	 * "<service_host>/Access/Video/1.mp4".
	 */
	public static String prepare(String url) {
		// A scheme separator after the first character marks an absolute URL. A null url throws
		// here.
		if (url.indexOf("://") > 0) {
			return url;
		}
		return AppConfig.getServiceHost() + (url.startsWith("/") ? "" : "/") + url;
	}
}
