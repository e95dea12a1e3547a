/*
 * Holds the event settings of six inputs plus one pre-event value, loads and saves them as a
 * single 50-byte block at Modbus address 21105, and validates them. The constructor creates the
 * elements and registers listeners. A change to a mode or limit element then re-validates just
 * that (input, event type) pair, and the limit is editable only in Manual mode. loadConfig decodes
 * the block into initial values and then calls validate. saveConfig writes the current values back
 * at the same offsets. Inputs L5 and L6 use an Off/Automatic encoding (zero or non-zero), while
 * the other inputs mark Off with a sentinel float.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.EventMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseEvent2;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class EventConfiguration extends BaseEvent2 implements IConfigUMG96RM {

	/**
	 * EVENT_MODES1 offers Manual and Off, and the RCM set offers Automatic and Off; getEventModes
	 * picks one of them per input.
	 */
	private static final Set<EventMode> EVENT_MODES1, EVENT_MODES_FOR_RCMCHANNELS;
	private static final Set<Input> INPUTS;
	private static final Map<Input, Set<EventType>> EVENT_TYPES;

	/**
	 * Inclusive range accepted by checkEventPre for the pre-event value.
	 */
	private static final int EVENTPRE_MAXVALUE = 200, EVENTPRE_MINVALUE = 0;

	static {
		EVENT_MODES1 = Collections
				.unmodifiableSet(EnumSet.of(EventMode.Manual, EventMode.Off));
		EVENT_MODES_FOR_RCMCHANNELS = Collections
				.unmodifiableSet(EnumSet.of(EventMode.Automatic, EventMode.Off));

		// INPUTS and EVENT_TYPES
		Set<Input> inputs = EnumSet.noneOf(Input.class);
		inputs.add(Input.L1);
		inputs.add(Input.L2);
		inputs.add(Input.L3);
		inputs.add(Input.L4);
		inputs.add(Input.L5);
		inputs.add(Input.L6);
		INPUTS = Collections.unmodifiableSet(inputs);
		// L1 to L3 get three event types and L4 to L6 only CurrentOver. The constructor,
		// setDefaults and validate all iterate these sets, so a pair missing here gets no
		// listener, default or check.
		Map<Input, Set<EventType>> eventTypes = new EnumMap<Input, Set<EventType>>(
				Input.class);
		Set<EventType> evtTypes = Collections
				.unmodifiableSet(EnumSet.of(EventType.VoltageOver,
						EventType.VoltageUnder, EventType.CurrentOver));
		eventTypes.put(Input.L1, evtTypes);
		eventTypes.put(Input.L2, evtTypes);
		eventTypes.put(Input.L3, evtTypes);
		evtTypes = Collections.singleton(EventType.CurrentOver);
		eventTypes.put(Input.L4, evtTypes);
		eventTypes.put(Input.L5, evtTypes);
		eventTypes.put(Input.L6, evtTypes);
		EVENT_TYPES = Collections.unmodifiableMap(eventTypes);
	}

	/**
	 * Listeners are registered after createElements, on the elements the getters return at that
	 * point.
	 */
	public EventConfiguration() {
		super(false);
		createElements();
		getEventPre().addPropertyChangeListener(new EventPreLstnr());
		for (Input input : INPUTS) {
			for (EventType evtType : EVENT_TYPES.get(input)) {
				ValidationListener valLstnr = new ValidationListener(input,
						evtType);
				ModeListener modeLstnr = new ModeListener(input, evtType);
				// The mode element gets both listeners and the limit element only the validation
				// one, so editing a limit re-checks the pair but never changes whether the limit
				// is enabled.
				addElementListener(getEventMode(input, evtType), valLstnr);
				addElementListener(getEventMode(input, evtType), modeLstnr);
				addElementListener(getEventLimit(input, evtType), valLstnr);
			}
		}
	}

	/**
	 * Skips null because getEventLimit can return null for a pair, as the null checks elsewhere in
	 * this class expect.
	 */
	private void addElementListener(Element<?> ele, PropertyChangeListener lstnr) {
		if (ele != null) {
			ele.addPropertyChangeListener(lstnr);
		}
	}

	/**
	 * With the shown mode sets this is true only for L1 to L4, because the L5/L6 set has no
	 * Manual.
	 */
	protected boolean hasLimitConfig(Input input, EventType evtType) {
		return getEventModes(input, evtType).contains(EventMode.Manual);
	}

	@Override
	public boolean validate() {
		// Uses &= rather than && so every channel is still checked, and every failing element
		// marked, after an earlier failure.
		boolean result = checkEventPre(this);
		for (Input input : getInputs()) {
			result &= validateChannel(this, input);
		}
		return result;
	}

	/**
	 * Example: 250 fails with the range message suffixed "(0...200)". Null fails as not set. Any
	 * value from 0 to 200 passes and clears an earlier failure.
	 */
	private boolean checkEventPre(IEventConfiguration2 evtCfg) {
		boolean result;
		Element<Integer> eventPreEle = evtCfg.getEventPre();
		Integer eventPreSetting = eventPreEle.getValue();
		if (eventPreSetting == null) {
			result = false;
			String errMsg = Bundle.Device_Config_ValueNotSet();
			eventPreEle.setFailure(true, errMsg);
		} else {
			if (eventPreSetting < EVENTPRE_MINVALUE
					|| eventPreSetting > EVENTPRE_MAXVALUE) {
				result = false;
				String errMsg = Bundle
						.Configuration_UMG96RM_ValueOutOfRange();
				errMsg = String.format("%s (%d...%d)", errMsg, EVENTPRE_MINVALUE,
						EVENTPRE_MAXVALUE);
				eventPreEle.setFailure(true, errMsg);
			} else {
				result = true;
				eventPreEle.resetFailure();
			}
		}
		return result;
	}

	private boolean validateChannel(IEventConfiguration2 evtCfg, Input input) {
		boolean result = true;
		for (EventType evtType : evtCfg.getEventTypes(input)) {
			// result member: One true validation does not make a valid channel!
			result &= checkChannelEventType(evtCfg, input, evtType);
		}
		return result;
	}

	private boolean checkChannelEventType(IEventConfiguration2 evtCfg,
			Input input, EventType evtType) {
		boolean result = true;
		Element<EventMode> evtModeEle = evtCfg.getEventMode(input, evtType);
		// An EventMode element without a value is marked as failure.
		if (evtModeEle.getValue() == null) {
			result &= false;
			String errMsg = Bundle.Device_Config_ValueNotSet();
			evtModeEle.setFailure(true, errMsg);
		} else {
			evtModeEle.resetFailure();
		}
		// Check the Limit value.
		Element<Double> limitEle = evtCfg.getEventLimit(input, evtType);
		// When the pair has no limit element, only its mode is checked.
		if (limitEle != null) {
			result &= checkLimitValue(limitEle, evtModeEle.getValue());
		}
		return result;
	}

	/**
	 * A limit is required only in Manual mode. In Off or Automatic, or with no mode set, a missing
	 * limit passes and any earlier failure is cleared.
	 */
	private boolean checkLimitValue(Element<Double> limitEle, EventMode evtMode) {
		boolean result;
		if (EventMode.Manual.equals(evtMode) && limitEle.getValue() == null) {
			result = false;
			String errMsg = Bundle.Device_Config_ValueNotSet();
			limitEle.setFailure(true, errMsg);
		} else {
			result = true;
			limitEle.resetFailure();
		}
		return result;
	}

	@Override
	public Set<EventType> getEventTypes(Input input) {
		return EVENT_TYPES.get(input);
	}

	/**
	 * INPUTS is already unmodifiable, so callers get a read-only view either way.
	 */
	public Set<Input> getInputs() {
		return Collections.unmodifiableSet(INPUTS);
	}

	public boolean supportsPre() {
		return true;
	}

	public String getEventPreUnit() {
		return Bundle.Configuration_UMG96RME_EventPreUnit();
	}

	public Set<EventMode> getEventModes(Input input, EventType evtType) {
		// Note the rme variant:
		// By default, the eventMode for RCM channels 5 and 6 is "Off".
		// While loading device configurations, these channels can be switched
		// to "Automatic".
		Set<EventMode> result;
		// L5 and L6 offer Automatic/Off, and every other input Manual/Off.
		switch (input) {
		case L5:
		case L6:
			result = EVENT_MODES_FOR_RCMCHANNELS;
			break;
		default:
			result = EVENT_MODES1;
			break;
		}
		return result;
	}

	@Override
	public void setDefaults() {
		// Defaults: pre-event 0, every existing limit 0.00 and every mode Off.
		getEventPre().setDefaultValue(0);
		// Note the rme variant:
		// Establish the default eventMode values.
		// By default, the eventMode for RCM channels 5 and 6 is "Off".
		// While loading device configurations, these channels can be switched
		// to "Automatic".
		for (Input inp : getInputs()) {
			for (EventType evtType : getEventTypes(inp)) {
				setElementDefault(getEventLimit(inp, evtType), 0.00);
				setElementDefault(getEventMode(inp, evtType), EventMode.Off);
			}
		}
	}

	private <T> void setElementDefault(Element<T> ele, T defaultValue) {
		if (ele != null) {
			ele.setDefaultValue(defaultValue);
		}
	}

	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer,
			Task task) throws IOException {
		// clear resets position and limit, and limit 50 bounds the transfer to one 2-byte short
		// plus twelve 4-byte floats (2 + 48 = 50). All reads use absolute offsets, so the buffer
		// position is not used.
		inbuffer.clear();
		inbuffer.limit(50);
		modbusService.readData((short) 21105, inbuffer, null);
		// Masking with 0xFFFF reads the short as unsigned, so a raw 0xFFFF becomes 65535 rather
		// than -1, and the later range check then rejects it.
		getEventPre().setInitialValue(inbuffer.getShort(0) & 0xFFFF);
		// First set the eventMode values for channels 1-4.
		setEventMode(Input.L1, EventType.VoltageOver, inbuffer.getFloat(2));
		setEventMode(Input.L2, EventType.VoltageOver, inbuffer.getFloat(6));
		setEventMode(Input.L3, EventType.VoltageOver, inbuffer.getFloat(10));
		setEventMode(Input.L1, EventType.CurrentOver, inbuffer.getFloat(14));
		setEventMode(Input.L2, EventType.CurrentOver, inbuffer.getFloat(18));
		setEventMode(Input.L3, EventType.CurrentOver, inbuffer.getFloat(22));
		setEventMode(Input.L4, EventType.CurrentOver, inbuffer.getFloat(26));
		// Here are the progammed eventModes for RCM channel 5 and 6.
		setEventMode2(Input.L5, EventType.CurrentOver, inbuffer.getFloat(30));
		setEventMode2(Input.L6, EventType.CurrentOver, inbuffer.getFloat(34));
		// Then set the eventMode values for VoltageUnder of first 3 channels.
		setEventMode(Input.L1, EventType.VoltageUnder, inbuffer.getFloat(38));
		setEventMode(Input.L2, EventType.VoltageUnder, inbuffer.getFloat(42));
		setEventMode(Input.L3, EventType.VoltageUnder, inbuffer.getFloat(46));
		// Runs after all initial values are set so each loaded element gets its failure state
		// marked or cleared.
		validate();
	}

	private void setEventMode(Input input, EventType evtType, float value) {
		boolean isEventOff;
		switch (evtType) {
		case VoltageOver:
		case CurrentOver:
			// For over-type events Float.MAX_VALUE means Off. Example: 250.0f for L1 VoltageOver
			// gives Manual with limit 250.0, while MAX_VALUE gives Off with limit 0.0.
			isEventOff = value == Float.MAX_VALUE;
			break;
		case VoltageUnder:
			// For VoltageUnder a zero threshold means Off, and any other value gives Manual with
			// that value as limit.
			isEventOff = value == 0.0f;
			break;
		default:
			// Any other event type is treated as Off.
			isEventOff = true;
		}
		EventMode evtMode = isEventOff ? EventMode.Off : EventMode.Manual;
		getEventMode(input, evtType).setInitialValue(evtMode);
		// value * 1.0 widens the float to double for the Element<Double>; the limit is reset to
		// 0.0 when the event is Off.
		Optional.ofNullable(getEventLimit(input, evtType)).ifPresent(
				ele -> ele.setInitialValue(isEventOff ? 0.0 : value * 1.0));
	}

	// This version is similar to the setEventMode(...) version. But this is for
	// RCM channels 5 and 6.
	// A value of 0 means EventMode.Off, any other value EventMode.Automatic.
	private void setEventMode2(Input input, EventType evtType, float value) {
		EventMode evtMode = value == 0.0f ? EventMode.Off : EventMode.Automatic;
		getEventMode(input, evtType).setInitialValue(evtMode);
		// Unlike setEventMode, the raw value is stored as the limit even when the mode becomes
		// Off.
		Optional.ofNullable(getEventLimit(input, evtType)).ifPresent(
				ele -> ele.setInitialValue(value * 1.0));
	}

	@Override
	public void saveConfig(IDevice device, IModbusService modbusService,
			ByteBuffer outbuffer, Task task) throws IOException {
		outbuffer.clear();
		outbuffer.limit(50);
		// Expects the pre-event value to be set; after validation it lies in 0..200, so the short
		// conversion keeps it unchanged.
		outbuffer.putShort(0, getEventPre().getValue().shortValue());
		// First set the eventMode values for channels 1-4.
		outbuffer.putFloat(2,
				saveEventMode(Input.L1, EventType.VoltageOver));
		outbuffer.putFloat(6,
				saveEventMode(Input.L2, EventType.VoltageOver));
		outbuffer.putFloat(10,
				saveEventMode(Input.L3, EventType.VoltageOver));
		outbuffer.putFloat(14,
				saveEventMode(Input.L1, EventType.CurrentOver));
		outbuffer.putFloat(18,
				saveEventMode(Input.L2, EventType.CurrentOver));
		outbuffer.putFloat(22,
				saveEventMode(Input.L3, EventType.CurrentOver));
		outbuffer.putFloat(26,
				saveEventMode(Input.L4, EventType.CurrentOver));
		// Here are the progammed eventModes for RCM channel 5 and 6.
		outbuffer.putFloat(30,
				saveEventMode2(Input.L5, EventType.CurrentOver));
		outbuffer.putFloat(34,
				saveEventMode2(Input.L6, EventType.CurrentOver));
		// Then set the eventMode values for VoltageUnder of first 3 channels.
		outbuffer.putFloat(38,
				saveEventMode(Input.L1, EventType.VoltageUnder));
		outbuffer.putFloat(42,
				saveEventMode(Input.L2, EventType.VoltageUnder));
		outbuffer.putFloat(46,
				saveEventMode(Input.L3, EventType.VoltageUnder));
		// The whole 50-byte block is sent in one call, after all fields are filled.
		modbusService.sendData((short) 21105, outbuffer, null);
		// Progress is reported once, after the send returns.
		task.progress();
	}

	private float saveEventMode(Input input, EventType evtType) {
		float result;
		// Inverse of setEventMode: Off becomes Float.MAX_VALUE for over-type events and 0.0f for
		// VoltageUnder, and Manual writes the limit value.
		if (EventMode.Off.equals(getEventMode(input, evtType).getValue())) {
			if (EventType.VoltageOver.equals(evtType)
					|| EventType.CurrentOver.equals(evtType)) {
				result = Float.MAX_VALUE;
			} else {
				result = 0.0f;
			}
		} else {
			// Assumption: Event and mode combinations match.
			// If something is wrong in this respect here, the corresponding
			// value is null and the execution breaks off with NPE.
			result = getEventLimit(input, evtType).getValue().floatValue();
		}
		return result;
	}

	// This version is similar to the saveEventMode(...) version. But this is
	// for RCM channels 5 and 6.
	// EventMode.Off is written as 0, any other mode as 1.
	private float saveEventMode2(Input input, EventType evtType) {
		float result;
		if (EventMode.Off.equals(getEventMode(input, evtType).getValue())) {
			result = 0.0f;
		} else {
			result = 1.0f;
		}
		return result;
	}

	/**
	 * The limit is enabled only in Manual mode; Off, Automatic or an unset mode disable it. Pairs
	 * without a limit element are left alone.
	 */
	private void setLimitEnableState(Input input, EventType evtType) {
		Element<EventMode> modeEle = getEventMode(input, evtType);
		Element<Double> limitEle = getEventLimit(input, evtType);
		if (limitEle != null) {
			limitEle.setEnabled(EventMode.Manual.equals(modeEle.getValue()));
		}
	}

	// This requires the ElementTypes EventMode and EventLimit for combination
	// (Input, EventType).
	// It is not an individual listener.
	private class ModeListener implements PropertyChangeListener {

		/**
		 * Identifies the (input, event type) pair whose mode and limit this listener updates.
		 */
		private final Input m_Input;
		private final EventType m_EventType;

		private ModeListener(Input input, EventType evtType) {
			m_Input = input;
			m_EventType = evtType;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			// Property names ending in :Failure, :Enabled or :HintText are ignored, so changes to
			// failure state, enabled state or hint text don't re-run the update.
			if (!evtPropName.endsWith(":Failure")
					&& !evtPropName.endsWith(":Enabled")
					&& !evtPropName.endsWith(":HintText")) {
				setLimitEnableState(m_Input, m_EventType);
			}
		}
	}

	// This requires the ElementTypes EventMode and EventLimit for combination
	// (Input, EventType).
	// It is not an individual listener.
	private class ValidationListener implements PropertyChangeListener {

		/**
		 * Identifies the pair that is re-checked when its mode or limit changes.
		 */
		private final Input m_Input;
		private final EventType m_EventType;

		private ValidationListener(Input input, EventType evtType) {
			m_Input = input;
			m_EventType = evtType;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			if (!evtPropName.endsWith(":Failure")
					&& !evtPropName.endsWith(":Enabled")
					&& !evtPropName.endsWith(":HintText")) {
				// Re-checks only this pair, not the whole configuration, and marks or clears
				// failures on its mode and limit elements.
				checkChannelEventType(EventConfiguration.this, m_Input,
						m_EventType);
			}
		}
	}

	private class EventPreLstnr implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			if (!evtPropName.endsWith(":Failure")
					&& !evtPropName.endsWith(":Enabled")
					&& !evtPropName.endsWith(":HintText")) {
				// Re-checks only the pre-event element, with the same suffix filter as the other
				// listeners.
				checkEventPre(EventConfiguration.this);
			}
		}
	}
}
