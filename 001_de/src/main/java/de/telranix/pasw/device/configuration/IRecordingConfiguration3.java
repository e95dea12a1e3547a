package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.recording.RecordingValueType;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Recording settings split into two value sets, AVGVALUES and ENERGYVALUES. Most queries take a
 * Valueset to choose which one they address.
 */
public interface IRecordingConfiguration3 extends IConfigurationItem {

    public enum Valueset {
        AVGVALUES,
        ENERGYVALUES;
    };
    /**
     * Property keys, one for each Valueset plus one for the event buffer size. The strings
     * themselves are the identifiers, so editing one changes which property is addressed.
     */
    public static final String PROPERTY_VALUETYPES_AVGVALUES    = "REC.VALUETYPES.AVGVALUES";
    public static final String PROPERTY_VALUETYPES_ENERGYVALUES = "REC.VALUETYPES.ENERGYVALUES";
    public static final String PROPERTY_SIZEEVENTBUF            = "REC.SIZEEVENTBUF";

    /**
     * Returns General Information for Recording
     * @return An HTML-formatted String containing the information
     */
    String getRecordingInformation();

    /**
     * Returns a List of Elements the user should choose (user this List as a model for one or more ComboBoxes)
     * @param valueSet specifies the selected Valueset
     * @return List of Elements the user should choose (user this List as a model for one or more ComboBoxes)
     */
    Element<List<RecordingValueType>> getRecordValueList(Valueset valueSet);

    /**
     * Returns a MultiValueMap for configuration
     * One ValueType got a Set of Values (even if it is a Size One)
     * @param valueSet specifies the selected Valueset
     * @return a MultiValueMap for configuration
     */
    Map<Values, Set<Types>> getValueTypes(Valueset valueSet);


    Set<TimeBaseValues> getTimeBaseValues();

    /**
     * Returns the preferred Recordvalue for the Valueset and ValueType
     * @param valueSet specifies the selected Valueset
     * @param valueType specifies the selected ValueType
     * @return the preferred Recordvalue for the Valueset and ValueType
     */
    Integer getPreferredTimeBase(Valueset valueSet, ValueType valueType);

    int getMaxTimeBase(Values values);

    /**
     * The parameter is a Valueset, even though it is named valueType.
     */
    void timebasechanged(Valueset valueType);

    /**
     * Returns the Element or the size of the eventbuffer
     * @return the Element or the size of the eventbuffer
     */
    Element<Integer> getSizeEventBuf();

    /**
     * The unit and explanation texts belong with the Element returned by getSizeEventBuf.
     */
    String getUnitSizeEventBuf();

    String getExplanationSizeEventBuf();
}
