/*
 * Builds config groups by joining group-info records with the configs of each group. For an id,
 * the group info is read, its configs are read through the config writer and sorted by start date,
 * and both are passed to the creator function. A group with no configs is reported as absent by
 * read and by readAll. getCount counts group infos, so it can exceed the number of groups readAll
 * returns.
 */
package de.telranix.pasw.tm.project.base.db.rw;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;
import de.telranix.pasw.tm.impl.common.AbstractGroupAccessorFactory;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ConfigGroupDBReader<A extends IBaseTimeManagementConfig, B extends IGroupInfo> implements ITmDBReader<IConfigGroup<A, B>> {

	private final IConfigDBWriter<A> m_configDB;

	private final ITmDBReader<B> m_groupInfoDB;

	private final BiFunction<IGroupInfo, List<A>, IConfigGroup<A, B>> m_ConfigGroupCreator;

	public ConfigGroupDBReader(IConfigDBWriter<A> configDB,
							   ITmDBReader<B> groupInfoDB,
							   BiFunction<IGroupInfo, List<A>, IConfigGroup<A, B>> configGroupCreator) {

		m_configDB = configDB;
		m_groupInfoDB = groupInfoDB;
		m_ConfigGroupCreator = configGroupCreator;
	}

	@Override
	public Optional<IConfigGroup<A, B>> read(String id) throws IOException {

		final Optional<B> groupInfoOpt = m_groupInfoDB.read(id);

		return read(groupInfoOpt);
	}

	private Optional<IConfigGroup<A, B>> read(Optional<B> groupInfoOpt) throws IOException {

		final Optional<IConfigGroup<A, B>> configGroupOpt;

		// A missing group info yields Optional.empty without reading any configs.
		if (groupInfoOpt.isPresent()) {

			final List<A> configs = readConfigs(groupInfoOpt.get());
			configGroupOpt = createConfigGroup(groupInfoOpt, configs);
		} else {
			configGroupOpt = Optional.empty();
		}

		return configGroupOpt;

	}

	private List<A> readConfigs(B groupInfoOpt) throws IOException {

		// The creator receives configs only in the order of the start-date comparator.
		return m_configDB.readAll(groupInfoOpt.getId())
				.sorted(AbstractGroupAccessorFactory.getStartdateComparator())
				.collect(Collectors.toList());
	}

	@Override
	public Stream<IConfigGroup<A, B>> readAll() throws IOException {

		final ExceptionCatcher catcher = new ExceptionCatcher();

		// There are two unwrapping steps: the outer Optional comes from the catcher's wrapper, and
		// the inner one is empty for groups without configs. Collecting to a list forces every
		// group to be read before the catcher is checked.
		final Stream<IConfigGroup<A, B>> configGroups = m_groupInfoDB.readAll()
				.map(catcher.saveExceptions(this::readConfigGroup))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.filter(Optional::isPresent)
				.map(Optional::get)
				.collect(Collectors.toList())
				.stream();

		// This check comes after the collect, so failures from all groups have been recorded
		// before it runs.
		catcher.throwExceptionIfNeeded("Couldn't read config groups!", IOException::new);

		return configGroups;
	}

	private Optional<IConfigGroup<A, B>> readConfigGroup(B groupInfo) throws IOException {
		return createConfigGroup(groupInfo, readConfigs(groupInfo));
	}

	@Override
	public long getCount() throws IOException {
		return m_groupInfoDB.getCount();
	}

	private Optional<IConfigGroup<A, B>> createConfigGroup(Optional<B> groupInfoOpt, List<A> configs) {
		return groupInfoOpt
				.flatMap(groupInfo -> createConfigGroup(groupInfo, configs));
	}

	private Optional<IConfigGroup<A, B>> createConfigGroup(final B groupInfo, final List<A> configs) {

		final Optional<IConfigGroup<A, B>> configGroupOpt;

		// Example: a group info whose readAll yields no configs produces an empty list here, and
		// so Optional.empty, even though the info itself exists.
		if (configs.size() == 0) {
			configGroupOpt = Optional.empty();
		} else {
			final IConfigGroup<A, B> configGroup = m_ConfigGroupCreator.apply(groupInfo, configs);
			configGroupOpt = Optional.of(configGroup);
		}
		return configGroupOpt;

	}
}
