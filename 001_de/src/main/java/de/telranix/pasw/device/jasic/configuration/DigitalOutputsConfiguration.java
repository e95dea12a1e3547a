/*
 * Holds the JASIC device's digital output settings as named Element objects and converts them to
 * and from the device's configuration text. There is one group of elements per output from the
 * device information, plus one overall S0 pulse width. The constructor builds every element and
 * registers it by name. The lifecycle methods commit, reset, initWithDefaults and resetToDefaults
 * then move values between each element's default, initial and current value. Event source sets
 * are mutable Set values, so those methods copy set contents in place and fire a separate change
 * event. The static load method parses raw text entries into initial values and reconciles output
 * types, and the static save method writes current values back, undoing the unit conversions made
 * on load.
 */
package de.telranix.pasw.device.jasic.configuration;

import static de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputPolarity.HIGH_ACTIVE;
import static de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputPolarity.LOW_ACTIVE;
import static de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType.EVENT_OUT;
import static de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType.NONE;
import static de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType.S0_OUT;
import static de.telranix.pasw.device.messages.MessageType.Error;
import static java.util.Collections.unmodifiableSet;

import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputPolarity;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType;
import de.telranix.pasw.device.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.values.EventType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * JASIC core implementation of digital outputs.
 */
public class DigitalOutputsConfiguration extends BaseDigitalOutputsConfiguration {

	/**
	 * Offered for every output by getTypesOutputPolarity; the set is unmodifiable, so callers
	 * cannot change the choices.
	 */
	private static final Set<DigitalOutputPolarity> DIGITALOUTPUTPOLARITY = unmodifiableSet(EnumSet.of(
		DigitalOutputPolarity.HIGH_ACTIVE, DigitalOutputPolarity.LOW_ACTIVE));

	/**
	 * Output kinds offered by getSelectableOutputTypes; equals and saveDigitalOutputsConfiguration
	 * treat EVENT_OUT and S0_OUT specially and every other type as unconfigured.
	 */
	private static final Set<DigitalOutputType> DIGITALOUTPUTTYPES = unmodifiableSet(EnumSet
		.of(NONE, EVENT_OUT, S0_OUT));

	/**
	 * Per-output elements keyed by the output constant; each map gets one entry for each output
	 * returned by getOutputs during construction, and the getters return null for any other key.
	 */
	private final Map<Types, Element<DigitalOutputPolarity>> m_OutputPolarity;
	private final Map<Types, Element<DigitalOutputType>> m_OutputType;

	private final Map<Types, Element<Set<EventOutSourceEvent>>> m_EventOutSourceEvent;
	private final Map<Types, Element<Integer>> m_EventOutMinActTime;

	/**
	 * S0 settings per output: the value type after the sign mapping done on load, and the factor,
	 * which getS0OutWertigkeit exposes and which is kept positive.
	 */
	private final Map<Types, Element<ValueType>> m_S0OutValueType;
	private final Map<Types, Element<Double>> m_S0OutEquiv;

	private final IJasicDeviceInformation m_DeviceInformation;

	/**
	 * Every event that DigitalOutputsEventOutMap can map for some event type and input of this
	 * device; filled once in the constructor and returned for every output.
	 */
	private final Set<EventOutSourceEvent> m_AvailableEvents;

	/**
	 * Single pulse width in milliseconds shared by all outputs, reachable only through
	 * getS0PulseWidth(Types.Overall).
	 */
	private final Element<Integer> m_S0PulseWidth;

	/**
	 * Initializes the configuration with the given DeviceInformation.
	 * 
	 * @param _DeviceInformation
	 *            jasic device information
	 */
	public DigitalOutputsConfiguration(final IJasicDeviceInformation _DeviceInformation) {
		super();

		// Must be assigned before the element loop below, because getOutputs reads the output list
		// from this device information.
		m_DeviceInformation = _DeviceInformation;

		// The JASIC interface is cast to the general device interface to reach event types and
		// inputs; an object that does not implement both fails here with ClassCastException.
		final IDeviceInformation _DevInfo = (IDeviceInformation) m_DeviceInformation;
		// Available Events
		m_AvailableEvents = new HashSet<EventOutSourceEvent>();
		// Tries every pair of event type and input. A null result means the pair has no event-out
		// source and is skipped, and the set drops duplicates when several pairs map to the same
		// source.
		for (final EventType _Event : _DevInfo.getEventTypes()) {
			for (final Input _Input : _DevInfo.getInputs()) {
				final EventOutSourceEvent _EventOutSourceEvent = DigitalOutputsEventOutMap
					.getEventOutSource(_Event, _Input);
				if (_EventOutSourceEvent != null) {
					m_AvailableEvents.add(_EventOutSourceEvent);
				}
			}
		}

		m_OutputPolarity = new HashMap<Types, Element<DigitalOutputPolarity>>();
		m_OutputType = new HashMap<Types, Element<DigitalOutputType>>();

		m_EventOutSourceEvent = new HashMap<Types, Element<Set<EventOutSourceEvent>>>();
		m_EventOutMinActTime = new HashMap<Types, Element<Integer>>();

		m_S0OutValueType = new HashMap<Types, Element<ValueType>>();
		m_S0OutEquiv = new HashMap<Types, Element<Double>>();

		// Element names are a fixed prefix plus the output's constant name, such as
		// DIGITALOUT_TYPE followed by DigitalOut1, so each output gets its own distinct entry in
		// the registry filled by putElement.
		for (final Types _DigOut : getOutputs()) {
			// Output polarity
			Element _Element = new Element<DigitalOutputPolarity>(
				"DIGITALOUT_POLARITY" + _DigOut.name(),
				getPropertyChangeSupport());
			m_OutputPolarity.put(_DigOut, _Element);
			putElement(_Element.getName(), _Element);
			_Element.setDefaultValue(HIGH_ACTIVE);
			_Element.setInitialValue(_Element.getDefaultValue());

			// Which type of output
			_Element = new Element<DigitalOutputType>("DIGITALOUT_TYPE" + _DigOut.name(),
				getPropertyChangeSupport());
			m_OutputType.put(_DigOut, _Element);
			putElement(_Element.getName(), _Element);
			_Element.setDefaultValue(NONE);
			_Element.setInitialValue(_Element.getDefaultValue());

			// Eventout
			@SuppressWarnings("unchecked")
			final Element<Set<EventOutSourceEvent>> _EventElement = new Element<Set<EventOutSourceEvent>>(
				"DIGITALOUT_EVENTOUT_SOURCEEVENTS" + _DigOut.name(), getPropertyChangeSupport());
			m_EventOutSourceEvent.put(_DigOut, _EventElement);
			putElement(_EventElement.getName(), _EventElement);
			// Default and initial value get separate set instances because the lifecycle methods
			// clear and refill these sets in place; one shared instance would make a change to one
			// silently change the other.
			_EventElement.setDefaultValue(new HashSet<EventOutSourceEvent>());
			_EventElement.setInitialValue(new HashSet<EventOutSourceEvent>());
			Element<Integer> _IntegerElement = new Element<Integer>(
				"DIGITALOUT_EVENTOUT_MINACTTIME" + _DigOut.name(), getPropertyChangeSupport());
			m_EventOutMinActTime.put(_DigOut, _IntegerElement);
			putElement(_IntegerElement.getName(), _IntegerElement);
			// Minimum activity time defaults to 0; the save method writes it unchanged, in the
			// units named by getEventOutMinActivitytimeComment.
			_IntegerElement.setDefaultValue(0);
			_IntegerElement.setInitialValue(_IntegerElement.getDefaultValue());

			// S0
			final Element<ValueType> _S0ValueTypeElement = new Element<ValueType>(
				"DIGITALOUT_S0OUT_VALUETYPE" + _DigOut.name(), getPropertyChangeSupport());
			m_S0OutValueType.put(_DigOut, _S0ValueTypeElement);
			putElement(_S0ValueTypeElement.getName(), _S0ValueTypeElement);
			// Default S0 source is consumed active energy on L1, with the factor 1 set further
			// down.
			_S0ValueTypeElement.setDefaultValue(ValueType.valueOf(Values.ActiveEnergyConsumed,
				Types.L1));
			_S0ValueTypeElement.setInitialValue(_S0ValueTypeElement.getDefaultValue());

			_Element = new Element<Double>("DIGITALOUT_S0OUT_EQUIV" + _DigOut.name(),
				getPropertyChangeSupport());
			m_S0OutEquiv.put(_DigOut, _Element);
			putElement(_Element.getName(), _Element);
			_Element.setDefaultValue(1D);
			_Element.setInitialValue(_Element.getDefaultValue());
		}
		// Created once, outside the per-output loop, under the name of Types.Overall.
		final Element<Integer> _IntegerElement = new Element<Integer>("DIGITALOUT_SOOUT_PULSEWIDTH"
			+ Types.Overall.name(), getPropertyChangeSupport());
		m_S0PulseWidth = _IntegerElement;
		putElement(_IntegerElement.getName(), _IntegerElement);
		// The 50 ms default passes validate, since it lies within 10 to 320000 and is a multiple
		// of 10; saved, it is written as 5.
		_IntegerElement.setDefaultValue(50);
		_IntegerElement.setInitialValue(_IntegerElement.getDefaultValue());
	}

	/**
	 * Checks only the overall pulse width of the given item and marks any failure on that item's
	 * element, not on this one. Accepted values are 10 to 320000 inclusive in steps of 10: 50
	 * passes, 55 fails the step rule, 5 fails the lower bound. A passing value clears any earlier
	 * failure, and an item of any other type throws IllegalArgumentException.
	 */
	@Override
	public boolean validate(final IConfigurationItem _ConfigurationItem) {
		boolean _CheckFlag = true;
		if (_ConfigurationItem instanceof IDigitalOutputsConfiguration) {
			final IDigitalOutputsConfiguration _Item = (IDigitalOutputsConfiguration) _ConfigurationItem;

			final Element<Integer> _PulseWidthElement = _Item.getS0PulseWidth(Types.Overall);
			final Integer _PulseWidth = _PulseWidthElement.getValue();
			// A null pulse width is what the load method stores when the text has no pulse width
			// entry.
			if (_PulseWidth == null) {
				_CheckFlag = false;
				_PulseWidthElement.setFailure(true, ResourceTool
					.getResource("DigitalOutputConfig.PulseWidth.NotSet"));
			} else if (_PulseWidth < 10) {
				_CheckFlag = false;
				_PulseWidthElement.setFailure(true, ResourceTool
					.getResource("DigitalOutputConfig.PulseWidth.LessThan10Msec"));
			} else if (_PulseWidth > 320000) {
				_CheckFlag = false;
				_PulseWidthElement.setFailure(true, ResourceTool
					.getResource("DigitalOutputConfig.PulseWidth.HigherThan320Sec"));
			} else if ((_PulseWidth % 10) != 0) {
				_CheckFlag = false;
				_PulseWidthElement.setFailure(true, ResourceTool
					.getResource("DigitalOutputConfig.PulseWidth.OnlySteps10Msek"));
			} else {
				_PulseWidthElement.resetFailure();
			}
		} else {
			throw new IllegalArgumentException("Must be of Type 'IDigitalOutputsConfiguration'");
		}
		return _CheckFlag;
	}

	@Override
	public Set<Types> getOutputs() {
		// The output list comes from the device, so which outputs exist depends on the device
		// information passed to the constructor.
		return m_DeviceInformation.getDigitalOutputs();
	}

	/**
	 * Only rewrites default values, using the same defaults as the constructor; current and
	 * initial values stay untouched until initWithDefaults or resetToDefaults copy the defaults
	 * over.
	 */
	@Override
	public void setDefaults() {
		for (final Types _Types : getOutputs()) {
			getOutputPolarity(_Types).setDefaultValue(HIGH_ACTIVE);
			getOutputType(_Types).setDefaultValue(NONE);

			// A fresh set for each output keeps outputs from sharing one default set, which the
			// in-place copies in the lifecycle methods would otherwise spread across outputs.
			final HashSet<EventOutSourceEvent> _Events = new HashSet<EventOutSourceEvent>();
			getEventOutSourceEvents(_Types).setDefaultValue(_Events);
			getEventOutMinActivitytime(_Types).setDefaultValue(0);

			getS0OutValueType(_Types).setDefaultValue(
				ValueType.valueOf(Values.ActiveEnergyConsumed, Types.L1));
			getS0OutWertigkeit(_Types).setDefaultValue(1D);
		}

		getS0PulseWidth(Types.Overall).setDefaultValue(50);
	}

	/**
	 * Copies the other configuration's current values into this one's current values, output by
	 * output. Both must hold the same outputs, since the other side is looked up with this
	 * object's output keys. An item that is not a DigitalOutputsConfiguration is ignored without
	 * error.
	 */
	@Override
	public void assign(final IConfigurationItem _ConfigurationItem) {
		if (_ConfigurationItem instanceof DigitalOutputsConfiguration) {
			final DigitalOutputsConfiguration _Item = (DigitalOutputsConfiguration) _ConfigurationItem;

			for (final Types _Types : getOutputs()) {
				getOutputPolarity(_Types).setValue(_Item.getOutputPolarity(_Types).getValue());
				getOutputType(_Types).setValue(_Item.getOutputType(_Types).getValue());

				getEventOutMinActivitytime(_Types).setValue(
					_Item.getEventOutMinActivitytime(_Types).getValue());

				getS0OutValueType(_Types).setValue(_Item.getS0OutValueType(_Types).getValue());
				getS0OutWertigkeit(_Types).setValue(_Item.getS0OutWertigkeit(_Types).getValue());

				// The event set is copied into this object's existing value set rather than
				// replacing it, so this object never holds a reference to the other
				// configuration's set.
				final Set<EventOutSourceEvent> _EventOutSourceEvents1 = _Item.getEventOutSourceEvents(
					_Types).getValue();
				final Set<EventOutSourceEvent> _EventOutSourceEvents2 = getEventOutSourceEvents(
					_Types).getValue();
				_EventOutSourceEvents2.clear();
				_EventOutSourceEvents2.addAll(_EventOutSourceEvents1);

				// Refilling the set in place raises no change from the element itself, so a
				// separate event is fired. The old and new values 0 and 1 differ so the event is
				// not dropped as unchanged, and listeners must read the set from the element.
				getPropertyChangeSupport().firePropertyChange(
					"DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + _Types.name(), 0, 1);
			}

			getS0PulseWidth(Types.Overall).setValue(_Item.getS0PulseWidth(Types.Overall).getValue());
		}
	}

	/**
	 * Makes the current values the new initial values, so a later reset returns to them; the event
	 * sets are copied from the value set into the initial set in place.
	 */
	@Override
	public void commit() {
		for (final Types _Types : getOutputs()) {
			getOutputPolarity(_Types).commit();
			getOutputType(_Types).commit();
			getEventOutMinActivitytime(_Types).commit();
			getS0OutValueType(_Types).commit();
			getS0OutWertigkeit(_Types).commit();

			final Set<EventOutSourceEvent> _EventOutSourceEvents1 = getEventOutSourceEvents(_Types)
				.getValue();
			final Set<EventOutSourceEvent> _EventOutSourceEvents2 = getEventOutSourceEvents(_Types)
				.getInitialValue();
			_EventOutSourceEvents2.clear();
			_EventOutSourceEvents2.addAll(_EventOutSourceEvents1);

			getPropertyChangeSupport().firePropertyChange(
				"DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + _Types.name(), 0, 1);
		}
		getS0PulseWidth(Types.Overall).commit();
	}

	/**
	 * Sets both initial and current values from the defaults; the event sets are refilled in place
	 * from the default set, the initial set first and then the current one.
	 */
	@Override
	public void initWithDefaults() {
		for (final Types _Types : getOutputs()) {
			getOutputPolarity(_Types).initWithDefault();
			getOutputType(_Types).initWithDefault();
			getEventOutMinActivitytime(_Types).initWithDefault();
			getS0OutValueType(_Types).initWithDefault();
			getS0OutWertigkeit(_Types).initWithDefault();

			final Set<EventOutSourceEvent> _EventOutSourceEventsDef = getEventOutSourceEvents(_Types)
				.getDefaultValue();
			final Set<EventOutSourceEvent> _EventOutSourceEvents1 = getEventOutSourceEvents(_Types)
				.getValue();
			final Set<EventOutSourceEvent> _EventOutSourceEvents2 = getEventOutSourceEvents(_Types)
				.getInitialValue();
			_EventOutSourceEvents2.clear();
			_EventOutSourceEvents2.addAll(_EventOutSourceEventsDef);
			_EventOutSourceEvents1.clear();
			_EventOutSourceEvents1.addAll(_EventOutSourceEventsDef);

			getPropertyChangeSupport().firePropertyChange(
				"DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + _Types.name(), 0, 1);
		}
		getS0PulseWidth(Types.Overall).initWithDefault();
	}

	/**
	 * Discards unsaved changes by copying each initial value back to the current value; the
	 * initial values themselves stay as they are.
	 */
	@Override
	public void reset() {
		for (final Types _Types : getOutputs()) {
			getOutputPolarity(_Types).reset();
			getOutputType(_Types).reset();
			getEventOutMinActivitytime(_Types).reset();
			getS0OutValueType(_Types).reset();
			getS0OutWertigkeit(_Types).reset();

			final Set<EventOutSourceEvent> _EventOutSourceEvents2 = getEventOutSourceEvents(_Types)
				.getInitialValue();
			final Set<EventOutSourceEvent> _EventOutSourceEvents1 = getEventOutSourceEvents(_Types)
				.getValue();
			_EventOutSourceEvents1.clear();
			_EventOutSourceEvents1.addAll(_EventOutSourceEvents2);

			getPropertyChangeSupport().firePropertyChange(
				"DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + _Types.name(), 0, 1);
		}
		getS0PulseWidth(Types.Overall).reset();
	}

	/**
	 * Puts the defaults into the current values only and leaves the initial values alone, unlike
	 * initWithDefaults, which sets both.
	 */
	@Override
	public void resetToDefaults() {
		for (final Types _Types : getOutputs()) {
			getOutputPolarity(_Types).setToDefault();
			getOutputType(_Types).setToDefault();
			getEventOutMinActivitytime(_Types).setToDefault();
			getS0OutValueType(_Types).setToDefault();
			getS0OutWertigkeit(_Types).setToDefault();

			final Set<EventOutSourceEvent> _EventOutSourceEventsDef = getEventOutSourceEvents(_Types)
				.getDefaultValue();
			final Set<EventOutSourceEvent> _EventOutSourceEvents1 = getEventOutSourceEvents(_Types)
				.getValue();
			_EventOutSourceEvents1.clear();
			_EventOutSourceEvents1.addAll(_EventOutSourceEventsDef);

			getPropertyChangeSupport().firePropertyChange(
				"DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG" + _Types.name(), 0, 1);
		}
		getS0PulseWidth(Types.Overall).setToDefault();
	}

	/**
	 * Combines the hash codes of all per-output element maps and the pulse width element with XOR.
	 */
	@Override
	public int hashCode() {
		return m_OutputPolarity.hashCode()
			^ m_OutputType.hashCode()
			^ m_EventOutSourceEvent.hashCode()
			^ m_EventOutMinActTime.hashCode()
			^ m_S0OutValueType.hashCode()
			^ m_S0OutEquiv.hashCode()
			^ m_S0PulseWidth.hashCode();
	}

	/**
	 * Compares polarity and output type for every output, but the other settings only where the
	 * output type uses them. EVENT_OUT compares event sources and minimum activity time, S0_OUT
	 * compares S0 value type and factor, and other types compare nothing more. The pulse width is
	 * always compared at the end. For example, two configurations whose output type is NONE are
	 * equal even if their S0 factors differ.
	 */
	@Override
	public boolean equals(final Object _Object) {
		boolean _EqualFlag = true;

		_EqualFlag &= _Object != null;
		// The left-hand flag keeps getClass from being called on a null argument, because && skips
		// the right side once the flag is false.
		_EqualFlag &= _EqualFlag && getClass() == _Object.getClass();
		if (_EqualFlag && this != _Object) {
			final DigitalOutputsConfiguration _ConfigObj = (DigitalOutputsConfiguration) _Object;
			for (final Types _Types : getOutputs()) {
				_EqualFlag &= getOutputPolarity(_Types).equals(_ConfigObj.getOutputPolarity(_Types))
					& getOutputType(_Types).equals(
						_ConfigObj.getOutputType(_Types));

				if (_EqualFlag) {
					// Entered only while the flag is true, that is after the polarity and type
					// elements compared equal, so this object's type decides which settings
					// matter.
					switch (getOutputType(_Types).getValue()) {
					case EVENT_OUT:
						_EqualFlag = getEventOutSourceEvents(_Types).equals(
							_ConfigObj.getEventOutSourceEvents(_Types))
							& getEventOutMinActivitytime(_Types).equals(
								_ConfigObj.getEventOutMinActivitytime(_Types));
						break;
					case S0_OUT:
						_EqualFlag = getS0OutValueType(_Types).equals(
							_ConfigObj.getS0OutValueType(_Types))
							& getS0OutWertigkeit(_Types).equals(_ConfigObj.getS0OutWertigkeit(_Types));
						break;
					default:
						// No configuration required
						break;
					}
				}
			}
			_EqualFlag &= getS0PulseWidth(Types.Overall).equals(
				_ConfigObj.getS0PulseWidth(Types.Overall));
		}

		return _EqualFlag;
	}

	@Override
	public Set<DigitalOutputPolarity> getTypesOutputPolarity(final Types _Types) {
		// The output parameter is ignored; every output offers the same two polarities.
		return DIGITALOUTPUTPOLARITY;
	}

	@Override
	public Element<DigitalOutputPolarity> getOutputPolarity(final Types _Types) {
		return m_OutputPolarity.get(_Types);
	}

	@Override
	public Set<DigitalOutputType> getSelectableOutputTypes(final Types _Types) {
		return DIGITALOUTPUTTYPES;
	}

	@Override
	public Element<DigitalOutputType> getOutputType(final Types _Types) {
		return m_OutputType.get(_Types);
	}

	@Override
	public Set<EventOutSourceEvent> getEventOutSelectableSourceEvents(final Types _Types) {
		// Returns the same set for every output, built in the constructor from the device's event
		// types and inputs.
		return m_AvailableEvents;
	}

	@Override
	public Element<Set<EventOutSourceEvent>> getEventOutSourceEvents(final Types _Types) {
		return m_EventOutSourceEvent.get(_Types);
	}

	/**
	 * Not supported by this configuration, always returns null.
	 */
	@Override
	public Element<Integer> getEventOutTrailingtime(final Types _Types) {
		return null;
	}

	/**
	 * Not supported by this configuration, always returns an empty string.
	 */
	@Override
	public String getEventOutTrailingtimeComment(final Types _Types) {
		return "";
	}

	@Override
	public Element<Integer> getEventOutMinActivitytime(final Types _Types) {
		return m_EventOutMinActTime.get(_Types);
	}

	@Override
	public String getEventOutMinActivitytimeComment(final Types _Types) {
		// Hint shown next to the minimum activity time, marking the value as a multiple of 10
		// milliseconds.
		return "*10 mSek.";
	}

	/**
	 * Not supported by this configuration, always returns null.
	 */
	@Override
	public Element<Double> getEventOutMinActivitytime2(final Types _Types) {
		return null;
	}

	/**
	 * Not supported by this configuration, always returns an empty string.
	 */
	@Override
	public String getEventOutMinActivitytime2Comment(final Types _Types) {
		return "";
	}

	@Override
	public Set<ValueType> getS0OutSelectableValueTypes(final Types _Types) {
		// The choices come from the static S0 value type table, not from the device, and are the
		// same for every output.
		return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
	}

	@Override
	public Element<ValueType> getS0OutValueType(final Types _Types) {
		return m_S0OutValueType.get(_Types);
	}

	/**
	 * Holds the S0 factor as loaded, that is the text value divided by 3600 and made positive.
	 */
	@Override
	public Element<Double> getS0OutWertigkeit(final Types _Types) {
		return m_S0OutEquiv.get(_Types);
	}

	/**
	 * Only Types.Overall has a pulse width; any other argument yields null.
	 */
	@Override
	public Element<Integer> getS0PulseWidth(final Types _Types) {
		Element<Integer> _Int = null;
		if (Types.Overall.equals(_Types)) {
			_Int = m_S0PulseWidth;
		}
		return _Int;
	}

	@Override
	public String getS0PulseWidthUnit(final Types _Types) {
		// Unit text for the pulse width, which is held in milliseconds.
		return ResourceTool.getResource("DigitalOutputConfig.S0PulseWidth.Millisek");
	}

	/**
	 * Tries to parse the given config text to load all digital output configuration items.<br>
	 * Wrongly configured items are reported via the configuration service.
	 * 
	 * @param _Configuration
	 *            configuration to extend
	 * @param _ConfigService
	 *            messaging service for detected faults during configuration
	 * @param _Config
	 *            config text
	 * @param _ValueNameResolverSrv
	 *            value name service
	 */
	public static void loadDigitalOutputsConfiguration(final IConfiguration _Configuration,
		final IConfigurationService _ConfigService, final ConfigurationText _Config,
		final IValueNameResolverService _ValueNameResolverSrv) {

		// Does nothing unless the configuration has a digital outputs item. Results are written as
		// initial values, so the loaded text becomes the state that reset returns to.
		if (_Configuration.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
			final IDigitalOutputsConfiguration _DigitalOutputConfig = _Configuration
				.getConfigurationItem(IDigitalOutputsConfiguration.class);
			for (final Types _Types : _DigitalOutputConfig.getOutputs()) {
				// Index into the text's per-output arrays: DigitalOut1 gives 0 and an output
				// declared two constants later gives 2, so the outputs must follow DigitalOut1 in
				// declaration order.
				final int _DigOut = _Types.ordinal() - Types.DigitalOut1.ordinal();
				// Get raw data from config
				final int _Invert = _Config.findLastIntArray("_invert_digout", _DigOut);
				final int _EventMask = _Config.findLastIntArray("_digoutevt", _DigOut);
				final int _MinActTime = _Config.findLastIntArray("_digoutevt_time", _DigOut);
				// Process
				// Polarity
				final DigitalOutputPolarity _Polarity = _Invert == 0
					? HIGH_ACTIVE
					: LOW_ACTIVE;
				// An invert flag of 0 means high active; any other number, including a negative
				// one, means low active.
				_DigitalOutputConfig.getOutputPolarity(_Types).setInitialValue(_Polarity);
				// Event
				final Set<EventOutSourceEvent> _EventOutSourceEvents = new HashSet<EventOutSourceEvent>();
				// Each map key is a bit mask, and an event is selected when any of its bits is set
				// in the raw mask. For example, with a raw mask of 5 an entry keyed 4 is selected
				// and one keyed 2 is not.
				for (final Entry<Integer, EventOutSourceEvent> _Entry : DigitalOutputsEventOutMap
					.getEventMask2EventMap().entrySet()) {
					if ((_EventMask & _Entry.getKey()) != 0) {
						_EventOutSourceEvents.add(_Entry.getValue());
					}
				}
				_DigitalOutputConfig.getEventOutSourceEvents(_Types).setInitialValue(
					_EventOutSourceEvents);
				// This first type adjustment uses the event mask alone. An empty mask turns an
				// EVENT_OUT output into NONE, and a non-empty one turns NONE into EVENT_OUT.
				// S0_OUT is left for the conflict check after all outputs.
				if (_EventOutSourceEvents.isEmpty()) {
					if (EVENT_OUT.equals(_DigitalOutputConfig.getOutputType(_Types).getValue())) {
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(NONE);
					}
				} else {
					if (NONE.equals(_DigitalOutputConfig.getOutputType(_Types).getValue())) {
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(EVENT_OUT);
					}
				}
				// Taken as read, in the same units as the text; no scaling is done here, unlike
				// the pulse width.
				_DigitalOutputConfig.getEventOutMinActivitytime(_Types).setInitialValue(_MinActTime);

				// S0Out
				boolean _Failed = false;
				boolean _S0Enabled = false;
				double _S0Factor = 0D;
				ValueType _ValueType = null;
				// The first element holds the value type name, the second the factor text, and the
				// third is only echoed in error messages. A null first element means there is no
				// S0 entry and leaves S0 disabled.
				final String[] _S0 = _Config.findLastS0(_DigOut);
				if (_S0[0] != null) {
					_S0Enabled = true;
					// Process string representation of S0OutWertigkeit
					try {
						_S0Factor = Double.parseDouble(_S0[1]);
						// A factor of 0 switches S0 off; any other factor is divided by 3600, so
						// 7200 in the text becomes 2.0 and -3600 becomes -1.0.
						if (_S0Factor == 0) {
							_S0Enabled = false;
						} else {
							_S0Factor = _S0Factor / 3600D;
						}
					} catch (final NumberFormatException _Ex) {
						_Failed = true;
						_ConfigService.sendMessage(new Message(Error, String.format("%s : %s ( %s )",
							ResourceTool.getResource("DigitalOutputsConfig.InvS0EquivString"),
							_S0[1], _S0[2]), null));
					}
					// Process ValueTypeString
					final String _ValueTypeStr = _S0[0];
					// A value type name of 0 also switches S0 off, regardless of the factor.
					if (!"0".equals(_ValueTypeStr)) {
						// find ValueType
						_ValueType = _ValueNameResolverSrv.findValueType(_ValueTypeStr);
						// The name must resolve, and the resolved type must be a key of either the
						// positive or the negative table; otherwise an error is sent and the entry
						// counts as failed.
						if (_ValueType == null) {
							_Failed = true;
							_ConfigService.sendMessage(new Message(Error, String.format("%s : %s ( %s )",
								ResourceTool.getResource("DigitalOutputsConfig.UnknownS0ValueType"),
								_ValueTypeStr, _S0[2]), null));
						} else {
							// check valuetype is of valid valuetype
							if (!DigitalOutputsS0ValueTypeMap.getPosEquivValues().keySet().contains(
								_ValueType)
								&& !DigitalOutputsS0ValueTypeMap.getNegEquivValues().keySet().contains(
									_ValueType)) {
								_Failed = true;
								_ConfigService.sendMessage(new Message(Error, String.format(
									"%s : %s ( %s ) ( %s )",
									ResourceTool.getResource("DigitalOutputsConfig.InvS0ValueType"),
									_ValueTypeStr, _ValueType, _S0[2]), null));
							}
							// the sign of the factor has to match the direction of the value type
							else if ((_S0Factor > 0D && !DigitalOutputsS0ValueTypeMap
								.getPosEquivValues().keySet().contains(_ValueType))
								|| (_S0Factor < 0D && !DigitalOutputsS0ValueTypeMap
									.getNegEquivValues().keySet().contains(_ValueType))) {
								// Reached when the type is known but sits in the wrong table for
								// the factor's sign: a positive factor needs a key of the positive
								// table and a negative factor a key of the negative table.
								_Failed = true;
								_ConfigService.sendMessage(new Message(Error, String.format("%s : %s ( %s )",
									ResourceTool.getResource("DigitalOutputsConfig.InvS0Config"), "",
									_S0[2]), null));
							}
						}
					} else {
						_S0Enabled = false;
					}
				}
				// Now set configuration
				if (!_Failed && _S0Enabled) {
					// Only a fully valid and enabled S0 entry is applied. The text's type is
					// replaced by its partner from the table matching the sign, and a negative
					// factor is stored as its absolute value, so -3600 is stored as 1.0 with the
					// negative table's type.
					ValueType _Value = null;
					// Value needs to be set according to factor sign
					if (_S0Factor > 0D) {
						_Value = DigitalOutputsS0ValueTypeMap.getPosEquivValues().get(_ValueType);
					} else {
						_Value = DigitalOutputsS0ValueTypeMap.getNegEquivValues().get(_ValueType);
						// Always positive factor in config item.
						_S0Factor = _S0Factor * -1D;
					}
					_DigitalOutputConfig.getS0OutValueType(_Types).setInitialValue(_Value);
					_DigitalOutputConfig.getS0OutWertigkeit(_Types).setInitialValue(_S0Factor);
					_DigitalOutputConfig.getOutputType(_Types).setInitialValue(S0_OUT);
				} else {
					// Was selected, but actually not configured successfully
					if ((_DigitalOutputConfig.getOutputType(_Types).getValue() != null)
						&& S0_OUT.equals(_DigitalOutputConfig.getOutputType(_Types).getValue())) {
						// A failed or disabled S0 entry demotes an output whose current type is
						// S0_OUT to NONE; the disabled case sends no message.
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(NONE);
					}
				}
			}
			// Check if EventOut is available and S0Out - if available, then report it as error!
			for (final Types _Types : _DigitalOutputConfig.getOutputs()) {
				// A second pass after all outputs are read. Outputs with events become EVENT_OUT,
				// unless they are also typed S0_OUT, in which case they get NONE and a conflict
				// error. Outputs without events lose EVENT_OUT.
				if (_DigitalOutputConfig.getEventOutSourceEvents(_Types).getValue().isEmpty()) {
					if (EVENT_OUT.equals(_DigitalOutputConfig.getOutputType(_Types).getValue())) {
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(NONE);
					}
				} else {
					if (S0_OUT.equals(_DigitalOutputConfig.getOutputType(_Types).getValue())) {
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(NONE);
						_ConfigService.sendMessage(new Message(Error, String.format("%s : %s",
							_Types, ResourceTool.getResource("DigitalOutputsConfig.FoundConfigConflict")), null));
					} else {
						_DigitalOutputConfig.getOutputType(_Types).setInitialValue(EVENT_OUT);
					}
				}
			}
			// PulseWidth
			final Element<Integer> _PulseWidthElement = _DigitalOutputConfig
				.getS0PulseWidth(Types.Overall);
			// Integer.MIN_VALUE marks a missing entry. A found value is in 10 ms steps and is
			// stored in milliseconds, so 5 becomes 50.
			final int _PulseWidthValue = _Config.findLastInt("_puls_width");
			if (_PulseWidthValue != Integer.MIN_VALUE) {
				_PulseWidthElement.setInitialValue(_PulseWidthValue * 10);
			} else {
				// A null pulse width is what validate reports as not set.
				_PulseWidthElement.setInitialValue(null);
			}
		}
	}

	/**
	 * Tries to populate given configuration text with configuration for digital outputs
	 * 
	 * @param _Configuration
	 *            configuration to read from
	 * @param _Config
	 *            config text to populate
	 * @param _ValueNameResolverSrv
	 *            value name service
	 */
	public static void saveDigitalOutputsConfiguration(final IConfiguration _Configuration,
		final ConfigurationText _Config, final IValueNameResolverService _ValueNameResolverSrv) {
		// Writes the current values, one entry per output index computed the same way as in the
		// load method; nothing is written if the configuration has no digital outputs item.
		if (_Configuration.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
			final IDigitalOutputsConfiguration _DigitalOutputConfig = _Configuration
				.getConfigurationItem(IDigitalOutputsConfiguration.class);
			for (final Types _Types : _DigitalOutputConfig.getOutputs()) {
				final int _DigOut = _Types.ordinal() - Types.DigitalOut1.ordinal();
				// Polarity
				if (HIGH_ACTIVE.equals(_DigitalOutputConfig.getOutputPolarity(_Types).getValue())) {
					// Only HIGH_ACTIVE writes 0; LOW_ACTIVE or a null value writes 1.
					_Config.setIntArrayEntry("_INVERT_DIGOUT", _DigOut, 0);
				} else {
					_Config.setIntArrayEntry("_INVERT_DIGOUT", _DigOut, 1);
				}
				// Event
				switch (_DigitalOutputConfig.getOutputType(_Types).getValue()) {
				// S0 outputs clear the event mask and time. The stored type is looked up among the
				// table values and the matching key's name is written, reversing the mapping made
				// on load. The factor is multiplied by 3600 and negated for the negative table, so
				// a stored 1.0 from the negative table is written as -3600.
				case S0_OUT:
					_Config.setIntArrayEntry("_DIGOUTEVT", _DigOut, 0);
					_Config.setIntArrayEntry("_DIGOUTEVT_TIME", _DigOut, 0);
					final ValueType _ValueType = _DigitalOutputConfig.getS0OutValueType(_Types).getValue();
					boolean _S0Done = false;
					// Positive values
					if (DigitalOutputsS0ValueTypeMap.getPosEquivValues().values().contains(
						_ValueType)) {
						for (final Entry<ValueType, ValueType> _Entry : DigitalOutputsS0ValueTypeMap
							.getPosEquivValues().entrySet()) {
							if (_Entry.getValue().equals(_ValueType)) {
								_Config.setS0Entry(
									_DigOut,
									_ValueNameResolverSrv.getValueName(_Entry.getKey()),
									Double.valueOf(_DigitalOutputConfig
										.getS0OutWertigkeit(_Types).getValue()).doubleValue()
										* 3600D);
								_S0Done = true;
								break;
							}
						}
					}
					// Negative values
					else if (DigitalOutputsS0ValueTypeMap.getNegEquivValues().values().contains(
						_ValueType)) {
						for (final Entry<ValueType, ValueType> _Entry : DigitalOutputsS0ValueTypeMap
							.getNegEquivValues().entrySet()) {
							if (_Entry.getValue().equals(_ValueType)) {
								_Config.setS0Entry(
									_DigOut,
									_ValueNameResolverSrv.getValueName(_Entry.getKey()),
									(-1D)
										* Double.valueOf(
											_DigitalOutputConfig.getS0OutWertigkeit(_Types).getValue()).doubleValue()
										* 3600D);
								_S0Done = true;
								break;
							}
						}
					}
					// A type found in neither table writes the same disabled S0 entry as the other
					// output types.
					if (!_S0Done) {
						_Config.setS0Entry(_DigOut, "0", 0D);
					}
					break;
				case EVENT_OUT:
					// Build mask
					int _Mask = 0;
					// The mask is the OR of the masks of all selected events, so selected events
					// keyed 1 and 4 give 5; selected events missing from the mask table add
					// nothing.
					final Set<EventOutSourceEvent> _Events = _DigitalOutputConfig
						.getEventOutSourceEvents(_Types).getValue();
					for (final Entry<EventOutSourceEvent, Integer> _Entry : DigitalOutputsEventOutMap
						.getEvent2EventMaskMap().entrySet()) {
						if (_Events.contains(_Entry.getKey())) {
							_Mask = _Mask | _Entry.getValue();
						}
					}
					_Config.setIntArrayEntry("_DIGOUTEVT", _DigOut, _Mask);
					_Config.setIntArrayEntry("_DIGOUTEVT_TIME", _DigOut,
						_DigitalOutputConfig.getEventOutMinActivitytime(_Types).getValue());
					// Clears the S0 entry so an output is never saved as both an event output and
					// an S0 output.
					_Config.setS0Entry(_DigOut, "0", 0D);
					break;
				// NONE and any other type write zeros to the event mask, the event time and the S0
				// entry.
				default:
					_Config.setIntArrayEntry("_DIGOUTEVT", _DigOut, 0);
					_Config.setIntArrayEntry("_DIGOUTEVT_TIME", _DigOut, 0);
					_Config.setS0Entry(_DigOut, "0", 0D);
				}
			}
			final Element<Integer> _PulseWidth = _DigitalOutputConfig.getS0PulseWidth(Types.Overall);
			// Written in 10 ms steps, the reverse of loading, so 50 ms becomes 5; a null value
			// falls back to the default. Integer division drops any remainder, so 55 also becomes
			// 5.
			int _Value = _PulseWidth.getDefaultValue() / 10;
			if (_PulseWidth.getValue() != null) {
				_Value = _PulseWidth.getValue() / 10;
			}
			_Config.setIntEntry("_puls_width", _Value);
		}
	}
}
