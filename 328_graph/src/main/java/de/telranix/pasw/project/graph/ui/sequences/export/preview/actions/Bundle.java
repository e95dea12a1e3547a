/*
 * Fetches the localized print-preview and scale labels by key from this package's NetBeans message
 * bundle.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.preview.actions;

import org.openide.util.NbBundle;

class Bundle {
	private void Bundle() {}
	static String PrintPreview() {
		return NbBundle.getMessage(Bundle.class,"PrintPreview");
	}
	static String Scale() {
		return NbBundle.getMessage(Bundle.class,"Scale");
	}
}
