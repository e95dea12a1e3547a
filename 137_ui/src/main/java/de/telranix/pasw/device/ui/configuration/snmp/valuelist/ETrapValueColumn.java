/*
 * Describes each column of the trap value table by its caption, cell class and editability, and
 * pairs it with a getter that reads the cell value from an ISnmpTrapValue and a setter that
 * returns the updated value. The table model maps a column index to a constant through getByIndex
 * and then calls getValue or setValue. Setters never change their input: the limit setter returns
 * the result of cloneWithLimit, and the other setter returns the input as it came.
 */
package de.telranix.pasw.device.ui.configuration.snmp.valuelist;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

public enum ETrapValueColumn {
	COLUMN_VALUETYPE(Bundle.SnmpConfig_ValueTable_Columns_ValueType(), String.class, false, new DisplayStringGetter(),
			new DummySetter()),
	COLUMN_LOWERLIMIT(Bundle.SnmpConfig_ValueTable_Columns_LowerLimit(), Float.class, true,
			new LimitGetter(ISnmpTrapValue.ELimitType.LOWERLIMIT), new LimitSetter(ISnmpTrapValue.ELimitType.LOWERLIMIT)),
	COLUMN_UPPERLIMIT(Bundle.SnmpConfig_ValueTable_Columns_UpperLimit(), Float.class, true,
			new LimitGetter(ISnmpTrapValue.ELimitType.UPPERLIMIT), new LimitSetter(ISnmpTrapValue.ELimitType.UPPERLIMIT)),
	/**
	 * COLUMN_NONE must stay the last constant. getColumnCount and getByIndex both leave out the
	 * final entry by subtracting one from values().length, and this constant is the fallback for
	 * bad indexes.
	 */
	COLUMN_NONE("", Object.class, false, new DummyGetter(), new DummySetter());

	private final String m_Caption;
	private final Class<?> m_ColumnClass;
	private final boolean m_IsEditable;
	private final Function<ISnmpTrapValue, Object> m_ColObjectGetter;
	private final IColValueSetter m_ColObjectSetter;

	private ETrapValueColumn(String caption, Class<?> columnClass, boolean isEditable, Function<ISnmpTrapValue, Object> colObjectGetter,
			IColValueSetter colObjectSetter) {
		m_Caption = caption;
		m_ColumnClass = columnClass;
		m_IsEditable = isEditable;
		m_ColObjectGetter = colObjectGetter;
		m_ColObjectSetter = colObjectSetter;
	}

	public String getCaption() {
		return m_Caption;
	}

	public Class<?> getColumnClass() {
		return m_ColumnClass;
	}

	public boolean isEditable() {
		return m_IsEditable;
	}

	// COLUMN_NONE is not a visible column
	public static int getColumnCount() {
		// Four constants give three visible columns, for indexes 0 to 2.
		return values().length - 1;
	}

	public static ETrapValueColumn getByIndex(int columnIndex) {
		// Any index outside 0 to 2, including -1 and COLUMN_NONE's own ordinal 3, yields
		// COLUMN_NONE instead of throwing. For example, getByIndex(1) returns COLUMN_LOWERLIMIT
		// and getByIndex(5) returns COLUMN_NONE.
		return (columnIndex < 0 || columnIndex >= values().length - 1) ? COLUMN_NONE : values()[columnIndex];
	}

	public Object getValue(ISnmpTrapValue snmpValue) {
		return m_ColObjectGetter.apply(snmpValue);
	}

	public ISnmpTrapValue setValue(ISnmpTrapValue oldValue, Object aValue) {
		return m_ColObjectSetter.setValue(oldValue, aValue);
	}

	private static interface IColValueSetter {
		ISnmpTrapValue setValue(ISnmpTrapValue oldValue, Object aValue);
	}

	private static class DisplayStringGetter implements Function<ISnmpTrapValue, Object> {
		@Override
		public Object apply(ISnmpTrapValue input) {
			return input.getDisplayString();
		}
	}

	private static class DummyGetter implements Function<ISnmpTrapValue, Object> {
		@Override
		public Object apply(ISnmpTrapValue input) {
			// Returns the whole trap value as the cell object.
			return input;
		}
	}

	private static class DummySetter implements IColValueSetter {
		@Override
		public ISnmpTrapValue setValue(ISnmpTrapValue snmpValue, Object aValue) {
			// Read-only columns ignore the edited value and return the original. A caller that
			// stores the result therefore puts back the same row.
			return snmpValue;
		}
	}

	private static class LimitGetter implements Function<ISnmpTrapValue, Object> {

		private final ISnmpTrapValue.ELimitType m_LimitType;

		private LimitGetter(ISnmpTrapValue.ELimitType limitType) {
			m_LimitType = limitType;
		}

		@Override
		public Object apply(ISnmpTrapValue input) {
			return input.getLimit(m_LimitType);
		}
	}

	private static class LimitSetter implements IColValueSetter {
		private final ISnmpTrapValue.ELimitType m_LimitType;

		private LimitSetter(ISnmpTrapValue.ELimitType limitType) {
			m_LimitType = limitType;
		}

		@Override
		public ISnmpTrapValue setValue(ISnmpTrapValue snmpValue, Object aValue) {
			// aValue must be a Number, such as the Float that the limit columns hold. It is
			// narrowed to float before being passed to cloneWithLimit.
			float newLimit = ((Number) aValue).floatValue();
			return snmpValue.cloneWithLimit(m_LimitType, newLimit);
		}
	}
}
