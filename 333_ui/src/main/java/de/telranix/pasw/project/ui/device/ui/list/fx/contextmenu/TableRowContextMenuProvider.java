/*
 * Builds JavaFX context menus for device table rows from Swing actions. The shared menu given to
 * rows never displays itself. Its show call only stores a consumer that holds the anchor and
 * screen position. executeContextMenuDisplayDelay later feeds that consumer a list of items, which
 * opens a fresh ContextMenu at that spot and hands it to the ContextMenuKiller. start and stop
 * attach and detach the killer's focus listener. createMenuItems turns actions into menu items,
 * and their text and handlers are filled in on the FX thread.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import com.google.common.base.Strings;

import de.telranix.pasw.project.ui.device.ui.list.fx.action.handler.SwingToFxMenuItemActionHandler;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

public class TableRowContextMenuProvider
{
    private final Lookup m_Lkp;
    private final ContextMenuWithDisplayDelay m_ContextMenu;
    private final ContextMenuKiller m_ContextMenuKiller;
    /**
     * Makes sure the killer's listener is registered at most once, and unregistered only after a
     * matching start.
     */
    private final AtomicBoolean m_IsAlreadyActive = new AtomicBoolean(false);

    
    public TableRowContextMenuProvider(Lookup lkp)
    {
        m_Lkp = lkp;        
        m_ContextMenu       = new ContextMenuWithDisplayDelay();
        m_ContextMenuKiller = new ContextMenuKiller();
    }

    
    public ContextMenu getContextMenu() { return(m_ContextMenu); }
    
    
    public synchronized void start() {
        //
        //  register the context menu killer only once
        //
        if (m_IsAlreadyActive.compareAndSet(false, true)) {
            m_ContextMenuKiller.register();
        }
    }
    
    
    public synchronized void stop() {
        //
        //  deregister the context menu killer only if it was registered
        //
        if (m_IsAlreadyActive.compareAndSet(true, false)) {
            m_ContextMenuKiller.unregister();
        }
    }
   
    
    public List<MenuItem> createMenuItems(final List<javax.swing.Action> actions) {
        //
        //  filter null entries and 'createContextAwareInstance' ...
        //
        final List<MenuItem> menuItems = actions.stream()
                .filter(a -> a != null)
                .map(a -> {
                    // A context-aware action is replaced by an instance created for this
                    // provider's Lookup, so the item works on that context rather than on the
                    // shared action.
                    if (a instanceof ContextAwareAction) {
                        return (((ContextAwareAction) a).createContextAwareInstance(m_Lkp));
                    }
                    return (a);
                })
                .map(
                action -> 
            {
                final String text = resolveActionText(action);
                final MenuItem menuItem = new MenuItem();

                // Text, handler and log entry are applied later on the FX thread. The returned
                // items may therefore still be blank when the list comes back, and the handler
                // constructor runs on the FX thread.
                Platform.runLater(
                    () -> 
                {
                    menuItem.setText(text);
                    final SwingToFxMenuItemActionHandler handler = new SwingToFxMenuItemActionHandler(action, menuItem);
                    menuItem.setOnAction(handler);

                    Logger.getLogger(ContextMenuFxCallback.class.getName())
                            .log(Level.FINE, "*** Context Menu Item: {0}", new Object[]{text});
                });
                return(menuItem);
            })
            .collect(Collectors.toList());

        return (menuItems);
    }
    
    
    private static String resolveActionText(final javax.swing.Action action) 
    {
        final String dispName = (String) action.getValue("displayName");
        // A non-empty displayName takes priority; otherwise Action.NAME is used.
        // Actions.cutAmpersand then removes the mnemonic marker, so "&Delete" becomes "Delete".
        final String txt = Strings.isNullOrEmpty(dispName) ? (String) action.getValue(javax.swing.Action.NAME) : dispName;
        final String cutAmpersand = Actions.cutAmpersand(txt);
        
        return(cutAmpersand);
    }
    
    
    public void executeContextMenuDisplayDelay(final List<MenuItem> menuItems) 
    {
        //
        //  PRE : MUST BE CALLED FROM FX APPLICATION THREAD!!!
        //
        assert Platform.isFxApplicationThread();

        //
        // show the context menu with delay...
        //
        Optional
                .ofNullable(m_ContextMenu.getContextMenuDisplayDelay())
                .ifPresent(c -> {
                    // If no show is pending, nothing happens. After the consumer runs it is
                    // cleared, so each show request opens at most one menu.
                    c.accept(menuItems);
                });
        //
        //  execute the 'delayed' ContextMenu delay method only once ...
        //
        m_ContextMenu.m_ContextMenuDisplayDelay = null;
    }
    
    
    //<editor-fold defaultstate="collapsed" desc="INNER CLASS: ...">
    public class ContextMenuWithDisplayDelay extends ContextMenu
    {
        private ContextMenu m_DisplayedContextMenu;
        /**
         * This is null until show is called. show sets it and executeContextMenuDisplayDelay
         * clears it, so it holds at most one pending request.
         */
        Consumer<List<MenuItem>> m_ContextMenuDisplayDelay = null;

        
        @Override
        public void show(Node anchor, double screenX, double screenY) 
        {
            // Each show replaces any earlier pending consumer, so only the latest anchor and
            // position are used.
            final Consumer<List<MenuItem>> delayedContextMenuConsumer = (final List<MenuItem> menuItems) -> {
                final ContextMenu contextMenu = new ContextMenu();
                contextMenu.getItems().addAll(menuItems);
                // The displayed menu gets a minimum width of 100 and a preferred width equal to
                // that minimum.
                contextMenu.setMinWidth(100);
                contextMenu.setPrefWidth(contextMenu.getMinWidth());
                contextMenu.show(anchor, screenX, screenY);
                m_DisplayedContextMenu = contextMenu;
                m_DisplayedContextMenu.setId("deviceListEntryContextMenu");
                
                //
                //  let the ContextMenuKiller hide this menu when the main window loses the focus
                //
                if (m_ContextMenuKiller != null) {
                    m_ContextMenuKiller.setContextMenu(m_DisplayedContextMenu);
                }
            };
            
            m_ContextMenuDisplayDelay = delayedContextMenuConsumer;
        }
        

        public Consumer<List<MenuItem>> getContextMenuDisplayDelay() 
        {
            return (m_ContextMenuDisplayDelay);
        }
    }// </editor-fold>
}
