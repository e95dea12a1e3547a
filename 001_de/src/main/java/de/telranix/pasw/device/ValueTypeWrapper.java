package de.telranix.pasw.device;

/**
 * Wraps either a ValueType or, when there is none, a placeholder message returned by toString.
 */
public class ValueTypeWrapper
{
	private final ValueType m_ValueType;
	private final String m_EmptyMessage;

	/**
	 * Creates a new wrapper object.
	 *
	 * @param emptyMsg
	 *            if {@link ValueType} is null this string is used on toString.
	 */
	public ValueTypeWrapper(final String emptyMsg) {
		// Only toString uses the message. getValueType returns null for this wrapper.
		m_ValueType = null;
		m_EmptyMessage = emptyMsg;
	}

	/**
	 * Creates a new wrapper object.
	 *
	 * @param valueType
	 *            the value type to wrap.
	 */
	public ValueTypeWrapper(final ValueType valueType) {
		m_ValueType = valueType;
		m_EmptyMessage = null;
	}

	/**
	 * Retrieve the wrapped value type.
	 *
	 * @return the wrapped value type or <code>null</code>
	 */
	public ValueType getValueType() {
		return m_ValueType;
	}

	/**
	 * Retrieve a string representation of the wrapped object. For null objects the
	 * empty message will be returned.
	 *
	 * @return the value type name or the empty message.
	 * @see #getValueType()
	 * @see ValueType#getName()
	 */
	@Override
	public String toString() {
		return getValueType() == null ? m_EmptyMessage : m_ValueType.getName();
	}

	/**
	 * {@inheritDoc} NULL ValueTypes will be transformed to VT(Unknown,
	 * AlarmOutput)!<br>
	 * The register number of the wrapped ValueTypes will be compared.
	 *
	 * @param o
	 *            the object to compare to
	 * @return true if equal
	 * @see de.telranix.pasw.device.ValueType#getRegisterNumber()
	 */
	@Override
	public boolean equals(final Object o) {
		if(o == this) {
			return true;
		}
		if(!(o instanceof ValueTypeWrapper)) {
			return false;
		}
		final ValueTypeWrapper other = (ValueTypeWrapper) o;
		// A missing value type compares as (Unknown, AlarmOutput), so an empty wrapper equals one
		// holding that combination. Only register numbers are compared, so names of UserDefined or
		// GlobalValue entries do not matter here.
		return (transformNullType(getValueType()).getRegisterNumber() == transformNullType(other.getValueType())
		      .getRegisterNumber());
	}

	/**
	 * Returns the given type or the value type (Unknown, AlarmOutput) in case of null.
	 *
	 * @param valueType
	 *            the value type to check
	 * @return the given type or the replacement for null
	 */
	private ValueType transformNullType(final ValueType valueType) {
		return valueType == null ? ValueType.valueOf(Values.Unknown, Types.AlarmOutput) : valueType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		// A wrapper without a value type hashes like one holding (Unknown, AlarmOutput).
		hash = 37 * hash + transformNullType(getValueType()).getRegisterNumber();
		return hash;
	}
}
