/*
 * Lists the kinds of work a WorkItem can carry in type().
 */
package de.telranix.pasw.gema.impl.app.model.work;

public enum WorkType {
	
	GET_SLOTS,
	GET_INSTALLED_APPS,
	
	GET_AVAILABLE_APPS,
	
	GET_DEVICE_INFO,
	CHECK_DEVICE_STATE,
	EXECUTE_MODE,
	DELETE_APP_FROM_DEVICE;
}
