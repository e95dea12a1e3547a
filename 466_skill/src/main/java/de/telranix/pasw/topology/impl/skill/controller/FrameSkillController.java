/*
 * Exposes a frame skill's colour and thickness stored in a model and mirrors the model's changes
 * as property changes of this controller. Setters write to the model and then fire their own
 * event, and ModelChgListener re-fires the model's "color" and "thinkness" events.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IFrameSkillController;
import de.telranix.pasw.topology.core.skill.model.IFrameSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class FrameSkillController extends BaseSkillController implements IFrameSkillController {

  //~--- fields ----------------------------------------------------------------
  private final IFrameSkillModel m_Model;
  private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

//~--- constructors ---------------------------------------------------------
    
    public FrameSkillController(Lookup lkp) {
        super(lkp);
        // The model must be in the lookup, otherwise the next line throws NullPointerException.
        // The field keeps the weakly registered listener reachable.
        m_Model = lkp.lookup(IFrameSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }
    
    public Color getColor(){
        return m_Model.getColor();
    }
    
    public void setColor(Color color) {
        m_Model.setColor(color);
        // The old value is always null here, so this event is never suppressed. If the model fires
        // too, listeners can see the change twice.
        getPCS().firePropertyChange("color", null, color);
    }
    
    public int getThinkness() {
        return m_Model.getThinkness();
    }

    public void setThinkness(int thinkness) {
        // negative thickness is clamped to 0
        thinkness = thinkness <= 0 ? 0 : thinkness;
        m_Model.setThinkness(thinkness);
        // Example: -3 and 0 are both stored and fired as 0, while 5 stays 5. The event carries the
        // clamped value and a null old value.
        getPCS().firePropertyChange("thinkness", null, thinkness);
    }

    public static class FrameIItemFactory implements ISkillControllerFactory {

        @Override
        public ISkillController createSkill(Lookup lkp) {
            return new FrameSkillController(lkp);
        }
    }

    /**
     * Forwards the model's colour and thickness changes unchanged and ignores every other
     * property.
     */
    private class ModelChgListener implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                final String propertyName = evt.getPropertyName();
                switch (propertyName) {
                    case "color":
                        getPCS().firePropertyChange("color", evt.getOldValue(), evt.getNewValue());
                        break;
                    case "thinkness":
                        getPCS().firePropertyChange("thinkness", evt.getOldValue(), evt.getNewValue());
                        break;
                    default:
                    //do nothing
                }
            }

        }

}
