/*
 * Holds the current monitoring settings for each current input of the given device type: four
 * monitor levels, hysteresis, response delay, reset delay and an alarm-persist flag. The
 * constructor creates one named Element per setting and channel. It registers each Element with
 * the base class and indexes it in a map keyed by channel. It also attaches one shared per-channel
 * listener that re-validates that channel whenever any of its values change. Getters read from
 * these maps and setDefaults fills in default values. Loading and saving are delegated to
 * CurrentMonitorLoader and CurrentMonitorSaver, which receive this object and the fixed monitor
 * value set.
 */
package de.telranix.pasw.device.umg20cmct6.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ICurrentMonitorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseCurrentMonitorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor.EMonitorValue;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorDeclarations;
import de.telranix.pasw.device.umg20cm.configuration.currentmonitor.CurrentMonitorValidator;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.umg20cmct6.configuration.currentmonitor.CurrentMonitorLoader;
import de.telranix.pasw.device.umg20cmct6.configuration.currentmonitor.CurrentMonitorSaver;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of the ICurrentMonitorConfig-Interface for the UMG 20CM-CT6.
 * Monitor actions are not supported.
 */
public class CurrentMonitorConfig extends BaseCurrentMonitorConfig implements IConfigModbus, IConfigUMG20CM {

	/**
	 * A single validator instance shared by every config and by every channel's validation.
	 */
	private static final CurrentMonitorValidator VALIDATOR = new CurrentMonitorValidator();
	private static final Set<IMonitorValue> MONITORVALUES;
	static {
		// EnumSet keeps the values in enum declaration order, and the unmodifiable wrapper is
		// handed straight to callers by getMonitorValues, so they cannot change it.
		Set<EMonitorValue> monitorValues = EnumSet.noneOf(EMonitorValue.class);
		monitorValues.add(EMonitorValue.OVER_CURRENT_FAULT);
		monitorValues.add(EMonitorValue.OVER_CURRENT_WARNING);
		monitorValues.add(EMonitorValue.UNDER_CURRENT_WARNING);
		monitorValues.add(EMonitorValue.UNDER_CURRENT_FAULT);
		MONITORVALUES = Collections.unmodifiableSet(monitorValues);
	}

	private final IDeviceType m_DeviceType;
	private final Set<Types> m_Inputs;
	private final Map<Types, Map<IMonitorValue, Element<ISingleValue>>> m_Levels;
	private final Map<Types, Element<ISingleValue>> m_Hysteresis;
	private final Map<Types, Element<Integer>> m_RespDelay;
	private final Map<Types, Element<Integer>> m_ResetDelay;
	private final Map<Types, Element<Boolean>> m_AlarmPersist;

	public CurrentMonitorConfig(IDeviceType deviceType) {
		super();

		Map<EMonitorValue, String> monitorValue2PropName = createPropNameMap();

		m_DeviceType = deviceType;
		// Copying into a LinkedHashSet keeps the device type's input order for iteration and drops
		// any duplicate input.
		m_Inputs = new LinkedHashSet<>(deviceType.getCurrentInputs());
		m_Levels = new EnumMap<>(Types.class);
		m_Hysteresis = new EnumMap<>(Types.class);
		m_RespDelay = new EnumMap<>(Types.class);
		m_ResetDelay = new EnumMap<>(Types.class);
		m_AlarmPersist = new EnumMap<>(Types.class);

		for (Types channel : m_Inputs) {
			// One listener per channel, shared by all of that channel's elements, so a change to
			// any of them re-validates only that channel.
			ValidationLstnr validationLstnr = new ValidationLstnr(this, channel);

			// Element names join a setting prefix with the channel's enum name; for example, a
			// channel named CH1 would give HYSTERESISCH1, so each name differs from channel to
			// channel.
			Element<ISingleValue> hystEle = new Element<>("HYSTERESIS" + channel.name());
			this.putElement(hystEle);
			m_Hysteresis.put(channel, hystEle);
			hystEle.addPropertyChangeListener(validationLstnr);

			Map<IMonitorValue, Element<ISingleValue>> levelMap = new HashMap<>();
			// A level element is created for every EMonitorValue constant, named with the prefix
			// that createPropNameMap assigns to that constant.
			for (EMonitorValue monitorValue : EMonitorValue.values()) {
				String propNamePrefix = monitorValue2PropName.get(monitorValue);
				Element<ISingleValue> levelEle = new Element<>(propNamePrefix + channel.name());
				this.putElement(levelEle);
				levelMap.put(monitorValue, levelEle);
				levelEle.addPropertyChangeListener(validationLstnr);
			}
			m_Levels.put(channel, levelMap);

			Element<Integer> respDelayEle = new Element<>("RESPONSEDELAY" + channel.name());
			this.putElement(respDelayEle);
			m_RespDelay.put(channel, respDelayEle);
			respDelayEle.addPropertyChangeListener(validationLstnr);

			Element<Integer> resetDelayEle = new Element<>("RESETDELAY" + channel.name());
			this.putElement(resetDelayEle);
			m_ResetDelay.put(channel, resetDelayEle);
			resetDelayEle.addPropertyChangeListener(validationLstnr);

			Element<Boolean> alarmPersistEle = new Element<>("ALARM_PERSIST_ACTIVE" + channel.name());
			this.putElement(alarmPersistEle);
			m_AlarmPersist.put(channel, alarmPersistEle);
			alarmPersistEle.addPropertyChangeListener(validationLstnr);
		}
	}

	/**
	 * Maps each of the four monitor values to the name prefix used for its level element in the
	 * constructor.
	 */
	private static Map<EMonitorValue, String> createPropNameMap() {
		Map<EMonitorValue, String> monitorValue2PropName = new EnumMap<>(EMonitorValue.class);
		monitorValue2PropName.put(EMonitorValue.OVER_CURRENT_FAULT, "UPPERALARMLEVEL");
		monitorValue2PropName.put(EMonitorValue.OVER_CURRENT_WARNING, "UPPERWARNLEVEL");
		monitorValue2PropName.put(EMonitorValue.UNDER_CURRENT_WARNING, "UNDERWARNLEVEL");
		monitorValue2PropName.put(EMonitorValue.UNDER_CURRENT_FAULT, "UNDERALARMLEVEL");
		return monitorValue2PropName;
	}

	@Override
	public void setDefaults() {
		// getMonitorActions returns null, so setDefault skips the actions, and only the levels,
		// hysteresis, both delays and the persist flag receive defaults.
		for (Types input : getChannels()) {
			for (IMonitorValue monitorValue : getMonitorValues(input)) {
				Double defLevel = CurrentMonitorDeclarations.getDefaultLevel(monitorValue);
				// Level defaults are wrapped by SingleValueFactory as current values tied to the
				// channel.
				setDefault(getMonitorLevel(input, monitorValue),
					SingleValueFactory.createCurrentSV(defLevel, input));
				setDefault(getMonitorActions(input, monitorValue),
					CurrentMonitorDeclarations.getDefaultAction(monitorValue));
			}
			setDefault(getHysteresis(input),
				SingleValueFactory.createCurrentSV(CurrentMonitorDeclarations.getDefaultHysteresis(), input));
			setDefault(getResponseDelay(input), CurrentMonitorDeclarations.getDefaultResponseDelay());
			setDefault(getResetDelay(input), CurrentMonitorDeclarations.getDefaultResetDelay());
			setDefault(getAlarmPersistActive(input), CurrentMonitorDeclarations.getDefaultAlarmPersist());
		}
	}

	/**
	 * A null element is skipped without error, which is how settings with no element pass through
	 * setDefaults.
	 */
	private <T> void setDefault(Element<T> ele, T defaultValue) {
		Optional.ofNullable(ele).ifPresent(ele2 -> ele2.setDefaultValue(defaultValue));
	}

	@Override
	public boolean validate() {
		// Uses the non-short-circuit & so every channel is validated even after one fails; with no
		// channels the result is true.
		return getChannels().stream()
			.map(input -> validateChannel(this, input))
			.reduce(true, (accumulator, item) -> accumulator & item);
	}

	/**
	 * Checks each monitor level, then hysteresis, response delay and reset delay, through the
	 * shared validator. The results are combined with &, so every check runs even after one fails.
	 * The alarm-persist flag is not validated here.
	 */
	private boolean validateChannel(ICurrentMonitorConfig currMonitor, Types input) {
		boolean result = currMonitor.getMonitorValues(input).stream()
			.map(monitorValue -> VALIDATOR.validateLevelSetting(currMonitor, input,
				monitorValue))
			.reduce(true, (accumulator, state) -> accumulator & state);
		result &= VALIDATOR.validateHystSetting(currMonitor, input);
		result &= VALIDATOR.validateResponseDelaySetting(currMonitor, input);
		result &= VALIDATOR.validateResetDelaySetting(currMonitor, input);
		return result;
	}

	@Override
	public Set<Types> getChannels() {
		// A read-only view of the live set rather than a copy.
		return Collections.unmodifiableSet(m_Inputs);
	}

	@Override
	public Set<IMonitorValue> getMonitorValues(Types channel) {
		// Returns the same four values for every channel, including a channel this config does not
		// hold.
		return MONITORVALUES;
	}

	@Override
	public Element<ISingleValue> getMonitorLevel(Types channel, IMonitorValue monitorValue) {
		// Returns null when the channel is unknown or has no element for that monitor value.
		return Optional.ofNullable(m_Levels.get(channel)).map(map -> map.get(monitorValue)).orElse(null);
	}

	@Override
	public Element<ISingleValue> getHysteresis(Types channel) {
		return m_Hysteresis.get(channel);
	}

	// CHECKSTYLE OFF
	@Override
	public Element<Set<IMonitorAction>> getMonitorActions(Types channel, IMonitorValue monitorValue) {
		// Monitor actions are not supported, so callers, including setDefaults and equality
		// checks, must accept null here.
		return null;
	}
	// CHECKSTYLE ON

	@Override
	public Element<Integer> getResponseDelay(Types channel) {
		return m_RespDelay.get(channel);
	}

	@Override
	public String getResponseDelayUnit(Types channel) {
		// Both delays are expressed in milliseconds, and the unit text comes from the localized
		// bundle.
		return Bundle.UMG20CM_DelayTimeUnit_MilliSeconds();
	}

	@Override
	public Element<Integer> getResetDelay(Types channel) {
		return m_ResetDelay.get(channel);
	}

	@Override
	public Element<Boolean> getAlarmPersistActive(Types channel) {
		return m_AlarmPersist.get(channel);
	}

	@Override
	public String getResetDelayUnit(Types channel) {
		return Bundle.UMG20CM_DelayTimeUnit_MilliSeconds();
	}

	@Override
	public boolean supportsAction(Types channel, IMonitorValue monitorValue, IMonitorAction action) {
		// Always false, in line with getMonitorActions returning null.
		return false;
	}

	@Override
	public int hashCode() {
		// Built from the setting maps only; the device type and the channel set do not contribute.
		return Objects.hash(m_Levels, m_Hysteresis, m_RespDelay, m_ResetDelay, m_AlarmPersist);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires an exact class match, so a subclass instance never equals this one, even with
		// identical settings.
		if (obj != null && this.getClass() == obj.getClass()) {
			ICurrentMonitorConfig other = (ICurrentMonitorConfig) obj;
			return Objects.equals(getChannels(), other.getChannels()) &&
				checkSettingEquality(other);
		}
		return false;
	}

	private boolean checkSettingEquality(ICurrentMonitorConfig other) {
		// Compares every setting of each channel through the getters of both sides. The level and
		// action comparisons are skipped once result is already false, whether because the monitor
		// value sets differ or because an earlier channel differed.
		boolean result = true;
		for (Types input : this.getChannels()) {
			result &= Objects.equals(getMonitorValues(input), other.getMonitorValues(input));
			if (result) {
				for (IMonitorValue monitorValue : getMonitorValues(input)) {
					result &= Objects.equals(getMonitorLevel(input, monitorValue), other.getMonitorLevel(
						input, monitorValue));
					// Both sides are this class and return null here, so this check always
					// compares equal.
					result &= Objects.equals(getMonitorActions(input, monitorValue), other
						.getMonitorActions(input, monitorValue));
				}
			}
			result &= Objects.equals(getResponseDelay(input), other.getResponseDelay(input));
			result &= Objects.equals(getResetDelay(input), other.getResetDelay(input));
			result &= Objects.equals(getHysteresis(input), other.getHysteresis(input));
			result &= Objects.equals(getAlarmPersistActive(input), other.getAlarmPersistActive(input));
		}
		return result;
	}

	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
		// A new loader is built on each call with the fixed monitor value set; progress advances
		// once, and only if loading did not throw.
		new CurrentMonitorLoader(this, modbusService, m_DeviceType, inbuffer, MONITORVALUES)
			.loadConfig();
		taskBar.progress();
	}

	@Override
	public void saveConfig(IModbusService modbusService, ByteBuffer outbuffer, Task taskBar,
		ConfigSaveState configSaveState)
		throws IOException {
		// A new saver is built on each call, mirroring loadConfig; progress is not advanced if
		// saving throws.
		new CurrentMonitorSaver(this, modbusService, m_DeviceType, outbuffer, MONITORVALUES)
			.saveConfig(configSaveState);
		taskBar.progress();
	}

	// CHECKSTYLE OFF
	@Override
	protected void saveMonitorActions(IConfigWriter writer, Types input, IMonitorValue monitorValue) {
		// no-op
	}

	/**
	 * Left empty, along with saveMonitorActions, because this device has no monitor actions to
	 * read or write.
	 */
	@Override
	protected void loadMonitorActions(IConfigReader reader, Types input, IMonitorValue monitorValue) {
		// no-op
	}
	// CHECKSTYLE ON

	private static class ValidationLstnr extends AbstractValueChangeListener {

		private final CurrentMonitorConfig m_CurrMonCfg;
		private final Types m_Input;

		private ValidationLstnr(CurrentMonitorConfig currMonCfg, Types input) {
			m_CurrMonCfg = currMonCfg;
			m_Input = input;
		}

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			// Re-runs the validation of this listener's channel alone on each value change.
			m_CurrMonCfg.validateChannel(m_CurrMonCfg, m_Input);
		}
	}
}
