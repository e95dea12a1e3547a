/*
 * Exposes a background color, kept in an IBackgroundColorSkillModel taken from the creation
 * lookup, as a skill controller. Reads and writes go straight to the model. The controller's own
 * listeners hear "color" both from setColor and from a relay of the model's own "color" events.
 * BackgroundColorIItemFactory builds one controller for each lookup passed to createSkill.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundColorSkillController;
import de.telranix.pasw.topology.core.skill.model.IBackgroundColorSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class BackgroundColorSkillController extends BaseSkillController implements IBackgroundColorSkillController {

    private final IBackgroundColorSkillModel m_Model;
    /**
     * Kept in a field so the listener stays reachable. The model gets only a weak wrapper, which
     * stops delivering once this controller is collected.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public BackgroundColorSkillController(Lookup lkp) {
        super(lkp);
        m_Model = lkp.lookup(IBackgroundColorSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }

    @Override
    public Color getColor() {
        return m_Model.getColor();
    }

    /** Sets the color; null falls back to white. */
    public void setColor(Color color) {
        if (color == null) {
            color = Color.WHITE;
        }

        m_Model.setColor(color);

        // The old value is given as null, so PropertyChangeSupport fires even when the color is
        // unchanged; setting WHITE twice notifies twice.
        getPCS().firePropertyChange("color", null, color);
    }

    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {
                case "color": {
                    // Passes the model's old and new values on unchanged; if they are equal and
                    // non-null, PropertyChangeSupport drops the event.
                    getPCS().firePropertyChange("color", evt.getOldValue(), evt.getNewValue());
                }
                break;
                default:
                    break;
            }
        }
    }

    public static class BackgroundColorIItemFactory implements ISkillControllerFactory {

        public ISkillController createSkill(Lookup lkp) {
            return new BackgroundColorSkillController(lkp);
        }
    }
}
