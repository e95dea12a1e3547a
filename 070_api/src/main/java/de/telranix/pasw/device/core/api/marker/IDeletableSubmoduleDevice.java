/*
 * Deprecated marker with no methods; createNew builds a new anonymous instance each time it is
 * called.
 */
package de.telranix.pasw.device.core.api.marker;

/**
 * Attributes a submodule as deletable
 */
@Deprecated(since = "9.1.80")
public interface IDeletableSubmoduleDevice extends IDeviceTrait {

	static IDeletableSubmoduleDevice createNew() {
		return new IDeletableSubmoduleDevice() {
		};
	}
}
