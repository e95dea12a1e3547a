/*
 * For each topology, builds format contexts for values by delegating to the project's format
 * context provider, then fixes the SI scale of energy and power values to the scaling chosen for
 * that kind in the project. Each returned context is invalidated when any scaling choice changes,
 * through a listener registered on the project's scaling provider. The listener is removed when
 * the context is invalidated, or when the context is garbage collected. Collection is detected by
 * a Guava phantom reference whose finalizer runs from the reference queue, and the references are
 * held in a set so they stay reachable until then.
 */
package de.telranix.pasw.topology.project.impl.provider;

import com.google.common.base.FinalizablePhantomReference;
import com.google.common.base.FinalizableReferenceQueue;
import com.google.common.collect.Sets;

import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.project.api.IValueGroupScalingChangeListener;
import de.telranix.pasw.topology.project.api.IValueGroupScalingProvider;
import de.telranix.pasw.topology.project.api.ValueKind;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class PerTopologyFormatContextProvider implements IValueFormatContextProvider {

    @SuppressWarnings("UseOfObsoleteCollectionType")
    private final FinalizableReferenceQueue m_ReferenceQueue = new FinalizableReferenceQueue();
    @SuppressWarnings("UseOfObsoleteCollectionType")
    private final Set<Reference<?>> m_References = Sets.newConcurrentHashSet();

    private final InstanceContent m_IC = new InstanceContent();
    private final AbstractLookup m_Lookup = new AbstractLookup(m_IC);

    /**
     * Resolved lazily on first use, together with m_Project, from the lookup passed in at
     * construction.
     */
    private IValueFormatContextProvider m_Deletegate = null;
    private Project m_Project = null;
    private final Lookup m_Lkp;

    private static final Predicate<ITag> P_IS_ENERGY = RelationService
            .hasTags(TagBuilder.category("energy"));

    private static final Predicate<ITag> P_IS_POWER = RelationService
            .hasTags(TagBuilder.category("power"));

    public PerTopologyFormatContextProvider(Lookup lkp) {
        m_Lkp = lkp;
        // The lookup returned by getLookup holds only this instance.
        m_IC.add(this);
    }

    /**
     * Synchronized so that concurrent first calls resolve the delegate only once; the chain runs
     * from the topology in the lookup, to its project, to that project's provider.
     */
    private synchronized IValueFormatContextProvider getDelegate(Lookup lkp) {
        if (null == m_Deletegate) {
            ITopology topo = lkp.lookup(ITopology.class);
            assert topo != null : "must be initialised with topo"; //NOI18N
            m_Project = topo.getLookup().lookup(Project.class);
            m_Deletegate = m_Project.getLookup().lookup(IValueFormatContextProvider.class);
            assert m_Deletegate != null : "project should have IValueFormatContextProvider";
        }
        return m_Deletegate;
    }

    @Override
    public IFormatContext forValue(IValue v) {
        IFormatContext ctx = getDelegate(m_Lkp).forValue(v);
        // Reads m_Project, which getDelegate has set just before.
        IValueGroupScalingProvider valueGroupScalingProvider = getValueGroupScalingProvider();
        Optional<ValueKind> kind;
        // Energy is tested first, so a value tagged as both energy and power is treated as energy.
        if (((Predicate) P_IS_ENERGY).test(v)) {
            kind = Optional.of(ValueKind.ENERGYVALUE);
        } else if (((Predicate) P_IS_POWER).test(v)) {
            kind = Optional.of(ValueKind.POWERVALUE);
        } else {
            kind = Optional.empty();
        }
        kind.ifPresent(vk -> {
            valueGroupScalingProvider
                    .getScaling(vk)
                    .ifPresent(type -> {
                        ctx.lookup(IScaleSpec.class)
                                .ifPresent(scaleSpec -> {

                                    // Power and energy units map to the same prefix, e.g. KW and
                                    // KWH both give KILO, and NONE gives SiPrefix.NO; any other
                                    // type leaves the scale as the delegate set it.
                                    switch (type) {
                                        case NONE:
                                            scaleSpec.setFixedScale(SiPrefix.NO);
                                            break;
                                        case GW:
                                        case GWH:
                                            scaleSpec.setFixedScale(SiPrefix.GIGA);
                                            break;
                                        case MW:
                                        case MWH:
                                            scaleSpec.setFixedScale(SiPrefix.MEGA);
                                            break;
                                        case KW:
                                        case KWH:
                                            scaleSpec.setFixedScale(SiPrefix.KILO);
                                            break;
                                        default:
                                    }
                                });
                    });
        });
        // The listener holds only a weak reference, so it does not keep the context alive; a
        // change for any kind, not just this value's kind, invalidates it.
        WeakReference<IFormatContext> weakCtx = new WeakReference<>(ctx);
        IValueGroupScalingChangeListener listener = (valueKind, scalingType) -> {
            Optional.ofNullable(weakCtx.get()).ifPresent(IFormatContext::invalidate);
        };

        valueGroupScalingProvider.addIValueGroupScalingChangeListener(listener);
        // Invalidating the context, for any cause, deregisters its scaling listener.
        ctx.addInvalidationListener(() -> valueGroupScalingProvider.removeIValueGroupScalingChangeListener(listener));

        // Covers contexts dropped without being invalidated: once ctx is collected, the finalizer
        // removes this reference from the set and deregisters the listener.
        FinalizablePhantomReference finalizablePhantomReference = new FinalizablePhantomReference(ctx, m_ReferenceQueue) {
            @Override
            public void finalizeReferent() {
                PerTopologyFormatContextProvider.this.m_References.remove(this);
                valueGroupScalingProvider.removeIValueGroupScalingChangeListener(listener);
            }
        };
        m_References.add(finalizablePhantomReference);
        return ctx;
    }

    Lookup getLookup() {
        return m_Lookup;
    }

    private IValueGroupScalingProvider getValueGroupScalingProvider() {
        return m_Project.getLookup().lookup(IValueGroupScalingProvider.class);
    }

    /**
     * Creates a new provider for each topology lookup and exposes it through that provider's own
     * lookup.
     */
    public static class TopoConfig2ITopologyBridgeInjector implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            return new PerTopologyFormatContextProvider(lkp).getLookup();
        }

    }

}
