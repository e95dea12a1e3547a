/*
 * Provides a NetBeans window, one per device data object, where a user picks an MSCONS file,
 * previews the devices and value series found in it, and links this device to one device name from
 * that file before importing. A Caller processes the chosen file into a folder. The code treats an
 * error.txt in that folder as failure and otherwise reads mscons.json from it through getDevices
 * and readMSCONSFile. The project's plugin configuration stores the file path and the linked name
 * per device id, and prepareGUI restores both whenever the window opens. Background steps run in
 * SwingWorkers, and list updates happen in their done methods on the event thread.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.Caller;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsImport;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsInfo;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsValueDoubleReal;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.MsconsValueInformation;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.ApplicationRef;
import de.telranix.pasw.extdevice.excelinputdevice.mscons.enums.DocType;
import de.telranix.pasw.extdevice.excelinputdevice.permissions.DIPermission;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.settings.ConvertAsProperties;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Top component for selecting an MSCONS file and importing its values for a device.
 */
@ConvertAsProperties(
        dtd = "-//de.telranix.pasw.extdevice.excelinputdevice.ui//Mscons//EN",
autostore = false)
@TopComponent.Description(
        preferredID = "MsconsTopComponent",
        iconBase = "de/telranix/pasw/extdevice/excelinputdevice/resources/MSCONS_16x16.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class MsconsTopComponent extends TopComponent {

    /**
     * Plugin configuration namespace shared by both keys below; getPluginConfig resolves it on
     * every call.
     */
    private static final String NAMESPACE_PLUGIN_CONFIG = "msconsimport";
    /**
     * Key under which the chosen file's absolute path is stored per device id; the stored value
     * also becomes the file chooser's starting location.
     */
    private static final String KEY_MSCONS_FILE_PATH = "msconspath";
    /**
     * Key under which the linked device name from the file is stored per device id; prepareGUI
     * treats a non-null value as an existing link, and importForGUI writes it only while it is
     * still null.
     */
    private static final String DEVICELINK = "MsconsDeviceLink";

    private static final Logger LOGGER = Logger.getLogger(MsconsTopComponent.class.getName());

    /**
     * File currently shown; readMSCONSFile returns at once while this is null, so both file
     * selection branches set it before reading.
     */
    File m_MsconsFile = null;

    /**
     * Messages of the last readMSCONSFile, keyed by their "msg" name; cleared at the start of
     * every read, and a later message with the same name replaces an earlier one.
     */
    Map<String, List<MsconsInfo>> m_Msconsmap = new HashMap<>();

    /**
     * Mirrors the Test flag of the last read file and is set together with lbTest's visibility.
     */
    boolean m_Test = false;

    /**
     * Application reference parsed from the file's AppRef value; its enum name also selects the
     * bundle key of the displayed text.
     */
    ApplicationRef m_ApplRef = null;

    DocType m_DocType = null;

    /**
     * Becomes true once a device link exists, either restored in prepareGUI or written by
     * importForGUI; while true, choosing a new file asks for confirmation, and the new file must
     * contain this device's display name.
     */
    private boolean m_AlreadyAssigned = false;

    // Messages per device of the latest fillSelection, read by the device list listeners.
    private Map<String, List<MsconsInfo>> m_DeviceView = null;

    // <editor-fold defaultstate="collapsed" desc="Construction of the TopComponent">
    private final InstanceContent m_InstanceContent = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_InstanceContent);

    /**
     * Resolved once in the constructor; its device id keys every plugin configuration entry read
     * or written here.
     */
    private final DeviceInformation m_DeviceInformation;
    private final IProject m_Project;

    /**
     * Maps each device data object to the ID of its window; weak keys let an entry disappear once
     * the data object is no longer referenced elsewhere, and storing the ID instead of the
     * component lets WindowManager report whether that window still exists.
     */
    @SuppressWarnings("MapReplaceableByEnumMap")
    private static final Map<DeviceDataObject, String> MAP = new WeakHashMap<>();

    /**
     * Returns the window for the DeviceDataObject in the lookup, reusing it when the recorded ID
     * still resolves and otherwise creating a new one and recording its ID. Example: for a device
     * whose earlier window is gone, findTopComponent returns null, so a fresh component is built
     * and overwrites the map entry. Each device therefore keeps one recorded window ID.
     */
    public static MsconsTopComponent getInstance(Lookup lookup) {
        MsconsTopComponent tc;
        DeviceDataObject ddo = (DeviceDataObject) lookup.lookup(DeviceDataObject.class);

        if (MAP.containsKey(ddo)) {
            WindowManager winManager = WindowManager.getDefault();
            tc = (MsconsTopComponent) winManager.findTopComponent(MAP.get(ddo));

            if (tc == null) {
                tc = new MsconsTopComponent(lookup);

                MAP.put(ddo, WindowManager.getDefault().findTopComponentID(tc));
            }
        } else {
            tc = new MsconsTopComponent(lookup);

            MAP.put(ddo, WindowManager.getDefault().findTopComponentID(tc));
        }
        return tc;
    }

    private MsconsTopComponent() {
        this(Lookup.EMPTY);
    }

    /**
     * Requires a lookup holding a DeviceDataObject whose lookup offers a DeviceInformation, which
     * in turn must offer an IProject; if any link is missing, a lookup returns null and the next
     * dereference throws NullPointerException.
     */
    private MsconsTopComponent(Lookup lkp) {
        DeviceDataObject ddo = (DeviceDataObject) lkp.lookup(DeviceDataObject.class);
        m_DeviceInformation = (DeviceInformation) ddo.getLookup().lookup(DeviceInformation.class);
        m_Project = (IProject) m_DeviceInformation.getLookup().lookup(IProject.class);

        // initComponents must run first, because the listeners and label calls below use the
        // components it creates.
        initComponents();
        // Until the first fillSelection the device view is null, and the listeners do nothing.
        listDevices.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                // Selection changes and mouse releases both refresh the message list, so clicking
                // the already selected device shows its messages again.
                changeValueSelectionList(m_DeviceView);
            }
        });
        listDevices.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                changeValueSelectionList(m_DeviceView);
            }
        });
        // The window title is built from the device's display name through a generated bundle
        // message.
        setName(Bundle.CTL_MsconsTopComponent(m_DeviceInformation.getDisplayName()));
        // The creation date and the test marker stay hidden until readMSCONSFile shows them.
        lbCreationDateText.setVisible(false);
        lbTest.setVisible(false);
        lbTest.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbTest.text"));
        btnSelectFile.setVisible(true);
    }

    // </editor-fold>
    private void prepareGUI() {
        // Restores the linked state on every opening: both lists are emptied, and the stored file
        // is processed again and shown only when a device link is stored. Without a link, the
        // window stays empty until a file is chosen.
        try {
            listDevices.setModel(new DefaultListModel<>());
            lstMessages.setModel(new DefaultListModel<>());
            String devname = getPluginConfig(m_Project).getConfiguration(DEVICELINK, m_DeviceInformation.getDeviceId());
            if (devname != null) {
                ((DefaultListModel) listDevices.getModel()).addElement(devname);
                // The path is read only when a link exists, since an assigned device has both
                // entries written.
                String mFile = getPluginConfig(m_Project).getConfiguration(KEY_MSCONS_FILE_PATH, m_DeviceInformation.getDeviceId());
                lbSelectedFile.setText(mFile);
                m_AlreadyAssigned = true;
                m_MsconsFile = new File(mFile);
                // Caller runs off the event thread; done reads its result folder afterwards.
                final Caller c = new Caller(m_MsconsFile);
                new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground()
                            throws Exception {
                        c.run();
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            // done runs on the event thread, so the list models can be replaced
                            // here.
                            Map<String, List<MsconsInfo>> devices = getDevices(c.getReturnFolder());
                            // fillSelection replaces the device model and so clears the selection,
                            // which is why the stored name is selected only after this call.
                            fillSelection(devices);
                            readMSCONSFile(c.getReturnFolder());
                            // The disabled list with its gray selection shows the link as fixed;
                            // importForGUI separately checks the stored link, so the link is not
                            // written twice.
                            listDevices.setEnabled(false);
                            listDevices.setSelectionBackground(Color.lightGray);
                            // Selecting the stored name fires the device list listener, which
                            // shows that device's messages from m_DeviceView; the true flag
                            // scrolls it into view.
                            listDevices.setSelectedValue(devname, true);
                            get();
                        } catch (FileNotFoundException ex) {
                            // getDevices and readMSCONSFile throw this when the result folder
                            // lacks mscons.json.
                            LOGGER.log(Level.WARNING, ex, () -> String.format("MSCONS file %s not found", c.getReturnFolder()));
                        } catch (ExecutionException | InterruptedException e) {
                            // get() comes after the display steps and rethrows any exception from
                            // c.run wrapped in ExecutionException, so those steps run even when
                            // the background step failed.
                            Logger.getLogger(MsconsTopComponent.class.getName()).log(Level.WARNING, "PrepareGUI(Worker) execution failed", e);
                        }
                    }
                }.execute();
            }
        } catch (StorageException ex) {
            // If the plugin configuration cannot be read, both lists stay empty.
            LOGGER.log(Level.WARNING, "error retrieving data from plugin config", ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        pnlMessageInformation = new JPanel();
        lbSenderLabel = new JLabel();
        lbReceiverLabel = new JLabel();
        lbReceiverText = new JLabel();
        lbApplicationRefText = new JLabel();
        lbApplicationRef = new JLabel();
        lbCreationDate = new JLabel();
        lbCreationDateText = new JLabel();
        lbSenderText = new JLabel();
        scrollPaneListDevices = new JScrollPane();
        listDevices = new JList<>();
        lbSelectDevices = new JLabel();
        pnlValuesPreview = new JPanel();
        lbOBIS = new JLabel();
        lbOBISKey = new JLabel();
        lbReasonText = new JLabel();
        jLabel4 = new JLabel();
        lbInfoFrom = new JLabel();
        lbInfoTo = new JLabel();
        lbTest = new JLabel();
        lbInfoFromText = new JLabel();
        lbInfoToText = new JLabel();
        jPanel3 = new JPanel();
        scrollPaneListMassages = new JScrollPane();
        lstMessages = new JList<>();
        jPanel1 = new JPanel();
        lbSelectedFile = new JLabel();
        btnSelectFile = new JButton();
        btnImport = new JButton();
        lbSelectFile = new JLabel();
        lbHeader = new JLabel();

        // jPanel1, holding the header, prompt, buttons and path label, sits north; the message
        // information panel sits west and the value preview sits in the center, all inside
        // jPanel2.
        setPreferredSize(new Dimension(1000, 400));
        setLayout(new BorderLayout());

        jPanel2.setLayout(new BorderLayout());

        pnlMessageInformation.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.ApplicationRef.MessagePanel"))); // NOI18N
        pnlMessageInformation.setMaximumSize(new Dimension(400, 400));
        pnlMessageInformation.setName(""); // NOI18N
        pnlMessageInformation.setPreferredSize(new Dimension(400, 300));
        pnlMessageInformation.setLayout(new GridBagLayout());

        lbSenderLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lbSenderLabel.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbSenderLabel.text")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(17, 8, 0, 0);
        pnlMessageInformation.add(lbSenderLabel, gridBagConstraints);

        lbReceiverLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lbReceiverLabel.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbReceiverLabel.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbReceiverLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 66;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbReceiverText, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 66;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbApplicationRefText, gridBagConstraints);

        lbApplicationRef.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lbApplicationRef.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbApplicationRef.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbApplicationRef, gridBagConstraints);

        lbCreationDate.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lbCreationDate.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbCreationDate.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbCreationDate, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 66;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 8, 0, 0);
        pnlMessageInformation.add(lbCreationDateText, gridBagConstraints);

        lbSenderText.setText(" "); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(17, 8, 0, 0);
        pnlMessageInformation.add(lbSenderText, gridBagConstraints);

        // Single selection fits changeValueSelectionList, which reads only one selected device
        // name.
        listDevices.setModel(new DefaultListModel<>());
        listDevices.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPaneListDevices.setViewportView(listDevices);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 322;
        gridBagConstraints.ipady = 138;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 8, 0, 8);
        pnlMessageInformation.add(scrollPaneListDevices, gridBagConstraints);

        lbSelectDevices.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.selectdevicepanel.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 8, 0, 0);
        pnlMessageInformation.add(lbSelectDevices, gridBagConstraints);

        jPanel2.add(pnlMessageInformation, BorderLayout.WEST);

        pnlValuesPreview.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.valuespreview.text"))); // NOI18N
        pnlValuesPreview.setPreferredSize(new Dimension(967, 301));
        pnlValuesPreview.setLayout(new GridBagLayout());

        lbOBIS.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbOBIS.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 231.0;
        gridBagConstraints.insets = new Insets(6, 5, 0, 0);
        pnlValuesPreview.add(lbOBIS, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 300.0;
        gridBagConstraints.insets = new Insets(6, 18, 0, 0);
        pnlValuesPreview.add(lbOBISKey, gridBagConstraints);

        // lbOBISKey and lbReasonText share grid cell (3, 0), so they occupy the same place.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(6, 18, 0, 0);
        pnlValuesPreview.add(lbReasonText, gridBagConstraints);

        jLabel4.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.jLabel4.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 231.0;
        gridBagConstraints.insets = new Insets(8, 5, 0, 0);
        pnlValuesPreview.add(jLabel4, gridBagConstraints);

        lbInfoFrom.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbInfoFrom.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 231.0;
        gridBagConstraints.insets = new Insets(6, 5, 0, 0);
        pnlValuesPreview.add(lbInfoFrom, gridBagConstraints);

        lbInfoTo.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbInfoTo.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 231.0;
        gridBagConstraints.insets = new Insets(6, 5, 0, 0);
        pnlValuesPreview.add(lbInfoTo, gridBagConstraints);

        lbTest.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lbTest.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbTest.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 231.0;
        gridBagConstraints.insets = new Insets(6, 5, 0, 0);
        pnlValuesPreview.add(lbTest, gridBagConstraints);

        lbInfoFromText.setText(" ");
        lbInfoFromText.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 300.0;
        gridBagConstraints.insets = new Insets(6, 18, 0, 83);
        pnlValuesPreview.add(lbInfoFromText, gridBagConstraints);

        lbInfoToText.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 300.0;
        gridBagConstraints.insets = new Insets(6, 18, 0, 83);
        pnlValuesPreview.add(lbInfoToText, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        // Single selection means lstMessagesValueChanged always works on one entry.
        lstMessages.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstMessages.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                lstMessagesValueChanged(evt);
            }
        });
        scrollPaneListMassages.setViewportView(lstMessages);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints.ipadx = 350;
        gridBagConstraints.ipady = 150;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 6, 0, 0);
        jPanel3.add(scrollPaneListMassages, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.71;
        gridBagConstraints.weighty = 1.0;
        pnlValuesPreview.add(jPanel3, gridBagConstraints);

        jPanel2.add(pnlValuesPreview, BorderLayout.CENTER);

        // Opaque with a white background and a line border, so the path label looks like an input
        // field.
        lbSelectedFile.setBackground(new Color(255, 255, 255));
        lbSelectedFile.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbSelectedFile.text")); // NOI18N
        lbSelectedFile.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        lbSelectedFile.setOpaque(true);

        btnSelectFile.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.btnSelectFile.text")); // NOI18N
        btnSelectFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSelectFileActionPerformed(evt);
            }
        });

        btnImport.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.btnImport.text")); // NOI18N
        btnImport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportActionPerformed(evt);
            }
        });

        lbSelectFile.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbSelectFile.text")); // NOI18N

        lbHeader.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        lbHeader.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.lbHeader.text")); // NOI18N

        // Places the select button, the 432-pixel path label and the import button in one
        // baseline-aligned row below the header and the prompt.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbHeader)
                    .addComponent(lbSelectFile)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btnSelectFile)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lbSelectedFile, -2, 432, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnImport, -2, 80, -2)))
                .addContainerGap(1094, 32767))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHeader)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbSelectFile)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbSelectedFile)
                    .addComponent(btnSelectFile)
                    .addComponent(btnImport))
                .addContainerGap(36, 32767))
        );

        jPanel2.add(jPanel1, BorderLayout.NORTH);

        add(jPanel2, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    /**
     * Runs the import. Its constructor runs on the event thread and immediately writes the device
     * link via importForGUI; the background part checks the CREATE permission again and calls
     * MsconsImport.syncMe for this device. The sync runs whether or not importForGUI found a
     * selected device; only a failed permission check in doInBackground skips it.
     */
    private class MsconsImportSwingWorker extends SwingWorker<Void, Void> {
        /**
         * Progress handle that is started in doInBackground and finished in done.
         */
        final ProgressHandle ph = ProgressHandleFactory.createHandle("Mscons Import");

        MsconsImportSwingWorker() {
            // Indeterminate, because no step count is known for the sync.
            ph.switchToIndeterminate();
            importForGUI();
        }

        @Override
        protected Void doInBackground()
                throws Exception {
            ph.start();
            try {
                ProjectSecurity.of(m_Project).checkPermission(DIPermission.CREATE);
            } catch (AuthorizationException authEx) {
                // Without permission, the import ends quietly here; importForGUI has already
                // logged the same refusal.
                return null;
            }
            try {
                // Storage and missing-file failures are only logged, so done sees a normal
                // completion.
                MsconsImport.syncMe(m_DeviceInformation);
            } catch (StorageException stEx) {
                Logger.getLogger(MsconsImportSwingWorker.class.getName()).log(Level.SEVERE, "Mscons Import sync failed on storage writing", stEx);
            } catch (FileNotFoundException fnfEx) {
                LOGGER.log(Level.SEVERE, "temporary mscons json file not found", fnfEx);
            }
            return null;
        }

        @Override
        protected void done() {
            // Finished before get, so the progress bar closes even when the background step threw.
            ph.finish();
            try {
                get();
            } catch (ExecutionException | InterruptedException e) {
                Logger.getLogger(MsconsTopComponent.class.getName()).log(Level.WARNING, "MsconsImportSwingWorker execution failed", e);
            }
        }
    }

    /**
     * Constructing the worker already shows importForGUI's dialog and performs its configuration
     * writes before execute starts the background part.
     */
    private void btnImportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnImportActionPerformed
        (new MsconsImportSwingWorker()).execute();
    }//GEN-LAST:event_btnImportActionPerformed

    /**
     * Links this device to the device name selected in the list: the name is stored under
     * DEVICELINK for this device id and set as the device's name, and then the list is locked.
     * This happens only when the file is not marked as test (lbTest hidden) and no link exists
     * yet, so the first link survives later imports. Without a selection, a dialog asks for one;
     * permission and storage failures are only logged.
     */
    private void importForGUI() throws MissingResourceException, HeadlessException {
        try {
            ProjectSecurity.of(m_Project).checkPermission(DIPermission.CREATE);
            // getSelectedIndex returns -1 when nothing is selected.
            if (listDevices.getSelectedIndex() > -1) {
                if (!lbTest.isVisible() && getPluginConfig(m_Project).getConfiguration(DEVICELINK, m_DeviceInformation.getDeviceId()) == null) {
                    getPluginConfig(m_Project).writeConfiguration(DEVICELINK, m_DeviceInformation.getDeviceId(), listDevices.getSelectedValue());
                    // A later file change looks up this device's display name among the new file's
                    // devices.
                    m_DeviceInformation.setName(listDevices.getSelectedValue());
                    listDevices.setEnabled(false);
                    m_AlreadyAssigned = true;
                }
            } else {
                JOptionPane.showMessageDialog(null, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.Device.NotSelected"));
            }
        } catch (AuthorizationException ex) {
            LOGGER.log(Level.SEVERE, "You're not allowed to create an Mscons DI", ex);
        } catch (StorageException ex) {
            LOGGER.log(Level.SEVERE, "Error on writing into database", ex);
        }
    }

    /**
     * Base worker for reading a chosen file. Its constructor runs on the event thread and swaps in
     * placeholder lists that show a wait message, keeping the former models. Subclasses supply
     * doInBackground, and a done that either installs the new data or puts the former models back.
     */
    private abstract class MsconsPrepareSwingWorker extends SwingWorker<Void, Void> {
        /**
         * Created here, but started by the subclass's doInBackground and finished in its done.
         */
        final ProgressHandle ph = ProgressHandle.createHandle("Mscons Import");
        // The models shown before, kept so a rejected file can restore them.
        final ListModel<String> prevDevices = listDevices.getModel();
        final ListModel<Entry<MsconsValueInformation, List<MsconsValueDoubleReal>>> prevMessages = lstMessages.getModel();

        /**
         * Field initializers run before this constructor body, so prevDevices and prevMessages
         * still hold the models shown before the placeholders replace them.
         */
        MsconsPrepareSwingWorker() {
            listDevices.setModel(new DefaultListModel<>());
            // The message placeholder is a String inside a list typed for entries; selecting it
            // makes lstMessagesValueChanged hit a ClassCastException, which it logs at FINE.
            lstMessages.setModel(new DefaultListModel<>());
            ((DefaultListModel) listDevices.getModel()).addElement(Bundle.CTL_ReadingFilePleaseWait());
            ((DefaultListModel) lstMessages.getModel()).addElement(Bundle.CTL_ReadingFilePleaseWait());
        }

        /**
         * This default done only surfaces background failures; the file selection worker overrides
         * it.
         */
        protected void done() {
            try {
                get();
            } catch (ExecutionException | InterruptedException e) {
                LOGGER.log(Level.WARNING, "MsconsPrepareSwingWorker execution failed", e);
            }
        }
    }

    /**
     * Lets the user pick a new file. After a confirmation when a link exists,
     * MsconsImport.testMsconsFile checks the file, a Caller processes it in a
     * MsconsPrepareSwingWorker, and the file's devices and messages are shown. Without a link, the
     * path is saved at once; with a link, it is saved only if the new file contains this device's
     * display name.
     */
    private void btnSelectFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectFileActionPerformed
        try {
            IPluginConfiguration pluginConfig = getPluginConfig(m_Project);
            int deviceId = m_DeviceInformation.getDeviceId();
            // Defaults to YES, so the chooser opens directly when no link exists.
            int assure = JOptionPane.YES_OPTION;
            if (m_AlreadyAssigned) {
                // Any answer other than YES, including NO, CANCEL or closing the dialog, ends the
                // handler.
                assure = JOptionPane.showConfirmDialog(null, Bundle.CTL_ChangeFilePath());
            }
            if (assure == JOptionPane.YES_OPTION) {
                // Starts at the stored path; with none stored, JFileChooser falls back to its
                // default directory.
                JFileChooser fc = new JFileChooser(pluginConfig.getConfiguration(KEY_MSCONS_FILE_PATH, deviceId));
                fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fc.setMultiSelectionEnabled(false);
                int approve = fc.showOpenDialog(this);
                if (approve == JFileChooser.APPROVE_OPTION) {
                    File fileTmp = fc.getSelectedFile();
                    // An empty result means the file passed the check; otherwise the lower-cased
                    // result selects an error text.
                    String testResult = MsconsImport.testMsconsFile(fileTmp).toLowerCase();
                    if (!testResult.isEmpty()) {
                        // The result is split at its first underscore: the part before it selects
                        // the bundle key, and the upper-cased, quoted part after it fills the
                        // placeholder. For example, "abc_x1" gives key
                        // MsconsTopComponent.error.abc.text with argument X1 in quotes.
                        if (testResult.contains("_")) {
                            JOptionPane.showMessageDialog(this, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.main.text") + "\n"
                                    + NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error." + testResult.substring(0, testResult.indexOf("_"))
                                            + ".text", "\"" + testResult.substring(testResult.indexOf("_") + 1).toUpperCase() + "\""));
                        } else {
                            // Without an underscore, the whole result names the key; for example,
                            // "abc" gives MsconsTopComponent.error.abc.text.
                            JOptionPane.showMessageDialog(this, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.main.text") + "\n"
                                    + NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error." + testResult + ".text"));
                        }
                    } else {

                        // Captured by the worker below, which runs it in the background and reads
                        // its return folder in done.
                        Caller c = new Caller(fileTmp);
                        (new MsconsPrepareSwingWorker() {

                            protected Void doInBackground()
                                    throws Exception {
                                ph.switchToIndeterminate();
                                ph.start();
                                c.run();
                                return null;
                            }

                            @Override
                            protected void done() {
                                try {
                                    ph.finish();
                                    // The renderer is installed for the real entries; the
                                    // placeholder list used the default renderer.
                                    lstMessages.setCellRenderer(new MsconsListCellRenderer());
                                    File errfile = new File(c.getReturnFolder(), "error.txt");
                                    // The absence of error.txt is the only success test before
                                    // mscons.json is read.
                                    if (!errfile.exists()) {
                                        Map<String, List<MsconsInfo>> devices = getDevices(c.getReturnFolder());
                                        if (m_AlreadyAssigned) {
                                            // A linked device's display name must appear in the
                                            // new file; otherwise the former lists come back, and
                                            // neither m_MsconsFile nor the stored path changes.
                                            if (!devices.containsKey(m_DeviceInformation.getDisplayName())) {
                                                listDevices.setModel(prevDevices);
                                                lstMessages.setModel(prevMessages);
                                                JOptionPane.showMessageDialog(null, Bundle.CTL_DeviceNotFound());
                                                return;
                                            } else {
                                                // Set before readMSCONSFile, which does nothing
                                                // while the field is null.
                                                m_MsconsFile = fileTmp;
                                                lbSelectedFile.setText(m_MsconsFile.getAbsolutePath());
                                                listDevices.setModel(new DefaultListModel<>());
                                                fillSelection(devices);
                                                // Deferred with invokeLater so the selection is
                                                // applied after the new model from fillSelection
                                                // is in place.
                                                selectItemInList(listDevices, m_DeviceInformation.getDisplayName(), true);
                                                readMSCONSFile(c.getReturnFolder());

                                                m_MsconsFile = fileTmp;
                                                // The new path is stored only after the device check
                                                // passed; an exception in the display steps above
                                                // skips this write.
                                                pluginConfig.writeConfiguration(KEY_MSCONS_FILE_PATH, deviceId, m_MsconsFile.getAbsolutePath());
                                            }
                                        } else {
                                            m_MsconsFile = fileTmp;
                                            lbSelectedFile.setText(m_MsconsFile.getAbsolutePath());
                                            // Without a link, the path is stored before the
                                            // display steps, so it is kept even if reading
                                            // mscons.json then fails.
                                            pluginConfig.writeConfiguration(KEY_MSCONS_FILE_PATH, deviceId, m_MsconsFile.getAbsolutePath());
                                            listDevices.setModel(new DefaultListModel<>());
                                            fillSelection(devices);
                                            readMSCONSFile(c.getReturnFolder());

                                            // Ensure an "imported" folder exists next to the selected file
                                            File importDir = new File(fileTmp.getParentFile(), "imported");
                                            // If the folder cannot be created, only a dialog
                                            // follows; the selection and the stored path stay in
                                            // place.
                                            if (!importDir.exists() && !importDir.mkdir()) {
                                                JOptionPane.showMessageDialog(null, Bundle.CTL_MSCONSIMPORT_NOPERMISSION(importDir.getAbsolutePath()));
                                            }
                                        }
                                    } else {
                                        // Processing failed: the former lists come back, and the
                                        // first line of error.txt is shown.
                                        listDevices.setModel(prevDevices);
                                        lstMessages.setModel(prevMessages);
                                        showCallerException(errfile);
                                    }
                                    get();
                                } catch (StorageException ex) {
                                    LOGGER.log(Level.WARNING, "Error accessing PluginConfig", ex);
                                } catch (FileNotFoundException ex) {
                                    LOGGER.log(Level.WARNING, "mscons parsing directory not found", ex);
                                } catch (ExecutionException | InterruptedException e) {
                                    // get() rethrows exceptions from c.run here; the early return
                                    // in the device check skips it.
                                    LOGGER.log(Level.WARNING, "BtnSelectFileActionPerformed(Worker) execution failed", e);
                                }
                            }
                        }).execute();
                    }
                }
            }
        } catch (StorageException ex) {
            // A plugin configuration failure before the chooser opens ends the handler with only a
            // log entry.
            LOGGER.log(Level.WARNING, "Error accessing PluginConfig", ex);
        }

    }//GEN-LAST:event_btnSelectFileActionPerformed

    /**
     * Shows the first line of the processing error file in an error dialog; when that line
     * mentions FileNotFoundException, the whitespaceinpath hint is appended. Later lines of the
     * file are not shown.
     */
    private void showCallerException(File errfile) {
        try (BufferedReader br = new BufferedReader(new FileReader(errfile))) {
            String readLine = br.readLine();
            if (readLine.contains("FileNotFoundException")) {
                JOptionPane.showMessageDialog(this, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.main.text")
                        + "\n" + readLine
                        + "\n" + NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.whitespaceinpath.text"),
                        NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.text"), JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.main.text")
                        + "\n" + readLine,
                        NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.error.text"), JOptionPane.ERROR_MESSAGE);
            }
        } catch (FileNotFoundException ex) {
            LOGGER.log(Level.SEVERE, "error file not found", ex);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "could not read error file", ex);
        }
    }

    /**
     * Shows the OBIS key and the time span of the selected entry; the span is just the start dates
     * of the first and last elements of its value list, so that list must hold at least one
     * element.
     */
    private void lstMessagesValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_lstMessagesValueChanged
        if (lstMessages.getSelectedIndex() >= 0) {
            try {
                // The generic cast happens on this assignment, so a placeholder String throws
                // ClassCastException before any label changes.
                final Entry<MsconsValueInformation, List<MsconsValueDoubleReal>> msg = lstMessages.getSelectedValue();
                // Shown later on the event thread, after the current selection event.
                SwingUtilities.invokeLater(() -> {
                    lbOBISKey.setText(msg.getKey().getOBIS());
                    lbInfoFromText.setText(new Date(msg.getValue().get(0).getStartDate()).toString());
                    lbInfoToText.setText(new Date(msg.getValue().get(msg.getValue().size() - 1).getStartDate()).toString());
                });
            } catch (ClassCastException ex) {
                // Logged only at FINE, because selecting the wait placeholder is an expected case.
                Logger.getLogger(MsconsTopComponent.class.getName()).log(Level.FINE, "mscons waiting message selected", ex);
            }
        }
    }//GEN-LAST:event_lstMessagesValueChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnImport;
    private JButton btnSelectFile;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JLabel lbApplicationRef;
    private JLabel lbApplicationRefText;
    private JLabel lbCreationDate;
    private JLabel lbCreationDateText;
    private JLabel lbHeader;
    private JLabel lbInfoFrom;
    private JLabel lbInfoFromText;
    private JLabel lbInfoTo;
    private JLabel lbInfoToText;
    private JLabel lbOBIS;
    private JLabel lbOBISKey;
    private JLabel lbReasonText;
    private JLabel lbReceiverLabel;
    private JLabel lbReceiverText;
    private JLabel lbSelectDevices;
    private JLabel lbSelectFile;
    private JLabel lbSelectedFile;
    private JLabel lbSenderLabel;
    private JLabel lbSenderText;
    private JLabel lbTest;
    /**
     * Device names from the file; the selection decides which device's entries lstMessages shows.
     */
    private JList<String> listDevices;
    /**
     * Each row is one entry of an MsconsInfo values map: the value information as key and its real
     * values as the list.
     */
    private JList<Entry<MsconsValueInformation, List<MsconsValueDoubleReal>>> lstMessages;
    private JPanel pnlMessageInformation;
    private JPanel pnlValuesPreview;
    private JScrollPane scrollPaneListDevices;
    private JScrollPane scrollPaneListMassages;

    // End of variables declaration//GEN-END:variables
    @Override
    public void componentOpened() {
        // Runs on every opening, so a stored link reloads its file each time the window appears.
        prepareGUI();
    }


    @Override
    public void componentClosed() {

    }

    /**
     * Only a version marker is written; the file path and the link live in the plugin
     * configuration instead.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Groups the contents of mscons.json by device name. For each entry of msgs, each element of
     * its minfo array, and each object in that element's Values array, the first member's value is
     * parsed again and its devname gives the key; the whole minfo element is then added as a new
     * MsconsInfo under that name. Example: Values objects naming A and B put the element once
     * under A and once under B; two objects naming A add it to A twice.
     */
    private Map<String, List<MsconsInfo>> getDevices(File folder) throws FileNotFoundException {
        // If the folder lacks mscons.json, FileInputStream throws FileNotFoundException, which
        // propagates to the caller.
        try (JsonReader createReader = Json.createReader(new FileInputStream(new File(folder, "mscons.json")))) {
            JsonObject obj = createReader.readObject();
            Map<String, List<MsconsInfo>> devicelist = new HashMap<>();
            JsonArray msgs = obj.getJsonArray("msgs");
            for (int i = 0; i < msgs.size(); i++) {
                JsonObject msg = msgs.getJsonObject(i);
                JsonArray minfos = msg.getJsonArray("minfo");
                for (int j = 0; j < minfos.size(); j++) {
                    JsonObject minfo = minfos.getJsonObject(j);
                    JsonArray v = minfo.getJsonArray("Values");

                    for (int k = 0; k < v.size(); k++) {
                        Set<Entry<String, JsonValue>> entrySet = v.getJsonObject(k).entrySet();
                        Iterator<Entry<String, JsonValue>> iterator = entrySet.iterator();
                        // Objects without members are skipped, and only the first member of each
                        // is examined.
                        if (iterator.hasNext()) {
                            Entry<String, JsonValue> next = iterator.next();
                            // toString yields the value's JSON text, which a second reader turns
                            // into an object carrying devname.
                            String n = next.getValue().toString();
                            JsonReader jsonReader = Json.createReader(new StringReader(n));
                            JsonObject msconsvi = jsonReader.readObject();
                            String d = msconsvi.getString("devname");
                            jsonReader.close();
                            List<MsconsInfo> vi;
                            // The first occurrence of a name starts a new list; later ones append
                            // to the same list.
                            if (!devicelist.containsKey(d)) {
                                vi = new ArrayList<>();
                            } else {
                                vi = devicelist.get(d);
                            }
                            MsconsInfo info = new MsconsInfo(minfo);
                            vi.add(info);
                            devicelist.put(d, vi);
                        }
                    }
                }
            }
            return devicelist;
        }
    }

    /**
     * The version is read and discarded; nothing is restored from the properties.
     */
    void readProperties(Properties p) {
        p.getProperty("version");
    }

    // Shows the device names and the messages of the selected or first device, and keeps the map
    // for the device list listeners added in the constructor. List order follows the map's
    // iteration order; getDevices builds a HashMap.
    private void fillSelection(final Map<String, List<MsconsInfo>> deviceview) {
        DefaultListModel dlmd = new DefaultListModel();

        for (final Map.Entry<String, List<MsconsInfo>> e : deviceview.entrySet()) {
            dlmd.addElement(e.getKey());
        }
        listDevices.setModel(dlmd);
        // The new map is passed explicitly because m_DeviceView still holds the previous one until
        // the assignment below; setModel clears the selection, so the first device's messages
        // appear.
        changeValueSelectionList(deviceview);

        // Assigned last, so listener events fired while the model was swapped still saw the former
        // map.
        m_DeviceView = deviceview;
    }

    /**
     * Builds the message list for the selected device, or for the first device when none is
     * selected. Every MsconsInfo of that device adds every entry of its values map in list order;
     * for example, two infos with three entries each give six rows. A null map, an empty device
     * list, or a name missing from the map leaves lstMessages unchanged.
     */
    private void changeValueSelectionList(final Map<String, List<MsconsInfo>> deviceview) {

        if (deviceview != null) {
            DefaultListModel dlmm = new DefaultListModel();
            // An empty model would make getElementAt(0) below throw.
            if (listDevices.getModel().getSize() == 0) {
                return;
            }
            String key = listDevices.getSelectedValue();
            if (key == null) {
                key = listDevices.getModel().getElementAt(0);
            }
            List<MsconsInfo> ilist = deviceview.get(key);
            if (ilist != null) {
                for (MsconsInfo i : ilist) {
                    i.getValues().entrySet().forEach((e) -> {
                        dlmm.addElement(e);
                    });
                }
                lstMessages.setModel(dlmm);
            }
        }
    }

    /**
     * Reads the header of mscons.json into labels and fields. Unless the file is marked Storno, it
     * also shows the sender and receiver and rebuilds m_Msconsmap from msgs. Any exception after
     * the file is opened, such as an unknown AppRef name or a missing key, is logged and leaves
     * the remaining steps undone; only a missing file reaches the caller.
     */
    private void readMSCONSFile(final File folder) throws FileNotFoundException {
        if (m_MsconsFile == null) {
            return;
        }
        try (JsonReader createReader = Json.createReader(new FileInputStream(new File(folder, "mscons.json")))) {
            JsonObject mscons = createReader.readObject();
            // Cleared before parsing, so a failed read leaves the map empty or partly filled
            // rather than holding the previous file's messages.
            m_Msconsmap.clear();
            try {
                lbCreationDateText.setText(parseDate(mscons.getString("creationDate")));
                lbCreationDateText.setVisible(true);
                // valueOf throws IllegalArgumentException for names that are not ApplicationRef
                // constants; the catch below logs it.
                m_ApplRef = ApplicationRef.valueOf(mscons.getString("AppRef"));
                lbApplicationRefText.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.ApplicationRef." + m_ApplRef.name()));
                // getBoolean throws when Test is absent, so the file must carry this flag for the
                // steps below to run.
                if (mscons.getBoolean("Test")) {
                    lbTest.setVisible(true);
                    m_Test = true;
                } else {
                    lbTest.setVisible(false);
                    m_Test = false;
                }

                // Test files additionally get the noStorno message dialog.
                if (mscons.containsKey("Test")) {
                    if (mscons.getBoolean("Test")) {
                        JOptionPane.showMessageDialog(null, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.noStorno"));
                    }
                }

                // A missing Storno key counts as false.
                if (!mscons.containsKey("Storno") || !mscons.getBoolean("Storno")) {
                    lbSenderText.setText(mscons.getString("Sender"));
                    lbReceiverText.setText(mscons.getString("Receiver"));
                    lbApplicationRefText.setText(NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.ApplicationRef." + m_ApplRef.name()));
                    JsonArray messages = mscons.getJsonArray("msgs");
                    for (int i = 0; i < messages.size(); i++) {
                        JsonObject message = messages.getJsonObject(i);
                        String msgname = message.getString("msg");
                        JsonArray minfoAr = message.getJsonArray("minfo");
                        List<MsconsInfo> mInfoList = new ArrayList<>();
                        for (int j = 0; j < minfoAr.size(); j++) {
                            MsconsInfo mInfo = new MsconsInfo(minfoAr.getJsonObject(j));
                            mInfoList.add(mInfo);
                        }
                        m_Msconsmap.put(msgname, mInfoList);

                        // Clearing the selection leaves the preview labels unchanged, since
                        // lstMessagesValueChanged ignores index -1.
                        lstMessages.setSelectedIndex(-1);
                    }
                } else {
                    // Storno files only get a dialog; sender, receiver and m_Msconsmap stay as
                    // they were after the clear above.
                    JOptionPane.showMessageDialog(null, NbBundle.getMessage(MsconsTopComponent.class, "MsconsTopComponent.noStorno"));
                }
            } catch (Exception ex) {
                Logger.getLogger(MsconsTopComponent.class.getName()).log(Level.SEVERE, "unknonwn exception", ex);
            }
        }
    }

    /**
     * Resolves the plugin configuration afresh on every call, going from the project's database
     * manager to its database and then to the msconsimport namespace; every lookup along the way
     * must succeed.
     */
    private static IPluginConfiguration getPluginConfig(IProject _project) throws StorageException {
        IDatabaseManager manager = (IDatabaseManager) _project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = (IDatabase) manager.getLookup().lookup(IDatabase.class);
        IPluginConfiguration pc = db.getPluginConfiguration(NAMESPACE_PLUGIN_CONFIG);
        return pc;
    }

    /**
     * Reorders a string whose first eight characters are year, month and day into day.month.year;
     * for example, "YYYYMMDDhhmm" becomes "DD.MM.YYYY". Characters after the eighth are dropped,
     * and a shorter string throws StringIndexOutOfBoundsException, which the catch in
     * readMSCONSFile logs.
     */
    private String parseDate(String string) {
        StringBuilder sb = new StringBuilder();
        sb.append(string.substring(6, 8))
                .append(".")
                .append(string.substring(4, 6))
                .append(".")
                .append(string.substring(0, 4));
        return sb.toString();
    }

    /**
     * Applies the selection on a later turn of the event thread; b is passed through as JList's
     * scroll-into-view flag.
     */
    private void selectItemInList(final JList<String> list, final String str, final boolean b) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                list.setSelectedValue(str, b);
            }
        });
    }

}
