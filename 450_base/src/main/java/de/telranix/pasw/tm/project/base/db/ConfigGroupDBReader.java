/*
 * Builds config groups by joining each group info with all configs stored under that group's id.
 * The supplied factory creates the group objects, and each one gets its config list and group info
 * set. Both read and readAll return only groups that have at least one config. readAll reads every
 * group before it reports any errors collected along the way.
 */
package de.telranix.pasw.tm.project.base.db;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.impl.common.util.exception.ExceptionCatcher;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 *
 * Reads all {@link IConfigGroup} with their {@link IBaseTimeManagementConfig} and {@link IGroupInfo}
 *
 * @param <A>
 *            {@link IBaseTimeManagementConfig}
 * @param <B>
 *            {@link IGroupInfo}
 */
@SuppressWarnings("javadoc")
public class ConfigGroupDBReader<A extends IBaseTimeManagementConfig, B extends IGroupInfo>
        implements ITmDBReader<IConfigGroup<A, B>> {

    private final IConfigDBWriter<A> m_configDB;
    private final ITmDBReader<B> m_groupInfoDB;
    /**
     * Called once for each group that is built and filled in, so if it handed out a shared
     * instance, later groups would overwrite earlier ones.
     */
    private final Supplier<IConfigGroup<A, B>> m_ConfigGroupCreator;

    public ConfigGroupDBReader(final IConfigDBWriter<A> configDB, final ITmDBReader<B> groupInfoDB,
            final Supplier<IConfigGroup<A, B>> configGroupCreator) {
        this.m_configDB = configDB;
        this.m_groupInfoDB = groupInfoDB;
        this.m_ConfigGroupCreator = configGroupCreator;
    }

    @Override
    public Optional<IConfigGroup<A, B>> read(final String id) throws IOException {
        // An unknown id gives an empty group info and therefore an empty result, and no configs
        // are read.
        final Optional<B> groupInfoOpt = m_groupInfoDB.read(id);

        return read(groupInfoOpt);
    }

    private Optional<IConfigGroup<A, B>> read(final Optional<B> groupInfoOpt) throws IOException {
        Optional<IConfigGroup<A, B>> configGroupOpt;
        if (groupInfoOpt.isPresent()) {
            // Configs are looked up by the group info's own id, not by the id passed to read.
            final List<A> configs = m_configDB.readAll(groupInfoOpt.get().getId()).collect(Collectors.toList());
            configGroupOpt = createConfigGroup(groupInfoOpt, configs);
        } else {
            configGroupOpt = Optional.empty();
        }
        return configGroupOpt;
    }

    @Override
    public Stream<IConfigGroup<A, B>> readAll() throws IOException {

        final ExceptionCatcher catcher = new ExceptionCatcher();

        // Each group info is read in turn. The outer Optional comes from the catcher wrapper, and
        // the inner one is empty for groups without configs, so both layers are unwrapped and
        // empty ones dropped. collect forces the whole stream, so every group is tried before the
        // catcher is checked.
        final List<IConfigGroup<A, B>> configGroups =
                m_groupInfoDB.readAll()
                        .map(catcher.saveExceptions(this::readConfigGroup))
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .collect(Collectors.<IConfigGroup<A, B>> toList());

        // Lets the catcher throw an IOException with this message for failures saved while the
        // stream ran.
        catcher.throwExceptionIfNeeded("Couldn't read config groups!", IOException::new); //$NON-NLS-1$

        return configGroups.stream();
    }

    private Optional<IConfigGroup<A, B>> readConfigGroup(final B groupInfo) throws IOException {
        return createConfigGroup(groupInfo, m_configDB.readAll(groupInfo.getId()).collect(Collectors.toList()));
    }

    @Override
    public long getCount() throws IOException {
        // Counts all group infos, including groups that read and readAll drop for having no
        // configs, so this can exceed the number readAll returns.
        return m_groupInfoDB.getCount();
    }

    private Optional<IConfigGroup<A, B>> createConfigGroup(final Optional<B> groupInfoOpt, final List<A> configs) {
        return groupInfoOpt.flatMap(groupInfo -> createConfigGroup(groupInfo, configs));
    }

    private Optional<IConfigGroup<A, B>> createConfigGroup(final B groupInfo, final List<A> configs) {
        Optional<IConfigGroup<A, B>> configGroupOpt;
        // For example, a group whose folder holds no configs gives an empty result here rather
        // than a group with an empty list.
        if (configs.size() == 0) {
            configGroupOpt = Optional.empty();
        } else {
            final IConfigGroup<A, B> configGroup = m_ConfigGroupCreator.get();
            configGroup.setConfigs(configs);
            configGroup.setGroupInfo(groupInfo);
            configGroupOpt = Optional.of(configGroup);
        }
        return configGroupOpt;
    }

}
