/*
 * Forwards name reads and writes to the INameSkillModel found in the lookup and republishes the
 * model's name change events as controller events. The controller fires no event of its own;
 * listeners hear of a change only when the model reports it.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.controller.BaseSkillController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class NameSkillController extends BaseSkillController implements INameSkillController {

    public NameSkillController(final Lookup lkp) {
        super(lkp);
        // The model must be in the lookup; a missing one fails on the next line.
        m_Model = lkp.lookup(INameSkillModel.class);
        // The m_ModelChangeListener field keeps the listener alive, since the weak wrapper alone
        // does not.
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));       
    }

    @Override
    public String getName() {
        return m_Model.getName();
    }

    @Override
    public void setName(final String name) {
        m_Model.getName();
        // No event is fired here; any change notice comes through the model listener below.
        m_Model.setName(name);
    }

    /**
     * Listens to changes in the model.
     */
    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Events for other properties of the model are ignored.
            switch (evt.getPropertyName()) {
                case INameSkillModel.PROP_NAME:
                    // Re-fired under "Name" with a capital N, while the model reports "name".
                    getPCS().firePropertyChange(PROP_NAME, evt.getOldValue(), evt.getNewValue());
                    break;
            }
        }
    }
    private final INameSkillModel m_Model;
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();
    
    /**
     * Name skill factory.
     */
    public static class NameIItemFactory implements ISkillControllerFactory {
        
        @Override
        public ISkillController createSkill(final Lookup lkp) {
            // Each call makes a new controller bound to the model in the given lookup.
            return new NameSkillController(lkp);
        }
    }
}
