/*
 * Shows a graph above a sortable legend table in a vertical split pane, with a project-dependent
 * control panel on the west side and a popup menu of painter actions on the legend. The
 * constructor builds the components and the actions that need no project, then wires the legend
 * model, renderers, the transfer handler and zoom handling. setupPanel must follow, because it
 * supplies the project and control panel, creates the project-dependent actions and collects the
 * painter selection listeners. Painter-count events from the graph manager enable CSV export and
 * resize the legend. Changes to the legend table rebuild the tail of the popup menu and notify
 * those listeners. Copying renders the title, graph and legend into one image stacked top to
 * bottom.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.PrintAction;
import de.telranix.pasw.application.ui.graph.actions.ActionChangeBackGroundColor;
import de.telranix.pasw.application.ui.graph.actions.ActionChangePainterColor;
import de.telranix.pasw.application.ui.graph.actions.ActionMoveToBackPainter;
import de.telranix.pasw.application.ui.graph.actions.ActionMoveToFrontPainter;
import de.telranix.pasw.application.ui.graph.actions.ActionPrintReport;
import de.telranix.pasw.application.ui.graph.actions.ActionRemovePainter;
import de.telranix.pasw.application.ui.graph.actions.ActionTooglePainterVisible;
import de.telranix.pasw.application.ui.graph.actions.AddEventAction;
import de.telranix.pasw.application.ui.graph.actions.AddFlagAction;
import de.telranix.pasw.application.ui.graph.actions.AddMarker;
import de.telranix.pasw.application.ui.graph.actions.AddTransientAction;
import de.telranix.pasw.application.ui.graph.actions.AdjustTimeAction;
import de.telranix.pasw.application.ui.graph.actions.CopyGraphicAction;
import de.telranix.pasw.application.ui.graph.actions.IPainterSelectionListener;
import de.telranix.pasw.application.ui.graph.actions.ResetPaintersAction;
import de.telranix.pasw.application.ui.graph.actions.ShowCursorvaluesPaintersAction;
import de.telranix.pasw.application.ui.graph.actions.ShowHideMinMaxPaintersAction;
import de.telranix.pasw.application.ui.graph.actions.UpdatePaintersAction;
import de.telranix.pasw.application.ui.graph.exportgraph.ExportGraphCSVAction;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListNumericAxis;
import de.telranix.pasw.application.ui.graph.graphictransfer.ICopyGraphic;
import de.telranix.pasw.application.ui.graph.graphictransfer.IStartCopyGraphic;
import de.telranix.pasw.application.ui.graph.graphictransfer.ValueTransferHandlerExt;
import de.telranix.pasw.application.ui.graph.legend.ColorCellRenderer;
import de.telranix.pasw.application.ui.graph.legend.LegendTableModel;
import de.telranix.pasw.application.ui.graph.legend.ValueCellRenderer;
import de.telranix.pasw.application.ui.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.PainterAction;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.TransferHandler;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.SortOrder;

/**
 * Panel with a graph and an associated legend table, with associated actions
 */
public class GraphPanel extends JPanel
        implements ITelranixPanel, PropertyChangeListener, IStartCopyGraphic, ICopyGraphic, TableModelListener
{
    /**
     * Actions on the Graph panel
     */
    public enum Actions
    {
        /** Add event action */
        AddEvents,
        /** Add transient action */
        AddTransient,
        /** Add flag action */
        AddFlags,
        /** Change color of the selected painter(s) */
        ChangeColor,
        /** Remove the selected painter(s) */
        RemovePainter,
        /** Print the graph */
        Print,
        /** Move the selected painters to the back */
        MoveToBackPainter,
        /** Move the selected painters to the front */
        MoveToFrontPainter,
        /** Change the color of the background */
        ChangeBackgroundColor,
        /** Print report */
        Report,
        /** Show the cursor values */
        ShowCursorvalues,
        /** Make selected painters visible/invisible */
        TooglePainterVisibility,
        /** Copy graph */
        Copy,
        /** Export graph CSV action */
        ExportGraphCSV, AddMarker
    }

    /**
     * Actions offered for the selected painters, depending on what they support
     */
    private final Map<PainterAction, TelranixAction> m_PainterActions;

    /**
     * Panel-wide actions keyed by kind; the constructor adds the project-independent ones and
     * addActions adds Add*, Report and ExportGraphCSV, so those kinds are absent until setupPanel
     * has run.
     */
    private final Map<Actions, TelranixAction> m_Actions;

    /**
     * The left control panel
     */
    private IGraphControlPanel m_ControlPanel = null;

    /**
     * This is set in setupPanel, since the ControlPanel needs the project too.
     */
    private Project m_Project;

    /**
     * Never null, since setTitle maps null to an empty string; also drawn centred in the copied
     * image.
     */
    private String m_Title = "";

    /**
     * Filled in setupPanel from the entries of m_Actions that implement the interface, and
     * notified on every legend property change with the selected painters and their model indices.
     */
    private final List<IPainterSelectionListener> m_PainterSelectionListener;

    public GraphPanel()
    {
        // Capacities only size the initial storage; the maps grow as entries are added.
        m_Actions       = new HashMap<>(15);
        m_PainterActions = new HashMap<>(10);
        m_PainterSelectionListener = new ArrayList<>(10);

        // Offered in the legend menu only when every selected painter lists the matching
        // PainterAction as available.
        m_PainterActions.put(PainterAction.Update   , new UpdatePaintersAction (this));
        m_PainterActions.put(PainterAction.Reset    , new ResetPaintersAction(this));
        m_PainterActions.put(PainterAction.ShowHideMinMax, new ShowHideMinMaxPaintersAction(this));
        m_PainterActions.put(PainterAction.AdjustTime, new AdjustTimeAction(this));

        // Must come before any use of graph, tblLegend or popLegend, because those fields are
        // created here.
        initComponents();

        graph.getManager().addPropertyChangeListener(this);
        // At this point m_Actions is still empty and there is no control panel, so this call
        // reaches only the painter actions and the graph.
        updateLanguage();

        m_Actions.put(Actions.ChangeColor        , new ActionChangePainterColor (this));
        m_Actions.put(Actions.RemovePainter      , new ActionRemovePainter (this));
        m_Actions.put(Actions.Print              , new PrintAction (this, graph));
        m_Actions.put(Actions.Copy               , new CopyGraphicAction(this));
        m_Actions.put(Actions.MoveToBackPainter  , new ActionMoveToBackPainter (this));
        m_Actions.put(Actions.MoveToFrontPainter , new ActionMoveToFrontPainter (this));
        m_Actions.put(Actions.ChangeBackgroundColor, new ActionChangeBackGroundColor (this, graph));
        m_Actions.put(Actions.ShowCursorvalues   , new ShowCursorvaluesPaintersAction(graph));
        m_Actions.put(Actions.TooglePainterVisibility, new ActionTooglePainterVisible(this));

        // These five entries must stay first and in this count, because tblLegendPropertyChange
        // keeps menu indices 0 to 4 and rebuilds everything after them.
        popLegend.add(getAction(Actions.ChangeColor));
        popLegend.add(getAction(Actions.TooglePainterVisibility));
        popLegend.add(getAction(Actions.MoveToBackPainter));
        popLegend.add(getAction(Actions.MoveToFrontPainter));
        popLegend.add(getAction(Actions.RemovePainter));

        // The model reads its rows from the graph, so legend model row i corresponds to
        // graph.getPainters().get(i); the selection lookups below depend on this.
        LegendTableModel tmdl = new LegendTableModel(graph);
        tmdl.addTableModelListener(this);

        tblLegend.setTableHeader(null);
        tblLegend.setDefaultRenderer(Color.class,new ColorCellRenderer ());
        tblLegend.setDefaultRenderer(String.class,new ValueCellRenderer ());
        tblLegend.setModel(tmdl);
        // The legend is sorted by column 1 with a locale-aware Collator, so view rows can differ
        // from model rows and every lookup converts a view index to a model index first.
        tblLegend.getColumn(0).setMaxWidth(25);
        tblLegend.getColumn(1).setMinWidth(300);
        tblLegend.setSortable(true);
        tblLegend.getColumnExt(1).setComparator(Collator.getInstance());
        tblLegend.setSortOrder(1, SortOrder.ASCENDING);

        // The handler gets this panel as its copy-graphic source, which is what copyGraphic
        // triggers through Swing's copy action.
        this.setTransferHandler(new ValueTransferHandlerExt (this));

        ZoomMouseModifier mouseModifier = new ZoomMouseModifier(graph);
        graph.setMouseModifier(mouseModifier);
    }

    /**
     * Setup panel with project and the left panel
     * @param project The Telranix project
     * @param panel Controlpanel
     */
    public void setupPanel(Project project, IGraphControlPanel panel)
    {
        m_Project      = project;
        m_ControlPanel = panel;

        // The control panel is initialised with the project and graph, then registered with the
        // graph manager so it receives the same property change events as this panel.
        panel.initPanel(m_Project, graph);
        graph.getManager().addPropertyChangeListener(panel);

        // Goes WEST of the BorderLayout, while the graph and legend panel fills CENTER.
        add(panel.getPanel(), BorderLayout.WEST);

        DropTargetListener dtl = panel.getDropTargetListener();
        // Drops onto the whole panel are handled by the control panel's listener.
        setDropTarget(new DropTarget(this, dtl));

        // Requires m_Project to be set first, which is why the assignment above comes before this
        // call.
        addActions();

        /*
         * Collect all listeners for the painters
         */
        for(TelranixAction action : m_Actions.values())
        {
            // Runs after addActions so project-dependent actions are included too; the list is not
            // cleared, so calling setupPanel again would register listeners a second time.
            if (action instanceof IPainterSelectionListener)
            {
                m_PainterSelectionListener.add((IPainterSelectionListener)action);
            }
        }
    }

    /**
     * Returns the IPainters selected in the legend
     * @return List of selected IPainter
     */
    public List<IPainter> getSelectedPainter()
    {
        // Each selected view row is converted to its model row and used as an index into the
        // graph's painter list; for example, if sorting puts model row 2 at view row 0, selecting
        // the top row yields painters.get(2). With no selection the result is empty.
        int idx[] = tblLegend.getSelectedRows();
        List<IPainter> retval = new ArrayList<>(idx.length);
        List<IPainter> painters = graph.getPainters();

        for(int i:idx)
        {
            retval.add(painters.get(tblLegend.convertRowIndexToModel(i)));
        }

        return retval;
    }

    /**
     * Returns the view indices of the rows selected in the legend
     * @return array with selected indices
     */
    public int[] getSelectedIndices()
    {
        // These are view indices; callers that need painter positions must convert them, as
        // tblLegendPropertyChange does.
        return tblLegend.getSelectedRows();
    }

    /**
     * Returns the IPainter at the index, which comes from the legend
     * @param viewIndex index from the legend
     * @return the IPainter if index is valid, else null
     */
    public IPainter getPainterFromIndex(int viewIndex)
    {
        IPainter retVal = null;
        List<IPainter> painters = graph.getPainters();

        int modelIndex = tblLegend.convertRowIndexToModel(viewIndex);

        // The bounds check turns a model index outside the painter list into a null result instead
        // of an exception from the list.
        if(modelIndex >= 0 && modelIndex < painters.size())
        {
            retVal  = painters.get(modelIndex);
        }

        return retVal;
    }

    /**
     * Invalidates all items in the legend
     */
    public void updateLegend()
    {
        // Only repaints; it does not tell the table model that rows changed.
        tblLegend.repaint();
    }

    /**
     * Invalidates the graph in order to repaint it
     */
    public void updateGraph()
    {
        // The graph recomputes its state before repainting, so the repaint shows current data.
        graph.update();
        graph.repaint();
    }

    /**
     * Title of this panel
     */
    @Override
    public String getTitle()
    {
        return m_Title;
    }

    /**
     * Sets the title of the graph panel, also used for the report
     * @param title new title
     */
    public void setTitle(String title)
    {
        m_Title = (title == null) ? "" : title;
        // The report action is created in addActions, so this call expects setupPanel to have run
        // already.
        getAction(Actions.Report).putValue("ActionPrintReport.Title", m_Title);
    }

    /**
     * Closes the graph panel
     */
    public void close()
    {
        // Remove all painters
        // By copying them we avoid ConcurrentModifikationExceptions
        IPainter saPainters[] = new IPainter[graph.getPainters().size()];
        // Iterates over an array copy, because removePainter shrinks the list being looped over.
        for(IPainter painter : graph.getPainters().toArray(saPainters))
        {
            graph.getManager().removePainter(painter);
        }
    }

    public Graph getGraph()
    {
        return graph;
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // Creates every component field; the constructor's wiring depends on all of them existing
        // afterwards.
        popLegend = new JPopupMenu();
        javax.swing.JPanel pnlGraphDrawPanel = new javax.swing.JPanel();
        splitGraph = new javax.swing.JSplitPane();
        spLegend = new javax.swing.JScrollPane();
        tblLegend = new JXTable();
        graph = new Graph();

        popLegend.setComponentPopupMenu(popLegend);

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        pnlGraphDrawPanel.setBackground(new java.awt.Color(255, 255, 255));
        pnlGraphDrawPanel.setLayout(new java.awt.BorderLayout());

        // With resize weight 1.0, extra height goes entirely to the graph; tableChanged later
        // moves the divider to fit the legend rows.
        splitGraph.setDividerLocation(1000);
        splitGraph.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitGraph.setResizeWeight(1.0);

        spLegend.setBorder(null);
        spLegend.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // A temporary size; propertyChange replaces the height whenever the painter count changes.
        spLegend.setPreferredSize(new java.awt.Dimension(10, 0));
        spLegend.setVerifyInputWhenFocusTarget(false);

        // Placeholder model that the constructor replaces with a LegendTableModel.
        tblLegend.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tblLegend.setColumnControl(null);
        tblLegend.setComponentPopupMenu(popLegend);
        tblLegend.setEditable(false);
        tblLegend.setShowHorizontalLines(false);
        tblLegend.setShowVerticalLines(false);
        // The popup menu and the selection listeners are refreshed on every property change of the
        // legend table, not only on selection changes.
        tblLegend.addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                tblLegendPropertyChange(evt);
            }
        });
        // Lets the Delete key remove the selected painters.
        tblLegend.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent evt)
            {
                tblLegendKeyReleased(evt);
            }
        });
        spLegend.setViewportView(tblLegend);

        splitGraph.setRightComponent(spLegend);

        javax.swing.GroupLayout graphLayout = new javax.swing.GroupLayout(graph);
        graph.setLayout(graphLayout);
        // The gaps give the graph a preferred size of 449 by 295 pixels while letting it grow
        // without limit.
        graphLayout.setHorizontalGroup(
            graphLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 449, Short.MAX_VALUE)
        );
        graphLayout.setVerticalGroup(
            graphLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 295, Short.MAX_VALUE)
        );

        splitGraph.setLeftComponent(graph);

        pnlGraphDrawPanel.add(splitGraph, java.awt.BorderLayout.CENTER);

        add(pnlGraphDrawPanel, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void tblLegendKeyReleased(KeyEvent evt)//GEN-FIRST:event_tblLegendKeyReleased
    {//GEN-HEADEREND:event_tblLegendKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_DELETE)
        {
            // Runs the same remove action as the popup menu item.
            getAction(Actions.RemovePainter).run();
        }
    }//GEN-LAST:event_tblLegendKeyReleased

private void tblLegendPropertyChange(PropertyChangeEvent evt)//GEN-FIRST:event_tblLegendPropertyChange
{//GEN-HEADEREND:event_tblLegendPropertyChange
    // Model index of the first selected row, or -1 when nothing is selected.
    int selected = -1;
    if(tblLegend.getSelectedRow() >= 0)
    {
        selected = tblLegend.convertRowIndexToModel(tblLegend.getSelectedRow());
    }

    List<IPainter> painters = getSelectedPainter();
    int ids[] = getSelectedIndices();
    // Converted in place, so the listeners receive model indices that match positions in
    // graph.getPainters().
    for(int i=0; i<ids.length; i++)
    {
        ids[i] = tblLegend.convertRowIndexToModel(ids[i]);
    }


    for(IPainterSelectionListener listener : m_PainterSelectionListener)
    {
        listener.selectedPainterChanged(painters,ids);
    }

    // Removes from the end backwards so the remaining indices stay valid, stopping above index 4
    // to keep the five fixed entries.
    for(int id = popLegend.getComponentCount()-1; id > 4; id--)
    {
        popLegend.remove(id);
    }

    addCommonPainterMenuItems();

    List<IPainter> rpainter = graph.getPainters();
    // Painter-specific items appear only for a single selection; in that case selected is at least
    // 0, and the size check stops it from reading past the painter list.
    if(tblLegend.getSelectedRowCount() == 1)
    {
        if(selected < rpainter.size())
        {
            addPainterMenuItems(rpainter.get(selected));
        }
    }

    // Menu might have changed, should display correctly now
    popLegend.revalidate();
}//GEN-LAST:event_tblLegendPropertyChange

    /**
     * Add common PainterAction to the legend menu.
     *
     * The actions which can be performed on the Painter from PainterAction are
     * shown at the bottom of the menu, seperated by a separator. An action is
     * only shown if all selected painters can handle it
     */
    private void addCommonPainterMenuItems()
    {
        // Candidates are checked in PainterAction declaration order, which sets their order in the
        // menu.
        List<TelranixAction> menuPainterActions = new ArrayList<>(2);
        if(tblLegend.getSelectedRowCount() > 0)
        {
            List<IPainter> painters = getSelectedPainter();
            for(PainterAction action : EnumSet.allOf(PainterAction.class))
            {
                if(havePainterAction(painters,action))
                {
                    menuPainterActions.add(m_PainterActions.get(action));
                }
            }
        }

        // The separator is added only when at least one common action exists, so the menu never
        // ends with a bare separator.
        if(!menuPainterActions.isEmpty())
        {
            popLegend.addSeparator();
            for(TelranixAction action : menuPainterActions)
            {
                popLegend.add(action);
            }
        }
    }

    /**
     * Checks if the painters support the given action
     * @param painters Painters
     * @param action action to check to
     * @return true, if for all painters the action is available
     */
    private boolean havePainterAction(List<IPainter> painters, PainterAction action)
    {
        // Combines with AND over all painters: for two selected painters where only one supports
        // Reset, Reset is left out. An empty list would yield true, but the only caller checks for
        // a non-empty selection first.
        boolean retval = true;
        for(IPainter painter : painters)
        {
            retval &= painter.getAvailableActions().contains(action);
        }

        return retval;
    }

    /**
     * Adds the menu items which the specific IPainter provides
     * @param painter painter providing the menu items; null items become separators
     */
    private void addPainterMenuItems(IPainter painter)
    {
        // A separator is placed before the painter's items, and a null item inside the list adds
        // another separator at that spot.
        List<JMenuItem> items = painter.getLegendMenuItems();
        if(!items.isEmpty())
        {
            popLegend.addSeparator();
            for(JMenuItem item : items)
            {
                if(item != null)
                    popLegend.add(item);
                else
                    popLegend.addSeparator();
            }
        }
    }

    /**
     * Adds the project dependent actions, using the project set as field and the graph
     */
    private void addActions()
    {
        // Uses m_Project, so it must be set before this method runs.
        DeviceList devices = m_Project.getDeviceList();

        m_Actions.put(Actions.AddEvents    , new AddEventAction    (m_Project, graph, devices));
        m_Actions.put(Actions.AddTransient , new AddTransientAction(m_Project, graph, devices));
        m_Actions.put(Actions.AddFlags     , new AddFlagAction     (m_Project, graph, devices));
        m_Actions.put(Actions.AddMarker    , new AddMarker         (m_Project, graph));

        m_Actions.put(Actions.Report       , new ActionPrintReport(graph, m_Project));
        getAction(Actions.Report).putValue("ActionPrintReport.Title", m_Title);

        m_Actions.put(Actions.ExportGraphCSV, new ExportGraphCSVAction(m_Project, this));
        // Stays disabled until propertyChange sees a painter that can export its values.
        m_Actions.get(Actions.ExportGraphCSV).setEnabled(false);
    }

    /**
     * Returns the Telranix Action for the specified action type
     * @param kind enum type
     * @return the associated TelranixAction, or null if not found
     */
    public TelranixAction getAction(Actions kind)
    {
        // Returns null for kinds that have not been registered yet, such as AddEvents before
        // setupPanel.
        return m_Actions.get(kind);
    }

    @Override
    public void updateLanguage()
    {
        // Null until setupPanel supplies a control panel.
        if(m_ControlPanel != null)
            m_ControlPanel.updateLanguage();

        for(TelranixAction action : m_PainterActions.values())
        {
            action.updateLanguage();
        }

        for(TelranixAction action : m_Actions.values())
        {
            action.updateLanguage();
        }

        graph.updateLanguage();
    }

    @Override
    public DialogAction getOKAction()
    {
        // This panel offers no OK action to a surrounding dialog.
        return null;
    }

    public DialogAction getCancelAction()
    {
        // No cancel action is offered either.
        return null;
    }

    public String getHelpID()
    {
        // No help ID is assigned to this panel.
        return null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Reacts only to painter-count changes reported by the graph manager; all other properties
        // are ignored.
        if("GRAPH_PAINTERCOUNT".equals(evt.getPropertyName()))
        {
            List<IPainter> painters = graph.getPainters();
            boolean enableCSVActions = false;
            if(!painters.isEmpty())
            {
                // Export is enabled as soon as any painter implements either export interface, for
                // a date axis or a numeric axis.
                for(int i = 0; i < painters.size(); i++)
                {
                    IPainter painter = painters.get(i);
                    if(painter instanceof IPainterExportValueListDateAxis
                            || painter instanceof IPainterExportValueListNumericAxis)
                    {
                        enableCSVActions |= true;
                    }
                }
            }
            getAction(Actions.ExportGraphCSV).setEnabled(enableCSVActions);
            // The legend height is capped at five rows: with 7 painters and a row height of 16,
            // the height is 5*16+4 = 84 pixels; with 3 painters it is 3*16+4 = 52.
            int rows = (graph.getPainters().size() > 5) ? 5 : graph.getPainters().size();

            spLegend.setPreferredSize(new java.awt.Dimension(0,tblLegend.getRowHeight() * rows + 4));
            revalidate();
        }
    }

    @Override
    public void copyGraphic()
    {
        // Invokes Swing's shared copy action with this panel as source, so the transfer handler
        // installed in the constructor exports the content.
        ActionEvent aevt = new ActionEvent(this,0,"COPY");
        TransferHandler.getCopyAction().actionPerformed(aevt);
    }

    @Override
    public Image createCopyGraphic()
    {
        int graphHeight = graph.getHeight();

        // Component.createImage returns null when the component is not displayable, so the graph
        // must be on screen for this to work.
        Image graphImage = graph.createImage(graph.getWidth(), graph.getHeight());
        Graphics pGraphics = graphImage.getGraphics();
        graph.paint(pGraphics);
        pGraphics.dispose();

        Image legendImage = createLegendImage(graph.getPainters());
        Image titleImage = createTitleImage();

        int legendHeight = legendImage.getHeight(this);
        int titleHeight = titleImage.getHeight(this);
        int width = graph.getWidth();
        // The parts are stacked vertically: a 18 pixel title, a 300 pixel graph and 3 painters at
        // 48 pixels give a 366 pixel image as wide as the graph.
        int height = graphHeight + legendHeight + titleHeight;

        Image retImage = graph.createImage(width, height);
        Graphics2D dg = (Graphics2D) retImage.getGraphics();
        // Running y offset: each part is drawn at the current offset, which then grows by that
        // part's height.
        int cheight = 0;

        // Draw the title
        dg.drawImage(titleImage, 0, cheight, null);
        cheight += titleHeight;

        // Draw the graph
        dg.drawImage(graphImage, 0, cheight, null);
        cheight += graphHeight;

        // Draw the legend
        dg.drawImage(legendImage, 0, cheight, null);
        dg.dispose();

        return retImage;
    }

    /**
     * Creates the image containing the title
     *
     * @return Image containing the title
     */
    private Image createTitleImage()
    {
        Font font = getFont();
        // Title font is the panel font in bold and two points larger.
        font = font.deriveFont(Font.BOLD, font.getSize() + 2);

        int fontHeight = getFontMetrics(font).getHeight();

        Image retImage = graph.createImage(graph.getWidth(), fontHeight);
        Graphics2D dg = (Graphics2D) retImage.getGraphics();
        dg.setBackground(Color.WHITE);
        dg.clearRect(0, 0, graph.getWidth(), fontHeight);

        dg.setFont(font);
        int fontWidth = dg.getFontMetrics().stringWidth(m_Title);
        // Centres the text horizontally: in a 400 pixel wide graph, a 100 pixel title starts at
        // 200 - 50 = 150.
        int fx = (graph.getWidth() / 2) - (fontWidth / 2);
        // The baseline sits above the maximum descent so that descenders stay inside the image.
        int fy = fontHeight - dg.getFontMetrics().getMaxDescent();
        dg.drawString(m_Title, fx, fy);
        dg.dispose();

        return retImage;
    }

    /**
     * Creates the image containing the legend associated with the painters
     *
     * @param painters painter list
     * @return image with legend
     */
    private Image createLegendImage(List<IPainter> painters)
    {
        // Each painter gets a 16 pixel row; xPos counts rows despite its name, so for row 2 the
        // swatch starts at y = 33 and the text baseline is at y = 46.
        int imageHeight = painters.size() * 16;
        Image retImage = graph.createImage(graph.getWidth(), imageHeight);
        Graphics2D dg = (Graphics2D) retImage.getGraphics();
        int xPos = 0;
        dg.setBackground(Color.WHITE);
        dg.clearRect(0, 0, graph.getWidth(), imageHeight);

        Color oldColor = dg.getColor();
        for (IPainter painter : painters)
        {
            dg.setColor(painter.getColor());
            dg.fillRect(1, xPos * 16 + 1, 25, 14);
            // The swatch uses the painter's colour, and the original colour is restored so every
            // name is drawn in the same colour.
            dg.setColor(oldColor);

            dg.drawString(painter.getDisplayName(), 30, (xPos + 1) * 16 - 2);

            xPos++;
        }
        dg.dispose();

        return retImage;
    }

    @Override
    public void tableChanged(TableModelEvent tme)
    {
        // Only row insertions and deletions move the divider; updates of existing rows keep the
        // current split.
        if(tme.getType() == TableModelEvent.INSERT || tme.getType() == TableModelEvent.DELETE)
        {
            // Leaves room for at most four legend rows below the divider: with a 500 pixel split,
            // a 5 pixel divider, 6 rows and a row height of 16, the divider goes to 500 - 5 - 4 -
            // 64 = 427.
            splitGraph.setDividerLocation(splitGraph.getHeight()-splitGraph.getDividerSize()-4-Math.min(4, tblLegend.getRowCount())*tblLegend.getRowHeight());
            this.revalidate();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.application.ui.graph.Graph graph;
    /**
     * The first five items are fixed; everything after them is rebuilt whenever the legend table
     * fires a property change.
     */
    private javax.swing.JPopupMenu popLegend;
    private javax.swing.JScrollPane spLegend;
    private javax.swing.JSplitPane splitGraph;
    /**
     * Sorted by display name, so its view row order can differ from the order of
     * graph.getPainters().
     */
    private org.jdesktop.swingx.JXTable tblLegend;
    // End of variables declaration//GEN-END:variables
}
