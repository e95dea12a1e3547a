/*
 * Pairs each filterable device kind with the unique-name string that a device reports, so devices
 * of that kind can be recognised by name.
 */
package de.telranix.pasw.db.impl.scripts;

/**
 * Which devices can be filtered out
 *
 */
public enum DeviceFilter {

    Virtual("Virtual Device"),
    DataInput("extern-values-device"),
    REST_Input("Manual value input"),
    UMG801("UMG801"),
    UMG801_BaseModule("UMG801BaseModule"),
    UMG801_System("UMG801System"),
    OPC_UA("Generic OPC-UA client"),
    OPC_UA_Group("Generic OPC-UA client Group");

    private final String m_UniqueName;

    private DeviceFilter(final String uName) {
        m_UniqueName = uName;
    }

    /**
     * Compared by exact equality, including case, with the unique name read from each device's
     * information.
     */
    public String getUniqueName() {
        return m_UniqueName;
    }

}
