/*
 * Edits an Integer device ID property. The sheet shows the matching device's small icon and
 * display name, and the custom editor is a single-selection device list filtered by the given
 * mode. That list starts with the current device selected. Choosing a device writes its ID back,
 * and clearing the selection writes 0. Device lookups go through the device manager taken from the
 * project's lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor;

import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.topology.impl.skill.device.DeviceFilterMode;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

public class DeviceEditor extends PropertyEditorSupport {

    /**
     * The x position of the text, which leaves room for the icon drawn at 0,0.
     */
    private static final int ICON_WIDTH_PADDED = 19;
    /**
     * Shown when the value does not resolve to a device that exists and is not deleted.
     */
    private static final String NULL_TEXT = "<null>";
    /**
     * True only while the list listener pushes a selection into setValue. It is reset in finally
     * even when setValue throws.
     */
    private boolean internUpdate = false;
    private final IDBDeviceManager m_DBManger;
    /**
     * Handed to ConfigItemPanelFactory when the custom editor is built.
     */
    public MasterDataProvider m_DataProvider;
    private final DeviceFilterMode m_DeviceFilterMode;

    public DeviceEditor(Project p, Node.Property<Integer> property, DeviceFilterMode mode) {
        // Either service may be absent from the project lookup. A missing device manager makes
        // every ID resolve to no device.
        this.m_DataProvider = p.getLookup().lookup(MasterDataProvider.class);
        this.m_DBManger = p.getLookup().lookup(IDBDeviceManager.class);
        m_DeviceFilterMode = mode ;
    }

    @Override
    public void paintValue(Graphics gfx, Rectangle box) {
        DeviceInfoPreparator selDevice = new DeviceInfoPreparator(getSelectedDeviceInformation((Integer) this.getValue()));
        if (selDevice.getIcon() != null) {
            gfx.drawImage(selDevice.getIcon().getImage(), 0, 0, null);
        }
        // The baseline sits one descent above the bottom of the box. For example, with a box
        // height of 16 and a descent of 3, the text is drawn at y = 13, so descenders end at the
        // bottom edge.
        gfx.drawString(selDevice.getDescription(), ICON_WIDTH_PADDED, (box.height - gfx.getFontMetrics().getDescent()));
    }

    private DeviceInformation getSelectedDeviceInformation(Integer deviceID) {
        DeviceInformation ret;
        if (this.m_DBManger == null || deviceID == null) {
            ret = null;
        } else {
            DeviceInformation device = this.m_DBManger.getDevice(deviceID);
            // Check validity.
            ret = device == null || device.isDeleted() ? null : device;
        }
        return ret;
    }

    @Override
    public boolean isPaintable() {
        return true;
    }

    /**
     * Preselects the list entry whose DeviceInformation equals the current device. If there is no
     * device or no matching entry, the selection is set to an empty list.
     */
    private void init(ConfigurationItemDeviceList configurationItemDeviceList) {
        List<DeviceInformationListItem> selectedElementsList = configurationItemDeviceList.getListItems();
        List<DeviceInformationListItem> devList = new ArrayList<>(1);
        DeviceInformation device = this.getSelectedDeviceInformation((Integer) this.getValue());
        if (device != null) {
            // With duplicate matches, only the first one is taken.
            Optional<DeviceInformationListItem> found = selectedElementsList.stream().filter((input) -> input.getDeviceInformation().equals(device)).findFirst();
            found.ifPresent((listItem) -> {
                devList.add(listItem);
            });
        }
        configurationItemDeviceList.getSelectedElementsList().setValue(devList);

    }

    @Override
    public String getAsText() {
        final Object value = super.getValue();
        // Besides an Integer ID, the value may hold a DeviceInformation directly. Any other type,
        // or an ID with no valid device, yields NULL_TEXT.
        if (value instanceof DeviceInformation) {
            return ((DeviceInformation) value).getDisplayName();
        }
        if (value instanceof Integer) {
            final DeviceInformation device = getSelectedDeviceInformation((Integer) value);
            if (device != null) {
                return device.getDisplayName();
            }
        }

        return NULL_TEXT;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    @Override
    public Component getCustomEditor() {
       // A new filter manager and device list are built on each call, so every custom editor
       // opened reflects the current device list.
       final DeviceListFilterManager devListMgr = new DeviceListFilterManager(this.m_DBManger);
        //TODO Model, Default Selection by Description
        ConfigurationItemDeviceList configurationItemDeviceList
                = new ConfigurationItemDeviceList(devListMgr.getFilteredDeviceList(m_DeviceFilterMode)) {
            // With single selection, the listener below only needs the first selected item.
            public int getSelectionMode() {
                return ListSelectionModel.SINGLE_SELECTION;
            }
        };
        // An optional selection allows the list to be emptied, which maps to ID 0 below.
        configurationItemDeviceList.setIsSelectionOptional(true);

        // init runs before the listener is registered, so presetting the selection is not written
        // back as a new value.
        init(configurationItemDeviceList);
        configurationItemDeviceList.getSelectedElementsList().addPropertyChangeListener(evt -> {
            final List<DeviceInformationListItem> value = configurationItemDeviceList.getSelectedElementsList().getValue();
            try {
                internUpdate = true;
                final Integer value1;
                // Example: selecting the device with ID 7 calls setValue(7), and clearing the
                // selection calls setValue(0).
                if (value.isEmpty()) {
                    value1 = 0;
                } else {
                    value1 = value.get(0).getDeviceInformation().getDeviceId();
                }
                setValue(value1);
            } finally {
                internUpdate = false;
            }
        });

        JComponent compForConf = ConfigItemPanelFactory.createFor(configurationItemDeviceList, m_DataProvider);
        return ConfigurationHolderPanel.wrap(compForConf);

    }

    protected IDBDeviceManager getDBManger() {
        return this.m_DBManger;
    }

    /**
     * Tolerates a null device by giving NULL_TEXT as the description and no icon.
     */
    private static class DeviceInfoPreparator {

        private final DeviceInformation m_DevInfo;

        private DeviceInfoPreparator(DeviceInformation deviceInformation) {
            this.m_DevInfo = deviceInformation;
        }

        public String getDescription() {
            return m_DevInfo == null ? NULL_TEXT : m_DevInfo.getDisplayName();
        }

        public ImageIcon getIcon() {
            final ImageIcon result;
            if (this.m_DevInfo == null) {
                result = null;
            } else {
                // The icon comes from the device object's own information. It is null when the
                // device information has no device attached.
                result = this.m_DevInfo.getDevice() != null ? m_DevInfo.getDevice().getDeviceInformation().getSmallIcon() : null;
            }
            return result;
        }

    }
}
