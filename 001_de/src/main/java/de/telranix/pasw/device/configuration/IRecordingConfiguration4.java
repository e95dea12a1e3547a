package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * Recording settings for each input or output, keyed by Types. Each setting has its own property
 * constant below.
 */
public interface IRecordingConfiguration4 extends IConfigurationItem {
    public enum RecordingMode {
        RECORDING_NONE,
        RECORDING_INTERNALSYNCHRONISATION,
        RECORDING_EXTERNALSYNCHRONISATION;

        /**
         * The display text comes from the resource bundle key "RecordingConfig4.RecordingMode."
         * plus the constant name, e.g. "RecordingConfig4.RecordingMode.RECORDING_NONE". Renaming a
         * constant therefore needs a matching bundle key.
         */
        @Override
        public String toString() {
            final String keyI18N = "RecordingConfig4.RecordingMode." + name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IRecordingConfiguration4.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // A null lookup result also falls back to the key, so this never returns null.
            return (retI18N != null) ? retI18N : keyI18N;
        }
    };

    /**
     * The mode, interval, trigger input and change/min/max flags each have their own key. Each key
     * must stay distinct, because the key selects the setting.
     */
    public static final String PROPERTY_RECORDINGMODE = "RECORDINGMODE";

    /**
     * Returns the Set of RecordingModes for the Types
     * @param type the Input or Output for which the RecordingModes are needed
     * @return the Set of RecordingModes for the Types
     */
    Set<RecordingMode> getRecordingModes(Types type);

    /**
     * Returns the set recording mode for Types if set or NULL
     * @param type the Input or Output for which the RecordingModes are needed
     * @return he set recording mode for Types if set or NULL
     */
    Element<RecordingMode> getRecordingMode(Types type);

    public static final String PROPERTY_RECORDTIMEBASEINTERVAL = "RECORDINGTIMEBASEINTERVAL";

    /**
     * Returns the Interval for the recordingIntervalBase
     * @param type the Input or Output for which the RecordingModes are needed
     * @return the Interval for the recordingIntervalBase
     */
    Element<TimebaseInterval> getTimebaseInterval(Types type);

    /**
     * Returns the set of possible recording trigger input for Types
     *
     * @param types the Input or Output for which the RecordingModes are needed
     * @return the set of possible recording trigger input for Types
     */
    Set<Types> getRecordingTriggerInputs(Types types);

    public static final String PROPERTY_RECORDINGTRIGGERINPUT = "RECORDINGTRIGGERINPUT";

    /**
     * Returns the set recording trigger input for Types if set or NULL
     *
     * @param types the Input or Output for which the RecordingModes are needed
     * @return the set recording trigger input for Types if set or NULL
     */
    Element<Types> getRecordingTriggerInput(Types types);

    public static final String PROPERTY_RECORDCHANGES = "RECORDCHANGES";

    /**
     * Returns the Element containing change recording flag for Types
     * @param types the Input or Output for which the RecordingModes are needed
     * @return the Element containing change recording flag for Types
     */
    Element<Boolean> getRecordChanges(Types types);


    public static final String PROPERTY_RECORDMINVALUES = "RECORDMINVALUES";

    /**
     * Returns the Element containing Min recording flag for Types
     *
     * @param types the Input or Output for which the RecordingModes are needed
     * @return the Element containing Min recording flag for Types
     */
    Element<Boolean> getRecordMinValues(Types types);


    public static final String PROPERTY_RECORDMAXVALUES = "RECORDMAXVALUES";

    /**
     * Returns the Element containing Max recording flag for Types
     *
     * @param types the Input or Output for which the RecordingModes are needed
     * @return the Element containing Max recording flag for Types
     */
    Element<Boolean> getRecordMaxValues(Types types);

    /**
     * Returns the Set of Types which are used
     * @return the Set of Types which are used
     */
    Set<Types> getTypes();

    /**
     * Returns the Device and Hardwarerelevant description
     *
     * @param type the Input or Output for which the Description is needed
     * @return the Device and Hardwarerelevant description
     */
    String getDescription(Types type);
}
