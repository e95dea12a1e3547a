/*
 * Makes the package-private ResourceTool lookup public and returns its text for a key.
 */
package de.telranix.pasw.device.core.api.tools;

public final class ResourceLegacyTool {

	private ResourceLegacyTool() {
	}

	public static String getResource(String key) {
		return ResourceTool.getResource(key);
	}
}
