package de.telranix.pasw.device.core.api.traits;

/**
 * If this trait is inactivated, then the device does not support Deco.
 * If activated, the correlating implementation enables the feature to use Deco.
 * If featureToggle is attached, Deco will be deactivated when the toggle is false even if the trait is active.
 * Its also possible to enable Deco only for webservice, if it should not be used in the Desktop.
 */
public interface ISupportsDeco extends IDeviceTrait {
	/**
	 * Used when the toggle property is unset, so Deco stays off unless the property is set to
	 * true.
	 */
	public static String SUPPORTS_DECO_FT_DEFAULT = "false";

	/**
	 * Desktop is always off. The service follows the toggle, which is re-read on every call.
	 */
	public static ISupportsDeco createWithFeatureToggleServiceOnly(String toggle) {
		return new ISupportsDeco() {
			@Override
			public boolean isActive() {
				return Boolean.parseBoolean(System.getProperty(toggle, SUPPORTS_DECO_FT_DEFAULT));
			}

			@Override
			public boolean isActiveForDesktop() {
				return false;
			}
		};
	}

	/**
	 * Both flags follow the same toggle and are re-read on every call.
	 */
	public static ISupportsDeco createWithFeatureToggle(String toggle) {
		return new ISupportsDeco() {
			@Override
			public boolean isActive() {
				return Boolean.parseBoolean(System.getProperty(toggle, SUPPORTS_DECO_FT_DEFAULT));
			}

			@Override
			public boolean isActiveForDesktop() {
				return Boolean.parseBoolean(System.getProperty(toggle, SUPPORTS_DECO_FT_DEFAULT));
			}
		};
	}

	public static ISupportsDeco create() {
		return new ISupportsDeco() {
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
	 * Always active for the service and never for the desktop.
	 */
	public static ISupportsDeco createServiceOnly() {
		return new ISupportsDeco() {
			@Override
			public boolean isActive() {
				return true;
			}

			@Override
			public boolean isActiveForDesktop() {
				return false;
			}
		};
	}

	public boolean isActive();

	public boolean isActiveForDesktop();
}
