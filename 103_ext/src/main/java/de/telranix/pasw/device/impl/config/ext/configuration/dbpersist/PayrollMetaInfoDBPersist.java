/*
 * Saves two payroll values from a device configuration, the calibration term of the last year and
 * the market location ID, into the device's payroll information persist service, and reads them
 * back into configuration elements. Saving writes each value that is present through an
 * add-or-change step, flushes once if anything was written, and closes the service in a finally
 * block. Loading reads both entries through one open service, passes each raw string through an
 * identity converter, and hands the result, possibly null, to an element setter.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.dbpersist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.payrollrelevant.IPayrollRelevantInformations;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.IPayrollInformationItem;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.IPayrollInformationPersistService;
import de.telranix.pasw.device.core.service.api.services.payrollrelevantinformations.PayrollInfoBaseItems;
import de.telranix.pasw.device.impl.config.ext.elements.IElementSetter;

import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PayrollMetaInfoDBPersist {

    /**
     * Persist the in the payroll configuration defined metadata to DB
     *
     * @param device
     * @param configuration
     */
    public static void persistDeviceMetaInfo(IDevice device, final IConfiguration configuration){
      // A configuration without the payroll item is skipped without touching the device.
      IPayrollRelevantInformations confItem = configuration.getConfigurationItem(IPayrollRelevantInformations.class);
      if(confItem != null){
          PayrollMetaInfoDBPersist.persistDeviceMetaInfo(device, confItem);
      }
    }

    public static void persistDeviceMetaInfo(IDevice device, final IPayrollRelevantInformations confItem){
      // If the device offers no payroll persist service, nothing is saved and no error is raised.
      IPayrollInformationPersistService service = device.getService(IPayrollInformationPersistService.class);
      if(service != null){
          try{
              boolean hasStoredItem = false;
              // Each value is handled on its own: when only the market location ID is set, only
              // that entry is written and the flag still triggers one flush.
              if(hasSettings(confItem.getCalibrationTermLastYear())){
                  addOrChangeSettings(service, PayrollInfoBaseItems.CALIBRATION_TERM.getInfoItem(), confItem.getCalibrationTermLastYear().getValue());
                  hasStoredItem = true;
              }
              if(hasSettings(confItem.getMarketLocationID())){
                  addOrChangeSettings(service, PayrollInfoBaseItems.MARKET_LOCATION_ID.getInfoItem(), confItem.getMarketLocationID().getValue());
                  hasStoredItem = true;
              }
              // A single flush covers both writes; when neither value is set the store is not
              // flushed.
              if(hasStoredItem){
                  service.flush();
              }
          }catch (StorageException storEx){
              // Logged at INFO and not rethrown; a failure on the first write skips the second
              // write and the flush, but the finally block still closes the service.
              Logger.getLogger(PayrollMetaInfoDBPersist.class.getName()).log(Level.INFO, "failure while saving payroll relevant meta-data to DB", storEx);
          }finally {
              service.closeService();
          }
      }
    }

    /**
     * Ensures, that a new Item will be stored
     *
     * @param service
     * @param item
     * @param newSetting
     */
    private static void addOrChangeSettings (IPayrollInformationPersistService service, IPayrollInformationItem item, String newSetting){
        // An existing entry is changed and a missing one is added, so repeated persists go through
        // the same call.
        if(service.getItemSettings(item) != null){
            service.changeItemSettings(item, newSetting);
            }else{
            service.addItemSettings(item, newSetting);
        }
    }

    /**
     * Checks, if the element and the referencing item has an entry
     *
     * @param ele
     * @return
     */
    private static boolean hasSettings(Element<?> ele){
        return (ele != null && ele.getValue() != null);
    }

    /**
     * Loads the in the payroll configuration defined metadata from DB
     *
     * @param device
     * @param configuration
     * @param eleSetter
     */
    public static void loadDeviceMetaInfo(final IDevice device, final IConfiguration configuration, IElementSetter eleSetter){
        // A configuration without the payroll item leaves the element setter uncalled.
        IPayrollRelevantInformations confItem = configuration.getConfigurationItem(IPayrollRelevantInformations.class);
        if(confItem != null){
            PayrollMetaInfoDBPersist.loadDeviceMetaInfo(device, confItem, eleSetter);
        }
    }

    /**
     * Loads the in the payroll configuration defined metadata from DB
     *
     * @param device
     * @param elementSource, the element, with it's items in it which, will be filled
     */
    public static void loadDeviceMetaInfo(final IDevice device, final IPayrollRelevantInformations elementSource, IElementSetter eleSetter){
        // Unlike the historical data loader, this fetches the service before checking the
        // elements, and both reads share it.
        IPayrollInformationPersistService persistSrvc = device.getService(IPayrollInformationPersistService.class);
        if(persistSrvc != null){
            try{
                // Function.identity() keeps the stored string unchanged because both elements hold
                // strings; the generic helper also accepts other converters.
                loadEleContent(persistSrvc, PayrollInfoBaseItems.CALIBRATION_TERM.getInfoItem(), elementSource.getCalibrationTermLastYear(), Function.identity(), eleSetter);
                loadEleContent(persistSrvc, PayrollInfoBaseItems.MARKET_LOCATION_ID.getInfoItem(), elementSource.getMarketLocationID(), Function.identity(), eleSetter);
            }finally{
                // Closes the service even when a read or the setter throws.
                persistSrvc.closeService();
            }
        }
    }

    private static <T> void loadEleContent(IPayrollInformationPersistService persistSrvc, IPayrollInformationItem item, Element<T> ele, Function<String, T> convert, IElementSetter eleSetter){
        // A missing element is skipped without reading the store; a present one is always set, to
        // null when no entry is stored.
        if(ele != null){
            String valueString = persistSrvc.getItemSettings(item);
            T value = valueString != null ? convert.apply(valueString) : null;
            eleSetter.setValue(ele, value);
        }
    }
}
