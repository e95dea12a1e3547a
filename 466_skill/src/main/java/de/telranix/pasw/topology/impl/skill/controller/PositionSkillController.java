/*
 * Exposes the position and size of a topology element, stored in an IPositionSkillModel from the
 * Lookup, through getters and setters that go straight to the model. ModelChgListener re-fires the
 * model's height, width, x, y and z events on the controller's own change support. Listeners of
 * the controller therefore see model changes no matter who made them.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IPositionSkillController;
import de.telranix.pasw.topology.core.skill.model.IPositionSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class PositionSkillController extends BaseSkillController implements IPositionSkillController
{

    private final IPositionSkillModel m_Model;
    /**
     * Kept in a field because the model gets only a weak wrapper; this reference keeps the
     * listener alive as long as the controller.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public PositionSkillController(Lookup lkp)
    {
        super( lkp );
        // The Lookup must contain an IPositionSkillModel; otherwise m_Model is null and the next
        // line throws NullPointerException.
        m_Model = lkp.lookup( IPositionSkillModel.class );
        // WeakListeners.propertyChange lets the model hold the listener weakly, so the model alone
        // does not keep this controller reachable.
        m_Model.addPropertyChangeListener( WeakListeners.propertyChange( m_ModelChangeListener, m_Model ) );
    }

    public double getHeight()
    {
        return m_Model.getHeight();
    }

    @Override
    public void setHeight(double height)
    {
        final double old = m_Model.getHeight();
        m_Model.setHeight( height );
    }

    public double getWidth()
    {
        return m_Model.getWidth();
    }

    @Override
    public void setWidth(double width)
    {
        final double old = m_Model.getWidth();
        m_Model.setWidth( width );
    }

    public double getX()
    {
        return m_Model.getX();
    }

    /**
     * Setters only write the model; the change event seen by the controller's listeners comes back
     * through ModelChgListener.
     */
    public void setX(double x)
    {
        final double old = m_Model.getX();
        m_Model.setX( x );
    }

    public double getY()
    {
        return m_Model.getY();
    }

    public void setY(double y)
    {
        final double old = m_Model.getY();
        m_Model.setY( y );
    }

    public int getZ()
    {
        return m_Model.getZ();
    }

    public void setZ(int z)
    {
        final double old = m_Model.getZ();
        m_Model.setZ( z );
    }

    public static class PositionIItemFactory implements ISkillControllerFactory
    {

        public ISkillController createSkill(Lookup lkp)
        {
            return new PositionSkillController( lkp );
        }
    }

    /**
     * Forwards the five position properties with their old and new values unchanged; any other
     * property name is dropped.
     */
    class ModelChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            final String propertyName = evt.getPropertyName();
            switch (propertyName)
            {
                case "height":
                    getPCS().firePropertyChange( "height", evt.getOldValue(), evt.getNewValue() );
                    break;

                case "width":
                    getPCS().firePropertyChange( "width", evt.getOldValue(), evt.getNewValue() );
                    break;

                case "x":
                    getPCS().firePropertyChange( "x", evt.getOldValue(), evt.getNewValue() );
                    break;

                case "y":
                    getPCS().firePropertyChange( "y", evt.getOldValue(), evt.getNewValue() );
                    break;

                case "z":
                    getPCS().firePropertyChange( "z", evt.getOldValue(), evt.getNewValue() );
                    break;

                default:
            }

        }
    }

}
