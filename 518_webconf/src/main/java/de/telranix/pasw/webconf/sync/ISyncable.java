package de.telranix.pasw.webconf.sync;

/**
 * Shared base of all transports: a transactions count and an id.
 */
public interface ISyncable {
    /**
     * @return The transactions count of this entry.
     */
    public long transactions();

    /**
     * Each entry gets its unique id.
     *
     */
    public String id();


}
