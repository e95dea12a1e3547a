package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.PrintAction;
import de.telranix.pasw.application.ui.graph.actions.CopyGraphicAction;
import de.telranix.pasw.application.ui.graph.graphictransfer.GraphTransferHandler;
import de.telranix.pasw.application.ui.graph.graphictransfer.ICopyGraphic;
import de.telranix.pasw.application.ui.graph.graphictransfer.IStartCopyGraphic;
import de.telranix.pasw.application.values.ValueData;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * <code>PhasorGraphPanel</code>.
 * <p>
 * Panel mit Zeigerdiagramm und optional eingeblendeter Werteliste.
 */
public class PhasorGraphPanel extends JPanel implements ITelranixPanel, PropertyChangeListener, IStartCopyGraphic, ICopyGraphic
{
    /** Kürzel für Aktionen */
    enum Actions { Print, Copy, SetRotationDirMathematical, SetRotationDirTechnical, ToggleShowValueList, ToggleShowL4 };

    /** Liste von Aktionen */
    private final Map<Actions, AbstractAction> m_Actions = new HashMap<>();

    /** Projekt, für das die Ansicht angezeigt wird */
    private Project               m_Project;

    /** Geräteinformationen des Gerätes, das dem Projekt zugeordnet ist */
    private DeviceInformation     m_DeviceInformation;

    /** Online-Dienst des Zeigerdiagramms */
    private IOnlineDataService    m_OnlineDataService              = null;

    /** Online-Dienst zur Ermittlung von Zeigerdaten des Gerätes */
    private IOnlinePhasorService  m_OnlinePhasorService            = null;

    /** zu verwendende Messwerte */
    private final Map<ValueType, ValueData> m_ValueDataMap         = new HashMap<ValueType, ValueData>();

    /** Liste der anzuzeigenden Werte */
    private final List<ValueData> m_ValueDataList                  = new ArrayList<ValueData>();

    /** Anzeigemodell für Liste der Werte */
    private final ValueTableModel m_ValueTableModel;

    /** Rotationsrichtung (true: mathematisch, false: technisch) */
    private boolean               m_RotationDir                    = false;

    /** Ob die Liste der Werte angezeigt werden soll */
    private boolean               m_ShowValuelist                  = false;

    /** Ob die L4-Zeiger angezeigt werden sollen */
    private boolean               m_ShowL4                         = false;

    /** aktueller Trennerposition */
    private int                   m_DividerLocation                = 200;

    // UI-Variablen
    private JPanel       jPanel1;
    private JSplitPane   jSplitPane1;
    private JTable       jTable1;
    private PhasorGraph  phasorGraph1;

    /**
     * Initialisiert das Panel.
     */
    public PhasorGraphPanel()
    {
        // Must run first. It creates jTable1, jSplitPane1, jPanel1 and phasorGraph1, which every
        // following step uses.
        initComponents();

        // copyGraphic() relies on this handler being set on the panel itself.
        setTransferHandler(new GraphTransferHandler(this));

        // The model wraps m_ValueDataList itself, so rows added in updateOnlineService() show up
        // after the next updateValues().
        m_ValueTableModel = new ValueTableModel(m_ValueDataList);
        // Replaces the placeholder model from initComponents.
        jTable1.setModel(m_ValueTableModel);
        
        // Liste der Aktion füllen
        m_Actions.put(Actions.Print, new PrintAction(this, phasorGraph1));
        m_Actions.put(Actions.Copy, new CopyGraphicAction(this));
        // All six actions must be in the map before setRotationDirTechnical() and updateLanguage()
        // run, since both look them up without a null check.
        m_Actions.put(Actions.SetRotationDirMathematical, new SetRotationDirMathematicalAction(this));
        m_Actions.put(Actions.SetRotationDirTechnical, new SetRotationDirTechnicalAction(this));
        m_Actions.put(Actions.ToggleShowL4, new ToggleShowL4Action(this));
        m_Actions.put(Actions.ToggleShowValueList, new ToggleShowValueListAction(this));

        // Anfangseinstellungen
        setRotationDirTechnical();

        // The value list starts hidden, so only the else branch runs. It stores the divider
        // position set in initComponents (200), so the first toggle restores that width.
        m_ShowValuelist = false;
        if (m_ShowValuelist)
        {
            jSplitPane1.setDividerLocation(m_DividerLocation);
            jPanel1.setVisible(true);
        }
        else
        {
            m_DividerLocation = jSplitPane1.getDividerLocation();
            jPanel1.setVisible(false);
        }

        m_ShowL4 = false;
        phasorGraph1.setShowL4(m_ShowL4);

        // Sets the action names once; setProject() calls this again.
        updateLanguage();
    }

    /**
     * Setzt das Projekt, zu dessen Gerät das Panel gehört.
     *
     * @param theProject Projekt
     * @param theDeviceInformation Geräteinformationen zum Gerät des Projektes
     */
    void setProject(final Project theProject, final DeviceInformation theDeviceInformation)
    {
        m_Project = theProject;
        m_DeviceInformation = theDeviceInformation;

        updateLanguage();
        // Needs a theDeviceInformation whose device supplies the online data and phasor services.
        // Calling this again replaces the previous services through close().
        updateOnlineService();
    }

    /**
     * Gibt die angeforderte Aktion des Panels zurück.
     * <p>
     * @param theActionKey Schlüssel der Aktion
     * <p>
     * @return angefragte Aktion
     */ 
    public AbstractAction getAction(final Actions theActionKey)
    {
        // Every Actions constant is put in the constructor, so a non-null key always yields an
        // action.
        return m_Actions.get(theActionKey);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jSplitPane1 = new JSplitPane();
        jPanel1 = new JPanel();
        JScrollPane jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        phasorGraph1 = new PhasorGraph();

        setBackground(new Color(255, 255, 255));
        setMinimumSize(new Dimension(100, 100));
        setPreferredSize(new Dimension(200, 200));

        jSplitPane1.setBackground(new Color(255, 255, 255));
        // Initial divider position. The constructor stores it as m_DividerLocation because the
        // list starts hidden.
        jSplitPane1.setDividerLocation(200);
        jSplitPane1.setOpaque(false);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setOpaque(false);
        jPanel1.setVerifyInputWhenFocusTarget(false);

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setOpaque(false);

        jTable1.setModel(new DefaultTableModel(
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
        jTable1.setOpaque(false);
        jTable1.setSurrendersFocusOnKeystroke(true);
        jScrollPane1.setViewportView(jTable1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
        );

        jSplitPane1.setLeftComponent(jPanel1);

        GroupLayout phasorGraph1Layout = new GroupLayout(phasorGraph1);
        phasorGraph1.setLayout(phasorGraph1Layout);
        phasorGraph1Layout.setHorizontalGroup(
            phasorGraph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );
        phasorGraph1Layout.setVerticalGroup(
            phasorGraph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 198, Short.MAX_VALUE)
        );

        jSplitPane1.setRightComponent(phasorGraph1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Aktualisiert die Bezeichnungen (vorrangig von Kontrollelementen) auf
     * die aktuelle Sprache gemäß der Vorgaben der
     * <code>ResourceTool</code>-Klasse.
     *
     * @see ResourceTool
     */
    @Override
    public void updateLanguage()
    {
        m_Actions.get(Actions.Print).putValue(AbstractAction.NAME, ResourceTool.getResource("PASW.Print"));
        m_Actions.get(Actions.Copy).putValue(AbstractAction.NAME, ResourceTool.getResource("PASW.Copy"));
        m_Actions.get(Actions.SetRotationDirMathematical).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.RotdirMathematical"));
        m_Actions.get(Actions.SetRotationDirTechnical).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.RotdirTechnical"));

        // The toggle names depend on state: while the list or the L4 phasors are shown, the action
        // offers hiding them; otherwise it offers showing them.
        if (m_ShowValuelist)
        {
            m_Actions.get(Actions.ToggleShowValueList).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.HideValuelist"));
        }
        else
        {
            m_Actions.get(Actions.ToggleShowValueList).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.ShowValuelist"));
        }

        if (m_ShowL4)
        {
            m_Actions.get(Actions.ToggleShowL4).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.HideL4"));
        }
        else
        {
            m_Actions.get(Actions.ToggleShowL4).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.ShowL4"));
        }
    }

    /**
     * Gibt den Titel des Panels zurück.
     *
     * @return Titel des Panels
     */
    // implements ITelranixPanel
    @Override
    public String getTitle()
    {
        return "";
    }

    /**
     * Gibt die Aktion zurück, die für den OK-Button verwendet wird, sofern das
     * Panel in einem Dialog eingebettet ist. Andernfalls wird <code>null</code>
     * zurückgegeben.
     *
     * @return OK-Action oder <code>null</code>
     */
    // implements ITelranixPanel
    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    /**
     * Gibt die Aktion zurück, die für den Abbrechen-Button verwendet wird, sofern das
     * Panel in einem Dialog eingebettet ist. Andernfalls wird <code>null</code>
     * zurückgegeben.
     *
     * @return Abbrechen-Action oder <code>null</code>
     */
    // implements ITelranixPanel
    public DialogAction getCancelAction()
    {
        return null;
    }

    /**
     * Gibt optional den Index des für das Panel zu verwendenden Hilfetextes
     * zurück, sofern das Panel in einem Dialog eingebettet ist. Andernfalls
     * wird <code>null</code> zurückgegeben.
     *
     * @return HelpID oder <code>null</code>
     */
    // implements ITelranixPanel
    public String getHelpID()
    {
        return null;
    }

    /**
     * Stellt sicher, dass ein Online-Dienst für das Zeigerdiagramm besteht, der auf die aktuell für
     * das Gerät interessanten Objekte horcht - alle anderen Objekte werden nicht behandelt.
     */
    private void updateOnlineService()
    {
        // The new service is registered with this manager at the end of the method and
        // unregistered in close(), before it is closed.
        OnlineDataServiceManager l_ODSM = OnlineDataServiceManager.getOnlineDataServiceManager();

        // Auffangen unerwarteter Konstellationen
        if (m_OnlineDataService != null)
        {
            // Releases the previous service before a new one is fetched: its value types are
            // unregistered, the map and the list are emptied, and both services are closed. A
            // second setProject() or a rebuild after an invalid service therefore starts from
            // empty collections.
            close();
        }

        // Online-Dienst für das Gerät
        m_OnlineDataService = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IOnlineDataService.class);
        m_OnlineDataService.addPropertyChangeListener(this);

        m_OnlinePhasorService = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IOnlinePhasorService.class);
        // The L4 toggle is enabled only when the device reports more than three phases: four
        // enables it, three leaves it disabled. The phasor service is kept for ValueData_RotDir
        // and closed in close().
        m_Actions.get(Actions.ToggleShowL4).setEnabled(m_OnlinePhasorService.getNumberPhases() > 3);

        // Dienst zur Ermittlung der aktuellen Messwerte
        IValuesService l_VS = null;
        // If the device offers no values service, the map and list stay empty. The graph then gets
        // an empty map and no type is registered, but the online service is still registered with
        // the manager.
        l_VS = de.telranix.pasw.application.device.CoreDevice.of(m_DeviceInformation).getService(IValuesService.class);

        // Typen der Objekte sammeln, die untersucht werden sollen
        // Zeiger-Objekte:
        // - Spannungen, Ströme
        // - Drehwinkel
        // - Unsymmetrien
        if (l_VS != null)
        {
            Set<Types> l_Types;

            // Spannungs-Zeiger
            l_Types = l_VS.getTypes(Values.U_Real);
            // Real and imaginary parts go into the map only, not the list. They are polled and
            // passed to the graph, but they get no row in the value table.
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.U_Real, t);
                    m_ValueDataMap.put(l_vt, new ValueData(l_vt));
                }
            }

            l_Types = l_VS.getTypes(Values.U_Img);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.U_Img, t);
                    m_ValueDataMap.put(l_vt, new ValueData(l_vt));
                }
            }

            // Strom-Zeiger
            l_Types = l_VS.getTypes(Values.I_Real);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.I_Real, t);
                    m_ValueDataMap.put(l_vt, new ValueData(l_vt));
                }
            }

            l_Types = l_VS.getTypes(Values.I_Img);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.I_Img, t);
                    m_ValueDataMap.put(l_vt, new ValueData(l_vt));
                }
            }

            // Messwerte
            // - Spannungen, Ströme
            // - Winkel
            // - Drehfeld
            // - Mitsystem, Gegensystem, Nullsystem
            // - Unsymmetrie

            l_Types = l_VS.getTypes(Values.U_Effective);
            // From here on each entry goes into both the list and the map. The order of these
            // blocks is the row order of the value table, e.g. RMS voltages come before RMS
            // currents, and unbalance rows come last.
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.U_Effective, t);
                    ValueData l_vd = new ValueData_Voltage(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.I_Effective);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.I_Effective, t);
                    ValueData l_vd = new ValueData_Current(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }
            
            l_Types = l_VS.getTypes(Values.PhaseAngle);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.PhaseAngle, t);
                    ValueData l_vd = new ValueData_PhaseAngle(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            // Rotationssinn als Wert anzeigen
            l_Types = l_VS.getTypes(Values.Dir_Drehfeld);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.Dir_Drehfeld, t);
                    ValueData l_vd = new ValueData_RotDir(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.PositivePhaseSeq);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.PositivePhaseSeq, t);
                    ValueData_Voltage l_vd = new ValueData_Voltage(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.NegativePhaseSeq);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.NegativePhaseSeq, t);
                    ValueData_Voltage l_vd = new ValueData_Voltage(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.ZeroPhaseSeq);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.ZeroPhaseSeq, t);
                    ValueData_Voltage l_vd = new ValueData_Voltage(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.Unbalance);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.Unbalance, t);
                    ValueData_Balance l_vd = new ValueData_Balance(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            // Unsymmetrieverhältnisse (NPS/PPS, ZPS/PPS...)
            l_Types = l_VS.getTypes(Values.U_Sym_UO);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.U_Sym_UO, t);
                    ValueData_Balance l_vd = new ValueData_Balance(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.PositivePhaseSeq_I);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.PositivePhaseSeq_I, t);
                    ValueData_Current l_vd = new ValueData_Current(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.NegativePhaseSeq_I);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.NegativePhaseSeq_I, t);
                    ValueData_Current l_vd = new ValueData_Current(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.ZeroPhaseSeq_I);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.ZeroPhaseSeq_I, t);
                    ValueData_Current l_vd = new ValueData_Current(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            l_Types = l_VS.getTypes(Values.Unbalance_I);
            if (l_Types != null && l_Types.size() >= 1)
            {
                ValueType l_vt = null;

                for (Types t : l_Types)
                {
                    l_vt = ValueType.valueOf(Values.Unbalance_I, t);
                    ValueData_Balance l_vd = new ValueData_Balance(l_vt);
                    m_ValueDataList.add(l_vd);
                    m_ValueDataMap.put(l_vt, l_vd);
                }
            }

            // Dienst wieder freigeben
            l_VS.closeService();
        }

        // Darstellung updaten
        phasorGraph1.setValueMap(m_ValueDataMap);

        // Registrierung der Objekttypen im Dienst
        for (ValueType vt : m_ValueDataMap.keySet())
        {
            // Each collected type is announced to the online service only after the map is
            // complete. close() removes exactly these keys again.
            m_OnlineDataService.addValueType(vt);
        }

        // Sichern des Onlinedienstes
        l_ODSM.registerOnlineDataService(m_OnlineDataService);
    }

    /**
     * Wird aufgerufen, wenn das Panel geschlossen werden soll.
     */
    public void close()
    {
        // dem Online-Dienst mitteilen, dass alle Typen freigegeben sind
        for (ValueType vt : m_ValueDataMap.keySet())
        {
            // Types must be removed before the map is cleared, because the map keys are the only
            // record of what was registered. This is only valid once setProject() has set both
            // services.
            m_OnlineDataService.removeValueType(vt);
        }

        // The list is cleared without a table event. ValueTableModel answers rows beyond the list
        // size with an empty string until the next updateValues().
        m_ValueDataMap.clear();
        m_ValueDataList.clear();
        // Darstellung leeren
        phasorGraph1.update();

        OnlineDataServiceManager.getOnlineDataServiceManager().unregisterOnlineDataService(m_OnlineDataService);

        // Dienste freigeben
        m_OnlineDataService.closeService();
        m_OnlinePhasorService.closeService();
    }

    /**
     * Reagiert auf die Änderung von Messwerten des Onlinedienstes.
     *
     * @param theEvent Property-Event des Onlinedienstes
     *
     * @see PropertyChangeListener
     */
    @Override
    public void propertyChange(final PropertyChangeEvent theEvent)
    {
        // zunächst testen, ob der Online-Dienst noch gültig ist
        if (!m_OnlineDataService.isValid())
        {
            // Online-Dienst neu einrichten
            updateOnlineService();
        }
        else
        {
            // This branch runs only while the service is valid. An invalid service is rebuilt
            // instead, and that event updates no value. Every map entry is refreshed, including
            // the real and imaginary parts that have no table row. The table and the graph are
            // redrawn only after all values are set.
            Double l_Value = null;

            // Aktualisieren der Messwerte im Diagramm
            for (ValueData d : m_ValueDataMap.values())
            {
                ValueType l_ValueType = d.getValueType();

                // aktuellen Messwert beim Dienst erfragen
                l_Value = (double) m_OnlineDataService.getValue(l_ValueType);

                // neuen Messwert in die Daten eintragen
                d.setValue(l_Value);
            }

            // Anzeigemodell aktualisieren
            m_ValueTableModel.updateValues();

            // Diagramm neu zeichnen
            phasorGraph1.update();
        }
    }

    /**
     * Stellt die mathematische Rotationsrichtung ein.
     */
    private void setRotationDirMathematical()
    {
        m_RotationDir = true;

        phasorGraph1.setRotationDirection(m_RotationDir);
        
        // The action for the current direction is disabled and marked selected, so the menu only
        // offers switching to the other direction. setRotationDirTechnical() mirrors this.
        Action a = m_Actions.get(Actions.SetRotationDirMathematical);
        a.setEnabled(false);
        a.putValue(Action.SELECTED_KEY, true);
        
        a = m_Actions.get(Actions.SetRotationDirTechnical);
        a.setEnabled(true);
        a.putValue(Action.SELECTED_KEY, false);
    }

    /**
     * Stellt die technische Rotationsrichtung ein.
     */
    private void setRotationDirTechnical()
    {
        m_RotationDir = false;

        phasorGraph1.setRotationDirection(m_RotationDir);
        
        Action a = m_Actions.get(Actions.SetRotationDirMathematical);
        a.setEnabled(true);
        a.putValue(Action.SELECTED_KEY, false);
        
        a = m_Actions.get(Actions.SetRotationDirTechnical);
        a.setEnabled(false);
        a.putValue(Action.SELECTED_KEY, true);
    }

    /**
     * Schaltet die Anzeige der Wertebox um.
     */
    private void toggleValuelistdisplay()
    {
        m_ShowValuelist = !m_ShowValuelist;

        if (m_ShowValuelist)
        {
            m_Actions.get(Actions.ToggleShowValueList).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.HideValuelist"));

            jSplitPane1.setDividerLocation(m_DividerLocation);
            jPanel1.setVisible(true);
        }
        else
        {
            m_Actions.get(Actions.ToggleShowValueList).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.ShowValuelist"));

            // The divider position is saved before the list is hidden and set again when it is
            // shown, so the user's width survives a hide, e.g. 200 from initComponents until the
            // divider is moved.
            m_DividerLocation = jSplitPane1.getDividerLocation();
            jPanel1.setVisible(false);
        }
    }

    /**
     * Schaltet die Anzeige der L4-Zeiger um.
     */
    private void toggleShowL4()
    {
        m_ShowL4 = !m_ShowL4;

        // The name offers the opposite of the new state, and the graph receives the new flag last.
        if (m_ShowL4)
        {
            m_Actions.get(Actions.ToggleShowL4).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.HideL4"));
        }
        else
        {
            m_Actions.get(Actions.ToggleShowL4).putValue(AbstractAction.NAME, ResourceTool.getResource("PhasorDiagram.ShowL4"));
        }

        phasorGraph1.setShowL4(m_ShowL4);
    }

    /**
     * Führt einen Kopiervorgang über die Kopieraktion des
     * <code>TransferHandler</code> durch.
     *
     * @see ICopyGraphic
     */
    @Override
    public void copyGraphic()
    {
        ActionEvent l_AE = new ActionEvent(this, 0, "COPY");
        // The Swing copy action exports from the event's source component. This panel's
        // GraphTransferHandler, set in the constructor, therefore places the graphic on the
        // clipboard.
        TransferHandler.getCopyAction().actionPerformed(l_AE);
    }

    /**
     * Erzeugt eine Kopie des Grafikinhaltes über den gesamten Plot.
     *
     * @return Kopie des Grafikinhaltes über den gesamten Plot
     *
     * @see ICopyGraphic
     */
    @Override
    public Image createCopyGraphic()
    {
        // The image has the graph's current size, e.g. a graph shown at 400 × 300 pixels gives a
        // 400 × 300 image. createImage returns null while the graph is not displayable.
        Image l_CG = phasorGraph1.createImage(phasorGraph1.getWidth(), phasorGraph1.getHeight());
        Graphics l_CGcxt = l_CG.getGraphics();
        phasorGraph1.paint(l_CGcxt);
        // Only the graphics context is released; the image stays usable.
        l_CGcxt.dispose();

        return l_CG;
    }

    /**
     * <code>ToggleShowValueListAction</code>
     * <p>
     * Aktion zum Umschalten der Anzeige der Wertebox.
     */
    @SuppressWarnings("serial")
    private class ToggleShowValueListAction extends AbstractAction
    {
        /**
         * Each action only forwards to the panel, where all state changes happen. The actions are
         * created once in the constructor.
         */
        private final PhasorGraphPanel m_PhasorGraphPanel;
                
        public ToggleShowValueListAction(final PhasorGraphPanel thePhasorGraphPanel)
        {
            m_PhasorGraphPanel = thePhasorGraphPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent theEvent)
        {
            m_PhasorGraphPanel.toggleValuelistdisplay();
        }
    }

    /**
     * <code>ToggleShowL4Action</code>
     * <p>
     * Aktion zum Umschalten der Anzeige der L4-Zeiger.
     */
    @SuppressWarnings("serial")
    private class ToggleShowL4Action extends AbstractAction
    {
        private final PhasorGraphPanel m_PhasorGraphPanel;
                
        public ToggleShowL4Action(final PhasorGraphPanel thePhasorGraphPanel)
        {
            m_PhasorGraphPanel = thePhasorGraphPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent theEvent)
        {
            m_PhasorGraphPanel.toggleShowL4();
        }
    }

    /**
     * <code>SetRotationDirMathematicalAction</code>
     * <p>
     * Aktion zum Einstellen der mathematischen Rotationsrichtung.
     */
    @SuppressWarnings("serial")
    private class SetRotationDirMathematicalAction extends AbstractAction
    {
        private final PhasorGraphPanel m_PhasorGraphPanel;
                
        public SetRotationDirMathematicalAction(final PhasorGraphPanel thePhasorGraphPanel)
        {
            m_PhasorGraphPanel = thePhasorGraphPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent theEvent)
        {
            m_PhasorGraphPanel.setRotationDirMathematical();
        }
    }

    /**
     * <code>SetRotationDirTechnicalAction</code>
     * <p>
     * Aktion zum Einstellen der technischen Rotationsrichtung.
     */
    @SuppressWarnings("serial")
    private class SetRotationDirTechnicalAction extends AbstractAction
    {
        private final PhasorGraphPanel m_PhasorGraphPanel;
                
        public SetRotationDirTechnicalAction(final PhasorGraphPanel thePhasorGraphPanel)
        {
            m_PhasorGraphPanel = thePhasorGraphPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent theEvent)
        {
            m_PhasorGraphPanel.setRotationDirTechnical();
        }
    }

    /**
     * <code>ValueData_Balance</code>.
     * <p>
     * Erweiterung von <code>ValueData</code> für Unsymmetriedaten.
     */
    public class ValueData_Balance extends ValueData
    {
        /**
         * Initialisiert die Daten eines Messwertes.
         *
         * @param theValueType Typ des Messwertes
         */
        public ValueData_Balance(final ValueType theValueType)
        {
            super(theValueType);
        }

        /**
         * Gibt eine Textrepräsentation des Messwertes zurück.
         *
         * @return Textrepräsentation des Messwertes
         */
        @Override
        public String getValueString()
        {
            String   l_Text = "";

            if (!Double.isNaN(getValue()))
            {
                // Two decimals, e.g. 3.14159 gives "3.14" followed by the unit. String.format uses
                // the default locale, so the decimal separator may be a comma. NaN yields an empty
                // string.
                l_Text = String.format("%.2f %s", getValue(), getValueType().getUnit());
            }

            return l_Text;
        }
    }

    /**
     * <code>ValueData_PhaseAngle</code>.
     * <p>
     * Erweiterung von <code>ValueData</code> für Phasenwinkel.
     */
    public class ValueData_PhaseAngle extends ValueData
    {
        /**
         * Initialisiert die Daten eines Messwertes.
         *
         * @param theValueType Typ des Messwertes
         */
        public ValueData_PhaseAngle(final ValueType theValueType)
        {
            super(theValueType);
        }

        /**
         * Gibt eine Textrepräsentation des Messwertes zurück.
         *
         * @return Textrepräsentation des Messwertes
         */
        @Override
        public String getValueString()
        {
            String   l_Text = "";

            if (!Double.isNaN(getValue()))
            {
                // Two decimals, e.g. 12.3456 gives "12.35" followed by the unit. NaN yields an
                // empty string.
                l_Text = String.format("%.2f %s", getValue(), getValueType().getUnit());
            }

            return l_Text;
        }
    }

    /**
     * <code>ValueData_RotDir</code>.
     * <p>
     * Erweiterung von <code>ValueData</code> für Rotationsrichtungsdaten.
     */
    public class ValueData_RotDir extends ValueData
    {
        /**
         * Initialisiert die Daten eines Messwertes.
         *
         * @param theValueType Typ des Messwertes
         */
        public ValueData_RotDir(final ValueType theValueType)
        {
            super(theValueType);
        }

        /**
         * Gibt eine Textrepräsentation des Messwertes zurück.
         *
         * @return Textrepräsentation des Messwertes
         */
        @Override
        public String getValueString()
        {
            // Ignores this entry's own value. The text comes from the phasor service's rotation
            // direction, looked up with the device-level ResourceTool rather than the one used for
            // action names. It needs m_OnlinePhasorService to be set.
            return m_OnlinePhasorService.getRotationDirection().getTranslation();
        }
    }


    /**
     * <code>ValueData_Voltage</code>.
     * <p>
     * Erweiterung von <code>ValueData</code> für Spannungswerte.
     */
    public class ValueData_Voltage extends ValueData
    {
        /**
         * Initialisiert die Daten eines Messwertes.
         *
         * @param theValueType Typ des Messwertes
         */
        public ValueData_Voltage(final ValueType theValueType)
        {
            super(theValueType);
        }

        /**
         * Gibt eine Textrepräsentation des Messwertes zurück.
         *
         * @return Textrepräsentation des Messwertes
         */
        @Override
        public String getValueString()
        {
            String   l_Text = "";

            if (!Double.isNaN(getValue()))
            {
                // One decimal, e.g. 230.46 gives "230.5" followed by the unit. NaN yields an empty
                // string.
                l_Text = String.format("%.1f %s", getValue(), getValueType().getUnit());
            }

            return l_Text;
        }
    }

    /**
     * <code>ValueData_Current</code>.
     * <p>
     * Erweiterung von <code>ValueData</code> für Stromwerte.
     */
    public class ValueData_Current extends ValueData
    {
        /**
         * Initialisiert die Daten eines Messwertes.
         *
         * @param theValueType Typ des Messwertes
         */
        public ValueData_Current(final ValueType theValueType)
        {
            super(theValueType);
        }

        /**
         * Gibt eine Textrepräsentation des Messwertes zurück.
         *
         * @return Textrepräsentation des Messwertes
         */
        @Override
        public String getValueString()
        {
            String   l_Text = "";

            if (!Double.isNaN(getValue()))
            {
                // Three decimals, e.g. 1.23456 gives "1.235" followed by the unit. NaN yields an
                // empty string.
                l_Text = String.format("%.3f %s", getValue(), getValueType().getUnit());
            }

            return l_Text;
        }
    }

    /**
     * <code>ValueTableModel</code>.
     * <p>
     * Tabellenmodell für die Anzeige der Werteliste (Name und Wert).
     */
    @SuppressWarnings({"serial"})
    private class ValueTableModel extends AbstractTableModel
    {
        /** Liste mit Wertedaten */
        List<ValueData> m_ValueList  = null;

        /**
         * Konstruktor setzt Liste mit Wertedaten.
         *
         * @param theValueList Wertedaten
         */
        public ValueTableModel(final List<ValueData> theValueList)
        {
            // Keeps the given list, not a copy. The panel passes m_ValueDataList, which
            // updateOnlineService() and close() change.
            m_ValueList = theValueList;
        }

        /**
         * Gibt die Anzahl der Zeilen zurück.
         *
         * @return Anzahl der Zeilen
         *
         * @see javax.swing.table.AbstractTableModel#getRowCount()
         */
        @Override
        public int getRowCount()
        {
            int    l_Count = 0;

            if (m_ValueList != null)
            {
                l_Count = m_ValueList.size();
            }

            return l_Count;
        }

        /**
         * Gibt die Anzahl der Spalten zurück.
         *
         * @return Anzahl der Spalten
         * 
         * @see javax.swing.table.AbstractTableModel#getColumnCount()
         */
        @Override
        public int getColumnCount()
        {
            return 2;
        }

        /**
         * Gibt den Wert an der Position der Tabelle zurück.
         *
         * @param theRowIndex Zeilenindex
         * @param theColumnIndex Spaltenindex
         *
         * @return Objekt mit Wert an der Tabellenposition.
         *
         * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
         */
        @Override
        public Object getValueAt(final int theRowIndex, final int theColumnIndex)
        {
            String  l_Text = "";

            // Rows past the end of the list and columns other than 0 and 1 yield an empty string.
            if (m_ValueList != null && theRowIndex < m_ValueList.size())
            {
                ValueData l_VD = m_ValueList.get(theRowIndex);
                if (l_VD != null)
                {
                    ValueType l_ValueType = l_VD.getValueType();

                    switch(theColumnIndex)
                    {
                        case 0:
                            // Column 0 shows the value type's name and column 1 its formatted
                            // value.
                            l_Text = l_ValueType.toString();
                            break;

                        case 1:
                            l_Text = l_VD.getValueString();
                            break;
                    }                    
                }
            }

            return l_Text;
        }

        /**
         * Erzwingt Auffrischung des Modells.
         */
        private void updateValues()
        {
            // A full data change is fired because both the row count and the values may have
            // changed.
            fireTableDataChanged();
        }
    }
}
