/*
 * Exposes the link configuration stored in an ILinkSkillModel and turns it into an opener. The
 * constructor takes the model from the given lookup and listens to it through a weak listener.
 * Model "config" changes are re-fired on this controller's own property support, except while
 * setConfig runs, since setConfig fires its own event. getOpener asks every registered
 * ILinkProviderFactory for a provider built on the topology's lookup, then opens with the one
 * whose unique name equals the configuration's type.
 */
package de.telranix.pasw.topology.impl.skill.controller;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.core.skill.model.ILinkSkillModel;
import de.telranix.pasw.topology.core.spi.skill.ISkillControllerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class LinkSkillController extends BaseSkillController implements ILinkSkillController {

    private final ILinkSkillModel m_Model;
    /**
     * Kept in a field because WeakListeners holds only a weak reference to it; without this strong
     * reference the listener could be collected and model events would stop being forwarded.
     */
    private final ModelChgListener m_ModelChangeListener = new ModelChgListener();
    private boolean m_SelfUpdate = false;

    public LinkSkillController(Lookup lkp) {
        super(lkp);
        m_Model = lkp.lookup(ILinkSkillModel.class);
        m_Model.addPropertyChangeListener(WeakListeners.propertyChange(m_ModelChangeListener, m_Model));
    }

    @Override
    public ILinkConfiguration getConfig() {
        return m_Model.getConfig();
    }

    @Override
    public void setConfig(ILinkConfiguration config) {
        // The flag is set while the model is updated and this event is fired, so model events
        // arriving in that window are not fired a second time.
        m_SelfUpdate = true;
        m_Model.setConfig(config);
        getPCS().firePropertyChange("config", null, config);
        m_SelfUpdate = false;
    }

    @Override
    public IOpener getOpener() {
        ILinkConfiguration config = getConfig();
        String uniqueProviderName = config.getType();
        Collection<? extends ILinkProviderFactory> provs = Lookup.getDefault().lookupAll(ILinkProviderFactory.class);
        // Providers are created anew on each call, one per factory, each from the topology's
        // lookup; collecting them in a set merges providers that are equal.
        HashSet<ILinkProvider> newHashSet = Sets.newHashSet(Iterables.transform(provs, f -> {
            ITopology topo = getLookup().lookup(ITopology.class);
            return f.create(topo.getLookup());
        }));
        // Iterables.find throws NoSuchElementException when no provider's unique name matches the
        // configured type.
        final ILinkProvider foundProvider = Iterables.find(newHashSet, p -> p.getUniqueName().equals(uniqueProviderName));

        return foundProvider.createOpener(config);
    }

    private class ModelChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (!m_SelfUpdate) {
                propertyChangeIntern(evt);
            }
        }

        private void propertyChangeIntern(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            switch (propertyName) {
                case "config":
                    // re-throw
                    getPCS().firePropertyChange("config", evt.getOldValue(), evt.getNewValue());
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Creates one controller per lookup; that lookup must hold an ILinkSkillModel, since the
     * constructor registers a listener on it right away.
     */
    public static class LinkIItemFactory implements ISkillControllerFactory {

        @Override
        public ISkillController createSkill(Lookup lkp) {
            return new LinkSkillController(lkp);
        }

    }
}
