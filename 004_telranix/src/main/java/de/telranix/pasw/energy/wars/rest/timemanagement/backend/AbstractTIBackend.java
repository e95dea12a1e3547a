/*
 * Supplies the time-instant part of a time management backend. Config groups come from the file
 * system's database reader, and an accessor factory turns them into time instant accessors. Those
 * accessors are asked for next trigger times, which travel as nanoseconds and are divided by
 * 1,000,000 into millisecond Dates or longs for callers. The preview overloads resolve an accessor
 * and a week, from the group's time zone or an explicit week and year, and then share one helper
 * that walks the triggers. When no accessor factory can be found, previews come back empty.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import de.telranix.pasw.energy.wars.rest.timemanagement.backend.action.TINextTimesAction;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.ManagerTransferConfig;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.access.ITimeInstantAccessorFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TagProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;

/**
 * Abstract time instant backend. Holding common
 * behaviour.
 *
 */
public abstract class AbstractTIBackend<A extends ITimeInstantConfig, B extends IGroupInfo>
        extends AbstractTMBackend<A, B, Long> {

    /**
     * The prefix supplier is evaluated once, here, and only its value is passed to the superclass.
     */
    AbstractTIBackend(Supplier<String> timeInstantPrefix, Project project, Class<A> configClass, Class<B> groupClass) {
        super(timeInstantPrefix.get(), project, configClass, groupClass);
    }

    @Override
    protected Stream<IConfigGroup<A, B>> searchConfigs(String searchPhrase, int rowCount, int currentPage) throws IOException {
        // The search phrase is the only filter applied. Groups are read lazily from the stream and
        // cast unchecked to the generic type.
        Predicate<IConfigGroup<A, B>> predPrjInfo = getSearchPredicate(searchPhrase);

        ITmDBReader<IConfigGroup> dbReader = getTiConfigGroupDBReader();

        return dbReader
                .readAll()
                .map(tiConfigGroup -> (IConfigGroup<A, B>) tiConfigGroup)
                .filter(predPrjInfo);
    }

    private ITmDBReader<IConfigGroup> getTiConfigGroupDBReader() {
        // Fails with IllegalStateException when the file system has no config group reader for
        // time instant configs. Callers get no Optional here.
        return getTimeManagementFileSystem().getDBReader(IConfigGroup.class, ITimeInstantConfig.class)
                                            .orElseThrow(() -> new IllegalStateException("config group db reader not available!"));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BiFunction<A,A,ManagerTransferConfig<A,B>> getManagerTransferConfigCreator(B groupInfo) {
        ITimeInstantAccessorFactory timeInstantAccessorFactory = lookup(ITimeInstantAccessorFactory.class);
        // This holds the current time in nanoseconds (milliseconds times 1,000,000). It is
        // captured once when the creator is built, so every config mapped by the returned function
        // is measured against the same instant.
        long nowMilli = new Date().getTime() * 1000000L;
        // The second config argument is ignored. Each call builds its own group-aware config and
        // accessor.
        return (config, ignore) -> {

            IGroupAwareConfig<A,B> tiGroupAwareConfig = createGroupAwareConfig(groupInfo, config);

            ITimeInstantAccessor tiAccessor = timeInstantAccessorFactory.create((IGroupAwareConfig) tiGroupAwareConfig);

            // The next trigger after the captured time is converted back to milliseconds. It
            // becomes null when no trigger follows, and the transfer config receives that null.
            Date timeInstant = tiAccessor.getNextTriggerTime(nowMilli)
                                         .map(ITimeInstant::getTime)
                                         .map(time -> new Date(time / 1000000L))
                                         .orElse(null);

            return new ManagerTransferConfig<>(tiGroupAwareConfig, getPermissions(), timeInstant);

        };
    }

    @Override
    protected Optional<IConfigGroup<A, B>> getConfigGroup(String groupId) throws IOException {
        // An IllegalStateException from the reader lookup escapes here before any group id is
        // read.
        return getTiConfigGroupDBReader().read(groupId)
                .map(tiConfigGroup -> (IConfigGroup<A, B>) tiConfigGroup);
    }

    @Override
    protected Date getNextTime(final String groupId) throws Exception {
        // Searches the whole group, not a single config. The result is null when no trigger
        // follows m_requestTimeInNS.
        final IConfigGroup<A, B> configGroup = tryToGetConfigGroup(groupId);

        // The accessor is built from the whole group rather than a single config, so the next time
        // spans all of the group's configs.
        final ITimeInstantAccessor tiAccessor = lookup(ITimeInstantAccessorFactory.class).create((IConfigGroup) configGroup);

        return tiAccessor.getNextTriggerTime(m_requestTimeInNS)
                .map(ITimeInstant::getTime)
                .map(time -> new Date(time / 1000000L))
                .orElse(null);
    }

    @Override
    public List<Long> getPreviewList(String groupId, String configId) throws Exception {
        IGroupAwareConfig<A, B> groupAwareConfig = getConfig(groupId, configId);
        // Two empty Optionals select the current week in the group's time zone.
        return getPreviewList(groupAwareConfig, Optional.empty(), Optional.empty());
    }

    @Override
    protected List<Long> getPreviewList(IConfigGroup<A, B> configGroup) {
        // When the factory lookup is empty, an empty list is returned instead of the week-start
        // entry.
        return getTIAccessorFactory()
                .map(tiAccessorFactory -> getPreviewList(configGroup, tiAccessorFactory))
                .orElseGet(Collections::emptyList);
    }

    private List<Long> getPreviewList(IConfigGroup<A, B> configGroup, ITimeInstantAccessorFactory tiAccessorFactory) {
        ITimeInstantAccessor tiAccessor = tiAccessorFactory.create((IConfigGroup) configGroup);
        ITimePeriod currentWeek = getCurrentWeek(configGroup.getGroupInfo().getTimeZoneId());

        return getPreviewList(tiAccessor, currentWeek);
    }

    @Override
    public List<Long> getPreviewList(IGroupAwareConfig<A, B> groupAwareConfig, Optional<Integer> weekNumberOpt, Optional<Integer> yearOpt) throws Exception {
        // An explicit week is used only when both values are present. For example, week 5 with no
        // year falls back to the current week.
        if (weekNumberOpt.isPresent() && yearOpt.isPresent()) {
            return getTIAccessorFactory().map(tiAccessorFactory -> getPreviewList(groupAwareConfig, tiAccessorFactory, weekNumberOpt.get(), yearOpt.get())).orElseGet(Collections::emptyList);
        }
        return getTIAccessorFactory().map(tiAccessorFactory -> getPreviewList(groupAwareConfig, tiAccessorFactory)).orElseGet(Collections::emptyList);
    }

    private List<Long> getPreviewList(IGroupAwareConfig<A, B> groupAwareConfig, ITimeInstantAccessorFactory timeInstantAccessorFactory) {
        ITimeInstantAccessor tiAccessor = timeInstantAccessorFactory.create((IGroupAwareConfig) groupAwareConfig);
        ITimePeriod currentWeek = getCurrentWeek(groupAwareConfig.getGroupInfo().getTimeZoneId());
        return getPreviewList(tiAccessor, currentWeek);
    }

    private List<Long> getPreviewList(ITimeInstantAccessor tiAccessor, ITimePeriod currentWeek) {
        // The first element is always the week start in milliseconds, even when the week has no
        // triggers. For example, a week start of 1,000,000,000 ns gives 1000 first.
        List<Long> result = new ArrayList<>();

        // add the start time of the week
        result.add(currentWeek.getStart() / 1000000);

        // then add all events within the current week, including one exactly at the week start
        result.addAll(getTimeInstants(tiAccessor, currentWeek.getStart() - 1, currentWeek.getEnd()));
        return result;
    }

    private List<Long> getPreviewList(IGroupAwareConfig<A, B> groupAwareConfig, ITimeInstantAccessorFactory timeInstantAccessorFactory, Integer weekNumber, Integer year) {
        ITimeInstantAccessor tiAccessor = timeInstantAccessorFactory.create((IGroupAwareConfig) groupAwareConfig);
        ITimePeriod currentWeek = getWeek(groupAwareConfig, weekNumber, year);
        return getPreviewList(tiAccessor, currentWeek);
    }

    /**
     * Unlike lookup(...) elsewhere in this class, this returns an Optional, which the preview
     * methods turn into empty lists.
     */
    public Optional<ITimeInstantAccessorFactory> getTIAccessorFactory() {
        return getTM().lookup(ITimeInstantAccessorFactory.class);
    }

    /**
     * Returns trigger times in milliseconds in ascending order, within (startTimeInNS,
     * endTimeinNS), with the end bound excluded. The method recurses one level per trigger found
     * and stops when no trigger follows or the next one reaches the end. Millisecond values are
     * truncated by integer division.
     */
    private List<Long> getTimeInstants(ITimeInstantAccessor tiAccessor, long startTimeInNS, long endTimeinNS) {
        final List<Long> list = new LinkedList<>();

        // An empty or inverted range yields an empty list without asking the accessor.
        if (startTimeInNS < endTimeinNS) {
            final Optional<ITimeInstant> optNextExecution = tiAccessor.getNextTriggerTime(startTimeInNS);

            if (optNextExecution.isPresent()) {
                // get the new start time
                final long newStartTimeInNS = optNextExecution.get().getTime();
                // if the new start time is before end time
                if (newStartTimeInNS < endTimeinNS) {
                    // add it to returning list
                    list.add(newStartTimeInNS / 1000000);
                    // and add the rest as well
                    list.addAll(getTimeInstants(tiAccessor, newStartTimeInNS, endTimeinNS));
                }
            }
        }
        return list;
    }

    @Override
    protected String getDefaultTag() {
        return TagProvider.getTimeInstantDefaultTag().getTagId();
    }

    @Override
    public List<Long> getNextTimes(IGroupAwareConfig<A, B> groupAwareConfig) {
        // The work of computing several upcoming times is handed to a separate action object,
        // which is given this backend.
        return new TINextTimesAction<>(this, groupAwareConfig).execute();
    }

}
