/*
 * Saves a device tag as a namespace plus the numeric id of its device, and restores it by
 * searching a project's devices for that id. save reads the id from the DeviceInformation in the
 * device's lookup. The nested unmarshaller reverses this and needs a MasterDataProvider in the
 * loader's lookup, failing with UnmarshalException when the id, the provider or the device is
 * missing.
 */
package de.telranix.pasw.device.impl.base.tag;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagPersistenceProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.lookup.ServiceProvider;

/**
 * Persists a device tag as the id of its device: {"ns":"device","id":13}. The unmarshaller (layer
 * folder ITagUnmarschaller/device) finds the device again among the devices of the project whose
 * MasterDataProvider the loader's lookup holds.
 */
@ServiceProvider(service = IDeviceTagPersistenceProvider.class)
public class DeviceTagPersistenceProvider implements IDeviceTagPersistenceProvider {

    private static final String NS_DEVICE = "device";
    /**
     * Shared by save and the unmarshaller, so the key written and the key read stay the same.
     */
    private static final String ATTR_ID = "id";

    @Override
    public void save(IDeviceTag tag, IEntitySaver saver) {
        // Precondition: the device's lookup must hold a DeviceInformation, since its id is read on
        // the next line without a null check.
        DeviceInformation devInfo = tag.getDevice().getLookup().lookup(DeviceInformation.class);
        saver.add("ns", NS_DEVICE).add(ATTR_ID, devInfo.getDeviceId());
    }

    /**
     * Restores a device tag from the stored device id.
     */
    public static class DeviceTagUnmarschaller implements ITagUnmarschaller<ITag> {

        @Override
        public ITag unmarschal(IEntityLoader loader) throws UnmarshalException {
            // A missing id fails the whole load rather than yielding a tag with no device.
            int deviceId = loader.getInt(ATTR_ID).orElseThrow(() -> new UnmarshalException("id not found in " + loader));
            MasterDataProvider provider = loader.getLookup().lookup(MasterDataProvider.class);
            if (provider == null) {
                throw new UnmarshalException("no project to find device " + deviceId);
            }
            List<DeviceInformation> devices = new ArrayList<>();
            // The cast makes devices::addAll an IDevicesRequestor, so whatever device lists
            // provide hands to it are collected in devices.
            provider.provide((IDevicesRequestor) devices::addAll);
            // The first device whose id matches is used. If none matches, the load fails with the
            // unknown id in the message.
            DeviceInformation devInfo = devices.stream()
                    .filter(d -> d.getDeviceId() == deviceId)
                    .findFirst()
                    .orElseThrow(() -> new UnmarshalException("unknown device " + deviceId));
            return new DeviceTag(devInfo.getDevice(), loader);
        }
    }
}
