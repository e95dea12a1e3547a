package de.telranix.pasw.device.core.api.marker;

@Deprecated(since = "9.1.80")
public interface IInheritsDeviceDescription extends IDeviceTrait {

	boolean isActive();

	static IInheritsDeviceDescription createNew() {
		return new IInheritsDeviceDescription() {
			@Override
			public boolean isActive() {
				return true;
			}
		};
	}

	/**
	 * @param toggle name of the system property that activates the trait
	 */
	static IInheritsDeviceDescription createWithFeatureToggle(final String toggle) {
		return new IInheritsDeviceDescription() {
			@Override
			public boolean isActive() {
				// No default is given, so an unset property returns null. Boolean.parseBoolean
				// treats null as false.
				return Boolean.parseBoolean(System.getProperty(toggle));
			}
		};
	}

	/**
	 * Wraps the newer trait as this marker.
	 */
	static IInheritsDeviceDescription createWrapped(final de.telranix.pasw.device.core.api.traits.IInheritsDeviceDescription newTrait) {
		// The bound method reference delegates every call. A null trait throws
		// NullPointerException when this method runs.
		return newTrait::isActive;
	}
}
