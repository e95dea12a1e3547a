/*
 * Time unit tags for query values: formatTimeString joins the prefix and the number, so SEC with
 * 42 gives UTCSEC_42.
 */
package de.telranix.pasw.device.restclient.restconn.storage.readerbase;

public enum RequestTimeParam {
    NANOSEC("UTCNANO"),
    MILLISEC("UTC"),
    SEC("UTCSEC");

    private final String m_TimePrefix;

    RequestTimeParam(String timePrefix) {
        this.m_TimePrefix = timePrefix;
    }

    public String formatTimeString(long time) {
        return String.format("%s_%d", m_TimePrefix, time);
    }

}
