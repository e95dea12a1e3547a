package de.telranix.pasw.opcua.impl.genericdevice;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;
import de.telranix.pasw.opcua.impl.genericdevice.deviceimpl.DeviceInformation;
import de.telranix.pasw.opcua.impl.genericdevice.deviceimpl.TypeNameHelper;

/**
 * Converts device type names.
 *
 * Due to a historically evolved mess there are several names for
 * 'devicetypes' used.
 *
 * Devicetypes represent, for example, 'ALM2', 'EAM3' etc. but they also
 * represent an exact devicetype ( devicetype4) within the list of same
 * devicetypes (devicetypes1,2,3,4). So the term 'devicetype' is misused
 * for both meanings.
 */
@SuppressWarnings("PMD.UseUtilityClass")
@org.openide.util.lookup.ServiceProvider(service = IDevicetypeNamesConverter.class)
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

    /**
     * The internal and CSV names both come from the TypeNameHelper singleton, which is built on
     * the DeviceCreator instance path.
     */
    @Override
    public String getInternalName() {
        return TypeNameHelper.getInstance().getNameInternal();
    }

    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

    /**
     * Delegates to the static value so that it always equals DeviceInformation.getUniqueName, i.e.
     * "Generic OPC-UA client".
     */
    @Override
    public String getUniqueTypeName() {
        return DeviceInformation.getUniqueNameStatic();
    }
}
