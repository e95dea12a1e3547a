/*
 * Reads the module firmware release as one unsigned 16-bit register and keeps it for later
 * getModuleFWRelease calls; a MAC address and device options are not provided.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.IInfoReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.Set;

public class InfoReaderUMG96RMP implements IInfoReader {

  private IDevice m_Device = null;

  private Integer m_ModuleFWRelease = null;

  @Override
  public void setDevice(IDevice device) {
    m_Device = device;
  }

  /**
   * Reads the Module firmware version from defined address
   * @throws IOException
   */
  @Override
  public void readModuleInfo () throws IOException {
    // setDevice must be called first. If the device has no Modbus service, the method returns
    // without reading and the stored release keeps its earlier value.
    IModbusService modbusService = m_Device.getService(IModbusService.class);

    if(modbusService != null) {
      try {

        ByteBuffer bbuffer  = ByteBuffer.allocate(20);
        // Read 2 Bytes from modbus
        bbuffer.clear();
        bbuffer.limit(2);
        try {
          modbusService.readData((short) 25010, bbuffer, null);
          // The mask keeps the value unsigned, so a raw 0xFFFF gives 65535 rather than -1.
          m_ModuleFWRelease = bbuffer.getShort(0) & 0xffff;
        } catch (IOException ioexc) {
          // find the root cause
          Throwable ex;
          // Walks the cause chain to its last element. The new exception shows that element's
          // message but does not keep the original exception as its cause.
          for (ex = ioexc; ex.getCause() != null; ex = ex.getCause()) {
          }

          String errMsg = Bundle.DeviceInfo_UMG96RM_ErrorReadingModuleInfo();
          if (ex.getMessage() != null) {
            errMsg = String.format("%s\n(%s)", errMsg, ex.getMessage());
          }

          IOException iOException = new IOException(errMsg);
          throw(iOException);
        }
      } finally {
        modbusService.closeService();
      }
    }
  }

  @Override
  public Integer getModuleFWRelease() {
    return m_ModuleFWRelease;
  }

  @Override
  public Long getMACAddress() {
    return null;
  }

  @Override
  public Optional<Set<IDeviceOption>> getDeviceOptions() {
    return Optional.empty();
  }
}
