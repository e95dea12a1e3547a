/*
 * Replaces the TableView's column menu with a custom popup. The popup holds show-all and hide-all
 * entries, one checkbox per column bound to that column's visibility, and any additional items.
 * add turns on the menu button and waits through the scene, window and window-shown events, so the
 * button node is looked up only after the table is displayed. Each press on the button toggles the
 * popup, which is tracked in one field that its hidden handler resets. Hiding the window closes
 * the popup. Columns in the skip set get no checkbox and are untouched by show-all and hide-all.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import javafx.scene.control.skin.TableHeaderRow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.stage.WindowEvent;

public class TableViewMenuItemButtonPopup
{
    /**
     * Holds the open popup, or null when none is open. showContextMenu toggles on this field, and
     * the popup's hidden handler resets it.
     */
    private ContextMenu m_ColumnPopupMenu;

    /**
     * Whether to show the context menu items to show or hide all items. Defaults to true.
     */
    private boolean m_ShowAllColumnsOperators = true;

    /**
     * Additional context menu items to show in the context menu.
     */
    private final List<MenuItem> m_AdditionalMenuItems = new ArrayList<>();
    
    /**
     * Collection of columns which shall retain their visibility even if the select/deselect-all 
     * operation is execute. 
     */
    private final Set<TableColumn> m_SkipColumns = new HashSet<>(0);

    
    /**
     * With no skip columns, every column gets a checkbox and follows show-all and hide-all.
     */
    public TableViewMenuItemButtonPopup() { this(null); }
    

    public TableViewMenuItemButtonPopup(Set<TableColumn> skipColumns) {
        //
        //  Columns which shall not be affected by the 'select-all'/'deselect-all' 
        //  actions perfored with the context menu of the TableView.
        //
        if (skipColumns != null) {
            // The given columns are copied into this object's own set, so later changes to the
            // caller's set have no effect here.
            m_SkipColumns.addAll(skipColumns);
        }
    }
    
    
    public void add(final TableView tableView) 
    {
        // The button is already on when the shown handler runs, so the property listener sees no
        // change then. The immediate isTableMenuButtonVisible check does the first wiring.
        tableView.setTableMenuButtonVisible(true);
        
        tableView.sceneProperty().addListener((InvalidationListener) sceneObservable -> 
        {
            if (tableView.getScene() == null) {
                return;
            }
            tableView.getScene().windowProperty().addListener((InvalidationListener) windowObservable -> 
            {
                if (tableView.getScene() == null || tableView.getScene().getWindow() == null) {
                    return;
                }
                // setOnShown replaces any shown handler already set on that window, so only the
                // last one installed there runs.
                tableView.getScene().getWindow().setOnShown((WindowEvent shownEvent) -> 
                {
                    // This listener handles the button being switched on again later. Switching it
                    // off does not remove the button handler that is already set.
                    tableView.tableMenuButtonVisibleProperty().addListener(
                        (final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) -> 
                    {
                        if (newValue.booleanValue()) {
                            registerListeners(tableView);
                        }
                    });
                    if (tableView.isTableMenuButtonVisible()) {
                        registerListeners(tableView);
                    }
                });     
            });
        });        
    }
    
    
    /**
     * The synchronized block covers only the first null check. The hide and reset run later on the
     * FX thread.
     */
    private synchronized void closeContextMenu()
    {
        if (m_ColumnPopupMenu != null) {
            Platform.runLater(
                () -> 
            {
                // The popup's hidden handler may have cleared the field already.
                if (m_ColumnPopupMenu != null) {
                    m_ColumnPopupMenu.hide();
                    m_ColumnPopupMenu = null;
                }
            });
        }
    }
    
    
    private void registerListeners(final TableView tableView) {
        
        // The button node must already exist at this point; if lookup returns null, the next line
        // fails.
        final Node buttonNode = tableView.lookup(".show-hide-columns-button");
        
        // setOnMousePressed overwrites any handler previously set on this button through the same
        // property.
        buttonNode.setOnMousePressed(
            (final MouseEvent me) -> 
        {
            showContextMenu(tableView, buttonNode);
            //
            //  consume the event so that it is not processed any further
            //
            me.consume();
        });

        //
        //  this also hides the context menu when the whole
        //  window is hidden!
        //
        tableView.getScene().getWindow().setOnHidden((WindowEvent hiddenEvent) -> 
        {
            Logger.getLogger(TableViewMenuItemButtonPopup.class.getName())
                    .log(Level.FINER, "!!! Window hidden --> Context Menu has to hide, too!");
            closeContextMenu();
        });
    }
    

    protected void showContextMenu(final TableView tableView, final Node buttonNode) 
    {
        // On every button press, the header row's current height is written as its preferred
        // height, so the header keeps that height while columns change.
        setFixedHeader(tableView);

        if (m_ColumnPopupMenu != null) {
            //
            //  hide popup on clicking again on the button...
            //
            m_ColumnPopupMenu.hide();
            // A press while the popup is open only closes it. The next press builds a fresh menu
            // from the current columns.
            m_ColumnPopupMenu = null;
        } 
        else {
            //
            //  show context menu with checkboxes for each column
            //
            final ContextMenu newColumnPopupMenu = createContextMenu(tableView);
            newColumnPopupMenu.setOnHidden((WindowEvent hiddenEvent) -> 
            {
                // The field is cleared only if it still points at this menu, so a late hidden
                // event from an older popup cannot drop a newer one.
                if (m_ColumnPopupMenu == newColumnPopupMenu) {
                    m_ColumnPopupMenu = null;
                }
            });
            m_ColumnPopupMenu = newColumnPopupMenu;
            // The x position is the button's right edge on screen minus the popup width. For
            // example, a right edge at 800 and a width of 150 give x = 650. The width is read
            // after show has been called.
            m_ColumnPopupMenu.show(buttonNode, Side.BOTTOM, 0, 0);
            //
            //  align the context menu to the right
            //
            m_ColumnPopupMenu.setX(
                    buttonNode.localToScreen(buttonNode.getBoundsInLocal()).getMaxX()
                    - m_ColumnPopupMenu.getWidth());
        }
    }
    

    private void setFixedHeader(final TableView tableView) {
        
        //
        //  set current height for TableHeaderRow to fix it...
        //
        final Node headerNode = tableView.lookup(".column-header-background");
        // This check runs only with assertions enabled. Otherwise a node of another type fails at
        // the cast, and a missing node fails at getHeight.
        assert headerNode != null && headerNode instanceof TableHeaderRow : "TableHeaderRow not found!";

        final TableHeaderRow tableHeaderRow = (TableHeaderRow) headerNode;
        final double defaultHeight = tableHeaderRow.getHeight();
        tableHeaderRow.setPrefHeight(defaultHeight);
    }
    

    private ContextMenu createContextMenu(final TableView tableView) 
    {
        final ContextMenu cm = new ContextMenu();

        // show all/hide all
        if (m_ShowAllColumnsOperators) 
        {
            // Show-all can be reached through the label's click handler and through the item's
            // action. Running it twice only sets the same visibility again. setHideOnClick(false)
            // keeps the popup open.
            Label selectAll = new Label(Bundle.TableViewUtils_CustomShowHideColumnsMenu_ShowAll());
            selectAll.addEventHandler(MouseEvent.MOUSE_CLICKED, (Event event) -> 
            {
                doSelectAll(event, tableView);
            });
            CustomMenuItem cmi = new CustomMenuItem(selectAll);
            cmi.setOnAction((ActionEvent e) -> 
            {
                doSelectAll(e, tableView);
            });
            cmi.setHideOnClick(false);
            cm.getItems().add(cmi);
            //
            //  deselect all...
            //
            Label deselectAll = new Label(Bundle.TableViewUtils_CustomShowHideColumnsMenu_HideAll());
            deselectAll.addEventHandler(MouseEvent.MOUSE_CLICKED, (Event event) -> 
            {
                doDeselectAll(event, tableView);
            });
            cmi = new CustomMenuItem(deselectAll);
            cmi.setOnAction((ActionEvent e) -> 
            {
                doDeselectAll(e, tableView);
            });
            cmi.setHideOnClick(false);
            cm.getItems().add(cmi);

            // separator item
            cm.getItems().add(new SeparatorMenuItem());
        } // if (m_ShowAllColumnsOperators)

        // getColumns holds only top-level columns, so nested child columns get no checkbox.
        for (final Object obj : tableView.getColumns()) 
        {
            //
            // add column names with checkbox...
            //
            final TableColumn<?, ?> tableColumn = (TableColumn<?, ?>) obj;
            
            if (m_SkipColumns.contains(tableColumn)) {
                continue;
            }
            final CheckBox cb = new CheckBox();
            cb.setText(tableColumn.getText());
            //
            //  bind that CheckBox to the visibility property of the TableColumn
            //
            cb.selectedProperty().bindBidirectional(tableColumn.visibleProperty());
            //
            //  copy current value to the CheckBox
            //
            cb.selectedProperty().setValue(tableColumn.visibleProperty().getValue());
            //
            //  use only a CustomMenuItem 
            //
            final CustomMenuItem cmi = new CustomMenuItem(cb);
            // Keeping the popup open lets the user toggle several columns in one visit.
            cmi.setHideOnClick(false);

            cm.getItems().add(cmi);
        }
        // Additional items are appended after a separator only when the list has entries. The same
        // item instances are reused in every new popup.
        if (!m_AdditionalMenuItems.isEmpty()) 
        {
            cm.getItems().add(new SeparatorMenuItem());
            cm.getItems().addAll(m_AdditionalMenuItems);
        }

        return (cm);
    }
    

    protected void doDeselectAll(final Event e, final TableView tableView) {
        //
        //  switch the TableView to the leftmost column before hiding the columns
        //
        final ObservableList<TableColumn> columns = tableView.getColumns();

        tableView.scrollToColumnIndex(0);
        //
        //  apply already done scroll above...
        //
        tableView.layout();
        
        columns.stream().forEach((column) -> {
            if (m_SkipColumns.contains(column)) {
                return;
            }
            // Every column not in the skip set is hidden, and skip columns keep their state. With
            // an empty skip set, the table ends up with no visible columns.
            column.setVisible(false);
        });
        e.consume();
    }
    

    protected void doSelectAll(final Event e, final TableView tableView) 
    {
        final ObservableList<TableColumn> columns = tableView.getColumns();
        
        // Unlike hide-all, there is no scroll step: every column not in the skip set becomes
        // visible, and skip columns keep their current state.
        columns.stream().forEach((column) -> 
        {
            if (m_SkipColumns.contains(column)) {
                return;
            }
            column.setVisible(true);
        });
        e.consume();
    }
    

    public boolean isShowAllColumnsOperators() { return m_ShowAllColumnsOperators; }
    

    /**
     * @param showAllColumnsOperators Whether the context menu shall contain entries to show or hide all columns.
     */
    public void setShowAllColumnsOperators(boolean showAllColumnsOperators) { 
        // The flag is read each time a popup is built, so a change takes effect the next time the
        // button opens the popup.
        m_ShowAllColumnsOperators = showAllColumnsOperators;
    }
    

    /**
     * Returns the live list, not a copy, so items added to it appear in popups created afterwards.
     */
    public List<MenuItem> getAdditionalMenuItems() { return m_AdditionalMenuItems; }
}
