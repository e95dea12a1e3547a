package de.telranix.pasw.baseui.property.support;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.openide.nodes.PropertySupport;

/**
 * Abstract implementation of a read/write property whose value may be absent. The property reads
 * and writes its value as an {@link Optional}; <code>null</code> stands for an empty value.
 *
 * @param <T>
 *            Type of the values stored inside this property
 */
public abstract class AbstractOptionalValueProperty<T> extends PropertySupport.ReadWrite<T> {
	public AbstractOptionalValueProperty(String name, final Class<T> type, String displayName,
			String shortDescription) {
		super(name, type, displayName, shortDescription);
	}

	/**
	 * @return The current value, or {@link Optional#empty()} if none is set.
	 */
	protected abstract Optional<T> getOptionalValue();

	/**
	 * @param optionalValue
	 *            The value to set, {@link Optional#empty()} to clear it.
	 */
	protected abstract void setOptionalValue(Optional<T> optionalValue);

	@Override
	public T getValue() throws IllegalAccessException, InvocationTargetException {
		return getOptionalValue().orElse(null);
	}

	@Override
	public void setValue(T val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		setOptionalValue(Optional.ofNullable(val));
	}
}
