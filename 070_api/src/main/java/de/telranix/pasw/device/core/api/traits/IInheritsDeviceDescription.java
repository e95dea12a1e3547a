/*
 * Trait with an activity check. createNew is always active, while the toggle variant re-reads the
 * named system property each call; unset means false.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Trait
 */
public interface IInheritsDeviceDescription extends IDeviceTrait {
	public static IInheritsDeviceDescription createNew() {
		return () -> true;
	}

	public static IInheritsDeviceDescription createWithFeatureToggle(String toggle) {
		return () -> Boolean.parseBoolean(System.getProperty(toggle));
	}

	public boolean isActive();
}
