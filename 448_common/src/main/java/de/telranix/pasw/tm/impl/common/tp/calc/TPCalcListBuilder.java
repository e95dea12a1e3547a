/*
 * Turns one group-aware period configuration into a list of period calculators, one per configured
 * period item, in list order. Each item's from and to time containers become instant calculators.
 * Each is wrapped in a single-item instant configuration that carries the item's repeat type plus
 * the period config's group id, start date and group info. Those two calculators feed both an
 * enclosing action and a next action, which a TPCalc combines. When the config yields an exception
 * config, the constructor builds one exception-period accessor; every calculator shares it and is
 * wrapped in a TPWithExceptionCalc.
 */
package de.telranix.pasw.tm.impl.common.tp.calc;

import com.google.common.base.Strings;

import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalcFactory;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupConfigAwareItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantItem;
import de.telranix.pasw.tm.impl.common.tmexc.ExceptionTPConfigBuilder;
import de.telranix.pasw.tm.impl.common.tp.calc.action.EnclosingTPCalcAction;
import de.telranix.pasw.tm.impl.common.tp.calc.action.NextTPCalcAction;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class TPCalcListBuilder {
    /**
     * Empty when ExceptionTPConfigBuilder produces no exception config, and final because every
     * calc from build shares it.
     */
    private final Optional<ITimePeriodAccessor> m_ExceptionPeriodAccessor;
    private ITICalcFactory m_TICalcFactory;
    private IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> m_GroupAwareTPConfig;

    public TPCalcListBuilder(
        final ITICalcFactory TICalcFactory,
        final IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> groupAwareTPConfig,
        final ITimePeriodAccessorFactory timePeriodAccessorFactory) {
        super();
        m_TICalcFactory = TICalcFactory;
        m_GroupAwareTPConfig = groupAwareTPConfig;
        // Checked only when assertions are enabled; otherwise a null config fails on the next line
        // with a NullPointerException.
        assert (null != m_GroupAwareTPConfig);
        // An id that is null or empty is rejected here, before any calculator work starts.
        if (Strings.isNullOrEmpty(m_GroupAwareTPConfig.getGroupInfo().getId())) {
            throw new IllegalStateException("Calc for empty config id" + m_GroupAwareTPConfig.toString());
        }
        m_ExceptionPeriodAccessor = createExceptionPeriodAccessor(timePeriodAccessorFactory, groupAwareTPConfig);
    }

    /**
     * May be called more than once: each call makes new calculators from the same config but
     * reuses the single exception accessor. For example, three items give a list of three calcs,
     * and an empty item list gives an empty list.
     */
    public List<ITPCalc> build() {
        return 
            m_GroupAwareTPConfig.getConfig().getItemList().stream()
            .map(this::toTPCalc)
            .collect(Collectors.toList())
            ;
    }

    private ITPCalc toTPCalc(ITimePeriodItem iTimePeriodItem) {
        // Both ends get the item's one repeat type.
        final ITICalc fromTICalc = createTICalc(iTimePeriodItem.getFrom(), iTimePeriodItem.getType());
        final ITICalc toTICalc = createTICalc(iTimePeriodItem.getTo(), iTimePeriodItem.getType());
        // One group-aware item is shared by both actions, so they see the same item, config and
        // group info.
        final IGroupConfigAwareItem<ITimePeriodConfig,ITimePeriodItem> groupConfigAwareTPItem = createGroupConfigAwareTPItem(iTimePeriodItem);
        final EnclosingTPCalcAction enclosingTPCalc = new EnclosingTPCalcAction(groupConfigAwareTPItem, fromTICalc, toTICalc);
        final NextTPCalcAction nextTPCalc = new NextTPCalcAction(groupConfigAwareTPItem, fromTICalc, toTICalc);

        return createTPCalc(enclosingTPCalc, nextTPCalc);
    }

    private ITPCalc createTPCalc(
        final EnclosingTPCalcAction enclosingTPCalc,
        final NextTPCalcAction nextTPCalc) {
        ITPCalc tpCalc = new TPCalc(enclosingTPCalc, nextTPCalc);
        // When an exception accessor is present the plain calc is wrapped; otherwise it is
        // returned unwrapped.
        return m_ExceptionPeriodAccessor
            .<ITPCalc>map(iTimePeriodAccessor -> new TPWithExceptionCalc(tpCalc, iTimePeriodAccessor))
            .orElseGet(() -> tpCalc)
            ;
    }

    private ITICalc createTICalc(final ITimeContainer timeContainer, final RepeatType repeatType) {
        // Only the first calculator is used. The factory must return at least one for this
        // single-item config, or get(0) throws IndexOutOfBoundsException.
        return m_TICalcFactory.create(createGroupAwareTIConfig(timeContainer, repeatType)).get(0);
    }

    private IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> createGroupAwareTIConfig(final ITimeContainer timeContainer,
        final RepeatType repeatType) {
        final ImmutableGroupAwareTIConfig ret = ImmutableGroupAwareTIConfig.builder()
            .groupInfo(m_GroupAwareTPConfig.getGroupInfo())
            .config(createTIConfig(timeContainer, repeatType))
            .build();
        return ret;        
    }

    /**
     * The instant config copies the group id and start date of the period config, so the instants
     * are computed against the same start date as the period.
     */
    private ITimeInstantConfig createTIConfig(final ITimeContainer timeContainer, final RepeatType repeatType) {
        final ITimeInstantItem timeInstantItem = ImmutableTimeInstantItem.builder()
            .type(repeatType)
            .at(timeContainer)
            .build()
            ;
        final ITimePeriodConfig timePeriodConfig = m_GroupAwareTPConfig.getConfig();
        return ImmutableTimeInstantConfig.builder()
            .groupId(timePeriodConfig.getGroupId())
            .startDate(timePeriodConfig.getStartDate())
            .itemList(Arrays.asList(timeInstantItem))
            .build();
    }

    private IGroupConfigAwareItem<ITimePeriodConfig,ITimePeriodItem> createGroupConfigAwareTPItem(final ITimePeriodItem iTimePeriodItem) {
        final ImmutableGroupConfigAwareItem ret = ImmutableGroupConfigAwareItem.builder()
            .groupInfo(m_GroupAwareTPConfig.getGroupInfo())
            .config(m_GroupAwareTPConfig.getConfig())
            .item(iTimePeriodItem)
            .build()
            ;
        return ret;        
    }

    private Optional<ITimePeriodAccessor> createExceptionPeriodAccessor(
        final ITimePeriodAccessorFactory timePeriodAccessorFactory,
        final IGroupAwareConfig<ITimePeriodConfig, IGroupInfo> groupAwareConfig) {
        final Optional<IGroupAwareConfig<ITimePeriodConfig, IGroupInfo>> optExceptionConfig =
            new ExceptionTPConfigBuilder<ITimePeriodConfig>()
            .setGroupAwareConfig(groupAwareConfig)
            .build(); 
        // If no exception config results, the accessor factory is never called.
        return optExceptionConfig.map(timePeriodAccessorFactory::create);
    }
}
