/*
 * Builds a JavaFX toolbar from the objects registered under a NetBeans layer folder path: Swing
 * actions become FX buttons and JSeparators become vertical separators, while toolbar presenters
 * are rejected with an exception. setFolder moves to the FX thread to list the folder. Each
 * action's values are then read on the Swing event thread, and its button is built back on the FX
 * thread, so buttons are added only after the folder loop has finished. Listeners recorded for
 * each action are detached by unregister, which also clears the toolbar's items. Most methods
 * assert that they run on the FX thread.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.toolbar;

import com.google.common.base.Strings;

import de.telranix.pasw.project.devices.propdetails.fx.image.ImageLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.action.handler.SwingToFxButtonActionHandler;

import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;

import javax.swing.Action;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;

public class ActionFolderToolbarFX extends ToolBar {

    private static final long serialVersionUID = 1L;
    /**
     * Keyed by action, so only one listener is kept per action; removeComponents walks this map to
     * detach them.
     */
    private final Map<Action, PropertyChangeListener> m_ActionLstnrs;

    /**
     * Actions and JSeparators in the order they were added; null until the first setFolder,
     * rebuilt by each setFolder and emptied by unregister.
     */
    private List<Object> m_Actions;
    
    /**
     * Nodes added through addItem or addItems; initLayout replaces it with a new empty list.
     */
    private List<Node> m_LinkComps;
    
    public ActionFolderToolbarFX(){
        // Checked only when assertions are enabled; the toolbar must be built on the FX thread.
        assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;
        
        m_ActionLstnrs = new HashMap<>();
        m_LinkComps = new ArrayList<>();
        
        setId("m_ActionFolderToolbarFX");
        
        // toolbar.css must sit next to this class on the classpath; if it is missing, getResource
        // returns null and the next line throws NullPointerException.
        URL toolbarCss = getClass().getResource("toolbar.css");
        getStylesheets().add(toolbarCss.toExternalForm());
        
        // Keeps the JavaFX runtime alive when its last window closes, which a toolbar hosted
        // inside Swing needs.
        Platform.setImplicitExit(false);
    }
    
    public void unregister(){
        assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;
       
        // Listeners are detached and items removed before the tracking list is reset.
        removeComponents();
        initLayout();
        
        // No components anymore
        m_Actions = new ArrayList<>(0);
    }
    
        
    private void removeComponents(){
        assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;
         m_ActionLstnrs.entrySet().stream()
                .forEach((entry) -> {
                    // Detaches the listener recorded for this action in transferSwingActionToFX.
                    entry.getKey().removePropertyChangeListener(entry.getValue());
                });
        m_ActionLstnrs.clear();
        
        getItems().clear();
    }
    
    public void setFolder(String path){
        // Uses the global default lookup as the context for context-aware actions.
        setFolder(path, Lookup.getDefault());
    }
    
    /**
     * synchronized only covers scheduling; the folder is read later, on the FX thread.
     */
    public synchronized void setFolder(final String path, final Lookup lkp) {        
        Platform.runLater(() -> {
            Lookup actionLkp = Lookups.forPath(path);
            Collection<? extends Object> allObjects = actionLkp.lookupAll(Object.class);
            
            m_Actions = new ArrayList<>(allObjects.size());
            for (Object item : allObjects) {
                // Action is tested first, so an Action that is also a Presenter.Toolbar reaches
                // transferSwingActionToFX, which throws on the event thread. Objects of any other
                // type are skipped.
                if(item instanceof Action){
                    Action action = (Action) item;
                    transferSwingActionToFX(action, lkp);
                }else if(item instanceof JSeparator){
                    Separator sep = new Separator(Orientation.VERTICAL);
                    m_Actions.add(item);
                    addItem(sep);
                }else if(item instanceof Presenter.Toolbar){
                    // Thrown inside the FX task, so the remaining folder entries are not
                    // processed.
                    throw new UnsupportedOperationException("Presenter.Toolbar not yet supported by JavaFX");
                }
            }
            
        });
    }
    
    public void transferSwingActionToFX(final Action action, final Lookup lookup) {
        
        // Action values are read on the EDT, the button is built on the FX thread
        SwingUtilities.invokeLater(() -> {
            Action target = action;
            // The context-aware instance, bound to the given lookup, supplies the values and
            // receives the button's events.
            if (action instanceof ContextAwareAction) {
                target = ((ContextAwareAction) action).createContextAwareInstance(lookup);
            }

            if (target instanceof Presenter.Toolbar) {
                // Thrown on the Swing event thread, so no button is created for this action.
                throw new UnsupportedOperationException("Presenter.Toolbar not yet supported by JavaFX");
            } else {
                String dispName = (String) target.getValue("displayName");
                String tooltipText = (String) target.getValue(Action.SHORT_DESCRIPTION);
                // Example: a displayName of null or "" falls back to Action.NAME.
                String txt = Strings.isNullOrEmpty(dispName) ? (String) target.getValue(Action.NAME) : dispName;
                String imgPath = (String) target.getValue("iconBase");

                // Removes the mnemonic marker, for example "&Export" becomes "Export".
                String cutAmpersand = Actions.cutAmpersand(txt);
                
                // target is reassigned above, so this effectively final copy is what the FX lambda
                // can capture.
                final Action fxTarget = target;
                Platform.runLater(() -> {
                    Button button;
                    
                    // With no iconBase the button shows text only.
                    if (imgPath != null) {
                        button = new Button(cutAmpersand, new ImageView(ImageLoader.loadImageAbsolute(imgPath)));
                    } else {
                        button = new Button(cutAmpersand);
                    }
                    
                    button.setId("toolbarButton");

                    // A hidden button takes no space in the layout
                    button.managedProperty().bind(button.visibleProperty());
                     
                    if (!Strings.isNullOrEmpty(tooltipText)) {
                        Tooltip tooltip = new Tooltip(tooltipText);
                        tooltip.getStyleClass().add("tooltip");
                        button.setTooltip(tooltip);
                    }
                    SwingToFxButtonActionHandler swingToFxActionHandler = new SwingToFxButtonActionHandler(fxTarget, button);
                    button.setOnAction(swingToFxActionHandler);
                    // Recorded so that unregister can detach this listener from the action.
                    m_ActionLstnrs.put(fxTarget, swingToFxActionHandler.getButtonActionLstnr());
                    // Adds to whichever list is current when this task runs, which may be one
                    // created by a later setFolder or unregister.
                    m_Actions.add(fxTarget);
                    addItem(button);
                });
            }
        });
        
    }
    
     protected void initLayout(){
        // Resets only the tracking list; the toolbar's items are not touched.
        m_LinkComps = new ArrayList<>();
    }
    
    protected void addItems(List<Node> presenter){
        assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;
        
        // Each node goes both into the toolbar and into the tracking list.
        getItems().addAll(presenter);
        m_LinkComps.addAll(presenter);
    }
    
    public void addItem(Node presenter){
        assert Platform.isFxApplicationThread() : FX_THREAD_REQUIRED;
        
        getItems().add(presenter);
        m_LinkComps.add(presenter);
    }
    
    
    /**
     * Static, so it is set before any constructor uses it, even though it is declared last.
     */
    private static final String FX_THREAD_REQUIRED = "FX-Thread required!";
}
