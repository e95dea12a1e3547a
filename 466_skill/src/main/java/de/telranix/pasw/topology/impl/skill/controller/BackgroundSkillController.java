/*
 * Exposes a background file name, kept in an IBackgroundSkillModel from the creation lookup, as a
 * skill controller. Writes go to the model and then fire "fileName" to the controller's listeners.
 * Model "fileName" events are relayed to the same listeners, and the factory makes one controller
 * per lookup.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.skill.IBackgroundSkillController;
import de.telranix.pasw.topology.core.skill.model.IBackgroundSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class BackgroundSkillController extends BaseSkillController implements IBackgroundSkillController {

    private final IBackgroundSkillModel m_Model;
    /**
     * Field holds the only strong reference; the model sees just a weak wrapper of it.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();

    public BackgroundSkillController(Lookup lkp) {
        super(lkp);
        m_Model = lkp.lookup(IBackgroundSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }

    public String getFileName() {
        return m_Model.getFileName();
    }

    public void setFileName(String fileName) {

        m_Model.setFileName(fileName);

        // There is no null substitution here, and since both values may be null, listeners are
        // notified even for a null file name or a repeated one.
        getPCS().firePropertyChange("fileName", null, fileName);
    }

    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {
                case "fileName": {
                    // An event whose old and new values are equal and non-null is dropped by
                    // PropertyChangeSupport.
                    getPCS().firePropertyChange("fileName", evt.getOldValue(), evt.getNewValue());
                }
                break;
                default:
                    break;
            }
        }
    }

    public static class BackgroundIItemFactory implements ISkillControllerFactory {

        public ISkillController createSkill(Lookup lkp) {
            return new BackgroundSkillController(lkp);
        }
    }
}
