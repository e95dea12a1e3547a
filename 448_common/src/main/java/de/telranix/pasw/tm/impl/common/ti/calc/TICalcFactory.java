/*
 * Turns the items of a group-aware time-instant config into ITICalc objects, one per item, and
 * picks the implementation from each item's RepeatType. afterTimeManagementCreated must run before
 * create, because it stores the time management, looks up the time-period accessor factory and
 * fills the shared CREATORS table. create builds at most one exception-period accessor per config.
 * It then passes that accessor, the time management and each item (wrapped together with the group
 * info and the config) to the constructor registered for the item's type. A type with no
 * registered constructor falls back to the HOURLY one.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalcFactory;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupConfigAwareItem;
import de.telranix.pasw.tm.impl.common.tmexc.ExceptionTPConfigBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class TICalcFactory
		extends AbstractTMLookupProvider
		implements ITICalcFactory
{
	/**
	 * Maps each RepeatType to a constructor reference that takes the wrapped item, the optional
	 * exception accessor and the time management. Because the map is static, every instance of
	 * this factory shares it, and it stays empty until afterTimeManagementCreated runs.
	 */
	private static final Map<RepeatType, TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>> CREATORS = new HashMap<>();

	private ITimePeriodAccessorFactory m_TimePeriodAccessorFactory;
	private ITimeManagement m_TimeMgmt;

	/**
	 * Private, so instances come only from the nested Factory.
	 */
	private TICalcFactory() { }

	@Override
	public List<ITICalc> create(final IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> groupAwareConfig)
	{
		// Built once per config, so every calc of this config gets the same exception accessor, or
		// every one gets an empty Optional.
		final Optional<ITimePeriodAccessor> exceptionPeriodAccessor = createExceptionPeriodAccessor(groupAwareConfig);
		// Keeps the item order, and an empty item list yields an empty list.
		return groupAwareConfig.getConfig().getItemList().stream()
				.map(item -> create(item, groupAwareConfig, exceptionPeriodAccessor))
				.collect(Collectors.toList());
	}

	private ITICalc create(final ITimeInstantItem item, 
								 final IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> groupAwareConfig, 
								 final Optional<ITimePeriodAccessor> exceptionPeriodAccessor)
	{
		TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc> creator = CREATORS.get(item.getType());
		// A type with no registered constructor is logged as SEVERE and then handled as HOURLY, so
		// every item still produces a calc.
		if (creator == null)
		{
			Logger.getLogger(TICalcFactory.class.getName()).log(
				Level.SEVERE,
				"Factory does not know an implementation for type {0} yet! Using HOURLY instead!",
				item.getType()
			);
			creator = CREATORS.get(RepeatType.HOURLY);
		}

		// Each calc receives an immutable bundle of the group info, the whole config and its own
		// item.
		return creator.apply(ImmutableGroupConfigAwareItem.builder()
										  .groupInfo(groupAwareConfig.getGroupInfo())
										  .config(groupAwareConfig.getConfig())
							 			  .item(item)
							 			  .build(),
													exceptionPeriodAccessor,
													m_TimeMgmt);
	}

	private Optional<ITimePeriodAccessor> createExceptionPeriodAccessor(final IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> groupAwareConfig)
	{
		// The builder derives an optional exception time-period config from the group-aware
		// config. When that is empty, no accessor is created and the result stays empty.
		final Optional<IGroupAwareConfig<ITimePeriodConfig, IGroupInfo>> optExceptionConfig = new ExceptionTPConfigBuilder<ITimeInstantConfig>()
			.setGroupAwareConfig(groupAwareConfig)
			.build();

		return optExceptionConfig.map(m_TimePeriodAccessorFactory::create);
	}

	@Override
	public void afterTimeManagementCreated(final ITimeManagement tm)
	{
		m_TimeMgmt = tm;
		// Fails fast with IllegalStateException if the lookup has no ITimePeriodAccessorFactory,
		// and in that case CREATORS is not filled.
		m_TimePeriodAccessorFactory = tm.lookup(ITimePeriodAccessorFactory.class)
										.orElseThrow(() -> new IllegalStateException("ITimePeriodAccessorFactory MISSING in Lookup"));

		// The casts give each constructor reference its TriFunction target type. Repeated calls
		// put the same six entries again and overwrite the earlier ones.
		CREATORS.put(RepeatType.HOURLY,  	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) HourlyTICalc::new);
		CREATORS.put(RepeatType.DAILY,   	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) DailyTICalc::new);
		CREATORS.put(RepeatType.WEEKLY,  	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) WeeklyTICalc::new);
		CREATORS.put(RepeatType.MONTHLY, 	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) MonthlyTICalc::new);
		CREATORS.put(RepeatType.YEARLY,  	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) YearlyTICalc::new);
		CREATORS.put(RepeatType.ONCE,    	(TriFunction<IGroupConfigAwareItem, Optional<ITimePeriodAccessor>, ITimeManagement, ITICalc>) OnceTICalc::new);
	}
/**
 * Registered as an ITimeManagementLookupProviderFactory service, so the lookup can obtain this
 * factory even though its constructor is private.
 */
@ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)

	public static class Factory
			implements ITimeManagementLookupProviderFactory
	{
		@Override
		public ITimeManagementLookupProvider create()
		{
			return new TICalcFactory();
		}
	}

	/**
	 * A three-argument counterpart to java.util.function.BiFunction, used here for the calc
	 * constructors.
	 */
	@FunctionalInterface
	public interface TriFunction<T, U, S, R>
	{
		R apply(T t, U u, S s);
	}
}
