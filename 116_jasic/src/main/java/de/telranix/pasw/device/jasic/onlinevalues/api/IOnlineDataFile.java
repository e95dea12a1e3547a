package de.telranix.pasw.device.jasic.onlinevalues.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * Handle to one online values file. Entries are declared through the add methods: value types,
 * with an optional format, and the start and stop time stamps. getValues then reads the recorded
 * results from the file.
 */
public interface IOnlineDataFile {

    /**
     * add a ValueType to the File.
     *
     * @param vType ValueType to add to the file.
     */
    void addValueType(ValueType vType);

    /**
     * add a ValueType to the File.
     *
     * @param vType Value to add to file.
     * @param format specifies the format of the value in the file.
     *
     */
    void addValueType(ValueType vType, ValueFormatInFile format);

    /**
     * add a start time stamp variable to the file.
     *
     *
     */
    void addStartTimeStamp();

    /**
     * add a stop time stamp variable to the file.
     *
     *
     */
    void addStopTimeStamp();

    /**
     * get the list of valueTypes in this file.
     *
     * @return the set of ValueTypes.
     */
    Set<ValueType> getValueTypes();

    /**
     * get information which values are recorded in a online values file.
     *
     * @return information for each value.
     */
    List<IValueInFileDescription> getValueTypeInformation();

    /**
     * read all values from the file.
     *
     *
     * @return the results read from the file.
     *
     * @throws java.io.IOException
     */
    IOnlineValueParams[] getValues() throws IOException;
}
