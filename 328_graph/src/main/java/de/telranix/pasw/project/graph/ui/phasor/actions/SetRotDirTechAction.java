/*
 * Check-box menu action that switches PhasorPanel instances found in a Lookup to technical
 * rotation direction. The menu state follows the first panel in the lookup result. It is refreshed
 * before each state query, before the action and on every result change. Once the panel is
 * technical, the item is ticked and disabled.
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
 * This class represents the explorer action for setting the rotation direction
 * of the phasor diagram to technical type.
 *
 */
public class SetRotDirTechAction extends AbstractAction
                                 implements LookupListener, ContextAwareAction, Presenter.Menu {

    /**
     * Lookup whose PhasorPanel instances this action reads and changes. It is the global action
     * context unless a context-aware copy was created.
     */
    private Lookup                    m_Context;
    private Lookup.Result<PhasorPanel> m_Result;

    public SetRotDirTechAction() {
        this(Utilities.actionsGlobalContext());
    }

    public SetRotDirTechAction(final Lookup context) {
        m_Context = context;
    }

    /**
     * Runs before every state query and before the action. It subscribes to the result only on the
     * first call.
     */
    private void init() {
        if (m_Result == null) {
            m_Result = m_Context.lookupResult(PhasorPanel.class);
            m_Result.addLookupListener(this);
        }
        resultChanged(null); // Collect the active phasor diagram
    }

    @Override
    public boolean isEnabled() {
        init();
        return super.isEnabled();
    }

    @Override
    public Object getValue(final String key) {
        final Object retValue;
        // The name needs no context, so it skips the refresh. Other keys reflect the current
        // panel.
        if (Action.NAME.equals(key)) {
            retValue = ResourceTool.getResource("PhasorDiagram.RotdirTechnical");
        } else {
            init();
            retValue = super.getValue(key);
        }
        return retValue;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        init();
        // Changes all panels in the result, although the menu state reflects only the first.
        for (PhasorPanel instance : m_Result.allInstances()) {
            instance.setRotationDirTechnical();
        }
    }

    @Override
    public void resultChanged(final LookupEvent ev) {
        final Runnable runner = () -> {
            final Collection<? extends PhasorPanel> panels = m_Result.allInstances();
            boolean aEnabled, aSelected;
            // Example: a first panel in mathematical direction gives enabled true and selected
            // false; after the action, enabled false and selected true. With no panel, the item is
            // disabled and unticked.
            if (!panels.isEmpty()) {
                final PhasorPanel panel = panels.iterator().next();
                final boolean isTechDirSelected = panel.isRotationDirTechnical();
                aEnabled = !isTechDirSelected;
                aSelected = isTechDirSelected;
            } else {
                aEnabled = false;
                aSelected = false;
            }
            setEnabled(aEnabled);
            putValue(Action.SELECTED_KEY, aSelected);
        };
        // Swing state is only touched on the event dispatch thread; calls from elsewhere are
        // queued and take effect later.
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            SwingUtilities.invokeLater(runner);
        }
    }

    @Override
    public Action createContextAwareInstance(final Lookup context) {
        // Each call yields a new instance with its own lazily created result and listener.
        return new SetRotDirTechAction(context);
    }

    @Override
    public JMenuItem getMenuPresenter() {
        return new JCheckBoxMenuItem(this);
    }

}
