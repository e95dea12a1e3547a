/*
 * Provides a menu action that opens a dialog for editing the formatting settings of the
 * IValueCookie objects in a lookup, by default the global selection. The constructor subscribes to
 * the lookup result and keeps the enabled state in step with it, so the action is enabled only
 * while at least one cookie is present. Invoking the action copies the current cookies into a
 * ValueConfigurationPanel and shows that panel in a dialog with a single OK button.
 */
package de.telranix.pasw.project.value.settings.ui.desktop;

import de.telranix.pasw.device.impl.valuetree.valuetree.IValueCookie;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

public final class ValueConfigAction extends AbstractAction implements ContextAwareAction {
    
    /**
     * Held strongly here because the lookup result only gets a weak wrapper of it, so the listener
     * stays registered as long as this action is reachable.
     */
    private final LookupListener m_LookupLstnr = new LkpLstnr();
    private final Lookup.Result<IValueCookie> m_Result;
    
    public ValueConfigAction() {
        this(Utilities.actionsGlobalContext());
    }
    
    public ValueConfigAction(Lookup context) {
        putValue("hideWhenDisabled", true);
        putValue(Action.NAME, Bundle.CTL_ValueConfigAction());
        
        // With no context there is nothing to watch, so the action stays disabled and m_Result
        // stays null.
        if (context == null) {
            setEnabled(false);
            m_Result = null;
        } else {
            m_Result = context.lookupResult(IValueCookie.class);
            m_Result.addLookupListener(
                    WeakListeners.create(
                            LookupListener.class,
                            m_LookupLstnr,
                            m_Result
                    ));
            // Sets the initial state, since the listener fires only on later changes to the
            // result.
            updateEnabledStatus();
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
        NotifyDescriptor nd = new NotifyDescriptor(
                new ValueConfigurationPanel(
                        new ArrayList<>(m_Result.allInstances())
                ),
                Bundle.CTL_ValueConfigAction(),
                NotifyDescriptor.DEFAULT_OPTION,
                NotifyDescriptor.PLAIN_MESSAGE,
                new Object[]{NotifyDescriptor.OK_OPTION},
                NotifyDescriptor.OK_OPTION
        );
        
        DialogDisplayer.getDefault().notify(nd);
    }
    
    private void updateEnabledStatus() {
        // Example: two selected value nodes give two instances and enable the action, while an
        // empty selection disables it.
        setEnabled(!m_Result.allInstances().isEmpty());
    }
    
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ValueConfigAction(actionContext);
    }
    
    private class LkpLstnr implements LookupListener {

        @Override
        public void resultChanged(LookupEvent le) {
            updateEnabledStatus();
        }
        
    }
    
}
