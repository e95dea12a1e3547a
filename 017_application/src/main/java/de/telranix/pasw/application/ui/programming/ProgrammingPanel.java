/*
 * A Swing panel for editing the Basic program of one device, either graphically as parts and edges
 * in a graph scene or as plain text in the source tab. It loads programs from and sends them to
 * device slots through IBasicService, and it reads and writes them as UTF-8 .jas files. The
 * m_UserText flag decides which side is authoritative: when it is false, createBasic rebuilds the
 * text from the graph as rem lines followed by the generated Basic. setDevice must run before any
 * device action, because it creates the program, the service and the future that reads the slot
 * names. Long work runs on the project's executors, with the buttons disabled and then re-enabled
 * through ButtonsEnableRunner. On OK, a snapshot of the current program is compared with the one
 * taken at the last load or send, and the user is offered a chance to send the changes.
 */
package de.telranix.pasw.application.ui.programming;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.application.ui.valuetree.DeviceNodeGenerator;
import de.telranix.pasw.application.ui.valuetree.SingleSelectionValueTree;
import de.telranix.pasw.application.ui.valuetree.ValueTreePanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.plugin.IProgramPartSupport;
import de.telranix.pasw.plugin.NotLicensedException;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.BasicProgram;
import de.telranix.pasw.programming.basic.ProgrammType;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programming.ui.ProgramGraphScene;
import de.telranix.pasw.programming.ui.ProgramPanel;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.help.SecondaryWindow;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.EditProvider;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

/**
 * Implements EditProvider and PopupMenuProvider so that the panel itself can be registered on the
 * scene and on every part widget: edit opens a part's configuration dialog, and getPopupMenu
 * builds the context menus. IInformationResolver is the interface through which created parts
 * query device values.
 */
public class ProgrammingPanel extends JPanel implements ITelranixPanel, IInformationResolver, EditProvider, PopupMenuProvider {
    private final static Log LOG = LogFactory.getLog(ProgrammingPanel.class);
    /**
     * The OK and Cancel actions are created once and handed to the hosting dialog through
     * getOKAction and getCancelAction.
     */
    private final DialogAction m_OKAction = new OKAction();
    private final DialogAction m_CancelAction = new CancelAction();
    /** Confignachricht: Letztes benutzes File */
    private static final String PROPERTIE_PANEL_LAST_FILE = "ProgrammingPanel.LastFile";
    /** Confignachricht: Breite des Panels */
    private static final String PROPERTIE_PANEL_WIDTH = "ProgrammingPanel.PanelWidth";
    /** Confignachricht: Höhe des Panels */
    private static final String PROPERTIE_PANEL_HEIGHT = "ProgrammingPanel.PanelHeight";
    /**
     * Not exposed to the dialog; close runs it so the last file path and the current panel size
     * are stored for the next construction.
     */
    private final SaveAction m_SaveAction = new SaveAction();
    /** Das Gerät, fuer welches das Programm gehen soll */
    private DeviceInformation m_Device = null;
    /** Das Basic-Programm */
    private BasicProgram m_Programm = null;
    /** Das aktuelle Projekt */
    private final Project m_Project;
    /**
     * Dieses Flag zeigt an, ob der Benutzer den Basic-Text verändert hat
     */
    private boolean m_UserText = false;
    /** Der Basic Service */
    private IBasicService m_BasicService = null;
    /** Der Ausschneide-Buffer zum Kopieren von Programmteilen */
    private PasteBasicText m_PasteBasicText = null;
    /**
     * Dieser Basictext wird nach dem Einlesen vom Gerät und nach der Übertragung aufs Gerät aktualisiert.
     */
    private ComponentsBasicText m_OldBasicText = null;
    /** Merker welches Programm das letze Mal bearbeitet wurde */
    private int m_LastPrgOnDevice = 0;
    /** Name des Letzten Programms auf der Festplatte */
    private String m_LastPrgInFile = "";

    /** Future des Tasks zum Auslesen der Programmnamen */
    private Future<List<String>> m_ProgrammNameFuture = null;

    /** Cache aller Programmnamen */
    private List<String> m_ProgrammName = new ArrayList<String>();

    /**
     * Erstellt ein neues Programmier-Panel
     *
     * @param project  das Projekt das Geladen ist
     */
    public ProgrammingPanel(final Project project) {
        // Must run first, because every widget referenced below, such as pnlLog, lbProgramNr and
        // pnlProgramm, is created inside initComponents.
        initComponents();
        pnlLog.setProject(project);
        // Replaces the placeholder button and tab texts set by initComponents; it relies on the
        // four tabs existing at indices 0 to 3.
        updateLanguage();

        lbProgramNr.setText(ResourceTool.getResource("ProgrammingPanel.NoProgramLoaded"));
        m_Project = project;
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        // Registered as a prior action so that it sees presses and releases before the scene's
        // regular actions; it records the drag start and creates the selected palette part on
        // release.
        scene.getPriorActions().addAction(new MouseAction());
        pnlProgramm.setDropTarget(new GraphDropTarget(this));
        // The buttons stay disabled until the init runnable posted by setDevice queues a
        // ButtonsEnableRunner.
        disableButtons();
        // The graph is still empty, so the source text may be typed directly; initComponents had
        // made it read-only.
        txtBasic.setEditable(true);

        Configuration configuration = Global.getUserConfiguration();
        // Falls back to 850 by 500 when no size was stored by SaveAction at an earlier close.
        int width = configuration.getInt(ProgrammingPanel.PROPERTIE_PANEL_WIDTH, 850);
        int height = configuration.getInt(ProgrammingPanel.PROPERTIE_PANEL_HEIGHT, 500);
        // This path becomes the starting location of both file choosers and is written back by
        // SaveAction.
        m_LastPrgInFile = configuration.getString(ProgrammingPanel.PROPERTIE_PANEL_LAST_FILE);
        Dimension dim = getPreferredSize();
        dim.setSize(width, height);
        // Overrides the 600 by 500 preferred size set in initComponents with the stored size.
        setPreferredSize(dim);
        revalidate();

        // Every insertion into the document, including programmatic setText calls, marks the text
        // as user text; createBasic and ClearProgrammRunner therefore reset the flag after they
        // change the text.
        txtBasic.getDocument().addDocumentListener(new myTextDocumentListener());
        scene.setPopupMenuProvider(this);
        // The popup action on the scene covers clicks on the empty background, where getPopupMenu
        // offers only a paste menu, and only when the copy buffer holds something.
        scene.getActions().addAction(ActionFactory.createPopupMenuAction(this));
    }

    /**
     * Only insertions set the flag; because setText inserts the new content, a programmatic
     * replacement also triggers insertUpdate.
     */
    private class myTextDocumentListener implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            m_UserText = true;
        }

        /**
         * Removals leave the flag unchanged, so deleting text alone never switches the panel into
         * text mode.
         */
        public void removeUpdate(DocumentEvent e) {
        }

        public void changedUpdate(DocumentEvent e) {
        }

    }

    /**
     * Aktualiesiert einen Programmnamen
     * @param prgnr
     *        welches Programm
     * @param toNull
     *        welchen Namen ersetzen
     *        true => null, false => neuer Name
     */
    private void updateProgramNameList(int prgnr, boolean toNull) {
        // The name cache is filled lazily here, so the first update may still see an empty list if
        // the device task has not finished.
        tryToUpdateProgrammListFromFuture();

        // Slots beyond the cache are ignored; with an empty cache, for example because the future
        // timed out, nothing is recorded.
        if (prgnr >= m_ProgrammName.size()) {
            return;
        }

        // A null entry is shown as a free slot by askForProgram; sendProgramm passes true when the
        // encoded program was empty.
        if (toNull) {
            m_ProgrammName.set(prgnr, null);
        } else {
            m_ProgrammName.set(prgnr, m_Programm.getName());
        }
    }

    /**
     *
     * Setzt das Gerät dessen Programm bearbeitet werden soll
     */
    public void setDevice(DeviceInformation device) {
        m_Device = device;

        // Closes the previous service before a new one replaces it, so that switching devices does
        // not leave the old service open.
        if (m_BasicService != null) {
            m_BasicService.closeService();
        }
        m_BasicService = (IBasicService) device.getDevice().getService(IBasicService.class);

        // Liste mit moeglichen Programmierteilen
        Collection<IProgramPartSupport> parts = PluginManager.getPluginManager().getProgrammingPartSupports().values();
        for (IProgramPartSupport part : parts) {
            lstPart.addProgrammingPart(part);
        }

        // Nun die Programmpalette (Hintergrund) initial setzen
        Runnable init = new Runnable() {

            public void run() {
                m_Programm = new BasicProgram();
                m_PasteBasicText = null;
                if (m_BasicService != null) {
                    pnlProgramm.getGraphScene().setVariableCreator(m_BasicService.getVariableCreator());
                    pnlProgramm.setProgramm(m_Programm);
                }
                // The buttons are enabled even when the device has no Basic service, so the
                // actions below can still be started.
                SwingUtilities.invokeLater(new ButtonsEnableRunner());
            }
        };
        m_Project.getExecutorServiceUI().submit(init);

        // Task um die Programmnamen auszulesen
        m_ProgrammNameFuture = m_Project.getExecutorServiceDevice().submit(new Callable<List<String>>() {

            public List<String> call() throws Exception {
                return m_BasicService.getProgramms();
            }

        });
    }

    /**
     * Versucht, die Programmnamen aus dem Future zu holen; gelingt das nicht
     * innerhalb von 100 ms, bleibt die Liste leer
     */
    private void tryToUpdateProgrammListFromFuture() {
        // A non-empty cache counts as loaded; if the device returned an empty list, every call
        // waits again for up to 100 ms.
        if (m_ProgrammName.size() > 0) {
            return;
        }
        try {
            // Copies the result into a new ArrayList so that updateProgramNameList can set
            // entries; on interrupt, task failure or timeout the cache stays unchanged and callers
            // fall back to generic labels.
            m_ProgrammName = new ArrayList<String>(m_ProgrammNameFuture.get(100, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
    }

    /**
     * Loest einen Dialog aus, mit dem der Benutzer ein Programm auswaehlen kann
     *
     * @param title   Überschrift fuer den Dialog
     * @param body    Beschreibungstext des Dialogs
     * @return
     *        Die Nummer des ausgewählten Programms oder -1
     * @throws HeadlessException
     */
    private int askForProgram(String title, String body) throws HeadlessException {
        // One entry for each slot the device supports, independent of how many names were read.
        ProgrammSelectWrapper[] names = new ProgrammSelectWrapper[m_BasicService.getMaxProgrammsCount()];
        String freeslot = ResourceTool.getResource("ProgrammingPanel.FreeJasicSlot");
        String usedslot = ResourceTool.getResource("ProgrammingPanel.UsedJasicSlot");

        tryToUpdateProgrammListFromFuture();

        // Labels come from the cache: a non-null name is quoted, a null entry gets the free-slot
        // text, and an index past the cache gets the used-slot text. With 3 slots and a cache of
        // ["A", null] the entries read program 1 ("A"), program 2 (free text), program 3 (used
        // text).
        if (m_ProgrammName.size() > 0) {
            for (int i = 0; i < names.length; i++) {
                String name = "";
                if (m_ProgrammName.size() > i) {
                    if (m_ProgrammName.get(i) != null) {
                        name = "\"" + m_ProgrammName.get(i) + '"';
                    } else {
                        name = freeslot;
                    }
                } else {
                    name = usedslot;
                }

                // The displayed number is one-based, while the wrapper keeps the zero-based slot
                // index that is sent to the device.
                name = String.format("%s %d (%s)", ResourceTool.getResource("ProgrammingPanel.ProgramName"), i + 1, name);
                names[i] = new ProgrammSelectWrapper(name, i);
            }
        } else {
            // No names could be read, so every slot is listed with empty quotes and gives no hint
            // about its contents.
            for (int i = 0; i < names.length; i++) {
                names[i] = new ProgrammSelectWrapper(String.format("%s %d (\"\")", ResourceTool.getResource("ProgrammingPanel.ProgramName"), i + 1), i);
            }
        }

        // Preselects the slot chosen last; m_LastPrgOnDevice starts at 0, so the first slot is
        // offered first.
        ProgrammSelectWrapper selected = (ProgrammSelectWrapper) JOptionPane.showInputDialog(this, body,
                title, JOptionPane.WARNING_MESSAGE, null, names, names[m_LastPrgOnDevice]);
        int answer = -1;
        // Cancelling or closing the dialog returns -1 without touching the remembered slot or the
        // log panels.
        if (selected == null) {
            return -1;
        } else {
            answer = selected.getPrgNr();
        }

        // Remembers the choice for the next preselection and points the log and debug panels at
        // the chosen slot.
        m_LastPrgOnDevice = answer;
        pnlLog.setProgram(m_Device, answer);
        debugLogPanel1.setProgram(m_Project, m_Device, answer);

        return answer;
    }

    /**
     * Disable all buttons
     */
    private void disableButtons() {
        // Counterpart of ButtonsEnableRunner; each long action calls this first so the user cannot
        // start a second transfer while one is running.
        btnLoad.setEnabled(false);
        btnSave.setEnabled(false);
        btnClear.setEnabled(false);
        btnLoadFile.setEnabled(false);
        btnSaveFile.setEnabled(false);
        btnNewProgram.setEnabled(false);
    }

    /**
     *
     * @return das Programm-Teil-Panel (die Liste)
     */
    public ProgramPartListPanel getProgramPartListPanel() {
        return lstPart;
    }

    /**
     *
     * @return die Graph-Scene in welcher das Programm entsteht
     */
    public ProgramGraphScene getGraphScene() {
        return pnlProgramm.getGraphScene();
    }

    /**
     *
     * @return das eigentliche Programm
     */
    public BasicProgram getBasicProgram() {
        return m_Programm;
    }

    /**
     * Sperrt den Quelltext gegen Bearbeitung, sobald die Grafik Programmteile enthält
     */
    void notifyBasicTextChange() {
        // Once the graph holds any node, the graph becomes the source: the text is locked and the
        // flag cleared, so createBasic regenerates the text from the parts.
        if (pnlProgramm.getGraphScene().getNodes().size() > 0) {
            txtBasic.setEditable(false);
            m_UserText = false;
        }
    }

    /**
     * Setzt einen Text in den Source-Bereich des Editors
     */
    void setBasicText(final ProgramGraphScene scene, final String text) {
        // Blank text, or a graph that already has nodes, keeps the graph tab in front and leaves
        // the source untouched; otherwise the text is taken as user text and the source tab is
        // shown.
        if (text.trim().isEmpty() || scene.getNodes().size() > 0) {
            m_UserText = false;
            tabPanel.setSelectedIndex(0);
        } else {
            // The flag is set explicitly; the document listener would also set it when setText
            // inserts the content.
            m_UserText = true;
            txtBasic.setText(text);
            tabPanel.setSelectedIndex(1);
        }
        // Editability depends only on the node count, matching the rule in notifyBasicTextChange.
        if (scene.getNodes().size() > 0) {
            txtBasic.setEditable(false);
        } else {
            txtBasic.setEditable(true);
        }
    }

    /**
     * Stores the copied part together with the scene in the paste buffer; getPopupMenu offers a
     * paste entry on the background while this buffer is non-empty.
     */
    public void CopyPart(IProgramPart part) {
        m_PasteBasicText = new PasteBasicText(pnlProgramm.getGraphScene(), part);
    }

    /**
     * @return der Kopierpuffer mit dem kopierten Programmteil
     */
    public PasteBasicText getPasteBasicText() {
        return m_PasteBasicText;
    }

    /**
     * Loeschen programmteil
     *
     * @param part  der Teil der geloescht werden soll
     */
    public void removePart(IProgramPart part) {
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        // Removes the part together with its connections; validate then recomputes the scene
        // layout so the change becomes visible.
        scene.removeNodeWithEdges(part);
        scene.validate();
    }

    /**
     *
     * Loescht ein Edge
     *
     * @param edge  das Edge
     *
     * @see de.telranix.pasw.programming.Edge
     */
    void removeEdge(Edge edge) {
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        // Only the edge is removed; both parts stay in place, and the scene is validated to
        // repaint.
        scene.removeEdge(edge);
        scene.validate();
    }

    /**
     *
     * Loesche alle Programmteile
     *
     * @param invokeAndNotLater  true: direkt im aktuellen Thread loeschen, false: ueber invokeAndWait im Event-Thread
     */
    private void clearProgram(boolean invokeAndNotLater) {
        // Both branches drop the copy buffer, since a copied part would refer to a program that is
        // about to be replaced.
        m_PasteBasicText = null;
        final ProgramGraphScene scene = pnlProgramm.getGraphScene();

        // true runs the clear on the calling thread and is used from the Clear button on the event
        // thread; false is for executor threads, where invokeAndWait blocks until the event thread
        // has finished.
        if (invokeAndNotLater) {
            new ClearProgrammRunner(scene).run();
        } else {
            m_PasteBasicText = null;
            try {
                // invokeAndWait must not be called on the event dispatch thread, so callers
                // running there pass true instead.
                SwingUtilities.invokeAndWait(new ClearProgrammRunner(scene));
            } catch (InvocationTargetException e) {
                // Failures are only printed, and the caller continues with whatever state the
                // scene ended up in.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds four tabs in a fixed order (0 graph, 1 source, 2 log, 3 debug); tabPanelStateChanged,
     * setBasicText, createBasic and updateLanguage all address the tabs by these indices.
     */
    private void initComponents() {

        tabPanel = new JTabbedPane();
        JPanel jPanel2 = new JPanel();
        pnlProgramm = new ProgramPanel();
        lstPart = new ProgramPartListPanel();
        JPanel jPanel3 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        txtBasic = new JTextPane();
        pnlLog = new ProgrammingBasicLogPanel();
        jPanel6 = new JPanel();
        debugLogPanel1 = new DebugLogPanel();
        JPanel jPanel1 = new JPanel();
        btnNewProgram = new JButton();
        btnLoad = new JButton();
        btnSave = new JButton();
        btnLoadFile = new JButton();
        btnSaveFile = new JButton();
        btnClear = new JButton();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        lbProgramNr = new JLabel();

        setPreferredSize(new Dimension(600, 500));
        setLayout(new BorderLayout());

        // Adding the first tab below already fires this listener, which is why
        // tabPanelStateChanged checks m_Programm for null.
        tabPanel.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                tabPanelStateChanged(evt);
            }
        });

        jPanel2.setPreferredSize(new Dimension(500, 400));
        jPanel2.setLayout(new BorderLayout());
        jPanel2.add(pnlProgramm, BorderLayout.CENTER);

        jPanel2.add(lstPart, BorderLayout.EAST);

        tabPanel.addTab("Programmierung", jPanel2);

        jPanel3.setLayout(new BorderLayout());

        // Read-only until the constructor makes it editable; the graph-versus-text rules then
        // decide editability.
        txtBasic.setEditable(false);
        txtBasic.setFont(new Font("Monospaced", 0, 12));
        // Typing marks the text as user text, in addition to the document listener.
        txtBasic.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent evt) {
                txtBasicKeyTyped(evt);
            }
        });
        jScrollPane1.setViewportView(txtBasic);

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        tabPanel.addTab("Quelltext", jPanel3);

        tabPanel.addTab("Log", pnlLog);

        jPanel6.setLayout(new BorderLayout());
        jPanel6.add(debugLogPanel1, BorderLayout.CENTER);

        tabPanel.addTab("Debug", jPanel6);

        add(tabPanel, BorderLayout.CENTER);

        jPanel1.setLayout(new GridBagLayout());

        // Placeholder text; updateLanguage replaces it with the localized label.
        btnNewProgram.setText("btnNewProgram");

        btnNewProgram.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnNewProgramActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each button ends its row and the
        // buttons stack vertically.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnNewProgram, gridBagConstraints);

        btnLoad.setText("Load");

        btnLoad.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnLoadActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnLoad, gridBagConstraints1);

        btnSave.setText("Save");

        btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridwidth = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnSave, gridBagConstraints2);

        btnLoadFile.setText("btnLoadFile");

        btnLoadFile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnLoadFileActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridwidth = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnLoadFile, gridBagConstraints3);

        btnSaveFile.setText("btnSaveFile");

        btnSaveFile.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveFileActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridwidth = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnSaveFile, gridBagConstraints4);

        btnClear.setText("Clear");

        btnClear.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridwidth = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(2, 4, 2, 4);
        jPanel1.add(btnClear, gridBagConstraints5);

        // jPanel4 is an empty filler whose groups have zero minimum and unlimited maximum size.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        // The filler takes all extra vertical space, which keeps the buttons packed at the top of
        // the column.
        gridBagConstraints6.weighty = 1.0;
        jPanel1.add(jPanel4, gridBagConstraints6);

        add(jPanel1, BorderLayout.WEST);

        // The label that shows the current slot or file path is made bold and right-aligned.
        lbProgramNr.setFont(lbProgramNr.getFont().deriveFont(lbProgramNr.getFont().getStyle() | Font.BOLD));
        lbProgramNr.setHorizontalAlignment(SwingConstants.RIGHT);
        lbProgramNr.setText("lbProgramNr");
        lbProgramNr.setHorizontalTextPosition(SwingConstants.RIGHT);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbProgramNr, GroupLayout.DEFAULT_SIZE, 684, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbProgramNr)
        );

        // The label sits above the tabs, so the loaded slot or file stays visible whichever tab is
        // selected.
        add(jPanel5, BorderLayout.NORTH);
    }

    private void btnClearActionPerformed(ActionEvent evt) {
        // Runs directly, because button handlers execute on the event thread.
        clearProgram(true);
        JOptionPane.showMessageDialog(ProgrammingPanel.this, ResourceTool.getResource("ProgrammingPanel.ClearProgHint"));
    }

    private void txtBasicKeyTyped(KeyEvent evt) {
        m_UserText = true;
    }

    /**
     * Queues the work with invokeLater, so sendProgramm runs later on the event thread, where its
     * slot dialog and Swing updates belong; the finally block re-enables the buttons even when
     * sending throws.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        Runnable async = new Runnable() {

            public void run() {
                try {
                    disableButtons();
                    sendProgramm();
                } finally {
                    SwingUtilities.invokeLater(new ButtonsEnableRunner());
                }
            }
        };

        SwingUtilities.invokeLater(async);
    }

    /**
     * Schickt das Text-Programm oder das Basic-Programm zum Geraet
     */
    private void sendProgramm() {
        // Frage welches Programm verwendet werden soll
        int numberOfProgramm = askForProgram(ResourceTool.getResource("ProgrammingPanel.SaveProgram")
                , ResourceTool.getResource("ProgrammingPanel.SaveProgramQuestion"));
        // Cancelled slot selection: no task is created and nothing is sent.
        if (numberOfProgramm < 0) {
            return;
        }

        // Shows the chosen slot as a one-based number.
        lbProgramNr.setText(String.format(ResourceTool.getResource("ProgrammingPanel.DevicePrg"), numberOfProgramm + 1));

        String sSendingProgramToDevice = ResourceTool.getResource("ProgrammingPanel.SendProgramToDevice");
        Task task = new Task(sSendingProgramToDevice, null);
        // The task is submitted to the project and ended with setWorkDone(-1) in the outer
        // finally, so it is closed on every path.
        m_Project.submitTask(task);
        task.setWorkload(-1);
        try {
            MessagesCollector messageCollector = new MessagesCollector();
            // Gets its own service instance for this transfer, separate from m_BasicService, and
            // closes it in the finally block.
            IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
            // Collects the service's messages during the transfer; they are shown together after
            // the work is done.
            service.addMessageListener(messageCollector);
            try {
                // When the graph fails validation, createBasic has already shown the errors and
                // nothing is sent.
                if (createBasic()) {
                    // Encodes with the device's charset, unlike the file actions, which always use
                    // UTF-8.
                    ByteBuffer bufferTxtBasic = service.getProgrammCharset().encode(txtBasic.getText());
                    try {
                        service.setProgramm(numberOfProgramm, bufferTxtBasic);
                        // An empty buffer marks the slot as free in the name cache; otherwise the
                        // cache takes the program's name.
                        updateProgramNameList(numberOfProgramm, bufferTxtBasic.limit() == 0);
                    } catch (IOException e) {
                        LOG.error("Schreiben der Programmdatei fehlgeschlagen", e);
                        String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorSendingProgFile"),
                                m_Device.getDisplayName());
                        service.sendMessage(new Message(MessageType.Error, errMessage, e));
                    }
                }
                // Takes the snapshot that OKAction compares against: built from the graph in graph
                // mode, or from the raw text when the user wrote it.
                if (!m_UserText) {
                    m_OldBasicText = new ComponentsBasicText(pnlProgramm.getGraphScene(), m_Programm);
                } else {
                    m_OldBasicText = new ComponentsBasicText(txtBasic.getText());
                }
            } catch (Exception e) {
                LOG.error("Schreiben der Programmdatei fehlgeschlagen", e);
                String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorSendingProgFile"),
                        m_Device.getDisplayName());
                service.sendMessage(new Message(MessageType.Error, errMessage, e));
            } finally {
                // Shows the collected messages first, then detaches the collector and closes the
                // service, so messages produced while closing are not collected.
                messageCollector.show();
                service.removeMessageListener(messageCollector);
                service.closeService();
            }
        } finally {
            task.setWorkDone(-1);
        }
    }

    private void btnLoadActionPerformed(ActionEvent evt) {
        // The slot dialog runs on the event thread before any background work starts; cancelling
        // leaves the buttons enabled.
        final int progNr = askForProgram(ResourceTool.getResource("ProgrammingPanel.LoadProgram"),
                ResourceTool.getResource("ProgrammingPanel.LoadProgramQuestion"));
        if (progNr < 0) {
            return;
        }

        disableButtons();
        lbProgramNr.setText(String.format(ResourceTool.getResource("ProgrammingPanel.DevicePrg"), progNr + 1));

        Runnable async = new Runnable() {

            public void run() {
                String basic = "";
                try {
                    String sLoadingProgram = ResourceTool.getResource("ProgrammingPanel.LoadProgramFileFromDevice");
                    Task task = new Task(sLoadingProgram, null);
                    m_Project.submitTask(task);
                    task.setWorkload(-1);
                    try {
                        // Passes false because this runs on the UI executor; the call waits until
                        // the event thread has emptied the scene and installed a new program.
                        clearProgram(false);

                        ProgramGraphScene scene = pnlProgramm.getGraphScene();
                        IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);

                        MessagesCollector messageCollector = new MessagesCollector();
                        service.addMessageListener(messageCollector);
                        try {
                            ByteBuffer prgBuffer = service.getProgramm(progNr);
                            // flip is called before decoding, so the service is expected to return
                            // the buffer with its position after the last byte written.
                            prgBuffer.flip();
                            basic = service.getProgrammCharset().decode(prgBuffer).toString();

                            // Parsing builds widgets, so it runs on the event thread, and this
                            // thread waits for it to finish before taking the snapshot.
                            SwingUtilities.invokeAndWait(new BasicParseRunner(ProgrammingPanel.this, scene, basic));
                        } catch (IOException e) {
                            LOG.error("Laden des Programms fehlgeschlagen", e);
                            String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingProgFile"),
                                    m_Device.getDisplayName());
                            service.sendMessage(new Message(MessageType.Error, errMessage, e));
                        } catch (Exception e) {
                            LOG.error("Laden des Programms fehlgeschlagen", e);
                            String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingProgFile"),
                                    m_Device.getDisplayName());
                            service.sendMessage(new Message(MessageType.Error, errMessage, e));
                        } finally {
                            messageCollector.show();
                            service.removeMessageListener(messageCollector);
                            service.closeService();
                        }
                    } finally {
                        task.setWorkDone(-1);
                    }
                } finally {
                    // Queues the buttons to be re-enabled on every path, including failures.
                    SwingUtilities.invokeLater(new ButtonsEnableRunner());
                }
                // The snapshot is taken after loading, so a program that was only loaded does not
                // trigger the send prompt in OKAction.
                if (!m_UserText) {
                    m_OldBasicText = new ComponentsBasicText(pnlProgramm.getGraphScene(), m_Programm);
                } else {
                    m_OldBasicText = new ComponentsBasicText(txtBasic.getText());
                }
            }
        };

        m_Project.getExecutorServiceUI().submit(async);
    }

    private void tabPanelStateChanged(ChangeEvent evt) {
        // Switching to the source tab regenerates the text from the graph; createBasic leaves the
        // text untouched in text mode. m_Programm is null until the init from setDevice has run.
        if (m_Programm != null && tabPanel.getSelectedIndex() == 1) {
            createBasic();
        }
        // When the graph tab is shown, the scene view takes focus so that keyboard input reaches
        // it.
        if (m_Programm != null && tabPanel.getSelectedIndex() == 0) {
            pnlProgramm.getGraphScene().getView().requestFocusInWindow();
        }
    }

    private void btnSaveFileActionPerformed(ActionEvent evt) {
        disableButtons();
        JFileChooser fc = new JFileChooser(m_LastPrgInFile);
        // Makes the .jas filter the active one, so its extension can be appended below.
        fc.setFileFilter(new FileNameExtensionFilter("Jasic File", "jas"));
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File prgFile = fc.getSelectedFile();
            // Adds the extension only while the .jas filter is active and the name lacks it:
            // "prog" becomes "prog.jas", while "prog.jas" stays as is. The check is
            // case-sensitive, so "prog.JAS" becomes "prog.JAS.jas".
            if (fc.getFileFilter() instanceof FileNameExtensionFilter) {
                String desiredExtension = ((FileNameExtensionFilter) fc.getFileFilter()).getExtensions()[0];
                if (!prgFile.getAbsolutePath().endsWith("." + desiredExtension)) {
                    prgFile = new File(prgFile.getAbsolutePath() + "." + desiredExtension);
                }
            }
            // A final copy so that the anonymous runnable can use the adjusted file.
            final File prgFinalFile = prgFile;

            Runnable async = new Runnable() {

                public void run() {
                    try {
                        String sSavingProgramFile = ResourceTool.getResource("ProgrammingPanel.SaveProgramFileToDisk");
                        Task task = new Task(sSavingProgramFile, null);
                        m_Project.submitTask(task);
                        task.setWorkload(-1);
                        try {
                            MessagesCollector messageCollector = new MessagesCollector();
                            IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
                            service.addMessageListener(messageCollector);
                            try {
                                // Writes only when createBasic succeeds; in text mode it always
                                // returns true, and the text is saved as typed.
                                if (createBasic()) {
                                    FileChannel channel = new FileOutputStream(prgFinalFile).getChannel();
                                    // Files are always UTF-8, independent of the device charset.
                                    ByteBuffer prgBuffer = Charset.forName("utf-8").encode(txtBasic.getText());
                                    try {
                                        // A single write may take only part of the buffer, so the
                                        // loop runs until every byte has been written.
                                        while (prgBuffer.hasRemaining()) {
                                            channel.write(prgBuffer);
                                        }
                                        // The remembered path is used by the next file chooser and
                                        // is stored by SaveAction at close.
                                        m_LastPrgInFile = prgFinalFile.getAbsolutePath();
                                        lbProgramNr.setText(m_LastPrgInFile);
                                    } catch (IOException e) {
                                        LOG.error("Schreiben der Programmdatei fehlgeschlagen", e);
                                        String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorSavingProgFile"),
                                                prgFinalFile.getAbsoluteFile());
                                        service.sendMessage(new Message(MessageType.Error, errMessage, e));
                                    } finally {
                                        // Closes the channel even after a failed write, before the
                                        // outer catch reports any error.
                                        channel.close();
                                    }
                                }
                            } catch (Exception e) {
                                LOG.error("Schreiben der Programmdatei fehlgeschlagen", e);
                                String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorSavingProgFile"),
                                        prgFinalFile.getAbsoluteFile());
                                service.sendMessage(new Message(MessageType.Error, errMessage, e));
                            } finally {
                                messageCollector.show();
                                service.removeMessageListener(messageCollector);
                                service.closeService();
                            }
                        } finally {
                            task.setWorkDone(-1);
                        }
                    } finally {
                        SwingUtilities.invokeLater(new ButtonsEnableRunner());
                    }
                }
            };
            m_Project.getExecutorServiceUI().submit(async);
        } else {
            // When the chooser is cancelled, no work is queued, so the buttons are re-enabled
            // here.
            SwingUtilities.invokeLater(new ButtonsEnableRunner());
        }
    }

    private void btnLoadFileActionPerformed(ActionEvent evt) {
        disableButtons();
        JFileChooser fc = new JFileChooser(m_LastPrgInFile);
        fc.addChoosableFileFilter(new FileNameExtensionFilter("Jasic File", "jas"));
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            final File file = fc.getSelectedFile();
            Runnable async = new Runnable() {

                public void run() {
                    String basic = "";
                    try {
                        String sLoadingProgram = ResourceTool.getResource("ProgrammingPanel.LoadProgramFileFromDisk");
                        Task task = new Task(sLoadingProgram, null);
                        m_Project.submitTask(task);
                        task.setWorkload(-1);
                        try {
                            // Runs on the executor, so the clear is done on the event thread and
                            // awaited before the file is read.
                            clearProgram(false);

                            ProgramGraphScene scene = pnlProgramm.getGraphScene();
                            IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);

                            MessagesCollector messageCollector = new MessagesCollector();
                            service.addMessageListener(messageCollector);
                            try {
                                FileChannel channel = new FileInputStream(file).getChannel();
                                // The buffer is sized to the file length, so the read loop ends
                                // once the whole file is in memory.
                                ByteBuffer prgBuffer = ByteBuffer.allocate((int) file.length());
                                prgBuffer.limit((int) file.length());
                                try {
                                    while (prgBuffer.hasRemaining()) {
                                        channel.read(prgBuffer);
                                    }
                                } finally {
                                    channel.close();
                                }
                                // Turns the filled buffer around so that decoding starts at its
                                // first byte.
                                prgBuffer.flip();
                                basic = Charset.forName("utf-8").decode(prgBuffer).toString();
                                m_LastPrgInFile = file.getAbsolutePath();
                                lbProgramNr.setText(m_LastPrgInFile);
                                // Parses on the event thread and waits; BasicParseRunner receives
                                // the panel, which gives it access to setBasicText and
                                // notifyBasicTextChange.
                                SwingUtilities.invokeAndWait(new BasicParseRunner(ProgrammingPanel.this, scene, basic));
                            } catch (IOException e) {
                                LOG.error("Laden des Programms fehlgeschlagen", e);
                                String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingProgFile"),
                                        file.getAbsoluteFile());
                                service.sendMessage(new Message(MessageType.Error, errMessage, e));
                            } catch (Exception e) {
                                LOG.error("Laden des Programms fehlgeschlagen", e);
                                String errMessage = String.format("%s (%s)", ResourceTool.getResource("ProgrammingPanel.ErrorLoadingProgFile"),
                                        file.getAbsoluteFile());
                                service.sendMessage(new Message(MessageType.Error, errMessage, e));
                            } finally {
                                messageCollector.show();
                                service.removeMessageListener(messageCollector);
                                service.closeService();
                            }
                        } finally {
                            task.setWorkDone(-1);
                        }
                    } finally {
                        SwingUtilities.invokeLater(new ButtonsEnableRunner());
                    }
                }
            };
            m_Project.getExecutorServiceUI().submit(async);
        } else {
            SwingUtilities.invokeLater(new ButtonsEnableRunner());
        }
    }

    private void btnNewProgramActionPerformed(ActionEvent evt) {
        disableButtons();
        SelectProgrammtypePanel spp = new SelectProgrammtypePanel();
        // The modal dialog blocks here until the user confirms or cancels the program type.
        TelranixDialog dialog = new TelranixDialog(ProgrammingPanel.this, true, spp);
        dialog.setVisible(true);

        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
            lbProgramNr.setText(ResourceTool.getResource("ProgrammingPanel.NewProgram"));
            final ProgrammType progtype = spp.getProgrammType();
            Runnable async = new Runnable() {

                public void run() {
                    try {
                        // Waits for ClearProgrammRunner, so m_Programm below is already the fresh
                        // BasicProgram it installed.
                        clearProgram(false);

                        ProgramGraphScene scene = pnlProgramm.getGraphScene();
                        IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
                        MessagesCollector messageCollector = new MessagesCollector();
                        service.addMessageListener(messageCollector);
                        try {
                            // A null builder yields empty text, which setBasicText treats by
                            // keeping the graph tab in front.
                            StringBuilder builder = m_Programm.createNewProgramm(progtype);
                            String basic = "";
                            if (builder != null) {
                                basic = builder.toString();
                            }
                            SwingUtilities.invokeAndWait(new BasicParseRunner(ProgrammingPanel.this, scene, basic));
                        } catch (Exception e) {
                            LOG.error("Erzeugen des Programms fehlgeschlagen", e);
                            String errMessage = ResourceTool.getResource("ProgrammingPanel.ErrorCreatingProg");
                            service.sendMessage(new Message(MessageType.Error, errMessage, e));
                        } finally {
                            messageCollector.show();
                            service.removeMessageListener(messageCollector);
                            service.closeService();
                        }
                    } finally {
                        SwingUtilities.invokeLater(new ButtonsEnableRunner());
                    }
                }
            };
            m_Project.getExecutorServiceUI().submit(async);
        } else {
            SwingUtilities.invokeLater(new ButtonsEnableRunner());
        }
    }

    /**
     * Returns false only when the graph fails validation. In text mode nothing is generated and
     * true is returned, so callers send or save the text as typed.
     */
    private boolean createBasic() throws HeadlessException {
        boolean result = true;
        if (!m_UserText) {
            List<ProgramValidationError> errors = m_Programm.validate();
            if (errors.isEmpty()) {
                ProgramGraphScene scene = pnlProgramm.getGraphScene();
                int i = 0;
                StringBuilder builder = new StringBuilder();
                Map<IProgramPart, String> mapping = new HashMap<IProgramPart, String>();
                // A "rem N" header with the program's name is written only when the program has
                // parts.
                if (!m_Programm.getParts().isEmpty()) {
                    builder.append("rem N ");
                    builder.append(scene.getProgramm().getName());
                    builder.append("\n");
                }
                // Programmteile als rem-Zeilen ablegen
                for (IProgramPart part : m_Programm.getParts()) {
                    // Gives each part a hex id from its position in getParts: the first part is
                    // id0000, and the eleventh is id000a.
                    String id = String.format("id%04x", i++);
                    IProgramPart parent = part.getParent();
                    mapping.put(part, id);
                    // The parent id comes from the ids assigned in earlier iterations; a parent
                    // without an entry yields null, which append writes as "null", the same text
                    // as for a part without a parent.
                    String parentid = parent == null ? "null" : mapping.get(parent);
                    // Writes one line per part in the form rem P
                    // id|parentid|uniqueName|configString.
                    builder.append("rem P ");
                    builder.append(id);
                    builder.append('|');
                    builder.append(parentid);
                    builder.append('|');
                    builder.append(part.getUniqueName());
                    builder.append('|');
                    builder.append(part.getConfigString());
                    builder.append('\n');
                }
                // Verbindungen als rem-Zeilen ablegen
                for (Edge edge : scene.getEdges()) {
                    Pin source = edge.getSourcePin();
                    Pin target = edge.getTargetPin();
                    String sourceid = mapping.get(source.getPart());
                    String targetid = mapping.get(target.getPart());
                    builder.append("rem C ");
                    builder.append(String.format("%s:%s|%s:%s\n", sourceid, source.getName(), targetid, target.getName()));
                }
                // The generated Basic follows the rem lines.
                builder.append(m_Programm.getBasic());
                txtBasic.setText(builder.toString());
                // setText has just fired the document listener, which set the flag; it is cleared
                // again so that the graph stays authoritative.
                m_UserText = false;
            } else {
                result = false;
                // Lists the errors as name=>message lines and switches back to the graph tab so
                // the user can fix the parts.
                StringBuilder builder = new StringBuilder();
                for (ProgramValidationError error : errors) {
                    builder.append(error.getPart().getName());
                    builder.append("=>");
                    builder.append(error.getMessage());
                    builder.append('\n');
                }
                JOptionPane.showMessageDialog(ProgrammingPanel.this, builder.toString(), "Error", JOptionPane.ERROR_MESSAGE);
                tabPanel.setSelectedIndex(0);
            }
        }
        return result;
    }

    @Override
    public void updateLanguage() {
        btnLoad.setText(ResourceTool.getResource("PASW.Load"));
        btnSave.setText(ResourceTool.getResource("PASW.Save"));
        btnClear.setText(ResourceTool.getResource("ProgrammingPanel.Clear"));
        btnLoadFile.setText(ResourceTool.getResource("ProgrammingPanel.LoadFromFile"));
        btnSaveFile.setText(ResourceTool.getResource("ProgrammingPanel.SaveToFile"));
        btnNewProgram.setText(ResourceTool.getResource("ProgrammingPanel.CreateNewProgram"));
        // Tab indices follow the order of addTab in initComponents.
        tabPanel.setTitleAt(0, ResourceTool.getResource("ProgrammingPanel.Programming"));
        tabPanel.setTitleAt(1, ResourceTool.getResource("ProgrammingPanel.Source"));
        tabPanel.setTitleAt(2, ResourceTool.getResource("ProgrammingPanel.Log"));
        tabPanel.setTitleAt(3, ResourceTool.getResource("ProgrammingPanel.Debug"));
        pnlProgramm.updateLanguage();
    }

    @Override
    public String getTitle() {
        String title = ResourceTool.getResource("ProgrammingPanel.Title");
        if (m_Device != null) {
            // The device name is appended only once setDevice has been called.
            title = String.format("%s (%s)", title, m_Device.getDisplayName());
        }
        return title;
    }

    @Override
    public DialogAction getOKAction() {
        return m_OKAction;
    }

    public DialogAction getCancelAction() {
        return m_CancelAction;
    }

    public String getHelpID() {
        // No help ID is provided for this panel.
        return null;
    }

    /**
     * Lässt den Benutzer einen Messwert auswählen
     *
     * @return  der Basic-Name und die Kurzbezeichnung von Wert und Typ
     */
    public String[] requestValueType() {
        // Both entries stay null when the dialog is cancelled or no value is selected.
        String[] result = new String[2];

        SingleSelectionValueTree tree = new SingleSelectionValueTree(m_Device);
        TelranixDialog dialog = new TelranixDialog(ProgrammingPanel.this, true, tree);
        dialog.setVisible(true);

        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
            ValueType value = tree.getSelectedValueType();
            if (value != null) {
                IBasicService service = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
                // The first entry is the service's Basic name for the value; the second joins the
                // short resource texts of the value and its type with a space.
                result[0] = service.getSystemValueName(value);
                // Uses the device package's ResourceTool, not the application's one imported
                // above.
                String va = de.telranix.pasw.device.tools.ResourceTool.getResourceShort(value.getValue());
                String vatype = de.telranix.pasw.device.tools.ResourceTool.getResourceShort(value.getType());
                result[1] = String.format("%s %s", va, vatype);
                service.closeService();
            }
        }

        return result;
    }

    public void showSelectTree() {
        ValueTreePanel panel = new ValueTreePanel(m_Device, new DeviceNodeGenerator());
        panel.setTitle("");
        TelranixDialog dialog = new TelranixDialog(ProgrammingPanel.this, false, panel);
        dialog.setAlwaysOnTop(true);
        dialog.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        dialog.setVisible(true);
    }

    public int requestNrDigitalInputs() {
        int result = 0;
        // Counts the types that exist for the binary input state; returns 0 when the device has no
        // values service.
        IValuesService service = (IValuesService) m_Device.getDevice().getService(IValuesService.class);
        if (service != null) {
            Set<Types> types = service.getTypes(Values.BinInp_State);
            service.closeService();
            result = types.size();
        }
        return result;
    }

    /**
     * nr indexes the iteration order of the returned set, the same set that requestNrDigitalInputs
     * counts; an index out of range yields an empty string.
     */
    public String requestBasicnameDigitalInput(int nr) {
        String result = "";
        IValuesService service = (IValuesService) m_Device.getDevice().getService(IValuesService.class);
        if (service != null) {
            Set<Types> types = service.getTypes(Values.BinInp_State);
            service.closeService();
            if (types.size() > nr) {
                IBasicService bs = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
                Types[] ts = types.toArray(new Types[types.size()]);
                // An unknown value and type combination leaves the result empty, but the Basic
                // service is still closed.
                ValueType vt = ValueType.valueOf(Values.BinInp_State, ts[nr]);
                if (vt != null) {
                    result = bs.getSystemValueName(vt);
                }
                bs.closeService();
            }

        }
        return result;
    }

    public int requestNrDigitalOutputs() {
        int result = 0;
        IValuesService service = (IValuesService) m_Device.getDevice().getService(IValuesService.class);
        if (service != null) {
            Set<Types> types = service.getTypes(Values.BinOutput_State);
            service.closeService();
            result = types.size();
        }
        return result;
    }

    /**
     * Same lookup as for inputs, but on the binary output state; here the Basic service is fetched
     * only when a ValueType exists.
     */
    public String requestBasicnameDigitalOutput(int nr) {
        String result = "";
        IValuesService service = (IValuesService) m_Device.getDevice().getService(IValuesService.class);
        if (service != null) {
            Set<Types> types = service.getTypes(Values.BinOutput_State);
            service.closeService();
            if (types.size() > nr) {
                Types[] ts = types.toArray(new Types[types.size()]);
                ValueType vt = ValueType.valueOf(Values.BinOutput_State, ts[nr]);
                if (vt != null) {
                    IBasicService bs = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
                    result = bs.getSystemValueName(vt);
                    bs.closeService();
                }

            }
        }
        return result;
    }

    /**
     * Maps a register number to a ValueType; an unknown number yields an empty string without
     * opening the Basic service.
     */
    public String regNrToBasicname(int reg) {
        String result = "";
        Types type = null;
        ValueType vt = ValueType.valueOf(reg);
        if (vt != null) {
            IBasicService bs = (IBasicService) m_Device.getDevice().getService(IBasicService.class);
            result = bs.getSystemValueName(vt);
            bs.closeService();
        }
        return result;
    }

    /**
     * Macht den Editor auf, damit der Benutzer die Konfiguration des
     * Programmteils aendern kann
     *
     * @param widget  das Widget des Programmteils
     */
    public void edit(Widget widget) {
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        // Maps the widget back to its model object; only program parts that supply a ConfigPanel
        // get a dialog, and edges are ignored.
        Object object = scene.findObject(widget);

        if (object instanceof IProgramPart) {
            ConfigPanel panel = ((IProgramPart) object).getConfigPanel();
            if (panel != null) {
                ProgrammingConfigPanel cp = new ProgrammingConfigPanel(panel);
                // The modal dialog blocks until the part configuration has been edited.
                new TelranixDialog(ProgrammingPanel.this, true, cp).setVisible(true);
            }
        }
    }

    /**
     * Erzeugt einen Programmteil
     *
     * @param startPos     Mausposition wo es angangen hat mit dem Ziehen (oben links)
     * @param size         die Groesse des ausgesuchten Bereichs
     * @throws             NotLicensedException falls die benoetigte Lizenz fehlt
     */
    private void createSelectedPart(Point startPos, Dimension size) throws NotLicensedException {
        // Does nothing when no palette entry is selected.
        IProgramPartSupport partSupport = lstPart.getSelectedSupport();
        if (partSupport != null) {
            ProgramGraphScene scene = pnlProgramm.getGraphScene();
            // The part receives this panel as its resolver, so it can query inputs, outputs and
            // value names.
            IProgramPart part = partSupport.createPart(this);
            // Checks the new part against the current program before it is placed; each error is
            // listed as name=>message.
            List<ProgramValidationError> errors = m_Programm.preValidate(part);
            if (errors.isEmpty()) {
                Widget widget = scene.addProgrammPart(part, startPos);
                // A size is passed only for drags larger than 10 pixels in both directions;
                // otherwise the widget keeps its default size.
                if (size != null) {
                    widget.setPreferredSize(size);
                }
                // Each new widget gets a double-click edit action and a popup action, both served
                // by this panel.
                widget.getActions().addAction(ActionFactory.createEditAction(this));
                widget.getActions().addAction(ActionFactory.createPopupMenuAction(this));
                // The new part becomes the only selected object.
                Set<IProgramPart> selection = new HashSet<IProgramPart>(1);
                selection.add(part);
                scene.setSelectedObjects(selection);
            } else {
                StringBuilder builder = new StringBuilder();
                for (ProgramValidationError error : errors) {
                    builder.append(error.getPart().getName());
                    builder.append("=>");
                    builder.append(error.getMessage());
                    builder.append('\n');
                }
                JOptionPane.showMessageDialog(ProgrammingPanel.this, builder.toString(), ResourceTool.getResource("PASW.Error"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public TimeZone getDisplayTimeZone() {
        return Global.getDisplayTimeZone();
    }

    public void showNotLicensedMessage(NotLicensedException exception) {
        // Ignores the exception's content and opens the help window at a fixed ID; any failure is
        // only logged at info level.
        try {
            SecondaryWindow cur = SecondaryWindow.getPresentation(Global.getHelpBroker().getHelpSet(), "main");
            cur.setCurrentID("GridVis_gp_Modbus");
            System.err.println(cur.getFont());
            cur.setDisplayed(true);
        } catch (Exception e1) {
            LOG.info("trouble with visiting help id: ", e1);
        }
    }

    /**
     * Parts are removed one at a time, re-reading getParts after each removal, until the program
     * is empty; then the debug panel and the service are closed and the size and last file are
     * stored.
     */
    public void close() {
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        List<IProgramPart> parts = m_Programm.getParts();
        while (!parts.isEmpty()) {
            scene.removeNodeWithEdges(parts.get(0));
            parts = m_Programm.getParts();
        }
        debugLogPanel1.close();
        m_BasicService.closeService();
        m_BasicService = null;
        m_SaveAction.run();
    }

    /**
     * The five flag values 1, 2, 4, 8 and 16 are distinct single bits, so they can be combined
     * with OR and tested one at a time.
     */
    public int getRecordAverageFlag() {
        return 2;
    }

    public int getRecordMaxFlag() {
        return 8;
    }

    public int getRecordMinFlag() {
        return 4;
    }

    public int getRecordSampleFlag() {
        return 1;
    }

    public int getCloseTimesFlag() {
        return 16;
    }

    /**
    *
    * PopupMenu fuer ein Widget
    *
    * @param widget
    *        Das Widget das angeklickt wurde
    * @param point
    *        Mausposition im Widget
    * @return
    *         Das Popupmenu oder null
    */
    public JPopupMenu getPopupMenu(Widget widget, Point point) {
        // Parts and edges get a menu for the clicked object; the empty background gets a
        // paste-only menu while the copy buffer is non-empty; otherwise null is returned and no
        // menu appears.
        JPopupMenu menu = null;
        ProgramGraphScene scene = pnlProgramm.getGraphScene();
        Object object = scene.findObject(widget);
        if (object instanceof IProgramPart) {
            menu = new WidgetPopupMenu(ProgrammingPanel.this, scene, object, point);
        } else if (object instanceof Edge) {
            menu = new WidgetPopupMenu(ProgrammingPanel.this, scene, object, point);
        } else if (object == null && m_PasteBasicText != null && !m_PasteBasicText.isEmpty()) {
            menu = new WidgetPopupMenu(ProgrammingPanel.this, scene, null, point);
        }
        return menu;
    }

    /**
     * All widgets below are created in initComponents, which the constructor calls first.
     */
    private JButton btnClear;
    private JButton btnLoad;
    private JButton btnLoadFile;
    private JButton btnNewProgram;
    private JButton btnSave;
    private JButton btnSaveFile;
    private DebugLogPanel debugLogPanel1;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JLabel lbProgramNr;
    private ProgramPartListPanel lstPart;
    private ProgrammingBasicLogPanel pnlLog;
    private ProgramPanel pnlProgramm;
    private JTabbedPane tabPanel;
    private JTextPane txtBasic;

    /**
     * Completes the dialog and offers to send the program when it differs from the last snapshot.
     */
    private class OKAction extends DialogAction {

        public OKAction() {
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }

        public void run() {
            // Nun pruefen wir ob das Programm geaendert wurde, also neu gesendet werden sollte.
            boolean closeProgDialog = true;
            ComponentsBasicText newText;
            // The dialog close is started first; the cancel branch calls closeDialog(false) so
            // that the panel stays open.
            closeDialog(true);
            // The snapshot is built the same way as in sendProgramm and after a load, so equality
            // compares like with like.
            if (!m_UserText) {
                newText = new ComponentsBasicText(pnlProgramm.getGraphScene(), m_Programm);
            } else {
                newText = new ComponentsBasicText(txtBasic.getText());
            }

            // Any difference from the snapshot taken at the last load or send counts as an unsent
            // change.
            if (!newText.equals(m_OldBasicText)) {
                String text[] = {ResourceTool.getResource("ProgrammingPanel.ProgramChanged"),
                        ResourceTool.getResource("ProgrammingPanel.SendProgrammConfirm")};

                int opt = JOptionPane.showConfirmDialog(null, text[0] + "\n" + text[1]
                        , ResourceTool.getResource("PASW.Question"), JOptionPane.YES_NO_CANCEL_OPTION);

                // Yes sends, which opens the slot dialog again; No closes without sending; Cancel
                // or closing the question keeps the panel open and skips close.
                switch (opt) {
                    case JOptionPane.YES_OPTION:
                        sendProgramm();
                        break;
                    case JOptionPane.NO_OPTION:
                        break;
                    default:
                        closeDialog(false);
                        closeProgDialog = false;
                        break;
                }
            }

            if (closeProgDialog) {
                close();
            }
        }
    }

    /**
     * Writes the last file path and the current width and height into the user configuration and
     * saves it; the constructor reads these values back.
     */
    private class SaveAction extends DialogAction {

        public SaveAction() {
        }

        public void run() {
            Configuration configuration = Global.getUserConfiguration();

            configuration.setProperty(ProgrammingPanel.PROPERTIE_PANEL_LAST_FILE, m_LastPrgInFile);

            configuration.setProperty(ProgrammingPanel.PROPERTIE_PANEL_WIDTH, getWidth());
            configuration.setProperty(ProgrammingPanel.PROPERTIE_PANEL_HEIGHT, getHeight());

            Global.saveUserProperties();
        }

        @Override
        public void updateLanguage() {
        }

    }

    /**
     * Closes without comparing snapshots, so unsent changes are dropped without a prompt.
     */
    private class CancelAction extends DialogAction {

        public CancelAction() {
            updateLanguage();
        }

        @Override
        public void updateLanguage() {
        }

        public void run() {
            close();
        }
    }

    /**
     * Verfolgte Mausposition im Graph
     */
    private class MouseAction extends WidgetAction.Adapter {
        /**
         * Stays null until the first press, so a release without an earlier press creates nothing.
         */
        private Point m_StartPosition = null;

        public MouseAction() {
        }

        @Override
        public State mouseReleased(Widget widget, final WidgetMouseEvent event) {
            State result = super.mouseReleased(widget, event);
            Point position = event.getPoint();

            if (m_StartPosition != null) {
                // Drag from (100,50) to (180,90) gives a size of 80 by 40; a drag of 10 pixels or
                // less in either direction, or a drag up or to the left, leaves size null.
                int width = (int) (position.getX() - m_StartPosition.getX());
                int height = (int) (position.getY() - m_StartPosition.getY());
                Dimension size = null;
                if ((width > 10) && (height > 10)) {
                    size = new Dimension(width, height);
                }

                // Non-empty user text conflicts with graphical editing, so the user is asked; Yes
                // switches to graph mode, and the generated text will later replace the typed one.
                if (m_UserText && !txtBasic.getText().trim().isEmpty()) {
                    String text[] = {ResourceTool.getResource("ProgrammingPanel.UserTextHint1"),
                            ResourceTool.getResource("ProgrammingPanel.UserTextHint2")};

                    int opt = JOptionPane.showConfirmDialog(null, String.format("%s\n%s", text[0], text[1])
                            , ResourceTool.getResource("PASW.Question"), JOptionPane.YES_NO_OPTION);
                    if (opt == JOptionPane.YES_OPTION) {
                        m_UserText = false;
                    } else {
                        m_UserText = true;
                    }
                }
                // A part is added only in graph mode or when the text is blank; the text is locked
                // first, because the graph now holds parts.
                if (!m_UserText || txtBasic.getText().trim().isEmpty()) {
                    try {
                        txtBasic.setEditable(false);
                        createSelectedPart(m_StartPosition, size);
                    } catch (NotLicensedException e) {
                        showNotLicensedMessage(e);
                    }
                }

                // Holding Ctrl keeps the palette selection, so the same part type can be placed
                // again.
                if (!event.isControlDown()) {
                    lstPart.resetSelection();
                }
            }

            return result;
        }

        @Override
        public State mousePressed(Widget widget, final WidgetMouseEvent event) {
            ProgramGraphScene scene = (ProgramGraphScene) widget.getScene();
            m_StartPosition = event.getPoint();
            Set<IProgramPart> selection;

            // With Ctrl, program parts that are already selected stay selected; any other selected
            // objects are dropped from the new selection.
            if (event.isControlDown()) {
                selection = new HashSet<IProgramPart>(scene.getSelectedObjects().size() + 1);
                for (Object object : scene.getSelectedObjects()) {
                    if (object instanceof IProgramPart) {
                        selection.add((IProgramPart) object);
                    }
                }
            } else {
                selection = new HashSet<IProgramPart>(1);
            }

            List<IProgramPart> parts = m_Programm.getParts();
            // Reverses the list returned by getParts, so the hit test runs from its last part back
            // to its first, and the first part hit wins.
            Collections.reverse(parts);
            // Angeklickten Programmteil auswaehlen
            for (IProgramPart object : parts) {
                Widget child = scene.findWidget(object);
                // The press point is converted into each child's local coordinates before testing
                // whether the child is hit.
                if (child.isHitAt(child.convertSceneToLocal(event.getPoint()))) {
                    selection.add(object);
                    scene.setSelectedObjects(selection);
                    break;
                }
            }
            // Focus moves to the view only when a part was hit or already selected with Ctrl.
            if (!selection.isEmpty()) {
                scene.getView().requestFocusInWindow();
            }

            return super.mousePressed(widget, event);
        }

    }

    /**
     * JOptionPane shows each entry through toString, and getPrgNr returns the zero-based slot
     * behind it.
     */
    private static class ProgrammSelectWrapper {
        private final String m_Title;
        private final int m_PrgNr;

        public ProgrammSelectWrapper(String title, int prgnr) {
            m_Title = title;
            m_PrgNr = prgnr;
        }

        public int getPrgNr() {
            return m_PrgNr;
        }

        @Override
        public String toString() {
            return m_Title;
        }

    }

    /**
     * Posted with invokeLater after each background action, so the buttons are enabled on the
     * event thread.
     */
    private class ButtonsEnableRunner implements Runnable {
        public ButtonsEnableRunner() {
        }

        public void run() {
            btnLoad.setEnabled(true);
            btnSave.setEnabled(true);
            btnClear.setEnabled(true);
            btnLoadFile.setEnabled(true);
            btnSaveFile.setEnabled(true);
            btnNewProgram.setEnabled(true);
        }
    }

    /**
     * Empties the scene one part at a time, re-reading getParts after each removal, and then
     * installs a fresh program and clears the text.
     */
    private class ClearProgrammRunner implements Runnable {
        ProgramGraphScene m_PGS;

        public ClearProgrammRunner(ProgramGraphScene scene) {
            m_PGS = scene;
        }

        public void run() {
            ProgramGraphScene scene = m_PGS;
            List<IProgramPart> parts = m_Programm.getParts();
            while (!parts.isEmpty()) {
                scene.removeNodeWithEdges(parts.get(0));
                parts = m_Programm.getParts();
            }
            // Callers that waited through invokeAndWait see this new instance afterwards;
            // btnNewProgramActionPerformed relies on that.
            m_Programm = new BasicProgram();
            pnlProgramm.setProgramm(m_Programm);
            scene.validate();
            // Clearing the text only fires removeUpdate, which leaves the flag alone, so it is
            // reset explicitly below and the empty text is made editable.
            txtBasic.setText("");
            m_UserText = false;
            txtBasic.setEditable(true);
        }
    }
}
