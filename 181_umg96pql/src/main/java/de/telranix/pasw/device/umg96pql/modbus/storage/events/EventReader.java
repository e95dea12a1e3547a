package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.AbstractRecordingReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.TimeStampHolder;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.IRecordingProcessor;
import de.telranix.pasw.device.umg103plusbase.valuelisttools.ValueListTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * This reads events from the device<br>
 * <br>
 * see {@link EventProcessor}
 *
 */
public class EventReader extends AbstractRecordingReader
{
    
    private static final IStorageReaderFactory FACTORY = new Factory();
    private final IValueSpecHelper m_ValueSpecHelper;
    
    /**
     * The device sets bit 0 of this status register while it is deleting events.
     */
    private static final short MODBUS_REG_DELETE_STATUS = 32603;
    private static final short MASK_DELETE_EVENTS = 1; // events are deleted
    
    /**
     * The constructor is private, so instances come only from getFactory().
     */
    private EventReader(IDevice device)
    {
        super(device);
        m_ValueSpecHelper = ValueListTools.resolveValueSpecHelper(device);
    }
    
    @Override
    public void close()
    {
        // nothing to clean up
    }
    
    @Override
    protected int getModbusRegisterStorageRead()
    {
        return 16620;
    }
    
    @Override
    protected TimeStampHolder createTimeStampHolder(StorageParameters storageParameters)
    {
        return new TimeStampHolder(storageParameters, "events");
    }
    
    @Override
    protected IRecordingProcessor createRecordingProcessor(TimeStampHolder timestampHolder, StorageParameters storageParameters)
    {
        return new EventProcessor(timestampHolder, storageParameters, m_ValueSpecHelper);
    }
    
    /**
     * Get access to new {@link EventReader}
     * 
     * @return factory instance to create EventReader
     */
    public static IStorageReaderFactory getFactory()
    {
        return FACTORY;
    }
    
    @Override
    public boolean readValues(IModbusService modbusService, CancelState cancelStatePoll, ProgressbarLogic progressBar) throws IOException
    {
        // The check runs once before the block read. If it reports a delete in progress, the read
        // is skipped and false is returned without touching storage.
        if (checkIfInDeleteProcess(modbusService))
        {
            // if the reading process checks this first, events which are deleted
            // while reading are ignored. The method readValues() reads a block
            // which also is in parallel being deleted by the device
            getReadOutLog().logInfo(Logger.getLogger(EventReader.class.getName()), "skip reading events - deleting in process");
            return false;
        }
        return super.readValues(modbusService, cancelStatePoll, progressBar);
    }
    
    /**
     * reads the register which declares if a delete is in process
     * 
     * @param modbusService
     * @return {@code true} if the device is deleting events
     */
    private boolean checkIfInDeleteProcess(IModbusService modbusService) throws IOException
    {
        // The capacity is 20 bytes, but the limit of 2 restricts the read to a single 16-bit
        // register.
        ByteBuffer deleteStateData = ByteBuffer.allocate(20);
        deleteStateData.limit(2);
        modbusService.readData(MODBUS_REG_DELETE_STATUS, deleteStateData, null);
        
        short deleteStateBits = deleteStateData.getShort();
        // Only bit 0 is evaluated; any other bits in the register are ignored.
        return (deleteStateBits & MASK_DELETE_EVENTS) != 0;
    }
    
    /**
     * class to create new instances of the storage reader
     */
    private static class Factory implements IStorageReaderFactory
    {
        @Override
        public IStorageReader createNew(IDevice device)
        {
            return new EventReader(device);
        }
    }
    
}
