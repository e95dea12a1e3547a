package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.core.api.IDevicetypeNamesConverter;

/**
 * This class defines the unique names of the generic modbus device.
 *
 * @see IDevicetypeNamesConverter
 */
public class DevicetypeNamesConverter implements IDevicetypeNamesConverter {

  /** {@inheritDoc} */
    @Override
    public String getInternalName() {
        // Internal and CSV names come from the TypeNameHelper singleton.
        return TypeNameHelper.getInstance().getNameInternal();
    }

  /** {@inheritDoc} */
    @Override
    public String getCSVName() {
        return TypeNameHelper.getInstance().getNameForCsvExport();
    }

  /**
   * <p>getUniqueTypeName.</p>
   *
   * @return a {@link java.lang.String} object.
   */
    @Override
    public String getUniqueTypeName() {
        // Same constant as DeviceInformation.getUniqueName, so the two always match.
        return DeviceInformation.getUniqueNameStatic();
    }
}
