/*
 * Saves and loads current-monitor settings per channel under the save ID "CurrentMonitor". For
 * each channel it handles each monitor value's level and actions, then hysteresis, response delay,
 * reset delay and the alarm-persist flag. Loading walks the same order and clears each element
 * first, so values absent from the file stay null. Afterwards any alarm-persist flag still null is
 * set to false. The monitor actions are left to the subclass hooks.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Objects;

/**
 * Base implementation for the current monitor configuration
 */
public abstract class BaseCurrentMonitorConfig extends AbstractConfigurationItem implements ICurrentMonitorConfig {

	public String getDisplayName() {
		return Bundle.CurrentMonitorSettings_Title();
	}

	public String getSaveID() {
		return "CurrentMonitor";
	}

	@Override
	public void saveConfig(final IConfigWriter writer) {
		// Writes in the same order loadConfig reads.
		for (Types input : getChannels()) {
			for (IMonitorValue monitorValue : getMonitorValues(input)) {
				writer.saveSingleValueElement(getSaveID(), getMonitorLevel(input, monitorValue));
				saveMonitorActions(writer, input, monitorValue);
			}
			writer.saveSingleValueElement(getSaveID(), getHysteresis(input));
			writer.saveIntegerElement(getSaveID(), getResponseDelay(input));
			writer.saveIntegerElement(getSaveID(), getResetDelay(input));
			writer.saveBooleanElement(getSaveID(), getAlarmPersistActive(input));
		}
	}

	protected abstract void saveMonitorActions(IConfigWriter writer, Types input, IMonitorValue monitorValue);

	@Override
	public void loadConfig(final IConfigReader reader, final List<Message> errList) {
		for (Types input : getChannels()) {
			// Levels and hysteresis of this channel are read with the effective-current value type
			// for the channel.
			ValueType vt = ValueType.valueOf(Values.I_Effective, input);

			for (IMonitorValue monitorValue : getMonitorValues(input)) {
				// The level is cleared just before reading so one missing from the file ends up
				// null rather than keeping its earlier value.
				initElementWithNull(getMonitorLevel(input, monitorValue));
				reader.loadSingleValueElement(getSaveID(), getMonitorLevel(input, monitorValue), vt);
				loadMonitorActions(reader, input, monitorValue);
			}
			// The four channel-wide elements are all cleared before any of them is read.
			initElementWithNull(getHysteresis(input));
			initElementWithNull(getResponseDelay(input));
			initElementWithNull(getResetDelay(input));
			initElementWithNull(getAlarmPersistActive(input));
			reader.loadSingleValueElement(getSaveID(), getHysteresis(input), vt);
			reader.loadIntegerElement(getSaveID(), getResponseDelay(input));
			reader.loadIntegerElement(getSaveID(), getResetDelay(input));
			reader.loadBooleanElement(getSaveID(), getAlarmPersistActive(input));
		}
		// alarm persist values missing after loading default to false
		getChannels().stream()
				  .map(this::getAlarmPersistActive)
				  .filter(Objects::nonNull)
				  .filter(alarmPersistEle -> Objects.isNull(alarmPersistEle.getValue()))
				  .forEach(alarmPersistEle -> alarmPersistEle.setValue(false));
	}

	protected abstract void loadMonitorActions(IConfigReader reader, Types input, IMonitorValue monitorValue);

	/**
	 * Null elements are skipped, so a channel without one of these settings still loads; the later
	 * alarm-persist pass likewise filters out nulls.
	 */
	private <T> void initElementWithNull(final Element<T> ele) {
		if (ele != null) {
			ele.setValue(null);
		}
	}

}
