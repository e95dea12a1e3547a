package de.telranix.pasw.device.core.api.marker;

import de.telranix.pasw.device.core.api.traits.IInheritsValuesFromParent;

/**
 * Marks a device whose values are inherited from its parent device.
 */
@Deprecated(since = "9.1.80")
public interface IInheritValuesFromParent extends IDeviceTrait {

	boolean isActive();

	static IInheritValuesFromParent createNew() {
		return () -> true;
	}

	/**
	 * Active if the system property named <code>toggle</code> is <code>true</code>.
	 *
	 * @param toggle name of the system property
	 */
	static IInheritValuesFromParent createWithFeatureToggle(final String toggle) {
		// The property is read on every call. An unset property defaults to "false", so the marker
		// is inactive.
		return () -> Boolean.parseBoolean(System.getProperty(toggle, "false"));
	}

	/**
	 * Wraps the newer trait as this marker.
	 */
	static IInheritValuesFromParent createWrapped(final IInheritsValuesFromParent newTrait) {
		// The bound method reference delegates every call. A null trait throws
		// NullPointerException here, not later.
		return newTrait::isActive;
	}
}
