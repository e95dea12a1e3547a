/*
 * Marker trait; createNew hands back a new memberless anonymous instance each time.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Interface marker
 */
public interface IIsLeafDevice extends IDeviceTrait {
	public static IIsLeafDevice createNew() {
		return new IIsLeafDevice() {
		};
	}
}
