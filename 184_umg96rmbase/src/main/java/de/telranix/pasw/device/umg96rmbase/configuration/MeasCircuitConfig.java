/*
 * Exposes the allowed voltage and current connection modes, both marked as configurable. The
 * chosen modes are transferred as two 16-bit codes in one 4-byte block at address 0x01FD: voltage
 * at byte 0, current at byte 2. MeasCircuitHelper supplies the allowed mode sets and converts
 * between modes and codes in both directions, so load decodes and save encodes with matching
 * tables. Each transfer uses absolute buffer access, so the buffer position stays 0 and the limit
 * alone fixes the length. Both load and save report one progress step when done.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig2;
import de.telranix.pasw.device.umg96rmbase.configuration.meascircuit.MeasCircuitHelper;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

public class MeasCircuitConfig extends BaseMeasCircuitConfig2 implements IConfigUMG96RM {

    @Override
    public Set<IMeasCircuitConfig2.VoltageConnectionMode> getVoltageConnectionModes() {
        return MeasCircuitHelper.getVoltageConnectionModes();
    }

    @Override
    public Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes() {
        return MeasCircuitHelper.getCurrentConnectionModes();
    }

    @Override
    public boolean hasCurrentConfig() {
        return true;
    }

    @Override
    public boolean hasVoltageConfig() {
        return true;
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer,
            Task taskBar) throws IOException {

        inbuffer.clear();
        inbuffer.limit(4);
        modbusService.readData((short) 0x01FD, inbuffer, null);
        // Absolute getShort calls read the two codes at fixed offsets, regardless of the buffer
        // position.
        short voltmodecode = inbuffer.getShort(0);
        short currmodecode = inbuffer.getShort(2);

        IMeasCircuitConfig2.VoltageConnectionMode voltmode
                = MeasCircuitHelper.decodeVoltMode(voltmodecode);
        getVoltageConnectionMode().setInitialValue(voltmode);
        IMeasCircuitConfig2.CurrentConnectionMode currmode
                = MeasCircuitHelper.decodeCurrMode(currmodecode);
        getCurrentConnectionMode().setInitialValue(currmode);
        
        taskBar.progress();
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, 
            ByteBuffer outbuffer, Task taskBar) throws IOException {
        
        // Both codes are computed before the buffer is touched.
        short voltmodecode = MeasCircuitHelper.
                encodeVoltMode(getVoltageConnectionMode().getValue());
        short currmodecode = MeasCircuitHelper.
                encodeCurrMode(getCurrentConnectionMode().getValue());

        outbuffer.clear();
        outbuffer.limit(4);
        outbuffer.putShort(0, voltmodecode);
        outbuffer.putShort(2, currmodecode);
        modbusService.sendData((short) 0x01FD, outbuffer, null);
        
        taskBar.progress();
    }  
}
