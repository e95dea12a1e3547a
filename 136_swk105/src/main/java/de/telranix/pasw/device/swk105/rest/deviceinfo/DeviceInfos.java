/*
 * Mutable holder for four numeric device properties (serial number, firmware, bootloader and
 * hardware versions), filled through int setters and read back as boxed values.
 */
package de.telranix.pasw.device.swk105.rest.deviceinfo;

public class DeviceInfos {
   /**
    * Boxed so that a property that was never set stays null, which readers treat as not reported.
    */
   private Integer m_SerialNo;
   private Integer m_FWVersion;
   private Integer m_BLVersion;
   private Integer m_HWVersion;

   public void setSerialNo(int serialNo) {
      m_SerialNo = serialNo;
   }

   public void setFWVersion(int fwVersion) {
      m_FWVersion = fwVersion;
   }

   public void setBLVersion(int blVersion) {
      m_BLVersion = blVersion;
   }

   public void setHWVersion(int hwVersion) {
      m_HWVersion = hwVersion;
   }

   public Integer getSerialNo() {
      return m_SerialNo;
   }

   public Integer getFWVersion() {
      return m_FWVersion;
   }

   public Integer getBLVersion() {
      return m_BLVersion;
   }

   public Integer getHWVersion() {
      return m_HWVersion;
   }

}
