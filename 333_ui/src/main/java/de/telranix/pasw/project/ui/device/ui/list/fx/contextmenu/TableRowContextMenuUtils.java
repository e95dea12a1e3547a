package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.windows.WindowManager;

/**
 * Class for providing the Context menu on a data row.
 */
public class TableRowContextMenuUtils {
    
    private final TableRowContextMenuProvider m_TableRowContextMenuProvider;
    
    public TableRowContextMenuUtils(final Lookup lkp){
        // Initialize Context menu Provider together with its context menu killer.
        ContextMenuKiller ctxMenuKiller = new ContextMenuKiller();
        m_TableRowContextMenuProvider = new TableRowContextMenuProvider(lkp);
        // The same killer instance is given to the provider and registered on the main window, so
        // both share one object.
        m_TableRowContextMenuProvider.setContextMenuKiller(ctxMenuKiller);
        registerContextMenuKiller(ctxMenuKiller);
        
    }
    
     /**
     * In Order to remove a stale context menu on focus lost, register a Window Focus Listener.
     */
    private void registerContextMenuKiller(ContextMenuKiller killer) {
        // Deferred to the Swing event thread, so the main window is looked up and changed there;
        // the listener is therefore added only after this constructor has returned.
        SwingUtilities.invokeLater(() -> WindowManager.getDefault().getMainWindow().addWindowFocusListener(killer));
    }
    
    public TableRowContextMenuProvider getTableRowContextMenuProvider(){
        return m_TableRowContextMenuProvider;
    }
    
}
