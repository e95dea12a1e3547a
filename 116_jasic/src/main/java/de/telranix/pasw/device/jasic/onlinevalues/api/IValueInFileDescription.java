package de.telranix.pasw.device.jasic.onlinevalues.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 *
 * forms a pair of ValueType with a format of value in the OnlineValuesFile.
 *
 */
public interface IValueInFileDescription {

    ValueType getValueType();

    ValueFormatInFile getValueFormat();

    /**
     * The two flags mark the entries added by addStartTimeStamp and addStopTimeStamp.
     */
    boolean isStartTimeStamp();

    boolean isStopTimeStamp();
}
