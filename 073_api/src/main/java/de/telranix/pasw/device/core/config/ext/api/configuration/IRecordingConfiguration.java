package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPresets;

import java.util.Set;

/**
 *
 * Configures recording of data on the device (terminology: recording on the device). Every record entry
 * is identified by an index which is a natural number, starting with 1.
 *
 */
public interface IRecordingConfiguration extends IConfigurationItem {

    
    /** Identifies a property */
    public static final String PROPERTY_RECORDING = "RECORDING";

    /**
     * 
     *
     * @return Number of record entries, which are permitted (0 means no recording on the device permitted)
     */
    public int getAvailableRecordingCount();

    /**
     *
     * The record described by this element has to fullfill
     * IRecording.isUserDefinedValuesComplete()
     *
     * @param recordNr Number of a record entry, indexed starting with 1.
     *
     * @return Currently set recording (read access)
     */
    @IgnoreForElementExtractor
    public Element<IRecording> getRecording(int recordNr);

    /**
     *
     * The method is a callback for more easy configuration code, call this method for index with
     * getAvailableRecordingCount()
     * Returns the equal object as getRecording(recNr).getValue()
     *
     * @param recNr Number of a record entry, indexed starting with 1.
     * @return Returns current recording object of 'recNr'
     */
    //CHECKSTYLE:OFF
    @ElementIteratedBy(method = "getAvailableRecordingCount")
    public default IRecording getRecording2(int recNr) {
        // This is a shortcut to getRecording(recNr).getValue() for iteration driven by
        // getAvailableRecordingCount, with recNr counting from 1. If the count is 0 there is
        // nothing to iterate. There is no null check, so a null Element from getRecording throws
        // NullPointerException here.
        return getRecording(recNr).getValue();
    }
    //CHECKSTYLE:ON

    /**
     *
     * This method onlyyields usable object in case the first available record entry is empty. It exists for
     * compatibility with existing code. If the first available record entry is not empty, IDesconst.getCONST().LETITCRASH()
     * will be thrown in order to prevent the user from doing invalid calls.
     *
     * @return New, non-default initialized object representing a record entry, fullfilling
     *         IRecording.isUserDefinedValuesComplete()
     */
    @IgnoreForElementExtractor
    public IRecording createNewRecording();

    /**
     * Creates a new, default-initialized recording, not bound to the properties. Currently, the recording actually needs to be
     * bound to property AND the object has to be fullfill
     * IRecording.isUserDefinedValuesComplete(), an Exception will be thrown otherwise.
     * @param recNr Number of a record entry, indexed starting with 1.
     *
     * @return A recording initialized with default values
     */
    @IgnoreForElementExtractor
    public default IRecording createNewRecording(int recNr) {
        // The default yields null instead of a recording, so callers cannot rely on an object
        // unless the implementation overrides this. Unlike the no-argument createNewRecording,
        // this overload is tied to one record entry, numbered from 1.
        return null;
    }


    /**
     * @return Presets which should be assumed to work fine on this device.
     */
    public Set<IRecordingPresets> getSupportedPresets();


    /**
     * Presets a preset to the property {@link RECORDING}
     * @param preset A preset, either obtained from getSupportedPresets() or, a custom one
     */
    public void presetRecordings(IRecordingPresets preset);


    /**
     * @return Returns a checker object, which determines which Values are prohibited from being recorded, e.g. the Energy value
     */
    public IProhibitedValuesChecker getValuesChecker();

    /**
     * The default reports the recording configuration as writable; an implementation overrides
     * this to make it read-only.
     */
    public default boolean getIsReadOnly(){
        return false;
    }
}
