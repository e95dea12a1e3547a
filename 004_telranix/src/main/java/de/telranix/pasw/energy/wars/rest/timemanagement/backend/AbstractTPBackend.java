/*
 * Serves time-period configuration groups to the REST layer on top of the generic time-management
 * backend, and leaves building the concrete models to subclasses. Config groups come from a
 * database reader taken from the time-management file system. The accessor factory turns each
 * group, or each group-aware config, into an ITimePeriodAccessor. That accessor answers which
 * period encloses or follows a nanosecond time, and its answers feed both the next-start dates and
 * the weekly preview lists. Every time this class hands out is divided down from nanoseconds to
 * milliseconds, either as a Date or inside a TransferTimePeriod.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import de.telranix.pasw.energy.wars.rest.timemanagement.backend.action.TPNextTimesAction;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.ManagerTransferConfig;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.TransferTimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.base.jaxb.model.TagProvider;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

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

public abstract class AbstractTPBackend<A extends ITimePeriodConfig, B extends IGroupInfo>
        extends AbstractTMBackend<A, B, TransferTimePeriod> {

    /**
     * The prefix supplier is evaluated once here, so the superclass receives a fixed string rather
     * than the supplier.
     */
    public AbstractTPBackend(
            final Supplier<String> configNamePrefix,
            final Project project,
            final Class<A> configClass,
            final Class<B> groupClass) {

        super(configNamePrefix.get(), project, configClass, groupClass);
    }

    @Override
    protected BiFunction<A, A, ManagerTransferConfig<A, B>> getManagerTransferConfigCreator(
            final B groupInfo) {

        // The factory is looked up once, when the creator is built, and every call of the returned
        // function shares it.
        final ITimePeriodAccessorFactory timeInstantAccessorFactory = lookup(ITimePeriodAccessorFactory.class);

        // Only the first config is used; the second argument is accepted to fit the BiFunction
        // shape and then ignored. Each call wraps that config with the captured group info, asks
        // the wrapper's accessor for the next period after m_requestTimeInNS, and stores that
        // period's start in milliseconds, or null when there is no further period.
        return (configA, ignore) -> {

            final IGroupAwareConfig<A, B> tiGroupAwareConfig = createGroupAwareConfig(groupInfo, configA);

            final ITimePeriodAccessor tpAccessor =
                    timeInstantAccessorFactory.create((IGroupAwareConfig) tiGroupAwareConfig);

            // Example: a period start of 1_500_000_000 ns becomes 1500 ms, a Date 1.5 seconds
            // after the epoch.
            final Date nextTimePeriodStart = tpAccessor.getNextPeriod(m_requestTimeInNS)
                    .map(ITimePeriod::getStart)
                    .map(time -> time / 1_000_000L)
                    .map(Date::new).orElse(null);

            return new ManagerTransferConfig<>(
                            tiGroupAwareConfig, getPermissions(),
                            nextTimePeriodStart);
        };
    }

    @Override
    protected Date getNextTime(final String groupId) throws Exception {
        final IConfigGroup<A, B> configGroup = tryToGetConfigGroup(groupId);

        final ITimePeriodAccessorFactory timePeriodAccessorFactory = lookup(ITimePeriodAccessorFactory.class);
        // The raw cast passes the typed group to the factory's create overload for config groups.
        // The result is null when the accessor knows no period after the request time.
        final ITimePeriodAccessor timePeriodAccessor = timePeriodAccessorFactory.create((IConfigGroup) configGroup);

        // next start, converted to Date
        return timePeriodAccessor.getNextPeriod(m_requestTimeInNS)
                .map(ITimePeriod::getStart)
                .map(time -> time / 1_000_000L)
                .map(Date::new).orElse(null);
    }

    @Override
    protected Stream<IConfigGroup<A, B>> searchConfigs(
            final String searchPhrase,
            final int rowCount,
            final int currentPage) throws IOException {

        final Predicate<IConfigGroup<A, B>> predPrjInfo = getSearchPredicate(searchPhrase);

        final ITmDBReader<IConfigGroup> dbReader = getTpConfigGroupDBReader();
        // Reads every stored group and filters the stream with the phrase predicate. A missing
        // reader throws IllegalStateException from getTpConfigGroupDBReader.
        return dbReader.readAll()
                .map(tiConfigGroup -> (IConfigGroup<A, B>) tiConfigGroup)
                .filter(predPrjInfo);
    }

    /***
     * finds IConfigGroup db reader and casts the instance to models with ITimePeriod content
     * @see IConfigGroup<A,B>
     */
    private ITmDBReader<IConfigGroup> getTpConfigGroupDBReader() {
        // Asks for the reader registered for IConfigGroup with ITimePeriodConfig content. An empty
        // Optional becomes an IllegalStateException, so every caller of this method fails instead
        // of running without a reader.
        return (ITmDBReader<IConfigGroup>) getTimeManagementFileSystem()
                .<IConfigGroup>getDBReader(IConfigGroup.class, ITimePeriodConfig.class)
                .orElseThrow(() -> new IllegalStateException("config group db reader not available!"));
    }

    @Override
    protected String getDefaultTag() {
        return TagProvider.getTimePeriodDefaultTag().getTagId();
    }

    @Override
    protected Optional<IConfigGroup<A, B>> getConfigGroup(final String groupId) throws IOException {
        // An empty result from the reader stays empty; the map only narrows the generic type.
        final Optional<IConfigGroup> configGroup = getTpConfigGroupDBReader().read(groupId);
        return configGroup.map(tiConfigGroup -> (IConfigGroup<A, B>) tiConfigGroup);
    }

    @Override
    public List<TransferTimePeriod> getPreviewList(final String groupId, final String configId) throws Exception {

        final IGroupAwareConfig<A, B> groupAwareConfig = getConfig(groupId, configId);
        // Without a registered accessor factory the preview is an empty list, not an error. Every
        // preview method that gets the factory through getTPAccessorFactory uses this same
        // fallback.
        return getTPAccessorFactory()
                .map(tiAccessorFactory -> getPreviewList(groupAwareConfig, tiAccessorFactory))
                .orElseGet(Collections::emptyList);
    }

    @Override
    protected List<TransferTimePeriod> getPreviewList(IConfigGroup<A, B> configGroup) {
        return getTPAccessorFactory()
                .map(tiAccessorFactory -> getPreviewList(configGroup, tiAccessorFactory))
                .orElseGet(Collections::emptyList);
    }

    private List<TransferTimePeriod> getPreviewList(
            IConfigGroup<A, B> configGroup,
            ITimePeriodAccessorFactory timePeriodAccessorFactory) {
        final ITimePeriodAccessor tpAccessor = timePeriodAccessorFactory.create((IConfigGroup) configGroup);
        // The preview week is computed from the group's own time zone id.
        final ITimePeriod currentWeek = getCurrentWeek(configGroup.getGroupInfo().getTimeZoneId());
        return createTransferTimePeriodList(tpAccessor, currentWeek);
    }

    @Override
    public List<TransferTimePeriod> getPreviewList(
            final IGroupAwareConfig<A, B> groupAwareConfig,
            final Optional<Integer> weekNumberOpt,
            final Optional<Integer> yearOpt) throws Exception {

        // A specific week is used only when both the week number and the year are given. If either
        // is missing, the preview falls back to the current week in the group's time zone.
        if(weekNumberOpt.isPresent() && yearOpt.isPresent()) {
            return getTPAccessorFactory()
                    .map(tiAccessorFactory -> getPreviewList(
                            groupAwareConfig, tiAccessorFactory, weekNumberOpt.get(), yearOpt.get()))
                    .orElseGet(Collections::emptyList);
        }
        else {
            return getTPAccessorFactory()
                    .map(tiAccessorFactory -> getPreviewList(
                            groupAwareConfig, tiAccessorFactory))
                    .orElseGet(Collections::emptyList);
        }
    }

    private List<TransferTimePeriod> getPreviewList(
            final IGroupAwareConfig<A, B> groupAwareConfig,
            final ITimePeriodAccessorFactory timePeriodAccessorFactory) {

        final ITimePeriodAccessor tpAccessor = timePeriodAccessorFactory.create((IGroupAwareConfig) groupAwareConfig);
        final ITimePeriod currentWeek = getCurrentWeek(groupAwareConfig.getGroupInfo().getTimeZoneId());

        return createTransferTimePeriodList(tpAccessor, currentWeek);
    }

    private List<TransferTimePeriod> createTransferTimePeriodList(
            final ITimePeriodAccessor tpAccessor, final ITimePeriod week) {

        // The list always starts with a marker entry holding the week start in milliseconds and an
        // end of 0. After it come the periods that fall into the week, clipped to its bounds.
        final List<TransferTimePeriod> result = new ArrayList<>();
        result.add(getFirstTransferTimePeriod(week));

        result.addAll(getTimePeriods(tpAccessor, week.getStart(), week.getEnd()));
        return result;
    }

    private TransferTimePeriod getFirstTransferTimePeriod(final ITimePeriod week) {
        return new TransferTimePeriod(
                Long.valueOf(week.getStart() / 1_000_000L),
                Long.valueOf(0));
    }

    private List<TransferTimePeriod> getPreviewList(
            final IGroupAwareConfig<A, B> groupAwareConfig,
            final ITimePeriodAccessorFactory timePeriodAccessorFactory,
            final Integer weekNumber,
            final Integer year) {

        final ITimePeriodAccessor tpAccessor = timePeriodAccessorFactory.create((IGroupAwareConfig) groupAwareConfig);
        final ITimePeriod currentWeek = getWeek(groupAwareConfig, weekNumber, year);

        return createTransferTimePeriodList(tpAccessor, currentWeek);
    }

    public Optional<ITimePeriodAccessorFactory> getTPAccessorFactory() {
        // Unlike the lookup used elsewhere in this class, this goes through getTM() and returns an
        // Optional, which lets the preview methods treat a missing factory as an empty result.
        return getTM().lookup(ITimePeriodAccessorFactory.class);
    }

    /**
     * Collects the periods between start and end by mutual recursion with addToList: take the
     * period enclosing start, or else the next one after it, add it clipped, then continue from
     * that period's end. Example with week [0, 100) and periods [-10, 20), [30, 50), [90, 120):
     * start 0 finds [-10, 20) and adds [0, 20). From 20 the next period [30, 50) is added whole.
     * From 50 the next period [90, 120) is clipped to [90, 100). From 120 the start is no longer
     * below the end, so the recursion stops.
     */
    private List<TransferTimePeriod> getTimePeriods(
            final ITimePeriodAccessor tpAccessor,
            final long startTimeInNS,
            final long endTimeinNS) {

        final List<TransferTimePeriod> list = new LinkedList<>();
        // An empty or inverted range yields an empty list without querying the accessor.
        if (startTimeInNS < endTimeinNS) {
            final Optional<ITimePeriod> optEnclosingPeriod = tpAccessor.getEnclosingPeriod(startTimeInNS);

            if (optEnclosingPeriod.isPresent()) {

                addToList(optEnclosingPeriod.get(), list, tpAccessor, startTimeInNS, endTimeinNS);
            } else {
                final Optional<ITimePeriod> optNextExecution = tpAccessor.getNextPeriod(startTimeInNS);

                if (optNextExecution.isPresent()) {
                    addToList(optNextExecution.get(), list, tpAccessor, startTimeInNS, endTimeinNS);
                }
            }
        }
        return list;
    }

    private void addToList(ITimePeriod period,
            final List<TransferTimePeriod> list,
            final ITimePeriodAccessor tpAccessor,
            final long startTimeInNS,
            final long endTimeinNS) {
        // A period that starts at or after the range end adds nothing and ends the recursion; this
        // is how a next period lying beyond the week is dropped.
        if (period.getStart() < endTimeinNS) {

            final ITimePeriod fittedPeriod = createFittedTimePeriod(period, startTimeInNS, endTimeinNS);
            list.add(createTransferTimePeriod(fittedPeriod));

            // Continues from the unclipped end of the period. Each step adds one call level, so
            // stack depth grows with the number of periods in the range.
            list.addAll(getTimePeriods(tpAccessor, period.getEnd(), endTimeinNS));
        }
    }

    /**
     * clamps the start and end of the ITimePeriod to the given range
     */
    private ITimePeriod createFittedTimePeriod(ITimePeriod period, long startTimeInNS, long endTimeinNS) {
        return TimePeriod
                .create(Math.max(startTimeInNS, period.getStart()),
                        Math.min(endTimeinNS, period.getEnd()));
    }

    private TransferTimePeriod createTransferTimePeriod(
            final ITimePeriod enclosedPeriod) {
        // Integer division truncates both bounds from nanoseconds to whole milliseconds, so
        // 1_999_999 ns becomes 1 ms.
        return new TransferTimePeriod(
                Long.valueOf(enclosedPeriod.getStart() / 1_000_000L),
                Long.valueOf(enclosedPeriod.getEnd() / 1_000_000L));
    }

    @Override
    public List<Long> getNextTimes(final IGroupAwareConfig<A, B> groupAwareConfig) {
        // Computing the next times is handed to TPNextTimesAction, which receives this backend and
        // the config.
        return new TPNextTimesAction<>(
                this, groupAwareConfig)
                .execute();
    }
}
