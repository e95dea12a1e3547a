/*
 * Holds one recording configuration as five observable elements: time base, recording type,
 * recorded statistic kinds, ordered value types and external sync. Each element shares the base
 * class's property change support and is registered with putElement. An inner listener on the
 * recorded-values and time-base elements re-runs the matching RecordingValidator check when a
 * watched property changes, and validate runs all three checks. clone copies every element and
 * rebinds the listener to the copy, and equals and hashCode compare the elements. The allowed
 * value count depends on which statistic kinds are chosen, and activation, time-base flags and
 * config load and save are not supported.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({ "PMD.LinguisticNamingRules", "PMD.BooleanInversion" })
public class Recording extends BaseRecording implements Cloneable, IConfigProData2 {

    // Set at field initialisation, before the constructor body attaches it to the elements below.
    // It is reassigned only in clone.
    private MyPropChgLstnr m_PropChgLstnr = createPropChgLstnr();

    private Element<Integer> m_TimeBase;

    private Element<RecordingType> m_RecordingType;

    private Element<Set<RecordedValues>> m_RecordedValues;

    private Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;
    
    private Element<Boolean> m_External;

    // Each element's name is the property name the listener matches by prefix.
    public Recording() {
        m_TimeBase = new Element<>("REC.TIMEBASE", getPropertyChangeSupport()); // property name;
        putElement(m_TimeBase);
        m_RecordingType = new Element<>("REC.RECTYPES", getPropertyChangeSupport());
        putElement(m_RecordingType);
        m_RecordedValues = new Element<>("REC.VALUES", getPropertyChangeSupport());
        putElement(m_RecordedValues);
        // Only the recorded-values and time-base elements get the listener attached here.
        m_RecordedValues.addPropertyChangeListener(m_PropChgLstnr);
        m_ValueTypes = new Element<>("REC.VALUETYPES", getPropertyChangeSupport());
        putElement(m_ValueTypes);
        m_TimeBase.addPropertyChangeListener(m_PropChgLstnr);
        
        // External sync has no listener and no validation of its own.
        m_External = new Element<>("REC.EXTSYNC", getPropertyChangeSupport());
        putElement(m_External);
    }

    @Override
    public void setDefaults() {
        // Time base 600. The default statistic set holds both Min and Max, so getMaxRecordedValues
        // gives 14 for it.
        getTimebase().setDefaultValue(600);
        getType().setDefaultValue(RecordingType.ValuesOverTime);
        getRecordedValues().setDefaultValue(EnumSet.of(RecordedValues.Avg, RecordedValues.Max, RecordedValues.Min));
        getValueTypes().setDefaultValue(new UniqueOrderedCollection<>());
        getExternalSynchronized().setDefaultValue(false);
    }

    @Override
    public Element<IUniqueOrderedCollection<ValueType>> getValueTypes() {
        return m_ValueTypes;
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

    @Override
    public boolean validate() {
        // &= does not short-circuit, so all three checks run even after one fails.
        boolean result = validateValueTypes(this);
        result &= validateTimebase(this);

        // validate the values
        result &= validateRecValues(this);
        return result;
    }

    @SuppressWarnings({"SingleCharacterStringConcatenation", "SingleCharacterStartsWithChar"})
    private static boolean validateValueTypes(final IRecording recording) {
        // Each check makes a new RecordingValidator and shares no validator state between calls.
        return new RecordingValidator().validateValueTypes(recording);
    }

    private static boolean validateRecValues(final IRecording recording) {
        return new RecordingValidator().validateRecValues(recording);
    }
    
    private static boolean validateTimebase(final IRecording recording) {
        return new RecordingValidator().validateTimebase(recording);
    }

    @SuppressWarnings("CloneDeclaresCloneNotSupported")
    @Override
    public Recording clone() throws CloneNotSupportedException {
        // super.clone is shallow. Without the steps below the copy would share every element and a
        // listener bound to the original Recording.
        Recording result = (Recording) super.clone();

        // The listener is an inner instance, so it must be created from the copy to validate the
        // copy.
        result.m_PropChgLstnr = result.createPropChgLstnr();

        result.m_RecordedValues = m_RecordedValues.clone();
        // Removing the original's listener before adding the new one keeps changes on the copy
        // from re-validating the original.
        result.m_RecordedValues.removePropertyChangeListener(m_PropChgLstnr);
        result.m_RecordedValues.addPropertyChangeListener(result.m_PropChgLstnr);

        // These elements never had the listener, so copying them is enough.
        result.m_RecordingType = m_RecordingType.clone();

        result.m_TimeBase = m_TimeBase.clone();
        result.m_TimeBase.removePropertyChangeListener(m_PropChgLstnr);
        result.m_TimeBase.addPropertyChangeListener(result.m_PropChgLstnr);

        result.m_ValueTypes = m_ValueTypes.clone();
        
        result.m_External = m_External.clone();

        return result;
    }

    private MyPropChgLstnr createPropChgLstnr() {
        return new MyPropChgLstnr();
    }


    // Tied to its enclosing Recording.this, which is why each clone needs its own instance.
    private class MyPropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
          
            // Names ending in ":Failure" never trigger a check. Prefix matching lets names that
            // start with a watched name trigger it too.
            if (!propertyName.endsWith(":Failure") && propertyName.startsWith("REC.VALUES")) {
                Recording.validateRecValues(Recording.this);
            }

            // A change to REC.VALUES runs both the recorded-values and the value-type checks,
            // because value types are validated against the chosen statistics.
            if (!propertyName.endsWith(":Failure")
                    && (propertyName.startsWith("REC.VALUETYPES") || propertyName.startsWith("REC.VALUES"))) {
                Recording.validateValueTypes(Recording.this);
            }

            // Time-base changes trigger only the time-base check.
            if (!propertyName.endsWith(":Failure") && propertyName.startsWith("REC.TIMEBASE")) {
                Recording.validateTimebase(Recording.this);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same five elements that equals compares, so equal recordings hash alike.
        return Objects.hash(m_RecordedValues, m_RecordingType, m_TimeBase,
            m_ValueTypes, m_External);
    }

    @Override
    public boolean equals(final Object obj) {
        if(obj == this){
            return true;
        }
        if(obj == null){
            return false;
        }
        // Exact class match, so an instance of a subclass never equals a plain Recording.
        if(getClass() != obj.getClass()){
            return false;
        }
        final Recording otherRec = (Recording)obj;
        // Every element is compared, and the result is true only if all five are equal.
        boolean result = Objects.equals(getRecordedValues(), otherRec.getRecordedValues());
        result &= Objects.equals(getType(), otherRec.getType());
        result &= Objects.equals(getTimebase(), otherRec.getTimebase());
        result &= Objects.equals(getValueTypes(), otherRec.getValueTypes());
        result &= Objects.equals(getExternalSynchronized(), otherRec.getExternalSynchronized());
        return result;
    }

    public int getMaxRecordedValues() {
        return getMaxRecordedValues(this);
    }

    // A null recording, element or value counts as neither Min nor Max, giving 29.
    private static int getMaxRecordedValues(final IRecording recording) {
        final Element<Set<RecordedValues>> recValuesEle =
            recording == null ? null : recording.getRecordedValues();
        final Set<RecordedValues> recValues =
            recValuesEle == null ? null : recValuesEle.getValue();

        // the fewer statistic kinds are recorded, the more values fit
        final int result;
        // For example, {Avg, Min, Max} gives 14, {Avg, Min} gives 19, and {Avg} or {Smp} gives 29.
        if (recValues != null && recValues.contains(RecordedValues.Min) && recValues.contains(RecordedValues.Max)) {
            result = 14;
        } else if (recValues != null && (recValues.contains(RecordedValues.Min) || recValues.contains(RecordedValues.Max))) {
            result = 19;
        } else {
            result = 29;
        }

        return result;
    }

    // A fresh set of the five statistic kinds each call, so callers may change it.
    public Set<RecordedValues> getSupportedRecordedValues() {
        return EnumSet.of(RecordedValues.Avg, RecordedValues.RMSAvg, RecordedValues.Min, RecordedValues.Max, RecordedValues.Smp);
    }

    // Returns null, and the matching supported set below is empty.
    public Element<Activation> getActivation() {
        return null;
    }

    @Override
    public Element<Boolean> getExternalSynchronized() {
        return m_External;
    }

    public Set<Activation> getSupportedActivations() {
        return Collections.emptySet();
    }

    // Returns null, and the matching supported set below is empty.
    public Element<TimebaseFlag> getTimebaseFlag() {
        return null;
    }

    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        return Collections.emptySet();
    }

    // Reads nothing and adds nothing to errList. The settings are read through
    // RecordSettingsPropertyLoader instead.
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // not supported
    }

    // Writes nothing. Saving goes through RecordSettingsPropertySaver.
    public void saveConfig(final IConfigWriter writer) {
        // not supported
    }
}
