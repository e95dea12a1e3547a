package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.device.shared_503_505.storage.BaseTimeConvert;

/**
 * Converts time longs to date structure elements for the UMG503<br>
 */
public class TimeConvertUMG503 extends BaseTimeConvert {

    /**
     * Returns a new struct on each call, filled by the base getDate.
     */
    public TimeStructUMG503 getDate(long time) {
        TimeStructUMG503 result = new TimeStructUMG503();
        getDate(time, result);
        return result;
    }
}
