package de.telranix.pasw.project.base.devices.services.devicestructure;

/**
 * Rules of {@link DeviceOperationsCreatorBySerialNumber} that lead to an operation. The number is
 * stored as the cause of the operation; it continues the numbers used by
 * {@link DeviceOperationsCreator} (1 to 11).
 */
public enum DeviceOperationCause {

    SERIALNUMBER_UNKNOWN_ON_DEVICE(12),
    SYNC_DB_DEVICE_WITH_MODULE_STATE(13),
    SYNC_DB_HIGHEST_DEVID_WITH_MODULE_STATE(14),
    SERIALNUMBER_NOT_UNIQUE_AND_DEVID_NOT_HIGHEST(15),
    SYNC_STATE_AND_UPDATE_MODULE_ID(16),
    OTHER_SN_ID_PAIR_AVAILABLE(17),
    SYNC_DB_HIGHEST_MODULEID_WITH_MODULE_STATE(18),
    OTHER_SN_ID_PAIR_HIGHER(19),
    ADD_NEW_MODULE(20);

    private final int m_Cause;

    DeviceOperationCause(int cause) {
        m_Cause = cause;
    }

    public int getCause() {
        return m_Cause;
    }
}
