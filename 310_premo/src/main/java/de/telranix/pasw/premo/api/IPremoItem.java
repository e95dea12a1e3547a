package de.telranix.pasw.premo.api;

/**
 * One countable license item. The fingerprint identifies it across projects, which is what
 * duplicateItems() in the sync response lists.
 */
public interface IPremoItem {

    /**
     * Object's unique identifier.
     *
     * @return Object's unique identifier.
     */
    public String getFingerprint();

    /**
     * The type for a premo limit object.
     *
     * @return The type for a premo limit object.
     */
    public EPremoItemType getType();

    /**
     * The time, when the object was recently in use.
     *
     * @return The time, when the object was recently in use.
     */
    public long getLastSeenMilliUTC();

}
