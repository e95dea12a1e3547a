/*
 * Embeds an ActionFolderToolbarFX inside a JFXPanel so that a Swing UI can host it. The
 * constructor runs on the Swing event thread, fixes the preferred height at 90 pixels and
 * schedules scene creation on the FX thread, so m_Toolbar stays null until that task has run. All
 * other methods except getComponent expect the FX thread and delegate to the toolbar; close tears
 * down the toolbar and the scene.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.toolbar;

import de.telranix.pasw.project.devices.IDeviceToolbarPanel;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.Pane;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

public class ActionFolderToolbarJfxPanel extends JFXPanel implements IDeviceToolbarPanel{
    
    private Pane m_Pane;
    private ActionFolderToolbarFX m_Toolbar;
    
    public ActionFolderToolbarJfxPanel(){
        assert SwingUtilities.isEventDispatchThread();
        
        Dimension origPrefSize = getPreferredSize();
        Dimension sizeWithOptimizedHeight = new Dimension();
        // Keeps the default preferred width and replaces only the height, with 90.
        sizeWithOptimizedHeight.setSize(origPrefSize.getWidth(), 90);
        setPreferredSize(sizeWithOptimizedHeight);
        
        Platform.setImplicitExit(false);
        // Until this task runs, m_Toolbar is null, and calling update or add throws
        // NullPointerException.
        Platform.runLater(this::createScene);
        Logger.getLogger(ActionFolderToolbarJfxPanel.class.getName()).log(Level.FINE, "Create");
    }

    @Override
    public synchronized void update(final Lookup lkp, final String folder) {
        assert Platform.isFxApplicationThread() : "Fx needed";
        // setFolder schedules its work again, so the toolbar contents change after this method
        // returns.
        m_Toolbar.setFolder(folder, lkp);
        Logger.getLogger(ActionFolderToolbarJfxPanel.class.getName()).log(Level.FINE, "update");
    }

    @Override
    public void unregisterToolbar() {
        assert Platform.isFxApplicationThread() : "Fx needed";
        
        Logger.getLogger(ActionFolderToolbarJfxPanel.class.getName()).log(Level.FINE, "Unregister "+m_Toolbar);
        // Null before the scene exists and after close.
        if(m_Toolbar != null){
            m_Toolbar.unregister();
        }
    }

    private void createScene() {
        assert Platform.isFxApplicationThread() : "FX needed";

        m_Toolbar = new ActionFolderToolbarFX();
        m_Toolbar.setOrientation(Orientation.HORIZONTAL);  

        m_Pane = new Pane();
        m_Pane.getChildren().add(m_Toolbar);
        
        Scene scene = new Scene(m_Pane);
        
        setScene(scene);
    }
    
    @Override
    public ToolBar getToolbar(){
        assert Platform.isFxApplicationThread() : "FX needed";
        Logger.getLogger(ActionFolderToolbarJfxPanel.class.getName()).log(Level.FINE, "getToolbar"+m_Toolbar);
        return m_Toolbar;
    }
    
    @Override
    public JComponent getComponent(){
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        return this;
    }

    @Override
    public void add(Node presenter){
        assert Platform.isFxApplicationThread() : "FX needed";
        m_Toolbar.addItem(presenter);
    }
    
    public void close(){
        assert Platform.isFxApplicationThread() : "FX needed";
        unregisterToolbar();
        // After this, update and add throw NullPointerException; unregisterToolbar checks for null
        // first.
        m_Toolbar = null;
        setScene(null);
        
        // removeAll is a Swing call, so it is posted to the event thread instead of running on the
        // FX thread.
        SwingUtilities.invokeLater(() -> {
            removeAll();
        });
        
        Logger.getLogger(ActionFolderToolbarJfxPanel.class.getName()).log(Level.FINER, "!!!! Toolbar closed !!!");
    }
}
