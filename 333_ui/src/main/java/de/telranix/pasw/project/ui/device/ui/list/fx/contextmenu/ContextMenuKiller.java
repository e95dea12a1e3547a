/*
 * Hides the most recently recorded context menu when the NetBeans main window loses focus.
 * register and unregister attach and detach this listener on the Swing event dispatch thread.
 * setContextMenu records the menu, and regaining focus clears it, so a later focus loss hides
 * nothing until a new menu is set.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.ContextMenu;

import javax.swing.SwingUtilities;

import org.openide.windows.WindowManager;

/**
 *
 * Used to close the context menu, when the JavaFX stage loses the focus.
 * And to remove the current context menu when reopening the stage again.
 */
public class ContextMenuKiller implements WindowFocusListener
{
    /**
     * This field is volatile because setContextMenu writes it from the FX thread, while the focus
     * callbacks read and clear it on the EDT.
     */
    private volatile ContextMenu m_ContextMenu = null;


    public void register() 
    {
        SwingUtilities.invokeLater(
            () ->
        {
            final WindowManager mgr = WindowManager.getDefault();
            final Window mainWindow = mgr.getMainWindow();

            mainWindow.addWindowFocusListener(this);
        });
    }

    
    public void unregister() 
    {
        SwingUtilities.invokeLater(
            () ->
        {
            final WindowManager mgr = WindowManager.getDefault();
            final Window mainWindow = mgr.getMainWindow();

            mainWindow.removeWindowFocusListener(this);
        });
    }
    
    
    public void setContextMenu(ContextMenu contextMenu) { m_ContextMenu = contextMenu; }
    
    
    @Override
    public void windowGainedFocus(WindowEvent e) {   
        m_ContextMenu = null;
    }
    

    @Override
    public void windowLostFocus(WindowEvent e) {
        // The menu is copied into a local so the FX task hides the menu seen at the focus loss,
        // even if windowGainedFocus clears the field first.
        final ContextMenu contextMenu = m_ContextMenu;
        Platform.runLater(() -> 
            Optional.ofNullable(contextMenu).ifPresent(ContextMenu::hide)
        );
    }
}
