/*
 * Holds one recording's settings as elements keyed under a namespace built from an index, so index
 * 2 gives keys such as "2.REC.TIMEBASE". Each element is registered with the base class through
 * putElement. The timebase-flag and external-sync elements are created only when requested;
 * otherwise they stay null and their getters return null. A ValidationLstnr on the timebase,
 * timebase flag, recorded values, value types and enabled elements picks validator calls by
 * property-name prefix. A TimebaseFlagLstnr forwards flag changes to the overridable
 * onTimebaseFlagChange hook. clone copies every element and rebinds both listeners to the copy.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.TimebaseFlag;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.recording.IRecordingSettingsValidator;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Abstract Recording
 */
public abstract class AbstractRecording extends BaseRecording implements IConfigItemDefaultSetter, Cloneable {

    /**
     * Namespace Suffix
     */
    private final String m_NamespaceSuffix;

    /**
     * Not final because clone replaces it, so that a copy validates itself rather than the
     * original.
     */
    private ValidationLstnr m_ValidationLstnr;

    /**
     * Attached only when the timebase flag element exists; clone replaces it with one bound to the
     * copy.
     */
    private TimebaseFlagLstnr m_TimebaseFlagLstnr;

    /**
     * Recorder Timebase
     */
    private Element<Integer> m_TimeBase;

    /**
     * Timebase Flag
     */
    private Element<TimebaseFlag> m_TimebaseFlag;

    /**
     * Recording Type
     */
    private Element<RecordingType> m_RecordingType;

    /**
     * Recorded Values (Min, Min, Coincidence...)
     */
    private Element<Set<RecordedValues>> m_RecordedValues;

    /**
     * Value types list
     */
    private Element<IUniqueOrderedCollection<ValueType>> m_ValueTypes;

    /**
     * super.clone copies this reference, so a clone shares the same validator as the original.
     */
    private final IRecordingSettingsValidator m_Validator;

    /**
     * Enabled Flag
     */
    private Element<Boolean> m_Enabled;

    /**
     * External synchronized flag
     */
    private Element<Boolean> m_ExternalSynchronized;

    /**
     * An enumeration of the additional elements
     */
    public static enum AdditionalElements {
        /**
         * Adds the ".REC.TIMEBASEFLAG" element together with the validation and flag listeners.
         */
        TIMEBASE_FLAG,
        /**
         * Adds the ".REC.EXTSYNC" element, which gets no listener.
         */
        EXTERNAL_SYNCHRO
    }

    /**
     * CTor
     * @param nameSpaceSuffixIndex Suffix for Namespace
     * @param validator Validator (running inside device context)
     */
    public AbstractRecording(int nameSpaceSuffixIndex, IRecordingSettingsValidator validator) {
        // With an empty set, the timebase flag and external-sync elements stay null.
        this(nameSpaceSuffixIndex,
                validator,
                Collections.emptySet());
    }

    /**
     * CTor
     * @param nameSpaceSuffixIndex Suffix for Namespace
     * @param validator Validator (running inside device context)
     * @param additionalElements the additional elements of this recording
     */
    public AbstractRecording(int nameSpaceSuffixIndex, IRecordingSettingsValidator validator, Set<AdditionalElements> additionalElements) {
        // The validator and suffix are assigned before the listener is built, because
        // ValidationLstnr captures both.
        super();
        m_Validator = validator;
        // Turns the index into text, e.g. 3 becomes "3", which prefixes every element key and the
        // save ID.
        m_NamespaceSuffix = nameSpaceSuffixIndex + "";
        // The listener keeps this recording and only calls the validator with it when an element
        // fires a change.
        m_ValidationLstnr = new ValidationLstnr(this, m_NamespaceSuffix, validator);
        // The method reference is bound to this instance, so a subclass override of
        // onTimebaseFlagChange runs.
        m_TimebaseFlagLstnr = new TimebaseFlagLstnr(this::onTimebaseFlagChange);

        //Save Element for Timebase (10Min...)
        m_TimeBase = new Element(m_NamespaceSuffix + ".REC.TIMEBASE", getPropertyChangeSupport()); //NOI18N
        // Each element is built on the base class's property change support and then registered
        // through putElement.
        putElement(m_TimeBase);
        // additionalElements must not be null, since contains is called on it.
        if (additionalElements.contains(AdditionalElements.TIMEBASE_FLAG)) {
            //Save Element for Timebase Flag
            m_TimebaseFlag = new Element(m_NamespaceSuffix + ".REC.TIMEBASEFLAG", getPropertyChangeSupport()); //NOI18N
            putElement(m_TimebaseFlag);
        } else {
            // Left null on purpose; equals and hashCode go through Objects, which accept null.
            m_TimebaseFlag = null;
        }
        //Save Element for Recording Type (Simple/Min-Max)
        m_RecordingType = new Element(m_NamespaceSuffix + ".REC.RECTYPES", getPropertyChangeSupport()); //NOI18N
        putElement(m_RecordingType);

        //Save Element for set of storable recorded values
        m_RecordedValues = new Element(m_NamespaceSuffix + ".REC.VALUES", getPropertyChangeSupport()); //NOI18N
        putElement(m_RecordedValues);

        //Save Value Types Element
        m_ValueTypes = new Element(m_NamespaceSuffix + ".REC.VALUETYPES", getPropertyChangeSupport()); //NOI18N
        putElement(m_ValueTypes);

        //Save Enabled Flag
        m_Enabled = new Element(m_NamespaceSuffix + ".REC.ENABLED", getPropertyChangeSupport()); //NOI18N
        putElement(m_Enabled);

        // Same pattern as the timebase flag: the element exists only when EXTERNAL_SYNCHRO is
        // requested.
        if (additionalElements.contains(AdditionalElements.EXTERNAL_SYNCHRO)) {
            //Save Element for External Synchronized flag
            m_ExternalSynchronized = new Element(m_NamespaceSuffix + ".REC.EXTSYNC", getPropertyChangeSupport()); //NOI18N
            putElement(m_ExternalSynchronized);
        } else {
            m_ExternalSynchronized = null;
        }

        //Register Self to Listen for Validation
        //Validation for Value Types/Recorded Values
        m_TimeBase.addPropertyChangeListener(m_ValidationLstnr);
        // This guard is needed because the flag element is null when TIMEBASE_FLAG was not
        // requested.
        if (m_TimebaseFlag != null) {
            m_TimebaseFlag.addPropertyChangeListener(m_ValidationLstnr);
            m_TimebaseFlag.addPropertyChangeListener(m_TimebaseFlagLstnr);
        }
        // The recording type and external-sync elements get no listener here, so their changes
        // trigger no validation.
        m_RecordedValues.addPropertyChangeListener(m_ValidationLstnr);
        m_ValueTypes.addPropertyChangeListener(m_ValidationLstnr);
        m_Enabled.addPropertyChangeListener(m_ValidationLstnr);
    }

    /**
     * These getters return the live elements, so a value set on them fires the listeners
     * registered in the constructor.
     */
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
        // Full validation goes to the validator. ValidationLstnr also triggers it when the enabled
        // flag changes.
        return m_Validator.validateRecording(this);
    }

    @Override
    public AbstractRecording clone() throws CloneNotSupportedException {
        // super.clone is shallow, so before the steps below the copy's element fields, listeners
        // and element map still point at the original's objects.
        final AbstractRecording result = (AbstractRecording) super.clone();

        // Without a fresh map, the putElement calls below would write into the map shared with the
        // original.
        result.m_ElementsMap = createElementsMap(); //cloned entity must be registered
        // The new listener passes the copy to the validator, so validating it does not act on this
        // recording.
        result.m_ValidationLstnr = createValidationLstnr(result, result.m_NamespaceSuffix, result.m_Validator);
        // Bound to result, so the hook runs on the copy.
        result.m_TimebaseFlagLstnr = new TimebaseFlagLstnr(result::onTimebaseFlagChange);

        //Save Enabled Flag
        result.m_Enabled = m_Enabled.clone();
        result.putElement(result.m_Enabled);
        // Removing this instance's listener and adding the copy's keeps the copy's changes from
        // validating the original. The same remove-then-add step is repeated for each listened
        // element below.
        result.m_Enabled.removePropertyChangeListener(this.m_ValidationLstnr);
        result.m_Enabled.addPropertyChangeListener(result.m_ValidationLstnr);

        //Save Element for set of storable recorded values
        result.m_RecordedValues = m_RecordedValues.clone();
        result.putElement(result.m_RecordedValues);
        result.m_RecordedValues.removePropertyChangeListener(this.m_ValidationLstnr);
        result.m_RecordedValues.addPropertyChangeListener(result.m_ValidationLstnr);

        //Save Element for Recording Type (Simple/Min-Max)
        result.m_RecordingType = m_RecordingType.clone();
        // Unlike in the constructor, the copy's recording type element gets the validation
        // listener. Its ".REC.RECTYPES" key matches none of the listener's prefixes, though.
        result.putElement(result.m_RecordingType);
        result.m_RecordingType.removePropertyChangeListener(this.m_ValidationLstnr);
        result.m_RecordingType.addPropertyChangeListener(result.m_ValidationLstnr);

        result.m_TimeBase = m_TimeBase.clone();
        result.putElement(result.m_TimeBase);
        result.m_TimeBase.removePropertyChangeListener(this.m_ValidationLstnr);
        result.m_TimeBase.addPropertyChangeListener(result.m_ValidationLstnr);

        // When absent, the flag stays null in the copy through the shallow copy.
        if (m_TimebaseFlag != null) {
            result.m_TimebaseFlag = m_TimebaseFlag.clone();
            result.putElement(result.m_TimebaseFlag);
            result.m_TimebaseFlag.removePropertyChangeListener(this.m_ValidationLstnr);
            // Both listeners are swapped here, because the flag element carries the validation
            // listener and the flag-change listener.
            result.m_TimebaseFlag.removePropertyChangeListener(this.m_TimebaseFlagLstnr);
            result.m_TimebaseFlag.addPropertyChangeListener(result.m_ValidationLstnr);
            result.m_TimebaseFlag.addPropertyChangeListener(result.m_TimebaseFlagLstnr);
        }

        //Save Value Types Element
        result.m_ValueTypes = m_ValueTypes.clone();
        result.putElement(result.m_ValueTypes);
        result.m_ValueTypes.removePropertyChangeListener(this.m_ValidationLstnr);
        result.m_ValueTypes.addPropertyChangeListener(result.m_ValidationLstnr);

        // The external-sync element is cloned and registered without any listener changes; a null
        // field stays null.
        if (m_ExternalSynchronized != null) {
            //Save Element for External Synchronized flag
            result.m_ExternalSynchronized = m_ExternalSynchronized.clone();
            result.putElement(result.m_ExternalSynchronized);
        }

        return result;
    }

    /**
     * Static so the listener is bound only to the recording passed in, here the clone.
     */
    private static ValidationLstnr createValidationLstnr(
            IRecording recording,
            String namespaceSuffix,
            IRecordingSettingsValidator validator) {
        return new ValidationLstnr(
                recording,
                namespaceSuffix,
                validator);
    }

    @Override
    public int hashCode() {
        // Uses the same seven elements that equals compares, with null allowed for the two
        // optional ones.
        return Objects.hash(m_RecordedValues,
                m_RecordingType,
                m_TimeBase,
                m_TimebaseFlag,
                m_ValueTypes,
                m_Enabled,
                m_ExternalSynchronized);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so recordings of different subclasses are never
        // equal. The namespace suffix and validator are not compared.
        boolean result = getClass() == obj.getClass();
        if (result) {
            // The cast is safe after the class check, because this class implements IRecording.
            final IRecording otherRec = (IRecording) obj;
            result &= Objects.equals(getRecordedValues(), otherRec.getRecordedValues());
            result &= Objects.equals(getType(), otherRec.getType());
            result &= Objects.equals(getTimebase(), otherRec.getTimebase());
            result &= Objects.equals(getTimebaseFlag(), otherRec.getTimebaseFlag());
            result &= Objects.equals(getValueTypes(), otherRec.getValueTypes());
            result &= Objects.equals(getEnabled(), otherRec.getEnabled());
            result &= Objects.equals(getExternalSynchronized(), otherRec.getExternalSynchronized());
        }
        return result;

    }

    public Element<Activation> getActivation() {
        // There is no activation element at this level; subclasses can override this together with
        // getSupportedActivations.
        return null;
    }

    @Override
    public Element<Boolean> getExternalSynchronized() {
        return m_ExternalSynchronized;
    }

    public Set<Activation> getSupportedActivations() {
        // Empty here, meaning no activations are offered at this level.
        return Collections.emptySet();
    }

    @Override
    public Element<TimebaseFlag> getTimebaseFlag() {
        return m_TimebaseFlag;
    }

    public Set<TimebaseFlag> getSupportedTimebaseFlags() {
        // Empty here, even when a timebase flag element exists.
        return Collections.emptySet();
    }

    /**
     * Does nothing at this level and adds nothing to errList.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {

    }

    @Override
    public void saveConfig(IConfigWriter writer) {

    }

    /**
     * Get the save ID of this recording
     * @return save ID
     */
    public String getSaveID() {
        // For example, index 2 gives "Recording.2".
        return "Recording." + m_NamespaceSuffix; //NOI18N
    }

    @Override
    public Element<Boolean> getEnabled() {
        return m_Enabled;
    }

    /**
     * Called when the TimeBaseFlag changes
     * 
     */
    protected void onTimebaseFlagChange() {
    }

    /**
     * Change listener which takes care of timebase flag changes
     * 
     */
    private static class TimebaseFlagLstnr extends AbstractValueChangeListener {

        /**
         * The hook to run, bound to a specific recording instance.
         */
        private final Runnable m_OnTimebaseFlagChange;

        private TimebaseFlagLstnr(Runnable onTimebaseFlagChange) {
            m_OnTimebaseFlagChange = onTimebaseFlagChange;
        }

        /**
         * {@inheritDoc}
         * 
         */
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Runs the hook for each event passed to doValueChangeEvent, without inspecting the
            // event.
            m_OnTimebaseFlagChange.run();
        }
    }

    /**
     * Value Change Listener to take care of Validation
     */
    private static class ValidationLstnr extends AbstractValueChangeListener {

        /**
         * Recording
         */
        private final IRecording m_Recording;
        /**
         * Namespace Suffix
         */
        private final String m_NamespaceSuffix;
        /**
         * Settings Validator
         */
        private final IRecordingSettingsValidator m_Validator;

        /**
         * CTor
         * @param recording Recording
         * @param namespaceSuffix Namespace Suffix
         * @param validator Settings Validator
         */
        private ValidationLstnr(IRecording recording, String namespaceSuffix, IRecordingSettingsValidator validator) {
            // Holds the recording that is passed to every validator call; for a clone this is the
            // copy.
            m_Recording = recording;
            m_NamespaceSuffix = namespaceSuffix;
            m_Validator = validator;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // The checks are independent ifs, so one event can trigger more than one validation.
            final String propertyName = evt.getPropertyName();
            // A ".REC.VALUES" change runs validateRecValues and then validateValueTypes.
            if (propertyName.startsWith(m_NamespaceSuffix + ".REC.VALUES")) {
                m_Validator.validateRecValues(m_Recording);
            }
            // ".REC.VALUES" does not prefix ".REC.VALUETYPES", since they differ after "VALUE", so
            // a value-types change runs only validateValueTypes.
            if (propertyName.startsWith(m_NamespaceSuffix + ".REC.VALUETYPES")
                    || propertyName.startsWith(m_NamespaceSuffix + ".REC.VALUES")) {
                m_Validator.validateValueTypes(m_Recording);
            }
            // This prefix also matches "2.REC.TIMEBASEFLAG", so a timebase flag change runs
            // validateTimebase as well.
            if (propertyName.startsWith(m_NamespaceSuffix + ".REC.TIMEBASE")) {
                m_Validator.validateTimebase(m_Recording);
            }
            if (propertyName.startsWith(m_NamespaceSuffix + ".REC.ENABLED")) {
                // Goes through the recording's validate, which for this class calls
                // validateRecording.
                m_Recording.validate();
            }
        }
    }
}
