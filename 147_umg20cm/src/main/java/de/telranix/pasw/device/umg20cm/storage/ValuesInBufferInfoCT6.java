package de.telranix.pasw.device.umg20cm.storage;

import de.telranix.pasw.device.umg20cm.modbus.storage.BaseValuesInBufferInfo;

/**
 * Layout of a storage record of the UMG20CM-CT6: the six voltage slots and the values of its 6
 * current inputs.
 */
public final class ValuesInBufferInfoCT6 extends BaseValuesInBufferInfo {

    /**
     * Number of current inputs of the UMG20CM-CT6 (Input01 to Input06 in DeviceType).
     */
    private static final int NR_CURRENT_CHANNELS = 6;

    private static final ValuesInBufferInfoCT6 INSTANCE = new ValuesInBufferInfoCT6();

    private ValuesInBufferInfoCT6() {
        super(NR_CURRENT_CHANNELS);
    }

    public static ValuesInBufferInfoCT6 getInstance() {
        return INSTANCE;
    }
}
