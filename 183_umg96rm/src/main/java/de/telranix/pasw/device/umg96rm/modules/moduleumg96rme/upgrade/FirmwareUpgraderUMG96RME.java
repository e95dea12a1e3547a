/*
 * Upgrades this device's firmware and web pages over Modbus Ethernet, and only over a direct
 * Ethernet connection. performUpgrade switches to a UDP connection when the current one is not
 * UDP. It then checks that the image map holds the mandatory files for each requested image kind.
 * Last, it hands the device, retry count and images to UpdateUMG96RME. A missing mandatory
 * firmware file aborts with an IOException, while a missing homepage file only drops the homepage
 * part.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96rm.modbus.modbusethernet.UDPTools;
import de.telranix.pasw.device.umg96rm.modbus.services.upgrade.AbstractUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EImageType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Das Objekt behinhaltet das verwendete Interface, um die Firmware der Geraete zu
 * aktualisieren.
 */
public class FirmwareUpgraderUMG96RME extends AbstractUpgrader {

   @Override
   public Collection<IImagefileType> getFirmwareFiles() {
      return FiletypeUMG96RME.getAll();
   }


   @Override
   public void checkUpgradeAbilityForConnection(IDevice device) throws IOException {
      // Any other connection type, such as a serial link, is rejected with a localized
      // IOException.
      IConnectionType conType = device.getConnectionType();
      if (!(conType instanceof ConnectionTypeModbusEthernetDirect)) {
         throw new IOException(Bundle.Device_Upgrade_UMG96RME_NoUpgradeViaRS485());
      }
   }


   @Override
   public void performUpgrade() throws IOException {
      IConnectionType conType = getDevice().getConnectionType();
      if (!(conType instanceof ConnectionTypeModbusEthernetDirect)) {
         throw new IllegalStateException("ConnectionType don't support upgrade");
      }

      IDevice device;
      ConnectionTypeModbusEthernetDirect connTypeEthernet = (ConnectionTypeModbusEthernetDirect) conType;
      // A non-UDP connection gets a new device connected by UDP with the same settings, used for
      // the transfer; otherwise the current device is reused.
      if (!connTypeEthernet.isUDP()) {
         // create new connection
         device = UDPTools.createDeviceConnectedByUDP(connTypeEthernet);
      } else {
         // use existing connection
         device = getDevice();
      }

      // Becomes true when at least one requested image kind can be upgraded; while false, nothing
      // is sent.
      boolean procupgrd = false;

      // check if all required firmware files are available
      if (getUpgradeOptions().contains(EImageType.IMAGEFIRMWARE)) {
         for (IImagefileType filetype : FiletypeUMG96RME.getAll()) {
            if (EImageType.IMAGEFIRMWARE.equals(filetype.getImageType())
                && filetype.isMandatory()
                && (!getImageMap().hasImage(filetype))) {
               // The first missing mandatory firmware file is logged and ends the upgrade, with
               // its archive name in the exception message.
               getUpgradeLog(). logError(Logger.getLogger(FirmwareUpgraderUMG96RME.class.getName()), String.format("%s [%s]", "Upgrade file missing", filetype.getNameInZip()));

               final String msgRes = Bundle.Device_Upgrade_UMG96RM_UpgradeFileMissing();
               final String msg = String.format("%s [%s]", msgRes, filetype.getNameInZip());
               throw new IOException(msg);
            }
         }

         procupgrd |= true;
      }

      // check if all required HTML files are available
      if (getUpgradeOptions().contains(EImageType.IMAGEHOMEPAGE)) {
         boolean htmlok = true;
         for (IImagefileType filetype : FiletypeUMG96RME.getAll()) {
            if (EImageType.IMAGEHOMEPAGE.equals(filetype.getImageType())
                && filetype.isMandatory()
                && (!getImageMap().hasImage(filetype))) {
               htmlok = false;

               getUpgradeLog(). logInfo(Logger.getLogger(FirmwareUpgraderUMG96RME.class.getName()), String.format("%s [%s]", "Upgrade file for homepage missing", filetype.getNameInZip()));
            }
         }
         // A missing mandatory homepage file sets htmlok to false and skips only the homepage
         // part; a requested firmware upgrade still proceeds.
         procupgrd |= htmlok;
      }

      if (procupgrd) {
         // The cast requires the connection type to implement IConnectionTypeBaseModbus; otherwise
         // a ClassCastException is thrown.
         IConnectionTypeBaseModbus connModbus = (IConnectionTypeBaseModbus) device.getConnectionType();
         UpdateUMG96RME upgrade = new UpdateUMG96RME(device, getDeviceName(), connModbus.getMaxRetryCount(), getImageMap());
         upgrade.performUpgrade(getUpgradeOptions());
      }
   }
}
