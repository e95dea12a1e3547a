/*
 * Marker trait; createNew returns a new anonymous implementation with no members.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsDeactivatable extends IDeviceTrait {
	public static IIsDeactivatable createNew() {
		return new IIsDeactivatable() {
		};
	}
}
