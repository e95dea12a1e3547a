/*
 * Exposes a font skill's colour and font stored in a model and mirrors the model's changes as
 * property changes of this controller. Setters write to the model and then fire their own event,
 * and ModelChgListener re-fires the model's "color" and "font" events.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.skill.model.IFontSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class FontSkillController extends BaseSkillController implements IFontSkillController {

  //~--- fields ----------------------------------------------------------------
  private final IFontSkillModel m_Model;
  private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

//~--- constructors ---------------------------------------------------------
    
    public FontSkillController(Lookup lkp) {
        super(lkp);
        // The model must be in the lookup, otherwise the next line throws NullPointerException.
        // The field keeps the weakly registered listener reachable.
        m_Model = lkp.lookup(IFontSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }
    
    public Color getColor(){
        return m_Model.getColor();
    }
    
    public void setColor(Color color) {
        m_Model.setColor(color);
        // The old value is always null here, so this event is never suppressed as "unchanged". If
        // the model fires too, listeners can see the change twice.
        getPCS().firePropertyChange("color", null, color);
    }
    
    @Override
    public Font getFont() {
        return m_Model.getFont();
    }

    public void setFont(Font font) {
        m_Model.setFont(font);
        getPCS().firePropertyChange("font", null, font);
    }

    public static class FontIItemFactory implements ISkillControllerFactory {

        @Override
        public ISkillController createSkill(Lookup lkp) {
            return new FontSkillController(lkp);
        }
    }

    /**
     * Forwards the model's colour and font changes unchanged and ignores every other property.
     */
    private class ModelChgListener implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                final String propertyName = evt.getPropertyName();
                switch (propertyName) {
                    case "color":
                        getPCS().firePropertyChange("color", evt.getOldValue(), evt.getNewValue());
                        break;
                    case "font":
                        getPCS().firePropertyChange("font", evt.getOldValue(), evt.getNewValue());
                        break;
                    default:
                    //do nothing
                }
            }

        }

}
