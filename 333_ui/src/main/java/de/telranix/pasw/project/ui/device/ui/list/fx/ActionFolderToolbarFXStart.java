/*
 * Builds a JavaFX toolbar from the objects registered under a lookup folder path, using native FX
 * Buttons instead of embedded Swing components. setFolder does the whole rebuild in one FX-thread
 * task: it reads the folder, clears the old items and listeners, creates the nodes, then adds them
 * in one batch. Each action without its own toolbar presenter becomes a Button whose clicks go to
 * a SwingToFxActionHandler. JSeparators become vertical FX Separators, and presenters and all
 * other objects are skipped. m_ActionLstnrs keeps each handler's listener so removeComponents can
 * detach it from its action.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;
import javafx.scene.text.TextAlignment;

import javax.swing.Action;
import javax.swing.JSeparator;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;

public class ActionFolderToolbarFXStart extends ToolBar {
    private static final long serialVersionUID = 1L;

    /**
     * action -> listener on the action that changes visibility of its
     * button.
     */
    private final Map<Action, PropertyChangeListener> m_ActionLstnrs = new HashMap<>();
    /**
     * Folder objects that produced a button or separator, in folder order.
     */
    private List<Object> m_Actions;
    /**
     * Nodes added since the last initLayout.
     */
    private List<Node> m_LinkComps;

    /**
     * Clean up and leave toolbar empty.
     */
    public void unregister() {
        // Only the removal is posted to the FX thread; initLayout and the m_Actions reset run at
        // once on the calling thread.
        Platform.runLater(()->removeComponents());
        initLayout();
        m_Actions = new ArrayList<>(0);
    }
    
    private void removeComponents() {
        // Changes the toolbar items, so callers must already be on the FX thread.
        assert Platform.isFxApplicationThread();
         m_ActionLstnrs.entrySet().stream()
                .forEach((entry) -> {
                    // Takes from each action the listener stored for it while building, so actions
                    // no longer hold on to removed buttons.
                    entry.getKey().removePropertyChangeListener(entry.getValue());
                });
        m_ActionLstnrs.clear();
        getItems().clear(); 
    }

    /**
     * Create a toolbar from a folder in the system (global) filesystem.
     *
     * @param path
     */
    public void setFolder(String path) {
        setFolder(path, Lookup.getDefault());
    }

    /**
     * Create a toolbar from a folder in the system (global) filesystem.
     *
     * @param path
     * @param lk 
     *            Lookup passed to contained actions.
     */
    public void setFolder(final String path, final Lookup lk) {
        // Reading, clearing and rebuilding all run in one FX task, so no other FX work runs
        // between clearing the old items and adding the new ones.
        Platform.runLater(() -> {
            Collection<? extends Object> allObjects = Lookups.forPath(path).lookupAll(Object.class);
            m_Actions = new ArrayList<>(allObjects.size());
            // Old items and listeners go before the new nodes are collected.
            removeComponents();
            initLayout();
            List<Node> nodes = new ArrayList<>(); // Für FX (ohne GUI)
            for (Object item : allObjects) {
                if (item instanceof Action) {
                    Action action = (Action) item;
                    // Wrap in Context Aware Action
                    if (action instanceof ContextAwareAction) {
                        action = ((ContextAwareAction) action).createContextAwareInstance(lk);
                    }
                    // Skip actions that bring their own toolbar presenter
                    if (!(action instanceof Presenter.Toolbar)) {
                        // A native FX Button, so no SwingNode is needed.
                        javafx.scene.control.Button button = new javafx.scene.control.Button();
                        final String str = (String) action.getValue("displayName");
                        // "&Save" would show as "Save", because cutAmpersand drops the mnemonic
                        // marker.
                        button.setText(Actions.cutAmpersand(str));
                        button.setTextAlignment(TextAlignment.CENTER);
                        // The handler is built from this action and button and runs on each click;
                        // its listener is stored in m_ActionLstnrs so removeComponents can later
                        // remove it from the action.
                        SwingToFxActionHandler swingToFxActionHandler = new SwingToFxActionHandler(action, button);
                        button.setOnAction(swingToFxActionHandler);
                        m_ActionLstnrs.put(action, swingToFxActionHandler.getButtonActionLstnr());

                        m_Actions.add(item);
                        nodes.add(button);
                    }
                } else if (item instanceof javax.swing.JSeparator) {
                    // Kept in the nodes list, so it stays in folder order with the buttons.
                    Separator sep = new Separator(Orientation.VERTICAL);
                    nodes.add(sep);
                    m_Actions.add(item);
                }
            }
            // Unlike ActionFolderToolbarFX, nodes are added even when the toolbar is not yet in a
            // scene.
            addItems(nodes);
        });
    }

    /**
     * Prepare for next load.
     */
    protected void initLayout() {
        m_LinkComps = new ArrayList<>();
    }

    /**
     * Add as one piece
     *
     * @param presenter
     */
    protected void addItems(List<Node> presenter) {
        // Callers must be on the FX thread, as setFolder's task is.
        assert Platform.isFxApplicationThread();
        getItems().addAll(presenter);
        m_LinkComps.addAll(presenter);
        Logger.getLogger(ActionFolderToolbarFXStart.class.getName()).log(Level.INFO, "*** Added {0} Nodes", getItems().size());
    }

    /**
     * Add item
     *
     * @param presenter
     */
    protected void addItem(Node presenter) {
        // Must be called on the FX thread; there is no scene check here.
        assert Platform.isFxApplicationThread();
        getItems().add(presenter);
        m_LinkComps.add(presenter);
    }
}
