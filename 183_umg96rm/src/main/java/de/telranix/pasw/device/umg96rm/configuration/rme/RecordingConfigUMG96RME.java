/*
 * Configures up to four recordings, limited to the value types the RME module supports. Loading
 * and saving each build a fresh RecordingLoadSaveModbus over this object and hand it the whole
 * transfer. The helper gets the module's value-spec helper, start register 0x4E34 and step 106.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.recording.RecordingLoadSaveModbus;
import de.telranix.pasw.device.umg96rm.configuration.recording.SupportedVTypesSupplier;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.function.Supplier;

/**
 * This class represents the configuration of recordings.
 */
public class RecordingConfigUMG96RME extends RecordingConfiguration implements IConfigUMG96RM {

    private static final int MAX_RECORDINGS = 4;
    /**
     * One static supplier is shared by every instance, and the parent queries it for the allowed
     * value types.
     */
    private static final Supplier<Set<ValueType>> SUPPORTED_VTYPES_SUPPLIER = new SupportedVTypesSupplier(Modules.MODULE_RME);
    /**
     * 0x4E34 is register 20020 in decimal.
     */
    private static final int MODBUS_REG_FIRST_RECORD = 0x4E34;
    private static final int MODBUS_REG_INCR_NEXT_RECORD = 106;

    public RecordingConfigUMG96RME() {
        super(MAX_RECORDINGS, SUPPORTED_VTYPES_SUPPLIER);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Load and save pass identical arguments, so the registers read and written line up; a new
        // helper per call keeps no state between calls.
        new RecordingLoadSaveModbus(this, Modules.MODULE_RME.getModuleHelper().getValueSpecHelper(),
                        MODBUS_REG_FIRST_RECORD,
                        MODBUS_REG_INCR_NEXT_RECORD,
                        100).loadConfig(modbusService,
                                        inbuffer, taskBar);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        new RecordingLoadSaveModbus(this,
                Modules.MODULE_RME.getModuleHelper().getValueSpecHelper(),
                MODBUS_REG_FIRST_RECORD,
                MODBUS_REG_INCR_NEXT_RECORD,
                100).saveConfig(modbusService, outbuffer, taskBar);
    }

}
