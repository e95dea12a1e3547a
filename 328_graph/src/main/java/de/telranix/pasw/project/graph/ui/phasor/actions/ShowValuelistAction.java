/*
 * Check-box menu action that toggles the value list on the PhasorPanel instances found in a
 * Lookup. The tick mirrors the first panel's value list visibility and is refreshed on each state
 * query, on each action and on result changes. Only SELECTED_KEY is updated; enabled is never set
 * here.
 */
package de.telranix.pasw.project.graph.ui.phasor.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.phasor.PhasorPanel;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

/**
 * This class represents the explorer action for setting the status of
 * displaying the value list of the phasor diagram.
 *
 */
public class ShowValuelistAction extends AbstractAction
                                 implements LookupListener, ContextAwareAction, Presenter.Menu {

    /**
     * Lookup queried for panels. It is the global action context for the default constructor, or
     * the lookup passed to createContextAwareInstance.
     */
    private Lookup                    m_Context;
    /**
     * Null until the first init call, which creates it and registers this action as its listener.
     */
    private Lookup.Result<PhasorPanel> m_Result;

    public ShowValuelistAction() {
        this(Utilities.actionsGlobalContext());
    }

    public ShowValuelistAction(final Lookup context) {
        m_Context = context;
    }

    /**
     * Looks up the panels once and refreshes the selected state. It runs before every state query and
     * before performing, so the tick follows the current context.
     */
    private void init() {
        if (m_Result == null) {
            m_Result = m_Context.lookupResult(PhasorPanel.class);
            m_Result.addLookupListener(this);
        }
        resultChanged(null);
    }

    @Override
    public boolean isEnabled() {
        // Refreshes the tick before answering. The enabled flag itself keeps AbstractAction's
        // default because nothing here changes it.
        init();
        return super.isEnabled();
    }

    @Override
    public Object getValue(final String key) {
        Object retValue;
        // The name comes from resources without a refresh. Any other key, including the selected
        // flag, refreshes state first.
        if (Action.NAME.equals(key)) {
            retValue = ResourceTool.getResource("PhasorDiagram.ShowValuelist");
        } else {
            init();
            retValue = super.getValue(key);
        }
        return retValue;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        init();
        for (PhasorPanel instance : m_Result.allInstances()) {
            // Each panel toggles from its own visibility. A panel showing the list hides it while
            // one hiding it shows it, so mixed panels stay mixed.
            instance.showValuelist(!instance.isValuelistVisible());
        }
    }

    @Override
    public void resultChanged(final LookupEvent ev) {
        final Runnable runner = new Runnable() {

            @Override
            public void run() {
                final Collection<? extends PhasorPanel> panels = m_Result.allInstances();
                boolean aSelected;
                // With several panels, only the first sets the tick. With none, the box is
                // unticked.
                if (!panels.isEmpty()) {
                    final PhasorPanel panel = panels.iterator().next();
                    aSelected = panel.isValuelistVisible();
                } else {
                    aSelected = false;
                }
                putValue(Action.SELECTED_KEY, aSelected);
            }
        };
        // Runs immediately on the event dispatch thread, otherwise queued there, so state read
        // from another thread can lag.
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    @Override
    public Action createContextAwareInstance(final Lookup context) {
        // The copy has its own lookup and lazily created result, independent of this instance.
        return new ShowValuelistAction(context);
    }

    @Override
    public JMenuItem getMenuPresenter() {
        return new JCheckBoxMenuItem(this);
    }

}
