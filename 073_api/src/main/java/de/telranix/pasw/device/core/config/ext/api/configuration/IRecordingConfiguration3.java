package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * this is the configuration interface which allows to set long average values or long term values
 *
 * Recording of effective values with/on device
 *
 * Attention: New version of Recording Config. Runs parallel to IRecordingConfiguration2
 */
public interface IRecordingConfiguration3 extends IConfigurationItem {

    /**
     * ValueSets that are supported for setting and getting the corresponing type information.
     */
    public enum Valueset {

        /**
         * Corresponds to property PROPERTY_VALUETYPES_AVGVALUES
         */
        AVGVALUES,
        /**
         * Corresponds to property PROPERTY_VALUETYPES_ENERGYVALUES
         */
        ENERGYVALUES
    };

    /** IDs of property, which can be bound to the corresponding {@link Element-values} */
    public static final String PROPERTY_VALUETYPES_AVGVALUES = "REC.VALUETYPES.AVGVALUES";
    /** IDs of property, which can be bound to the corresponding {@link Element-values} */
    public static final String PROPERTY_VALUETYPES_ENERGYVALUES = "REC.VALUETYPES.ENERGYVALUES";
    /** IDs of property, which can be bound to the corresponding {@link Element-values} */
    public static final String PROPERTY_SIZEEVENTBUF = "REC.SIZEEVENTBUF";

    /**
     * @return Information about the approximate runtime and buffersize for recording
     */
    public String getRecordingInformation();

    /**
     * @return Currently set value types (read / write access)<br>
     * Method evtl redundant, InputCollection holds this info later<br>
     * Attribute dependency {@link #PROPERTY_VALUETYPES_AVGVALUES} und {@link #PROPERTY_VALUETYPES_ENERGYVALUES}<br>
     * Values - only one list element per value typ available (multiple assignments of specific values types not allowed)<br>
     * Values - max number of values {@link #PROPERTY_VALUETYPES_AVGVALUES} and {@link #PROPERTY_VALUETYPES_ENERGYVALUES} at most 200(?) over all<br>
     */
    public Element<List<RecordingValueType>> getRecordValueList(Valueset valuesChosen);

    /**
     * Retrieves the available values and their types.
     *
     * Mapping between the properties and the sets returned by this method is as follows:<br/>
     * {@link PROPERTY_VALUETYPES_AVGVALUES} -> {@code Values.VALUES_AVG}<br/>
     * @return  the available values and their types,
     *          giving 'VALUES' for each list entry of 'VALUETYPES'
     */
    public Map<Values, Set<Types>> getValueTypes(Valueset valuesChosen);

    /**
     * Returns all Timebases the device can handle.<br/> Note that these may differ between multiple
     * different types.
     * @return the possible timebases the device can handle
     */
    public Set<TimeBaseValues> getTimeBaseValues();

    /**
     * Returns the preferred timebase for any type that belongs to the given value.
     * @param value the value itself
     * @param type the selected type
     * @return : an integer of the preferred timebase
     */
    public Integer getPreferredTimeBase(Valueset value, ValueType type);

    /**
     * Returns the maximum possible timebase interval for any type and value. Note that this may
     * differ for different types.
     * @param value the value
     * @return : an integer of the maximum possible timebase
     */
    public int getMaxTimeBase(Values value);

    /**
     * When the timebase is changed on the UI, this gets called.
     * In correspondence with that, when the min or max timebase get changed, this function should
     * be called too.
     * In the other direction, when the timebase limits get changed, also the timebase itself
     * might get changed.
     */
    public void timebasechanged(Valueset value);

    /**
     * This configuration element determines how much memory space will be used to store Events
     * in a Recording on the device.
     * @return  the size of the event buffer for this recording
     */
    public Element<Integer> getSizeEventBuf();

    /**
     * The Unit of the size, that the {@code getSizeEventBuf()} returns.
     * usually returns something like "MB".
     * @return the unit of the size in a readable text-form
     */
    public String getUnitSizeEventBuf();

    /**
     * This is a text that explains what the size of the Buffer influences in case of Recording.
     * @return  text explaining the size-property.
     */
    public String getExplanationSizeEventBuf();

}
