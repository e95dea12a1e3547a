/*
 * Adds a checkbox to a device node, and the checkbox state lives in the configuration item's
 * selected elements list. isSelected reports whether that list contains this device's list item,
 * and a null list counts as not selected. setSelected always writes a new list rather than
 * changing the stored one. It then marks or unmarks the parent by 1 when the parent implements
 * IMarkableParent, and fires selection events so the view updates.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.ui.common.IMarkableParent;
import de.telranix.pasw.configurationitems.ui.values.AbstractValuesCheckableFilterNode;
import de.telranix.pasw.database.DeviceInformationNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.openide.nodes.Node;

public class DeviceCheckableFilterNode extends AbstractValuesCheckableFilterNode {

    private final DeviceInformationListItem m_DevListItem;
    private final IDeviceListConfigSubItem m_ConfigItem;

    public DeviceCheckableFilterNode(DeviceInformationNode original, IDeviceListConfigSubItem cfg) {
        super(original);
        this.m_ConfigItem = cfg;
        // Built once per node; contains and remove on the selection list match it by equals.
        this.m_DevListItem = new DeviceInformationListItem(original.getDeviceInformation());
    }

    @Override
    public Boolean isSelected() {
        List<DeviceInformationListItem> value = m_ConfigItem.getSelectedElementsList().getValue();
        return value != null && value.contains(m_DevListItem);
    }

    @Override
    public void setSelected(Boolean selected) {
        Node parentNode = getParentNode();
        List<DeviceInformationListItem> value = m_ConfigItem.getSelectedElementsList().getValue();
        if (value == null) {
            // A list that has not been set yet is treated as empty.
            value = new ArrayList<DeviceInformationListItem>();
        }
        if (selected) {
            // In single-selection mode the stored list becomes just this device, and then
            // unselectAll runs from the tree's root.
            if (m_ConfigItem.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
                ArrayList<DeviceInformationListItem> added = new ArrayList<DeviceInformationListItem>();
                added.add(m_DevListItem);
                m_ConfigItem.getSelectedElementsList().setValue(added);

                Node root = findRoot(this);
                unselectAll(root);
            } else if (!value.contains(m_DevListItem)) {
                ArrayList<DeviceInformationListItem> added = new ArrayList<DeviceInformationListItem>(value);
                added.add(m_DevListItem);
                m_ConfigItem.getSelectedElementsList().setValue(added);
            }
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).mark(1);
            }
        } else {
            // Removes the first equal entry from a copy; if the device is absent the copy is
            // stored unchanged.
            ArrayList<DeviceInformationListItem> removed = new ArrayList<DeviceInformationListItem>(value);
            removed.remove(m_DevListItem);
            m_ConfigItem.getSelectedElementsList().setValue(removed);
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).unmark(1);
            }
        }
        // Notifies listeners of the property change and of the checkbox change.
        firePropertyChange("PROP_SELECTED", null, null);
        fireCheckedChanged();
    }
}
