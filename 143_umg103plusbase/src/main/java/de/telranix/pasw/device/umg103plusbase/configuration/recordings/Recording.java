/*
 * Holds the settings of one recording as five named elements (enabled flag, timebase, recording
 * type, recorded values and value types), registered with the base class and sharing its property
 * change support. Every element key starts with a namespace suffix, so several recordings, and
 * partitions of one recording, can sit side by side in one configuration. Changes to every element
 * except the type go to a nested listener, which asks the injected validator to recheck the
 * affected setting. setDefaults fills in the defaults, clone rebuilds the elements and the
 * listener for the copy, and equals and hashCode compare the same five elements.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Recordingeinstellungen
 *
 */
public class Recording extends BaseRecording implements Cloneable, IConfigItemDefaultSetter {
    /**
     * Default timebase set by setDefaults; its unit is whatever getTimebaseUnit returns.
     */
    private static final int DEFAULT_TIMEBASE = 900;
    private static final Set<RecordedValues> DEFAULT_RECVALUES = EnumSet.of(RecordedValues.Avg);
    private static final RecordingType DEFAULT_RECTYPE = RecordingType.ValuesOverTime;

    /**
     * Recorded values offered when the RMS average feature is absent; REC_VALUES_SET_WITH_RMS adds
     * RMSAvg, and getSupportedRecordedValues picks between the two.
     */
    private static final Set<RecordedValues> REC_VALUES_SET;
    static {
        REC_VALUES_SET = EnumSet.of(RecordedValues.Avg,
                RecordedValues.Min,
                RecordedValues.Max,
                RecordedValues.Smp);
    }

    private static final Set<RecordedValues> REC_VALUES_SET_WITH_RMS;
    static {
        REC_VALUES_SET_WITH_RMS = EnumSet.of(RecordedValues.Avg,
                RecordedValues.RMSAvg,
                RecordedValues.Min,
                RecordedValues.Max,
                RecordedValues.Smp);
    }
    
    /**
     * Prefix of every element key and of the save ID, for example "2", or "2." followed by the
     * partition's ID string; the listener also matches event names against it.
     */
    private final String m_NamespaceSuffix;
    
    /**
     * Not final because clone must replace it with a listener that is bound to the copy.
     */
    private ValidationLstnr m_ValidationLstnr;
    
    
    private Element<Integer> m_TimeBase;

    /**
     * Aufzuzeichnende Typen
     */
    private Element<RecordingType> m_RecordingType;

    /**
     * Aufzuzeichnende Messwerte
     */
    private Element<Set<RecordedValues>> m_RecordedValues;

    /**
     * Liste aufzuzeichnender Messwerte.
     */
    private Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;

    private Element<Boolean> m_Enabled;

    /**
     * May be null, in which case getSupportedValues reports no supported value types.
     */
    private final INumericValueMap<ValueParams> m_ValueMap;
    
    private final IRecordingSettingsValidator m_Validator;
    
    /**
     * Feature flags; the four-argument constructor passes an empty set, so those recordings never
     * offer RMSAvg.
     */
    private final Set<RecordingFeature> m_RecordingFeatures;
    


    public Recording(int namespaceSuffixNr,
            INumericValueMap<ValueParams> valueMap,
            IRecordingSettingsValidator validator,
            IRecordingPartition partition) {
       this(namespaceSuffixNr,valueMap,validator,partition,Collections.emptySet());
    }
    
    public Recording(int namespaceSuffixNr,
                    INumericValueMap<ValueParams> valueMap,
                    IRecordingSettingsValidator validator,
                    IRecordingPartition partition,
                    Set<RecordingFeature> recordingFeatures) {
        m_Validator = validator;
        m_RecordingFeatures = recordingFeatures;
        final String namespaceSuffix;
        // Only a non-legacy partition adds its ID: with number 2 and a partition ID "A" the suffix
        // is "2.A", while with no partition or a legacy one it is just "2".
        if(partition != null && !partition.isLegacyPartition()) {
            namespaceSuffix = namespaceSuffixNr + "." + partition.getIDString();
        }
        else {
            namespaceSuffix = "" + namespaceSuffixNr;
        }
        m_NamespaceSuffix = namespaceSuffix;
        m_ValueMap = valueMap;
        // The listener must exist before the elements are built, since each element except the
        // type registers it right after being put.
        m_ValidationLstnr = createValidationLstnr(this, validator);
        // The key becomes, for example, "2.REC.TIMEBASE"; the listener relies on this exact layout
        // to tell which setting changed.
        m_TimeBase = new Element<>(namespaceSuffix + ".REC.TIMEBASE", getPropertyChangeSupport());
        putElement(m_TimeBase);
        m_TimeBase.addPropertyChangeListener(m_ValidationLstnr);
        
        // The type element gets no validation listener, so changing it triggers none of the
        // checks.
        m_RecordingType = new Element<>(namespaceSuffix + ".REC.RECTYPES", getPropertyChangeSupport());
        putElement(m_RecordingType);
        
        m_RecordedValues = new Element<>(namespaceSuffix + ".REC.VALUES", getPropertyChangeSupport());
        putElement(m_RecordedValues);
        m_RecordedValues.addPropertyChangeListener(m_ValidationLstnr);

        m_ValueTypes = new Element<>(namespaceSuffix + ".REC.VALUETYPES", getPropertyChangeSupport());
        putElement(m_ValueTypes);
        m_ValueTypes.addPropertyChangeListener(m_ValidationLstnr);

        m_Enabled = new Element<>(namespaceSuffix + ".REC.ENABLED", getPropertyChangeSupport());
        putElement(m_Enabled);
        m_Enabled.addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * RecordingDefaultsLoader calls this before initWithDefaults; the value type list starts
     * empty, so no measured value is selected until one is chosen.
     */
    @Override
    public void setDefaults() {
        m_Enabled.setDefaultValue(false);
        m_TimeBase.setDefaultValue(DEFAULT_TIMEBASE);
        m_RecordingType.setDefaultValue(DEFAULT_RECTYPE);
        m_RecordedValues.setDefaultValue(DEFAULT_RECVALUES);
        m_ValueTypes.setDefaultValue(new UniqueOrderedCollection<>());
    }
    

    @Override
    public Element<IUniqueOrderedCollection<ValueType>> getValueTypes() {
        return m_ValueTypes;
    }

    /**
     * Collects the value type of every value parameter in the map into a set, so parameters that
     * share a type are reported once.
     */
    public Set<ValueType> getSupportedValues() {
        if (m_ValueMap == null) {
            return Collections.emptySet();
        }

        final Set<ValueType> valueTypes = m_ValueMap.getValueParams().stream()
                .map(IValueParams::getValueType)
                .collect(Collectors.toSet());

        return valueTypes;
    }

    @Override
    public Element<Integer> getTimebase() {
        return m_TimeBase;
    }

    @Override
    public Element<RecordingType> getType() {
        return m_RecordingType;
    }

    @Override
    public Element<Set<RecordedValues>> getRecordedValues() {
        return m_RecordedValues;
    }

    /**
     * Hands the whole check to the validator; the listener also calls this when the enabled flag
     * changes.
     */
    @Override
    public boolean validate() {
        return m_Validator.validateRecording(this);
    }

    @Override
    public Recording clone() throws CloneNotSupportedException {
        // super.clone copies only field references, so without the steps below the copy would
        // share the original's elements map, elements and listener.
        final Recording result = (Recording) super.clone();

        result.m_ElementsMap = createElementsMap();
        // The new listener must point at the copy, or the copy's changes would be validated
        // against the original recording.
        result.m_ValidationLstnr = createValidationLstnr(result, result.m_Validator);
        
        result.m_Enabled = m_Enabled.clone();
        result.putElement(result.m_Enabled);
        // Detaches the original's listener in case the cloned element kept it, then attaches the
        // copy's own, so the two recordings validate separately.
        result.m_Enabled.removePropertyChangeListener(m_ValidationLstnr);
        result.m_Enabled.addPropertyChangeListener(result.m_ValidationLstnr);

        result.m_RecordedValues = m_RecordedValues.clone();
        result.putElement(result.m_RecordedValues);
        result.m_RecordedValues.removePropertyChangeListener(m_ValidationLstnr);
        result.m_RecordedValues.addPropertyChangeListener(result.m_ValidationLstnr);

        // As in the constructor, the type element gets no validation listener.
        result.m_RecordingType = m_RecordingType.clone();
        result.putElement(result.m_RecordingType);

        result.m_TimeBase = m_TimeBase.clone();
        result.putElement(result.m_TimeBase);
        result.m_TimeBase.removePropertyChangeListener(m_ValidationLstnr);
        result.m_TimeBase.addPropertyChangeListener(result.m_ValidationLstnr);
        
        result.m_ValueTypes = m_ValueTypes.clone();
        result.putElement(result.m_ValueTypes);
        result.m_ValueTypes.removePropertyChangeListener(m_ValidationLstnr);
        result.m_ValueTypes.addPropertyChangeListener(result.m_ValidationLstnr);
        
                
        return result;
    }

    private static ValidationLstnr createValidationLstnr(Recording recording, IRecordingSettingsValidator validator) {
        return new ValidationLstnr(recording, validator);
    }
    
    /**
     * Hashes the same five elements that compareSettings compares, which keeps hashCode consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                m_RecordedValues,
                m_RecordingType,
                m_TimeBase,
                m_ValueTypes,
                m_Enabled);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        // Only an object of exactly the same runtime class can be equal; null or a subclass
        // instance yields false.
        return Optional.ofNullable(obj)
        .filter(o->getClass() == o.getClass())
        .map(o->(Recording)o)
        .map(this::compareSettings)
        .orElse(false);
    }
    
    /**
     * The non-short-circuit &= runs all five comparisons, and the result is true only when every
     * element equals its counterpart.
     */
    private boolean compareSettings(Recording otherRec){
        boolean result = Objects.equals(this.getRecordedValues(), otherRec.getRecordedValues());
        result &= Objects.equals(this.getType(), otherRec.getType());
        result &= Objects.equals(this.getTimebase(), otherRec.getTimebase());
        result &= Objects.equals(this.getValueTypes(), otherRec.getValueTypes());
        result &= Objects.equals(this.getEnabled(), otherRec.getEnabled());
        return result;
    }
    
    /**
     * Following RecordingHelper, the limit is 14 when both Min and Max are recorded, 19 with
     * exactly one of them, and otherwise 29.
     */
    public int getMaxRecordedValues() {
        return RecordingHelper.getMaxRecordedValues(this);
    }

    public Element<Activation> getActivation() {
        return null;
    }

    /**
     * RMSAvg is offered only when SUPPORTS_RMS_AVG was passed to the constructor.
     */
    public Set<RecordedValues> getSupportedRecordedValues() {
        return  m_RecordingFeatures.contains(RecordingFeature.SUPPORTS_RMS_AVG) ? REC_VALUES_SET_WITH_RMS : REC_VALUES_SET;
    }

    public Element<Boolean> getExternalSynchronized() {
        return null;
    }

    public Set<Activation> getSupportedActivations() {
        return Collections.emptySet();
    }

    public Element<TimebaseFlag> getTimebaseFlag() {
        return null;
    }

    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        return Collections.emptySet();
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    public void saveConfig(IConfigWriter writer) {
    }
    
    private static class ValidationLstnr extends AbstractValueChangeListener{
        private final Recording m_Recording;
        private final IRecordingSettingsValidator m_Validator;

        private ValidationLstnr(Recording recording, IRecordingSettingsValidator validator) {
            m_Recording = recording;
            m_Validator = validator;
        }

        /**
         * Event names are matched by prefix against this recording's suffix, so events whose keys
         * carry another suffix are ignored; note that "2.REC.VALUETYPES" does not start with
         * "2.REC.VALUES".
         */
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            
            if(propertyName.startsWith(m_Recording.m_NamespaceSuffix + ".REC.VALUES")) {
                m_Validator.validateRecValues(m_Recording);
            }
            
            // A change to the recorded values also rechecks the value types, so a VALUES event
            // runs both validator calls.
            if(propertyName.startsWith(m_Recording.m_NamespaceSuffix + ".REC.VALUETYPES")
                    || propertyName.startsWith(m_Recording.m_NamespaceSuffix + ".REC.VALUES")){
                m_Validator.validateValueTypes(m_Recording);
            }
            
            if(propertyName.startsWith(m_Recording.m_NamespaceSuffix + ".REC.TIMEBASE")){
                m_Validator.validateTimebase(m_Recording);
            }
            
            // Enabling or disabling the recording reruns the complete validation through validate.
            if(propertyName.startsWith(m_Recording.m_NamespaceSuffix + ".REC.ENABLED")){
                m_Recording.validate();
            }
        }        
    }
    
    /**
     * For example "Recording.2", or "Recording.2." followed by the partition ID for a non-legacy
     * partition.
     */
    public String getSaveID() {
        return "Recording." +m_NamespaceSuffix;
    }
    
    @Override
    public Element<Boolean> getEnabled() {
        return m_Enabled;
    }

    public String getTimebaseUnit() {
        return Bundle.Recording_UMG103Plus_Timebase_Unit();
    }
}
