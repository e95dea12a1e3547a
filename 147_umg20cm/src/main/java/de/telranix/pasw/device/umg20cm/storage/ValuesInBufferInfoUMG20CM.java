package de.telranix.pasw.device.umg20cm.storage;

import de.telranix.pasw.device.umg20cm.modbus.storage.BaseValuesInBufferInfo;

/**
 * Layout of a storage record of the UMG20CM: the six voltages and the values of its 20 current
 * inputs.
 */
public final class ValuesInBufferInfoUMG20CM extends BaseValuesInBufferInfo {

    /**
     * Number of current inputs of the UMG20CM (Input01 to Input20 in DeviceType).
     */
    private static final int NR_CURRENT_CHANNELS = 20;

    private static final ValuesInBufferInfoUMG20CM INSTANCE = new ValuesInBufferInfoUMG20CM();

    private ValuesInBufferInfoUMG20CM() {
        super(NR_CURRENT_CHANNELS);
    }

    public static ValuesInBufferInfoUMG20CM getInstance() {
        return INSTANCE;
    }
}
