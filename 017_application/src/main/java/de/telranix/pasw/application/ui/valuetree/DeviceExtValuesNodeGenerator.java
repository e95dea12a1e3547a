/*
 * Device node generator with bar graph and waveform nodes enabled.
 */
package de.telranix.pasw.application.ui.valuetree;

public class DeviceExtValuesNodeGenerator extends DeviceNodeGenerator {


	public DeviceExtValuesNodeGenerator() {
		super();
		m_ExtendedValuesAllowed = true;
	}


}
