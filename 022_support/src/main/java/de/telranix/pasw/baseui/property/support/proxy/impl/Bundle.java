/*
 * Reads from this package's resource bundle the localized labels that mark inherited color and
 * integer values, with one accessor per key.
 */
package de.telranix.pasw.baseui.property.support.proxy.impl;

import org.openide.util.NbBundle;

class Bundle {
	static String propertySupport_color_inherited() {
		return NbBundle.getMessage(Bundle.class, "propertySupport.color.inherited");
	}

	static String propertySupport_integer_inherited() {
		return NbBundle.getMessage(Bundle.class, "propertySupport.integer.inherited");
	}

	private Bundle() {
	}
}
