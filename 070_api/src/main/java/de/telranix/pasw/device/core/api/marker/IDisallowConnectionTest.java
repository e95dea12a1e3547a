/*
 * Deprecated marker trait without methods; createNew returns a new anonymous instance on each
 * call.
 */
package de.telranix.pasw.device.core.api.marker;

@Deprecated(since = "9.1.80")
public interface IDisallowConnectionTest extends IDeviceTrait {

	static IDisallowConnectionTest createNew() {
		return new IDisallowConnectionTest() {
		};
	}

}
