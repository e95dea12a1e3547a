/*
 * Lets the user edit a device's connection settings on a work copy. setDevice reads the real
 * device's connection mode, connection type descriptor, polling times and host, port and slave
 * address. It then builds a work device with the device's creator and shows the panel the factory
 * supplies for it. When the descriptor element's value changes, the listener drops the current
 * panel and builds a new work device and panel, carrying the device's settings and the stored
 * host, port and slave address onto the chosen type. isInputValid, setupConnectionType and
 * closeConfig pass through to the current panel.
 */
package de.telranix.pasw.project.ui.device.ui.connection;

import de.telranix.pasw.configuration.PredicateElementValueChange;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.ui.connection.ConnectionPanelFactory;
import de.telranix.pasw.device.ui.connection.commonsettings.ConnectionTypeConfiguration;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.polling.PollingTimeConfig;
import de.telranix.pasw.project.devices.devicecreator.DeviceCreatorMap;
import de.telranix.pasw.project.ui.device.ui.connection.properties.PropertiesStore;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.Lookups;

public class DeviceConnectionPanel extends JPanel {

    /**
     * Panel built for the selected connection type, or null while none exists; the delegating
     * public methods then do nothing or report invalid input.
     */
    private IConnectionPanel m_Panel = null;

    private final DeviceCreatorMap m_DeviceCreatorMap;
    private IDeviceCreator m_DeviceCreator = null;
    private String m_DeviceTypeDisplay = null;

    /**
     * Host, port and slave address read from the device's connection type in setDevice and
     * reapplied to every work connection type built afterwards.
     */
    private final PropertiesStore m_ConnProperties = new PropertiesStore();

    /**
     * One instance is filled from the edited device and placed in each work device's lookup, so
     * all work devices share these polling settings.
     */
    private final PollingTimeConfig m_PollTimeConfig = PollingTimeConfig.createWithoutInitialization();

    /**
     * Holds the connection mode and descriptor elements; the descriptor value decides which
     * connection type and panel are built.
     */
    private final ConnectionTypeConfiguration m_ConnTypeParameters;
    private final ConnTypeListener m_ConnTypeLstnr = new ConnTypeListener();

    /**
     * Device being edited; setNewPanel copies its settings for the chosen descriptor onto the work
     * copy.
     */
    private IDevice m_Device = null;

    /**
     * Creates new form DeviceConnectionPanel
     */
    public DeviceConnectionPanel() {
        initComponents();
        m_DeviceCreatorMap = DeviceCreatorMap.getInstance();
        m_ConnTypeParameters = new ConnectionTypeConfiguration();
    }

    /**
     * Informs as to whether a valid input was made during user interaction
     * <p>
     * @return <code>true</code> if a valid input was made
     */
    public boolean isInputValid() {
        // Without a panel the input counts as invalid.
        boolean result = false;
        if (m_Panel != null) {
            List<String> errList = new ArrayList<>();
            // The panel adds messages to the list; any entry means invalid input.
            m_Panel.getErrorList(errList);
            result = errList.isEmpty();
        }
        return result;
    }

    /**
     * Sets the device and accordingly accesses the device creator and the
     * registered gui panels, the general connection settings and the devices
     * parameters
     * <p>
     * @param device the device to be edited
     */
    public void setDevice(IDevice device) {
        m_Device = device;

        /*
         * disengage and engage listener while the values are set
         */
        m_ConnTypeParameters.getConnTypeDescrEle().removePropertyChangeListener(m_ConnTypeLstnr);
        IDeviceInformation deviceInfo = device.getDeviceInformation();
        String deviceType = deviceInfo.getUniqueName();
        m_DeviceTypeDisplay = deviceInfo.getDisplayName();
        // The creator is looked up by the device's unique name and used by createDeviceForWork, so
        // setDevice must run before any panel is built.
        m_DeviceCreator = m_DeviceCreatorMap.getDeviceCreatorByDeviceInfo(deviceType);

        initWorkSetWithPollingInterval(device);

        // A device without a connection type sets both elements to null, which later yields no
        // panel.
        Optional<IConnectionType> connTypeOpt = Optional.ofNullable(device.getConnectionType());
        m_ConnTypeParameters.getConnModeEle().setValue(connTypeOpt.map(IConnectionType::getConnectionMode).orElse(null));
        m_ConnTypeParameters.getConnTypeDescrEle().setValue(connTypeOpt.map(IConnectionType::getConnectionType).orElse(null));
        // The listener is attached again only after both values are set, so setDevice itself
        // rebuilds once, through updatePanel below.
        m_ConnTypeParameters.getConnTypeDescrEle().addPropertyChangeListener(m_ConnTypeLstnr);

        IConnectionType connectionType = device.getConnectionType();

        updatePanel();

        // A null connection type or a missing getter leaves earlier stored values in place.
        m_ConnProperties.storeSettings(connectionType);

    }

    private void initWorkSetWithPollingInterval(IDevice device) {
        IPollingTimeContainer pollTimeContainerDevice = (IPollingTimeContainer) device.getLookup().lookup(IPollingTimeContainer.class);
        m_PollTimeConfig.initWithSettingsFromSource(pollTimeContainerDevice);
    }

    private void updatePanel() {
        if (m_Panel != null) {
            // The old panel is closed on the calling thread before any replacement is built.
            m_Panel.closeConfig();
            m_Panel = null;
        }

        // The work device is created on the calling thread; only the Swing changes move to the
        // event dispatch thread.
        IDevice devWork = createDeviceForWork();
        Runnable guiRunner = () -> setNewPanel(devWork);
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            // Off the event dispatch thread the rebuild is queued, so m_Panel stays null until it
            // runs and isInputValid returns false meanwhile.
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    public void closeConfig() {
        if (m_Panel != null) {
            m_Panel.closeConfig();
        }
    }

    private Optional<IConnectionType> createConTypeWithSettingsFromDevice(Optional<IConnectionTypeDescr> conTypeDescr, IDevice devWork) {
        // Both lookups use the same descriptor: the work device supplies the editable instance,
        // the real device the values to start from.
        Optional<IConnectionType> conTypeWork = conTypeDescr.map(descr -> devWork.getConnectionType(descr));
        Optional<IConnectionType> conTypeDevice = conTypeDescr.map(descr -> m_Device.getConnectionType(descr));
        conTypeWork.ifPresent((IConnectionType ct) -> {
            // The device's settings are assigned (null if the device has none for this descriptor)
            // and committed. reloadSettings then overwrites host, port and slave address with the
            // stored ones. For example, a stored port 502 replaces the copied port when the type
            // has setPortNumber(int).
            ct.assign(conTypeDevice.orElse(null));
            ct.commit();
            m_ConnProperties.reloadSettings(ct);
        });
        return conTypeWork;
    }

    private void setNewPanel(IDevice devWork) {
        // If no panel is built below, the area keeps only the titled border.
        pnlConnectionSettings.removeAll();
        Optional<IConnectionTypeDescr> conTypeDescr = Optional.ofNullable(m_ConnTypeParameters.getConnTypeDescrEle().getValue());
        Optional<IConnectionType> conTypeWork = createConTypeWithSettingsFromDevice(conTypeDescr, devWork);
        // The title is the display name plus the translated type, e.g. "Meter [Serial]"; with no
        // descriptor it ends in "[]".
        String txt = String.format("%s [%s]", m_DeviceTypeDisplay, conTypeDescr.map(IConnectionTypeDescr::getTranslation).orElse(""));
        pnlConnectionSettings.setBorder(BorderFactory.createTitledBorder(txt));
        if (conTypeWork.isPresent()) {
            // The factory receives the shared parameters and the work device; a null result leaves
            // m_Panel null.
            IConnectionPanel panel = ConnectionPanelFactory.createPanel(m_ConnTypeParameters, devWork);
            if (panel != null) {
                m_Panel = panel;
                m_Panel.setConnectionType(conTypeWork.get());
                pnlConnectionSettings.add(panel.getPanel(), BorderLayout.CENTER);
                // revalidate lays out again after a component was added to the container.
                revalidate();
            }
        }
    }

    private IDevice createDeviceForWork() {
        // Each call creates a new work device carrying an IFictionalDevice.createNew() marker and
        // the shared polling configuration.
        return m_DeviceCreator.createDevice(Lookups.fixed(
                IFictionalDevice.createNew(),
                m_PollTimeConfig));
    }

    public void setupConnectionType(IDevice device) {
        if (m_Panel != null) {
            // Hands the given device to the panel; nothing happens without a panel.
            m_Panel.setupConnectionType(device);
        }
    }

    private class ConnTypeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only events the predicate accepts as value changes rebuild the panel.
            if (new PredicateElementValueChange().test(evt)) {
                updatePanel();
            }
        }

    }

    // ====================================================================
    // NETBEANS GENERATED CODE BEGIN
    // ====================================================================
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    private void initComponents() {

        pnlConnectionSettings = new JPanel();

        setName("Form"); // NOI18N

        pnlConnectionSettings.setName("pnlConnectionSettings"); // NOI18N

        // BorderLayout lets the connection panel added at CENTER fill this area.
        pnlConnectionSettings.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The settings area prefers 500 by 418 pixels and may grow without limit in both
        // directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlConnectionSettings, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlConnectionSettings, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    // ====================================================================
    // NETBEANS GENERATED CODE END
    // ====================================================================
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel pnlConnectionSettings;
    // End of variables declaration//GEN-END:variables

}
