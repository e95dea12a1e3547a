/*
 * Builds a Swing configuration sub-panel that edits a device's display layout (a grid of display
 * positions), plus the optional LCD contrast and automatic change-over settings, all held in an
 * IDisplayConfiguration2. createNewPanel makes a fresh instance and binds it through
 * setConfiguration. Binding first releases any earlier binding with closeIntern, then connects the
 * element editors and creates one SingleDisplayConfigPanel2 for each cell whose display type is
 * not NONE. It then adds those panels on the event dispatch thread and registers one shared
 * listener on the configuration, the change-over element and every cell's settings. The inner
 * DisplayAction subclasses, offered through one shared popup menu, move, swap, create and delete
 * displays by copying or swapping element values between cells. Moves and deletions then close up
 * rows and columns left empty, and the listener validates the configuration and refreshes the UI
 * on the event dispatch thread; close detaches everything again.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.configurationui.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplaySettings2;
import de.telranix.pasw.device.ui.configuration.displayconfig2.DisplayAction;
import de.telranix.pasw.device.ui.configuration.displayconfig2.EditDisplayAction;
import de.telranix.pasw.device.ui.configuration.displayconfig2.PopupMenuDisplay;
import de.telranix.pasw.device.ui.configuration.displayconfig2.SingleDisplayConfigPanel2;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
/**
 * Registers the class in the NetBeans lookup under IConfigurationSubPanel, with position 5000
 * ordering it among other registered sub-panels; willCreatePanel and createNewPanel let an unbound
 * instance act as a factory for bound ones.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 5000)

public class DisplayConfigPanel2 extends JPanel
    implements IConfigurationSubPanel
{
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates new form DisplayConfigPanel2
     */
    public DisplayConfigPanel2()
    {
        initComponents();
        // The scroll bar exists only after initComponents has run; 25 pixels per unit step makes
        // wheel and arrow scrolling through the display grid move in larger steps.
        scrollpaneDisplayTable.getVerticalScrollBar().setUnitIncrement(25);
        // Every action is built once per panel and shared by all display cells through the single
        // popup menu; each constructor calls its own updateLanguage, so every action has a name
        // before any configuration is bound.
        m_MoveToLeftAction = new MoveToLeftAction();
        m_SwapToLeftAction = new SwapToLeftAction();
        m_MoveToRightAction = new MoveToRightAction();
        m_SwapToRightAction = new SwapToRightAction();
        m_MoveUpwardsAction = new MoveUpwardsAction();
        m_SwapUpwardsAction = new SwapUpwardsAction();
        m_MoveDownwardsAction = new MoveDownwardsAction();
        m_SwapDownwardsAction = new SwapDownwardsAction();
        m_CreateDisplayRightAction = new CreateDisplayToRightAction();
        m_CreateDisplayDownAction = new CreateDisplayDownAction();
        // The edit action gets this panel at construction but its display configuration only in
        // setConfiguration; closeIntern resets it to null.
        m_EditDisplayAction = new EditDisplayAction(this);
        m_DeleteDisplayAction = new DeleteDisplayAction();
        // The initial capacity is only a hint; the list ends up with fifteen entries, four of them
        // null.
        List<DisplayAction> displayactions = new ArrayList<>(4);
        displayactions.add(m_MoveToLeftAction);
        displayactions.add(m_SwapToLeftAction);
        displayactions.add(m_MoveToRightAction);
        displayactions.add(m_SwapToRightAction);
        displayactions.add(m_MoveUpwardsAction);
        displayactions.add(m_SwapUpwardsAction);
        displayactions.add(m_MoveDownwardsAction);
        displayactions.add(m_SwapDownwardsAction);
        // Null entries split the list into groups (moves and swaps, creation, edit, delete);
        // PopupMenuDisplay decides how a null entry is shown.
        displayactions.add(null);
        displayactions.add(m_CreateDisplayRightAction);
        displayactions.add(m_CreateDisplayDownAction);
        displayactions.add(null);
        displayactions.add(m_EditDisplayAction);
        displayactions.add(null);
        displayactions.add(m_DeleteDisplayAction);
        // This one popup is handed to every display cell panel in createNewDisplay and taken back
        // in closeDisplayPanels.
        m_PopupMenuDisplay = new PopupMenuDisplay(displayactions);
    }

    //  Returns a new DisplayConfigPanel2 instance for the given configuration.
    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
    {
        DisplayConfigPanel2 panel;

        // A new instance is bound each time, so the registered instance stays unbound and can keep
        // serving as a factory.
        panel = new DisplayConfigPanel2();
        panel.setConfiguration(config);
        return panel;
    }

    /**
     * Offers this panel only for configurations that contain an IDisplayConfiguration2 item;
     * config must not be null.
     */
    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config)
    {
        return config.hasConfigurationItem(IDisplayConfiguration2.class);
    }

    private void setConfiguration(IConfiguration config)
    {
        // Unbinding first removes the shared listener from any previously bound configuration and
        // closes the old cell panels, so the panel never listens to two configurations at once.
        closeIntern();
        m_Configuration = config;
        if (config != null)
        {
            // The item may be absent and yield null; the editors then stay cleared by closeIntern
            // and no grid is built.
            m_DisplayConfig = (IDisplayConfiguration2)config.getConfigurationItem(
                    IDisplayConfiguration2.class);
            // The edit action is updated even when the display configuration is null, so it never
            // keeps a stale reference.
            m_EditDisplayAction.setDisplayConfiguration(m_DisplayConfig);
            if (m_DisplayConfig != null)
            {
                // Add displays, notify changes to the displays:
                setDisplayConfigIntern();
            }
        }
    }

    /**
     * Sets configuration and updates UI, add property change listeners.
     */
    private void setDisplayConfigIntern()
    {
        Element<Integer> integerele;
        int rowcount;
        int colcount;
        IDisplaySettings2 settings;
        Element<IDisplaySettings2.DisplayType> disptypeele;

        // Contrast is optional; when present, its editor is bound with the configuration's own
        // minimum and maximum and a step of 1.
        integerele = m_DisplayConfig.getDisplayContrast();
        if (integerele != null)
        {
            spieLCDContrast.setElement(integerele, m_DisplayConfig.getDisplayContrastMinValue(),
                m_DisplayConfig.getDisplayContrastMaxValue(), 1);
        }
        // Kept in a field because the same element receives the listener below and must be
        // detached again in closeIntern.
        m_ChangeOverType = m_DisplayConfig.getChangeOverSetting();
        if (m_ChangeOverType != null)
        {
            // The change-over editor needs both the element and the list of allowed setting
            // values; the change-over time is bound only together with it.
            seeChangeOverSetting.setElement(m_ChangeOverType, m_DisplayConfig.getChangeOverSettingTypes());
            ieeChangeOverTime.setElement(m_DisplayConfig.getChangeOverTime());
        }
        rowcount = m_DisplayConfig.getMaxRowCount();
        colcount = m_DisplayConfig.getMaxColumnCount();
        // The array always covers the full maximum grid; slots stay null where no display is
        // configured, so 3 rows by 4 columns give 12 slots however many displays exist.
        m_DisplayArray = new SingleDisplayConfigPanel2[rowcount][colcount];
        for (int row = 0; row < rowcount; row++)
        {
            for (int col = 0; col < colcount; col++)
            {
                // This loop dereferences the settings directly, so getDisplaySetting must return
                // non-null settings for every in-range cell; the listener loop below tolerates
                // null.
                settings = m_DisplayConfig.getDisplaySetting(row, col);
                disptypeele = settings.getDisplayType();
                if (!IDisplaySettings2.DisplayType.NONE.equals(disptypeele.getValue()))
                {
                    // The panel is only stored in m_DisplayArray here; it is added to
                    // pnlDisplayTable later by setConfigToPanel, which runs on the event dispatch
                    // thread.
                    createNewDisplay(row, col);
                }
            }
        }

        // Add display panels:
        setConfigToPanelEDTSafe();

        // Add property change listeners:
        m_DisplayConfig.addPropertyChangeListener(m_ConfigPropLstnr);
        // The change-over element gets the listener separately; its events are not from
        // m_DisplayConfig, so they refresh the UI without triggering validation.
        if (m_ChangeOverType != null)
        {
            m_ChangeOverType.addPropertyChangeListener(m_ConfigPropLstnr);
        }
        // Each cell's settings share the one listener instance, which closeIntern removes from the
        // same cells.
        for (int row = 0; row < rowcount; row++)
        {
            for (int col = 0; col < colcount; col++)
            {
                settings = m_DisplayConfig.getDisplaySetting(row, col);
                if (settings != null)
                {
                    settings.addPropertyChangeListener(m_ConfigPropLstnr);
                }
            }
        }
    }

    /**
     * Runs the task synchronously when already on the event dispatch thread, otherwise queues it;
     * a caller off that thread returns before the UI has changed, and queued tasks run in
     * submission order.
     */
    private void runInEDT(Runnable guiRunner)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            guiRunner.run();
        } else
        {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

    private void setConfigToPanelEDTSafe()
    {
        // Used by setDisplayConfigIntern because binding may run on any thread.
        runInEDT(this::setConfigToPanel);
    }

    private void setConfigToPanel()
    {
        // The assertion is checked only when assertions are enabled; callers reach this method
        // through setConfigToPanelEDTSafe.
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        if (m_DisplayConfig != null)
        {
            Element<Integer> integerele;
            int rowcount;
            int colcount;

            integerele = m_DisplayConfig.getDisplayContrast();
            // The contrast group is hidden entirely when the configuration has no contrast
            // element.
            pnlLCDContrast.setVisible(integerele != null);
            if (integerele != null)
            {
                // Shows the allowed range next to the spinner, for example a minimum of 0 and a
                // maximum of 7 give "(0..7)".
                lbLCDContrast2.setText(String.format("(%d..%d)",
                        m_DisplayConfig.getDisplayContrastMinValue(), m_DisplayConfig.getDisplayContrastMaxValue()));
            }
            m_ChangeOverType = m_DisplayConfig.getChangeOverSetting();
            // The change-over group is hidden when the configuration has no change-over setting.
            pnlChangeOver.setVisible(m_ChangeOverType != null);
            if (m_ChangeOverType != null)
            {
                ieeChangeOverTime.setLabel(m_DisplayConfig.getChangeOverTimeUnit());
                // Enables or disables the time editor to match the current change-over value.
                updateChangeOverControls();
            }

            rowcount = m_DisplayConfig.getMaxRowCount();
            colcount = m_DisplayConfig.getMaxColumnCount();
            // Replaces the GridLayout set in initComponents with no layout manager; children keep
            // whatever bounds they have and are not arranged here.
            pnlDisplayTable.setLayout(null);

            // The table size is the full grid in fixed cell units, for example 4 columns of
            // 120-pixel panels give a width of 480, whether or not every cell holds a display.
            int panelwidth = colcount * SingleDisplayConfigPanel2.getPanelWidth();
            int panelheight = rowcount * SingleDisplayConfigPanel2.getPanelHeight();

            // Preferred and minimum sizes are equal, so the scroll pane scrolls instead of
            // shrinking the grid.
            pnlDisplayTable.setPreferredSize(new Dimension(panelwidth, panelheight));
            pnlDisplayTable.setMinimumSize(new Dimension(panelwidth, panelheight));

            for (SingleDisplayConfigPanel2[] displayArrayRow : m_DisplayArray)
            {
                for (SingleDisplayConfigPanel2 panel : displayArrayRow)
                {
                    // Only occupied positions get a component; empty cells leave blank space in
                    // the table.
                    if (panel != null)
                        pnlDisplayTable.add(panel);
                }
            }
        }
        // The count label and all texts are refreshed after the panels are in place;
        // updateLanguage runs synchronously here since this method is already on the event
        // dispatch thread.
        showDisplayCount();
        updateLanguage();
    }

    private void updateChangeOverControls()
    {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        // The time editor is enabled only for ACTIVATED; BYDISPLAY and every other value disable
        // both the label and the editor.
        switch (m_DisplayConfig.getChangeOverSetting().getValue())
        {
            case ACTIVATED:
                lbChangeOverTime.setEnabled(true);
                ieeChangeOverTime.setEnabled(true);
                break;

            case BYDISPLAY:
                lbChangeOverTime.setEnabled(false);
                ieeChangeOverTime.setEnabled(false);
                break;

            default:
                lbChangeOverTime.setEnabled(false);
                ieeChangeOverTime.setEnabled(false);
                break;
        }
    }

    @Override
    public void updateLanguage()
    {
        // Public entry point that may be called from any thread; the work is moved to the event
        // dispatch thread.
        runInEDT(this::updateLanguageIntern);
    }

    private void updateLanguageIntern()
    {
        String text;

        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        text = ResourceTool.getResource("DisplayConfiguration.LCDContrastTitle");
        // A new TitledBorder is set each time so the translated title replaces the old one.
        pnlLCDContrast.setBorder(new TitledBorder(text));
        text = ResourceTool.getResource("DisplayConfiguration.LCDContrast");
        lbLCDContrast.setText(text);
        text = ResourceTool.getResource("DisplayConfiguration.AutoChangeOver");
        pnlChangeOver.setBorder(BorderFactory.createTitledBorder(text));
        text = ResourceTool.getResource("DisplayConfiguration.AutoChangeOverSetting");
        lbChangeOverSetting.setText(text);
        text = ResourceTool.getResource("DisplayConfiguration.AutoChangeOverTime");
        lbChangeOverTime.setText(text);
        if (m_DisplayConfig != null)
        {
            // The time unit label comes from the configuration, so it is refreshed only while one
            // is bound.
            ieeChangeOverTime.setLabel(m_DisplayConfig.getChangeOverTimeUnit());
        }
        text = ResourceTool.getResource("DisplayConfiguration.ConfigEditHint");
        lbConfigHint.setText(text);
        // Each existing cell panel translates itself; empty slots are skipped.
        for (SingleDisplayConfigPanel2[] displayArrayRow : m_DisplayArray)
        {
            for (SingleDisplayConfigPanel2 displayPanel : displayArrayRow)
            {
                if (displayPanel != null)
                {
                    displayPanel.updateLanguage();
                }
            }
        }
        // Each action rewrites its own NAME from the resources, so the shared popup shows the new
        // language.
        m_MoveToLeftAction.updateLanguage();
        m_SwapToLeftAction.updateLanguage();
        m_MoveToRightAction.updateLanguage();
        m_SwapToRightAction.updateLanguage();
        m_MoveUpwardsAction.updateLanguage();
        m_SwapUpwardsAction.updateLanguage();
        m_MoveDownwardsAction.updateLanguage();
        m_SwapDownwardsAction.updateLanguage();
        m_CreateDisplayRightAction.updateLanguage();
        m_CreateDisplayDownAction.updateLanguage();
        m_EditDisplayAction.updateLanguage();
        m_DeleteDisplayAction.updateLanguage();
    }

    /**
     * Releases every cell panel: the removal from pnlDisplayTable goes through runInEDT, while the
     * array is cleared at once on the calling thread.
     */
    private void closeDisplayPanels()
    {
        runInEDT(pnlDisplayTable::removeAll);
        if (m_DisplayArray != null)
        {
            for (int row = 0; row < m_DisplayArray.length; row++)
            {
                for (int col = 0; col < m_DisplayArray[row].length; col++)
                {
                    if (m_DisplayArray[row][col] != null)
                    {
                        // Each panel is detached from the shared popup and the configuration
                        // before close, then its slot is cleared.
                        m_DisplayArray[row][col].setPopupMenu(null);
                        m_DisplayArray[row][col].setConfiguration(null);
                        m_DisplayArray[row][col].close();
                        m_DisplayArray[row][col] = null;
                    }
                }
                // Row arrays and finally the array itself are dropped, so m_DisplayArray is null
                // until the next binding.
                m_DisplayArray[row] = null;
            }
            m_DisplayArray = null;
        }
    }

    /**
     * Formats a resource text with two integers, the current display count and the maximum display
     * count.
     */
    private void showDisplayCount()
    {
        String restext;

        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        restext = ResourceTool.getResource("DisplayConfiguration.CaptionDisplayCount");
        try
        {
            // The resource text is used as the format string, so it must take two integer
            // arguments in this order.
            lbDisplayCount.setText(String.format(restext, m_DisplayConfig.countDisplays(),
                    m_DisplayConfig.getMaxDisplayCount()));
        } catch (Exception exc)
        {
            // Any failure while formatting is logged at FINE only and replaced by a fixed English
            // text; for example 3 displays out of 8 give "3 of 8 possible display positions".
            Logger.getLogger(DisplayConfigPanel2.class.getName()).log(Level.FINE, "Failure setting display text", exc);
            lbDisplayCount.setText(String.format("%d of %d possible display positions",
                    m_DisplayConfig.countDisplays(), m_DisplayConfig.getMaxDisplayCount()));
        }
    }

    @Override
    public String getTitle()
    {
        // The title is looked up on every call, so it follows the current language.
        return ResourceTool.getResource("DisplayConfiguration.Title");
    }

    public DialogAction getOKAction()
    {
        // Returns null: this panel supplies no OK action of its own.
        return null;
    }

    public DialogAction getCancelAction()
    {
        // Returns null: this panel supplies no cancel action of its own.
        return null;
    }

    public String getHelpID()
    {
        // Fixed help identifier for this panel.
        return ("PASW.Config.Display");
    }


    private static final String MSG_EDT_NEEDED = "Must be in EDT";

    /**
     * Kept to pass to every cell panel through setConfiguration; null while unbound.
     */
    private IConfiguration m_Configuration;
    /**
     * Null while unbound; most methods dereference it without a check and expect a binding.
     */
    private IDisplayConfiguration2 m_DisplayConfig;
    private Element<IDisplayConfiguration2.ChangeOverSetting> m_ChangeOverType;
    /**
     * Indexed [row][column]; a slot is null where no display exists, and the whole array is null
     * after closeDisplayPanels.
     */
    private SingleDisplayConfigPanel2[][] m_DisplayArray;
    private final MoveToLeftAction m_MoveToLeftAction;
    private final SwapToLeftAction m_SwapToLeftAction;
    private final MoveToRightAction m_MoveToRightAction;
    private final SwapToRightAction m_SwapToRightAction;
    private final MoveUpwardsAction m_MoveUpwardsAction;
    private final SwapUpwardsAction m_SwapUpwardsAction;
    private final MoveDownwardsAction m_MoveDownwardsAction;
    private final SwapDownwardsAction m_SwapDownwardsAction;
    private final CreateDisplayToRightAction m_CreateDisplayRightAction;
    private final CreateDisplayDownAction m_CreateDisplayDownAction;
    private final EditDisplayAction m_EditDisplayAction;
    private final DeleteDisplayAction m_DeleteDisplayAction;
    private final PopupMenuDisplay m_PopupMenuDisplay;
    /**
     * One listener instance is used everywhere, so closeIntern can remove exactly what
     * setDisplayConfigIntern added.
     */
    private final ConfigPropChgLstnr m_ConfigPropLstnr = new ConfigPropChgLstnr();

    private class ConfigPropChgLstnr implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            String propertyName;

            propertyName = evt.getPropertyName();
            // Only events raised by the configuration object itself, and not named with the
            // ":Failure" suffix, trigger validate; events from cells and the change-over element
            // skip it.
            if (evt.getSource() == m_DisplayConfig && !propertyName.endsWith(":Failure"))
            {
                // Validate Changes only on value change:
                m_DisplayConfig.validate();
            }
            // The property name is captured for the lambda, because the UI update may run later on
            // the event dispatch thread.
            runInEDT(() -> updateUI(propertyName));
        }
    }

    private void updateUI(String propertyName)
    {
        // Change-over changes only toggle the time controls; names are matched by prefix, so
        // suffixed variants match too.
        if (propertyName.startsWith("PROPERTY_CHANGEOVERTYPE"))
        {
            updateChangeOverControls();
        } else if (propertyName.startsWith("PROPERTY_DISPLAYTYPE"))
        {
            IDisplaySettings2 settings;
            Element<IDisplaySettings2.DisplayType> disptypeele;
            int rowcount;
            int colcount;

            rowcount = m_DisplayConfig.getMaxRowCount();
            colcount = m_DisplayConfig.getMaxColumnCount();
            for (int row = 0; row < rowcount; row++)
            {
                for (int col = 0; col < colcount; col++)
                {
                    settings = m_DisplayConfig.getDisplaySetting(row, col);
                    disptypeele = settings.getDisplayType();
                    if (!IDisplaySettings2.DisplayType.NONE.equals(disptypeele.getValue()))
                    {
                        // addDisplay does nothing for cells that already have a panel, so repeated
                        // events do not create duplicates.
                        addDisplay(row, col);
                    }
                }
            }
            // The count is refreshed only for display type changes, not for change-over changes.
            showDisplayCount();
        }
    }

    /**
     * Collapses the grid after the cell at (row, column) became empty. The row is checked first:
     * if every cell in it is NONE, all rows below move up by one. The column is then checked
     * against the grid as it is after that shift. If it is empty in every row, all columns to its
     * right move left by one. Otherwise, when the row was kept and the configuration demands no
     * gaps, only the cells right of it in this row move left. Example with 4 columns and a gap at
     * column 1: columns 2 and 3 go to 1 and 2, then column 3 is set to NONE.
     */
    private void removeEmptyRowAndCol(int row, int column)
    {
        boolean rowfree;
        boolean columnfree;
        IDisplaySettings2 dispsettings;
        IDisplaySettings2.DisplayType disptype;

        // Any non-NONE cell ends the row scan early and keeps the row.
        rowfree = true;
        for (int i = 0; i < m_DisplayConfig.getMaxColumnCount(); i++)
        {
            dispsettings = m_DisplayConfig.getDisplaySetting(row, i);
            disptype = dispsettings.getDisplayType().getValue();
            if (!IDisplaySettings2.DisplayType.NONE.equals(disptype))
            {
                rowfree = false;
                break;
            }
        }
        if (rowfree)
        {
            moveOneRowUp(row);
        }
        columnfree = true;
        // This scan sees the grid as it is after any row shift above.
        for (int i = 0; i < m_DisplayConfig.getMaxRowCount(); i++)
        {
            dispsettings = m_DisplayConfig.getDisplaySetting(i, column);
            disptype = dispsettings.getDisplayType().getValue();
            if (!IDisplaySettings2.DisplayType.NONE.equals(disptype))
            {
                columnfree = false;
                break;
            }
        }
        if (columnfree)
        {
            moveOneColumnLeft(column);
        } else if (!rowfree && m_DisplayConfig.mustCloseGaps())
        {
            boolean clearstate;
            // Index of the last column; the loop moves each right-hand neighbour one step left.
            int maxcol = m_DisplayConfig.getMaxColumnCount() - 1;
            for (int col = column; col < maxcol; col++)
            {
                // On the last move, clear the source position after copying
                // it:
                clearstate = col == maxcol - 1;
                moveDisplay(row, col + 1, row, col, clearstate);
            }
        }
    }

    /**
     * Shifts every row below startrow up by one, one cell at a time, and sets the display type of
     * the last row to NONE. With 4 rows and startrow 1, maxrow is 3, so row 2 is copied to row 1,
     * then row 3 to row 2 with clearing, leaving row 3 empty. When startrow is the last row the
     * loop does not run, which is enough because that row is already empty.
     */
    private void moveOneRowUp(int startrow)
    {
        boolean clearstate;

        int maxrow = m_DisplayConfig.getMaxRowCount() - 1;
        int maxcol = m_DisplayConfig.getMaxColumnCount() - 1;
        for (int row = startrow; row < maxrow; row++)
        {
            for (int col = 0; col <= maxcol; col++)
            {
                // On the last move, clear the source row after copying it:
                clearstate = row == maxrow - 1;
                moveDisplay(row + 1, col, row, col, clearstate);
            }
        }
    }

    /**
     * Shifts every column right of startcolumn left by one in each row and clears the last column.
     * With 5 columns and startcolumn 2, maxcol is 4, so columns 3 and 4 move to 2 and 3 and column
     * 4 becomes NONE. With startcolumn on the last column nothing is moved.
     */
    private void moveOneColumnLeft(int startcolumn)
    {
        boolean clearstate;

        int maxrow = m_DisplayConfig.getMaxRowCount() - 1;
        int maxcol = m_DisplayConfig.getMaxColumnCount() - 1;
        for (int row = 0; row <= maxrow; row++)
        {
            for (int col = startcolumn; col < maxcol; col++)
            {
                // On the last move, clear the source column after copying it:
                clearstate = col == maxcol - 1;
                moveDisplay(row, col + 1, row, col, clearstate);
            }
        }
    }

    /**
     * Copies all eight setting elements of the source cell into the destination cell; with last
     * set, only the source's display type is then reset to NONE, and its other elements keep their
     * values.
     */
    private void moveDisplay(int rowsource, int colsource, int rowdest, int coldest, boolean last)
    {
        SingleDisplayConfigPanel2 panelsource;
        SingleDisplayConfigPanel2 paneldest;
        IDisplaySettings2 settingssource;
        IDisplaySettings2 settingsdest;

        panelsource = m_DisplayArray[rowsource][colsource];
        paneldest = m_DisplayArray[rowdest][coldest];
        // A panel is created at the destination only when the source has one; the source panel
        // itself is not removed here.
        if (paneldest == null && panelsource != null)
        {
            addDisplay(rowdest, coldest);
        }

        /**
         * Update displays:
         */
        settingssource = m_DisplayConfig.getDisplaySetting(rowsource,
                colsource);
        settingsdest = m_DisplayConfig.getDisplaySetting(rowdest, coldest);
        // The display type is copied too, so an empty source also makes the destination empty.
        copyElementValue(settingssource.getDisplayType(), settingsdest.getDisplayType());
        copyElementValue(settingssource.getEntryA(), settingsdest.getEntryA());
        copyElementValue(settingssource.getEntryB(), settingsdest.getEntryB());
        copyElementValue(settingssource.getEntryC(), settingsdest.getEntryC());
        copyElementValue(settingssource.getDisplayedParamNumber(), settingsdest.
                getDisplayedParamNumber());
        copyElementValue(settingssource.getDisplaySegments(), settingsdest.getDisplaySegments());
        copyElementValue(settingssource.getChangeOverActivationState(), settingsdest.
                getChangeOverActivationState());
        copyElementValue(settingssource.getChangeOverTime(), settingsdest.getChangeOverTime());
        if (last)
        {
            // Setting NONE here is what actually frees the source position for the grid checks.
            settingssource.getDisplayType().setValue(IDisplaySettings2.DisplayType.NONE);
        }
    }

    /**
     * Exchanges the contents of two cells; panels move only when one of the two positions has no
     * panel, otherwise both panels stay and only the element values change.
     */
    private void swapDisplays(int row1, int col1, int row2, int col2)
    {
        IDisplaySettings2 settings1;
        IDisplaySettings2 settings2;
        SingleDisplayConfigPanel2 panel1;
        SingleDisplayConfigPanel2 panel2;

        panel1 = m_DisplayArray[row1][col1];
        panel2 = m_DisplayArray[row2][col2];
        // Panels only need to move when one of the positions has none:
        if (panel1 == null || panel2 == null)
        {
            // When both slots are null, this exchange changes nothing and only the settings below
            // are swapped.
            m_DisplayArray[row1][col1] = panel2;
            m_DisplayArray[row2][col2] = panel1;
            if (panel1 != null)
            {
                // Each moved panel gets its new row and column, then its configuration again.
                panel1.setPosition(row2, col2);
                panel1.setConfiguration(m_Configuration);
            }
            if (panel2 != null)
            {
                panel2.setPosition(row1, col1);
                panel2.setConfiguration(m_Configuration);
            }
        }
        settings1 = m_DisplayConfig.getDisplaySetting(row1, col1);
        settings2 = m_DisplayConfig.getDisplaySetting(row2, col2);
        // The same eight elements as in moveDisplay are swapped, one pair at a time.
        swapElementValues(settings1.getDisplayType(), settings2.getDisplayType());
        swapElementValues(settings1.getEntryA(), settings2.getEntryA());
        swapElementValues(settings1.getEntryB(), settings2.getEntryB());
        swapElementValues(settings1.getEntryC(), settings2.getEntryC());
        swapElementValues(settings1.getDisplayedParamNumber(),
                settings2.getDisplayedParamNumber());
        swapElementValues(settings1.getDisplaySegments(), settings2.getDisplaySegments());
        swapElementValues(settings1.getChangeOverActivationState(), settings2.
                getChangeOverActivationState());
        swapElementValues(settings1.getChangeOverTime(), settings2.getChangeOverTime());
    }

    /**
     * Copies one value; when either element is null (an optional element the device does not
     * have), the copy is skipped.
     */
    private <T> void copyElementValue(Element<T> elesource, Element<T> eledest)
    {
        if (elesource != null && eledest != null)
        {
            eledest.setValue(elesource.getValue());
        }
    }

    /**
     * Swaps through a temporary value; when either element is null, nothing is swapped.
     */
    private <T> void swapElementValues(Element<T> ele1, Element<T> ele2)
    {
        if (ele1 != null && ele2 != null)
        {
            T value1;

            value1 = ele1.getValue();
            ele1.setValue(ele2.getValue());
            ele2.setValue(value1);
        }
    }

    /**
     * Creates, registers and adds a panel only when the slot is empty; the assertion requires the
     * event dispatch thread because the table is changed.
     */
    private void addDisplay(int row, int col)
    {
        assert SwingUtilities.isEventDispatchThread() : MSG_EDT_NEEDED;
        if (m_DisplayArray[row][col] == null)
        {
            SingleDisplayConfigPanel2 newPanel =
                    createNewDisplay(row, col);
            pnlDisplayTable.add(newPanel);
        }
    }

    /**
     * Stores the new panel in m_DisplayArray and binds it to its position, the configuration and
     * the shared popup; the array must already be allocated.
     */
    private SingleDisplayConfigPanel2 createNewDisplay(int row, int col)
    {
        SingleDisplayConfigPanel2 panel;

        panel = new SingleDisplayConfigPanel2();
        m_DisplayArray[row][col] = panel;
        panel.setPosition(row, col);
        panel.setConfiguration(m_Configuration);
        panel.setPopupMenu(m_PopupMenuDisplay);

        return panel;
    }

    /**
     * Turns an empty cell into a standard display with a panel. Entries A, B and C are reset
     * through setInitialValue to null; the parameter number and segments are optional and reset to
     * their defaults only when present; the change-over values of the cell are left as they are.
     */
    private void createEmptyDisplay(int newRow, int newColumn)
    {
        IDisplaySettings2 settings;

        addDisplay(newRow, newColumn);
        settings = m_DisplayConfig.getDisplaySetting(newRow, newColumn);
        // The display type is set after addDisplay, so the panel exists before the type change.
        settings.getDisplayType().setValue(IDisplaySettings2.DisplayType.STANDARD);
        settings.getEntryA().setInitialValue(null);
        settings.getEntryB().setInitialValue(null);
        settings.getEntryC().setInitialValue(null);
        if (settings.getDisplayedParamNumber() != null)
        {
            settings.getDisplayedParamNumber().setToDefault();
        }
        if (settings.getDisplaySegments() != null)
        {
            settings.getDisplaySegments().setToDefault();
        }
    }

    /**
     * A position is empty exactly when its display type is NONE, whether or not a panel is
     * present.
     */
    private boolean isEmptyPosition(int row, int col)
    {
        IDisplaySettings2 settings;

        settings = m_DisplayConfig.getDisplaySetting(row, col);
        return IDisplaySettings2.DisplayType.NONE.equals(settings.getDisplayType().getValue());
    }

    /**
     * Nothing to reload: the editors and actions work directly on the bound configuration
     * elements.
     */
    @Override
    public void reload()
    {
        //  Do Nothing.
    }

    /**
     * Nothing to commit: every edit is already written into the configuration elements.
     */
    @Override
    public void commit()
    {
        //  Do Nothing.
    }

    @Override
    public void close()
    {
        // Same cleanup that setConfiguration runs before it binds a new configuration.
        closeIntern();
    }

    private void closeIntern()
    {
        if (m_DisplayConfig != null)
        {
            IDisplaySettings2 settings;
            int rowcount;
            int colcount;

            // Removal mirrors setDisplayConfigIntern: the configuration, then every cell below,
            // then the change-over element.
            m_DisplayConfig.removePropertyChangeListener(m_ConfigPropLstnr);

            rowcount = m_DisplayConfig.getMaxRowCount();
            colcount = m_DisplayConfig.getMaxColumnCount();
            for (int row = 0; row < rowcount; row++)
            {
                for (int col = 0; col < colcount; col++)
                {
                    settings = m_DisplayConfig.getDisplaySetting(row, col);
                    if (settings != null)
                    {
                        settings.removePropertyChangeListener(m_ConfigPropLstnr);
                    }
                }
            }
        }
        if (m_ChangeOverType != null)
        {
            m_ChangeOverType.removePropertyChangeListener(m_ConfigPropLstnr);
            // Cleared after the listener is removed, so a later close does not detach it twice.
            m_ChangeOverType = null;
        }
        m_DisplayConfig = null;
        m_Configuration = null;
        m_EditDisplayAction.setDisplayConfiguration(null);
        // All editors are unbound; the contrast spinner is given a placeholder range of 0 to 1
        // with step 1.
        seeChangeOverSetting.setElement(null, null);
        ieeChangeOverTime.setElement(null);
        spieLCDContrast.setElement(null, 0, 1, 1);
        // Display panels are released last, after all listeners are gone.
        closeDisplayPanels();
    }

    /**
     * Moves a display one column left into an empty neighbour cell.
     */
    private class MoveToLeftAction extends DisplayAction
    {
        private MoveToLeftAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.MoveDisplayToLeft"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            // After the swap the clicked cell is empty; getRow and getColumn still give that cell,
            // so the collapse starts from it.
            swapDisplays(getRow(), getColumn(), getRow(), getColumn() - 1);
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            // Column 0 has no left neighbour; the neighbour must also be empty, otherwise the swap
            // action applies.
            result = getColumn() > 0;
            result = result && isEmptyPosition(getRow(), getColumn() - 1);
            return result;
        }
    }

    /**
     * Swaps a display with an occupied left neighbour; no cell becomes empty, so nothing is
     * collapsed.
     */
    private class SwapToLeftAction extends DisplayAction
    {
        private SwapToLeftAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.SwapDisplayToLeft"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow(), getColumn() - 1);
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            result = getColumn() > 0;
            // Enabled only when the left neighbour holds a display, the exact opposite of the move
            // action's test.
            result = result && !isEmptyPosition(getRow(), getColumn() - 1);
            return result;
        }
    }

    /**
     * Moves a display one column right into an empty neighbour cell and collapses from the vacated
     * cell.
     */
    private class MoveToRightAction extends DisplayAction
    {
        private MoveToRightAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.MoveDisplayToRight"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow(), getColumn() + 1);
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            // The last column, index maximum column count minus one, has no right neighbour.
            result = getColumn() < m_DisplayConfig.getMaxColumnCount() - 1;
            result = result && isEmptyPosition(getRow(), getColumn() + 1);
            return result;
        }
    }

    /**
     * Swaps a display with an occupied right neighbour without collapsing.
     */
    private class SwapToRightAction extends DisplayAction
    {
        private SwapToRightAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.SwapDisplayToRight"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow(), getColumn() + 1);
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            result = getColumn() < m_DisplayConfig.getMaxColumnCount() - 1;
            result = result && !isEmptyPosition(getRow(), getColumn() + 1);
            return result;
        }
    }

    /**
     * Moves a display one row up into an empty cell, then collapses from the vacated cell.
     */
    private class MoveUpwardsAction extends DisplayAction
    {
        private MoveUpwardsAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.MoveDisplayUp"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow() - 1, getColumn());
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            // Row 0 has no row above it.
            result = getRow() > 0;
            result = result && isEmptyPosition(getRow() - 1, getColumn());
            return result;
        }
    }

    /**
     * Swaps a display with the occupied cell above it.
     */
    private class SwapUpwardsAction extends DisplayAction
    {
        private SwapUpwardsAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.SwapDisplayUp"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow() - 1, getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            result = getRow() > 0;
            result = result && !isEmptyPosition(getRow() - 1, getColumn());
            return result;
        }
    }

    /**
     * Moves a display one row down into an empty cell, then collapses from the vacated cell.
     */
    private class MoveDownwardsAction extends DisplayAction
    {
        private MoveDownwardsAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.MoveDisplayDown"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow() + 1, getColumn());
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            // The last row has no row below it.
            result = getRow() < m_DisplayConfig.getMaxRowCount() - 1;
            result = result && isEmptyPosition(getRow() + 1, getColumn());
            return result;
        }
    }

    /**
     * Swaps a display with the occupied cell below it.
     */
    private class SwapDownwardsAction extends DisplayAction
    {
        private SwapDownwardsAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.SwapDisplayDown"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            swapDisplays(getRow(), getColumn(), getRow() + 1, getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;
            result = getRow() < m_DisplayConfig.getMaxRowCount() - 1;
            result = result && !isEmptyPosition(getRow() + 1, getColumn());
            return result;
        }
    }

    /**
     * Adds a new standard display in the empty cell to the right of the clicked one.
     */
    private class CreateDisplayToRightAction extends DisplayAction
    {
        private CreateDisplayToRightAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.CreateDisplayToRight"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            createEmptyDisplay(getRow(), getColumn() + 1);
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;

            // Creation stops at the maximum display count, for example 8 of 8 displays disables
            // it; then the cell must not be in the last column and the right neighbour must be
            // empty.
            result = m_DisplayConfig.countDisplays() < m_DisplayConfig.getMaxDisplayCount();
            result = result && getColumn() < m_DisplayConfig.getMaxColumnCount() - 1;
            result = result && isEmptyPosition(getRow(), getColumn() + 1);
            return result;
        }
    }

    /**
     * Adds a new standard display in the empty cell below the clicked one.
     */
    private class CreateDisplayDownAction extends DisplayAction
    {
        private CreateDisplayDownAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.CreateDisplayDownwards"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            createEmptyDisplay(getRow() + 1, getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean result;

            result = m_DisplayConfig.countDisplays() < m_DisplayConfig.getMaxDisplayCount();
            // Each check runs only when the previous one passed, so isEmptyPosition is never asked
            // for a row past the grid.
            if (result)
                result = getRow() < m_DisplayConfig.getMaxRowCount() - 1;
            if (result)
                result = isEmptyPosition(getRow() + 1, getColumn());
            return result;
        }
    }

    /**
     * Deletes the display at the clicked cell and closes up the grid around it.
     */
    private class DeleteDisplayAction extends DisplayAction
    {
        private DeleteDisplayAction()
        {
            updateLanguage();
        }

        private void updateLanguage()
        {
            putValue(NAME, ResourceTool.getResource("DisplayConfiguration.DeleteDisplay"));
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            IDisplaySettings2 settings;

            settings = m_DisplayConfig.getDisplaySetting(getRow(), getColumn());
            // Only the display type is set to NONE; the other settings keep their values.
            settings.getDisplayType().setValue(IDisplaySettings2.DisplayType.NONE);
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            // Every cell except the top-left one (row 0, column 0) can be deleted, for example (0,
            // 1) is allowed.
            return getRow() != 0 || getColumn() != 0;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        pnlChangeOver = new JPanel();
        lbChangeOverSetting = new JLabel();
        seeChangeOverSetting = new SetElementEditor();
        lbChangeOverTime = new JLabel();
        ieeChangeOverTime = new IntegerElementEditor();
        scrollpaneDisplayTable = new JScrollPane();
        pnlDisplayTable = new JPanel();
        JPanel jPanel1 = new JPanel();
        lbDisplayCount = new JLabel();
        lbConfigHint = new JLabel();
        pnlLCDContrast = new JPanel();
        lbLCDContrast = new JLabel();
        lbLCDContrast2 = new JLabel();
        spieLCDContrast = new SpinnerIntegerElementEditor();

        setName("Form"); // NOI18N

        pnlChangeOver.setBorder(BorderFactory.createTitledBorder(""));
        pnlChangeOver.setName("pnlChangeOver"); // NOI18N

        // Placeholder texts such as this one are replaced by updateLanguageIntern before the panel
        // is shown with a configuration.
        lbChangeOverSetting.setText("jLabel1");
        lbChangeOverSetting.setName("lbChangeOverSetting"); // NOI18N

        seeChangeOverSetting.setName("seeChangeOverSetting"); // NOI18N

        lbChangeOverTime.setText("jLabel1");
        lbChangeOverTime.setName("lbChangeOverTime"); // NOI18N

        ieeChangeOverTime.setName("ieeChangeOverTime"); // NOI18N

        GroupLayout pnlChangeOverLayout = new GroupLayout(pnlChangeOver);
        pnlChangeOver.setLayout(pnlChangeOverLayout);
        pnlChangeOverLayout.setHorizontalGroup(
            pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChangeOverLayout.createSequentialGroup()
                .addGroup(pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbChangeOverSetting)
                    .addComponent(lbChangeOverTime))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ieeChangeOverTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(seeChangeOverSetting, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlChangeOverLayout.setVerticalGroup(
            pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlChangeOverLayout.createSequentialGroup()
                .addGroup(pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbChangeOverSetting)
                    .addComponent(seeChangeOverSetting, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlChangeOverLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbChangeOverTime)
                    .addComponent(ieeChangeOverTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        scrollpaneDisplayTable.setBorder(null);
        scrollpaneDisplayTable.setName("scrollpaneDisplayTable"); // NOI18N

        pnlDisplayTable.setName("pnlDisplayTable"); // NOI18N
        // This layout is replaced by no layout at all in setConfigToPanel.
        pnlDisplayTable.setLayout(new GridLayout(1, 0));
        // The display table sits inside the scroll pane, so a grid larger than the visible area
        // scrolls.
        scrollpaneDisplayTable.setViewportView(pnlDisplayTable);

        jPanel1.setBorder(BorderFactory.createTitledBorder(""));
        jPanel1.setName("jPanel1"); // NOI18N

        lbDisplayCount.setText("jLabel1");
        lbDisplayCount.setName("lbDisplayCount"); // NOI18N

        lbConfigHint.setText("jLabel1");
        lbConfigHint.setName("lbConfigHint"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lbDisplayCount, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
                    .addComponent(lbConfigHint))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lbDisplayCount)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbConfigHint)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        pnlLCDContrast.setBorder(BorderFactory.createTitledBorder("LCD-Kontrast"));
        pnlLCDContrast.setName("pnlLCDContrast"); // NOI18N

        lbLCDContrast.setText("LCD-Kontrast");
        lbLCDContrast.setName("lbLCDContrast"); // NOI18N

        // Placeholder range; setConfigToPanel replaces it with the configuration's real limits.
        lbLCDContrast2.setText("(0..7)");
        lbLCDContrast2.setName("lbLCDContrast2"); // NOI18N

        spieLCDContrast.setName("spieLCDContrast"); // NOI18N

        GroupLayout pnlLCDContrastLayout = new GroupLayout(pnlLCDContrast);
        pnlLCDContrast.setLayout(pnlLCDContrastLayout);
        pnlLCDContrastLayout.setHorizontalGroup(
            pnlLCDContrastLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlLCDContrastLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbLCDContrast)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(spieLCDContrast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbLCDContrast2)
                .addContainerGap(103, Short.MAX_VALUE))
        );
        pnlLCDContrastLayout.setVerticalGroup(
            pnlLCDContrastLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlLCDContrastLayout.createSequentialGroup()
                .addGroup(pnlLCDContrastLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbLCDContrast)
                    .addComponent(spieLCDContrast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbLCDContrast2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // From top to bottom: contrast, change-over, count and hint, then the display table; only
        // the table's scroll pane grows vertically.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlChangeOver, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlLCDContrast, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlLCDContrast, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlChangeOver, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeChangeOverTime;
    private JLabel lbChangeOverSetting;
    private JLabel lbChangeOverTime;
    private JLabel lbConfigHint;
    private JLabel lbDisplayCount;
    private JLabel lbLCDContrast;
    private JLabel lbLCDContrast2;
    private JPanel pnlChangeOver;
    /**
     * Holds the display cell panels; refilled by setConfigToPanel and addDisplay, emptied by
     * closeDisplayPanels.
     */
    private JPanel pnlDisplayTable;
    private JPanel pnlLCDContrast;
    private JScrollPane scrollpaneDisplayTable;
    /**
     * Typed by change-over setting value and bound in setDisplayConfigIntern together with the
     * allowed values.
     */
    private SetElementEditor<IDisplayConfiguration2.ChangeOverSetting> seeChangeOverSetting;
    private SpinnerIntegerElementEditor spieLCDContrast;
    // End of variables declaration//GEN-END:variables
}
