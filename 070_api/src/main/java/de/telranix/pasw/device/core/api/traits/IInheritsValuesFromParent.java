/*
 * Trait whose isActive is constant true from createNew. The toggle variant re-reads the named
 * system property on every call and treats an unset property as false.
 */
package de.telranix.pasw.device.core.api.traits;

/**
 * Trait or dynamic Interface marker
 */
public interface IInheritsValuesFromParent extends IDeviceTrait {
	public static IInheritsValuesFromParent createNew() {
		return () -> true;
	}

	public static IInheritsValuesFromParent createWithFeatureToggle(String toggle) {
		return () -> Boolean.parseBoolean(System.getProperty(toggle, "false"));
	}

	public boolean isActive();
}
