/*
 * Persists a peak-demand time base and an optional value type in the section "Device_PeakDemand".
 * Both elements come from getTimeBase and getValueType, which this class calls but does not
 * create. The time base always goes through the enum support and is read back as TimeBaseValues.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IPeakDemandConfig;
import de.telranix.pasw.device.configuration.TimeBaseValues;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public abstract class BasePeakDemandConfig extends AbstractConfigurationItem implements IPeakDemandConfig {

	@Override
	public String getDisplayName() {
		return Bundle.PeakDemand_Title();
	}

	private String getSaveID() {
		return "Device_PeakDemand";
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveEnumElement(getSaveID(), getTimeBase());
		Element<ValueType> vtypeEle = getValueType();
		// A null value-type element is skipped on save and on load, so items without one still
		// persist their time base.
		if (vtypeEle != null) {
			ValueType vtype = vtypeEle.getValue();
			writer.saveVtype(getSaveID(), vtypeEle.getName(), vtype);
		}
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadEnumElement(getSaveID(), getTimeBase(), TimeBaseValues.class);
		Element<ValueType> vtypeEle = getValueType();
		if (vtypeEle != null) {
			ValueType vtype = reader.loadVtype(getSaveID(), vtypeEle.getName());
			vtypeEle.setValue(vtype);
		}
	}
}
