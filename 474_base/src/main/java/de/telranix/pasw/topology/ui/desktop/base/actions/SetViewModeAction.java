/*
 * Context-aware toolbar action that leaves edit mode, with the cookie roles swapped relative to
 * SetEditModeAction. A context-bound instance is enabled only while its lookup holds an
 * ITopoViewCookie. Performing it calls leaveEdit on the context's ITopoEditCookie when one is
 * present. Its toggle button turns the enabled state into the selected state. Here the listener is
 * a plain LookupListener rather than one built through LookupListenerEdt.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions;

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

public class SetViewModeAction extends AbstractAction implements ContextAwareAction, Presenter.Toolbar {

    /**
     * Strong reference that keeps the weakly registered listener alive for as long as this action
     * exists.
     */
    private LookupListener m_LookupListener;

    private Lookup.Result<ITopoViewCookie> m_LookupResult;

    private Lookup m_Context;

    public SetViewModeAction() {

    }

    public SetViewModeAction(Lookup lkp) {
        m_Context = lkp;
        m_LookupResult = m_Context.lookupResult(ITopoViewCookie.class);
        m_LookupListener = new LookupListener() {

            @Override
            public void resultChanged(LookupEvent le) {
                if (m_LookupResult.allInstances().isEmpty()) {
                    setEnabled(false);
                } else {
                    setEnabled(true);
                }
            }
        };
        m_LookupResult.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupListener, m_LookupResult));
        // Sets the initial enabled state; the listener ignores its event argument, so passing null
        // is fine.
        m_LookupListener.resultChanged(null);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // With no edit cookie in the context this does nothing.
        ITopoEditCookie topoEditCookie = m_Context.lookup(ITopoEditCookie.class);
        if (topoEditCookie != null) {
            topoEditCookie.leaveEdit();
        }
    }

    private class TopoViewAction extends javax.swing.JToggleButton {

        TopoViewAction(javax.swing.Action panel) {
            super(panel);
            setText(ResourceTool.getResource("Button.ViewMode"));
            setIcon(ImageUtilities.loadImageIcon("de/telranix/pasw/topology/ui/desktop/base/images/eyeglasses.png", true));   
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
        return new SetViewModeAction(lkp);
    }

    @Override
    public Component getToolbarPresenter() {
        return new TopoViewAction(this);
    }

}
