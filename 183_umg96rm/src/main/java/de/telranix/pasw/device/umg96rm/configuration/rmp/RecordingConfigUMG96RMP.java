/*
 * Recording configuration for the RMP module, allowing up to 4 recordings, with the supported
 * value types taken from that module's supplier. Load and save each build a fresh
 * RecordingLoadSaveModbus with the same register constants and hand the whole transfer to it. No
 * transfer state is kept between calls.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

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

public class RecordingConfigUMG96RMP extends RecordingConfiguration implements IConfigUMG96RM
{

    private static final int MAX_RECORDINGS = 4;
    /**
     * Created once and shared by all instances; bound to MODULE_RMP, the same module whose
     * value-spec helper is used for the transfers.
     */
    private static final Supplier<Set<ValueType>> SUPPORTED_VTYPES_SUPPLIER = new SupportedVTypesSupplier(Modules.MODULE_RMP);
    /**
     * These two constants are passed to the transfer helper by both load and save, so changing one
     * changes the register layout in both directions.
     */
    private static final int MODBUS_REG_FIRST_RECORD = 20100;
    private static final int MODBUS_REG_INCR_NEXT_RECORD = 120;

    public RecordingConfigUMG96RMP()
    {
        // MAX_RECORDINGS caps the number of recordings in the inherited configuration.
        super(MAX_RECORDINGS, SUPPORTED_VTYPES_SUPPLIER);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        // A new helper is built for each load, with the same arguments saveConfig uses, so the
        // layout that is read matches the one that is written.
        new RecordingLoadSaveModbus(this,
                Modules.MODULE_RMP.getModuleHelper().getValueSpecHelper(),
                MODBUS_REG_FIRST_RECORD,
                MODBUS_REG_INCR_NEXT_RECORD,
                100
        ).loadConfig(modbusService, inbuffer, taskBar);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        // Mirrors loadConfig's arguments exactly; only the direction of transfer differs.
        new RecordingLoadSaveModbus(this,
                Modules.MODULE_RMP.getModuleHelper().getValueSpecHelper(),
                MODBUS_REG_FIRST_RECORD,
                MODBUS_REG_INCR_NEXT_RECORD,
                100
        ).saveConfig(modbusService, outbuffer, taskBar);
    }
}
