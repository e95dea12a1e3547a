/*
 * Adds start and end query parameters to a resource, each formatted by the given time parameter;
 * e.g. MILLISEC with 1500 gives start=UTC_1500.
 */
package de.telranix.pasw.device.restclient.restconn.storage.readerbase;

import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;

public final class ReaderTools {

    private static final String PARAMNAME_STARTTIME = "start";
    private static final String PARAMNAME_ENDTIME = "end";

    private ReaderTools() {
    }

    public static JerseyWebResource createQueryWithStartStop(JerseyWebResource baseQuery, long startTime, long endTime, RequestTimeParam timeParam) {
        return baseQuery
                .queryParam(PARAMNAME_STARTTIME, timeParam.formatTimeString(startTime))
                .queryParam(PARAMNAME_ENDTIME, timeParam.formatTimeString(endTime));
    }

}
