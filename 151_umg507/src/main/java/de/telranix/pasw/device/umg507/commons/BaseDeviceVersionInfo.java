package de.telranix.pasw.device.umg507.commons;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.WrongSerialNumberException;

/**
 * Class for storing the version info of a <code>IDevice</code>.
 */
public class BaseDeviceVersionInfo {

    /**
     * 1<<16 = 65536. The upper 16 bits of the int form the first group of the serial number string
     * and the lower 16 bits the second.
     */
    private static final int SERENUMRADIX = 1<<16;
    /**
     * -1 marks "not set yet". getSerialNumberString() then yields "0000--001", since -1/65536 = 0
     * and -1%65536 = -1.
     */
    private int m_SereNum = -1;
    private int m_FWRelease = -1;
    private int m_HWVersion = -1;
    private String m_DeviceName = "";
    private final IDevice m_Device;

    /**
     * @param device the device this info-object is created for.
     */
    public BaseDeviceVersionInfo(IDevice device) {
        this.m_Device = device;
    }
    
    /**
     * setter-Method for the serial number.
     * @param serenum
     */
    protected void setSerialNumber(int serenum ){
        this.m_SereNum = serenum;
    }
    
    /**
     * getter-Method for the serial number. The number is given as int. The raw serialnumber can
     * retrived using the getSerialNumberString method.
     * @return the serial number.
     * @see getSerialNumberString
     */
    public int getSerialNumber(){
        return this.m_SereNum;
    }
    
    /**
     * Checks the serialnumber. Use this method e.g. if the user changed the serialnumber.
     * @param serenum
     * @throws WrongSerialNumberException
     */
    protected void checkSerialNumber(final int serenum)throws WrongSerialNumberException {
        // The upper part divided by 100 must be 59, so only 5900 to 5999 pass. Example: 5912*65536
        // + 1234 passes, while 58*65536 fails.
        if ((serenum/SERENUMRADIX)/100 != 59){
            throw new WrongSerialNumberException(getSerialNumberString(serenum));
        }
    }
    
    /**
     * This getter-Method returns the serial number as a more readable String.
     * An example String is "0059-1234".
     * @return the serial number as a String.
     */
    public String getSerialNumberString(){
        return getSerialNumberString(m_SereNum);
    }
    
    /**
     * Example: 5912*65536 + 1234 gives "5912-1234". Negative input gives a negative remainder in
     * the second group.
     */
    public static String getSerialNumberString(final int serialnumber){
        return String.format("%04d-%04d", serialnumber / SERENUMRADIX, serialnumber % SERENUMRADIX);
    } 
    
    /**
     * setter-Method for the firmware-release-number.
     * @param firmwareRelease
     */
    protected void setFWRelease(final int firmwareRelease){
        this.m_FWRelease = firmwareRelease;
    }

    /**
     * getter-Method for the firmware-release-number.
     * @return the firmware-release-number
     */
    public int getFWRelease(){
        return this.m_FWRelease;
    }
    
    /**
     * setter-Method for the version-number of the hardware.
     * @param hardwareVersion the version-number of the hardware.
     */
    protected void setHWVersion(final int hardwareVersion){
        this.m_HWVersion = hardwareVersion;
    }

    /**
     * getter-Method for the version-number of the hardware.
     * @return  hardware-release-number.
     */
    public int getHWVersion(){
        return this.m_HWVersion;
    }
    
    /**
     * setter-Method for the devicename. Please use only printable characters.
     * @param deviceName 
     */
    protected void setDeviceName(String deviceName) {
        this.m_DeviceName = deviceName;
    }

    
    /**
     * getter-Method for the devicename.
     * @return the devicename as a String.
     */
    public String getDeviceName() {
        return this.m_DeviceName;
    }
    
    
    /**
     * 
     * @return the IDevice-object, this info-object was created for. See the constructor.
     * @see BaseDeviceVersionInfo(IDevice)
     */
    protected IDevice getDevice(){
        return this.m_Device;
    }
}
