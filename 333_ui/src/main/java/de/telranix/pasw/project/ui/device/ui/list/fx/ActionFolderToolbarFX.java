/*
 * Builds a JavaFX toolbar from the objects registered under a lookup folder path, embedding Swing
 * buttons and presenters as SwingNodes. setFolder reads the folder, stores the lookup for
 * context-aware actions and starts a NodeCreationWorker. The worker builds the nodes off the event
 * thread and creates each JButton on the Swing event thread through invokeAndWait. done() then
 * hands the finished list to the FX thread, where addItems shows it. m_ActionLstnrs holds every
 * listener attached to an action, so removeComponents can detach them before the toolbar is
 * cleared or rebuilt.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.awt.Component;
import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.control.ToolBar;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;

public class ActionFolderToolbarFX extends ToolBar {
    private static final long serialVersionUID = 1L;

    /**
     * action -> listener on the action that changes visibility of its
     * button.
     */
    private final Map<Action, PropertyChangeListener> m_ActionLstnrs = new HashMap<>();
    /**
     * Folder objects that produced a toolbar item or separator, in folder order; objects of other
     * kinds are not recorded.
     */
    private List<Object> m_Actions;
    /**
     * Nodes added since the last initLayout; replaced by a fresh list on each load or unregister.
     */
    private List<Node> m_LinkComps;

    /**
     * Lookup to be passed to actions.
     */
    private Lookup m_Lkp;

    /**
     * Clean up and leave toolbar empty.
     */
    public void unregister() {
        // The removal is posted to the FX thread and happens later, while the layout and m_Actions
        // are reset at once on the calling thread.
        removeComponents();
        initLayout();
        m_Actions = new ArrayList<>(0);
    }

    private void removeComponents() {
        // Clearing getItems must happen on the FX thread; detaching the listeners first stops
        // setButtonState from running for buttons that are no longer shown.
        Platform.runLater(() -> {
            m_ActionLstnrs.entrySet().stream()
                    .forEach((entry) -> {
                        entry.getKey().removePropertyChangeListener(entry.getValue());
                    });
            m_ActionLstnrs.clear();
            getItems().clear();
        });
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
    public void setFolder(String path, Lookup lk) {
        // Every instance registered under the path, in folder order; each one is sorted by type in
        // the worker.
        Collection<? extends Object> allObjects = Lookups.forPath(path).lookupAll(Object.class);
        // Must be set before the worker starts, because doInBackground reads m_Lkp to bind
        // context-aware actions.
        m_Lkp = lk;
        m_Actions = new ArrayList<>(allObjects.size());

        // Create NodeCreationWorker to create Toolbar components in
        // background to avoid blocking other activities.
        new NodeCreationWorker(allObjects).execute();
    }

    /**
     * Builds the toolbar nodes in doInBackground and installs them from done().
     */
    class NodeCreationWorker extends SwingWorker<List<Node>, Void> {

        final Collection<? extends Object> m_AllObjects;

        public NodeCreationWorker(Collection<? extends Object> allObjects) {
            this.m_AllObjects = allObjects;
        }

        @Override
        protected List<Node> doInBackground() throws Exception {
            // Platform.runLater runs tasks in the order they are posted, so this clearing runs
            // before the addItems posted later from done().
            ActionFolderToolbarFX.this.removeComponents();
            ActionFolderToolbarFX.this.initLayout();
            List<Node> nodes = new ArrayList<>(); // Für FX (ohne GUI)
            try {
                for (Object item : m_AllObjects) {
                    if (item instanceof Action) {
                        Action action = (Action) item;
                        // Wrap in Context Aware Action
                        if (action instanceof ContextAwareAction) {
                            // The button uses the instance bound to m_Lkp, while m_Actions records
                            // the original folder item.
                            action = ((ContextAwareAction) action).createContextAwareInstance(m_Lkp);
                        }
                        // Isolate ToolbarPresenter
                        if (action instanceof Presenter.Toolbar) {
                            // An action with its own toolbar presenter is shown through that
                            // component instead of a generated button.
                            Component presenter = ((Presenter.Toolbar) action).getToolbarPresenter();
                            SwingNode swingNode = swingComponentToFX(presenter);
                            nodes.add(swingNode);
                            m_Actions.add(item);
                        } else {
                            // "&Save" would become "Save", because cutAmpersand drops the mnemonic
                            // marker from the display name.
                            final String str = (String) action.getValue("displayName");
                            final Action buttonAction = action;

                            // A one-element list lets the lambda pass the button out, since a
                            // lambda can only capture effectively final locals.
                            List<JButton> buttonList = new ArrayList<>(1);
                            // Blocks the worker until the button exists on the event thread, so
                            // buttonList.get(0) below is filled.
                            EventQueue.invokeAndWait(
                                    () -> {
                                        JButton button = new JButton(buttonAction);
                                        buttonList.add(button);
                                        button.setText(Actions.cutAmpersand(str));
                                        button.setHorizontalTextPosition(SwingConstants.CENTER);
                                        button.setVerticalTextPosition(SwingConstants.BOTTOM);
                                        // Sets the initial visibility before any property change
                                        // arrives.
                                        setButtonState(button);
                                        // Any property change on the action, such as enabled
                                        // toggling, re-evaluates the button's visibility.
                                        PropertyChangeListener buttonActionLstnr = (PropertyChangeEvent evt) -> {
                                            ActionFolderToolbarFX.this.setButtonState(button);
                                        };
                                        button.getAction().addPropertyChangeListener(buttonActionLstnr);
                                        // Kept so removeComponents can remove this listener from
                                        // the action later.
                                        m_ActionLstnrs.put(button.getAction(), buttonActionLstnr);
                                    });
                            m_Actions.add(item);
                            SwingNode swingNode = swingComponentToFX(buttonList.get(0));
                            nodes.add(swingNode);
                        }
                    } else if (item instanceof JSeparator) {
                        // A JSeparator becomes a vertical FX Separator added straight to the
                        // items, not to the nodes list.
                        ActionFolderToolbarFX.this.addSep();
                        m_Actions.add(item);
                    } else if (item instanceof Presenter.Toolbar) {
                        Component presenter = ((Presenter.Toolbar) item).getToolbarPresenter();
                        SwingNode swingNode = swingComponentToFX(presenter);
                        nodes.add(swingNode);
                        m_Actions.add(item);
                    }
                }

            } catch (Exception e) {
                // Any exception ends the whole loop, but the nodes built so far are still returned
                // and shown.
                Logger.getLogger(NodeCreationWorker.class.getName()).log(Level.INFO, "*** FuckOff! What's that?!", e);
            }

            return nodes;
        }

        @Override
        protected void done() {
            try {
                // done() runs on the Swing event thread, so the FX toolbar is changed only through
                // Platform.runLater.
                List<Node> fxNodes = get();
                Logger.getLogger(ActionFolderToolbarFX.class.getName()).log(Level.INFO, "*** Collected {0} Nodes", fxNodes.size());
                Platform.runLater(() -> {
                    ActionFolderToolbarFX.this.addItems(fxNodes);
                });
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the toolbar stays as cleared by doInBackground.
                Logger.getLogger(ActionFolderToolbarFX.class.getName()).log(Level.INFO, "*** Interrupted loading Toolbar Actions!");
            }
        }

    }

    /**
     * Convert a Swing JComponent to a JavaFX SwingNode that is able to visualize
     * JComponents.
     *
     * @param presenter
     * @return Toolbar Item for Swing Application.
     */
    private SwingNode swingComponentToFX(Component presenter) {
        // Umpacken
        JComponent jCmp = new JComponentForFX();
        // The presenter becomes a child of a new JComponentForFX, and that container is the
        // SwingNode's content.
        jCmp.add(presenter);
        // zum FX-Toolbar-Kram DAZU!
        SwingNode swingNode = new SwingNode();
        swingNode.setContent(jCmp);
        return swingNode;
    }

    /**
     * Plain JComponent subclass with no added behaviour, used as the container inside each
     * SwingNode.
     */
    private class JComponentForFX extends JComponent {

        public JComponentForFX() {
        }

    }

    /**
     * Prepare for next load.
     */
    protected void initLayout() {
        // Drops the record of earlier nodes before a new load.
        m_LinkComps = new ArrayList<>();
    }

    protected void addSep() {
        final Separator separator = new Separator(Orientation.VERTICAL);
        getItems().add(separator);
    }

    /**
     * Add as one piece
     * @param presenter
     */
    protected void addItems(final List<Node> presenter) {
        // Callers must be on the FX thread; done() gets there through Platform.runLater.
        assert Platform.isFxApplicationThread();
        // A toolbar not yet in a scene discards the nodes instead of queuing them, so a setFolder
        // call before the toolbar is shown leaves it empty.
        if (getScene() != null) {
            getItems().addAll(presenter);
            m_LinkComps.addAll(presenter);
            Logger.getLogger(ActionFolderToolbarFX.class.getName()).log(Level.INFO, "*** Added {0} Nodes", getItems().size());
            // Counts the items that are attached to a scene.
            Logger.getLogger(NodeCreationWorker.class.getName()).log(Level.INFO, "{0} items have Scene" +
                    getItems().stream().filter(it -> it.getScene() != null).count());
        }
    }

    /**
     * Add item
     * @param presenter
     */
    protected void addItem(final Node presenter) {
        // Unlike addItems, this posts itself to the FX thread, so any thread may call it; the same
        // scene check applies.
        Platform.runLater(() -> {
            if (getScene() != null) {
                getItems().add(presenter);
                Logger.getLogger(ActionFolderToolbarFX.class.getName()).log(Level.INFO, "*** Scene: " + presenter.getScene());
                m_LinkComps.add(presenter);
            }
        });
    }

    private void setButtonState(JButton button) {
        // Hidden only when the action's "hideWhenDisabled" is TRUE and it is disabled; if the key
        // is absent or FALSE, the button is always visible.
        button.setVisible(!Boolean.TRUE.equals(button.getAction().getValue("hideWhenDisabled")) || button.getAction().isEnabled());
    }
}
