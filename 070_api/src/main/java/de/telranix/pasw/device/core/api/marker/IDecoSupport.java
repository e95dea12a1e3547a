package de.telranix.pasw.device.core.api.marker;

import de.telranix.pasw.device.core.api.traits.ISupportsDeco;

/**
 * Marks a device as supporting the deco screen.
 * The newer trait has the name {@link ISupportsDeco}
 */
@Deprecated(since = "9.1.80")
public interface IDecoSupport extends IDeviceTrait {
	boolean isActive();

	boolean isActiveForDesktop();

	/**
	 * Functionality for devices that support the deco screen feature.
	 */
	static IDecoSupport create() {
		// Both checks are constantly true, so create, createNew and createNewPreview return
		// equivalent instances.
		return new IDecoSupport() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public boolean isActiveForDesktop() {
				return true;
			}
		};
	}

	/**
	 * Functionality for devices that support the deco screen feature.
	 *
	 * @deprecated use create()
	 */
	@Deprecated
	static IDecoSupport createNew() {
		return new IDecoSupport() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public boolean isActiveForDesktop() {
				return true;
			}
		};
	}

	/**
	 * Functionality for devices that support the deco screen feature.
	 *
	 * @deprecated behaves like {@link #create()}
	 */
	@Deprecated
	static IDecoSupport createNewPreview() {
		return new IDecoSupport() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public boolean isActiveForDesktop() {
				return true;
			}
		};
	}

	/**
	 * Functionality for devices that support the deco screen feature.
	 * Active if the system property named <code>toggle</code> is <code>true</code>; never active for the desktop.
	 *
	 * @param toggle set the toggle name like <code>DECO_DEVICE</code>
	 */
	static IDecoSupport createWithFeatureToggleServiceOnly(final String toggle) {
		// The toggle is only looked up when isActive is called. A null name fails there, because
		// System.getProperty rejects null keys.
		return new IDecoSupport() {
			@Override
			public boolean isActive() {
				// The property is read on every call, so changing it at runtime takes effect. Only
				// "true", in any case, enables it.
				return Boolean.parseBoolean(System.getProperty(toggle, "false"));
			}

			@Override
			public boolean isActiveForDesktop() {
				// Desktop stays off whatever the toggle says.
				return false;
			}
		};
	}

	/**
	 * Functionality for devices that support the deco screen feature.
	 * Active, also for the desktop, if the system property named <code>toggle</code> is <code>true</code>.
	 * For example to enable the <code>DECO_MULTI_DEVICE</code> deco add <code>-DDECO_MULTI_DEVICE=true</code>
	 *
	 * @param toggle set the toggle name like <code>DECO_DEVICE</code>
	 */
	static IDecoSupport createWithFeatureToggle(final String toggle) {
		return new IDecoSupport() {
			@Override
			public boolean isActive() {
				return Boolean.parseBoolean(System.getProperty(toggle, "false"));
			}

			@Override
			public boolean isActiveForDesktop() {
				// Reads the same property as isActive, so both answers always agree.
				return Boolean.parseBoolean(System.getProperty(toggle, "false"));
			}
		};
	}

	/**
	 * Wraps the newer trait as this marker.
	 */
	static IDecoSupport createWrapped(final ISupportsDeco newTrait) {
		// Delegates on every call without caching, so later changes in the wrapped trait show
		// through.
		return new IDecoSupport() {

			@Override
			public boolean isActive() {
				return newTrait.isActive();
			}

			@Override
			public boolean isActiveForDesktop() {
				return newTrait.isActiveForDesktop();
			}
		};
	}

}
