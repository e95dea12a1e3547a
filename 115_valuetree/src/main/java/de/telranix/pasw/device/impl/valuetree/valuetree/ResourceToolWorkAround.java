/*
 * Resolves a resource key to display text, checking this package's bundle first.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.device.core.api.tools.ResourceLegacyTool;

import org.openide.util.NbBundle;

public class ResourceToolWorkAround {

	public static String getTranslationResource(String key) {
		if (NbBundle.getBundle(ResourceToolWorkAround.class).keySet().contains(key)) {
			return NbBundle.getMessage(ResourceToolWorkAround.class, key);
		}
		// Keys missing from the local bundle are delegated to ResourceLegacyTool.
		return ResourceLegacyTool.getResource(key);
	}
}
