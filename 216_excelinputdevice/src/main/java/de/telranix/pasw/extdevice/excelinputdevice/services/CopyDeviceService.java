/*
 * Duplicates the owning device in its project. It registers a new device record with the source's
 * name, description, connection string and type, then adds a numeric suffix one above the highest
 * live copy. It then copies every sheet's values and config through the two devices'
 * IContentService. Configs whose value has the devicedefined category are rebuilt with the
 * source's user value details; the rest are saved as loaded.
 */
package de.telranix.pasw.extdevice.excelinputdevice.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ICopyDeviceService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.excelinputdevice.Device;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.Lookups;

public class CopyDeviceService extends BaseService implements ICopyDeviceService{

    private final static Logger LOGGER = Logger.getLogger(CopyDeviceService.class.getName());
    /**
     * Keeps values tagged with category "devicedefined"; only those sheets get their user value
     * rebuilt during the copy.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));
    
    public CopyDeviceService(IDevice device){
        super(device);
    }
    
    @Override
    public void copy() throws IOException {
        try {
            //source def
            IDevice devSource = getDevice();
            // NetBeans lookup returns null when an entry is absent, so the project and both
            // managers must be registered, or a NullPointerException leaves copy().
            final Project p = devSource.getLookup().lookup(Project.class);
            final IDBDeviceManager dm = p.getLookup().lookup(IDBDeviceManager.class);
            final IDatabaseManager dbMan = p.getLookup().lookup(IDatabaseManager.class);
            final IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
            DeviceInformation di = devSource.getLookup().lookup(DeviceInformation.class);
            
            //target def
            int nextNumber = getNextDuplicateNumber(dm, di);
            // The new record gets a fresh Device bound to the same project through a fixed lookup;
            // nothing else is copied beyond these four fields.
            DeviceInformation dii = new DeviceInformation();
            dii.setName(di.getName());
            dii.setDescription(di.getDescription());
            dii.setConnectionString(di.getConnectionString());
            dii.setDevice(new Device(Lookups.fixed(p)));
            dii.setType(di.getType());

            // The instance returned by addDevice is kept; the rename and getDevice below act on
            // it.
            dii = dm.addDevice(dii);

            // The suffix goes on the instance returned by addDevice. For example, "Meter" whose
            // highest live copy is "Meter-2" becomes "Meter-3".
            String duplicateName = String.format("%s-%d", dii.getName(), nextNumber);
            dii.setName(duplicateName);
            IDevice devTarget = dii.getDevice();
            
            copyData(devSource, devTarget);
        } catch (NotLicensedException | StorageException ex) {
            // Only these two checked types are caught; a warning is logged and copy returns
            // without rethrowing.
            LOGGER.log(Level.WARNING, "Unable to copy the device", ex);
    }
    }

    /**
     * Looks at live devices named exactly name-digits. Copying "Meter-1" looks at "Meter-1-N"
     * names, not "Meter-N". The result is the largest suffix plus one.
     */
    private int getNextDuplicateNumber(IDBDeviceManager dm, DeviceInformation di) {
        // Pattern.quote makes characters such as dots in the name literal, and matches() needs the
        // whole name to fit, so "Meter-2x" is ignored.
        String deviceRegex = String.format("%s-\\d+", Pattern.quote(di.getName()));
        // Skips the name and hyphen: for "Meter-12", prefixLength is 6 and substring gives "12".
        final int prefixLength = di.getName().length() + 1;
        // Deleted records are skipped, so their numbers can be reused. With no match, max() is
        // empty and the result is 0 + 1 = 1. Digits beyond int range make parseInt throw
        // NumberFormatException.
        return dm.getDevices().stream()
            .filter((DeviceInformation device) -> device.getName().matches(deviceRegex) && !device.isDeleted())
            .mapToInt(device -> Integer.parseInt(device.getName().substring(prefixLength)))
            .max()
            .orElse(0) + 1;
    }

    /**
     * For each source sheet, values are saved before the config, both under the source UUID, so
     * target sheets keep the same identifiers.
     */
    private void copyData(IDevice source, IDevice target) {
        IContentService contentServiceSource = source.getLookup().lookup(IContentService.class);
        IContentService contentServiceTarget = target.getLookup().lookup(IContentService.class);
        List<ISheetInfo> configs = contentServiceSource.loadConfigs();
        configs.stream().forEach(cfg -> {
            String uuid = cfg.getUUID();
            // Missing values are skipped; the config is still copied.
            contentServiceSource.loadValues(uuid).ifPresent(sheetValues -> contentServiceTarget.saveValues(uuid, sheetValues));
            contentServiceSource.loadConfig(uuid).ifPresent(sheetInfo -> {
                Optional<IValue> userDefinedIValue = sheetInfo.getValue().filter(CAT_DEVICE_DEFINED);
                userDefinedIValue.ifPresent(ival -> {
                    // A device-defined sheet must have a calc mode. Without one,
                    // IllegalStateException leaves copy(), and sheets saved before it stay saved.
                    CalcModeEnum cm = sheetInfo.getCalcMode().orElseThrow(() -> new IllegalStateException("No Calc Mode for uuid: " + uuid));
                    // Fetched per sheet and closed in finally, so it is released even when
                    // getUserValue or saving throws.
                    IDeviceValueService usrValService = source.getService(IDeviceValueService.class);
                    try {
                        IUserValue userValue = usrValService.getUserValue(uuid);
                        // Keeps the tagged value and takes user name and unit from the source user
                        // value, plus both modes from the calc mode.
                        UserDefinedValue userDefinedValue = new UserDefinedValue(ival, userValue.getUserName(), userValue.getUnit(), cm.getEnergyCalcMode(), cm.getAveragingMode());
                        ISheetInfo deepCopyWithIValue = SheetInfo.deepCopyWithIValue(sheetInfo, userDefinedValue);
                        contentServiceTarget.saveConfig(deepCopyWithIValue);
                    } finally {
                        usrValService.closeService();
                    }
                });
                // The isPresent check saves plain sheets as loaded and keeps device-defined ones
                // from being saved twice.
                if (!userDefinedIValue.isPresent()) {
                    contentServiceTarget.saveConfig(sheetInfo);
                }
            });
        });
    }
}
