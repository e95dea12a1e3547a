/*
 * Feeds the inherited firmware writer fixed Modbus register numbers, a key value, a flash start
 * address, a block size of 128 and a timeout, each through an override that returns one class
 * constant.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.upgrade;

public class FirmwareWriterBase extends AbstractModuleFWWriter {

    private static final int UPGRADEBLOCKSIZE = 128;
    private static final int FLASHSTART = 0;
    private static final short REGKALIBKEY = 760;
    /**
     * Stored as an int but returned as a short by getCalibKey; -15332 lies within the short range,
     * so the value is kept unchanged.
     */
    private static final int VALUEKALIBKEY = -15332;
    private static final short REGCOMMAND = 9900;
    private static final short REGRESULT = 791;
    private static final short REGLENGTH = 9901;
    private static final int BASE_MODBUS_IMAGE_PROC_TIMEOUT = 500;  
    


    /**
     * Passes the retry limit and device name straight to the parent constructor and keeps no state
     * of its own.
     */
    public FirmwareWriterBase(Integer maxRetries, String deviceName) {
        super(maxRetries, deviceName);
    }

    @Override
    protected short getCalibKeyRegister() {
        return REGKALIBKEY;
    }

    @Override
    protected short getCalibKey() {
        return VALUEKALIBKEY;
    }

    @Override
    protected short getCommandRegister() {
        return REGCOMMAND;
    }

    @Override
    protected short getLengthRegister() {
        return REGLENGTH;
    }

    @Override
    protected short getResultRegister() {
        return REGRESULT;
    }

    @Override
    protected int getStartAddressFlash() {
        return FLASHSTART;
    }

    @Override
    protected int getUpgradeBlockSize() {
       return UPGRADEBLOCKSIZE;
    }
    
    @Override
    protected int getImageProcTimeOut() {
       return BASE_MODBUS_IMAGE_PROC_TIMEOUT;
    }

}
