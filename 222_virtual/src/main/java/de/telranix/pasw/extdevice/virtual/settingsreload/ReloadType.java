/*
 * Tells doAfterReload whether the stored program code changed on this reload.
 */
package de.telranix.pasw.extdevice.virtual.settingsreload;

public enum ReloadType {

	RELOAD_NONE,
	RELOAD_PROGCODE;
}
