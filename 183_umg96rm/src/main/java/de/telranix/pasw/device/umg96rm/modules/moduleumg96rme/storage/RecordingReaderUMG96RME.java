/*
 * Supplies the module-specific parts the base recording reader needs: how S0 input settings are
 * read over Modbus, the register address records are read from, and a data processor bound to the
 * RME module and the reader's value storage.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemapping.S0ConfigReader;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseDataProcessor;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseRecordingReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;

import java.io.IOException;

public class RecordingReaderUMG96RME
        extends BaseRecordingReader {

    private final Modules m_Module = Modules.MODULE_RME;

    /**
     * the constructor of this class
     */
    public RecordingReaderUMG96RME() {
        super();
    }

    @Override
    protected S0InParamSettings readS0InParams(IModbusService modbusService)
            throws IOException {
        // A new config reader is made per call; any IOException from reading through the given
        // Modbus service reaches the caller.
        S0ConfigReader s0ConfigReader = new S0ConfigReader();

        S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);

        return s0Config.getS0InParamSettings();
    }

    @Override
    protected int getRecordReadAddress() {
        // Fixed register address from which the base reader fetches recordings for this device.
        return 0x52CE;
    }

    @Override
    protected void checkRecordID(int recordID) {
    }

    @Override
    protected BaseDataProcessor createDataProcessor(IDeviceValueService usrValService) {
        // The processor receives whatever storage the base reader holds at this moment, together
        // with the fixed MODULE_RME module.
        return new DataProcessor(getValueStorage(), usrValService, m_Module);
    }
}
