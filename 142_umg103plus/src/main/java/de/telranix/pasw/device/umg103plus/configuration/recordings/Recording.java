/*
 * Holds one recording's settings as four named Elements registered with the base class: timebase,
 * recording type, recorded values and value types. A private listener on the timebase and
 * recorded-values elements revalidates the affected elements when their values change, and
 * validate() checks all of them at once, marking each failing element with a text from Bundle.
 * clone() gives a copy with its own elements and listener. Activation, external synchronization
 * and timebase flags are not supported, and per-item load and save do nothing.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recording.BaseRecording;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Datenmodell, das eine Aufzeichnung beschreibt. Enthält die Parameter
 * (TimeBase, RecordingType, RecordedValues) und die Liste von Messgrößen.
 * 
 */
public class Recording extends BaseRecording implements Cloneable, IConfigItemDefaultSetter {

    /**
     * Defaultwerte
     */
    private static final int DEFAULT_TIMEBASE = 900;
    /**
     * Used by setDefaults; the default timebase 900 lies inside the 60 to 65535 range
     * validateTimebase accepts, and an Avg-only set passes validateRecValues.
     */
    private static final Set<RecordedValues> DEFAULT_RECVALUES = EnumSet.of(RecordedValues.Avg);
    private static final RecordingType DEFAULT_RECTYPE = RecordingType.ValuesOverTime;
    /**
     * Both supported-values getters hand out this same instance.
     */
    private static final Set<RecordedValues> REC_VALUES_SET = EnumSet.of(RecordedValues.Avg, RecordedValues.Min, RecordedValues.Max, RecordedValues.Smp);

    /**
     * Listener für Validierung
     */
    private ValidationLstnr m_ValidationLstnr = createValidationLstnr();


    /**
     * Elementdeklarationen
     */
    private Element<Integer> m_TimeBase = new Element<>("REC.TIMEBASE", getPropertyChangeSupport());
    /**
     * These three are created in the constructor; the timebase element is built by a field
     * initializer placed after the listener field, so the listener exists before any element
     * registers it.
     */
    private Element<RecordingType> m_RecordingType;
    private Element<Set<RecordedValues>> m_RecordedValues;
    private Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;

    /**
     * erzeugt neue aufzeichnung
     *
     */
    public Recording() {
        // Every element is registered with putElement; only recorded values and timebase get the
        // validation listener, so type and value types are rechecked only via those events or
        // validate().
        putElement(m_TimeBase);

        m_RecordingType = new Element<>("REC.RECTYPES", getPropertyChangeSupport());
        putElement(m_RecordingType);

        m_RecordedValues = new Element<>("REC.VALUES", getPropertyChangeSupport());
        putElement(m_RecordedValues);
        m_RecordedValues.addPropertyChangeListener(m_ValidationLstnr);

        m_ValueTypes = new Element<>("REC.VALUETYPES", getPropertyChangeSupport());
        putElement(m_ValueTypes);

        m_TimeBase.addPropertyChangeListener(m_ValidationLstnr);
    }

    //<editor-fold defaultstate="collapsed" desc="IConfigItemDefaultSetter">
    /**
     * initialisiert mit default Werten
     */
    @Override
    public void setDefaults() {
        m_TimeBase.setDefaultValue(DEFAULT_TIMEBASE);
        m_RecordingType.setDefaultValue(DEFAULT_RECTYPE);
        m_RecordedValues.setDefaultValue(DEFAULT_RECVALUES);
        // An empty collection fails validateValueTypes with the no-values text until at least one
        // value type is added.
        m_ValueTypes.setDefaultValue(new UniqueOrderedCollection<>());
    }
    //</editor-fold>

    /**
     * Gibt das valuetypes element zurück
     *
     * @return
     */
    @Override
    public Element<IUniqueOrderedCollection<ValueType>> getValueTypes() {
        return m_ValueTypes;
    }

    /**
     * Gibt das TimeBase element zurück
     *
     * @return
     */
    @Override
    public Element<Integer> getTimebase() {
        return m_TimeBase;
    }

    /**
     * Gibt das recordingtype element zurück
     *
     * @return
     */
    @Override
    public Element<RecordingType> getType() {
        return m_RecordingType;
    }

    /**
     * Gibt das recordedvalues element zurück
     *
     * @return
     */
    @Override
    public Element<Set<RecordedValues>> getRecordedValues() {
        return m_RecordedValues;
    }

    //<editor-fold defaultstate="collapsed" desc="IConfigurationItem">   
    @Override
    public boolean validate() {
        final IConfigurationItem confItem = this;
        // Throws IllegalArgumentException if the runtime type does not implement IRecording.
        if(!(confItem instanceof IRecording)){
            throw new IllegalArgumentException(String.format("Must be of Type '%s'",IRecording.class.getName()));
        }
        
        
        IRecording recording = (IRecording) confItem;

        // &= instead of && makes all three checks run, so each element's failure mark is set or
        // reset even after an earlier failure; too many value types plus a timebase of 30 marks
        // both elements and returns false.
        boolean result = Recording.validateValueTypes(recording);

        result &= Recording.validateTimebase(recording);

        result &= Recording.validateRecValues(recording);

        return result;
    }

    /**
     * Fails on a null or empty collection, and when its size exceeds
     * RecordingHelper.getMaxRecordedValues for this recording, e.g. five value types against a
     * limit of four; otherwise clears the failure.
     */
    private static boolean validateValueTypes(IRecording recording) {
        boolean result;

        Element<IUniqueOrderedCollection<ValueType>> valueTypesEle = recording.getValueTypes();
        IUniqueOrderedCollection<ValueType> values = valueTypesEle.getValue();

        if (values != null && !values.isEmpty()) {
            int maxRecordedValues = RecordingHelper.getMaxRecordedValues(recording);

            if (values.size() > maxRecordedValues) {
                result = false;
                String failure = Bundle.Recording_UMG103Plus_TooManyValues();
                valueTypesEle.setFailure(true, failure);
            } else {
                result = true;
                valueTypesEle.resetFailure();
            }
        } else {
            result = false;
            String failure = Bundle.Recording_NoValuesSpecified();
            valueTypesEle.setFailure(true, failure);
        }
        return result;
    }

    /**
     * Rejects a set holding both Smp and Avg; a null recording or element passes unmarked, and a
     * null set passes and clears the failure.
     */
    private static boolean validateRecValues(IRecording recording) {
        boolean result;

        Optional<Element<Set<RecordedValues>>> recValuesEleOpt = Optional.ofNullable(recording).map(IRecording::getRecordedValues);

        Element<Set<RecordedValues>> recValuesEle = recValuesEleOpt.orElse(null);
        Set<RecordedValues> recValues = recValuesEleOpt.map(Element::getValue).orElse(null);

        if (recValuesEle == null) {
            result = true;
        } else if (recValues != null && recValues.contains(RecordedValues.Smp) && recValues.contains(RecordedValues.Avg)) {
            result = false;
            String errText = Bundle.Recording_UMG103Plus_MixSmpAvg();
            recValuesEle.setFailure(true, errText);
        } else {
            result = true;
            recValuesEle.resetFailure();
        }
        return result;
    }

    /**
     * Accepts 60 to 65535 inclusive: 60 and 65535 pass, 59 fails as too small, 65536 as too high.
     * A null value fails as unspecified; a null element passes unmarked.
     */
    private static boolean validateTimebase(IRecording recording) {
        boolean result;

        Element<Integer> timebaseEle = recording.getTimebase();

        Integer timeBaseValue = Optional.ofNullable(timebaseEle).map(Element::getValue).orElse(null);

        if (timebaseEle == null) {
            result = true;
        } else if (timeBaseValue == null) {
            result = false;
            String errText = Bundle.Configuration_NoValueSpecified();
            timebaseEle.setFailure(true, errText);
        } else if (timeBaseValue < 60) {
            result = false;
            String errText = Bundle.Recording_UMG103Plus_TimeBaseTooSmall();
            timebaseEle.setFailure(true, errText);
        } else if (timeBaseValue > 65535) {
            result = false;
            String errText = Bundle.Recording_UMG103Plus_TimeBaseTooHigh();
            timebaseEle.setFailure(true, errText);
        } else {
            result = true;
            timebaseEle.resetFailure();
        }
        return result;
    }

    //</editor-fold>
    @Override
    public Recording clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so without the steps below the copy would share
        // elements and listener with this recording.
        Recording result = (Recording) super.clone();

        //deepclone der elemente, listener auf die kopie umhängen
        result.m_ValidationLstnr = result.createValidationLstnr();

        // For the two listened elements the original's listener is removed from the clone and the
        // copy's own is added; created through result, it validates the copy, not this recording.
        result.m_RecordedValues = m_RecordedValues.clone();
        result.m_RecordedValues.removePropertyChangeListener(m_ValidationLstnr);
        result.m_RecordedValues.addPropertyChangeListener(result.m_ValidationLstnr);

        // Type and value types carry no validation listener, so cloning them is enough.
        result.m_RecordingType = m_RecordingType.clone();

        result.m_TimeBase = m_TimeBase.clone();
        result.m_TimeBase.removePropertyChangeListener(m_ValidationLstnr);
        result.m_TimeBase.addPropertyChangeListener(result.m_ValidationLstnr);

        result.m_ValueTypes = m_ValueTypes.clone();

        return result;
    }

    private ValidationLstnr createValidationLstnr() {
        return new ValidationLstnr();
    }

    @Override
    public int hashCode() {
        // Built from the same four elements equals compares, keeping hashCode consistent with
        // equals.
        return Objects.hash(m_RecordedValues, m_RecordingType, m_TimeBase, m_ValueTypes);
    }

    @Override
    public boolean equals(Object obj) {

        //check same?
        if (obj == this) {
            // Beyond identity, the exact runtime class must match, so a subclass instance never
            // equals a Recording, and null gives false.
            return true;
        }

        //fertig sobald eins nicht auch Record ist                                                      
        return Optional.ofNullable(obj).filter(other -> this.getClass() == other.getClass()).map(other -> (Recording) other).map(this::compareSettings).orElse(false);
    }

    /**
     * All four elements must be equal by their own equals.
     */
    private boolean compareSettings(Recording otherRec) {
        boolean result;
        result = Objects.equals(getRecordedValues(), otherRec.getRecordedValues());
        result &= Objects.equals(getType(), otherRec.getType());
        result &= Objects.equals(getTimebase(), otherRec.getTimebase());
        result &= Objects.equals(getValueTypes(), otherRec.getValueTypes());
        return result;
    }

    public int getMaxRecordedValues() {
        // The same limit validateValueTypes checks against.
        return RecordingHelper.getMaxRecordedValues(this);
    }

    public static Set<RecordedValues> getSupportedRecordedValuesStatic() {
        return REC_VALUES_SET;
    }

    public Set<RecordedValues> getSupportedRecordedValues() {
        return REC_VALUES_SET;
    }

    /**
     * unterstützt keine activaton
     *
     * @return
     */
    public Element<Activation> getActivation() {
        // Null stands for an unsupported element, so callers must check for null before use.
        return null;
    }

    /**
     * Does nothing for any reader and adds nothing to errList; recordings are persisted field by
     * field through RecordSettingsLoader and RecordSettingsSaver.
     */
    public void loadConfig(IConfigReader reader, List<Message> errList) {
    }

    public void saveConfig(IConfigWriter writer) {
    }

    /**
     * unterstützt keine external synchronisation
     *
     * @return
     */
    public Element<Boolean> getExternalSynchronized() {
        return null;
    }

    /**
     * gibt leere menge zurück, da activation nicht unterstützt wird
     *
     * @return
     */
    public Set<Activation> getSupportedActivations() {
        // Collections.emptySet is immutable, matching getActivation returning null.
        return Collections.emptySet();
    }

    /**
     * unterstützt kein timeBaseFlag
     *
     * @return
     */
    public Element<TimebaseFlag> getTimebaseFlag() {
        return null;
    }

    /**
     * gibt leere menge zurück, da timeBaseFlag nicht unterstützt wird
     *
     * @return
     */
    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        return Collections.emptySet();
    }

    /**
     * hilfsklasse zum validieren nach änderung der elemente
     */
    private class ValidationLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Dispatches by name prefix: recorded values revalidate themselves and the value
            // types, whose limit comes from RecordingHelper given the whole recording; value types
            // revalidate themselves; timebase revalidates itself.
            String propertyName = evt.getPropertyName();

            if (isValueChangeEvt(propertyName)) {

                // "REC.VALUES" is not a prefix of "REC.VALUETYPES", so value-type events skip the
                // recorded-values check.
                if (propertyName.startsWith("REC.VALUES")) {
                    validateRecValues(Recording.this);
                }

                if (propertyName.startsWith("REC.VALUETYPES") || propertyName.startsWith("REC.VALUES")) {
                    validateValueTypes(Recording.this);
                }

                if (propertyName.startsWith("REC.TIMEBASE")) {
                    validateTimebase(Recording.this);
                }
            }
        }

        private boolean isValueChangeEvt(String propName) {
            //Failure-, Enabled- und HintText-Events sind keine Wertänderungen
            return !propName.endsWith(":Failure") && !propName.endsWith(":Enabled") && !propName.endsWith(":HintText");
        }

    }
}
