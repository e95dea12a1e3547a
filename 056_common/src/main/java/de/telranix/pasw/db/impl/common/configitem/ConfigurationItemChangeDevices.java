/*
 * A configuration item that keeps an ordered list of device-change rows and checks that every row
 * has a serial number. Rows are added from DeviceInformation with an empty serial number, or
 * loaded from the config store as semicolon-joined strings under keys numbered from zero. save
 * writes them back in the same format. Validity is a Boolean element that starts false and is
 * recomputed only by setElementFailureStatus, which setSerialNumber calls. The constructor
 * forwards selection changes in the shared device list as a "Devices" property event.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.spi.configitem.IChangeDeviceValueHolder;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevices;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationItemChangeDevices extends AbstractConfigurationItem implements IConfigurationItemChangeDevices {

    private static final String UNIQUE_NAME = "ConfigurationItemChangeDevice";
    private static final String VALIDATE_ELEMENT = "ConfigurationItemChangeDevice.ValidateElement";

    private final IDeviceListConfigSubItem m_DeviceList;
    private final Element<Boolean> m_ValidateElement;

    private final List<IChangeDeviceValueHolder> m_ChangeDevicesList = new LinkedList<>();

    public ConfigurationItemChangeDevices(IDeviceListConfigSubItem ciDevs) {
        super();
        this.m_DeviceList = ciDevs;
        // Fires with null old and new values, so listeners learn only that the device selection
        // changed and must read getSelectedDevices themselves.
        this.m_DeviceList.getSelectedElementsList().addPropertyChangeListener(evt -> getPropertyChangeSupport().firePropertyChange("Devices", null, null));
        m_ValidateElement = new Element<>(VALIDATE_ELEMENT);
        m_ValidateElement.setDefaultValue(Boolean.FALSE);
        // The item starts invalid. Both validate and isValid return false until
        // setElementFailureStatus has run at least once.
        m_ValidateElement.setValue(Boolean.FALSE);
        putElementAndAddPCListener(m_ValidateElement);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemValueChangeDevice_DisplayName();
    }

    /**
     * Reads the rows stored under UNIQUE_NAME + row index until one is missing.
     * Each row holds the semicolon separated fields id;desc;from;serial;to.
     */
    @Override
    public void load(IConfigLoader icl) {
        String dataString;
        int row = -1;
        // Clearing first means a reload replaces the rows rather than appending to them.
        m_ChangeDevicesList.clear();
        do {
            row++;
            // Keys are UNIQUE_NAME followed by the row index, for example
            // ConfigurationItemChangeDevice0. The loop stops at the first index with no stored
            // value, so rows after a gap are not read.
            dataString = icl.getValue((UNIQUE_NAME + row));
            if (dataString != null) {
                String[] data = dataString.split(";");
                try {
                    m_ChangeDevicesList.add(new ChangeDeviceValueHolder(Integer.parseInt(data[0]), data[1], data[2], data[3], data[4]));
                } catch (NumberFormatException e) {
                    Logger.getLogger(ConfigurationItemChangeDevices.class.getName()).log(Level.WARNING, "Could not parse values", e);
                }
            }
        } while (dataString != null);

    }

    @Override
    public void save(IConfigSaver ics) {
        for (int count = 0; count < m_ChangeDevicesList.size(); count++) {
            IChangeDeviceValueHolder valueHolder = m_ChangeDevicesList.get(count);
            // Produces the format that load parses, for example 7;Main feeder;TypeA;1234;TypeB. A
            // description that contains a semicolon would shift the fields when the row is read
            // back.
            String data = String.valueOf(valueHolder.getDeviceId())
                    + ";" + valueHolder.getDeviceDesc()
                    + ";" + valueHolder.getChangeDeviceFrom()
                    + ";" + valueHolder.getSerialNumber()
                    + ";" + valueHolder.getChangeDeviceTo();
            // Rows are written at indexes 0 to size-1 in list order, matching the sequential read
            // in load.
            ics.putValue((UNIQUE_NAME + count), data);
        }
    }

    @Override
    public boolean validate() {
        return m_ValidateElement.getValue();
    }

    @Override
    public boolean hasSummary() {
        return true;
    }

    @Override
    protected void buildSummary() {
        setTitle(Bundle.ConfigurationItemValueChangeDevice_SummaryTitle(this.m_ChangeDevicesList.size()));
        this.m_ChangeDevicesList.forEach(cdvh -> {
            appendLineToDetails("\u2192 " + Bundle.ConfigurationItemValueChangeDevice_Summary(cdvh.getDeviceDesc(), cdvh.getDeviceId(), cdvh.getChangeDeviceTo(), cdvh.getSerialNumber()));
        });
    }

    @Override
    public List<IChangeDeviceValueHolder> getChangeDeviceList() {
        // Returns the live list, so changes a caller makes here also affect save, the summary and
        // validation.
        return m_ChangeDevicesList;
    }

    @Override
    public boolean isDeviceInList(int deviceId) {
        // getDeviceId returns an Integer, which is unboxed here, so the comparison is by value and
        // not by reference.
        return m_ChangeDevicesList.stream().anyMatch((cdvh) -> (cdvh.getDeviceId() == deviceId));
    }

    @Override
    public Element<List<DeviceInformationListItem>> getSelectedDevices() {
        return m_DeviceList.getSelectedElementsList();
    }

    @Override
    public void addDefaultRow(DeviceInformation di) {
        // The new row has an empty serial number. The validity flag is not recomputed here, so it
        // keeps its previous value until setSerialNumber runs.
        m_ChangeDevicesList.add(new ChangeDeviceValueHolder(di.getDeviceId(), di.getName(), di.getDevice().getDeviceInformation().getUniqueName()));
    }

    @Override
    public void deleteRow(int iRow) {
        // Removes the row by position and throws IndexOutOfBoundsException for an index outside
        // the list. Validity is not refreshed after the removal.
        m_ChangeDevicesList.remove(iRow);
    }

    @org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevices.Factory.class)
    public static class Factory implements IConfigurationItemChangeDevices.Factory {

        @Override
        public IConfigurationItemChangeDevices create(IDeviceListConfigSubItem ciDevs) {
            return new ConfigurationItemChangeDevices(ciDevs);
        }
    }

    @Override
    public boolean isValid() {
        return m_ValidateElement.getValue();
    }

    public void setElementFailureStatus() {
        // Looks for the first row with an empty serial number. With serials "A" and "" the item
        // becomes invalid. With "A" and "B", or with no rows at all, it becomes valid.
        Optional<IChangeDeviceValueHolder> isvalid = m_ChangeDevicesList.stream().filter((cdvh) -> (cdvh.getSerialNumber().isEmpty())).findFirst();
        m_ValidateElement.setValue(!isvalid.isPresent());
    }

    @Override
    public void setSerialNumber(int deviceId, String serialNumber) {
        // Updates every row with the matching id, not only the first, and then recomputes validity
        // across all rows.
        m_ChangeDevicesList.stream().filter((cdvh) -> (cdvh.getDeviceId() == deviceId)).forEachOrdered((cdvh) -> {
            cdvh.setSerialNumber(serialNumber);
        });
        setElementFailureStatus();
    }

}
