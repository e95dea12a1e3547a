package de.telranix.pasw.graph.axis;

import de.telranix.pasw.graph.core.api.axis.IAxisType;

/**
 * Unterstützte IAxis Klassen für verscheidene Achsen.
 */
public enum AxisType implements IAxisType
{
	/**
	 * UI Komponente fuer die Zeit
	 */
	Date(DateAxis.class),
	/**
	 * UI Komponente fuer Double-Werte
	 */
	Double(DoubleAxis.class),
	/**
	 * UI Komponente fuer die frequenz
	 */
	Waveform(FrequencyWaveformAxis.class),
	/**
	 * UI Komponente fuer Integer-Werte
	 */
	Integer(IntegerAxis.class),
	/**
	 * UI Komponente fuer den coPhi
	 */
	CosPhi(CosPhiAxis.class),
	/**
	 * UI Komponente fuer die Taesliche Uebersicht
	 */
	DayOverview(DayOverviewAxis.class);

	/**
	 * Each constant holds the IAxis implementation it stands for, and getAxisClass returns it
	 * unchanged. A new axis type needs its class here.
	 */
	private final Class<? extends IAxis> m_AxisClass;

	AxisType(Class<? extends IAxis> aClass)
	{
		m_AxisClass = aClass;
	}

	@Override
	public Class<? extends IAxis> getAxisClass()
	{
		return m_AxisClass;
	}
}
