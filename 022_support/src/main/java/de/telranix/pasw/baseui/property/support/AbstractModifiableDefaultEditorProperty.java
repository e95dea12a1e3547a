package de.telranix.pasw.baseui.property.support;

import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;

import java.beans.PropertyEditor;

/**
 * Optional value property whose default property editor is shown through a proxy, so that its
 * behavior can be modified by an {@link IProxyModificationConfig} (e.g. to show "Inherited" for a
 * <code>null</code> value).
 *
 * @param <T>
 *            Type of the values stored inside this property
 */
public abstract class AbstractModifiableDefaultEditorProperty<T> extends AbstractDefaultIsNullProperty<T> {
	@SuppressWarnings("unchecked")
	public AbstractModifiableDefaultEditorProperty(String name, final Class type, String displayName,
			String shortDescription) {
		super(name, type, displayName, shortDescription);
	}

	/**
	 * @return The configuration used to modify the default property editor of this property.
	 */
	protected abstract IProxyModificationConfig getProxyModificationConfig();

	@Override
	public PropertyEditor getPropertyEditor() {
		final PropertyEditor propertyEditor = super.getPropertyEditor();
		if (propertyEditor == null) {
			return null;
		}
		return getProxyModificationConfig().getProxiedPropertyEditor(propertyEditor);
	}
}
