/*
 * Hands out one shared proxy configuration for inherited integer properties and one for inherited
 * color properties, each built once when the class initializes.
 */
package de.telranix.pasw.baseui.property.support.proxy;

import de.telranix.pasw.baseui.property.support.proxy.impl.InheritedColorEditorConfig;
import de.telranix.pasw.baseui.property.support.proxy.impl.InheritedIntegerEditorConfig;

public class ProxyModificationConfigFactory {
	private static final IProxyModificationConfig INHERITED_INTEGER_CONFIG = new InheritedIntegerEditorConfig();
	private static final IProxyModificationConfig INHERITED_COLOR_CONFIG = new InheritedColorEditorConfig();

	public static IProxyModificationConfig getInheritedColorConfig() {
		return INHERITED_COLOR_CONFIG;
	}

	/**
	 * Editors wrapped by this config drop setAsText text that is not a plain, optionally signed
	 * integer, and show a localized label in place of "null".
	 */
	public static IProxyModificationConfig getInheritedIntConfig() {
		return INHERITED_INTEGER_CONFIG;
	}
}
