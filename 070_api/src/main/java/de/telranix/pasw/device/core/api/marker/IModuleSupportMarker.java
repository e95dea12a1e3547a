package de.telranix.pasw.device.core.api.marker;

/**
 * Marks a device as supporting modules.
 */
@Deprecated(since = "9.1.80")
public interface IModuleSupportMarker extends IDeviceTrait {

	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static IModuleSupportMarker createNew() {
		return new IModuleSupportMarker() {
		};
	}

}
