/*
 * Deprecated empty marker trait; createNew returns a fresh anonymous instance on each call.
 */
package de.telranix.pasw.device.core.api.marker;

@Deprecated(since = "9.1.80")
public interface IBaseDevice extends IDeviceTrait {

	static IBaseDevice createNew() {
		return new IBaseDevice() {
		};
	}

}
