/*
 * Holds the settings of one analogue output channel: an enabled flag, a value type and subtype,
 * start and end values, and an output range, each an element registered with the base item and
 * watched by one shared validation listener. The channel always has a single fixed connection
 * usage, ANALOGUE_OUT, and a single sub channel, its own index. validate checks the connection
 * usage on the passed item, then either runs the settings checks while enabled or clears their
 * failure marks while disabled. saveConfig and loadConfig handle the same six settings in the same
 * order, and equals and hashCode use the same seven elements.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg96pa.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Channel object for analogue output.
 */
public class AnalogueOutConfigChannel extends BaseInOutConfigChannel implements IAnalogueOutputSettings {

	/**
	 * The two ranges an output range may take; validate checks the range element against this set,
	 * and the default RANGE_0_20mA from setDefaults is one of them.
	 */
	private static final Set<AnalogueOutputRange> ANALOGUE_OUT_RANGES = Collections.unmodifiableSet(EnumSet.of(AnalogueOutputRange.RANGE_0_20mA, AnalogueOutputRange.RANGE_4_20mA));
	private static final ValueSpecHelper VALUESPEC_HELPER = ValueSpecHelper.getInstance();
	/**
	 * Single allowed usage, so the membership check in validateConnUsage only passes for
	 * ANALOGUE_OUT, and supportsSelectionOfConnUsage answers false.
	 */
	private static final Set<IConnUsage> CONN_USAGES = Collections.singleton(ConnUsageUMG96PA.ANALOGUE_OUT);
	
	//elements
	private final Element<Boolean> m_AnalogueOutEnabled;
	private final Element<ValueType> m_ValueType;
	private final Element<ValueSubType> m_ValueSubType;
	private final Element<Double> m_StartValue;
	private final Element<Double> m_EndValue;
	private final Element<AnalogueOutputRange> m_OutputRange;
	/**
	 * One listener instance, built around this channel, is attached to all seven elements; it is
	 * created with the field, before the constructor body runs.
	 */
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
	
	//construction
	/**
	 * Default constructor of a channel object for analogue output
	 * @param channelIndex specifies the corresponding sub channel index
	 */
	public AnalogueOutConfigChannel(IInOutChannelIndex channelIndex) {
		// The base constructor creates the connection usage element, named from the channel's ID
		// string, so getConnUsage is usable from here on.
		super(channelIndex);
		m_AnalogueOutEnabled = new Element<>("ANALOGUEOUT_ENABLED");
		putElement(m_AnalogueOutEnabled.getName(), m_AnalogueOutEnabled);
		
		m_ValueType = new Element<>("ANALOGUEOUT_VALUETYPE");
		putElement(m_ValueType.getName(), m_ValueType);
		
		m_ValueSubType = new Element<>("ANALOGUEOUT_VALUESUBTYPE");
		putElement(m_ValueSubType.getName(), m_ValueSubType);
		
		m_StartValue = new Element<>("ANALOGUEOUT_STARTVALUE");
		putElement(m_StartValue.getName(), m_StartValue);
		
		m_EndValue = new Element<>("ANALOGUEOUT_ENDVALUE");
		putElement(m_EndValue.getName(), m_EndValue);
		
		m_OutputRange = new Element<>("ANALOGUEOUT_RANGE");
		putElement(m_OutputRange.getName(), m_OutputRange);
		
		// ANALOGUE_OUT is the only member of CONN_USAGES, so a freshly built channel passes the
		// connection usage check.
		getConnUsage().setInitialValue(ConnUsageUMG96PA.ANALOGUE_OUT); //default case => only one connusage => not visible
		// Gives validate a non-null Boolean to unbox, and leaves a new channel disabled so its
		// settings checks are skipped.
		m_AnalogueOutEnabled.setInitialValue(false); //default case
		
		//add validationlistener to required elements
		getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
		// The connection usage element and every element that validate reads report changes to the
		// same listener.
		m_AnalogueOutEnabled.addPropertyChangeListener(m_ValidationLstnr);
		m_ValueType.addPropertyChangeListener(m_ValidationLstnr);
		m_ValueSubType.addPropertyChangeListener(m_ValidationLstnr);
		m_StartValue.addPropertyChangeListener(m_ValidationLstnr);
		m_EndValue.addPropertyChangeListener(m_ValidationLstnr);
		m_OutputRange.addPropertyChangeListener(m_ValidationLstnr);
	}
	
	public boolean supportsSelectionOfConnUsage() {
		return false;
	}

	public Set<IInOutChannelIndex> getSubChannels() {
		return Collections.singleton(getChannelIndex());
	}

	@Override
	public void setDefaults() {
		// Uses the same usage and enabled values as the constructor; value type and subtype get
		// null defaults while the numeric and range elements get concrete ones.
		getConnUsage().setDefaultValue(ConnUsageUMG96PA.ANALOGUE_OUT); //default case => only one connusage => not visible
		getAnalogueOutEnabled().setDefaultValue(false);
		getValueType().setDefaultValue(null);
		getValueSubType().setDefaultValue(null);
		getStartValue().setDefaultValue(0.0);
		getEndValue().setDefaultValue(0.0);
		getOutputRange().setDefaultValue(AnalogueOutputRange.RANGE_0_20mA);
	}
	
	@Override
	public Set<IConnUsage> getConnUsages() {
		return CONN_USAGES;
	}
	
	@Override
	public boolean validate(IConfigurationItem confItem) {
		// Any item not implementing IInOut2ConfigChannel, including null, raises
		// IllegalArgumentException instead of returning false.
		if (!(confItem instanceof IInOut2ConfigChannel)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", IInOut2ConfigChannel.class.getName()));
		}
		IInOut2ConfigChannel ioChannel = (IInOut2ConfigChannel)confItem;

		//ConnUsage
		boolean result = validateConnUsage(ioChannel);
		// The &= operator does not short-circuit, so every check call below runs even after an
		// earlier one failed.
		if (getAnalogueOutEnabled().getValue()) {
			result &= CheckTools.validateValuePresent(getValueType());
			result &= CheckTools.validateValuePresent(getValueSubType());
			result &= CheckTools.validateValuePresent(getStartValue());
			result &= CheckTools.validateValuePresent(getEndValue());
			// The range is compared against the two members of ANALOGUE_OUT_RANGES rather than
			// against every AnalogueOutputRange constant.
			result &= CheckTools.validateOneFromSet(getOutputRange(), getOutputRanges()); //check for value is present & for matching set will be done
		}
		else {
			//invalid states to be resetted
			getValueType().resetFailure();
			// While disabled, failure marks on the five settings are cleared so marks from an
			// earlier enabled validation do not linger; the result then rests on the connection
			// usage check alone.
			getValueSubType().resetFailure();
			getStartValue().resetFailure();
			getEndValue().resetFailure();
			getOutputRange().resetFailure();
		}
		return result;
	}

	@Override
	public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
		// Only this channel's own index yields the settings (this object); any other index,
		// including null, yields null.
		return getChannelIndex().equals(subChannel) ? this : null; //only one subchannel, equal check is really needed here
	}

	//properties
	@Override
	public Element<Boolean> getAnalogueOutEnabled() {
		return m_AnalogueOutEnabled;
	}

	@Override
	public Element<ValueType> getValueType() {
		return m_ValueType;
	}

	/**
	 * delivers the corresponding ValueSubTypes for a given valuetype
	 * @param vtype specifies the covering valuetype of the subtypes
	 * @return the corresponding ValueSubTypes for the given valuetype
	 */
	public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
		// A null type gives an empty set; otherwise the helper's subtypes come back wrapped
		// read-only.
		return vtype == null ? Collections.emptySet() : Collections.unmodifiableSet(VALUESPEC_HELPER.getValueSubTypes(vtype));
	}
	
	/**
	 * gets the corresponding ValueSubTypes for the Valuetype of this Channel
	 * @return the corresponding ValueSubTypes for the Valuetype of this Channel
	 */
	public Set<ValueSubType> getValueSubTypes() {
		// Uses the type currently held by the element, so the set follows later changes to the
		// value type.
		ValueType vtype = m_ValueType.getValue();
		return getValueSubTypes(vtype);
	}
	
	@Override
	public Element<ValueSubType> getValueSubType() {
		return m_ValueSubType;
	}

	@Override
	public Element<Double> getStartValue() {
		return m_StartValue;
	}

	@Override
	public Element<Double> getEndValue() {
		return m_EndValue;
	}

	/**
	 * Delivers the corresponding AnalogueOutputRanges of the analog out channel
	 * @return the corresponding AnalogueOutputRanges of the analog out channel
	 */
	public Set<AnalogueOutputRange> getOutputRanges() {
		// The same unmodifiable set is returned by every instance.
		return ANALOGUE_OUT_RANGES; //constant over all instances
	}
	
	@Override
	public Element<AnalogueOutputRange> getOutputRange() {
		return m_OutputRange;
	}

	private String getSaveID() {
		return SaveTools.getSaveID();
	}
	
	@Override
	public void saveConfig(IConfigWriter writer) {
		// Written in a fixed order under one save ID; loadConfig reads the same elements in the
		// same order.
		writer.saveBooleanElement(getSaveID(), getAnalogueOutEnabled());
		writer.saveVtypeElement(getSaveID(), getValueType());
		writer.saveEnumElement(getSaveID(), getValueSubType());
		writer.saveDoubleElement(getSaveID(), getStartValue());
		writer.saveDoubleElement(getSaveID(), getEndValue());
		writer.saveEnumElement(getSaveID(), getOutputRange());
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// Reads each element back with the matching typed loader; the two enum loaders are given
		// the enum class to resolve the stored value.
		reader.loadBooleanElement(getSaveID(), getAnalogueOutEnabled());
		reader.loadVtypeElement(getSaveID(), getValueType());
		reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);
		reader.loadDoubleElement(getSaveID(), getStartValue());
		reader.loadDoubleElement(getSaveID(), getEndValue());
		reader.loadEnumElement(getSaveID(), getOutputRange(), AnalogueOutputRange.class);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		// Exact class comparison keeps a subclass instance from being equal to this class.
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		AnalogueOutConfigChannel other = (AnalogueOutConfigChannel) obj;
		return compareParameters(other);
	}

	private boolean compareParameters(AnalogueOutConfigChannel other) {
		// The connection usage is compared first; when it differs, the other six comparisons are
		// skipped.
		boolean result = Objects.equals(getConnUsage(), other.getConnUsage());
		if (result) {
			result &= Objects.equals(getAnalogueOutEnabled(), other.getAnalogueOutEnabled());
			result &= Objects.equals(getValueType(), other.getValueType());
			result &= Objects.equals(getValueSubType(), other.getValueSubType());
			result &= Objects.equals(getStartValue(), other.getStartValue());
			result &= Objects.equals(getEndValue(), other.getEndValue());
			result &= Objects.equals(getOutputRange(), other.getOutputRange());
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven elements that compareParameters compares, so equal channels give
		// equal hashes.
		return Objects.hash(getConnUsage(), getAnalogueOutEnabled(), getValueType(), getValueSubType(), getStartValue(), getEndValue()
				, getOutputRange());
	}
}
