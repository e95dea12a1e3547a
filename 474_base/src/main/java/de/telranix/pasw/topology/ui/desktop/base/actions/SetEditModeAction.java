/*
 * Context-aware toolbar action that switches a topology view into edit mode. A context-bound
 * instance watches its lookup for ITopoEditCookie and stays enabled only while one is present.
 * Performing it calls enterEdit on the context's ITopoViewCookie, if there is one. The toolbar
 * toggle button maps the action's enabled state onto its selected state, so it shows pressed while
 * an edit cookie is present.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions;

import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;
import de.telranix.pasw.topology.ui.desktop.base.tools.LookupListenerEdt;
import de.telranix.pasw.topology.ui.desktop.base.tools.ResourceTool;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoEditCookie;
import de.telranix.pasw.topology.ui.desktop.spi.ITopoViewCookie;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JToggleButton;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.actions.Presenter;

public class SetEditModeAction extends AbstractAction implements ContextAwareAction, Presenter.Toolbar {

    /**
     * Kept in a field because the lookup only holds a weak wrapper of it; without this reference
     * the listener could be garbage-collected and enabled-state updates would stop.
     */
    private LookupListener m_LookupListener;

    private Lookup.Result<ITopoEditCookie> m_LookupResult;

    private Lookup m_Context;

    /**
     * Leaves context, result and listener null; a working, context-bound instance comes from
     * createContextAwareInstance.
     */
    public SetEditModeAction() {

    }

    public SetEditModeAction(Lookup lkp) {
        m_Context = lkp;
        m_LookupResult = m_Context.lookupResult(ITopoEditCookie.class);

        m_LookupListener = LookupListenerEdt.builder().inEdt(
                new Consumer<LookupEvent>() {
                    @Override
                    public void accept(LookupEvent t) {
                        if (m_LookupResult.allInstances().isEmpty()) {
                            setEnabled(false);
                        } else {
                            setEnabled(true);
                        }
                    }
                }
        ).build();
        m_LookupResult.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupListener, m_LookupResult));

        // Computes the initial enabled state at once instead of waiting for the first lookup
        // change.
        m_LookupListener.resultChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ITopoViewCookie topoViewCookie = m_Context.lookup(ITopoViewCookie.class);
        if (topoViewCookie != null) {
            topoViewCookie.enterEdit();
        }
    }

    private class TopoEditAction extends javax.swing.JToggleButton {

        TopoEditAction(javax.swing.Action panel) {
            super(panel);
            setText(ResourceTool.getResource("Button.EditMode"));
            setIcon(ImageUtilities.loadImageIcon("de/telranix/pasw/topology/ui/desktop/base/images/edit.png", true));
            setHorizontalTextPosition(JToggleButton.CENTER);
            setVerticalTextPosition(JToggleButton.BOTTOM);
        }
        
        @Override
        public void setEnabled(boolean b) {
            setSelected(b);
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new SetEditModeAction(lkp);
    }

    @Override
    public Component getToolbarPresenter() {
        return new TopoEditAction(this);
    }

}
