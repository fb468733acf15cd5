/*
 * Binder that carries a reference to the OfflineService instance it was created for.
 */
package com.alsatix.ilexue.service;

import android.os.Binder;

public final class OfflineServiceBinder extends Binder {
	final OfflineService service;

	public OfflineServiceBinder(OfflineService offlineService) {
		this.service = offlineService;
	}
}
