package de.telranix.pasw.device.umg20cm.devicetype;

import de.telranix.pasw.device.shared_esa_grimma.storagedeclaration.IValuesInBufferInfo;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.storage.ValuesInBufferInfoCT6;
import de.telranix.pasw.device.umg20cm.storage.ValuesInBufferInfoUMG20CM;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Device type specific properties of the UMG20CM and its derivates
 */

public enum DeviceType implements IDeviceType {
    /**
     * EnumSet iterates in the declaration order of Types, not in the order listed, and ArrayList
     * keeps that order. EnumSet.range includes both ends and throws if the first constant is
     * declared after the last.
     */
    UMG20CM(
            //voltage inputs
            new ArrayList<>(EnumSet.of(
                    Types.L1, Types.L2, Types.L3,
                    Types.L2L1, Types.L3L2, Types.L1L3)),
            //current inputs
            new ArrayList<>(EnumSet.range(Types.Input01, Types.Input20)),
            //sum channels
            new ArrayList<>(EnumSet.range(Types.SumChannel1, Types.SumChannel7)),
            //StorageRecordInfo
            ValuesInBufferInfoUMG20CM.getInstance(),
            //FirmwareSupport
            10000,
            10000,
            13000,
            //is module?
            false
    ),
    
    /**
     * Module variant with no voltage inputs, 6 current inputs and 3 sum channels. All three
     * firmware thresholds are 0.
     */
    UMG20CM_CT6 (
            //voltage inputs
            Collections.emptyList(),
            //current inputs
            new ArrayList<>(EnumSet.range(Types.Input01, Types.Input06)),
            //sum channels
            new ArrayList<>(EnumSet.range(Types.SumChannel1, Types.SumChannel3)),
            //StorageRecordInfo
            ValuesInBufferInfoCT6.getInstance(),
            //FirmwareSupport
            0,
            0,
            0,
            //is module?
            true
    );
    
    /**
     * A list of all available voltage inputs for the device
     */
    private final List<Types> m_VoltageInputs;

    /**
     * A list of all available current inputs for the device
     */
    private final List<Types> m_CurrentInputs;
    
    
    /**
     * A list of all available sum channels on this device
     */
    private final List<Types> m_SumChannels;

    /**
     * Additional information about the values in this buffer
     */
    private final IValuesInBufferInfo m_StorageRecordInfo;
    
    /**
     * The firmware version needed to load values from the storage
     */
    private final int m_FirmwareForStorageSupport;

    /**
     * The firmware version needed to persist alarm recordings
     */
    private final int m_FirmwareForAlarmPersistSupport;

    /**
     * The firmware version needed for low-pass support
     */
    private final int m_FirmwareForLowPassSupport;

    /**
     * True only for UMG20CM_CT6.
     */
    private final boolean m_IsModule;
    
    /**
     * Initializes each enum value
     */
    DeviceType(
            List<Types> voltageInputs,
            List<Types> currentInputs,
            List<Types> sumChannels,
            IValuesInBufferInfo storageRecordInfo,
            int firmwareForStorageSupport,
            int FirmwareForAlarmPersistSupport,
            int FirmwareForLowPassSupport,
            boolean isModule) {
        
        // Each list is wrapped read-only. The ArrayLists passed in are created inline in the
        // constants and referenced nowhere else, so these lists never change after construction.
        m_VoltageInputs = Collections.unmodifiableList(voltageInputs);
        m_CurrentInputs = Collections.unmodifiableList(currentInputs);
        m_SumChannels = Collections.unmodifiableList(sumChannels);
        m_StorageRecordInfo = storageRecordInfo;
        m_FirmwareForStorageSupport = firmwareForStorageSupport;
        m_FirmwareForAlarmPersistSupport = FirmwareForAlarmPersistSupport;
        m_FirmwareForLowPassSupport = FirmwareForLowPassSupport;
        m_IsModule = isModule;
    }

    @Override
    public List<Types> getVoltageInputs() {
        return m_VoltageInputs;
    }

    @Override
    public List<Types> getCurrentInputs() {
        return m_CurrentInputs;
    }

    @Override
    public List<Types> getSumChannels() {
        return m_SumChannels;
    }

    @Override
    public IValuesInBufferInfo getStorageRecordInfo() {
        return m_StorageRecordInfo;
    }

    @Override
    public int getFirmwareForStorageSupport() {
        return m_FirmwareForStorageSupport;
    }

    @Override
    public int getFirmwareForAlarmPersistSupport() {
        return m_FirmwareForAlarmPersistSupport;
    }

    @Override
    public int getFirmwareForLowPassSupport() {
        return m_FirmwareForLowPassSupport;
    }

    @Override
    public boolean isModule() {
        return m_IsModule;
    }
    
}
