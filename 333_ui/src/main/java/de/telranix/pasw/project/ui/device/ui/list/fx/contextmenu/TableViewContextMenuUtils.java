/*
 * Builds the context-menu helpers for a device table. One ContextMenuKiller is created, handed to
 * both the column show/hide popup and the row context-menu provider so they share it, and added as
 * a focus listener on the application main window. Callers get the row provider and the killer
 * through the getters, and attach the column popup to a TableView with
 * addCustomShowHideColumnContextMenu.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import javafx.scene.control.TableView;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

public class TableViewContextMenuUtils {

    private final ContextMenuKiller m_ContextMenuKiller = new ContextMenuKiller();
    private final TableViewMenuItemButtonPopup m_TableViewMenuItemButtonPopup = new TableViewMenuItemButtonPopup();
    private final TableRowContextMenuProvider m_TableRowContextMenuProvider;

    public TableViewContextMenuUtils(Lookup lkp) {
        this.m_TableRowContextMenuProvider = new TableRowContextMenuProvider(lkp);

        m_TableViewMenuItemButtonPopup.setContextMenuKiller(m_ContextMenuKiller);
        this.m_TableRowContextMenuProvider.setContextMenuKiller(m_ContextMenuKiller);

        registerContextMenuKiller(m_ContextMenuKiller);

    }

    private void registerContextMenuKiller(final ContextMenuKiller killer) {
        // The registration runs later on the Swing event thread, because the main window is a
        // Swing component and Swing components are meant to be used on that thread.
        SwingUtilities.invokeLater(() -> {
            WindowManager.getDefault().getMainWindow().addWindowFocusListener(killer);
        });
    }
    
    public TableRowContextMenuProvider getTableRowContextMenuProvider() {
        return m_TableRowContextMenuProvider;
    }

    public ContextMenuKiller getContextMenuKiller() {
        return m_ContextMenuKiller;
    }

    public void addCustomShowHideColumnContextMenu(TableView tableView) {
        m_TableViewMenuItemButtonPopup.add(tableView);
    }


}
