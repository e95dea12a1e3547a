package de.telranix.pasw.baseui.property.support.proxy;

import java.beans.PropertyEditor;

/**
 * A single config can wrap many editors. The factory shares one instance of each kind across all
 * of them.
 */
public interface IProxyModificationConfig {
	/**
	 * Returns the passed proxied property editor, which may have modified
	 * methods, depending on the configuration. This way, the property editor
	 * shown in the parameter sheet may have another behavior than the property
	 * editor actually used by the underlying property.
	 *
	 * E.g., the inherited integer editor disallows typing in manual values
	 * except integers.
	 *
	 * @param propertyEditor
	 * Property editor to be proxied
	 * @return Proxied property editor
	 */
	PropertyEditor getProxiedPropertyEditor(PropertyEditor propertyEditor);
}
