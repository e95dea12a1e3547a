package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.erase;

/**
 * Erase command of a partition: the Modbus address the command is written to and the time the
 * device needs to erase the flash.
 */
public class PartitionEraseParameters {

    private final int m_PartitionEraseAddr;
    private final int m_ExpectedFlashEraseTimeInMSecs;

    /**
     * Constructor
     *
     * @param partitionEraseAddr Modbus address of the erase command
     * @param expectedFlashEraseTimeInMSecs expected time of the flash erase in milliseconds
     */
    public PartitionEraseParameters(int partitionEraseAddr, int expectedFlashEraseTimeInMSecs) {
        m_PartitionEraseAddr = partitionEraseAddr;
        m_ExpectedFlashEraseTimeInMSecs = expectedFlashEraseTimeInMSecs;
    }

    public int getPartitionEraseAddr() {
        return m_PartitionEraseAddr;
    }

    public int getExpectedFlashEraseTimeInMSecs() {
        return m_ExpectedFlashEraseTimeInMSecs;
    }
}
