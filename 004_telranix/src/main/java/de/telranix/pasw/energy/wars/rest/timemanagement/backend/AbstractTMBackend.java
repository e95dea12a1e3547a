/*
 * Serves as the shared REST backend for time management configs, which are grouped under group
 * infos and stored through two database writers. The constructor gets both writers from the time
 * management file system in the project lookup, and every read, save, copy and delete goes through
 * them. Listing asks the subclass to search, turns each group into transfer entries sorted by
 * start date, puts a current-or-youngest summary entry in front, pages the result and hides sub
 * elements unless a system property turns them on. Subclasses supply searching, creating, copying,
 * next times and previews, while this class builds the week periods, in nanoseconds, that previews
 * use.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.backend;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.security.timemanagement.TimeManagementConfigPermission;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.timemanagement.backend.action.ExceptionsNextTimesAction;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.EntityList;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.ManagerTransferConfig;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.TransferConfig;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBWriter;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.tp.access.ITimePeriodAccessorFactory;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionConsumer;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.io.IOException;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.WeekFields;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.netbeans.api.project.Project;

/**
 * @param <A> the type of the config
 * @param <B> the type of the group info
 * @param <C> the type of the preview list entries
 */
public abstract class AbstractTMBackend<A extends IBaseTimeManagementConfig, B extends IGroupInfo, C> {

    /**
     * Start of every generated config name; getNewConfigName adds the config count plus one.
     */
    private final String m_ConfigNamePrefix;
    private final Project m_Project;
    private final Class<A> m_ConfigClass;
    private final Class<B> m_GroupClass;
    private final IConfigDBWriter<A> m_ConfigDBWriter;
    private final ITmDBWriter<B> m_GroupInfoDBWriter;
    /**
     * Taken once when the instance is built, so every "now" comparison within one instance, such
     * as in findCurrentOrYoungest, uses the same moment.
     */
    protected final Date m_RequestTime = new Date();
    /**
     * The request time in nanoseconds, the unit of the time management accessors.
     */
    protected final long m_requestTimeInNS = m_RequestTime.getTime() * 1_000_000L;
    /**
     * Orders transfer entries by the start date of their config, earliest first.
     */
    private final Comparator<ManagerTransferConfig<A, B>> m_StartDateComparator
            = (o1, o2) -> o1.getGroupAwareConfig().getConfig().getStartDate().
            compareTo(o2.getGroupAwareConfig().getConfig().getStartDate());

    /**
     * The class fields must be set before the writers are fetched, because both writer lookups
     * read m_ConfigClass and m_GroupClass. If either writer is missing, construction fails with an
     * IllegalStateException.
     */
    public AbstractTMBackend(String configNamePrefix, Project project,
            Class<A> configClass,
            Class<B> groupClass) {
        this.m_ConfigNamePrefix = configNamePrefix;
        this.m_Project = project;
        this.m_GroupClass = groupClass;
        this.m_ConfigClass = configClass;
        // getTimeManagementFileSystem goes through lookup, so a missing file system also fails
        // here with an IllegalStateException naming the class.
        this.m_ConfigDBWriter = getTimeManagementFileSystem()
                .getConfigDBWriter(m_ConfigClass)
                .orElseThrow(() -> new IllegalStateException("Config db writer not available!"));
        this.m_GroupInfoDBWriter = getTimeManagementFileSystem()
                .getDBWriter(m_GroupClass, m_ConfigClass)
                .orElseThrow(() -> new IllegalStateException("Group db writer not available!"));
    }

    public IConfigDBWriter<A> getConfigDBWriter() {
        return m_ConfigDBWriter;
    }

    public ITmDBWriter<B> getGroupInfoDBWriter() {
        return m_GroupInfoDBWriter;
    }

    /**
     * Looked up from the project on each call and not cached.
     */
    protected ITimeManagement getTM() {
        return m_Project.getLookup().lookup(ITimeManagement.class);
    }

    public IPermissionDescriptor getPermissionCreate() {
        return TimeManagementConfigPermission.CREATE;
    }

    public IPermissionDescriptor getPermissionRead() {
        return TimeManagementConfigPermission.READ;
    }

    public IPermissionDescriptor getPermissionUpdate() {
        return TimeManagementConfigPermission.UPDATE;
    }

    public IPermissionDescriptor getPermissionDelete() {
        return TimeManagementConfigPermission.DELETE;
    }

    protected String getPermissions() {
        return SecurityHelper.getPermissions(TimeManagementConfigPermission.values());
    }

    /**
     * Unlike a plain Optional, a missing service stops the call at once with an
     * IllegalStateException that names the requested class.
     */
    protected <T> T lookup(Class<T> clazz) {
        return getTM().lookup(clazz)
                .orElseThrow(() -> new IllegalStateException(String.format("%s MISSING in Lookup!", clazz.getName())));
    }

    /**
     * A group info is kept only while it still has configs. For example, deleting the only config
     * of a group leaves readAll with a count of 0, so the group info is deleted as well.
     */
    public void delete(final String groupId, final String configId) throws IOException {
        m_ConfigDBWriter.delete(groupId, configId);
        if (m_ConfigDBWriter.readAll(groupId).count() == 0) {
            m_GroupInfoDBWriter.delete(groupId);
        }
    }

    /**
     * Each config is deleted even if an earlier one fails, because failures are collected rather
     * than thrown. If any failed, one IOException is thrown and the group info is not deleted,
     * since its deletion comes last.
     */
    public void delete(final String groupId) throws IOException {
        ExceptionCatcher catcher = new ExceptionCatcher();
        m_ConfigDBWriter.readAll(groupId).forEach(
                catcher.saveExceptions((CheckedExceptionConsumer<A>) cfg -> m_ConfigDBWriter.delete(groupId, cfg.getId())));
        catcher.throwExceptionIfNeeded("Couldn't delete group with configs!", IOException::new);
        m_GroupInfoDBWriter.delete(groupId);
    }

    /**
     * Matches when the lower-cased group name contains the lower-cased search text, using the
     * user's locale on both sides. The search must not be null, and an empty search matches every
     * group.
     */
    protected Predicate<IConfigGroup<A, B>> getSearchPredicate(String search) {
        final String searchToLower = search.toLowerCase(SecurityHelper.getLocaleFromUser());
        return configGroup -> configGroup.getGroupInfo().getName().toLowerCase(SecurityHelper.getLocaleFromUser()).
                contains(searchToLower);
    }

    private static Boolean isSubItemFeatureEnabled() {
        // Off by default; only a property value of "true" in any letter case turns the feature on.
        return Boolean.valueOf(System.getProperty("pasw-feature-subitem-in-time-management", "false"));
    }

    /**
     * The page number and row count are used twice: once by the subclass search and again by
     * Sel2ListHelper on the flattened list.
     */
    public EntityList<A, B> list(final int currentPage, final int rowCount, final String searchPhrase) throws IOException {
        Stream<IConfigGroup<A, B>> configGroupStream = searchConfigs(searchPhrase, rowCount, currentPage);
        List<ManagerTransferConfig<A, B>> managerTransferConfigs = createTransferGroupAwareConfigs(configGroupStream);
        final Sel2ListHelper<ManagerTransferConfig<A, B>> helper = new Sel2ListHelper<>();
        final List<ManagerTransferConfig<A, B>> rawList = helper.transform(managerTransferConfigs, rowCount, currentPage);
        List<ManagerTransferConfig<A, B>> transformedManagerTransferConfigs
                = isSubItemFeatureEnabled() ? rawList : rawList.stream().filter(p -> p.isSubElement() == false).collect(Collectors.toList());
        // This counts all matching entries that the pages are built from, not only this page.
        final int totalCount = managerTransferConfigs.size();
        return new EntityList<>(currentPage, rowCount, totalCount, transformedManagerTransferConfigs);
    }

    protected List<ManagerTransferConfig<A, B>> createTransferGroupAwareConfigs(Stream<IConfigGroup<A, B>> configGroupStream) {
        return configGroupStream.flatMap(this::toTransferConfigs).collect(Collectors.toList());
    }

    /**
     * Gives one transfer entry per config, built from (config, config) and sorted by start date.
     * The first entry of the returned stream is marked as not a sub element and carries the
     * group's preview data.
     */
    protected Stream<ManagerTransferConfig<A, B>> toTransferConfigs(IConfigGroup<A, B> configGroup) {
        B groupInfo = configGroup.getGroupInfo();
        BiFunction<A, A, ManagerTransferConfig<A, B>> managerTransferConfigCreator = getManagerTransferConfigCreator(groupInfo);
        List<ManagerTransferConfig<A, B>> managerTransferConfigs = configGroup.getConfigs().stream().
                map(config -> managerTransferConfigCreator.apply(config, config)).
                sorted(m_StartDateComparator).
                collect(Collectors.toList());
        // Over the sorted list, the reduce keeps the last config that has already started by the
        // request time; if none has started yet, the earliest one stays. For example, with starts
        // in January, March and June and a request in April, it picks March; with a request before
        // January, it picks January.
        final Optional<ManagerTransferConfig<A, B>> currentTransferConfigOrYoungestOpt
                = managerTransferConfigs.stream().reduce(this::findCurrentOrYoungest);
        // Calculate a current one only if there is more than one config.
        if (managerTransferConfigs.size() >= 2) {
            // The copy made by the ManagerTransferConfig constructor is placed at index 0 as the
            // group's summary row. A group with a single config has no extra row, and that config
            // itself becomes the first entry.
            currentTransferConfigOrYoungestOpt.
                    map(ManagerTransferConfig::new).
                    ifPresent(currentOrYoungest -> managerTransferConfigs.add(0, currentOrYoungest));
        }
        managerTransferConfigs.stream().findFirst().ifPresent(transferConfig -> {
            transferConfig.setSubElement(false);
            IGroupAwareConfig<A, B> groupAwareConfig = transferConfig.getGroupAwareConfig();
            A config = groupAwareConfig.getConfig();
            try {
                // The preview is computed for the whole group, which runs a new group lookup
                // through tryToGetConfigGroup.
                transferConfig.setPreviewData(getPreviewList(config.getGroupId()));
            } catch (Exception ex) {
                // A failed preview is only logged, so the listing still returns the entry, just
                // without preview data.
                Logger.getLogger(AbstractTMBackend.class.getName()).log(
                        Level.WARNING, "Preview list could not be computed.", ex);
            }
        });
        return managerTransferConfigs.stream();
    }

    private ManagerTransferConfig<A, B> findCurrentOrYoungest(
            ManagerTransferConfig<A, B> tc1, ManagerTransferConfig<A, B> tc2) {
        // tc2 replaces the value kept so far when its start date is at or before the request time;
        // otherwise the earlier value is kept.
        if (tc2.getGroupAwareConfig().getConfig().getStartDate().compareTo(m_RequestTime) <= 0) {
            return tc2;
        }
        return tc1;
    }

    /**
     * The creator gets the group info once per group and is then applied to each config, with that
     * config passed as both arguments.
     */
    protected abstract BiFunction<A, A, ManagerTransferConfig<A, B>> getManagerTransferConfigCreator(B groupInfo);

    protected abstract Stream<IConfigGroup<A, B>> searchConfigs(String searchPhrase, int rowCount, int currentPage)
            throws IOException;

    public final ITimeManagementFileSystem getTimeManagementFileSystem() {
        return lookup(ITimeManagementFileSystem.class);
    }

    /**
     * Both updates run inside one block handed to Repeat.it with 200 and 4, the group info before
     * the config. On success the response is 202 Accepted.
     */
    public Response save(IGroupAwareConfig<A, B> groupAwareConfig) throws Exception {
        return Repeat.it(() -> {
            m_GroupInfoDBWriter.update(groupAwareConfig.getGroupInfo());
            m_ConfigDBWriter.update(groupAwareConfig.getConfig());
            return Response.accepted().build();
        }, 200, 4);
    }

    /**
     * The new config shares the original's group info object; no group is created.
     */
    public IGroupAwareConfig<A, B> copyConfig(String groupId, String configId) throws Exception {
        // The copy stays in the same group and keeps the original start date.
        checkIds(groupId, configId);
        IGroupAwareConfig<A, B> originalGroupAwareconfig = getConfig(groupId, configId);
        A originalConfig = originalGroupAwareconfig.getConfig();
        A newConfig = copyConfig(originalConfig);
        return createGroupAwareConfig(originalGroupAwareconfig.getGroupInfo(), newConfig);
    }

    public IGroupAwareConfig<A, B> copyGroupAndConfig(String groupId, String configId) throws Exception {
        // getConfig checks the ids. The group info is copied first, because the config copy needs
        // the new group's id.
        IGroupAwareConfig<A, B> originalGroupAwareconfig = getConfig(groupId, configId);
        B originalGroupInfo = originalGroupAwareconfig.getGroupInfo();
        B newGroupInfo = copyGroupInfo(originalGroupInfo);
        A originalConfig = originalGroupAwareconfig.getConfig();
        A newConfig = copyConfig(originalConfig, newGroupInfo.getId());
        return createGroupAwareConfig(newGroupInfo, newConfig);
    }

    /**
     * The copy gets a new id from the group info writer's create.
     */
    abstract B copyGroupInfo(B originalGroupInfo) throws IOException;

    /**
     * The copy moves to the new group and keeps the original start date.
     */
    abstract A copyConfig(A originalConfig, String newGroupId) throws IOException;

    /**
     * The copy stays in the group of the original; create gives it a new id.
     */
    abstract A copyConfig(A originalConfig) throws IOException;

    /**
     * Stores the group info through the group info writer and returns what create returns.
     */
    B createGroupInfo(B groupInfo) throws IOException {
        return m_GroupInfoDBWriter.create(groupInfo);
    }

    /**
     * Stores the config through the config writer and returns what create returns.
     */
    A create(A config) throws IOException {
        return m_ConfigDBWriter.create(config);
    }

    public IGroupAwareConfig<A, B> createGroupAndConfig() throws IOException {
        // For example, with prefix "Plan" and a writer count of 3, the name is "Plan4". The group
        // is created before the config, because createNewConfig needs it.
        String newConfigName = getNewConfigName();
        B newGroupInfo = createNewGroupInfo(newConfigName);
        A newTimeInstantConfig = createNewConfig(newGroupInfo);
        return createGroupAwareConfig(newGroupInfo, newTimeInstantConfig);
    }

    protected abstract IGroupAwareConfig<A, B> createGroupAwareConfig(B newGroupInfo, A newTimeInstantConfig);

    abstract IGroupAwareConfig<A, B> createIGroupAwareConfigWithConfigAndInfo(A config, B groupInfo);

    abstract A createNewConfig(B newGroupInfo) throws IOException;

    Date getTodayStart() {
        // Midnight today in the JVM default time zone, since ZonedDateTime.now() without a zone
        // uses that zone.
        return Date.from(ZonedDateTime.now().withNano(0).withSecond(0).withMinute(0).withHour(0).toInstant());
    }

    /**
     * Builds and stores a new group info named newConfigName.
     */
    abstract B createNewGroupInfo(String newConfigName) throws IOException;

    protected abstract String getDefaultTag();

    private String getNewConfigName() throws IOException {
        return m_ConfigNamePrefix + (m_ConfigDBWriter.getCount() + 1);
    }

    public TransferConfig<A, B> getTransferConfig(final String groupId, final String id) throws Exception {
        final IGroupAwareConfig<A, B> groupAwareConfig = getConfig(groupId, id);
        return new TransferConfig<>(groupAwareConfig, getPermissions());
    }

    /**
     * The ids are checked first, then the config is read, then the group. Either one missing ends
     * in a WebApplicationException with status 404.
     */
    protected IGroupAwareConfig<A, B> getConfig(String groupId, String id) throws Exception {
        checkIds(groupId, id);
        final A configResult = Repeat.it(() -> {
            final Optional<A> optionalConfig = m_ConfigDBWriter.read(groupId, id);
            return optionalConfig.orElseThrow(() -> new WebApplicationException(404));
        });
        final B groupResult = Repeat.it(() -> {
            final Optional<B> optionalGroup = m_GroupInfoDBWriter.read(groupId);
            return optionalGroup.orElseThrow(() -> new WebApplicationException(404));
        });
        return createIGroupAwareConfigWithConfigAndInfo(configResult, groupResult);
    }

    private void checkIds(String groupId, String configId) {
        // A null id and an empty id are treated the same way.
        if (Strings.isNullOrEmpty(groupId) || Strings.isNullOrEmpty(configId)) {
            throw new WebApplicationException("A group id and a config id need to be supplied!");
        }
    }

    protected void checkGroupId(String groupId) {
        if (Strings.isNullOrEmpty(groupId)) {
            throw new WebApplicationException("A group id needs to be supplied!");
        }
    }

    protected abstract Optional<IConfigGroup<A, B>> getConfigGroup(String groupId) throws IOException;

    /**
     * copies the given group and all configs inside.
     */
    public IConfigGroup<A, B> copyGroupAndConfigs(final String groupId) throws IOException {
        // An unknown group gives 404. saveExceptions turns each copy into an Optional, failed
        // copies are filtered out, and after the stream finishes any collected failure is thrown
        // as one IOException instead of the result.
        final IConfigGroup<A, B> originalConfigGroup = getConfigGroup(groupId).
                orElseThrow(() -> new WebApplicationException(404));
        final B originalGroupInfo = originalConfigGroup.getGroupInfo();
        final B newGroupInfo = copyGroupInfo(originalGroupInfo);
        final List<A> originalConfigs = originalConfigGroup.getConfigs();
        final ExceptionCatcher catcher = new ExceptionCatcher();
        final List<A> newConfigs = originalConfigs.stream().map(catcher.saveExceptions(
                (CheckedExceptionFunction<A, A>) config -> copyConfig(config, newGroupInfo.getId()))).
                filter(Optional::isPresent).
                map(Optional::get).
                collect(Collectors.toList());
        catcher.throwExceptionIfNeeded("Failure during copy process!", IOException::new);
        return createConfigGroup(newGroupInfo, newConfigs);
    }

    protected abstract IConfigGroup<A, B> createConfigGroup(B groupInfo, List<A> configs);

    public abstract List<C> getPreviewList(final String groupId, final String configId) throws Exception;

    /**
     * The group is fetched with the same id check and 404 handling as tryToGetConfigGroup, and the
     * preview is then left to the subclass.
     */
    public List<C> getPreviewList(final String groupId) throws Exception {
        final IConfigGroup<A, B> configGroup = tryToGetConfigGroup(groupId);
        return getPreviewList(configGroup);
    }

    protected abstract List<C> getPreviewList(final IConfigGroup<A, B> configGroup);

    public abstract List<C> getPreviewList(
            final IGroupAwareConfig<A, B> groupAwareConfig,
            final Optional<Integer> weekNumber,
            final Optional<Integer> year) throws Exception;

    protected IConfigGroup<A, B> tryToGetConfigGroup(String groupId) throws Exception {
        checkGroupId(groupId);
        // A missing group is thrown as a 404 inside the block passed to Repeat.it.
        return Repeat.it(() -> {
            final Optional<IConfigGroup<A, B>> optionalConfig = getConfigGroup(groupId);
            return optionalConfig.orElseThrow(() -> new WebApplicationException(404));
        });
    }

    /**
     * Runs from midnight on the locale's first day of the current week in the given zone to the
     * same moment one week later. Epoch milliseconds are multiplied by 1_000_000 to give
     * nanoseconds, so 1_000 ms becomes 1_000_000_000 ns.
     */
    protected ITimePeriod getCurrentWeek(final String timeZoneId) {
        final ZonedDateTime weekStart = getZoneDateTimeNow(timeZoneId);
        return TimePeriod.create(weekStart.toInstant().toEpochMilli() * 1000000,
                weekStart.plusWeeks(1).toInstant().toEpochMilli() * 1000000);
    }

    protected ITimePeriod getWeek(
            final IGroupAwareConfig<A, B> groupAwareConfig,
            final Integer weekNumber,
            final Integer year) {
        // The week start is taken in the group's own time zone. A null year keeps the current
        // year, while weekNumber is unboxed and must not be null.
        final String timeZoneId = groupAwareConfig.getGroupInfo().getTimeZoneId();
        final ZonedDateTime weekStart = getZoneDateTimeNow(timeZoneId, year);
        int currentWeekNumber = weekStart.get(WeekFields.of(
                SecurityHelper.getLocaleFromUser()).weekOfWeekBasedYear());
        // The week start, moved to the requested year, is shifted by the difference in week
        // numbers. For example, requesting week 12 while that week start falls in week 10 gives 2,
        // so the period runs from two to three weeks later.
        int diffWeek = weekNumber - currentWeekNumber;
        return TimePeriod.create(weekStart.plusWeeks(diffWeek).toInstant().toEpochMilli() * 1000000,
                weekStart.plusWeeks(diffWeek + 1).toInstant().toEpochMilli() * 1000000);
    }

    private ZonedDateTime getZoneDateTimeNow(final String timeZoneId) {
        return getZoneDateTimeNow(timeZoneId, null);
    }

    private ZonedDateTime getZoneDateTimeNow(final String timeZoneId, final Integer year) {
        // ZoneId.of throws a DateTimeException for an id it cannot parse.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(timeZoneId));
        // The year is changed before snapping back to the locale's first day of the week, then the
        // time is cut to midnight, so the result is a week start in that year.
        return Optional.ofNullable(year).map(y -> now.withYear(y)).orElse(now).
                with(WeekFields.of(SecurityHelper.getLocaleFromUser()).dayOfWeek(), 1).
                withHour(0).
                withMinute(0).
                withSecond(0).withNano(0);
    }

    public abstract List<Long> getNextTimes(final IGroupAwareConfig<A, B> groupAwareConfig);

    /**
     * The next start of the group's configs after the request time, or null when there is none.
     */
    protected abstract Date getNextTime(final String groupId) throws Exception;

    /**
     * The factory lookup result is passed on as returned, without the missing-service check that
     * lookup applies.
     */
    public List<Long> getNextTimesForExceptions(final IGroupAwareConfig<A, B> groupAwareConfig) {
        return new ExceptionsNextTimesAction<>(
                getTM().lookup(ITimePeriodAccessorFactory.class),
                groupAwareConfig
        ).execute();
    }
}
