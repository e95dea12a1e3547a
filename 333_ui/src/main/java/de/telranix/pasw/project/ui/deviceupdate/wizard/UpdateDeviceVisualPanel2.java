/*
 * Swing page of a NetBeans-platform wizard where the user picks which upgrade items to apply and
 * to which devices. readSettings takes the upgrade file, device type and device list from the
 * shared WizardDescriptor and loads terms texts from the first device's upgrade service. It then,
 * on the event thread, restores the checkbox states and rebuilds the device table. Checkbox clicks
 * may open a terms dialog, and both checkbox and table-selection changes fire change events so the
 * wizard calls valid(). storeSettings writes the choices and selected devices back and detaches
 * the listeners that readSettings attached. A busy overlay stays visible until as many
 * background-worker end events have arrived as there were table rows.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;

/**
 * Gui-Form fuer Auswahl-Panel des Gerates, um das Update durchzufuehren
 *
 */
public final class UpdateDeviceVisualPanel2 extends JPanel implements ListSelectionListener {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(UpdateDeviceVisualPanel2.class.getName());

    /*********************************************
     * Globale Daten
     */
    /** Globale Wizard Settings */
    private WizardDescriptor m_Settings = null;
    /** Name der Update-File */
    private File m_UpgradeFile = null;
    /** Typ des Updates */
    private String m_DeviceType = null;
    /** Liste der moeglichen Geraete */
    private List<DeviceInformationHolder> m_DeviceList = null;

    /** Hilfsmittel, um die Aenderungsmeldungen zu verteilen */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /** TableModel */
    private DeviceInfoTableModel m_TableModel = null;
    /** Zaehlt die Upgrades */
    private final AtomicInteger m_ActiveUpgradeCount = new AtomicInteger(0);
    /** Liste der Auswahlfelder */
    private final Map<EUpgradeItem, JCheckBox> m_SelectCheckBox;
    /** Update-Listener */
    private final UpgradeStateListener m_UpgradeStateLstnr = new UpgradeStateListener();

    /** Globale Geschaeftsbedingungen */
    private final Map<EUpgradeItem, String> m_GlobalTerms;

    /** BusyPanel */
    private BusyPanel busyPanel1;
    /** Displayfiles Checkbox */
    private JCheckBox cbUpgradeDisplayfiles;
    /** Firmware Checkbox */
    private JCheckBox cbUpgradeFirmware;
    /** Homepage Checkbox */
    private JCheckBox cbUpgradeHomepage;
    /** Systemsfile Checkbox */
    private JCheckBox cbUpgradeSystemfiles;
    /** Layered-Pane */
    private JLayeredPane jLayeredPane1;
    /** Hauptpanel */
    private JPanel jPanel1;
    /** Gerätetyp */
    private JLabel lbDeviceType;
    /** Tabelle */
    private JTable tblDevices;

    /**
     * Creates new form Panel fuer die Auswahl der Geraete.
     */
    public UpdateDeviceVisualPanel2() {
        // Must run first: the checkbox, table and panel fields are still null until the generated
        // form code has created them.
        initComponents();

        // Checkbox Liste
        m_SelectCheckBox   = new EnumMap<>(EUpgradeItem.class);
        // The EnumMap ties each upgrade item to its checkbox, so readSettings, storeSettings and
        // checkSelectionChange can loop over or look up items instead of naming each checkbox.
        m_SelectCheckBox.put(EUpgradeItem.FIRMWARE,    cbUpgradeFirmware);
        m_SelectCheckBox.put(EUpgradeItem.SYSTEMFILES, cbUpgradeSystemfiles);
        m_SelectCheckBox.put(EUpgradeItem.DISPLAYFILES, cbUpgradeDisplayfiles);
        m_SelectCheckBox.put(EUpgradeItem.HOMEPAGE,    cbUpgradeHomepage);
        // Filled in readSettings via fetchGlobalTerms; an item that has no entry here is selected
        // without showing a terms dialog.
        m_GlobalTerms = new EnumMap<>(EUpgradeItem.class);
        
        // Checkboxen anfangs deaktivieren
        for (JCheckBox checkBox : m_SelectCheckBox.values()) {
            // They stay disabled until readSettings applies the enabled flags stored in the wizard
            // settings.
            checkBox.setEnabled(Boolean.FALSE);
        }

        // Table und Modell anlegen und Monitoring auf die Liste startet schlussendlich
        // beim Auslesen des Settings
        m_DeviceList = new ArrayList<>();
        // With the list still empty this builds an empty model and sets the active-upgrade counter
        // to 0; the real list is installed later by readSettings.
        setupTable();

        // Busypanel nicht anzeigen
        busyPanel1.setVisible(false);

        // Skalierung
        jPanel1.setSize(jLayeredPane1.getSize());
        // JLayeredPane has no layout manager by default, so its children must be sized by hand
        // here and again in the resize handler.
        revalidate();
        
        // Language setzen
        updateLanguage();
    }
    
    /**
     * Sprache setzen
     */
    private void updateLanguage() {
        // Texts come from the resource bundle, replacing the placeholder "jCheckBox1" set by the
        // generated form code.
        cbUpgradeFirmware.setText(ResourceTool.getResource("UpgradePanel.UpgradeFirmware"));
        cbUpgradeHomepage.setText(ResourceTool.getResource("UpgradePanel.UpgradeHomepage"));
        cbUpgradeSystemfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeSystemfiles"));
        cbUpgradeDisplayfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeDisplayfiles"));
    }

    /**
     * Setzt die Tabelle auf
     */
    private void setupTable() {
        // The model is rebuilt on every call and wraps whatever list m_DeviceList currently
        // references, so a list swapped in by readSettings needs this call before the table shows
        // it.
        m_TableModel = new DeviceInfoTableModel(m_DeviceList);
        // One background worker is expected per device; UpgradeStateListener counts this down and
        // hides the busy overlay when it reaches exactly 0. For example 3 devices start at 3, and
        // the third end event hides the overlay.
        m_ActiveUpgradeCount.set(m_DeviceList.size());

        // Setting a new model makes the JTable recreate its columns, which is why widths and the
        // renderer below are reapplied after every call.
        tblDevices.setModel(m_TableModel);

        // Daten sortiert nehmen und eintragen
        m_TableModel.refreshData();

        // Fuer die Statusspalte die Breite bestimmmen
        TableColumnModel columnmodel = tblDevices.getColumnModel();
        // Column 0 gets a fixed 30-pixel width because min, max and preferred are all equal, and a
        // renderer that draws the update status.
        TableColumn column = columnmodel.getColumn(0);
        column.setCellRenderer(new UpgradeStatusCellRenderer());
        column.setMinWidth(30);
        column.setMaxWidth(30);
        column.setPreferredWidth(30);

        // Breite der zweiten Spalte
        Font font = tblDevices.getFont();
        // Column 1 is sized to the widest of its header and its cell texts in the table font. For
        // example a 60-pixel header and a longest value of 95 pixels give 95 + 10 = 105 pixels,
        // fixed as min, max and preferred.
        FontMetrics fontmetrics = tblDevices.getFontMetrics(font);
        // Starting from the header width means an empty table still gets a column wide enough for
        // its title.
        int stringwidth = fontmetrics.stringWidth(m_TableModel.getColumnName(1));
        for (int row = 0; row < m_TableModel.getRowCount(); row++) {
            String text = m_TableModel.getValueAt(row, 1).toString();
            stringwidth = Math.max(stringwidth, fontmetrics.stringWidth(text));
        }
        // getValueAt(row, 1) above is called with toString, so each row must return a non-null
        // value in this column.
        column = columnmodel.getColumn(1);
        column.setMaxWidth(stringwidth + 10);
        column.setMinWidth(stringwidth + 10);
        column.setPreferredWidth(stringwidth + 10);

        // Auswahlmodell
        tblDevices.getSelectionModel().removeListSelectionListener(this);
        // Removing first and then adding keeps exactly one registration of this panel, so repeated
        // calls do not fire duplicate change events.
        tblDevices.getSelectionModel().addListSelectionListener(this);

        // With no devices no worker end event will arrive to hide the overlay, so it is hidden
        // here directly.
        if (m_DeviceList.isEmpty()) {
            // Bei einer leeren Liste keine Busy animation
            busyPanel1.setVisible(false);
        }
    }

    /**
     * Zur Liste der ChangeListener hinzufuegen
     * @param listener Neuer Listener
     */
    public void addChangeListener(ChangeListener listener) {
        // Listeners are told through fireChange whenever a checkbox or the table selection
        // changes, so the wizard can re-run valid().
        m_ChangeSupport.addChangeListener(listener);
    }

    /**
     * Listener entfernen
     * @param listener Der zu entfernende Listener
     */
    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    /**
     * Name des Registrierungspanels
     * @return Name fuer die Registrierung
     */
    @Override
    public String getName() {
        // Overrides the component name with a localized title, which the wizard uses as the step
        // name.
        return ResourceTool.getResource("UpgradePanel.SelectDevices");
    }
    

    /**
     * Ableitung fuer das Enablen des Forward-Buttons
     * @return Ergebnis der Pruefung
     */
    public boolean valid() {
        // Before readSettings has supplied the descriptor there is nowhere to put an error
        // message, so the page simply reports invalid.
        return m_Settings == null ? false : validateIntern();
    }

    /**
     * Prueft, ob eine Programmieren-Operation durchgefuehrt werden kann.
     * Dann wird der Weiter-Button gesetzt
     */
    private boolean validateIntern() {
        // Fehlerliste
        List<String> errList = new ArrayList<>();

        // Es muss zumindest ein Update-Element ausgewaehlt sein
        if (!cbUpgradeFirmware.isSelected()
                && !cbUpgradeHomepage.isSelected()
                && !cbUpgradeSystemfiles.isSelected()
                && !cbUpgradeDisplayfiles.isSelected()) {
            // Only the selected state is checked, not whether the box is enabled.
            errList.add(ResourceTool.getResource("UpgradePanel.NoUpgradeItemsSelected"));
        }

        // Es muss zumindest ein Geraet ausgewaehlt sein
        if (tblDevices.getSelectedRows().length == 0) {
            // Uses view selection only; the mapping to model rows happens in storeSettings.
            errList.add(ResourceTool.getResource("UpgradePanel.NoDevicesSelected"));
        }

        // Rueckgabe vorbereiten
        boolean result;
        
        // Nachricht setzen
        if (errList.isEmpty()) {
            // Setting the property to null clears any message shown by an earlier failed check.
            m_Settings.putProperty("WizardPanel_errorMessage", null);
            result = true;
        }
        else {
            // Messages are joined as HTML lines. Two errors A and B give "<html>A<br>B", so the
            // wizard shows them one per line.
            StringBuilder sbuild = new StringBuilder("<html>");
            sbuild.append(errList.get(0));
            for (int i = 1; i < errList.size(); i++) {
                sbuild.append("<br>");
                sbuild.append(errList.get(i));
            }
            // Any non-empty message means the page is invalid and Next stays disabled while result
            // is false.
            m_Settings.putProperty("WizardPanel_errorMessage", sbuild.toString());
            result = false;
        }
        
        return result;
    }

    /**
     * Auslesen der Settings beim Starten des Wizards
     * @param settings Die globalen Wizard-Settings, die gemeinsam verwendet werden
     */
    void readSettings(WizardDescriptor settings) {
        // Terms are reloaded on every visit, because the upgrade file may have changed on the
        // earlier page.
        m_GlobalTerms.clear();
        m_Settings = settings;
        // Dateiname und Typ setzen
        File upgradefile = (File) settings.getProperty("DeviceUpdate.UpdateFile");
        // Kept for fetchGlobalTerms, which hands this file to the device's upgrade service.
        m_UpgradeFile = upgradefile;
        String devicetype = (String) settings.getProperty("DeviceUpdate.UpdateFileType");
        // Objects.equals is null-tolerant; on the first visit m_DeviceType is null, so any
        // non-null type counts as a change.
        boolean deviceTypeChanged = !Objects.equals(m_DeviceType, devicetype);
        m_DeviceType = devicetype;

        // Kein Gerät laut Einstellung ausgewaehlt?
        // Dann Liste der konfigurierten Geraete auslesen und speichern
        m_DeviceList = (List<DeviceInformationHolder>) settings.getProperty("DeviceUpdate.DeviceList");
        // A stored list is reused on revisits, keeping its objects; it is rebuilt only when there
        // is none yet or the device type changed.
        if (m_DeviceList == null || deviceTypeChanged) {
            // The new list is written back into the settings so later visits and later wizard
            // pages see the same objects.
            m_DeviceList = new DeviceListTools(upgradefile, true).createDeviceList();
            settings.putProperty("DeviceUpdate.DeviceList", m_DeviceList);
        }
        
        // Liste mit ChangeListener verbinden
        for (DeviceInformationHolder devInfo : m_DeviceList) {
            // Every visit restarts each device at UNKNOWN and attaches the state listener that
            // storeSettings detaches again when the page is left; the table model is attached
            // once setupTable has created it.
            devInfo.setUpdateStatus(DeviceUpdateStatus.UNKNOWN);
            devInfo.addPropertyChangeListener(m_UpgradeStateLstnr);
        }

        // Nutzungsbedingungen fuer die Geraete auslesen
        fetchGlobalTerms();

        // Update Im EDT ausfuehren
        Runnable guiRunner = new Runnable() {
            // Every UI change is done inside this Runnable so it happens on the event thread
            // whatever thread calls readSettings.
            @Override
            public void run() {
                // Busypanel anzeigen
                busyPanel1.setVisible(true);

                // Checkbox-Liste
                // Freigabe und Vorbelegung
                for (Map.Entry<EUpgradeItem, JCheckBox> upgradeItemEntry : m_SelectCheckBox.entrySet()) {
                    // Restores each checkbox from the enabled and selected flags stored under
                    // per-item keys, the same keys storeSettings writes.
                    EUpgradeItem upgradeItem = upgradeItemEntry.getKey();
                    JCheckBox checkBox = upgradeItemEntry.getValue();
                    String propKeyEnabled = DeviceUpdatePropKeys.getPropKeyEnabled(upgradeItem);
                    // The Boolean is unboxed directly, so both keys must hold a Boolean for every
                    // upgrade item before this page is shown.
                    boolean isItemEnabled = (Boolean) settings.getProperty(propKeyEnabled);
                    // setSelected does not fire ActionEvents, so restoring a selection here shows
                    // no terms dialog.
                    checkBox.setEnabled(isItemEnabled);

                    String propKeySelected = DeviceUpdatePropKeys.getPropKeySelected(upgradeItem);
                    boolean isItemSelected = (Boolean) settings.getProperty(propKeySelected);
                    checkBox.setSelected(isItemSelected);
                }

                // Dateityp ausgeben
                lbDeviceType.setText(String.format(
                        "%s : %s",
                        ResourceTool.getResource("UpgradePanel.FirmwareType"),
                        devicetype));
                // Den Table besetzen
                setupTable();
                // The table model is attached only after setupTable has made it, and it is
                // detached again in storeSettings.
                for (DeviceInformationHolder devInfo : m_DeviceList) {
                    devInfo.addChangeListener(m_TableModel);
                }
            }
        };

        // When called off the event thread this only queues the work, so readSettings can return
        // before the table and checkboxes are updated.
        runInEDT(guiRunner);
    }

    /**
     * Speicher der Settings beim Verlassen des Wizards
     * @param settings
     */
    void storeSettings(WizardDescriptor settings) {
        // Hier wird ausgelesen, welche Firmware / Homepage uebernommen werden soll
        for (Map.Entry<EUpgradeItem, JCheckBox> upgradeItemEntry : m_SelectCheckBox.entrySet()) {
            // Writes both the enabled and the selected state of each checkbox back, so the next
            // readSettings restores exactly what was shown.
            EUpgradeItem upgradeItem = upgradeItemEntry.getKey();
            JCheckBox checkBox = upgradeItemEntry.getValue();
            String propKeyEnabled = DeviceUpdatePropKeys.getPropKeyEnabled(upgradeItem);
            boolean isItemEnabled = checkBox.isEnabled();
            // Stored as Boolean through autoboxing, the type readSettings casts to.
            settings.putProperty(propKeyEnabled, isItemEnabled);

            String propKeySelected = DeviceUpdatePropKeys.getPropKeySelected(upgradeItem);
            boolean isItemSelected = checkBox.isSelected();
            // A disabled checkbox can still be stored as selected if its selection flag was true.
            settings.putProperty(propKeySelected, isItemSelected);
        }
        
        // Liste der zu bearbeitenden Geraete
        List<DeviceInformationHolder> devList = new ArrayList<>(tblDevices.getRowCount());

        // Selektierte Zeilen durchwandern und die Liste abspeichern
        for (int selIdx : tblDevices.getSelectedRows()) {
            // Zeile im Modell
            int realIdx = tblDevices.convertRowIndexToModel(selIdx);
            // Device aus dem Modell auslesen
            DeviceInformationHolder devInfo = m_TableModel.getDeviceInformationHolder(realIdx);
            // The row index is converted first because a sorted or filtered view can differ from
            // model order; for example view row 2 may be model row 0.
            devList.add(devInfo);
        }
        // Liste der zu updatenden Geräte
        settings.putProperty("DeviceUpdate.SelectedDevices", devList);

        // Update-Listener nun deaktivieren
        for (DeviceInformationHolder devInfo : m_DeviceList) {
            // Detaching both listeners undoes what readSettings attached, so the list objects kept
            // in the settings do not keep updating this page after it is left.
            devInfo.removeChangeListener(m_TableModel);
            devInfo.removePropertyChangeListener(m_UpgradeStateLstnr);
        }
    }
    
    /**
     * Geschaeftsbedingungen ermittlen. Es wird fuer das Holen der Sprache
     * nur das erste Geraet herangezogen.
     */
    private void fetchGlobalTerms() {
        // An empty list leaves m_GlobalTerms empty, so no item will show a terms dialog.
        if (!m_DeviceList.isEmpty()) {
            // Sprache besorgen
            DeviceInformationHolder devInfoHolder = m_DeviceList.get(0);
            DeviceInformation devInfo =  devInfoHolder.getDevice();
            IDevice device = devInfo.getDevice();
            
            // Terms are read from the first device only; if it offers no upgrade service, no terms
            // are loaded.
            IUpgradeService upgradeService = (IUpgradeService) device.getService(IUpgradeService.class);
            if (upgradeService != null) {
                try {
                    // The service must know the upgrade file before it can answer the terms
                    // queries below.
                    upgradeService.setUpgradeFile(m_UpgradeFile);
                    // Liste der globalen Geschaeftsbedingungen mitholen
                    for (EUpgradeItem upgradeItem : EUpgradeItem.values()) {
                        // Globale Geschaeftsbedingungen anschauen
                        if (upgradeService.hasGeneralTermsText(upgradeItem)) {
                            // Texts are fetched in the JVM default locale.
                            String gtcText = upgradeService.getGeneralTermsText(upgradeItem, Locale.getDefault());
                            m_GlobalTerms.put(upgradeItem, gtcText);
                        }
                    }
                }
                catch (IOException ex) {
                    // On an IOException the error is logged and terms gathered before the failure
                    // stay in the map; the rest are missing.
                    LOG.log(Level.SEVERE, "Fehler beim Laden des Upgrades", ex);
                }
                finally {
                    // Runs in finally so the service is closed whether the loop finished or threw.
                    upgradeService.closeService();
                }
            }
        }
    }

    /**
     * Checkbox fuer ein Update-Item wurde veraendert. Hier werden nun
     * die allgemeinen Geschaeftsbedingungen eingeblendet.
     * 
     * @param upgradeItem Item, welches veraendert wurde
     */
    private void checkSelectionChange(EUpgradeItem upgradeItem) {
        // Only a change to selected triggers anything; unchecking a box never shows a dialog.
        JCheckBox selectCheckBox = m_SelectCheckBox.get(upgradeItem);
        if (selectCheckBox.isSelected()) {
            // Geschaeftsbedingungen besorgen
            String gtcText = m_GlobalTerms.get(upgradeItem);
            // Items without terms text are accepted silently.
            if (gtcText != null) {
                // GTC anzeigen
                DialogDescriptor asDialog = GlobalTermsDisplayPanel.asDialog(gtcText);
                // notify blocks until the modal dialog is closed and returns the option the user
                // chose.
                Object retValue = DialogDisplayer.getDefault().notify(asDialog);
                // Auswahl rückgaengig machen, da die AGB nicht mit Ok quittiert wurden
                if (!NotifyDescriptor.OK_OPTION.equals(retValue)) {
                    // Any result other than OK, including closing the dialog, reverts the box; the
                    // caller fires a change afterwards so validation sees the reverted state.
                    selectCheckBox.setSelected(Boolean.FALSE);
                }
            }
        }
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        
        // Generated form code; the placeholder texts and model set here are replaced by
        // updateLanguage and setupTable.
        lbDeviceType = new JLabel();
        cbUpgradeFirmware = new JCheckBox();
        cbUpgradeSystemfiles = new JCheckBox();
        cbUpgradeHomepage = new JCheckBox();
        cbUpgradeDisplayfiles = new JCheckBox();
        JPanel jPanel2 = new JPanel();
        jLayeredPane1 = new JLayeredPane();
        busyPanel1 = new BusyPanel();
        jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblDevices = new JTable();

        // Component names set here only identify components and are not shown to the user.
        setName("Form"); // NOI18N

        Mnemonics.setLocalizedText(lbDeviceType, "jLabel1"); // NOI18N
        lbDeviceType.setName("lbDeviceType"); // NOI18N

        Mnemonics.setLocalizedText(cbUpgradeFirmware, "jCheckBox1"); // NOI18N
        cbUpgradeFirmware.setName("cbUpgradeFirmware"); // NOI18N
        // Each checkbox's ActionListener forwards to its handler, which checks the terms for its
        // item and then fires a change.
        cbUpgradeFirmware.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbUpgradeFirmwareActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cbUpgradeSystemfiles, "jCheckBox1"); // NOI18N
        cbUpgradeSystemfiles.setName("cbUpgradeSystemfiles"); // NOI18N
        cbUpgradeSystemfiles.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbUpgradeSystemfilesActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cbUpgradeHomepage, "jCheckBox1"); // NOI18N
        cbUpgradeHomepage.setName("cbUpgradeHomepage"); // NOI18N
        cbUpgradeHomepage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbUpgradeHomepageActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(cbUpgradeDisplayfiles, "jCheckBox1"); // NOI18N
        cbUpgradeDisplayfiles.setName("cbUpgradeDisplayfiles"); // NOI18N
        cbUpgradeDisplayfiles.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbUpgradeDisplayfilesActionPerformed(evt);
            }
        });

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new BorderLayout());

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N
        // JLayeredPane has no layout manager by default, so this resize hook stretches both layers
        // to the pane's size.
        jLayeredPane1.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jLayeredPane1ComponentResized(evt);
            }
        });

        busyPanel1.setName("busyPanel1"); // NOI18N

        // The busy panel's own layout only sets a default size of 290 by 150 pixels; its real size
        // comes from the resize handler.
        GroupLayout busyPanel1Layout = new GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 290, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 150, Short.MAX_VALUE)
        );

        // Both the busy panel and jPanel1 sit at the origin, so the overlay covers the table
        // exactly.
        jLayeredPane1.add(busyPanel1);
        busyPanel1.setBounds(0, 0, 290, 150);
        // POPUP_LAYER lies above the default layer that jPanel1 is added to, so the busy overlay
        // is drawn on top of the table.
        jLayeredPane1.setLayer(busyPanel1, JLayeredPane.POPUP_LAYER.intValue());

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // A four-column placeholder model that setupTable replaces before the panel is used.
        tblDevices.setModel(new DefaultTableModel(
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addGap(9, 9, 9))
        );

        // Added without a layer argument, so jPanel1 goes to the default layer below the overlay.
        jLayeredPane1.add(jPanel1);
        // Initial bounds only; the constructor and the resize handler set the real size.
        jPanel1.setBounds(0, 0, 300, 160);

        jPanel2.add(jLayeredPane1, BorderLayout.CENTER);

        // The label and checkboxes are stacked at the top, and jPanel2 with the table area takes
        // the remaining height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 347, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbDeviceType)
                        .addContainerGap(286, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbUpgradeFirmware, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(cbUpgradeSystemfiles, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(cbUpgradeHomepage, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
                            .addComponent(cbUpgradeDisplayfiles, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE))
                        .addGap(198, 198, 198))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDeviceType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbUpgradeFirmware)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeSystemfiles)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeHomepage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeDisplayfiles)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    /**
     * Order matters: the terms check may unselect the box, and only then is the change fired so
     * valid() sees the final state.
     */
    private void cbUpgradeFirmwareActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbUpgradeFirmwareActionPerformed
        checkSelectionChange(EUpgradeItem.FIRMWARE);
        // Notifies the wizard so it re-runs valid() and updates the Next button.
        m_ChangeSupport.fireChange();
    }// GEN-LAST:event_cbUpgradeFirmwareActionPerformed

    private void cbUpgradeSystemfilesActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbUpgradeSystemfilesActionPerformed
        checkSelectionChange(EUpgradeItem.SYSTEMFILES);
        m_ChangeSupport.fireChange();
    }// GEN-LAST:event_cbUpgradeSystemfilesActionPerformed

    private void cbUpgradeHomepageActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbUpgradeHomepageActionPerformed
        checkSelectionChange(EUpgradeItem.HOMEPAGE);
        m_ChangeSupport.fireChange();
    }// GEN-LAST:event_cbUpgradeHomepageActionPerformed

    private void cbUpgradeDisplayfilesActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cbUpgradeDisplayfilesActionPerformed
        checkSelectionChange(EUpgradeItem.DISPLAYFILES);
        m_ChangeSupport.fireChange();
    }// GEN-LAST:event_cbUpgradeDisplayfilesActionPerformed

    /**
     * Keeps both layers the same size as the layered pane whenever it is resized, since the pane
     * lays out nothing itself.
     */
    private void jLayeredPane1ComponentResized(ComponentEvent evt) {// GEN-FIRST:event_jLayeredPane1ComponentResized
        // The overlay is sized to match jPanel1, so it always covers the whole table area.
        busyPanel1.setSize(jLayeredPane1.getSize());
        jPanel1.setSize(jLayeredPane1.getSize());
        revalidate();
    }// GEN-LAST:event_jLayeredPane1ComponentResized

    /**
     * Man sollte zusaetzlich zum Hintergrundpruefen der Upgrades auch noch auf
     * die Auswahl abfragen.
     * 
     * @param e Event
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Aenderung der Auswahl mitteilen
        m_ChangeSupport.fireChange();
    }

    /**
     * Mit dieser Methode kann eine Gui-Aktion im Event-Dispatch-Thread
     * ausgeführt werden.
     * @param guiRunner Auszufuehrender Code im Gui-Thread
     */
    private void runInEDT(Runnable guiRunner) {
        // On the event thread the work runs at once and synchronously; from any other thread it is
        // queued with invokeLater and runs later.
        if (SwingUtilities.isEventDispatchThread())
            guiRunner.run();
        else
            SwingUtilities.invokeLater(guiRunner);
    }

    /**
     * Fuer die Upgrade-Anzeige
     *
     */
    private class UpgradeStateListener implements PropertyChangeListener {

        /**
         * Standard-Konstruktor
         */
        public UpgradeStateListener() {
        }

        /**
         * Device holders report worker state here; only the end of a worker, the
         * "SWINGWORKERACTIVE" property turning FALSE, counts.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Nur auf das Ende abfragen
            if ("SWINGWORKERACTIVE".equals(evt.getPropertyName())
                    && Boolean.FALSE.equals(evt.getNewValue())) {
                // decrementAndGet is atomic, so end events from several worker threads are each
                // counted once. Only the exact step to 0 hides the overlay; further events take
                // the count below zero without effect.
                if (m_ActiveUpgradeCount.decrementAndGet() == 0) {
                    Runnable guiRunner = new Runnable() {
                        @Override
                        public void run() {
                            // Animation ausschalten
                            busyPanel1.setVisible(false);
                        }
                    };

                    runInEDT(guiRunner);
                }
            }
        }
    }
}
