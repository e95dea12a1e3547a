package de.telranix.pasw.device.core.api.marker;

/**
 * Device neither on real device nor on TCP stack level
 */
@Deprecated(since = "9.1.80")
public interface IFictionalDevice extends IDeviceTrait {

	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static IFictionalDevice createNew() {
		return new IFictionalDevice() {
		};
	}

}
