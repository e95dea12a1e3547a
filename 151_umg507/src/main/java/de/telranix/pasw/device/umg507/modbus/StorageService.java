/*
 * Downloads the device's stored measurement buffers and event data over Modbus and writes them
 * into the value storage. downloadIntern registers this service as a message listener around the
 * work and closes the Modbus service at the end. downloadIntern2 wraps the work in
 * startStoring/finishStoring and saves the user values. readAndStoreBuffer loads the last-sync
 * markers, builds the three data holders, reads the requested storage types, and stores the
 * holders only if the task was not canceled. Nested finally blocks run every cleanup step even
 * when an earlier step throws.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.StorageTypes;
import de.telranix.pasw.device.umg507.modbus.valuereader.AvgValueReaderModbus;
import de.telranix.pasw.device.umg507.modbus.valuereader.EventBufferReaderModbus;
import de.telranix.pasw.device.umg507.modbus.valuereader.TriggerBufferReaderModbus;
import de.telranix.pasw.device.umg507.modbus.valuereader.VectorBufferReaderModbus;
import de.telranix.pasw.device.umg507.modbus.valuereader.WorkValueReaderModbus;
import de.telranix.pasw.device.umg507.modbus.values.BufferDataModbus;
import de.telranix.pasw.device.umg507.modbus.values.EventDataModbus;
import de.telranix.pasw.device.umg507.modbus.values.SequenceDataModbus;
import de.telranix.pasw.device.umg507.services.BaseStorageService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Set;
import java.util.logging.Logger;

public class StorageService extends BaseStorageService
{
  public StorageService(IDevice device)
  {
    super(device);
  }
  
  @Override
  protected void downloadIntern(Set<StorageTypes> types, Task mainTask) throws IOException
  {
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try
    {
      // The listener is added before any reading starts, so messages raised during the download
      // reach this service. It is removed in the inner finally, and the outer finally still closes
      // the Modbus service if removal throws.
      modbusService.addMessageListener(this);
      try
      {
        downloadIntern2(modbusService, types, mainTask);
      }
      finally
      {
        modbusService.removeMessageListener(this);
      }
    }
    finally
    {
      modbusService.closeService();
    }
  }

  private void downloadIntern2(IModbusService modbusService, Set<StorageTypes> types, Task mainTask) throws IOException
  {
    // finishStoring in the finally block pairs this call even when reading or saving user values
    // fails.
    getValueStorage().startStoring();
    try
    {
      IDeviceValueService usrValService = getDevice().getService(IDeviceValueService.class);
      try
      {
        readAndStoreBuffer(modbusService, usrValService, types, mainTask);
      }
      finally
      {
        // saveUserValues is wrapped so that closeService runs even if saving throws. This cleanup
        // also runs after a failed read.
        try
        {
          usrValService.saveUserValues();
        }
        finally
        {
          usrValService.closeService();
        }
      }
    }
    finally
    {
      getValueStorage().finishStoring();
    }
  }

  private void readAndStoreBuffer(IModbusService modbusService, IDeviceValueService usrValService, Set<StorageTypes> types, Task mainTask) throws IOException
  {
    // The recordings marker is passed to the average, energy and event-buffer readers. The HWW and
    // events markers go to the trigger and vector readers, and they also seed the sequence and
    // event holders.
    long lastsync = getLastSyncRecordings();
    long lastHWW  = getLastSyncNamed(getLastSyncedNameHWW());
    long lastEvent  = getLastSyncNamed(getLastSyncedNameEvents());
    BufferDataModbus bufferdata = new BufferDataModbus();
    EventDataModbus eventdata = new EventDataModbus(lastEvent);
    SequenceDataModbus sequencedata = new SequenceDataModbus(lastHWW);

    try
    {
      mainTask.setAction(Bundle.StorageService_UMG507_ReadOut());
      try
      {
        readBuffer(modbusService, usrValService, bufferdata, sequencedata, eventdata, lastsync, lastHWW, lastEvent, types, mainTask);
      }
      catch(IOException ioException)
      {
        // A read failure is logged and reported as a user message, then rethrown. Storing is
        // skipped, so no last-sync marker moves.
        logErrorMessage(Logger.getLogger(StorageService.class.getName()), "Error while reading buffer from device", ioException);
        sendErrMessage(Bundle.StorageService_UMG507_ErrorReadingBuffer(), ioException);
        throw ioException;
      }

      // A canceled download stores nothing and leaves all last-sync markers unchanged, because
      // they are only written in storeValues.
      if (!mainTask.isCanceled())
      {
        storeValues(bufferdata, sequencedata, eventdata, mainTask);
      }
    }
    finally
    {
      // The buffered values are cleared whether storing succeeded, failed or was skipped.
      bufferdata.clearvalues();
    }
  }

  private void readBuffer(IModbusService modbusService, IDeviceValueService usrValService, BufferDataModbus bufferdata, SequenceDataModbus sequencedata, EventDataModbus eventdata, long lastsync, long lastHWW, long lastEvent, Set<StorageTypes> types, Task mainTask) throws IOException
  {
    String tTitle = Bundle.StorageService_TaskTitle();
    // This separate subtask shows per-reader progress. The finally below marks it complete even on
    // error or cancel.
    Task task = new Task(tTitle, null);
    task.setToIndeterminate();
    try
    {
      submitTask(task);
      // Types are handled in the set's iteration order, and types other than Values and Events
      // fall through the switch without effect. Cancellation is checked only after each type
      // finishes.
      for (StorageTypes type : types)
      {
        switch (type)
        {
          case Values:
            readFloatValues(modbusService, usrValService, bufferdata, lastsync, mainTask, task);
            break;
          case Events:
            readEvents(modbusService, sequencedata, eventdata, lastHWW, lastEvent, mainTask, task);
            break;
        }

        if(mainTask.isCanceled())
          break;
      }
    }
    finally
    {
      task.setWorkDone(task.getWorkload());
    }
  }

  private void readFloatValues(IModbusService modbusService, IDeviceValueService usrValService, BufferDataModbus bufferdata, long lastsync, Task mainTask, Task task) throws IOException
  {
    String text = Bundle.UMG507_StorageService_ReadAvgValueBuffer();
    task.setAction(text);
    task.setToIndeterminate();
    // Each reader reuses the shared subtask and gets its own workload before it runs.
    task.setWorkload(10011);
    AvgValueReaderModbus reader = new AvgValueReaderModbus(bufferdata, lastsync, this);
    reader.readData(modbusService, mainTask, task);
    
    text = Bundle.UMG507_StorageService_ReadEnergyValueBuffer();
    task.setAction(text);
    task.setToIndeterminate();
    task.setWorkload(3611);
    WorkValueReaderModbus reader2 = new WorkValueReaderModbus(bufferdata, lastsync, this);
    reader2.readData(modbusService, mainTask, task);
    
    text = Bundle.UMG507_StorageService_ReadEventBuffer();
    task.setAction(text);
    task.setToIndeterminate();
    task.setWorkload(5011);
    // Unlike the two readers above, this one also receives the value storage and the user-value
    // service.
    EventBufferReaderModbus reader3 = new EventBufferReaderModbus(bufferdata, lastsync, this, getValueStorage(), usrValService);
    reader3.readData(modbusService, mainTask, task);
    task.setToIndeterminate();
    
  }

  private void readEvents(IModbusService modbusService, SequenceDataModbus sequencedata, EventDataModbus eventdata, long lastHWW, long lastEvent, Task mainTask, Task task) throws IOException
  {
    String text = Bundle.UMG507_StorageService_ReadEventBuffer();
    task.setAction(text);
    task.setToIndeterminate();
    task.setWorkload(501);
    // The trigger and vector readers both fill the same sequence and event holders, which are
    // stored together later.
    TriggerBufferReaderModbus reader4 = new TriggerBufferReaderModbus(sequencedata, lastHWW, eventdata, lastEvent, this);
    reader4.readData(modbusService, mainTask, task);
    task.setToIndeterminate();
    task.setWorkload(901);
    VectorBufferReaderModbus reader5 = new VectorBufferReaderModbus(sequencedata, lastHWW, eventdata, lastEvent, this);
    reader5.readData(modbusService, mainTask, task);
    task.setToIndeterminate();
  }

  private void storeValues(BufferDataModbus bufferdata, SequenceDataModbus sequencedata, EventDataModbus eventdata, Task mainTask) throws StorageException
  {
    mainTask.setAction(Bundle.StorageService_UMG507_StoreDataToDB());
    try
    {
      // Only a failure here is logged and reported. Failures storing events or sequences propagate
      // without a message.
      bufferdata.storeValues(getValueStorage());
    }
    catch(StorageException storageException)
    {
      logErrorMessage(Logger.getLogger(StorageService.class.getName()), "Error while storing values", storageException);
      sendErrMessage(Bundle.StorageService_UMG507_ErrorStorage(), storageException);
      throw storageException;
    }
    // A marker is saved only after its holder has been stored, so a failed store keeps the old
    // marker.
    saveLastSyncTime(getLastSyncedNameRecordings(),0,bufferdata.getLastDate());

    eventdata.storeValues(getValueStorage());
    saveLastSyncTime(getLastSyncedNameEvents(),0,eventdata.getLastDate());

    sequencedata.storeValues(getValueStorage());
    saveLastSyncTime(getLastSyncedNameHWW(),0,sequencedata.getLastDate());

    // One flush follows all three holders and their markers.
    getValueStorage().flush();
  }
  
  /**
   * A StorageException is also accepted here, so it must be an IOException subtype. The resulting
   * message text is "<resource text> (<device name>)".
   */
  private void sendErrMessage(String usrErrResource, IOException ioException)
  {
    String errmsg = usrErrResource;
    final String errString = String.format("%s (%s)", errmsg, getDeviceName());
    sendMessage(new Message(MessageType.Error, errString, ioException));
  }
}
