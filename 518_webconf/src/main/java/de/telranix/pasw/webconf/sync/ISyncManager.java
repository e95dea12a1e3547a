package de.telranix.pasw.webconf.sync;

/**
 * Provides a transport object ({@link ISyncable}) describing the state of an associated object and
 * synchronizes that object via {@link #sync(long)}.
 */
public interface ISyncManager {

    /**
     * Synchronize the inner values of the associated object with the {@link ISyncable} in {@link #getEntryTransport()}.
     *
     * @param transactions The transactions count to check against.
     * @return True if its synchronized, otherwise false.
     */
    boolean sync(long transactions);

    /**
     * Returns the associated transport object (the DTO).
     *
     * @return The associated transport object (the DTO).
     */
    ISyncable getEntryTransport();

    /**
     * Returns the Id of the associated object.
     *
     * @return Id of the associated object.
     */
    String getId();
}
