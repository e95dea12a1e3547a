package de.telranix.pasw.baseui.property.support;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * Abstract implementation of a "optional" value property, supporting all
 * "default value" functions. Therefore, if the custom property uses this
 * implementation, values can be set to "null".
 *
 * Restoring the default value sets this property to <code>null</code>.
 *
 * @param <T>
 *            Type of the values stored inside this property
 */
public abstract class AbstractDefaultIsNullProperty<T> extends AbstractOptionalValueProperty<T> {
	public AbstractDefaultIsNullProperty(String name, final Class<T> type, String displayName,
			String shortDescription) {
		super(name, type, displayName, shortDescription);
	}

	@Override
	public boolean supportsDefaultValue() {
		// Always true: any value of this property can be reset by clearing it.
		return true;
	}

	@Override
	public boolean isDefaultValue() {
		// Default value is set, when there is no value explicitly set.
		return !getOptionalValue().isPresent();
	}

	@Override
	public void restoreDefaultValue() throws IllegalAccessException, InvocationTargetException {
		// Null is how this property stores its default, matching isDefaultValue, which treats an
		// absent optional value as the default.
		setValue(null);
	}
}
