/*
 * Answers system-info queries for the generic Modbus device by running a connection-test read
 * through the Modbus service and remembering that it succeeded. A weakly held value map is the
 * marker: each getter calls fetchInfo while the reference is empty, and once a map is present it
 * returns the localized not-available text. fetchInfo takes the Modbus function, start address and
 * point count from the device's connection type, reads into a scratch buffer, ignores the data and
 * stores an empty map. reset clears the reference, so the next getter reads again.
 */
package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Held weakly, so the garbage collector may also clear it; that only causes another fetch on
     * the next getter call.
     */
    private WeakReference<Map<SystemInformation, Integer>> m_Valuemap
            = new WeakReference<>(null);

    public static enum SystemInformation {

        SerialNumber, FirmwareRelease, HardwareOptions
    }

    public SystemInfoService(final IDevice dev) {
        super(dev);
    }

    @Override
    public String getSerialNumber() throws IOException {
        String serialNumber = "";

        // An IOException from fetchInfo reaches the caller. If the map is gone again right after
        // the fetch, the empty string is returned.
        if( null == m_Valuemap.get() ){ fetchInfo(); }
        if( null != m_Valuemap.get() ){

             //TODO: ReadSerialnumber
            serialNumber = ResourceTool.getResource("DeviceInfo.NotAvail");
        }

        return serialNumber;
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        String firmwareRelease = "";

        if( null == m_Valuemap.get() ){ fetchInfo(); }

        if( null != m_Valuemap.get() ){

            //TODO: Read Firmware Release
            firmwareRelease = ResourceTool.getResource("DeviceInfo.NotAvail");
        }

        return firmwareRelease;
    }

    @Override
    public String getHardwareRelease() throws IOException {
        String hardwareRelease = "";

        if( null == m_Valuemap.get() ){ fetchInfo(); }

        if( null != m_Valuemap.get() ){
             //TODO: ReadHardwareRelease
            hardwareRelease = ResourceTool.getResource("DeviceInfo.NotAvail");
        }

        return hardwareRelease;
    }

    @Override
    public void reset() {
        m_Valuemap.clear();
    }

    protected void setValueMap( Map<SystemInformation, Integer> map ){

        m_Valuemap = new WeakReference<>(map);
    }

    /**
     * Fetches the Info
     */
    private void fetchInfo() throws IOException {

        String infoString = de.telranix.pasw.device.tools.ResourceTool.getResource("ModbusService.FetchDeviceInfo");

        Task task = new Task(infoString, null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(de.telranix.pasw.device.tools.ResourceTool.getResource("ModbusService.FetchDeviceInfo"));

        //Low level access on ModbusService
        IModbusServiceExt modService
                = (IModbusServiceExt) getDevice().getService(IModbusServiceExt.class);
        // The device's connection type must implement IConnectionTypeGenericModbusAdd, or this
        // cast throws ClassCastException before the try block.
        IConnectionTypeGenericModbusAdd connectionType
                = (IConnectionTypeGenericModbusAdd) getDevice().getConnectionType();

        try
        {
            // The buffer holds 300 bytes. Each limit set below must stay within that, or
            // ByteBuffer.limit throws IllegalArgumentException, for example with more than 150
            // registers.
            ByteBuffer buffer = ByteBuffer.allocateDirect(300);
            switch(connectionType.getConnTestModbusFunction()){

                case ReadInputRegisters :
                    // Registers take two bytes each, so 10 points give a limit of 20.
                    buffer.limit(connectionType.getConnTestNoDataPoints()*2);
                    // The cast to short keeps the low 16 bits, so addresses above 32767 become
                    // negative shorts with the same bit pattern.
                    modService.readInputRegisters((short)connectionType.getConnTestStartAddress(),
                            buffer, null);
                    break;

                case ReadCoilStatus :
                    // Coils are packed eight per byte and rounded up: 10 points give (10+7)/8 = 2
                    // bytes.
                    buffer.limit((connectionType.getConnTestNoDataPoints()+7)/8);
                    modService.readCoilStatus((short)connectionType.getConnTestStartAddress(),
                            (short)connectionType.getConnTestNoDataPoints(), buffer, null);
                    break;

                case ReadInputStatus :
                    buffer.limit((connectionType.getConnTestNoDataPoints()+7)/8);
                    modService.readInputStatus((short)connectionType.getConnTestStartAddress(),
                            (short)connectionType.getConnTestNoDataPoints(), buffer, null);
                    break;

                default :
                    // Any other function falls back to the base readData, with the buffer sized as
                    // for registers.
                    buffer.limit(connectionType.getConnTestNoDataPoints()*2);
                    modService.readData((short)connectionType.getConnTestStartAddress(),
                        buffer, null);
                    break;

            }
            // No values are evaluated; an empty map marks the info as fetched
            setValueMap(Collections.<SystemInformation,Integer>emptyMap());
        }
        finally
        {
            // Runs whether or not the read failed: the Modbus service is closed and the task
            // marked complete. On failure the map stays unset, so the next getter tries again.
            modService.closeService();
            task.setWorkDone(task.getWorkload());
        }
    }
}
