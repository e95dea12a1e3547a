/*
 * Configures one analogue output channel, whose usage is fixed to ANALOGUE_OUT. Six elements are
 * created in the constructor: enabled flag, value type, value subtype, start value, end value and
 * output range. Each is registered with the base item, and each, together with the inherited usage
 * element, reports changes to one ValidationListener. validate always checks the usage, but checks
 * the other fields only while the output is enabled. Save and load handle the six elements in the
 * same fixed order, and equals and hashCode are built over the same seven elements.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripherals;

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
import de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg96pamid.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AnalogueOutConfigChannel extends BaseInOutConfigChannel implements IAnalogueOutputSettings{
    
    /**
     * Only these two current ranges are offered; validate checks the selected range against this
     * set.
     */
    private static final Set<AnalogueOutputRange> ANALOGUE_OUT_RANGES 
    = Collections.unmodifiableSet(EnumSet.of(AnalogueOutputRange.RANGE_0_20mA, 
            AnalogueOutputRange.RANGE_4_20mA));
    
    private final static ValueSpecHelper VALUESPEC_HELPER = ValueSpecHelper.getInstance();
    
    /**
     * Because this is the only allowed usage, the inherited lookup by ID and the usage check can
     * accept only ANALOGUE_OUT.
     */
    private static final Set<IConnUsage> CONN_USAGES
    = Collections.singleton(ConnUsageUMG96PA.ANALOGUE_OUT);
    
    public AnalogueOutConfigChannel(IInOutChannelIndex channelIndex) {
        super(channelIndex);
        //Alle Hilfselemente mit je lstnr ausstatten:
        m_AnalogueOutEnabled = new Element<>("ANALOGUEOUT_ENABLED");
        // Registering each element under its own name makes it part of the configuration item held
        // by the base class.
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
        
        // The usage is preset here as well as in setDefaults, so the channel carries a valid usage
        // even before defaults are applied.
        getConnUsage().setInitialValue(ConnUsageUMG96PA.ANALOGUE_OUT);
        m_AnalogueOutEnabled.setInitialValue(false);
        
        //ValidationListener bei den Elementen anmelden
        getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
        m_AnalogueOutEnabled.addPropertyChangeListener(m_ValidationLstnr);
        m_ValueType.addPropertyChangeListener(m_ValidationLstnr);
        m_ValueSubType.addPropertyChangeListener(m_ValidationLstnr);
        m_StartValue.addPropertyChangeListener(m_ValidationLstnr);
        m_EndValue.addPropertyChangeListener(m_ValidationLstnr);
        m_OutputRange.addPropertyChangeListener(m_ValidationLstnr);
    }
    
    @Override
    public boolean supportsSelectionOfConnUsage() {
        // The usage cannot be chosen by the user, since the only allowed usage is already set.
        return false;
    }
    
    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        // An analogue output has exactly one sub-channel, its own index.
        return Collections.singleton(getChannelIndex());
    }
    
    private final Element<Boolean> m_AnalogueOutEnabled;
    
    private final Element<ValueType> m_ValueType;
    
    private final Element<ValueSubType> m_ValueSubType;
    
    private final Element<Double> m_StartValue;
    
    private final Element<Double> m_EndValue;
    
    private final Element<AnalogueOutputRange> m_OutputRange;
    
    private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
    
    @Override
    public void setDefaults() {
        getConnUsage().setDefaultValue(ConnUsageUMG96PA.ANALOGUE_OUT);
        getAnalogueOutEnabled().setDefaultValue(false);
        // Type and subtype have no default, so the value fields only matter once the output is
        // enabled; while disabled, validate skips their checks.
        getValueType().setDefaultValue(null);
        getValueSubType().setDefaultValue(null);
        //ValueSubType kann auf Null gesetzt werden!!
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
        // A null argument also fails instanceof and leads to the IllegalArgumentException.
        if (!(confItem instanceof IInOut2ConfigChannel)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IInOut2ConfigChannel.class.getName()));
        }
        IInOut2ConfigChannel ioChannel = (IInOut2ConfigChannel) confItem;
        // The usage is read from the passed channel, while the checks below read this channel's
        // own elements.
        boolean result = validateConnUsage(ioChannel);
        if (getAnalogueOutEnabled().getValue()){
        // &= does not stop at the first false, so every check still runs and can mark its own
        // element even after an earlier failure.
        result &= CheckTools.validateValuePresent(getValueType());
        result &= CheckTools.validateValuePresent(getValueSubType());       
        result &= CheckTools.validateValuePresent(getStartValue());
        result &= CheckTools.validateValuePresent(getEndValue());
        result &= CheckTools.validateOneFromSet(getOutputRange(), getOutputRanges());
        } else {
            // When the output is disabled, earlier failure marks are cleared on type and subtype
            // only.
            getValueType().resetFailure();
            getValueSubType().resetFailure();
        }
        return result;
    }

    @Override
    public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
        // Any index other than this channel's own gives null, meaning no analogue settings for
        // that sub-channel.
        return getChannelIndex().equals(subChannel) ? this : null;
    }

    @Override
    public Element<Boolean> getAnalogueOutEnabled() {
        return m_AnalogueOutEnabled;
    }

    @Override
    public Element<ValueType> getValueType() {
        return m_ValueType;
    }

    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        // With no value type chosen the choice is empty; otherwise the helper's subtypes for that
        // type are returned read-only.
        return vtype == null ? Collections.emptySet() : Collections.unmodifiableSet(VALUESPEC_HELPER.getValueSubTypes(vtype));
    }

    @Override
    public Set<ValueSubType> getValueSubTypes() {
        // The offered subtypes follow the value type currently selected, so they change when the
        // type changes.
        ValueType vtype = m_ValueType.getValue();
        return getValueSubTypes(vtype);
    }

    @Override
    public Element<ValueSubType> getValueSubType() {
        //ValueSubType kann auch null sein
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

    @Override
    public Set<AnalogueOutputRange> getOutputRanges() {
        return ANALOGUE_OUT_RANGES;
    }
    
    @Override
    public Element<AnalogueOutputRange> getOutputRange() {
        return m_OutputRange;
    }
    
    
    /*
     * Schnittstelle IConfigurationItem für Im- und Export
     */

    private String getSaveID() {
        // All six elements are written under one shared save ID and are told apart by their
        // element names.
        return SaveTools.getSaveID();
    }
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        // loadConfig reads the elements in this same order, so the two methods must be changed
        // together.
        writer.saveBooleanElement(getSaveID(), getAnalogueOutEnabled());
        writer.saveVtypeElement(getSaveID(), getValueType());
        writer.saveEnumElement(getSaveID(), getValueSubType());
        writer.saveDoubleElement(getSaveID(), getStartValue());
        writer.saveDoubleElement(getSaveID(), getEndValue());
        writer.saveEnumElement(getSaveID(), getOutputRange());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadBooleanElement(getSaveID(), getAnalogueOutEnabled());
        reader.loadVtypeElement(getSaveID(), getValueType());
        // The enum class is passed so the reader can turn the stored text back into a ValueSubType
        // or an AnalogueOutputRange.
        reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);
        reader.loadDoubleElement(getSaveID(), getStartValue());
        reader.loadDoubleElement(getSaveID(), getEndValue());
        reader.loadEnumElement(getSaveID(), getOutputRange(), AnalogueOutputRange.class);
    }

    
    /*
     * Gleichheit und HashCode
     */

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // getClass is used instead of instanceof, so a subclass instance never equals an instance
        // of this class.
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        AnalogueOutConfigChannel other = (AnalogueOutConfigChannel) obj;
        return compareParameters(other);
    }

    private boolean compareParameters(AnalogueOutConfigChannel other) {
        // If the usages differ, the remaining elements are not compared.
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
        // Uses the same seven elements that compareParameters compares, so channels that are equal
        // also get the same hash.
        return Objects.hash(getConnUsage(), getAnalogueOutEnabled(), getValueType(), getValueSubType(), getStartValue(), getEndValue(), getOutputRange());
    }
}
