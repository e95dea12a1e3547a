/*
 * Keeps a report configuration's device list in step with the selection held by a device-list
 * configuration item, and refuses to go on when no device is selected. The page component is built
 * on first use by a looked-up sub-component factory. readSettings turns the stored devices into
 * selected list items, and storeSettings changes the configuration's device set until it matches
 * the selection. A weakly registered property listener on the selected-elements list turns every
 * selection change into a wizard change event. The wizard then calls isValid again, which runs
 * validate and sets or clears the wizard error message.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import com.google.common.collect.Iterables;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * JComponent that contains a UI to select the Devices<BR>
 * Requires at least one selected device.
 */
public class DeviceSelectPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {

    /**
     * Holds the wizard's change listeners; DevListPropChgListener fires them whenever the device
     * selection changes.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * Stays null until getComponent is first called, so a validate before that passes null as the
     * exception's component.
     */
    private JComponent m_DeviceSelectPage = null;
    /**
     * Kept in a field because the listener registered in the constructor is only a weak wrapper;
     * without this strong reference the delegate could be collected and selection changes would
     * stop reaching the wizard.
     */
    private final DevListPropChgListener m_DevListPrpChgListener = new DevListPropChgListener();

    private final ConfigurationItemDeviceList m_CfgDeviceList;

    private final WizardDescriptor m_WizardDescr;

    public DeviceSelectPanel(final ConfigurationItemDeviceList cfgDeviceList,
                             final WizardDescriptor wizDesc) {
        m_CfgDeviceList = cfgDeviceList;
        m_WizardDescr = wizDesc;
        Element<List<DeviceInformationListItem>> selItems = m_CfgDeviceList.getSelectedElementsList();
        // The selection element holds only the weak wrapper, so this registration does not keep
        // the panel alive.
        selItems.addPropertyChangeListener(WeakListeners.propertyChange(m_DevListPrpChgListener, selItems));
    }

    @Override
    public void validate() throws WizardValidationException {
        final List<DeviceInformation> selectedDevices = m_CfgDeviceList.getSelectedDevices();
        // A null list and an empty list both count as no selection.
        if (selectedDevices == null || selectedDevices.isEmpty()) {
            final String text = ResourceTool.getResource("DeviceSelectPage.NoDeviceSelected");
            // The same localized text is used as the message and as the localized message shown by
            // the wizard.
            throw new WizardValidationException(m_DeviceSelectPage, text, text);
        }
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private JComponent getComponentInt() {
        if (m_DeviceSelectPage == null) {
            // Takes the first factory in lookup order whose target class is a device-list sub-item
            // type; Iterables.find throws NoSuchElementException if none matches. The created
            // component is cached for later calls.
            m_DeviceSelectPage = Iterables.find(Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class),
                    (factory) -> IDeviceListConfigSubItem.class.isAssignableFrom(factory.getTargetClass())).createNew(m_CfgDeviceList);
        }
        return m_DeviceSelectPage;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(final IReportConfiguration settings) {
        final List<DeviceInformationListItem> allDevs = m_CfgDeviceList.getListItems();
        // Starts empty, so a missing item list or an empty stored device list still sets an empty
        // selection and clears any earlier one.
        final List<DeviceInformationListItem> devList = new ArrayList<>(1);
        final List<DeviceInformation> storedDevs = settings.getDevices();
        if (allDevs != null && storedDevs != null && !storedDevs.isEmpty()) {
            // Keeps the order of the item list and matches with contains, that is equals; stored
            // {A, C} against items A, B, C selects A and C.
            devList.addAll(allDevs.stream().filter(
                    (DeviceInformationListItem devListItem) -> storedDevs.contains(
                    devListItem.getDeviceInformation())).collect(Collectors.toList()));
        }
        m_CfgDeviceList.getSelectedElementsList().setValue(devList);
    }

    @Override
    public void storeSettings(final IReportConfiguration settings) {
        // Both sides are copied into sets so that order and duplicates do not affect the
        // comparison.
        final Set<DeviceInformation> selectedDevices = new HashSet<>(m_CfgDeviceList.getSelectedDevices());
        final Set<DeviceInformation> devices = new HashSet<>(settings.getDevices());
        if (!selectedDevices.equals(devices)) {
            // Iterates over the copied set rather than the live device list, so removing from the
            // configuration does not change the collection being walked; stored {A, B} with
            // selection {B, C} removes A here.
            devices.stream().forEach((DeviceInformation devInfo) -> {
                if (!selectedDevices.contains(devInfo)) {
                    settings.removeDevice(devInfo);
                }
            });
            selectedDevices.stream().forEach((DeviceInformation devInfo) -> {
                // Asks the configuration again for each device, so only devices still missing are
                // added; in the example above only C is added.
                if (!settings.getDevices().contains(devInfo)) {
                    settings.putString(devInfo);
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        // Becomes true only when validate returns without throwing; every call also sets or clears
        // the wizard error message.
        boolean result = false;
        try {
            validate();
            result = true;
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", null);
            }
        } catch (WizardValidationException ex) {
            // The failure is logged at FINE only, because it is a normal result that the error
            // message already reports.
            Logger.getLogger(DeviceSelectPanel.class.getName()).log(Level.FINE, "validation failed", ex);
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
            }
        }
        return result;
    }

    @Override
    public void addChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.addChangeListener(lstr);
    }

    @Override
    public void removeChangeListener(final ChangeListener lstr) {
        m_ChangeSupport.removeChangeListener(lstr);
    }

    class DevListPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Any property change on the selection list, whatever its name, makes the wizard
            // re-check the panel.
            DeviceSelectPanel.this.m_ChangeSupport.fireChange();
        }
    }
}
