/*
 * Swing panel for editing a device's display configuration: an LCD contrast spinner, an automatic
 * change-over setting with its time, and a grid of display positions, each occupied position shown
 * by a SingleDisplayConfigPanel2. The panel is empty until setConfiguration is called; that call
 * detaches listeners from the previous configuration, discards the grid, looks up the
 * IDisplayConfiguration2 item, builds a panel for every position whose display type is not NONE
 * and registers this panel as listener. One popup menu shared by all grid panels holds the move,
 * swap, create, edit and delete actions, which change the element values in the configuration.
 * propertyChange then creates panels for newly occupied positions and refreshes the display count.
 * Moves and deletes finish by compacting the grid with removeEmptyRowAndCol, which shifts rows up
 * and columns left through moveDisplay.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.displayconfig2.DisplayAction;
import de.telranix.pasw.application.ui.device.configuration.displayconfig2.EditDisplayAction;
import de.telranix.pasw.application.ui.device.configuration.displayconfig2.PopupMenuDisplay;
import de.telranix.pasw.application.ui.device.configuration.displayconfig2.SingleDisplayConfigPanel2;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SpinnerIntegerElementEditor;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.configuration.IDisplaySettings2.DisplayType;
import de.telranix.pasw.ui.DialogAction;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

public class DisplayConfigPanel2 extends javax.swing.JPanel
    implements IConfigurationSubPanel, PropertyChangeListener
{
    /**
     * Kept so that panels created later (addDisplay, propertyChange, swapDisplays) can be bound to
     * the same configuration that setConfiguration received.
     */
    private IConfiguration m_Configuration;
    /**
     * The display item looked up from m_Configuration; null whenever no configuration is set,
     * which is also when no listeners are registered.
     */
    private IDisplayConfiguration2 m_DisplayConfig;
    /**
     * Held separately so that its listener can be removed in setConfiguration even after
     * m_DisplayConfig has been replaced.
     */
    private Element<IDisplayConfiguration2.ChangeOverSetting> m_ChangeOverType;

    /**
     * Indexed [row][col] and sized getMaxRowCount() by getMaxColumnCount(); a null entry means no
     * panel exists for that position. Entries are filled by setConfiguration, propertyChange and
     * addDisplay, and swapDisplays can move a panel between entries, but an entry is only cleared
     * wholesale when the grid is rebuilt or closed.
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
    /**
     * Shared by every grid panel, so the actions it holds act on whichever position
     * DisplayAction's getRow()/getColumn() report.
     */
    private final PopupMenuDisplay m_PopupMenuDisplay;

    public DisplayConfigPanel2()
    {
        // Must run first: the scroll pane and every other component used below are created inside
        // initComponents.
        initComponents();
        // Each click on the vertical scroll arrow moves the display grid by 25 pixels instead of
        // the small default step.
        scrollpaneDisplayTable.getVerticalScrollBar().setUnitIncrement(25 );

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
        // EditDisplayAction receives this panel; its display configuration is only supplied later,
        // in setConfiguration.
        m_EditDisplayAction = new EditDisplayAction(this);
        m_DeleteDisplayAction = new DeleteDisplayAction();

        // The capacity of 4 is only a starting size; the list grows to the 15 entries added below.
        List<Action> actList = new ArrayList<Action>(4);
        actList.add(m_MoveToLeftAction);
        actList.add(m_SwapToLeftAction);
        actList.add(m_MoveToRightAction);
        actList.add(m_SwapToRightAction);
        actList.add(m_MoveUpwardsAction);
        actList.add(m_SwapUpwardsAction);
        actList.add(m_MoveDownwardsAction);
        actList.add(m_SwapDownwardsAction);
        // Null entries split the menu into groups: moves and swaps, creations, edit, delete. How a
        // null is rendered is left to PopupMenuDisplay.
        actList.add(null);
        actList.add(m_CreateDisplayRightAction);
        actList.add(m_CreateDisplayDownAction);
        actList.add(null);
        actList.add(m_EditDisplayAction);
        actList.add(null);
        actList.add(m_DeleteDisplayAction);

        m_PopupMenuDisplay = new PopupMenuDisplay(actList);
    }

    /**
     * Replaces the whole panel content. Passing null leaves the panel empty with no listeners
     * attached, which closePanel relies on.
     */
    public void setConfiguration(IConfiguration configuration)
    {
        m_Configuration = configuration;
        // Detaching must use the old item's row and column counts, so it happens before
        // m_DisplayConfig is cleared below.
        if ( m_DisplayConfig != null )
        {
            m_DisplayConfig.removePropertyChangeListener(this);
            int nRows = m_DisplayConfig.getMaxRowCount();
            int nCols = m_DisplayConfig.getMaxColumnCount();

            for ( int row = 0; row < nRows; row++ )
            {
                for ( int col = 0; col < nCols; col++ )
                {
                    IDisplaySettings2 disp = m_DisplayConfig.getDisplaySetting(row, col);
                    // Positions may have no settings object; skipping nulls keeps the loop from
                    // failing on them.
                    if (disp != null)
                        disp.removePropertyChangeListener(this);
                }
            }
        }
        if ( m_ChangeOverType != null )
        {
            m_ChangeOverType.removePropertyChangeListener(this);
            m_ChangeOverType = null;
        }
        m_DisplayConfig = null;
        // Removes all grid panels from the display table so that the rebuild below starts from an
        // empty container.
        pnlDisplayTable.removeAll();
        if ( m_DisplayArray != null )
        {
            for ( int i = 0; i < m_DisplayArray.length; i++ )
            {
                for ( int j = 0; j < m_DisplayArray[i].length; j++ )
                {
                    if ( m_DisplayArray[i][j] != null )
                    {
                        // Each old panel is unhooked from the shared popup menu and from the
                        // configuration before the array is dropped.
                        m_DisplayArray[i][j].setPopupMenu(null);
                        m_DisplayArray[i][j].setConfiguration(null);
                    }
                    m_DisplayArray[i][j] = null;
                }
                m_DisplayArray[i] = null;
            }
            m_DisplayArray = null;
        }
        if ( configuration != null )
        {
            // getConfigurationItem is asked for the display item by its interface class; the
            // result is cast and may be null, in which case everything below is skipped and the
            // panel stays empty.
            m_DisplayConfig = (IDisplayConfiguration2)configuration.getConfigurationItem(IDisplayConfiguration2.class);

        }
        // Updated even when the item is null, so the edit action never keeps a reference to an
        // older configuration.
        m_EditDisplayAction.setDisplayConfiguration(m_DisplayConfig);
        if ( m_DisplayConfig != null )
        {
            Element<Integer> displayContrast = m_DisplayConfig.getDisplayContrast();
            // A configuration without a contrast element hides the whole contrast panel instead of
            // showing an unbound spinner.
            if ( displayContrast != null )
            {
                pnlLCDContrast.setVisible(true);
                // The spinner is bounded by the configuration's own minimum and maximum and steps
                // by 1.
                spieLCDContrast.setElement(displayContrast
                                          ,m_DisplayConfig.getDisplayContrastMinValue()
                                          ,m_DisplayConfig.getDisplayContrastMaxValue()
                                          ,1
                                          );
                // The range hint is built from the same bounds; with a minimum of 0 and a maximum
                // of 7 the label reads "(0..7)".
                lbLCDContrast2.setText(String.format("(%d..%d)"
                                                    ,m_DisplayConfig.getDisplayContrastMinValue()
                                                    ,m_DisplayConfig.getDisplayContrastMaxValue()
                                                    ));
            }
            else
                pnlLCDContrast.setVisible(false);

            m_ChangeOverType = m_DisplayConfig.getChangeOverSetting();
            // Without a change-over element the whole change-over panel is hidden and the
            // change-over editors are not bound.
            if ( m_ChangeOverType == null )
                pnlChangeOver.setVisible(false);
            else
            {
                pnlChangeOver.setVisible(true);
                // The set editor offers only the types returned by getChangeOverSettingTypes; the
                // time editor shows the unit text next to its value.
                seeChangeOverSetting.setElement(m_ChangeOverType,m_DisplayConfig.getChangeOverSettingTypes());
                ieeChangeOverTime.setElement(m_DisplayConfig.getChangeOverTime());
                ieeChangeOverTime.setLabel(m_DisplayConfig.getChangeOverTimeUnit());
                // Only ACTIVATED enables the change-over time label and editor; BYDISPLAY and
                // every other value disable them. propertyChange applies the same mapping, so both
                // switches must be changed together.
                switch((IDisplayConfiguration2.ChangeOverSetting)m_DisplayConfig.getChangeOverSetting().getValue()) {
                case ACTIVATED:  lbChangeOverTime.setEnabled(true); ieeChangeOverTime.setEnabled(true); break;
                case BYDISPLAY:  lbChangeOverTime.setEnabled(false); ieeChangeOverTime.setEnabled(false); break;
                default       :  lbChangeOverTime.setEnabled(false); ieeChangeOverTime.setEnabled(false); break;
                }
            }

            int maxRows = m_DisplayConfig.getMaxRowCount();
            int maxColumns = m_DisplayConfig.getMaxColumnCount();
            // The array is sized from the configuration's maximum grid, not from the number of
            // displays, so any position can later receive a panel without resizing.
            m_DisplayArray = new SingleDisplayConfigPanel2[maxRows][maxColumns];
            // With no layout manager, the grid panels are not arranged by the container; each
            // appears only where its own bounds put it.
            pnlDisplayTable.setLayout(null);
            // The table's size is the full maximum grid; for example 4 columns of a panel width of
            // 120 give 480 pixels, so the scroll pane can reach every position even when it is
            // empty.
            int sPanelWidth = maxColumns * SingleDisplayConfigPanel2.getPanelWidth();
            int sPanelHeight = maxRows * SingleDisplayConfigPanel2.getPanelHeight();
            pnlDisplayTable.setPreferredSize(new Dimension(sPanelWidth,sPanelHeight ));
            pnlDisplayTable.setMinimumSize(new Dimension(sPanelWidth,sPanelHeight ));

            for ( int row = 0; row < maxRows; row++ )
                for ( int col = 0; col < maxColumns; col++ )
                {

                    // This loop reads each position's settings and display type without a null
                    // check, unlike the listener loops around it.
                    Element<IDisplaySettings2.DisplayType> displayType = m_DisplayConfig.getDisplaySetting(row,col).getDisplayType();

                    // Positions whose display type is NONE get no panel and keep a null entry in
                    // m_DisplayArray.
                    if ( !IDisplaySettings2.DisplayType.NONE.equals( displayType.getValue() ) )
                    {
                        SingleDisplayConfigPanel2 sPnl = new SingleDisplayConfigPanel2();
                        m_DisplayArray[row][col] = sPnl;
                        pnlDisplayTable.add( sPnl );
                        // Position and configuration are set after the panel is added to the
                        // table, and every panel receives the same popup menu.
                        sPnl.setPosition(row,col);
                        sPnl.setConfiguration(configuration);
                        sPnl.setPopupMenu( m_PopupMenuDisplay );
                    }
                }

            // The count label is filled before listeners are attached, from the state just read.
            showDisplayCount();
            // Listeners are added only after the grid is complete; the display item, the
            // change-over element and every non-null per-position setting all report to
            // propertyChange.
            m_DisplayConfig.addPropertyChangeListener(this);
            if ( m_ChangeOverType != null )
                m_ChangeOverType.addPropertyChangeListener(this);
            for ( int row = 0; row < maxRows; row++ )
                for ( int col = 0; col < maxColumns; col++ )
                {
                    IDisplaySettings2 disp = m_DisplayConfig.getDisplaySetting(row, col);
                    if (disp != null)
                        disp.addPropertyChangeListener(this);
                }
            // Sets all translated captions, including those of the panels just created; it is only
            // reached when a display item exists.
            updateLanguage();
        }
    }

    @Override
    public void updateLanguage()
    {
        // Every caption is read anew through ResourceTool, so calling this again after a language
        // switch replaces all texts in place.
        String caption = "";
        caption = ResourceTool.getResource( "DisplayConfiguration.LCDContrastTitle" );
        pnlLCDContrast.setBorder(new TitledBorder( caption ));
        caption = ResourceTool.getResource( "DisplayConfiguration.LCDContrast" );
        lbLCDContrast.setText( caption );
        caption = ResourceTool.getResource( "DisplayConfiguration.AutoChangeOver" );
        pnlChangeOver.setBorder(BorderFactory.createTitledBorder(caption));
        caption = ResourceTool.getResource( "DisplayConfiguration.AutoChangeOverSetting" );
        lbChangeOverSetting.setText( caption );
        caption = ResourceTool.getResource( "DisplayConfiguration.AutoChangeOverTime" );
        lbChangeOverTime.setText( caption );
        // The time unit comes from the configuration rather than from resources, so it can only be
        // refreshed while an item is set.
        if ( m_DisplayConfig != null ) ieeChangeOverTime.setLabel(m_DisplayConfig.getChangeOverTimeUnit());
        caption = ResourceTool.getResource( "DisplayConfiguration.ConfigEditHint" );
        lbConfigHint.setText( caption );
        // Each existing grid panel translates its own captions; null entries are skipped.
        for ( int i = 0; i < m_DisplayArray.length; i++ )
        {
            for ( int j = 0; j < m_DisplayArray[i].length; j++ )
            {
                if ( m_DisplayArray[i][j] != null )
                    m_DisplayArray[i][j].updateLanguage();
            }
        }
        // The action names shown in the popup menu are refreshed too, since each action stores its
        // name as Action.NAME.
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

    public void closePanel()
    {
        // setConfiguration(null) removes every listener, unhooks and discards all grid panels and
        // clears the display item.
        setConfiguration(null);
        pnlDisplayTable.removeAll();
        if ( m_DisplayArray != null )
        {
            for ( int i = 0; i < m_DisplayArray.length; i++ )
            {
                for ( int j = 0; j < m_DisplayArray[i].length; j++ )
                {
                    if ( m_DisplayArray[i][j] != null )
                    {
                        m_DisplayArray[i][j].setPopupMenu(null);
                        m_DisplayArray[i][j].setConfiguration(null);
                        m_DisplayArray[i][j] = null;
                    }
                }
                m_DisplayArray[i] = null;
            }
            m_DisplayArray = null;
        }
    }

    /**
     * Fills the count label from a resource pattern given two numbers, the displays in use and the
     * maximum; a pattern "%d of %d" with 3 and 8 yields "3 of 8".
     */
    private void showDisplayCount()
    {
        String pattern = ResourceTool.getResource( "DisplayConfiguration.CaptionDisplayCount" );
        try
        {
            // String.format throws when the pattern's format specifiers do not match the two
            // integer arguments, which sends control to the catch block.
            lbDisplayCount.setText(String.format(pattern
                                                ,m_DisplayConfig.countDisplays()
                                                ,m_DisplayConfig.getMaxDisplayCount()
                                                ));
        }
        catch(Exception ex)
        {
            // Fall back to a built-in pattern if the resource pattern cannot be formatted.
            lbDisplayCount.setText(String.format("%d of %d possible display positions"
                                                ,m_DisplayConfig.countDisplays()
                                                ,m_DisplayConfig.getMaxDisplayCount()
                                                ));
        }
    }

    @Override
    public String getTitle()
    {
        return ResourceTool.getResource( "DisplayConfiguration.Title" );
    }

    @Override
    public DialogAction getOKAction()
    {
        // The panel supplies no OK action of its own; what the caller does with null is up to the
        // caller.
        return null;
    }

    public DialogAction getCancelAction()
    {
        // Like getOKAction, no cancel action is supplied.
        return null;
    }

    public String getHelpID()
    {
        // Fixed help key for this panel, independent of the language.
        return "PASW.Config.Display";
    }

    /**
     * Receives events from the display item, the change-over element and every per-position
     * settings object registered in setConfiguration.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only events from the display item itself start a validation, and events whose name ends
        // in ":Failure" are excluded, so such an event never starts another validation.
        if ( evt.getSource() == m_DisplayConfig && !evt.getPropertyName().endsWith(":Failure") )
            m_DisplayConfig.validate(m_DisplayConfig);
        // Property names are matched by prefix and independent of the event source, so a matching
        // name from a per-position setting is handled the same way.
        if ( evt.getPropertyName().startsWith("PROPERTY_CHANGEOVERTYPE") )
        {
            switch((IDisplayConfiguration2.ChangeOverSetting)m_DisplayConfig.getChangeOverSetting().getValue()){
                case ACTIVATED: lbChangeOverTime.setEnabled(true); ieeChangeOverTime.setEnabled(true); break;
                case BYDISPLAY: lbChangeOverTime.setEnabled(false); ieeChangeOverTime.setEnabled(false); break;
                default       : lbChangeOverTime.setEnabled(false); ieeChangeOverTime.setEnabled(false); break;
            }
        }
        else if ( evt.getPropertyName().startsWith("PROPERTY_DISPLAYTYPE") )
        {
            // Every position is scanned rather than the one that changed, because the event does
            // not say which position it concerns.
            int maxRows = m_DisplayConfig.getMaxRowCount();
            int maxColumns = m_DisplayConfig.getMaxColumnCount();
            for ( int row = 0; row < maxRows; row++ )
                for ( int col = 0; col < maxColumns; col++ )
                {

                    Element<IDisplaySettings2.DisplayType> displayType = m_DisplayConfig.getDisplaySetting(row,col).getDisplayType();

                    if ( !DisplayType.NONE.equals( displayType.getValue() ) )
                    {
                        // Only missing panels are created here; a position whose type becomes NONE
                        // keeps its existing panel in this method.
                        if ( m_DisplayArray[row][col] == null )
                        {
                            SingleDisplayConfigPanel2 sPnl = new SingleDisplayConfigPanel2();
                            m_DisplayArray[row][col] = sPnl;
                            pnlDisplayTable.add( sPnl );
                            sPnl.setPosition(row,col);
                            // Uses the stored m_Configuration because the event does not carry the
                            // configuration.
                            sPnl.setConfiguration(m_Configuration);
                            sPnl.setPopupMenu( m_PopupMenuDisplay );
                        }
                    }
                }
            // The count is refreshed after every display-type change, including ones that create
            // no panel.
            showDisplayCount();
        }
    }

    /**
     * Callers pass the position that has just become NONE. If its row has no display left, the
     * rows below are shifted up; then, if its column is empty, the columns to the right are
     * shifted left. Otherwise, when the configuration requires closed gaps and the row is not
     * empty, the rest of the row is shifted left onto the freed position.
     */
    private void removeEmptyRowAndCol(int row, int col)
    {
        boolean rowEmpty = true;
        for ( int nc = 0; nc < m_DisplayConfig.getMaxColumnCount(); nc++ )
        {
            Element<DisplayType> displayType = m_DisplayConfig.getDisplaySetting(row,nc).getDisplayType();
            DisplayType dt = displayType.getValue();
            if (!DisplayType.NONE.equals( dt ) )
            {
                rowEmpty = false;
                break;
            }
        }
        // After this shift the column check below runs on the shifted grid, not on the grid before
        // the shift.
        if ( rowEmpty ) moveOneRowUp(row);  // remove current empty row

        boolean colEmpty = true;
        for ( int nr = 0; nr < m_DisplayConfig.getMaxRowCount(); nr++ )
        {
            Element<DisplayType> displayType = m_DisplayConfig.getDisplaySetting(nr,col).getDisplayType();
            DisplayType dt = displayType.getValue();
            if (!DisplayType.NONE.equals( dt ) )
            {
                colEmpty = false;
                break;
            }
        }
        if ( colEmpty )
            moveOneColumnLeft(col);  // remove current empty column
        else if (!rowEmpty && m_DisplayConfig.mustCloseGaps())
        {
            // Trace with 4 columns (mc = 3) and col 1: moveDisplay(row,2,row,1,false), then
            // moveDisplay(row,3,row,2,true), so the last column's position ends as NONE.
            int mc = m_DisplayConfig.getMaxColumnCount()-1;
            for ( int mcx = col ; mcx < mc ; mcx++ )
            {
                moveDisplay(row, mcx+1, row, mcx, mcx == mc-1);
            }
        }
    }

    /**
     * Shifts every row below rownum up by one, overwriting rownum. With 3 rows (mr = 2) and rownum
     * 0: row 1 is copied into row 0, then row 2 into row 1 with removeSource set, so row 2 ends as
     * NONE. If rownum is the last row the loop does nothing and the row stays as it is.
     */
    private void moveOneRowUp(int rownum)
    {
        // row to remove is rownum: copy from rownum+1 to rownum to rownum+n-1 to rownum+n-2
        int mr = m_DisplayConfig.getMaxRowCount()-1;
        // All columns of each row are copied, including empty positions, so NONE types move up as
        // well.
        int mc = m_DisplayConfig.getMaxColumnCount()-1;
        for ( int mrx = rownum; mrx < mr; mrx++ )
        {
            for ( int mcx = 0; mcx <= mc; mcx++ )
                moveDisplay(mrx+1, mcx, mrx, mcx, mrx == mr-1);
        }
    }

    /**
     * Shifts every column right of colnum one place left in each row, overwriting colnum; only the
     * copy from the last column sets removeSource, so that column ends as NONE. With colnum equal
     * to the last column no copy happens.
     */
    private void moveOneColumnLeft(int colnum)
    {
        // column to remove is colnum: copy from colnum+1 to colnum to colnum+m-1 to colnum+m-2
        int mr = m_DisplayConfig.getMaxRowCount()-1;
        int mc = m_DisplayConfig.getMaxColumnCount()-1;
        for ( int mrx = 0; mrx <= mr; mrx++ )
        {
            for ( int mcx = colnum; mcx < mc; mcx++ )
                moveDisplay(mrx, mcx+1, mrx, mcx, mcx == mc-1);
        }
    }

    /**
     * Moves a display and all values from one configuration item to another configuration item
     * @param sourceRow
     * @param sourceCol
     * @param destinationRow
     * @param destinationCol
     * @param removeSource
     */
    private void moveDisplay(int sourceRow, int sourceCol, int destinationRow, int destinationCol,boolean removeSource)
    {
        // The panel array only decides whether a destination panel is needed; the copy itself
        // works on the configuration's settings objects.
        SingleDisplayConfigPanel2 sPanel = m_DisplayArray[sourceRow][sourceCol];

        // A destination panel is created only when the source has one; copying from a position
        // without a panel leaves the destination's panel state unchanged.
        if ( m_DisplayArray[destinationRow][destinationCol] == null && sPanel != null )
        {   // destination panel does not exist, create it
            addDisplay(destinationRow, destinationCol);
        }

        IDisplaySettings2 sourceDisplaySetting = m_DisplayConfig.getDisplaySetting(sourceRow, sourceCol);
        IDisplaySettings2 destinationDisplaySetting = m_DisplayConfig.getDisplaySetting(destinationRow, destinationCol);

        // The display type is copied first, then the three entries, parameter number, segments and
        // the two change-over values; elements that are null on either side are skipped by
        // copyElementValue.
        copyElementValue(sourceDisplaySetting.getDisplayType(), destinationDisplaySetting.getDisplayType());
        copyElementValue(sourceDisplaySetting.getEntryA(),      destinationDisplaySetting.getEntryA());
        copyElementValue(sourceDisplaySetting.getEntryB(),      destinationDisplaySetting.getEntryB());
        copyElementValue(sourceDisplaySetting.getEntryC(),      destinationDisplaySetting.getEntryC());
        copyElementValue(sourceDisplaySetting.getDisplayedParamNumber(),  destinationDisplaySetting.getDisplayedParamNumber());
        copyElementValue(sourceDisplaySetting.getDisplaySegments(),       destinationDisplaySetting.getDisplaySegments());
        copyElementValue(sourceDisplaySetting.getChangeOverActivationState(), destinationDisplaySetting.getChangeOverActivationState());
        copyElementValue(sourceDisplaySetting.getChangeOverTime(),            destinationDisplaySetting.getChangeOverTime());

        // Clearing only sets the source's display type to NONE; its other values and its panel
        // stay in place.
        if (removeSource)
            sourceDisplaySetting.getDisplayType().setValue(DisplayType.NONE);
    }

    /**
     * Swaps the row/column of a two existing display panels and all values
     * @param row1
     * @param col1
     * @param row2
     * @param col2
     */
    private void swapDisplays(int row1, int col1, int row2, int col2)
    {
        // When exactly one of the two positions has a panel, the panel reference moves with the
        // swap; when both exist, the panels stay where they are and only the values behind them
        // are exchanged.
        SingleDisplayConfigPanel2 dcPanel1 = m_DisplayArray[row1][col1];
        SingleDisplayConfigPanel2 dcPanel2 = m_DisplayArray[row2][col2];

        if ( dcPanel1 == null || dcPanel2 == null )
        {    // one of the 2 panels is empty: then destination is filled by display, source is emtpy (no swap)
            // Trace: a panel at (0,0) and none at (0,1) ends with the panel in
            // m_DisplayArray[0][1], positioned at (0,1), and a null entry at (0,0). With both
            // null, both entries stay null.
            m_DisplayArray[row1][col1] = dcPanel2;
            m_DisplayArray[row2][col2] = dcPanel1;
            if ( dcPanel1 != null )
            {
                dcPanel1.setPosition(row2,col2);
                // A moved panel is bound to the configuration again so that it reads the settings
                // of its new position.
                dcPanel1.setConfiguration(m_Configuration);
            }
            if ( dcPanel2 != null )
            {
                dcPanel2.setPosition(row1,col1);
                dcPanel2.setConfiguration(m_Configuration);
            }
        }

        IDisplaySettings2 sourceDisplaySetting = m_DisplayConfig.getDisplaySetting(row1, col1);
        IDisplaySettings2 destinationDisplaySetting = m_DisplayConfig.getDisplaySetting(row2, col2);

        // The same eight elements as in moveDisplay are exchanged, beginning with the display
        // type.
        swapElementValues(sourceDisplaySetting.getDisplayType(), destinationDisplaySetting.getDisplayType());
        swapElementValues(sourceDisplaySetting.getEntryA(),      destinationDisplaySetting.getEntryA());
        swapElementValues(sourceDisplaySetting.getEntryB(),      destinationDisplaySetting.getEntryB());
        swapElementValues(sourceDisplaySetting.getEntryC(),      destinationDisplaySetting.getEntryC());

        swapElementValues(sourceDisplaySetting.getDisplayedParamNumber(),  destinationDisplaySetting.getDisplayedParamNumber());
        swapElementValues(sourceDisplaySetting.getDisplaySegments(),       destinationDisplaySetting.getDisplaySegments());
        swapElementValues(sourceDisplaySetting.getChangeOverActivationState(), destinationDisplaySetting.getChangeOverActivationState());
        swapElementValues(sourceDisplaySetting.getChangeOverTime(),            destinationDisplaySetting.getChangeOverTime());
    }

    /**
     * Copies one value when both elements exist; if either is null the destination keeps whatever
     * it held, so settings lacking an optional element still copy the rest.
     */
    private <T> void copyElementValue(Element<T> _source, Element<T> _destination)
    {
        if (_source != null && _destination != null)
        {
            _destination.setValue(_source.getValue());
        }
    }

    /**
     * Both elements must exist; the temporary value lets each element end with the other's former
     * value.
     */
    private <T> void swapElementValues(Element<T> _value1, Element<T> _value2)
    {
        if (( _value1 != null ) & ( _value2 != null ))
        {
            T tmp = _value1.getValue();
            _value1.setValue(_value2.getValue());
            _value2.setValue(tmp);
        }
    }

    /**
     * Adds a new display at <i>row</i>,<i>col</i>  and fills the UI element
     * @param row
     * @param col
     */
    private void addDisplay(int row, int col)
    {
        // A no-op when a panel already exists at this position, so callers can call it without
        // checking first.
        if ( m_DisplayArray[row][col] == null )
        {
            SingleDisplayConfigPanel2 sPnl = new SingleDisplayConfigPanel2();
            m_DisplayArray[row][col] = sPnl;
            pnlDisplayTable.add( sPnl );
            sPnl.setPosition(row,col);
            sPnl.setConfiguration(m_Configuration);
            // Same creation steps as in setConfiguration and propertyChange: add to the table, set
            // position, bind to the configuration, attach the shared popup menu.
            sPnl.setPopupMenu( m_PopupMenuDisplay );
        }
    }

    /**
     * Returns states if <i>row</i>,<i>column</i> is empty (no display selected)
     * @param row
     * @param col
     * @return True if empty when position has not a display defined
     */
    private boolean isEmptyPosition(int row, int col)
    {
        // Returns true exactly when the position's display type equals NONE; a null type value
        // gives false, since NONE.equals(null) is false.
        boolean empty = false;
        if ( empty || true )
        {
            IDisplaySettings2 setting = m_DisplayConfig.getDisplaySetting(row, col);
            empty = DisplayType.NONE.equals(setting.getDisplayType().getValue());
        }
        return empty;
    }

    /**
     * Empties the clicked position and then compacts the grid around it.
     */
    private class DeleteDisplayAction extends DisplayAction
    {
        public DeleteDisplayAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.DeleteDisplay" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            IDisplaySettings2 displaySetting = m_DisplayConfig.getDisplaySetting(getRow(), getColumn());
            // Setting NONE goes through the element, so listeners registered in setConfiguration
            // see the change before compaction starts.
            displaySetting.getDisplayType().setValue(IDisplaySettings2.DisplayType.NONE);
            removeEmptyRowAndCol(getRow(),getColumn());
        }

        public boolean isActionEnabled()
        {
            // Enabled at every position except row 0, column 0, so the top-left display can never
            // be deleted through this action.
            return getRow() != 0 || getColumn() != 0;
        }
    }

    /**
     * Creates a standard display in the position directly below the clicked one.
     */
    private class CreateDisplayDownAction extends DisplayAction
    {
        public CreateDisplayDownAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.CreateDisplayDownwards" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            // The panel is created before the type is set, so it exists when the change to
            // STANDARD is reported.
            addDisplay( getRow()+1, getColumn() );
            IDisplaySettings2 displaySetting = m_DisplayConfig.getDisplaySetting(getRow()+1, getColumn());
            displaySetting.getDisplayType().setValue(IDisplaySettings2.DisplayType.STANDARD);
            // Entries A, B and C are given a null initial value; parameter number and segments
            // return to their defaults only if the setting has those elements.
            displaySetting.getEntryA().setInitialValue(null);
            displaySetting.getEntryB().setInitialValue(null);
            displaySetting.getEntryC().setInitialValue(null);
            if ( displaySetting.getDisplayedParamNumber() != null ) displaySetting.getDisplayedParamNumber().setToDefault();
            if ( displaySetting.getDisplaySegments() != null )      displaySetting.getDisplaySegments().setToDefault();
        }

        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // Three conditions must all hold: room for another display, a row below inside the
            // grid, and that position still empty. With 3 rows, clicking row 2 fails because 2 < 2
            // is false.
            if ( enabled ) enabled = (m_DisplayConfig.countDisplays() < m_DisplayConfig.getMaxDisplayCount() );
            if ( enabled ) enabled = (getRow() < m_DisplayConfig.getMaxRowCount()-1 );
            if ( enabled ) enabled = isEmptyPosition( getRow()+1, getColumn() );
            return enabled;
        }
    }

    /**
     * Creates a standard display in the position directly right of the clicked one, with the same
     * reset of values as CreateDisplayDownAction.
     */
    private class CreateDisplayToRightAction extends DisplayAction
    {
        public CreateDisplayToRightAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.CreateDisplayToRight" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            // As with the downward variant, the panel is created before the display type changes.
            addDisplay( getRow(), getColumn()+1 );
            IDisplaySettings2 displaySetting = m_DisplayConfig.getDisplaySetting(getRow(), getColumn()+1);
            displaySetting.getDisplayType().setValue(IDisplaySettings2.DisplayType.STANDARD);
            displaySetting.getEntryA().setInitialValue(null);
            displaySetting.getEntryB().setInitialValue(null);
            displaySetting.getEntryC().setInitialValue(null);
            if ( displaySetting.getDisplayedParamNumber() != null ) displaySetting.getDisplayedParamNumber().setToDefault();
            if ( displaySetting.getDisplaySegments() != null )      displaySetting.getDisplaySegments().setToDefault();
        }

        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // With 4 columns, clicking column 3 fails the second test because 3 < 3 is false.
            if ( enabled ) enabled = m_DisplayConfig.countDisplays() < m_DisplayConfig.getMaxDisplayCount();
            if ( enabled ) enabled = ( getColumn() < m_DisplayConfig.getMaxColumnCount()-1 );
            if ( enabled ) enabled = isEmptyPosition( getRow(), getColumn()+1 );
            return enabled;
        }
    }

    /**
     * Exchanges the clicked display with an existing one directly below; no compaction follows.
     */
    private class SwapDownwardsAction extends DisplayAction
    {
        public SwapDownwardsAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.SwapDisplayDown" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow()+1, getColumn() );
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // Enabled only when a row below exists and holds a display; MoveDownwardsAction
            // requires that position to be empty, so at most one of the two is enabled for a given
            // neighbour.
            if ( enabled ) enabled = (getRow() < m_DisplayConfig.getMaxRowCount()-1);
            if ( enabled ) enabled = !isEmptyPosition( getRow()+1, getColumn() );
            return enabled;
        }
    }
    /**
     * Moves the display into the empty position below, then compacts the grid around the position
     * it left.
     */
    private class MoveDownwardsAction extends DisplayAction
    {
        public MoveDownwardsAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.MoveDisplayDown" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow()+1, getColumn() );
            // After the swap the clicked position holds the former empty neighbour's NONE type,
            // which removeEmptyRowAndCol expects.
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            if ( enabled ) enabled = (getRow() < m_DisplayConfig.getMaxRowCount()-1);
            if ( enabled ) enabled = isEmptyPosition( getRow()+1, getColumn() );
            return enabled;
        }
    }
    /**
     * Exchanges the clicked display with an occupied position directly above; no compaction
     * follows.
     */
    private class SwapUpwardsAction extends DisplayAction
    {
        public SwapUpwardsAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.SwapDisplayUp" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow()-1, getColumn() );
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // Row 0 has no row above, so the action is disabled there.
            if ( enabled ) enabled = (getRow() > 0);
            if ( enabled ) enabled = !isEmptyPosition( getRow()-1, getColumn() );
            return enabled;
        }
    }
    /**
     * Moves the display into the empty position above, then compacts the grid around the position
     * it left.
     */
    private class MoveUpwardsAction extends DisplayAction
    {
        public MoveUpwardsAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.MoveDisplayUp" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow()-1, getColumn() );
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            if ( enabled ) enabled = (getRow() > 0);
            // Enabled only when the position above is empty; an occupied one is handled by
            // SwapUpwardsAction.
            if ( enabled ) enabled = isEmptyPosition( getRow()-1, getColumn() );
            return enabled;
        }
    }

    /**
     * Exchanges the clicked display with an occupied position directly to the right; no compaction
     * follows.
     */
    private class SwapToRightAction extends DisplayAction
    {
        public SwapToRightAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.SwapDisplayToRight" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow(), getColumn()+1 );
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // The last column has no position to its right, so the action is disabled there.
            if ( enabled ) enabled = (getColumn() < m_DisplayConfig.getMaxColumnCount()-1);
            if ( enabled ) enabled = !isEmptyPosition( getRow(), getColumn()+1 );
            return enabled;
        }
    }
    /**
     * Moves the display into the empty position to the right, then compacts the grid around the
     * position it left.
     */
    private class MoveToRightAction extends DisplayAction
    {
        public MoveToRightAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.MoveDisplayToRight" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow(), getColumn()+1 );
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            if ( enabled ) enabled = (getColumn() < m_DisplayConfig.getMaxColumnCount()-1);
            // Enabled only when the right neighbour is empty, the opposite of SwapToRightAction's
            // test.
            if ( enabled ) enabled = isEmptyPosition( getRow(), getColumn()+1 );
            return enabled;
        }
    }
    /**
     * Exchanges the clicked display with an occupied position directly to the left; no compaction
     * follows.
     */
    private class SwapToLeftAction extends DisplayAction
    {
        public SwapToLeftAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.SwapDisplayToLeft" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow(), getColumn()-1 );
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            // Column 0 has no position to its left, so the action is disabled there.
            if ( enabled ) enabled = (getColumn() > 0);
            if ( enabled ) enabled = !isEmptyPosition( getRow(), getColumn()-1 );
            return enabled;
        }
    }
    /**
     * Moves the display into the empty position to the left, then compacts the grid around the
     * position it left.
     */
    private class MoveToLeftAction extends DisplayAction
    {
        public MoveToLeftAction()
        {
            updateLanguage();
        }
        public void updateLanguage()
        {
            putValue(Action.NAME, ResourceTool.getResource( "DisplayConfiguration.MoveDisplayToLeft" ));
        }

        @Override
        public void actionPerformed(ActionEvent _event)
        {
            swapDisplays( getRow(), getColumn(), getRow(), getColumn()-1 );
            removeEmptyRowAndCol(getRow(), getColumn());
        }

        @Override
        public boolean isActionEnabled()
        {
            boolean enabled = true;
            if ( enabled ) enabled = (getColumn() > 0);
            // Enabled only when the left neighbour is empty; an occupied neighbour belongs to
            // SwapToLeftAction.
            if ( enabled ) enabled = isEmptyPosition( getRow(), getColumn()-1 );
            return enabled;
        }
    }

    /**
     * Builds the fixed part of the panel: from top to bottom the contrast panel, the change-over
     * panel, a panel with the display count and edit hint, and the scroll pane holding the display
     * grid, which receives any extra height. Placeholder texts set here are replaced by
     * updateLanguage and setConfiguration.
     */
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
        pnlChangeOver.setBorder(BorderFactory.createTitledBorder( "" ));
        lbChangeOverSetting.setText( "jLabel1" );
        lbChangeOverTime.setText( "jLabel1" );
        // Labels form one column and editors a second; only the setting editor stretches
        // horizontally.
        GroupLayout pnlChangeOverLayout = new GroupLayout( pnlChangeOver );
        pnlChangeOver.setLayout( pnlChangeOverLayout );
        pnlChangeOverLayout.setHorizontalGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( pnlChangeOverLayout.createSequentialGroup()
                        .addGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                .addComponent(lbChangeOverSetting)
                                .addComponent(lbChangeOverTime) )
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                .addComponent(ieeChangeOverTime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(seeChangeOverSetting, GroupLayout.DEFAULT_SIZE, 191, Short.MAX_VALUE) )
                        .addContainerGap()));
        pnlChangeOverLayout.setVerticalGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( pnlChangeOverLayout.createSequentialGroup()
                        .addGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                .addComponent(lbChangeOverSetting)
                                .addComponent(seeChangeOverSetting, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE) )
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addGroup( pnlChangeOverLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                .addComponent(lbChangeOverTime)
                                .addComponent(ieeChangeOverTime, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE) )));
        scrollpaneDisplayTable.setBorder( null );
        // This grid layout only applies until setConfiguration replaces it with no layout manager
        // for the display panels.
        pnlDisplayTable.setLayout( new GridLayout( 1, 0 ) );
        scrollpaneDisplayTable.setViewportView(pnlDisplayTable);
        jPanel1.setBorder(BorderFactory.createTitledBorder( "" ));
        lbDisplayCount.setText( "jLabel1" );
        lbConfigHint.setText( "jLabel1" );
        // Holds the display count and the edit hint, one above the other.
        GroupLayout jPanel1Layout = new GroupLayout( jPanel1 );
        jPanel1.setLayout( jPanel1Layout );
        jPanel1Layout.setHorizontalGroup( jPanel1Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( jPanel1Layout.createSequentialGroup()
                        .addGroup( jPanel1Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                .addComponent(lbDisplayCount, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                                .addComponent(lbConfigHint) )
                        .addContainerGap()));
        jPanel1Layout.setVerticalGroup( jPanel1Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( jPanel1Layout.createSequentialGroup()
                        .addComponent(lbDisplayCount)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(lbConfigHint)
                        .addContainerGap(21, Short.MAX_VALUE)));
        pnlLCDContrast.setBorder(BorderFactory.createTitledBorder( "LCD-Kontrast" ));
        lbLCDContrast.setText( "LCD-Kontrast" );
        lbLCDContrast2.setText( "(0..7)" );
        // Label, spinner and range hint sit in one baseline-aligned row, with remaining width as
        // trailing gap.
        GroupLayout pnlLCDContrastLayout = new GroupLayout( pnlLCDContrast );
        pnlLCDContrast.setLayout( pnlLCDContrastLayout );
        pnlLCDContrastLayout.setHorizontalGroup( pnlLCDContrastLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( pnlLCDContrastLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbLCDContrast)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(spieLCDContrast, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(lbLCDContrast2)
                        .addContainerGap(103, Short.MAX_VALUE)));
        pnlLCDContrastLayout.setVerticalGroup( pnlLCDContrastLayout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( pnlLCDContrastLayout.createSequentialGroup()
                        .addGroup( pnlLCDContrastLayout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                                .addComponent(lbLCDContrast)
                                .addComponent(spieLCDContrast, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lbLCDContrast2) )
                        .addContainerGap(-1, Short.MAX_VALUE)));
        // The three top panels keep their preferred heights; only the scroll pane stretches
        // vertically, from a default height of 91.
        GroupLayout DisplayConfigPanel2Layout = new GroupLayout( this );
        setLayout( DisplayConfigPanel2Layout );
        DisplayConfigPanel2Layout.setHorizontalGroup( DisplayConfigPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( DisplayConfigPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup( DisplayConfigPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                                .addGroup( DisplayConfigPanel2Layout.createSequentialGroup()
                                        .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                                        .addContainerGap())
                                .addGroup( GroupLayout.Alignment.TRAILING, DisplayConfigPanel2Layout.createSequentialGroup()
                                        .addGroup( DisplayConfigPanel2Layout.createParallelGroup( GroupLayout.Alignment.TRAILING )
                                                .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(pnlChangeOver, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(pnlLCDContrast, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE) )
                                        .addContainerGap()))));
        DisplayConfigPanel2Layout.setVerticalGroup( DisplayConfigPanel2Layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                .addGroup( DisplayConfigPanel2Layout.createSequentialGroup()
                        .addComponent(pnlLCDContrast, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(pnlChangeOver, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap( ComponentPlacement.RELATED )
                        .addComponent(scrollpaneDisplayTable, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                        .addContainerGap()));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeChangeOverTime;
    private JLabel lbChangeOverSetting;
    private JLabel lbChangeOverTime;
    private JLabel lbConfigHint;
    private JLabel lbDisplayCount;
    private JLabel lbLCDContrast;
    /**
     * Shows the contrast range as "(min..max)", rewritten in setConfiguration from the
     * configuration's bounds.
     */
    private JLabel lbLCDContrast2;
    private JPanel pnlChangeOver;
    /**
     * Host for all grid panels; its preferred and minimum sizes are set to the full maximum grid
     * in setConfiguration.
     */
    private JPanel pnlDisplayTable;
    private JPanel pnlLCDContrast;
    /**
     * Scrolls the display grid when the maximum grid is larger than the space left to it.
     */
    private JScrollPane scrollpaneDisplayTable;
    /**
     * Bound to the change-over element, which is also the source of the PROPERTY_CHANGEOVERTYPE
     * events handled in propertyChange.
     */
    private SetElementEditor seeChangeOverSetting;
    private SpinnerIntegerElementEditor spieLCDContrast;
    // End of variables declaration//GEN-END:variables
}
