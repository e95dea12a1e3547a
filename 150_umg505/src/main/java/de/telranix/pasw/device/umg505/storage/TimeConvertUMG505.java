package de.telranix.pasw.device.umg505.storage;

import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;

/**
 * convertieren von daten/zeiten beim umg505
 * 
 */
public class TimeConvertUMG505 extends BaseTimeConvert {

    /**
     * convert a long date value to a time structure
     * 
     * @param date
     * @return time structure filled from the date
     */
    public TimeStructUMG505 getDate(long date) {
        // A new struct per call, filled by the inherited conversion.
        TimeStructUMG505 timeStruct = new TimeStructUMG505();
        getDate(date, timeStruct);
        return timeStruct;
    }

}
