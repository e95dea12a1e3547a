/*
 * Exposes the text of a topology element, kept in an ITextSkillModel from the Lookup. Reads and
 * writes go straight to the model, and ModelChgListener re-fires the model's "text" events on the
 * controller's own change support.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.skill.model.ITextSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class TextSkillController extends BaseSkillController implements ITextSkillController
{

    private final ITextSkillModel m_Model;
    /**
     * Strongly held here because the model registers it only through a weak wrapper, so it lives
     * as long as the controller.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public TextSkillController(Lookup lkp)
    {
        super( lkp );
        m_Model = lkp.lookup( ITextSkillModel.class );
        m_Model.addPropertyChangeListener( WeakListeners.propertyChange( m_ModelChangeListener, m_Model ) );
    }

    public String getText()
    {
        return m_Model.getText();
    }

    public void setText(String text)
    {
        m_Model.setText( text );
    }

    public static class TextIItemFactory implements ISkillControllerFactory
    {

        public ISkillController createSkill(Lookup lkp)
        {
            return new TextSkillController( lkp );
        }
    }

    /**
     * Forwards only "text" events, with the model's old and new values; other names are ignored.
     */
    private class ModelChgListener implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            final String propertyName = evt.getPropertyName();
            switch (propertyName)
            {
                case "text":
                    getPCS().firePropertyChange( "text", evt.getOldValue(), evt.getNewValue() );
                    break;

                default:
            }
        }
    }

}
