/*
 * Base for a set of bars that share one value type, with each subclass supplying the bars through
 * getValueList.
 */
package de.telranix.pasw.application.values;

import de.telranix.pasw.device.ValueType;

import java.util.List;

public abstract class AbstractBarGraphValueList {
	@SuppressWarnings("compatibility:2085774078599431404")
	private final ValueType m_ValueType;

	public AbstractBarGraphValueList(ValueType valueType) {
		m_ValueType = valueType;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	/**
	 * Subclasses return their own typed list, so callers that only draw bars can treat live and
	 * stored lists the same way.
	 */
	public abstract List<? extends AbstractBarGraphValue> getValueList();
}
