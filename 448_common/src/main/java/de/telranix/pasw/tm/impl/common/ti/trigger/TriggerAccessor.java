/*
 * Collects the triggers of one time-instant config group. get reads the group through the
 * file-system DB reader, wraps each of its configs with the group info, asks the ITICalcFactory
 * for the calcs of each config and keeps the triggers those calcs return. Both collaborators come
 * from the time-management lookup in afterTimeManagementCreated, which must run before get. A read
 * failure and an absent group both give an empty stream.
 */
package de.telranix.pasw.tm.impl.common.ti.trigger;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITIConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalcFactory;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITriggerAccessor;
import de.telranix.pasw.tm.impl.base.AbstractTMLookupProvider;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

public class TriggerAccessor extends AbstractTMLookupProvider	implements ITriggerAccessor
{
	private ITmDBReader<TIConfigGroup> m_ConfigGroupReader;
	private ITICalcFactory m_TICalcFactory;

	@Override
	public Stream<ITrigger> get(final String groupId)
	{
		try
		{
			// An absent group maps to an empty stream. The stream is lazy, so calcs are created
			// only when the caller consumes it, and only the read itself is covered by this try.
			return m_ConfigGroupReader.read(groupId)
										   .map(this::toGroupAwareConfigs)
										   .map(this::toTriggerStream)
										   .orElse(Stream.empty());
		}
		catch (IOException e)
		{
			// An IOException is logged at INFO and then treated like a missing group.
			Logger.getLogger(TriggerAccessor.class.getName())
				  .log(Level.INFO, "Couldn't read config group for aggregating triggers.", e);
			return Stream.empty();
		}
	}

	private Stream<IGroupAwareConfig<ITimeInstantConfig, IGroupInfo>> toGroupAwareConfigs(final ITIConfigGroup configGroup)
	{
		final IGroupInfo groupInfo = configGroup.getGroupInfo();
		// Every config is paired with the same group info object.
		return configGroup.getConfigs().stream()
										   .map(timeInstantConfig -> createGroupAwareConfig(groupInfo, timeInstantConfig));
	}

	private IGroupAwareConfig<ITimeInstantConfig, IGroupInfo> createGroupAwareConfig(final IGroupInfo groupInfo, final ITimeInstantConfig timeInstantConfig)
	{
		return ImmutableGroupAwareTIConfig.builder()
										  .config(timeInstantConfig)
										  .groupInfo(groupInfo)
										  .build();
	}

	private Stream<ITrigger> toTriggerStream(final Stream<IGroupAwareConfig<ITimeInstantConfig, IGroupInfo>> groupAwareConfigs)
	{
		// The calc lists of all configs are flattened into one stream, and calcs whose getTrigger
		// is empty are dropped. For example, three calcs of which one returns no trigger yield two
		// triggers.
		return groupAwareConfigs.map(m_TICalcFactory::create)
								.flatMap(Collection::stream)
								.map(ITICalc::getTrigger)
								.filter(Optional::isPresent)
								.map(Optional::get);
	}

	@Override
	public void afterTimeManagementCreated(final ITimeManagement tm)
	{
		super.afterTimeManagementCreated(tm);
		// Throws IllegalStateException both when the file system is missing and when it returns no
		// reader for TIConfigGroup with ITimeInstantConfig.
		m_ConfigGroupReader = tm.lookup(ITimeManagementFileSystem.class)
								.map(tmFS -> tmFS.getDBReader(TIConfigGroup.class, ITimeInstantConfig.class))
								.filter(Optional::isPresent)
								.map(Optional::get)
								.orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem not in TM lookup!"));
		m_TICalcFactory = tm.lookup(ITICalcFactory.class)
							.orElseThrow(() -> new IllegalStateException("ITICalcFactory not in TM lookup!"));

	}
/**
 * Registered as a lookup provider factory, so the time-management lookup can create a
 * TriggerAccessor.
 */
@ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory.class)

	public static class Factory implements ITimeManagementLookupProviderFactory
	{
		@Override
		public ITimeManagementLookupProvider create()
		{
			return new TriggerAccessor();
		}
	}
}
