package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * this is the configuration interface which allows to set the classes of records<br>
 *  
 * Recording of effective values with/on device
 *
 */
public interface IRecordingConfiguration4 extends IConfigurationItem {


    /**
     * All modes for Recording setting are defined here.
     */
    public enum RecordingMode {

        /** No recording should be done */
        RECORDING_NONE,
        /** Recording should be done internal synchron, simple recording */
        RECORDING_INTERNALSYNCHRONISATION,
        /** Recording should be done external synchron */
        RECORDING_EXTERNALSYNCHRONISATION ;

        /**
         * Returns a localized label, not the constant name, so code that needs a stable identifier
         * must use name(). For example, RECORDING_NONE is looked up under
         * 'RecordingConfig4.RecordingMode.RECORDING_NONE'.
         */
        @Override
        public String toString() {

            // Search in resource bundle after corresponding internationalized (I18N) word
            String keyI18N = "RecordingConfig4.RecordingMode." + name();
            // Assigned on every path below, so this method never returns null.
            String retI18N;
            try {
                // The bundle is resolved relative to IRecordingConfiguration4.class, so the key
                // must live in that interface's package bundle.
                retI18N = NbBundle.getMessage(IRecordingConfiguration4.class, keyI18N);
            } catch (MissingResourceException ex) {
                // If key not found, at least the internal key is returned, but Logger gets informed
                retI18N = keyI18N;
                // A missing key is logged at WARNING on every call, since nothing is cached. The
                // raw key is shown instead, so rendering never fails over a missing translation.
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
            }

            // Also covers a null lookup result, again falling back to the key.
            if (retI18N == null) {
                retI18N = keyI18N;
            }

            return retI18N;
        }
    }

    /* Every property here represents a list where every value is split on its own property. the value is a type,
     * every single property allows you to set a description, a Recording mode, and a Trigger (for triggered recordings)
     * Example: RecordingMode:Voltage:UL1L2:1_Minute may include for the type UL1L2:
     * 1. description [description]
     * 2. recording mode (RECORDING_NONE etc)
     * 3. trigger  (which value should trigger? Must be available.
     * 4. Length of Record in a Timebase schema (i.e. 10 records should be recorded)
     */
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDINGMODE = "RECORDINGMODE";
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDTIMEBASEINTERVAL = "RECORDINGTIMEBASEINTERVAL";
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDINGTRIGGERINPUT = "RECORDINGTRIGGERINPUT";
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDCHANGES = "RECORDCHANGES";
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDMINVALUES = "RECORDMINVALUES";
    /**
     * Property relating to this setting
     */
    public static final String PROPERTY_RECORDMAXVALUES = "RECORDMAXVALUES";


    /**
     * @return Returns all private members, i.e. all measured values like Powers, etc pp.
     */
    public Set<Types> getTypes();

    /**
     * As a description is required, this will yield it.
     * @param associatedType    The type for which one would like to have the description
     * @return  the description of the type as Text. May be <br/> if non is available.
     */
    public String getDescription(Types associatedType);

    /**
     * Returns the available selection modes, given a specific type.
     * @param associatedType   the associated type, for which Modes shall be looked up
     * @return  A set of RecordingMode(s) that are associated with the given type.
     */
    public Set<RecordingMode> getRecordingModes(Types associatedType);

    /**
     * Finds the current RecordingMode associated with the given Type, if existing.
     * @param associatedType   the associated type. Must be non-null
     * @return The associated RecordingMode. This may be null, if the getRecordingModes(type)
     * only returned an empty List.
     */
    public Element<RecordingMode> getRecordingMode(Types associatedType);

    /**
     * Returning a Set with all possible values, that can trigger the recording of the
     * given type.
     * @param associatedType    the Type for which Triggerinputs are possible
     * @return  a Set of Types. May be an empty Set if the device does not support Triggered
     *          recordings. The Types are possible Input values. An empty set may be an error.
     */
    public Set<Types> getRecordingTriggerInputs(Types associatedType);

    /**
     * Returns the choosen input currently Set for Triggering the recording. This
     * may be null, if the device supports no triggered Recordings or an error occured.
     * Either way the property may return <br/> as well.
     * @param associatedType    the specific type for which the trigger shall be found
     * @return  the choosen trigger of the type.
     */
    public Element<Types> getRecordingTriggerInput(Types associatedType);

    /**
     * Returns the Mode that is currently set, describing how often data will be stored.
     * @param associatedType   specifies for which Type this property refers to
     * @return Timebase currently used by recording<br/>
     * {@code Property - PROPERTY_RECORDTIMEBASEINTERVAL }<br/>
     */
    public Element<TimebaseInterval> getTimebaseInterval(Types associatedType);

    /**
     * @param associatedType    the specific type for which this property shall be returned
     * @return a Property, describing a boolean , used for recording changes
     */
    public Element<Boolean> getRecordChanges(Types associatedType);

    /**
     * @param associatedType    the specific type for which this property shall be returned
     * @return a Property, describing a boolean, used for recording minimumValues
     */
    public Element<Boolean> getRecordMinValues(Types associatedType);

     /**
     * @param associatedType    the specific type for which this property shall be returned
     * @return a Property, describing a boolean, used for recording MaxValues
     */
    public Element<Boolean> getRecordMaxValues(Types associatedType);

}
