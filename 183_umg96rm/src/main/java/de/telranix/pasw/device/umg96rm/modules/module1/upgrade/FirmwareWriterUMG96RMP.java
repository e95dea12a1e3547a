package de.telranix.pasw.device.umg96rm.modules.module1.upgrade;

import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.AbstractModuleFWWriter;

/**
 * Register layout and limits for writing the extension module image over Modbus.
 */
public class FirmwareWriterUMG96RMP extends AbstractModuleFWWriter
{

    /**
     * Register for key when executing flash erase.
     */
    private final static short REGKALIBKEY = 20050;
    
    /**
     * key when executing flash erase.
     */
    private final static int VALUEKALIBKEY = -15332;

    /**
     * Command register
     */
    private final static short REGCOMMAND = 29000;

    /**
     * result of flash operation
     */
    private final static short REGRESULT = 25004;
    /**
     * Register for command parameter: length of data
     */
    private final static short REGLENGTH = 29001;

    /**
     * Start Address of UmgFlash
     */
    private final static int FLASHSTART = 0x00000000;
    
    /**
     * max length of byte arrays for an upgrade in one step
     */
    private final static int UPGRADEBLOCKSIZE = 128;

    /**
     * Timeout for this step.
     */
    private final static int BASE_MODBUS_IMAGE_PROC_TIMEOUT = 500;

    /**
     * Package-private, because UpgradeHW1 creates it for the module image only.
     */
    FirmwareWriterUMG96RMP(final Integer maxRetries, final String deviceName)
    {
        super(maxRetries, deviceName);
    }

    @Override
    protected short getCalibKeyRegister()
    {
        return FirmwareWriterUMG96RMP.REGKALIBKEY;
    }

    /**
     * The key is an int constant within the signed 16-bit range, so returning it as short keeps
     * its value.
     */
    @Override
    protected short getCalibKey()
    {
        return FirmwareWriterUMG96RMP.VALUEKALIBKEY;
    }

    @Override
    protected short getCommandRegister()
    {
        return FirmwareWriterUMG96RMP.REGCOMMAND;
    }

    @Override
    protected short getLengthRegister()
    {
        return FirmwareWriterUMG96RMP.REGLENGTH;
    }

    @Override
    protected short getResultRegister()
    {
        return FirmwareWriterUMG96RMP.REGRESULT;
    }

    @Override
    protected int getStartAddressFlash()
    {
        return FirmwareWriterUMG96RMP.FLASHSTART;
    }

    /**
     * Images are sent in chunks of at most this many bytes.
     */
    @Override
    protected int getUpgradeBlockSize()
    {
        return FirmwareWriterUMG96RMP.UPGRADEBLOCKSIZE;
    }

    @Override
    protected int getImageProcTimeOut()
    {
        return FirmwareWriterUMG96RMP.BASE_MODBUS_IMAGE_PROC_TIMEOUT;
    }
}
