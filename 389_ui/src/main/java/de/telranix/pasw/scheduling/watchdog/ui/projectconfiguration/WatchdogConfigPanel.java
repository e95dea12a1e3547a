package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IWatchdogService;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;
import de.telranix.pasw.scheduling.watchdog.configuration.WatchdogConfig;
import de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection.DeviceRenderer;
import de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection.DeviceWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.ProjectCustomizer;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Edits the enabled flag, schedule and device of the project's watchdog configuration. It listens
 * to the time plan configuration so the schedule list follows changes to it.
 */
public class WatchdogConfigPanel extends JPanel implements PropertyChangeListener {

    /** Das Projekt */
    private Project m_Project = null;
    /** Die Konfiguration der Watchdog */
    private WatchdogConfig m_WatchdogConfig = null;
    /** Konfiguration der Schedules */
    private ITimePlanConfig m_TimePlanConfig = null;
    /** Verweis auf die Kategorie der Customization */
    private ProjectCustomizer.Category m_Category = null;

    /** Creates new form WatchdogConfig */
    public WatchdogConfigPanel() {
        // Initialize components
        initComponents();
        // Set renderer
        cbSelectDevice.setRenderer(new DeviceRenderer());
    }

    /**
     * Set the Project and the Category (for storing)
     * 
     * @param project Das Projekt
     * @param category Die Kategorie
     */
    public void setProject(Project project, ProjectCustomizer.Category category) {
        // Deactivate change listener on TimePlan config if set
        if(m_TimePlanConfig != null) {
            // setProject may be called again. Detaching first keeps the old time plan config from
            // calling back into this panel.
            m_TimePlanConfig.removePropertyChangeListener(this);
        }
        // Deactivate storage listener on Category if set
        if(m_Category != null) {
            // Stops the previous category from storing into this panel.
            m_Category.setStoreListener(null);
        }
        // Get project lookup
        Lookup pLookup = project.getLookup().lookup(Project.class).getLookup();
        // ...remember embedding project
        m_Project = pLookup.lookup(Project.class);
        // Get config
        m_WatchdogConfig = pLookup.lookup(WatchdogConfig.class);
        // The scheduler service must be in the project lookup, because it is dereferenced on the
        // next line.
        ISchedulerService schedulerService = pLookup.lookup(ISchedulerService.class);
        // Get timeplan config
        m_TimePlanConfig = schedulerService.getTimePlanConfig();
        // Store category
        m_Category = category;
        // Set enable watchdog value
        cbWatchdogEnabled.setSelected(m_WatchdogConfig.isEnabled());
        // Refresh schedule combobox
        updateScheduleModel(m_WatchdogConfig.getCurrentSchedule());
        // Refresh device combobox
        updateDeviceList();
        // Add storage listener to the Category, so store is called while OK / Apply...
        category.setStoreListener(evt -> storeSettings());
        // Activate change listener to the TimePlan configuration
        m_TimePlanConfig.addPropertyChangeListener(this);
    }

    /**
     * Get the configuration from the panel and store it back into the data structure...
     */
    private void storeSettings() {
        // Set enable value back to the watchdog config
        m_WatchdogConfig.setEnabled(cbWatchdogEnabled.isSelected());
        // Zeitplan holen
        Schedule schedule = ((ScheduleWrapper) cbSchedule.getSelectedItem()).getSchedule();
        // Gerät holen
        DeviceInformation devInfo = ((DeviceWrapper) cbSelectDevice.getSelectedItem()).getDevice();
        // Zeitplanwechsel vorbereiten
        try {
            // Namen des Zeitplans ermitteln
            String scheduleName = Optional.ofNullable(schedule).map(Schedule::getName).orElse(null);
            // Reschedule
            m_WatchdogConfig.rescheduleAndSave(scheduleName, devInfo);
        } catch (StorageException ex) {
            // Settings already written before the failure, such as the enabled flag, stay set on
            // the config. The failure is logged and also shown to the user.
            Logger.getLogger(WatchdogConfigPanel.class.getName()).log(Level.SEVERE, "Failure saving Watchdog settings", ex);
            // Gives "<save error text>", a line break, then "(<exception message>)".
            String msgtext = String.format("%s\n(%s)", Bundle.WatchdogConfig_SaveError(), ex.getLocalizedMessage());
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msgtext);
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
    }

    /**
     * Any change of the time plan config rebuilds the schedule list. The rebuild starts from the
     * current combobox choice, so an unsaved selection survives if that schedule is still present.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Zeitplan holen
        Schedule schedule = ((ScheduleWrapper) cbSchedule.getSelectedItem()).getSchedule();
        // Refresh schedule combobox
        updateScheduleModel(schedule);
    }

    /**
     * The first entry is always the "no schedule" wrapper. The schedule is matched by identity
     * (==), so a different but equal Schedule object is not reselected and the selection falls
     * back to "no schedule". A null argument also selects "no schedule".
     */
    private void updateScheduleModel(Schedule selSchedule) {
        // Empty model
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        // NULL-Wrapper
        ScheduleWrapper wrapperNull = new ScheduleWrapper(null);
        // Keeps a ScheduleWrapper selectable even when no schedules exist, so storeSettings can
        // always cast the selection and pass a null name.
        model.addElement(wrapperNull);
        // Predefine to NULL wrapper    
        ScheduleWrapper selWrapper = wrapperNull;
        // Get config for all defined schedules (maps)
        for (Schedule schedule : m_TimePlanConfig.getSchedules()) {
            // Wrapper for the schedule...
            ScheduleWrapper wrapper = new ScheduleWrapper(schedule);
            model.addElement(wrapper);
            // if currenty the selected one, set the wrapper for the selection
            if (selSchedule != null && schedule == selSchedule) {
                selWrapper = wrapper;
            }
        }
        // set model
        cbSchedule.setModel(model);
        // set selection
        cbSchedule.setSelectedItem(selWrapper);
    }

    /**
     * Drops the time plan listener when the panel leaves the hierarchy. It is only added again by
     * another setProject call. The category's store listener is left in place.
     */
    @Override
    public void removeNotify() {
        super.removeNotify();
        // Change listener deregistrieren
        if (m_TimePlanConfig != null) {
            m_TimePlanConfig.removePropertyChangeListener(this);
        }
    }

    /**
     * Aktualisiere die Geräteliste
     */
    private void updateDeviceList() {
        // Cache current value
        DeviceInformation selDevInfo = m_WatchdogConfig.getDevice();
        // Empty model
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();
        // NULL-Wrapper
        DeviceWrapper wrapperNull = new DeviceWrapper(null);
        // The "no device" entry comes first, so the selection is always a DeviceWrapper.
        model.addElement(wrapperNull);
        // Predefine to NULL wrapper    
        DeviceWrapper selectedDev = wrapperNull;
        // Get devices
        List<DeviceInformation> devInfos = getDeviceList();
        // Config for each device (map)
        for (DeviceInformation deviceInfo : devInfos) {
            // Wrapper for the device...
            DeviceWrapper wrapperDevice = new DeviceWrapper(deviceInfo);
            model.addElement(wrapperDevice);
            // if currenty the selected one, set the wrapper for the selection
            if (selDevInfo != null && deviceInfo.getDeviceId() == selDevInfo.getDeviceId()) {
                selectedDev = wrapperDevice;
            }
        }
        // set model
        cbSelectDevice.setModel(model);
        // set selection
        cbSelectDevice.setSelectedItem(selectedDev);
    }

    /**
     * The null check on getDevice() must come before hasService, or hasService would be called on
     * a null device.
     */
    private List<DeviceInformation> getDeviceList() {
        // Datenbank holen
        IDBDeviceManager devMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Liste der Geräte holen
        List<DeviceInformation> devList = devMgr.getDevices();
        // Nur Geräte die einen Watchdog-Dienst haben
        List<DeviceInformation> devInfos = devList
                .stream()
                .filter(devInfo -> devInfo.getDevice() != null) // Any kind of problem with loading
                .filter(devInfo -> !devInfo.isDeleted())        // Not deleted!
                .filter(devInfo -> devInfo.getDevice().hasService(IWatchdogService.class))
                .collect(Collectors.toList());
        // May be empty. Then only the "no device" entry is offered.
        return devInfos;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        cbWatchdogEnabled = new JCheckBox();
        lbSchedule = new JLabel();
        lbDevice = new JLabel();
        cbSelectDevice = new JComboBox<>();
        cbSchedule = new JComboBox<>();

        setName("Form"); // NOI18N

        cbWatchdogEnabled.setText(NbBundle.getMessage(WatchdogConfigPanel.class, "WatchdogConfigPanel.WatchdogEnabled")); // NOI18N
        cbWatchdogEnabled.setName("cbWatchdogEnabled"); // NOI18N

        lbSchedule.setText(NbBundle.getMessage(WatchdogConfigPanel.class, "WatchdogConfigPanel.SelectSchedule")); // NOI18N
        lbSchedule.setName("lbSchedule"); // NOI18N

        lbDevice.setText(NbBundle.getMessage(WatchdogConfigPanel.class, "WatchdogConfigPanel.SelectDevice")); // NOI18N
        lbDevice.setName("lbDevice"); // NOI18N

        // Placeholder strings. setProject replaces this model, and storeSettings would fail its
        // cast if these were still in place.
        cbSelectDevice.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbSelectDevice.setName("cbSelectDevice"); // NOI18N

        // Placeholder strings, replaced by updateScheduleModel from setProject.
        cbSchedule.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbSchedule.setName("cbSchedule"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(cbWatchdogEnabled, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(117, 117, 117))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lbSchedule)
                                                .addComponent(lbDevice))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(cbSchedule, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(cbSelectDevice, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addContainerGap())))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cbWatchdogEnabled)
                        .addGap(10, 10, 10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbSchedule)
                                .addComponent(cbSchedule, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lbDevice)
                                .addComponent(cbSelectDevice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    // Variables declaration - do not modify                     
    private JCheckBox cbWatchdogEnabled;
    /**
     * Raw type. After setProject, it holds only ScheduleWrapper items, which storeSettings and
     * propertyChange cast to.
     */
    private JComboBox cbSchedule;
    private JComboBox cbSelectDevice;
    private JLabel lbDevice;
    private JLabel lbSchedule;
    // End of variables declaration                   

    private class ScheduleWrapper {

        private final Schedule m_Schedule;

        /**
         * A null schedule stands for "no schedule selected".
         */
        private ScheduleWrapper(Schedule schedule) {
            m_Schedule = schedule;
        }

        public Schedule getSchedule() {
            return m_Schedule;
        }

        /**
         * There is no custom renderer for cbSchedule, so this text is what the combobox shows. The
         * "no schedule" entry is shown in angle brackets, for example "<text>".
         */
        @Override
        public String toString() {
            String result;
            if(m_Schedule == null) {
                result = String.format("<%s>", Bundle.WatchdogConfigPanel_NoScheduleSelected());
            } else {
                result = m_Schedule.getName();
            }
            return result;
        }
    }
}
