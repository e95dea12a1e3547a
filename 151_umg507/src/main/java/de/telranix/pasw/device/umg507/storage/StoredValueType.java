package de.telranix.pasw.device.umg507.storage;

/**
 * Enum to store different type of values
 */
public enum StoredValueType {
    AVGVALUES("recordings"),
    WORKVALUES("energyvalues"),
    EVENTTRIGGEREDRECORDINGS("eventtriggered"),
    EVENT("hwws"),
    SEQUENCE("events");

    /**
     * The string names the last-sync setting and differs from the constant name: EVENT uses "hwws"
     * and SEQUENCE uses "events".
     */
    private final String m_LastSyncName;

    StoredValueType(String lastSyncName) {
        m_LastSyncName = lastSyncName;
    }

    /**
     * Get the name of the last sync value
     *
     * @return name of the syncsetting for this type
     */
    public String getLastSyncName() {
        return m_LastSyncName;
    }
}
