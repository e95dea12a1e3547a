/*
 * Creates the default time-management data of a project: a daily and a monthly time-instant group,
 * and a working-day and a weekend time-period group. Each creator first writes a group-info file,
 * then builds one config from that same group and hands it to a config writer. The constructor
 * prepares one TmDefaultFs helper per config kind, and these helpers supply the file system, the
 * object mapper and the config writer. createOnce runs the four creators in a fixed order, and an
 * IOException from any of them ends the run and is logged as a warning.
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
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;

public class TmDefaultCreater {    
    /**
     * Helper for time-instant configs; getFsTIG returns the file system for their group infos.
     */
    private final TmDefaultFs<TimeInstantConfig, IGroupInfo> m_TiFs;
    /**
     * Helper for time-period configs; getFsTPG returns the file system for their group infos.
     */
    private final TmDefaultFs<TimePeriodConfig, IGroupInfo> m_TpFs;
    
    public TmDefaultCreater(IProject project) {
        this.m_TiFs = new TmDefaultFsImplTi(project, TimeInstantConfig.class, IGroupInfo.class);
        this.m_TpFs = new TmDefaultFsImplTp(project, TimePeriodConfig.class, IGroupInfo.class);
    }
        
    /**
     * The creators run one after another with no rollback, so if one throws, every group and
     * config written before it stays. The creators after it are skipped, and the failure is only
     * logged, never rethrown.
     */
    void createOnce() {        
        try {
            createTiDaily();
            createTiMonthly();
            
            createTpWorkingDay();
            createTpWeekend();
        } catch (IOException ex) {
            Logger.getLogger(TmDefaultCreater.class.getName()).log(Level.WARNING, "Could not create dafault TI/TP", ex);
        }
    }
              
    /**
     * The period runs from Saturday 00:00 to Monday 00:00 and repeats weekly, so it covers
     * Saturday and Sunday.
     */
    private void createTpWeekend() throws IOException {                   
        TPGroupInfo grInfoWeekend = createTpGroup("DEFAULT_TI_WEEKEND", Bundle.TmDefaultConfigs_TP_Weekend_Name());
        writeGroupInfo(m_TpFs.getFsTPG(), m_TpFs, grInfoWeekend);

        ImmutableTimePeriodConfig.Builder timePeriodWeekend = ImmutableTimePeriodConfig.builder();
        initTimeConfigTP(timePeriodWeekend, grInfoWeekend);
        timePeriodWeekend.itemList(Arrays.asList(new TimePeriodItem[]{
            createTPItem(RepeatType.WEEKLY, 0, 0, DayOfWeek.SATURDAY, 0, 0, DayOfWeek.MONDAY),
        }));
        m_TpFs.getConfigDBWriter().create(timePeriodWeekend.build());
    }
    
    /**
     * The period runs from Monday 00:00 to Saturday 00:00 and repeats weekly, so it covers Monday
     * through Friday.
     */
    private void createTpWorkingDay() throws IOException {                           
        TPGroupInfo grInfoWorkingDay = createTpGroup("DEFAULT_TP_WORKING_DAY", Bundle.TmDefaultConfigs_TP_WorkingDay_Name());
        writeGroupInfo(m_TpFs.getFsTPG(), m_TpFs, grInfoWorkingDay);

        ImmutableTimePeriodConfig.Builder timePeriodWorkingDay = ImmutableTimePeriodConfig.builder();
        initTimeConfigTP(timePeriodWorkingDay, grInfoWorkingDay);
        timePeriodWorkingDay.itemList(Arrays.asList(new TimePeriodItem[]{
             createTPItem(RepeatType.WEEKLY, 0, 0, DayOfWeek.MONDAY, 0, 0, DayOfWeek.SATURDAY),
        }));
        m_TpFs.getConfigDBWriter().create(timePeriodWorkingDay.build());
    }
                
    /**
     * One monthly instant at hour 0, minute 15, i.e. 00:15; no day of month is set on the item.
     */
    private void createTiMonthly() throws IOException {                        
        TIGroupInfo grInfoMonthly = createTiGroup("DEFAULT_TI_MONTHLY", Bundle.TmDefaultConfigs_TI_Monthly_Name());
        writeGroupInfo(m_TiFs.getFsTIG(), m_TiFs, grInfoMonthly);
        
        ImmutableTimeInstantConfig.Builder timeInstantMonthly = ImmutableTimeInstantConfig.builder();
        initTimeConfigTI(timeInstantMonthly, grInfoMonthly);
        timeInstantMonthly.itemList(Arrays.asList(new TimeInstantItem[]{
            createTIItem(RepeatType.MONTHLY, 0, 15),
        }));        
        m_TiFs.getConfigDBWriter().create(timeInstantMonthly.build());                  
    }
        
    /**
     * One daily instant at hour 0, minute 1, i.e. 00:01 every day.
     */
    private void createTiDaily() throws IOException {                                                
        TIGroupInfo grInfoDaily = createTiGroup("DEFAULT_TI_DAILY", Bundle.TmDefaultConfigs_TI_Daily_Name());
        writeGroupInfo(m_TiFs.getFsTIG(), m_TiFs, grInfoDaily);
        
        ImmutableTimeInstantConfig.Builder timeInstantDaily = ImmutableTimeInstantConfig.builder();        
        initTimeConfigTI(timeInstantDaily, grInfoDaily);
        timeInstantDaily.itemList(Arrays.asList(new TimeInstantItem[]{
            createTIItem(RepeatType.DAILY, 0, 1),
        }));        
        m_TiFs.getConfigDBWriter().create(timeInstantDaily.build());                
    }
    
    /**
     * The time container gets only hour and minute and no weekday, unlike the period items.
     */
    private TimeInstantItem createTIItem(RepeatType rt, int hour, int minute) {
        ITimeContainer timeContainer = ImmutableTimeContainer.builder().hour(hour).minute(minute).build();
        return ImmutableTimeInstantItem.builder().type(rt).at(timeContainer).build();
    }
    
    /**
     * Both ends carry hour, minute and weekday, so a weekly period can span several days, e.g.
     * SATURDAY 0:00 to MONDAY 0:00.
     */
    private TimePeriodItem createTPItem(RepeatType rt, int hourFrom, int minuteFrom, DayOfWeek dayFrom, int hourTo, int minuteTo, DayOfWeek dayTo) {
        ImmutableTimePeriodItem.Builder tpItem = ImmutableTimePeriodItem.builder();
        tpItem.type(rt);
        ITimeContainer timeContainerFrom = ImmutableTimeContainer.builder().hour(hourFrom).minute(minuteFrom).weekday(dayFrom).build();
        tpItem.from(timeContainerFrom);
        ITimeContainer timeContainerTo = ImmutableTimeContainer.builder().hour(hourTo).minute(minuteTo).weekday(dayTo).build();
        tpItem.to(timeContainerTo);   
        return tpItem.build();
    }
    
    /**
     * Creating the file and writing the group into it run inside one atomic action of the given
     * file system. The file name is the group id, and the extension comes from
     * TimeManagementFileSystem, e.g. DEFAULT_TI_DAILY plus that extension.
     */
    private <G extends IGroupInfo> void writeGroupInfo(FileSystem fs, final TmDefaultFs<?, G> defFs, G groupInfo) throws IOException {
        fs.runAtomicAction(() -> {
            final FileObject groupInfoFO = fs.getRoot().createData(
                    groupInfo.getId(), TimeManagementFileSystem.getGroupInfoFileExtension());
            // The group info is serialized into the new file by the helper's mapper.
            defFs.getFileObjectToObjectMapper().writeObject(groupInfo, groupInfoFO);
        });
    }
    
    /**
     * The group info is built active, with an empty color and the tag ids of every time-instant
     * tag from TagProvider.
     */
    private TIGroupInfo createTiGroup(String groupId, String name) {
        ImmutableTIGroupInfo.Builder groupInfo = ImmutableTIGroupInfo.builder();                
        groupInfo.id(groupId);
        // The default time zone at call time becomes the group's zone, and initTimeConfigTI later
        // derives the config start date from it.
        groupInfo.timeZoneId(TimeZone.getDefault().getID());
        groupInfo.name(name);
        groupInfo.isActive(true);
        groupInfo.color("");
        // Only the tag ids are kept, in the order TagProvider lists the tags.
        groupInfo.tags(TagProvider.getTITags().stream().map(tmTag -> tmTag.getTagId()).collect(Collectors.toList()));
        return groupInfo.build();
    }
    
    /**
     * Same as createTiGroup, but the tags come from the time-period tag list.
     */
    private TPGroupInfo createTpGroup(String groupId, String name) {
        ImmutableTPGroupInfo.Builder groupInfo = ImmutableTPGroupInfo.builder();                
        groupInfo.id(groupId);
        groupInfo.timeZoneId(TimeZone.getDefault().getID());
        groupInfo.name(name);
        groupInfo.isActive(true);
        groupInfo.color("");
        groupInfo.tags(TagProvider.getTPTags().stream().map(tmTag -> tmTag.getTagId()).collect(Collectors.toList()));
        return groupInfo.build();
    }
    
    /**
     * The start date is 2000-01-01 00:00 in the group's own zone, so the stored instant moves with
     * that zone. For example, with Europe/Berlin (UTC+1 in January) it becomes 1999-12-31T23:00Z.
     * The config is tied to its group only through groupId.
     */
    private <C extends IBaseTimeManagementConfig, G extends IGroupInfo> void initTimeConfigTP(ImmutableTimePeriodConfig.Builder config, G groupInfo) throws IOException {                
        ZoneId zoneId = ZoneId.of(groupInfo.getTimeZoneId());
        LocalDateTime ldt_2000_1_1 = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0, 0, 0);
        config.startDate(Date.from(ldt_2000_1_1.atZone(zoneId).toInstant()));
        config.groupId(groupInfo.getId());
    }
        
    /**
     * Same start date and group link as initTimeConfigTP, applied to a time-instant config
     * builder.
     */
    private <C extends IBaseTimeManagementConfig, G extends IGroupInfo> void initTimeConfigTI(ImmutableTimeInstantConfig.Builder config, G groupInfo) throws IOException {                
        ZoneId zoneId = ZoneId.of(groupInfo.getTimeZoneId());
        LocalDateTime ldt_2000_1_1 = LocalDateTime.of(2000, Month.JANUARY, 1, 0, 0, 0, 0);
        config.startDate(Date.from(ldt_2000_1_1.atZone(zoneId).toInstant()));
        config.groupId(groupInfo.getId());
    }
    
    /**
     * Binds the helper to TimeInstantConfig and supplies the type-specific copy that the base
     * class needs.
     */
    private static class TmDefaultFsImplTi extends TmDefaultFs<TimeInstantConfig, IGroupInfo> {
        public TmDefaultFsImplTi(IProject project, Class<TimeInstantConfig> configClass, Class<IGroupInfo> groupInfoClass) {
            super(project, configClass, groupInfoClass);
        }

        @Override
        TimeInstantConfig copyWithId(TimeInstantConfig c, String newId) {
            // Copies every field of c into a new builder and replaces only the id.
            return ImmutableTimeInstantConfig.builder().from(c).id(newId).build();
        }                      
    }
    
    /**
     * Binds the helper to TimePeriodConfig and supplies the type-specific copy that the base class
     * needs.
     */
    private static class TmDefaultFsImplTp extends TmDefaultFs<TimePeriodConfig, IGroupInfo> {
        public TmDefaultFsImplTp(IProject project, Class<TimePeriodConfig> configClass, Class<IGroupInfo> groupInfoClass) {
            super(project, configClass, groupInfoClass);
        }

        @Override
        TimePeriodConfig copyWithId(TimePeriodConfig c, String newId) {
            // Copies every field of c into a new builder and replaces only the id.
            return ImmutableTimePeriodConfig.builder().from(c).id(newId).build();
        }                      
    }
                    
}
