/*
 * Copies the four device properties from the base part of an InfoAll protobuf message into a new
 * DeviceInfos.
 */
package de.telranix.pasw.device.swk105.rest.deviceinfo.protobuf;

import de.telranix.pasw.device.swk105.rest.deviceinfo.DeviceInfos;
import de.telranix.pasw.embedded.swk105.data.protobuf.Info;

public class ProtoBufReader {

   public DeviceInfos protoBufToDeviceInfo(Info.InfoAll infoProtoBuf) {
       Info.InfoDevice baseInfo = infoProtoBuf.getBase();
       DeviceInfos devInfo = new DeviceInfos();
       // Each field is copied only when present in the message, so a missing field stays null in
       // the result rather than becoming the protobuf default of zero.
       if (baseInfo.hasSerialNo()) {
          int serialNo = baseInfo.getSerialNo();
          devInfo.setSerialNo(serialNo);
       }
       if (baseInfo.hasFwVersion()) {
          int fwVersion = baseInfo.getFwVersion();
          devInfo.setFWVersion(fwVersion);
       }
       if (baseInfo.hasBlVersion()) {
          int blVersion = baseInfo.getBlVersion();
          devInfo.setBLVersion(blVersion);
       }
       if (baseInfo.hasHwVersion()) {
          int hwVersion = baseInfo.getHwVersion();
          devInfo.setHWVersion(hwVersion);
       }

       return devInfo;
   }
}
