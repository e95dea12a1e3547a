/*
 * Supplies shared helpers for seeding a project with default time-instant and time-period
 * configurations. The constructor opens one TmDefaultFs per config kind, reachable through getTiFs
 * and getTpFs. A subclass's createOnce chains the helpers for each default: it builds a group info
 * and stores it with writeGroupInfo, then starts a config builder whose start date and group id
 * come from that group through initTimeConfigTI or initTimeConfigTP. It then fills the item list
 * from createTIItem or createTPItem and passes the built config to the store's config writer.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeContainer;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TagProvider;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeInstantItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimePeriodItem;
import de.telranix.pasw.tm.project.base.fs.TimeManagementFileSystem;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

public abstract class AbstractTmDefaultCreator {

    /**
     * Time-instant store; its copy logic comes from the private subclass below, and the
     * time-period store beside it is set up the same way.
     */
    private final TmDefaultFs<TimeInstantConfig, IGroupInfo> m_TiFs;
    private final TmDefaultFs<TimePeriodConfig, IGroupInfo> m_TpFs;

    public AbstractTmDefaultCreator(IProject project) {
        m_TiFs = new TmDefaultFsImplTi(project, TimeInstantConfig.class, IGroupInfo.class);
        m_TpFs = new TmDefaultFsImplTp(project, TimePeriodConfig.class, IGroupInfo.class);
    }

    /**
     * Package-private hook that writes one set of defaults; both callers in this package run it
     * only while their per-database created flag is not yet true.
     */
    abstract void createOnce();

    /**
     * Builds one time-instant item whose container holds only hour and minute, with no weekday;
     * for example (DAILY, 0, 1) gives an item at 00:01.
     */
    protected TimeInstantItem createTIItem(RepeatType rt, int hour, int minute) {
        ITimeContainer timeContainer = ImmutableTimeContainer.builder().hour(hour).minute(minute).build();
        return ImmutableTimeInstantItem.builder().type(rt).at(timeContainer).build();
    }

    /**
     * Builds a time-period item from two containers that each carry hour, minute and weekday; for
     * example (WEEKLY, 0, 0, SATURDAY, 0, 0, MONDAY) spans Saturday 00:00 to Monday 00:00, and
     * both ends share one repeat type.
     */
    protected TimePeriodItem createTPItem(RepeatType rt, int hourFrom, int minuteFrom, DayOfWeek dayFrom, int hourTo, int minuteTo, DayOfWeek dayTo) {

        final ImmutableTimePeriodItem.Builder tpItem = ImmutableTimePeriodItem.builder();
        tpItem.type(rt);

        ITimeContainer timeContainerFrom = ImmutableTimeContainer.builder().hour(hourFrom).minute(minuteFrom).weekday(dayFrom).build();
        tpItem.from(timeContainerFrom);

        ITimeContainer timeContainerTo = ImmutableTimeContainer.builder().hour(hourTo).minute(minuteTo).weekday(dayTo).build();
        tpItem.to(timeContainerTo);

        return tpItem.build();
    }

    /**
     * Creates a file named after the group id, with the group-info extension, in the root of the
     * given file system, and writes the group into it inside one atomic action.
     * FileObject.createData throws IOException if that name already exists, and the exception
     * reaches the caller.
     */
    protected <G extends IGroupInfo> void writeGroupInfo(final FileSystem fs, TmDefaultFs<?, G> defFs, G groupInfo) throws IOException {
        fs.runAtomicAction(() -> {
            FileObject groupInfoFO = fs.getRoot().createData(groupInfo.getId(), TimeManagementFileSystem.getGroupInfoFileExtension());
            defFs.getFileObjectToObjectMapper().writeObject(groupInfo, groupInfoFO);
        });
    }

    /**
     * Builds an active group in the JVM's default time zone, with an empty color and every tag id
     * TagProvider lists for time instants. The zone captured here later fixes the config's start
     * instant.
     */
    protected TIGroupInfo createTiGroup(String groupId, String name) {
        final ImmutableTIGroupInfo.Builder groupInfo = ImmutableTIGroupInfo.builder();

        groupInfo.id(groupId);
        groupInfo.timeZoneId(TimeZone.getDefault().getID());
        groupInfo.name(name);
        groupInfo.isActive(true);
        groupInfo.color("");
        groupInfo.tags(TagProvider.getTITags().stream().map(tmTag -> tmTag.getTagId()).collect(Collectors.toList()));
        return groupInfo.build();
    }

    /**
     * Same as createTiGroup, but using the time-period tag list.
     */
    protected TPGroupInfo createTpGroup(String groupId, String name) {
        final ImmutableTPGroupInfo.Builder groupInfo = ImmutableTPGroupInfo.builder();
        groupInfo.id(groupId);
        groupInfo.timeZoneId(TimeZone.getDefault().getID());
        groupInfo.name(name);
        groupInfo.isActive(true);
        groupInfo.color("");
        groupInfo.tags(TagProvider.getTPTags().stream().map(tmTag -> tmTag.getTagId()).collect(Collectors.toList()));
        return groupInfo.build();
    }

    /**
     * Sets the start date to midnight on 1 January 2000 in the group's zone and links the config
     * to the group by id. For example, in Europe/Berlin (UTC+1 in January) the stored Date is
     * 1999-12-31T23:00Z.
     */
    protected <C extends IBaseTimeManagementConfig,G extends IGroupInfo>void initTimeConfigTP(ImmutableTimePeriodConfig.Builder config, G groupInfo) throws IOException {
        ZoneId zoneId = ZoneId.of(groupInfo.getTimeZoneId());
        LocalDateTime startDateTime = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0, 0, 0);
        config.startDate(Date.from(startDateTime.atZone(zoneId).toInstant()));
        config.groupId(groupInfo.getId());

    }

    /**
     * Time-instant counterpart with the same start-date rule.
     */
    protected <C extends IBaseTimeManagementConfig,G extends IGroupInfo>void initTimeConfigTI(ImmutableTimeInstantConfig.Builder config, G groupInfo) throws IOException {
        ZoneId zoneId = ZoneId.of(groupInfo.getTimeZoneId());
        LocalDateTime startDateTime = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0, 0, 0);
        config.startDate(Date.from(startDateTime.atZone(zoneId).toInstant()));
        config.groupId(groupInfo.getId());
    }

   /**
    * copyWithId rebuilds the config through its immutable builder, keeping every field except the
    * id.
    */
   private static class TmDefaultFsImplTi extends TmDefaultFs<TimeInstantConfig, IGroupInfo> {

        public TmDefaultFsImplTi(IProject project, Class<TimeInstantConfig> entityClass, Class<IGroupInfo> groupInfoClass) {
            super(project, entityClass, groupInfoClass);
        }

        @Override
        TimeInstantConfig copyWithId(TimeInstantConfig c, String newId) {
            return ImmutableTimeInstantConfig.builder().from(c).id(newId).build();
        }

    }

    private static class TmDefaultFsImplTp extends TmDefaultFs<TimePeriodConfig, IGroupInfo> {

        public TmDefaultFsImplTp(IProject project, Class<TimePeriodConfig> entityClass, Class<IGroupInfo> groupInfoClass) {
            super(project, entityClass, groupInfoClass);
        }

        @Override
        TimePeriodConfig copyWithId(TimePeriodConfig c, String newId) {
            return ImmutableTimePeriodConfig.builder().from(c).id(newId).build();
        }

    }

    protected TmDefaultFs<TimeInstantConfig, IGroupInfo> getTiFs() {
        return m_TiFs;
    }

    protected TmDefaultFs<TimePeriodConfig, IGroupInfo> getTpFs() {
        return m_TpFs;
    }

}
