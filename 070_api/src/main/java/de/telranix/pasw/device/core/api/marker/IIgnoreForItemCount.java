package de.telranix.pasw.device.core.api.marker;

/**
 * Items from devices marked with this trait are not considered in the total number of items.
 */
@Deprecated(since = "9.1.80")
public interface IIgnoreForItemCount extends IDeviceTrait {

	/**
	 * Returns a new empty instance per call; only the type carries meaning.
	 */
	static IIgnoreForItemCount createNew() {
		return new IIgnoreForItemCount() {};
	}
}
