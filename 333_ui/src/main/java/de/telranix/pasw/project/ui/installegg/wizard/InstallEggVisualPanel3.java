/*
 * Lets the user pick, for one device in a shared list, which program slots receive the Jasics of
 * an egg file, and reports through change events whether enough slots are selected. readSettings
 * stores the wizard descriptor, takes the egg file from its "InstallEgg.EggFile" property and
 * calls setupEggInformation. That method asks the device's egg service for the Jasic count, fills
 * the list with numbered placeholders and starts a JasicListUpdater worker. When the worker
 * reports it is no longer active, propertyChange replaces the list with the worker's results and
 * preselection. valid() compares the selection size with the Jasic count, and storeSettings writes
 * the selected row indices onto the device's holder.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.config.ext.api.services.IEggService;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.WizardDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.util.ChangeSupport;

/**
 * In diesem Panel wird der entsprechende Jasic-file ausgewählt,
 * und später in der aktuellen Version des Device installiert.
 *
 */
public final class InstallEggVisualPanel3 extends JPanel implements ListSelectionListener, PropertyChangeListener {

    /**
     * Null until readSettings runs; while it is null, valid() returns false and writes no error
     * message.
     */
    private WizardDescriptor m_Settings = null;
    /**
     * Notifies the listeners added through addChangeListener whenever the selection, the list
     * model or the Jasic count changes.
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Egg file taken from the descriptor in readSettings and handed to the egg service's
     * acceptEgg.
     */
    private File m_EggFile = null;
    private final List<DeviceInformationHolder> m_DeviceList;
    /**
     * Position in m_DeviceList of the one device this panel configures; setupEggInformation,
     * readSettings and storeSettings all use it.
     */
    private final int m_DeviceIndex;
    /**
     * Jasic count reported by the egg service. valid() demands at least this many selected rows,
     * so a count of 0 accepts an empty selection.
     */
    private int m_JasicCount = 0;
    /**
     * The same map instance is given to every JasicListUpdater this panel creates, so it outlives
     * each worker and repeated readSettings calls.
     */
    private final Map<Integer, List<String>> m_JasicNamesCache = new HashMap<>();
    /**
     * Worker currently filling the list. It is null before the first start and again after
     * propertyChange has taken its results.
     */
    private JasicListUpdater m_JasicListUpdater;

    public InstallEggVisualPanel3(List<DeviceInformationHolder> devList, int deviceIndex) {
        // Must run first, because it creates the labels, the list and the busy panel that the
        // following lines and updateLanguage use.
        initComponents();

        m_DeviceList = devList;
        m_DeviceIndex = deviceIndex;

        // The error label and the busy indicator stay hidden until setupEggInformation or
        // propertyChange shows them.
        lbError.setVisible(false);
        busyPanel1.setVisible(false);

        updateLanguage();
    }

    /**
     * Sets only the three caption labels from resource keys; the device name and the count labels
     * are filled in readSettings and setupEggInformation.
     */
    public void updateLanguage() {
        lbDeviceNameCaption.setText(ResourceTool.getResource("InstallEggPanel.DeviceName"));
        lbNrOfJasics.setText(ResourceTool.getResource("InstallEggPanel.NrOfJasics"));
        lbSelectedJasics.setText(ResourceTool.getResource("InstallEggPanel.SelectedJasics"));
    }

    public void addChangeListener(ChangeListener listener) {
        m_ChangeSupport.addChangeListener(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        m_ChangeSupport.removeChangeListener(listener);
    }

    @Override
    public String getName() {
        // Used as this panel's step name, with the same resource key that the iterator uses for
        // its Jasic selection step titles.
        return ResourceTool.getResource("InstallEggPanel.SelectJasic");
    }

    /**
     * Returns true only when readSettings has run and the number of selected rows is at least
     * m_JasicCount. For example, a count of 2 with one row selected puts the formatted
     * NotEnoughJasics text on the descriptor and returns false.
     */
    public boolean valid() {
        boolean result = true;

        if (m_Settings == null) {
            result = false;
        } else {
            // Prüfen, ob mindestens so viele Programme ausgewählt sind, wie Jasics benötigt werden.
            int[] selJasicsIDX = lstSelectedJasics.getSelectedIndices();
            if (m_JasicCount > selJasicsIDX.length) {
                String txt = String.format(ResourceTool.getResource("InstallEggPanel.NotEnoughJasics"), m_JasicCount);
                m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, txt);
                result = false;
            }
        }

        // Clearing the message on success removes an earlier NotEnoughJasics text. The null
        // m_Settings case never reaches here, because result is already false.
        if (result) {
            // No error messages
            m_Settings.putProperty(WizardDescriptor.PROP_ERROR_MESSAGE, null);
        }

        return result;
    }

    /**
     * Ermittelt die Anzahl der Jasics im Device in dem die Egg Datei zu installieren ist.
     * Ebenfalls wird die Anzahl der maximalen Programme ermittelt,
     * die dem Jasic zugeordnet werden soll.
     */
    private void setupEggInformation() throws IllegalStateException {
        // The device at m_DeviceIndex supplies both services; the worker later receives the same
        // DeviceInformation rather than these service objects.
        DeviceInformation devInfo = m_DeviceList.get(m_DeviceIndex).getDeviceInformation();
        IDevice device = devInfo.getDevice();
        IEggService eggService = device.getService(IEggService.class);
        IBasicService basicService = device.getService(IBasicService.class);

        try {
            // acceptEgg is called before getJasicsCount. An IOException in this block skips the
            // remaining steps, so anything not yet set keeps its previous value and no worker
            // starts.
            eggService.acceptEgg(m_EggFile);
            m_JasicCount = eggService.getJasicsCount();
            lbNrOfJasicsData.setText(Integer.toString(m_JasicCount));

            // Anzahl der maximal installierbaren Programme ermitteln.
            int maxProgrammsCount = basicService.getMaxProgrammsCount();
            // Adds one placeholder row per program slot. With maxProgrammsCount 3 and a resource
            // text P, the rows read P 1 (""), P 2 (""), P 3 (""), so row index i stands for slot i
            // + 1.
            DefaultListModel dlm = new DefaultListModel();
            String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            for (int i = 0; i < maxProgrammsCount; i++) {
                dlm.addElement(String.format("%s %d (\"\")", progNameRes, i + 1));
            }

            // The listener is detached while the model is swapped, so the swap raises no
            // valueChanged event; a single explicit fireChange follows instead.
            lstSelectedJasics.removeListSelectionListener(this);
            lstSelectedJasics.setModel(dlm);
            lstSelectedJasics.addListSelectionListener(this);

            m_ChangeSupport.fireChange();

            // Lets start the JasicListUpdater task.
            busyPanel1.setVisible(true);
            // Detaching the previous worker keeps its late completion from overwriting the list
            // that the new worker will fill.
            if (m_JasicListUpdater != null) {
                m_JasicListUpdater.removePropertyChangeListener(this);
            }
            // The worker gets the shared name cache, the device info and the Jasic count before
            // execute starts it in the background; propertyChange collects its results.
            m_JasicListUpdater
                    = new JasicListUpdater(m_JasicNamesCache);
            m_JasicListUpdater.setDeviceInfo(devInfo);
            m_JasicListUpdater.setNumberOfJasic(m_JasicCount);
            m_JasicListUpdater.addPropertyChangeListener(this);
            m_JasicListUpdater.execute();
        } catch (IOException e) {
            // Egg konnte nicht gelesen werden; Liste bleibt unverändert.
        } finally {
            // Both services are closed on every path, including after an IOException, without
            // waiting for the worker.
            basicService.closeService();
            eggService.closeService();
        }
    }

    /**
     * Resets the list to placeholders and restarts the worker on every call. m_Settings is
     * assigned before setupEggInformation, so the change events it fires find the descriptor
     * already in place for valid().
     */
    void readSettings(WizardDescriptor settings) {
        lbError.setVisible(false);
        m_Settings = settings;
        lbDeviceName.setText(m_DeviceList.get(m_DeviceIndex).getDeviceName());
        // A null property value is passed on unchanged to acceptEgg.
        m_EggFile = (File)settings.getProperty("InstallEgg.EggFile");
        setupEggInformation();
    }

    /**
     * Writes the selected row indices, not their texts, onto the device's holder; for example,
     * rows 0 and 2 selected gives [0, 2]. The descriptor argument is not used.
     */
    void storeSettings(WizardDescriptor settings) {
        int[] selJasicsIDX = lstSelectedJasics.getSelectedIndices();
        List<Integer> selJasics = new ArrayList<>(selJasicsIDX.length);
        for (int i = 0; i < selJasicsIDX.length; i++) {
            selJasics.add(selJasicsIDX[i]);
        }
        m_DeviceList.get(m_DeviceIndex).setJasics(selJasics);
    }

    /**
     * Each selection change fires a change event, so listeners can re-check valid() and refresh
     * the error message.
     */
    @Override
    public void valueChanged(ListSelectionEvent evt) {
        m_ChangeSupport.fireChange();
    }

    /**
     * Acts only when the worker's SWINGWORKERACTIVE property turns false; all other property
     * events are ignored.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        /*
         * Beim Beenden des JasicListUpdater SwingWorker wird die
         * Liste der Jasics in das JList eingetragen.
         */
        if ("SWINGWORKERACTIVE".equals(evt.getPropertyName())
                && Boolean.FALSE.equals(evt.getNewValue())) {
            // Both listeners are detached first: the worker has finished, and the model swap and
            // preselection below should raise no per-step valueChanged events.
            m_JasicListUpdater.removePropertyChangeListener(this);
            lstSelectedJasics.removeListSelectionListener(this);
            // Die empfangenen Daten im Worker in das JList eintragen
            DefaultListModel dlm = new DefaultListModel();
            // The worker's result list becomes the new model in its own order and replaces the
            // placeholders.
            List<String> resultList = m_JasicListUpdater.getResultList();
            for (int i = 0; i < resultList.size(); i++) {
                dlm.addElement(resultList.get(i));
            }
            lstSelectedJasics.setModel(dlm);

            // Vorselektierte Jasics setzen
            List<Integer> indexTemp = m_JasicListUpdater.getIndexList();
            // Indices from getIndexList are preselected; an empty index list leaves nothing
            // selected.
            int[] selIndices = new int[indexTemp.size()];
            for (int i = 0; i < indexTemp.size(); i++) {
                selIndices[i] = indexTemp.get(i);
            }
            lstSelectedJasics.setSelectedIndices(selIndices);
            lstSelectedJasics.addListSelectionListener(this);
            // A non-null error from the worker is shown in red below the list; otherwise the label
            // is cleared and hidden.
            if (m_JasicListUpdater.getError() != null) {
                lbError.setText(m_JasicListUpdater.getError());
                lbError.setVisible(true);
            } else {
                lbError.setText("");
                lbError.setVisible(false);
            }
            busyPanel1.setVisible(false);
            // Clearing the reference marks that no worker is running. One fireChange then lets
            // listeners re-check validity against the new list.
            m_JasicListUpdater = null;
            m_ChangeSupport.fireChange();
        }
    }

    /**
     * Builds the form: captions on the left, values and list on the right, and below them a
     * layered pane where the busy indicator sits above the error label.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbNrOfJasics = new JLabel();
        lbNrOfJasicsData = new JLabel();
        lbSelectedJasics = new JLabel();
        JScrollPane jScrollPane1 = new JScrollPane();
        lstSelectedJasics = new JList();
        JLayeredPane jLayeredPane1 = new JLayeredPane();
        busyPanel1 = new BusyPanel();
        lbError = new JLabel();
        lbDeviceNameCaption = new JLabel();
        lbDeviceName = new JLabel();

        setName("Form"); // NOI18N

        Mnemonics.setLocalizedText(lbNrOfJasics, "jLabel1");
        lbNrOfJasics.setName("lbNrOfJasics"); // NOI18N

        Mnemonics.setLocalizedText(lbNrOfJasicsData, "jLabel1");
        lbNrOfJasicsData.setName("lbNrOfJasicsData"); // NOI18N

        Mnemonics.setLocalizedText(lbSelectedJasics, "jLabel1");
        lbSelectedJasics.setName("lbSelectedJasics"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Design-time sample rows. setupEggInformation replaces this model once the egg has been
        // read.
        lstSelectedJasics.setModel(new AbstractListModel()
        {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstSelectedJasics.setName("lstSelectedJasics"); // NOI18N
        jScrollPane1.setViewportView(lstSelectedJasics);

        jLayeredPane1.setName("jLayeredPane1"); // NOI18N

        busyPanel1.setName("busyPanel1"); // NOI18N

        GroupLayout busyPanel1Layout = new GroupLayout(busyPanel1);
        busyPanel1.setLayout(busyPanel1Layout);
        busyPanel1Layout.setHorizontalGroup(
            busyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 26, Short.MAX_VALUE)
        );
        busyPanel1Layout.setVerticalGroup(
            busyPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGap(0, 26, Short.MAX_VALUE)
        );

        // The busy panel and the error label both sit at the origin of the layered pane;
        // POPUP_LAYER draws the 26x26 indicator above the 420x18 label on DEFAULT_LAYER.
        busyPanel1.setBounds(0, 0, 26, 26);
        jLayeredPane1.add(busyPanel1, JLayeredPane.POPUP_LAYER);

        lbError.setForeground(Color.red);
        Mnemonics.setLocalizedText(lbError, "jLabel1");
        lbError.setName("lbError"); // NOI18N
        lbError.setBounds(0, 0, 420, 18);
        jLayeredPane1.add(lbError, JLayeredPane.DEFAULT_LAYER);

        Mnemonics.setLocalizedText(lbDeviceNameCaption, "jLabel1");
        lbDeviceNameCaption.setName("lbDeviceNameCaption"); // NOI18N

        Mnemonics.setLocalizedText(lbDeviceName, "jLabel2");
        lbDeviceName.setName("lbDeviceName"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbDeviceNameCaption)
                        .addComponent(lbNrOfJasics)
                        .addComponent(lbSelectedJasics))
                    .addGap(6, 6, 6)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbDeviceName)
                        .addComponent(lbNrOfJasicsData, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                        .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbDeviceNameCaption)
                        .addComponent(lbDeviceName))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lbNrOfJasics)
                        .addComponent(lbNrOfJasicsData))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbSelectedJasics)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BusyPanel busyPanel1;
    private JLabel lbDeviceName;
    private JLabel lbDeviceNameCaption;
    private JLabel lbError;
    private JLabel lbNrOfJasics;
    private JLabel lbNrOfJasicsData;
    private JLabel lbSelectedJasics;
    /**
     * Holds either the placeholders or the worker's results; its selected indices feed valid() and
     * storeSettings.
     */
    private JList lstSelectedJasics;
    // End of variables declaration//GEN-END:variables
}
