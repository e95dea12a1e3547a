/*
 * Supplies the module-1 specific hooks that BaseRecordingReader calls while reading the recording
 * storage. The hooks provide the S0 input configuration, the Modbus address records are read from,
 * and a data processor bound to this reader's module and value storage. They also validate each
 * record ID against the read-out log.
 */
package de.telranix.pasw.device.umg96rm.modules.module1.storage;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.module1.storage.readoutcheck.StorageRecordIDErrorChecker;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemapping.S0ConfigReaderUMG96RMP;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseDataProcessor;
import de.telranix.pasw.device.umg96rm.modules.storage.BaseRecordingReader;
import de.telranix.pasw.device.umg96rm.s0inparams.S0ConfigHolder;
import de.telranix.pasw.device.umg96rm.s0inparams.S0InParamSettings;

import java.io.IOException;

/**
 * read out the recording storage of the device
 */
public class RecordingReaderUMG96RMP extends BaseRecordingReader {
    /**
     * Handed to every DataProcessor this reader creates.
     */
    private final Modules m_Module;
    /**
     * One checker per reader instance, shared by every checkRecordID call made during its
     * read-outs.
     */
    private final StorageRecordIDErrorChecker m_StrgReadErrCheck;
    
    public RecordingReaderUMG96RMP(Modules module) {
        m_Module = module;
        m_StrgReadErrCheck = new StorageRecordIDErrorChecker();
    }

    @Override
    protected S0InParamSettings readS0InParams(IModbusService modbusService) throws IOException {
        // A new config reader is built for each call from the reader's current device and reads
        // over the caller's Modbus service.
        S0ConfigReaderUMG96RMP s0ConfigReader = new S0ConfigReaderUMG96RMP(getDevice());
        S0ConfigHolder s0Config = s0ConfigReader.readConfig(modbusService);
        return s0Config.getS0InParamSettings();
    }
    
    @Override
    protected int getRecordReadAddress(){
        return 25000;
    }
    
    @Override
    protected BaseDataProcessor createDataProcessor(IDeviceValueService usrValService) {
        // A new processor is created on each call, using the storage from getValueStorage at that
        // time.
        return new DataProcessor(getValueStorage(), usrValService, m_Module);
    }

    @Override
    protected void checkRecordID(int recordID) throws IOException{
        // Passes the read-out log along; an IOException from the checker propagates to the base
        // reader.
        m_StrgReadErrCheck.checkRecordID(recordID, getReadOutLog());
    }
}
