/*
 * Answers system-info queries for generic Modbus devices. Serial number, firmware release and
 * hardware release all return the localized "not available" text, but each first makes sure a
 * connection check has run. The check reads a configured number of data points, using the Modbus
 * function that the device's connection type names for testing, then closes the Modbus service. It
 * reports progress through a one-step Task, and an IOException from the read propagates to the
 * caller. reset() forces the next query to check again.
 */
package de.telranix.pasw.device.genericmodbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusAdd;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Optional;
import java.util.Set;

/**
 * Dienst für allgemeine Geräteinformationen, bez. Modbus-Geräten einfach verallgemeinert.
 */
public class SystemInfoService extends BaseService
implements
ISystemInfoService {

//#######################################################################################################
//        Member
//#######################################################################################################

    private WeakReference<Boolean> m_Valuemap = new WeakReference<Boolean>(null);


//#######################################################################################################
//        Konstruktion
//#######################################################################################################

    /**
     * Konstruktor
     * 
     * @param device
     */
    public SystemInfoService(final IDevice device) {
        super(device);
    }


//#######################################################################################################
//        ISystemInfoService
//#######################################################################################################

    @Override
    public String getSerialNumber() throws IOException {
        // The returned value is constant; the call matters only because a failed connection check
        // surfaces here as an IOException.
        getConnectionState();
        return Bundle.DeviceInfo_NotAvail();
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        getConnectionState();
        return Bundle.DeviceInfo_NotAvail();
    }

    @Override
    public String getHardwareRelease() throws IOException {
        getConnectionState();
        return Bundle.DeviceInfo_NotAvail();
    }

    private void getConnectionState() throws IOException {
        // The marker is set only after checkConnection returns normally, so a throwing check is
        // retried on the next query.
        if(this.m_Valuemap.get() == null){
            checkConnection();
            this.m_Valuemap = new WeakReference<Boolean>( true );
        }
    }

    @Override
    public void reset() {
        // This clears the referent, so the next getter call runs the connection check again.
        this.m_Valuemap.clear();
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SimpleSystemInfoExtender.getSupportedItems();
    }

    @Override
    public String getSystemInfoItem(final ISystemInfoItem systemInfoItem) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, systemInfoItem);
    }



    private void checkConnection() throws IOException{
        final String tasktitle = Bundle.ModbusService_CheckDeviceConnection();
        final Task task = new Task(tasktitle, null);
        // The single work unit is set in the finally block, so the task completes even when the
        // read throws.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        try{
            checkConnectionInternal(task);
        } finally{
            task.setWorkDone( task.getWorkload() );
        }
    }


    private void checkConnectionInternal(final Task task) throws IOException{
        task.setAction( Bundle.ModbusService_CheckDeviceConnection() ); 
        final IModbusServiceExt modbusService = this.getDevice().getService(IModbusServiceExt.class);
        final IConnectionTypeGenericModbusAdd genModbusConnType = getGenericModbusConnType();
        // If either the service or a matching connection type is missing, no read happens and the
        // check still counts as passed.
        if(modbusService != null && genModbusConnType != null){
            try{
                executeConnCheck(genModbusConnType, modbusService);
            } finally {
                // The Modbus service is closed even when the read fails.
                modbusService.closeService();
            }
        }
    }


    private IConnectionTypeGenericModbusAdd getGenericModbusConnType() {
        // A null connection type, or one that does not implement IConnectionTypeGenericModbusAdd,
        // yields null.
        return Optional.ofNullable(getDevice().getConnectionType()).map(conTypeIntern -> (conTypeIntern instanceof IConnectionTypeGenericModbusAdd ? (IConnectionTypeGenericModbusAdd)conTypeIntern : null)).orElse(null);
    }


    private void executeConnCheck(final IConnectionTypeGenericModbusAdd conType, final IModbusServiceExt modbusService) throws IOException{
        // The 300-byte capacity bounds the limits set below. Registers take 2 bytes each, so 10
        // points give a limit of 20, while more than 150 points exceed the capacity and make
        // limit() throw IllegalArgumentException.
        final ByteBuffer bbBuffer = ByteBuffer.allocateDirect( 300 );
        final ModbusFunction modbusFunction = conType.getConnTestModbusFunction();

        switch(modbusFunction){
        case ReadInputStatus: readInputStatus(bbBuffer, conType, modbusService); break;
        case ReadCoilStatus: readCoilStatus(bbBuffer, conType, modbusService); break;
        case ReadInputRegisters: readInputRegisters(bbBuffer, conType, modbusService); break;
        // ReadHoldingRegisters and every other ModbusFunction value fall through to a
        // holding-register read.
        default: readHoldingRegisters(bbBuffer, conType, modbusService); break;
        }
    }


    private void readHoldingRegisters(final ByteBuffer bbBuffer, final IConnectionTypeGenericModbusAdd conType, final IModbusServiceExt modbusService) throws IOException {
        bbBuffer.limit(conType.getConnTestNoDataPoints() * 2);
        // The int start address is narrowed to short, keeping the low 16 bits; for example, 40000
        // becomes -25536.
        modbusService.readData( (short) conType.getConnTestStartAddress(), bbBuffer, null);
    }

    private void readInputRegisters(final ByteBuffer bbBuffer, final IConnectionTypeGenericModbusAdd conType, final IModbusServiceExt modbusService) throws IOException {
        bbBuffer.limit(conType.getConnTestNoDataPoints() * 2);
        modbusService.readInputRegisters( (short) conType.getConnTestStartAddress(), bbBuffer, null);
    }

    private void readCoilStatus(final ByteBuffer bbBuffer, final IConnectionTypeGenericModbusAdd conType, final IModbusServiceExt modbusService) throws IOException {
        // Coils and inputs are packed 8 per byte, rounded up; for example, 10 points give (10+7)/8
        // = 2 bytes.
        bbBuffer.limit( ((conType.getConnTestNoDataPoints()+7)/8) );
        // The point count is narrowed to short as well, so counts above 32767 turn negative.
        modbusService.readCoilStatus((short) conType.getConnTestStartAddress(), (short)conType.getConnTestNoDataPoints(), bbBuffer, null);
    }

    private void readInputStatus(final ByteBuffer bbBuffer, final IConnectionTypeGenericModbusAdd conType, final IModbusServiceExt modbusService) throws IOException {
        bbBuffer.limit( ((conType.getConnTestNoDataPoints()+7)/8) );
        modbusService.readInputStatus((short)conType.getConnTestStartAddress(), (short)conType.getConnTestNoDataPoints(), bbBuffer, null);
    }
}
