/*
 * Exposes the zoom level of a topology element, stored in an IZoomSkillModel from the Lookup.
 * getLevel and setLevel go straight to the model, and ModelChgListener re-fires the model's
 * "level" events on the controller's own change support.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IZoomSkillController;
import de.telranix.pasw.topology.core.skill.model.IZoomSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ZoomSkillController extends BaseSkillController implements IZoomSkillController
{

    private final IZoomSkillModel m_Model;
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public ZoomSkillController(Lookup lkp)
    {
        super( lkp );
        m_Model = lkp.lookup( IZoomSkillModel.class );
        // The model gets only a weak wrapper; the m_ModelChangeListener field keeps the listener
        // reachable while the controller lives.
        m_Model.addPropertyChangeListener( WeakListeners.propertyChange( m_ModelChangeListener, m_Model ) );
    }

    public double getLevel()
    {
        return m_Model.getLevel();
    }

    public void setLevel(double level)
    {
        m_Model.setLevel( level );
    }

    public static class ZoomIItemFactory implements ISkillControllerFactory
    {

        public ISkillController createSkill(Lookup lkp)
        {
            return new ZoomSkillController( lkp );
        }
    }

    /**
     * Forwards "level" changes with their old and new values; other property names are ignored.
     */
    private class ModelChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            final String propertyName = evt.getPropertyName();
            switch (propertyName)
            {
                case "level":
                    getPCS().firePropertyChange( "level", evt.getOldValue(), evt.getNewValue() );
                    break;

                default:
            }
        }
    }

}
