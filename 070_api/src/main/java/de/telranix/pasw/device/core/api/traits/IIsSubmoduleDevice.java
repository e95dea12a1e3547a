/*
 * Marker trait whose createNew returns a newly made empty anonymous implementation.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsSubmoduleDevice extends IDeviceTrait {
	public static IIsSubmoduleDevice createNew() {
		return new IIsSubmoduleDevice() {
		};
	}
}
