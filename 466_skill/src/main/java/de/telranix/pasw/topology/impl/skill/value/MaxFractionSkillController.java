/*
 * Presents the model's max-fraction-digits int as a nullable Integer, mapping -1 to null, and
 * republishes changes as property events on the controller. Writes through setMaxFractionDigits
 * fire one event themselves and raise a flag so the model listener does not fire a second. Changes
 * made directly on the model reach listeners through the weakly registered model listener.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;
import de.telranix.pasw.topology.impl.skill.controller.BaseSkillController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

/**
 * Default implementation of a model of max fraction digits for an item.
 */
public class MaxFractionSkillController extends BaseSkillController implements IMaxFractionSkillController {

    /**
     * Default constructor.
     *
     * @param lkp the lookup containing the required skills etc.
     */
    public MaxFractionSkillController(final Lookup lkp) {
        super(lkp);
        // The model must be in the lookup; a missing one fails on the next line.
        m_Model = lkp.lookup(IMaxFractionSkillModel.class);
        // The weak wrapper does not keep the listener alive; the m_ModelChangeListener field holds
        // it for the controller's lifetime.
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }

    @Override
    public Integer getMaxFractionDigits() {
        final int maxFractionDigits = m_Model.getMaxFractionDigits();
        return modelToSkill(maxFractionDigits);
    }

    private static Integer modelToSkill(final int maxFractionDigits) {
        // Only -1 maps to null; 3 stays 3 and other negatives pass through.
        return maxFractionDigits == -1 ? null : maxFractionDigits;
    }

    @Override
    public void setMaxFractionDigits(final Integer fractionDigits) {
        // Read before the write so the event carries the previous value, for example null to 2
        // when the model held -1.
        final Integer oldValue = getMaxFractionDigits();
        this.m_SelfChange = true;
        // Null is stored as -1, the inverse of modelToSkill.
        m_Model.setMaxFractionDigits(fractionDigits == null ? -1 : fractionDigits);
        this.m_SelfChange = false;
        // Fired here after the flag is cleared, since the listener skipped the model's own event.
        getPCS().firePropertyChange(PROP_MAX_FRACTION, oldValue, fractionDigits);
    }

    /**
     * Listens to changes in the model.
     */
    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            // Skips the model event caused by setMaxFractionDigits, which fires its own.
            if (!m_SelfChange) {
                switch (evt.getPropertyName()) {
                    case IMaxFractionSkillModel.PROP_MAX_FRACTION:
                        // The casts unbox the event values, so the model must fire them as
                        // Integer.
                        getPCS().firePropertyChange(PROP_MAX_FRACTION, modelToSkill((int) evt.getOldValue()), modelToSkill((int) evt.getNewValue()));
                        break;
                }
            }
        }

    }

    private final IMaxFractionSkillModel m_Model;
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();
    /**
     * Set only around the model write in setMaxFractionDigits.
     */
    private boolean m_SelfChange = false;

    /**
     * Max fraction skill factory.
     */
    public static class MaxFractionIItemFactory implements ISkillControllerFactory {
        
        @Override
        public ISkillController createSkill(final Lookup lkp) {
            return new MaxFractionSkillController(lkp);
        }
    }

}
