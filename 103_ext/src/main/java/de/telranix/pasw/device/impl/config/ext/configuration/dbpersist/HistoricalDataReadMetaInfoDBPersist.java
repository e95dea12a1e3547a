/*
 * Copies the historical data readout restriction between a device configuration and the device's
 * option persist service, in both directions. Persisting takes the restriction from the settings
 * item, turns it into its ID string, then changes or adds the stored entry for the readout
 * restriction option, flushes and closes the service. Loading reads that stored string, matches it
 * to a constant of the restriction enum by name, and hands the result to an element setter. Each
 * public path fetches its own service from the device and closes it in a finally block, so no
 * service is held between calls.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.dbpersist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IHistoricalDataReadSettings;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.HistoricalDataReadOptionBaseItems;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.IHistoricalDataReadOptionItem;
import de.telranix.pasw.device.core.service.api.services.historicaldataread.IHistoricalDataReadOptionPersistService;
import de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions.HistoricalDataReadRestrictions;
import de.telranix.pasw.device.impl.config.ext.elements.IElementSetter;

import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HistoricalDataReadMetaInfoDBPersist {

    /**
     * Persist the items, which are defined as historical relevant data
     *
     * @param device
     * @param configuration
     */
    public static void persistDeviceMetaInfo(IDevice device, final IConfiguration configuration){
        // A configuration without historical data read settings is skipped, and nothing is fetched
        // from the device.
        IHistoricalDataReadSettings confItem = configuration.getConfigurationItem(IHistoricalDataReadSettings.class);
        if(confItem != null){
            HistoricalDataReadMetaInfoDBPersist.persistDeviceMetaInfo(device, confItem);
        }
    }

    /**
     * Persist the items, which are defined as historical relevant data
     *
     * @param device
     * @param confItem
     */
    public static void persistDeviceMetaInfo(IDevice device, final IHistoricalDataReadSettings confItem){
        // Without the persist service nothing is written and no exception is raised.
        IHistoricalDataReadOptionPersistService service = device.getService(IHistoricalDataReadOptionPersistService.class);
        if(service != null){
            try{
                boolean hasStoredItem = false;
                // Both the element and its value must be non-null; otherwise nothing is stored and
                // no flush follows.
                if(hasSettings(confItem.getReadRestrictions())){
                    IHistoricalDataReadSettings.IHistoricalDataReadRestrictions settings = confItem.getReadRestrictions().getValue();
                    // The stored form is the ID string, which for the enum constants is their
                    // name, e.g. RESTRICTION_TO_LAST_WEEK; convertStringToSettings maps that name
                    // back on load.
                    String settingsString = convertSettingsToString(settings);
                    addOrChangeSettings(service, HistoricalDataReadOptionBaseItems.READOUT_RESTRICTION.getOptionItem(), settingsString);
                    hasStoredItem = true;
                }
                // Flushes only after a write, so a missing restriction leaves the store untouched.
                if(hasStoredItem){
                    service.flush();
                }
            }catch (StorageException storEx){
                // Storage failures are logged at INFO and swallowed, so callers never see them;
                // the finally block below still closes the service.
                Logger.getLogger(PayrollMetaInfoDBPersist.class.getName()).log(Level.INFO, "failure while saving payroll relevant meta-data to DB", storEx);
            }finally {
                // Runs on success, after a logged storage failure and on any other exception, so
                // the service fetched above is closed in every case.
                service.closeService();
            }
        }
    }

    private static String convertSettingsToString(IHistoricalDataReadSettings.IHistoricalDataReadRestrictions aSettings){
        return aSettings.getIDString();
    }

    /**
     * Reverse of convertSettingsToString, using an exact, case-sensitive name comparison over all
     * constants. Unlike Enum.valueOf it never throws: a string that matches no constant yields
     * null.
     */
    private static HistoricalDataReadRestrictions convertStringToSettings(String aSettingsString){
        for(HistoricalDataReadRestrictions item : HistoricalDataReadRestrictions.values()){
            if(item.name().equals(aSettingsString)){
                return item;
            }
        }
        return null;
    }

    /**
     * Ensures, that a new Item will be stored
     *
     * @param service
     * @param item
     * @param newSetting
     */
    private static void addOrChangeSettings (IHistoricalDataReadOptionPersistService service, IHistoricalDataReadOptionItem item, String newSetting){
        // An existing entry is changed and a missing one is added, so the same call works for the
        // first persist and for later ones.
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
     * Loads the in the historical data read settings defined metadata from DB
     *
     * @param device
     * @param configuration
     * @param eleSetter
     */
    public static void loadDeviceMetaInfo(final IDevice device, final IConfiguration configuration, IElementSetter eleSetter){
        // As on the persist path, a configuration without the settings item leaves the element
        // setter uncalled.
        IHistoricalDataReadSettings confItem = configuration.getConfigurationItem(IHistoricalDataReadSettings.class);
        if(confItem != null){
            HistoricalDataReadMetaInfoDBPersist.loadDeviceMetaInfo(device, confItem, eleSetter);
        }
    }

    /**
     * Loads the in the historical data read settings defined metadata from DB
     *
     * @param device
     * @param elementSource, the element, with it's items in it which, will be filled
     */
    public static void loadDeviceMetaInfo(final IDevice device, final IHistoricalDataReadSettings elementSource, IElementSetter eleSetter){
        // If the settings object has no restriction element, the device service is not fetched at
        // all.
        Element<IHistoricalDataReadSettings.IHistoricalDataReadRestrictions> ele = elementSource.getReadRestrictions();
        if(ele != null){
            // Null when there is no service, no stored entry, or a stored string that matches no
            // constant; the setter receives this null as well.
            HistoricalDataReadRestrictions settings = loadDeviceMetaInfo(device);
            eleSetter.setValue(ele, settings);
        }
    }

    public static HistoricalDataReadRestrictions loadDeviceMetaInfo(final IDevice device){
        // On the load path only this method opens the service, and the finally block closes it
        // even if the read or the conversion throws.
        IHistoricalDataReadOptionPersistService persistSrvc = device.getService(IHistoricalDataReadOptionPersistService.class);
        if(persistSrvc != null){
            try{
                return loadSettings(persistSrvc, HistoricalDataReadOptionBaseItems.READOUT_RESTRICTION.getOptionItem(), HistoricalDataReadMetaInfoDBPersist::convertStringToSettings);
            }finally{
                persistSrvc.closeService();
            }
        }

        return null;
    }

    private static <T> T loadSettings(IHistoricalDataReadOptionPersistService persistSrvc, IHistoricalDataReadOptionItem item, Function<String, T> convert){
        String valueString = persistSrvc.getItemSettings(item);
        // The converter runs only for a stored value, so a missing entry gives null without
        // calling it.
        return valueString != null ? convert.apply(valueString) : null;
    }
}
