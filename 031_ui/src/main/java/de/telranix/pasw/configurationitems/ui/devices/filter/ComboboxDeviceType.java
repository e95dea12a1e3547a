/*
 * Fills a combo box with the shared all-devices entry followed by one entry per distinct device
 * type found in the given devices. Types are collected into a set, which merges devices whose type
 * key is equal, and are then sorted by display text.
 */
package de.telranix.pasw.configurationitems.ui.devices.filter;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComboBox;

public class ComboboxDeviceType
        extends JComboBox<DeviceType> {

    private static final String COMBOBOX_DEVICE_TYPE_SELECTION = "ComboboxDeviceTypeSelection";

    public ComboboxDeviceType(List<DeviceInformationListItem> devices) {
        setName(COMBOBOX_DEVICE_TYPE_SELECTION);
        // insert a start unsorted dummy
        addItem(DeviceType.getAllDevicesDummy());

        // DeviceType equality rests on the type key alone, so devices of types B, A, B yield two
        // entries, A and B.
        Set<DeviceType> devTypes = devices.stream()
                .map(devListItem -> devListItem.getDeviceInformation())
                .map(dev -> new DeviceType(dev.getType(),
                        dev.getDevice()
                                .getDeviceInformation()
                                .getDisplayName()))
                .collect(Collectors.toSet());
        List<DeviceType> devTypeList = new ArrayList<>(devTypes);
        Collections.sort(devTypeList);
        devTypeList.stream().forEachOrdered(type -> addItem(type));
    }
}
