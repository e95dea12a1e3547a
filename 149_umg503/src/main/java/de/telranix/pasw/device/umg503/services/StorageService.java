/*
 * Reads the UMG503's measurement buffer and event buffer over Modbus and writes the results to the
 * value storage. readData first fills the buffer data, then, unless the task was canceled, the
 * event and flag data, and finally stores all three. Each stage reports its caption on the main
 * task. On a read or storage failure the value storage is reverted, the error is logged and the
 * exception is rethrown to the caller. Storage failures also post an error message.
 */
package de.telranix.pasw.device.umg503.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.services.BaseStorageService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.EventData;
import de.telranix.pasw.device.shared_503_505.storage.FlagData;
import de.telranix.pasw.device.umg503.storage.BufferReader;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.eventbuffer.EventBufferReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * StorageService is the storage service for UMG503.
 *
 */
public class StorageService extends BaseStorageService {

   /**
    * Resolved once when the class is initialized, so these captions use the locale in effect at
    * that moment.
    */
   private static final String CAPTION_READDATA_I18N = Bundle.StorageService_UMG503_ReadOut();
   private static final String CAPTION_STOREDATA_I18N = Bundle.StorageService_UMG503_StoreDataToDB();

   private static final Logger LOG = Logger.getLogger(StorageService.class.getName());

   /**
    * Instantiates a new storage service.
    *
    * @param device the device
    * @throws IOException signals that an I/O exception has occurred
    */
   public StorageService(final IDevice device) throws IOException {
      super(device);
   }

   @Override
   protected void readData(final IModbusService modbusService, final Task mainTask, final BufferData bufferdata, final EventData eventdata, final FlagData flagdata) throws IOException {
      // A single converter instance is shared by the buffer reader and the event reader during
      // this call.
      final TimeConvertUMG503 timeconvert = new TimeConvertUMG503();
      String title;

      title = CAPTION_READDATA_I18N;
      mainTask.setAction(title);

      try {
         final BufferReader bufferreadservice;
         final EventBufferReader eventreadservice;

         bufferreadservice = new BufferReader(getDevice());
         bufferreadservice.readData(modbusService, timeconvert, bufferdata, mainTask);

         // Cancellation is checked between steps. A cancel during the buffer read skips both the
         // event read and the storing, so the data filled so far is not saved by this method.
         if ( !mainTask.isCanceled()) {
            eventreadservice = new EventBufferReader(getDevice());
            eventreadservice.readData(modbusService, timeconvert, eventdata, flagdata, mainTask);
         }

      } catch (final IOException ioexc) {
         getValueStorage().revert();
         logErrorMessage(LOG, "error reading data", ioexc);
         // The original IOException is rethrown unchanged after the revert and the log entry.
         throw ioexc;
      }

      if ( !mainTask.isCanceled()) {
         String storeTitle;

         storeTitle = CAPTION_STOREDATA_I18N;
         mainTask.setAction(storeTitle);
         storeData2DB(bufferdata, eventdata, flagdata);
      }
   }

   private void storeData2DB(final BufferData bufferdata, final EventData eventdata, final FlagData flagdata) throws StorageException {
      try {
         storeFloatvalues(bufferdata, CAPTION_STOREDATA_I18N, Bundle.StorageService_UMG503_StoreValues());
         storeEvents(eventdata, CAPTION_STOREDATA_I18N, Bundle.StorageService_UMG503_StoreEvents());
         storeFlags(flagdata, CAPTION_STOREDATA_I18N, Bundle.StorageService_UMG503_StoreFlags());
         // Flush runs only after all three kinds were stored; if any store call throws, the flush
         // is skipped and the catch block reverts instead.
         getValueStorage().flush();
      } catch (final StorageException storexc) {
         getValueStorage().revert();
         logErrorMessage(LOG, "error storing data", storexc);

         final String msgtitle = Bundle.StorageService_UMG503_ErrorStorage();
         sendMessage(new Message(MessageType.Error, msgtitle, storexc));
         throw storexc; // re-throw
      }
   }
}
