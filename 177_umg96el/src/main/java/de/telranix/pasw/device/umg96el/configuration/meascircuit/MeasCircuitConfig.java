/*
 * Loads and saves the voltage and current connection modes as two 16-bit codes at Modbus register
 * address 509, converting them through MeasCircuitHelper. loadConfig decodes the codes into
 * initial values, and saveConfig encodes the current values in the same layout. Each of the two
 * methods reports one progress step. setDefaults sets three-phase four-wire defaults for both
 * modes.
 */
package de.telranix.pasw.device.umg96el.configuration.meascircuit;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig2;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

public class MeasCircuitConfig extends de.telranix.pasw.device.umg96rmbase.configuration.MeasCircuitConfig {
        
    private static final short MODBUS_REGISTER_ADDRESS = 509; // 509/509
    private static final int BUFFER_LIMIT = 4; // two shorts: voltage and current mode code
    
    public MeasCircuitConfig() {
        super();
    }
    
    @Override
    public Set<IMeasCircuitConfig2.CurrentConnectionMode> getCurrentConnectionModes() {
        // The offered current modes are exactly the keys of the helper's code table, so every mode
        // listed here can be encoded.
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
    public void loadConfig(IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar ) throws IOException {
        // load voltage and current circuit defines
        inbuffer.clear();
        // clear() first resets the position and limit left over from earlier use; a limit of four
        // bytes then sizes the buffer to the two codes.
        inbuffer.limit(BUFFER_LIMIT);
        modbusService.readData(MODBUS_REGISTER_ADDRESS, inbuffer, null);
        final short voltmodecode = inbuffer.getShort(0);
        // The voltage code is the first word and the current code the second; absolute gets do not
        // move the buffer position.
        final short currmodecode = inbuffer.getShort(2);
            // decode voltage config
        final IMeasCircuitConfig2.VoltageConnectionMode voltMode = MeasCircuitHelper.decodeVoltMode(voltmodecode);
        getVoltageConnectionMode().setInitialValue(voltMode);
            // decode current config
        final IMeasCircuitConfig2.CurrentConnectionMode currMode = MeasCircuitHelper.decodeCurrMode(currmodecode);
        // The helper has already replaced an unknown current code: for example, 4 becomes
        // Mode_I_3p3w_SHORT_VERSION, while 9 becomes Mode_I_3p4w_SHORT_VERSION.
        getCurrentConnectionMode().setInitialValue(currMode);
        
        taskBar.progress();
    }
    
    @Override
    public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar) throws IOException {

        // prepare data
        final short voltModeCode = MeasCircuitHelper.encodeVoltMode(getVoltageConnectionMode().getValue());
        final short currModeCode = MeasCircuitHelper.encodeCurrMode(getCurrentConnectionMode().getValue());
        // send data
        outbuffer.clear();
        outbuffer.limit(BUFFER_LIMIT);
        // Same layout as loadConfig: the voltage word at offset 0 and the current word at offset
        // 2.
        outbuffer.putShort(0, voltModeCode);
        outbuffer.putShort(2, currModeCode);
        modbusService.sendData(MODBUS_REGISTER_ADDRESS, outbuffer, null);

        taskBar.progress();
    }
    
    @Override
    public void setDefaults() {
        // Both checks return true in this class, so both defaults are always set.
        if( hasCurrentConfig())
            m_Current.setDefaultValue(IMeasCircuitConfig2.CurrentConnectionMode.Mode_I_3p4w_SHORT_VERSION);
        if( hasVoltageConfig())
            m_Voltage.setDefaultValue(IMeasCircuitConfig2.VoltageConnectionMode.Mode_U_3p4w);
    }
         
    
    
}
