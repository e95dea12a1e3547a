/*
 * Builds a toolbar from the objects registered under a lookup path. setFolder clears the old
 * components and listeners and calls initLayout. It then feeds each action, separator or toolbar
 * presenter through addItem, addItemButton or addSep, and ends with finishLayout and revalidate.
 * Subclasses override these four hooks to use another layout. The hooks share the layout, hGroup,
 * vGroup and m_LinkComps fields, which only initLayout creates, so it must run before the others.
 * setFolder and unregister assert that they run on the event dispatch thread.
 */
package de.telranix.pasw.ui.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.openide.awt.Actions;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.actions.Presenter;
import org.openide.util.lookup.Lookups;

public class ActionFolderToolbar extends JToolBar {

    private static final long serialVersionUID = 1;
    /**
     * Read once, when the class loads, so a later look-and-feel change is not seen here.
     */
    private static final boolean AQUA = "Aqua".equals(UIManager.getLookAndFeel().getID());
    /**
     * Holds the listener each plain button registers on its action, so removeComponents can detach
     * it again.
     */
    private final Map<Action, PropertyChangeListener> m_ActionLstnrs =
            new HashMap<Action, PropertyChangeListener>();
    /**
     * Holds the folder objects that produced a component, in display order. Other object types are
     * skipped.
     */
    private List<Object> m_Actions;
    private GroupLayout layout;
    private GroupLayout.SequentialGroup hGroup;
    private GroupLayout.ParallelGroup vGroup;
    /**
     * Holds the components whose sizes finishLayout links together.
     */
    private ArrayList<Component> m_LinkComps;

    /** Does no-op. Use {@link ActionFolderToolbar#setLayoutIntern(java.awt.LayoutManager)}*/
    @Override
    public void setLayout(LayoutManager mgr) {
    }

    /** Internal
     * @param l
     */
    protected void setLayoutIntern(LayoutManager l) {
        // Bypasses the no-op setLayout override. This is the only path that installs a layout.
        super.setLayout(l);
    }

    /**
     * Because setLayout is ignored, getLayout() stays null until setLayoutIntern runs, and a fixed
     * 50x60 minimum is used then. After that the minimum equals the preferred size, so contents
     * are not squeezed.
     */
    @Override
    public Dimension getMinimumSize() {
        return getLayout() == null ? new Dimension(50, 60) : getLayout().preferredLayoutSize(this);
    }

    public static boolean isXPTheme() {
        // The property is absent off Windows, so null is read as false.
        Boolean isXP = (Boolean) Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
        return isXP == null ? false : isXP.booleanValue();
    }

    /**
     * Detaches listeners and rebuilds an empty layout that holds only the filler panel.
     */
    public void unregister() {
        assert EventQueue.isDispatchThread();
        removeComponents();
        initLayout();
        m_Actions = new ArrayList<Object>(0);
        finishLayout();
        revalidate();
    }

    /**
     * Listeners are removed first, so actions that outlive the toolbar stop updating buttons that
     * were dropped.
     */
    private void removeComponents() {
        for (Map.Entry<Action, PropertyChangeListener> entry : m_ActionLstnrs.entrySet()) {
            entry.getKey().removePropertyChangeListener(entry.getValue());
        }
        m_ActionLstnrs.clear();
        removeAll();
    }

    /**Set the Folder that is to be rendered as toolbar.
     */
    public void setFolder(String path) {
        setFolder(path, Lookup.getDefault());
    }

    /**Set the Folder that is to be rendered as toolbar.
     */
    public void setFolder(String path, Lookup lk) {
        assert EventQueue.isDispatchThread();
        removeComponents();
        // A missing key gives null, which leaves the toolbar without a border.
        Border b = (Border) UIManager.get("Nb.Editor.Toolbar.border"); //NOI18N
        setBorder(b);
        setFloatable(false);
        setFocusable(true);
        //on windows use the built in rollover effect
        if ("Windows".equals(UIManager.getLookAndFeel().getID())
                && !isXPTheme()) {
            setRollover(true);
        } else if (AQUA) {
            setBackground(UIManager.getColor("NbExplorerView.background")); //NOI18N
        }
        initLayout();

        // Items come in the folder's order, and each is placed in that order.
        Collection<? extends Object> allObjects = Lookups.forPath(path).lookupAll(Object.class);
        m_Actions = new ArrayList<Object>(allObjects.size());
        for (Object item : allObjects) {
            if (item instanceof Action) {
                Action action = (Action) item;
                // The button uses the instance bound to lk, but m_Actions records the original
                // item.
                if (action instanceof ContextAwareAction) {
                    action = ((ContextAwareAction) action).createContextAwareInstance(lk);
                }
                if (action instanceof Presenter.Toolbar) {
                    Component presenter = ((Presenter.Toolbar) action).getToolbarPresenter();
                    addItem(presenter);
                    m_Actions.add(item);
                } else {
                    JButton button = new JButton(action);
                    button.setText(Actions.cutAmpersand(
                            (String) action.getValue("displayName"))); //NOI18N
                    setButtonState(button);
                    // Any property change, for example enabled flipping, re-runs the visibility
                    // check.
                    PropertyChangeListener buttonActionLstnr = new PropertyChangeListener() {

                        public void propertyChange(PropertyChangeEvent evt) {
                            setButtonState(button);
                        }
                    };
                    button.getAction().addPropertyChangeListener(buttonActionLstnr);
                    // Stored under the same action instance the listener was added to, so removal
                    // matches.
                    m_ActionLstnrs.put(button.getAction(), buttonActionLstnr);
                    button.setHorizontalTextPosition(SwingConstants.CENTER);
                    button.setVerticalTextPosition(SwingConstants.BOTTOM);
                    addItemButton(button);
                    m_Actions.add(item);
                }
            } else if (item instanceof JSeparator) {
                addSep();
                m_Actions.add(item);
            } else if (item instanceof Presenter.Toolbar) {
                Component presenter = ((Presenter.Toolbar) item).getToolbarPresenter();
                addItem(presenter);
                m_Actions.add(item);
            }
        }
        finishLayout();
        revalidate();
    }

    protected void finishLayout() {
        // Linking on both axes gives every item the size of the largest one. Separators are not in
        // the list.
        if (!m_LinkComps.isEmpty()) {
            layout.linkSize(m_LinkComps.toArray(new Component[m_LinkComps.size()]));
        }
        // With DEFAULT_SIZE bounds, this trailing panel absorbs spare width, so the items stay
        // packed at the start.
        JComponent comp = new JPanel();
        hGroup.addComponent(comp);
        vGroup.addComponent(comp);
    }

    /**
     * Items form one row: a horizontal sequence and a vertical parallel group. Called again on
     * every rebuild, so the link list starts empty.
     */
    protected void initLayout() {
        layout = new GroupLayout(this);
        setLayoutIntern(layout);
        hGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(hGroup);
        vGroup = layout.createParallelGroup();
        layout.setVerticalGroup(vGroup);
        m_LinkComps = new ArrayList<Component>();
    }

    protected void addSep() {
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        hGroup.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vGroup.addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE);
    }

    protected void addItemButton(JButton button) {
        addItem(button);
    }

    protected void addItem(final Component presenter) {
        // GroupLayout needs each component in both the horizontal and vertical groups.
        hGroup.addComponent(presenter);
        vGroup.addComponent(presenter);
        m_LinkComps.add(presenter);
    }

    /**
     * A button is hidden only when its action's "hideWhenDisabled" is TRUE and the action is
     * disabled. With TRUE and enabled=false it is hidden; with the value absent it is always
     * visible. Property events may arrive off the event thread, so the check is then posted with
     * invokeLater.
     */
    private void setButtonState(final JButton button) {
        Runnable runnable = new Runnable() {

            public void run() {
                button.setVisible(!Boolean.TRUE.equals(
                        button.getAction().
                        getValue("hideWhenDisabled")) || button.getAction().
                        isEnabled()); //NOI18N
            }
        };

        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
