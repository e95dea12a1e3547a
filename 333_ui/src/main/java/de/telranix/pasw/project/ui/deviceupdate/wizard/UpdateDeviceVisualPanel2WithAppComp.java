/*
 * Drives the wizard step where the user picks which parts of an upgrade file to install and which
 * devices get it. readSettings takes the upgrade file and device type from the wizard settings and
 * reuses the stored device list or loads it in the background. finishDeviceListLoad then opens a
 * proxy upgrade service for those devices, builds the option-control UI that owns the item
 * checkboxes, and refreshes the table on the event thread. Checkbox clicks go through confirmation
 * dialogs before the option control sees them. storeSettings writes the options and the selected
 * devices back and detaches every listener this panel put on the devices.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.core.service.api.upgrade.IUpgradeOptionControl;
import de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation.ConfirmationDialogTool;
import de.telranix.pasw.project.ui.deviceupdate.wizard.confirmation.WarnHintAction;
import de.telranix.pasw.project.ui.deviceupdate.wizard.tools.BrandingTools;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo.HintsFromUpgradeService;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions.UpgradeOptionControlSupplier;
import de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeoptions.UpgradeOptionControlUI;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Font;
import java.awt.FontMetrics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.DefaultRowSorter;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;

/**
 * Panel for selecting devices.
 */
public final class UpdateDeviceVisualPanel2WithAppComp extends javax.swing.JPanel implements ListSelectionListener {

    /**
     * Shared logger, used when a firmware version comparison throws.
     */
    private static final Logger LOG = Logger.getLogger(UpdateDeviceVisualPanel2WithAppComp.class.getName());

    /**
     * Read once when the class loads; when true, the app-management checkbox is neither shown nor
     * handed to the option control.
     */
    private static final boolean IS_BRANDED = BrandingTools.isBranded();

    /**
     * Boolean.valueOf gives true only for the text "true" in any letter case. It is read once at
     * class load, so changing the property later has no effect. It decides whether the "only
     * devices needing upgrade" filter checkbox can appear.
     */
    private static final boolean IS_FILTER_BY_DEVICES_ALREADY_UPDATED_ENABLED = Boolean.valueOf(System.getProperty("pasw-feature-devices-upgrade-filter-devices-already-updated", "false"));

    /**
     * Unlike the constants above, this reads the system property on every call, so each caller
     * sees its current value.
     */
    private static boolean isFeatureToggleForBatchUpgrade(){
        return Boolean.parseBoolean(System.getProperty("pasw-feature-pdc-umg604-update", "false"));
    }

    /**
     * Wizard settings from the last readSettings; null until then, and valid() returns false while
     * it is null.
     */
    private WizardDescriptor m_Settings = null;

    /**
     * Upgrade file from the settings; handed to the upgrade service in finishDeviceListLoad.
     */
    private File m_UpgradeFile = null;

    /**
     * Device type of the last readSettings; comparing against it tells whether the device list
     * must be loaded again.
     */
    private String m_DeviceType = null;

    /**
     * Devices the table shows. It can be replaced by a loaded list, a list from the settings or a
     * filtered copy, and every listener this panel adds goes onto the devices in it.
     */
    private List<DeviceInformationHolder> m_DeviceList = null;

    /**
     * Tells the wizard's listeners that validity may have changed, after checkbox clicks and table
     * selection changes.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Current table model. Each device in m_DeviceList has it registered as a change listener.
     */
    private DeviceInfoTableModel m_TableModel = null;

    /**
     * Number of device background jobs not yet finished. setupTable sets it to the list size, and
     * UpgradeStateListener counts it down and hides the busy overlay when it reaches zero.
     */
    private final AtomicInteger m_ActiveUpgradeCount = new AtomicInteger(0);

    /**
     * Upgrade item to checkbox mapping handed to the option control. It is an EnumMap, so
     * iteration follows enum declaration order.
     */
    private final Map<EUpgradeItem, JCheckBox> m_SelectCheckBoxes;

    /**
     * One instance shared across all devices, so the same object can be removed again in
     * detachDeviceListeners.
     */
    private final UpgradeStateListener m_UpgradeStateLstnr = new UpgradeStateListener();

    /**
     * Warning hints from the upgrade service; cleared in readSettings and filled in
     * finishDeviceListLoad.
     */
    private final HintsFromUpgradeService m_UpgradeHints;

    /**
     * Empty before the first successful service load and again after storeSettings. While empty,
     * validation reports that no upgrade item is selected.
     */
    private Optional<UpgradeOptionControlUI> m_UpgradeOptionControlUI = Optional.empty();

    /**
     * Builds the Swing components, maps the item checkboxes and starts with an empty device table.
     * All mapped checkboxes begin disabled.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public UpdateDeviceVisualPanel2WithAppComp() {
        // Must run first: the checkboxes put into the map below are only created here.
        initComponents();

        m_SelectCheckBoxes = new EnumMap<>(EUpgradeItem.class);
        m_SelectCheckBoxes.put(EUpgradeItem.FIRMWARE, cbUpgradeFirmware);
        m_SelectCheckBoxes.put(EUpgradeItem.SYSTEMFILES, cbUpgradeSystemfiles);
        m_SelectCheckBoxes.put(EUpgradeItem.DISPLAYFILES, cbUpgradeDisplayfiles);
        m_SelectCheckBoxes.put(EUpgradeItem.HOMEPAGE, cbUpgradeHomepage);

        // When branded, the app-management checkbox stays out of the map, so the option control
        // never drives it.
        if (!IS_BRANDED) {
            m_SelectCheckBoxes.put(EUpgradeItem.STATE_APPMANAGEMENT, cbActivateAppManagement);
        }

        // Visible only when not branded and the batch-upgrade toggle is off.
        cbActivateAppManagement.setVisible(!IS_BRANDED && !isFeatureToggleForBatchUpgrade());

        // With the batch-upgrade toggle on, the four item checkboxes are hidden but stay in the
        // map, so the option control can still set their state.
        if (isFeatureToggleForBatchUpgrade()) {
            cbUpgradeDisplayfiles.setVisible(false);
            cbUpgradeFirmware.setVisible(false);
            cbUpgradeHomepage.setVisible(false);
            cbUpgradeSystemfiles.setVisible(false);
        }

        m_UpgradeHints = new HintsFromUpgradeService();
        // Disabling every mapped checkbox means nothing can be clicked before an option control
        // exists.
        m_SelectCheckBoxes.values().stream().forEach(checkBox -> checkBox.setEnabled(false));

        // An empty list lets setupTable install a valid model right away. With no rows, setupTable
        // also keeps the busy overlay hidden.
        m_DeviceList = new ArrayList<>();
        setupTable();
        jXHyperlinkHomepageHint.setVisible(false);
        cbShowOnlyDevicesNeedsUpgrade.setVisible(false);

        busyPanel1.setVisible(false);
        // The layered pane has no layout manager, so the table panel has to be sized by hand to
        // fill it. The resize handler keeps this up to date later.
        jPanel1.setSize(jLayeredPane1.getSize());
        revalidate();
        updateLanguage();

        // The label starts with a count of zero, because no rows exist yet.
        jlbSelectedDevices.setText(Bundle.UpgradePanel_SelectedDevicesLabel(0));
    }

    /**
     * setup language.
     */
    private void updateLanguage() {
        // The app-management checkbox gets its text in initComponents, from the bundle, so it is
        // not set here.
        cbUpgradeFirmware.setText(ResourceTool.getResource("UpgradePanel.UpgradeFirmware"));
        cbUpgradeHomepage.setText(ResourceTool.getResource("UpgradePanel.UpgradeHomepage"));
        cbUpgradeSystemfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeSystemfiles"));
        cbUpgradeDisplayfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeDisplayfiles"));
    }

    /**
     * setup table.
     */
    private void setupTable() {

        // Keeps the previous model so its listener can be taken off the devices before the new
        // model is attached.
        DeviceInfoTableModel oldTableModel = m_TableModel;
        // A new model is built from the current m_DeviceList each time, so replacing the list only
        // shows up in the table after this method runs.
        m_TableModel = new DeviceInfoTableModel(m_DeviceList);
        for (DeviceInformationHolder devInfo : m_DeviceList) {
            // Removing the old model only affects devices still in the current list. Devices that
            // were dropped from the list keep whatever listener they had, and
            // detachDeviceListeners is the usual place those get removed.
            if (oldTableModel != null) {
                devInfo.removeChangeListener(oldTableModel);
            }
            devInfo.addChangeListener(m_TableModel);
        }
        // Resets the busy counter to one pending job per device. For example, with 3 devices the
        // overlay hides after the third SWINGWORKERACTIVE=false event.
        m_ActiveUpgradeCount.set(m_DeviceList.size());
        tblDevices.setModel(m_TableModel);
        // Refresh after setModel so the table shows the current device data before the column
        // widths are measured.
        m_TableModel.refreshData();

        TableColumnModel columnmodel = tblDevices.getColumnModel();

        // UpgradeStatus column renderer
        TableColumn columnUpdateState = columnmodel.getColumn(0);
        // Column 0 is the upgrade status icon, held at exactly 30 pixels.
        columnUpdateState.setCellRenderer(new UpgradeStatusCellRenderer());
        columnUpdateState.setMinWidth(30);
        columnUpdateState.setMaxWidth(30);
        columnUpdateState.setPreferredWidth(30);

        // Set the prefered projectname width
        Font font = tblDevices.getFont();
        FontMetrics fontmetrics = tblDevices.getFontMetrics(font);
        // Starts from the header width, so an empty table still fits the column title.
        int stringwidth = fontmetrics.stringWidth(m_TableModel.getColumnName(1));

        // Takes the widest rendered value in column 1. For example, a 60 px header and a longest
        // entry of 140 px gives a fixed width of 140 + 10 = 150 px.
        for (int row = 0; row < m_TableModel.getRowCount(); row++) {
            // Calls toString on each value, so every row must have a non-null value in column 1.
            String text = m_TableModel.getValueAt(row, 1).toString();
            stringwidth = Math.max(stringwidth, fontmetrics.stringWidth(text));
        }

        TableColumn columnProject = columnmodel.getColumn(1);
        // Min, max and preferred are all equal, so the column cannot be resized.
        columnProject.setMaxWidth(stringwidth + 10);
        columnProject.setMinWidth(stringwidth + 10);
        columnProject.setPreferredWidth(stringwidth + 10);

        // setupTable runs many times. Removing the listener before adding it keeps exactly one
        // registration, so each selection change fires one wizard change event.
        tblDevices.getSelectionModel().removeListSelectionListener(this);
        tblDevices.getSelectionModel().addListSelectionListener(this);

        // With no devices no background job will ever report back, so the overlay is hidden here
        // instead of waiting for the counter.
        if (m_DeviceList.isEmpty()) {
            busyPanel1.setVisible(false);
        }

    }

    /**
     * The wizard panel registers here to learn when valid() should be checked again.
     */
    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    @Override
    public String getName() {
        // The wizard shows this title for the step.
        return ResourceTool.getResource("UpgradePanel.SelectDevices");
    }

    /**
     * Validate data
     */
    public boolean valid() {
        // Returns false before readSettings, so the step cannot finish until settings are present.
        return m_Settings == null ? false : validateIntern();
    }

    /**
     * Checks that at least one upgrade item and at least one table row are selected. On success it
     * clears the wizard error; otherwise it sets an HTML error message.
     */
    private boolean validateIntern() {

        final List<String> errList = new ArrayList<>();
        // The option control counts the selected items. With no control, this counts as nothing
        // selected.
        boolean atLeastOneIsSelected = m_UpgradeOptionControlUI
            .map(control -> control.countSelected() > 0)
            .orElse(false);

        if (!atLeastOneIsSelected) {
            errList.add(ResourceTool.getResource("UpgradePanel.NoUpgradeItemsSelected"));
        }

        if (tblDevices.getSelectedRows().length == 0) {
            errList.add(ResourceTool.getResource("UpgradePanel.NoDevicesSelected"));
        }

        // The selected-count label is updated on the event thread, even when validation runs on
        // another thread.
        runInEDT(() -> jlbSelectedDevices.setText(Bundle.UpgradePanel_SelectedDevicesLabel(tblDevices.getSelectedRows().length)));

        // Wenn keine Fehler, Ok zurueck, sonst Error Message
        final boolean result;

        if (errList.isEmpty()) {
            // Clears the message even on success, so an error from an earlier check does not stay
            // visible.
            DeviceUpdateSettingsTool.clearErrorMessage(m_Settings);
            result = true;
        }
        else {

            // error message aufbauen
            StringBuilder sbuild = new StringBuilder("<html>");
            // Errors are joined with <br> inside <html>, so with both errors the message is
            // "<html>" + first + "<br>" + second.
            sbuild.append(errList.get(0));

            for (int i = 1; i < errList.size(); i++) {
                sbuild.append("<br>");
                sbuild.append(errList.get(i));
            }

            DeviceUpdateSettingsTool.clearErrorMessage(m_Settings);
            // The wizard shows a non-null PROP_ERROR_MESSAGE in its message area.
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, sbuild.toString());
            result = false;
        }

        return result;
    }

    /**
     * Called by the wizard when this step is entered. It reloads everything from the settings.
     */
    void readSettings(WizardDescriptor settings) {

        // Old hints are cleared first, so hints from a previous upgrade file are not shown while
        // the new data loads.
        m_UpgradeHints.clearSettings();
        m_Settings = settings;

        File upgradefile = DeviceUpdateSettingsTool.getUpdateFile(settings);
        m_UpgradeFile = upgradefile;

        String devicetype = DeviceUpdateSettingsTool.getUpdateFileDeviceType(settings);
        // Objects.equals treats two nulls as equal. On the first call the stored type is null, so
        // any non-null type counts as a change and forces a fresh device load.
        boolean deviceTypeChanged = !Objects.equals(m_DeviceType, devicetype);
        m_DeviceType = devicetype;

        // The label is written on the event thread, with the device type stored just before.
        runInEDT(this::setDeviceTypeToGUI);

        // get devicelist from settings or start new loading of devices in background
        m_DeviceList = DeviceUpdateSettingsTool.getListDevices(settings);
        // A list stored by an earlier run is reused, unless the firmware type changed. In that
        // case devices matching the old type could be wrong, so they are loaded again.
        if (m_DeviceList == null || deviceTypeChanged) {

            // The overlay stays up until setupTable's counter reaches zero, or until setupTable
            // finds an empty list.
            busyPanel1.setVisible(true);
            // The worker calls deviceListLoaded with the result.
            new DeviceListLoadWorker(upgradefile, this::deviceListLoaded).execute();
        }
        else {
            finishDeviceListLoad();
        }
    }

    private void setDeviceTypeToGUI() {
        lbDeviceType.setText(String.format("%s : %s", ResourceTool.getResource("UpgradePanel.FirmwareType"), m_DeviceType));
    }

    /**
     * after Upgraded Service and Devicelist is loaded, install DeviceChangeListener in DeviceInfo.
     *
     * @param deviceList
     */
    private void deviceListLoaded(List<DeviceInformationHolder> deviceList) {

        m_DeviceList = deviceList;
        // Storing the list here is what lets readSettings take the cached path next time.
        DeviceUpdateSettingsTool.putListDevices(m_Settings, m_DeviceList);

        busyPanel1.setVisible(false);

        finishDeviceListLoad();

        if (isFeatureToggleForBatchUpgrade()) {
            // With an auto-created row sorter, view row indices can differ from model indices.
            // storeSettings converts them for this reason.
            tblDevices.setAutoCreateRowSorter(true);
            DefaultRowSorter rowSorter = (DefaultRowSorter) tblDevices.getRowSorter();
            RowSorter.SortKey sortKeyProjectName = new RowSorter.SortKey(DeviceInfoTableModel.getColumnIndexProjectName(), SortOrder.ASCENDING);
            RowSorter.SortKey sortKeyDeviceName = new RowSorter.SortKey(DeviceInfoTableModel.getColumnIndexDeviceName(), SortOrder.ASCENDING);
            RowSorter.SortKey sortKeyHostName = new RowSorter.SortKey(3, SortOrder.ASCENDING);
            // Sort keys are applied in order: project name first, then column 3, then device name.
            rowSorter.setSortKeys(ImmutableList.of(sortKeyProjectName, sortKeyHostName, sortKeyDeviceName));
            // Sorts again whenever the model data changes, so rows stay ordered as device states
            // update.
            rowSorter.setSortsOnUpdates(true);
            rowSorter.sort();
        }
    }

    /**
     * Resets each device's status, opens the upgrade service for the whole list, and rebuilds the
     * option UI and hints. It then validates and schedules the table refresh.
     */
    private void finishDeviceListLoad() {

        for (DeviceInformationHolder devInfo : m_DeviceList) {

            // Every device starts as UNKNOWN, so the status column shows no state left over from a
            // previous visit.
            devInfo.setUpdateStatus(DeviceUpdateStatus.UNKNOWN);
            // Adding the listener on each call means the caller must have detached it before, as
            // detachDeviceListeners does, or a device would report to it twice.
            devInfo.addPropertyChangeListener(m_UpgradeStateLstnr);
        }

        // A single proxy service covers all devices in the list. It can be null, and then the
        // option control and hints are left as they were.
        IUpgradeService upgradeService = UpgradeServiceProvider.getProxyUpgradeService(m_DeviceList);

        if (upgradeService != null) {
            try {
                // The upgrade file must be set before the option control and hints read anything
                // from the service.
                upgradeService.setUpgradeFile(m_UpgradeFile);
                // If upgradeService not available, then leave all checkboxes disabled.
                initOptionControlUI(upgradeService, m_Settings);
                m_UpgradeHints.initSettings(upgradeService);

            }
            catch (IOException ex) {
                // A failed file load is only logged, so the option control and hints keep what
                // they had before.
                Logger.getLogger(DeviceListTools.class.getName()).log(Level.WARNING, "error while loading upgrade file", ex);
            }
            finally {
                // Runs on success and on an IOException alike, so the service is closed on both
                // paths.
                upgradeService.closeService();
            }
        }

        // Validates at once so the wizard's error message matches the new option state.
        validateIntern();
        // SetupTable can be slow, so  make it asynchronous
        runInEDT(this::setUpgradeInfoToGUI);
    }

    /**
     * Initialize the upgrade options view
     */
    private void initOptionControlUI(IUpgradeService upgradeService, WizardDescriptor settings) {

        upgradeService.getVersionStringComparator()
            .ifPresent(comparator -> {
                // Visible only if a comparator exists and the filter feature property was set at
                // class load.
                cbShowOnlyDevicesNeedsUpgrade.setVisible(IS_FILTER_BY_DEVICES_ALREADY_UPDATED_ENABLED);
            });

        // The previous control is closed before it is replaced. Only one control ever holds the
        // checkboxes.
        m_UpgradeOptionControlUI.ifPresent(UpgradeOptionControlUI::close);
        IUpgradeOptionControl upgradeOptionControl = UpgradeOptionControlSupplier.createUpgradeOptionControl(upgradeService);
        UpgradeOptionControlUI upgrdOptionControl = new UpgradeOptionControlUI(
            upgradeOptionControl, m_SelectCheckBoxes, Collections.singletonMap(EUpgradeItem.HOMEPAGE, jXHyperlinkHomepageHint), m_UpgradeHints);
        // Starts from the selections stored in the wizard settings, so choices from an earlier
        // visit come back.
        upgrdOptionControl.initWithSettings(settings);
        m_UpgradeOptionControlUI = Optional.of(upgrdOptionControl);
    }

    /**
     * set Model to table. set first projectname is prefered size.
     */
    private void setUpgradeInfoToGUI() {

        // The filter is applied again here, because every caller of finishDeviceListLoad ends up
        // at this method.
        if (cbShowOnlyDevicesNeedsUpgrade.isSelected()) {
            filterOnlyDevicesNeedsUpgrade();
        }

        // Shown before setupTable resets the counter. It is hidden either by the last finished
        // device job or by setupTable when the list is empty.
        busyPanel1.setVisible(true);
        m_UpgradeHints.getWarnHint(EUpgradeItem.HOMEPAGE, cbUpgradeHomepage.isSelected());
        // The supplier reads the homepage checkbox when the action runs, not when it is built, so
        // the hint always reflects the current choice.
        jXHyperlinkHomepageHint.setAction(new WarnHintAction(
            m_UpgradeHints, EUpgradeItem.HOMEPAGE, () -> cbUpgradeHomepage.isSelected()));
        jXHyperlinkHomepageHint.setText(Bundle.UpgradePanel_ImportantHint());

        // Pushes the option state to the checkboxes before the table is rebuilt.
        m_UpgradeOptionControlUI.ifPresent(UpgradeOptionControlUI::setOptionsToGUI);
        setupTable();
    }

    /**
     * Called when the wizard leaves this step. It saves the options and the chosen devices, and
     * releases the option control and the device listeners.
     */
    void storeSettings(WizardDescriptor settings) {

        m_UpgradeOptionControlUI.ifPresent(control -> control.storeSettings(settings));

        // Create new DeviceList with all selected devices
        List<DeviceInformationHolder> devList = new ArrayList<>(tblDevices.getRowCount());
        // getSelectedRows returns view indices. With a row sorter, such as in batch-upgrade mode,
        // these differ from model order.
        for (int selIdx : tblDevices.getSelectedRows()) {
            int realIdx = tblDevices.convertRowIndexToModel(selIdx);
            DeviceInformationHolder devInfo = m_TableModel.getDeviceInformationHolder(realIdx);
            devList.add(devInfo);
        }

        // Stored in selection order, as converted to model rows above.
        DeviceUpdateSettingsTool.putListSelectedDevices(settings, devList);
        // After this, valid() reports no upgrade item selected until readSettings builds a new
        // control.
        m_UpgradeOptionControlUI.ifPresent(UpgradeOptionControlUI::close);
        m_UpgradeOptionControlUI = Optional.empty();

        // Stops devices from notifying this panel's model after the wizard has moved on.
        detachDeviceListeners();
    }

    /**
     * Removes the listeners that setupTable and finishDeviceListLoad attached to the devices of
     * m_DeviceList.
     */
    private void detachDeviceListeners() {
        for (DeviceInformationHolder devInfo : m_DeviceList) {
            // Only the current model is removed, so any device still holding an older model keeps
            // it.
            devInfo.removeChangeListener(m_TableModel);
            devInfo.removePropertyChangeListener(m_UpgradeStateLstnr);
        }
    }

    /**
     * checks when selection changed, if selection allowed.<br>
     * else reset antonym function.<br>
     * display dialog to get correct user decisions.
     *
     * @param upgradeItem
     */
    private void checkSelectionChange(EUpgradeItem upgradeItem) {
        // The item must be in the map; otherwise get returns null and isSelected throws.
        JCheckBox selectCheckBox = m_SelectCheckBoxes.get(upgradeItem);
        // This is the state after the user's click, because Swing toggles the checkbox before it
        // calls the action listener.
        boolean selectState = selectCheckBox.isSelected();
        // With no option control there are no dialogs. The confirmation then only sees the new
        // state.
        final List<IUpgradeOptionControl.IDialogToShow> dialogsToConfirm = m_UpgradeOptionControlUI.map(control -> control.checkSelectionChange(upgradeItem)).orElse(Collections.EMPTY_LIST);
        // Returns false when the user rejects one of the dialogs.
        final boolean keepSelection = new ConfirmationDialogTool(m_UpgradeHints).checkConfirmation(dialogsToConfirm, selectState);
        if (keepSelection == false) {
            // Falls nicht uebernommen werden soll, Selection zuruecksetzen und kein Event senden
            selectCheckBox.setSelected(!selectState);
        }
        else {
            // Only accepted changes reach the option control, so its state always matches the
            // checkbox.
            m_UpgradeOptionControlUI.ifPresent(control -> control.updateSelection(upgradeItem, selectState));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Standard form-editor setup. The table model and sizes set here are replaced at run time
        // by setupTable and the resize handler.
        lbDeviceType = new javax.swing.JLabel();
        cbUpgradeFirmware = new javax.swing.JCheckBox();
        cbUpgradeSystemfiles = new javax.swing.JCheckBox();
        cbUpgradeHomepage = new javax.swing.JCheckBox();
        cbUpgradeDisplayfiles = new javax.swing.JCheckBox();
        JPanel jPanel2 = new javax.swing.JPanel();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        busyPanel1 = new de.telranix.pasw.ui.BusyPanel();
        jPanel1 = new javax.swing.JPanel();
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        tblDevices = new javax.swing.JTable();
        jlbSelectedDevices = new javax.swing.JLabel();
        cbActivateAppManagement = new javax.swing.JCheckBox();
        jXHyperlinkHomepageHint = new org.jdesktop.swingx.JXHyperlink();
        cbShowOnlyDevicesNeedsUpgrade = new javax.swing.JCheckBox();

        setName("Form"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbDeviceType, "jLabel1"); // NOI18N
        lbDeviceType.setName("lbDeviceType"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cbUpgradeFirmware, "Upgrade firmware"); // NOI18N
        cbUpgradeFirmware.setName("cbUpgradeFirmware"); // NOI18N
        cbUpgradeFirmware.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUpgradeFirmwareActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cbUpgradeSystemfiles, "Upgrade systemfiles"); // NOI18N
        cbUpgradeSystemfiles.setName("cbUpgradeSystemfiles"); // NOI18N
        cbUpgradeSystemfiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUpgradeSystemfilesActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cbUpgradeHomepage, "Upgrade homepage"); // NOI18N
        cbUpgradeHomepage.setName("cbUpgradeHomepage"); // NOI18N
        cbUpgradeHomepage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUpgradeHomepageActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(cbUpgradeDisplayfiles, "Upgrade display configuration (Actual display configuration will be overwritten)"); // NOI18N
        cbUpgradeDisplayfiles.setName("cbUpgradeDisplayfiles"); // NOI18N
        cbUpgradeDisplayfiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbUpgradeDisplayfilesActionPerformed(evt);
            }
        });

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N
        jLayeredPane1.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jLayeredPane1ComponentResized(evt);
            }
        });

        busyPanel1.setName("busyPanel1"); // NOI18N

        javax.swing.GroupLayout busyPanel1Layout = new javax.swing.GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 290, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 150, Short.MAX_VALUE)
        );

        // POPUP_LAYER sits above the default layer of the table panel added later, so the busy
        // overlay covers the table while it is visible.
        jLayeredPane1.setLayer(busyPanel1, javax.swing.JLayeredPane.POPUP_LAYER);
        jLayeredPane1.add(busyPanel1);
        busyPanel1.setBounds(0, 0, 290, 150);

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // setupTable replaces this model as soon as the constructor calls it.
        tblDevices.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblDevices.setName("tblDevices"); // NOI18N
        jScrollPane1.setViewportView(tblDevices);

        jlbSelectedDevices.setName("jlbSelectedDevices"); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jlbSelectedDevices)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(8, 8, 8)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jlbSelectedDevices))
        );

        jLayeredPane1.add(jPanel1);
        // The layered pane uses absolute bounds, so this initial size is overwritten by the
        // constructor and by each resize.
        jPanel1.setBounds(0, 0, 300, 160);

        jPanel2.add(jLayeredPane1, java.awt.BorderLayout.CENTER);

        org.openide.awt.Mnemonics.setLocalizedText(cbActivateAppManagement, org.openide.util.NbBundle.getMessage(UpdateDeviceVisualPanel2WithAppComp.class, "UpgradePanel.ActivateAppManagement")); // NOI18N
        cbActivateAppManagement.setName("cbActivateAppManagement"); // NOI18N
        cbActivateAppManagement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbActivateAppManagementActionPerformed(evt);
            }
        });

        jXHyperlinkHomepageHint.setClickedColor(new java.awt.Color(180, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jXHyperlinkHomepageHint, "Important information"); // NOI18N
        jXHyperlinkHomepageHint.setUnclickedColor(new java.awt.Color(180, 0, 0));
        jXHyperlinkHomepageHint.setName("jXHyperlinkHomepageHint"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(cbShowOnlyDevicesNeedsUpgrade, Bundle.UpgradePanel_ShowOnlyDevicesNeedsUpgrade());
        cbShowOnlyDevicesNeedsUpgrade.setName("cbShowOnlyDevicesNeedsUpgrade"); // NOI18N
        cbShowOnlyDevicesNeedsUpgrade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbShowOnlyDevicesNeedsUpgradeActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(cbUpgradeFirmware, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cbUpgradeSystemfiles, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cbUpgradeDisplayfiles, javax.swing.GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE))
                            .addGap(198, 198, 198))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(cbUpgradeHomepage)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(jXHyperlinkHomepageHint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(lbDeviceType)
                                .addComponent(cbActivateAppManagement))
                            .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(cbShowOnlyDevicesNeedsUpgrade)
                            .addGap(0, 0, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbDeviceType)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(cbUpgradeFirmware)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbUpgradeSystemfiles)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cbUpgradeHomepage)
                        .addComponent(jXHyperlinkHomepageHint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbUpgradeDisplayfiles)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbActivateAppManagement)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(cbShowOnlyDevicesNeedsUpgrade)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each item checkbox handler checks the change first and then fires a wizard change, so
     * validity is recomputed even when the click was undone.
     */
    private void cbUpgradeFirmwareActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbUpgradeFirmwareActionPerformed

        checkSelectionChange(EUpgradeItem.FIRMWARE);
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbUpgradeFirmwareActionPerformed

    private void cbUpgradeSystemfilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbUpgradeSystemfilesActionPerformed

        checkSelectionChange(EUpgradeItem.SYSTEMFILES);
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbUpgradeSystemfilesActionPerformed

    private void cbUpgradeHomepageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbUpgradeHomepageActionPerformed

        checkSelectionChange(EUpgradeItem.HOMEPAGE);
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbUpgradeHomepageActionPerformed

    private void cbUpgradeDisplayfilesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbUpgradeDisplayfilesActionPerformed

        checkSelectionChange(EUpgradeItem.DISPLAYFILES);
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbUpgradeDisplayfilesActionPerformed

    /**
     * The layered pane does not size its children, so both layers are stretched to the pane on
     * every resize.
     */
    private void jLayeredPane1ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jLayeredPane1ComponentResized

        busyPanel1.setSize(jLayeredPane1.getSize());
        jPanel1.setSize(jLayeredPane1.getSize());
        revalidate();

    }//GEN-LAST:event_jLayeredPane1ComponentResized

    private void cbActivateAppManagementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbActivateAppManagementActionPerformed

        checkSelectionChange(EUpgradeItem.STATE_APPMANAGEMENT);
        m_ChangeSupport.fireChange();
    }//GEN-LAST:event_cbActivateAppManagementActionPerformed

    /**
     * Changes the device list between the filtered and the full list, then runs the full finishing
     * pass again. Listeners are detached first so the re-attach in finishDeviceListLoad does not
     * register twice.
     */
    private void cbShowOnlyDevicesNeedsUpgradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowOnlyDevicesNeedsUpgradeActionPerformed
        detachDeviceListeners();
        if (cbShowOnlyDevicesNeedsUpgrade.isSelected()) {
            filterOnlyDevicesNeedsUpgrade();
        }
        else {
            // Unchecking restores the full list stored in the settings. stream().toList() makes an
            // unmodifiable copy, so the stored list itself is not shared.
            m_DeviceList = DeviceUpdateSettingsTool.getListDevices(m_Settings).stream().toList();
        }

        // Rebuilds the service, options and table for the new list. Through setUpgradeInfoToGUI
        // the filter is also applied once more.
        finishDeviceListLoad();
    }//GEN-LAST:event_cbShowOnlyDevicesNeedsUpgradeActionPerformed

    /**
     * Keeps only the devices whose firmware version differs from the one of the selected upgrade file. It is not required that the devices have a firmware < the upgrade file.
     */
    private void filterOnlyDevicesNeedsUpgrade(){
        // The service is opened for the current list only to get a version comparator, and it is
        // closed in finally.
        IUpgradeService upgradeService = UpgradeServiceProvider.getProxyUpgradeService(m_DeviceList);
        // Without a service the list stays as it was.
        if (upgradeService != null) {
            try {
                String updateFileFirmwareVersion = DeviceUpdateSettingsTool.getUpdateFileFirmwareVersion(m_Settings);
                // Builds a new list instead of removing in place, which also works when
                // m_DeviceList is unmodifiable.
                m_DeviceList = m_DeviceList.stream()
                    .filter(predicateDeviceFilter(updateFileFirmwareVersion, upgradeService))
                    .collect(Collectors.toList());
            }
            finally {
                upgradeService.closeService();
            }
        }
    }

    /**
     * Returns a predicate, true for all devices whose firmware differs from the selected one.
     * @param updateFileFirmwareVersion The firmware version from the selected upgrade file.
     * @param upgradeService Used for version comparision
     * @return true for devices whose firmware version is not equal to the selected one. Devices with identical firmware versions, or if no comparator is available, return false.
     */
    private Predicate<DeviceInformationHolder> predicateDeviceFilter(String updateFileFirmwareVersion, IUpgradeService upgradeService) {
        // The comparator is checked once here, but fetched again inside the predicate for each
        // device.
        if (upgradeService.getVersionStringComparator().isPresent()) {
            return deviceInformationHolder -> {
                try {
                    // Device firmware goes first, so a negative result means the device is older.
                    // For example, device 1.0 against file 2.0 gives a result below zero, and the
                    // device is kept.
                    int compResult = upgradeService.getVersionStringComparator().get().compare(deviceInformationHolder.getFirmware(), updateFileFirmwareVersion);
                    boolean isVersionEquals = compResult == 0;
                    boolean isVersionLower = compResult < 0;
                    // Any nonzero result keeps the device. A device newer than the file is kept as
                    // well, and only equal versions are dropped.
                    return (!isVersionEquals) || isVersionLower;
                }
                catch (Exception e) {
                    // A failed comparison drops the device from the list instead of stopping the
                    // whole filter.
                    LOG.log(Level.WARNING, "Could not compare firmware versions.", e);
                    return false;
                }
            };
        }
        // Without a comparator every device is dropped, so the filtered table is empty.
        return deviceInformationHolder -> false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.ui.BusyPanel busyPanel1;
    /**
     * Placed in the item map only when the build is not branded.
     */
    private javax.swing.JCheckBox cbActivateAppManagement;
    private javax.swing.JCheckBox cbShowOnlyDevicesNeedsUpgrade;
    private javax.swing.JCheckBox cbUpgradeDisplayfiles;
    private javax.swing.JCheckBox cbUpgradeFirmware;
    private javax.swing.JCheckBox cbUpgradeHomepage;
    private javax.swing.JCheckBox cbUpgradeSystemfiles;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private org.jdesktop.swingx.JXHyperlink jXHyperlinkHomepageHint;
    private javax.swing.JLabel jlbSelectedDevices;
    private javax.swing.JLabel lbDeviceType;
    private javax.swing.JTable tblDevices;
    // End of variables declaration//GEN-END:variables

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Projektauswahl im GUI wurde geändert
        m_ChangeSupport.fireChange();
    }

    /**
     * Counts down the active background jobs as each device reports that its worker has finished.
     * The busy overlay is hidden when none are left.
     */
    private class UpgradeStateListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only SWINGWORKERACTIVE changing to FALSE counts. Other properties, and the TRUE
            // value, are ignored.
            if ("SWINGWORKERACTIVE".equals(evt.getPropertyName()) && Boolean.FALSE.equals(evt.getNewValue())) {
                // The count goes down once per event. It reaches exactly zero after as many end
                // events as setupTable set, and any extra events take it below zero without hiding
                // the overlay again.
                if (m_ActiveUpgradeCount.decrementAndGet() == 0) {
                    // Last UpgradeSwingWorker finished so stop busyBar
                    runInEDT(() -> busyPanel1.setVisible(false));
                }
            }
        }
    }

    /**
     * Runs the task right away when already on the event dispatch thread. Otherwise it queues it
     * with invokeLater, so the caller does not wait for it.
     */
    private void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        }
        else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

}
