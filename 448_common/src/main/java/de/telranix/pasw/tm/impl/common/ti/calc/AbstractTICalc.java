package de.telranix.pasw.tm.impl.common.ti.calc;

import com.google.common.base.Strings;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.IExceptionConfig;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.impl.base.ti.TimeInstant;
import de.telranix.pasw.tm.impl.common.ti.trigger.ExceptionCalendar;
import de.telranix.pasw.tm.impl.common.ti.trigger.ExceptionConfig;

import java.io.IOException;
import java.text.ParseException;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.CronExpression;
import org.quartz.CronScheduleBuilder;
import org.quartz.ScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.utils.Key;

public abstract class AbstractTICalc implements ITICalc {

    // 366 days in nanoseconds
    private static final long MAX_LOOKAHEAD = 31_622_400_000_000_000L;

    /**
     * When set, triggers start at the configured start time instead of at least 5 s from now. The
     * field is static, so it affects every instance.
     */
    static boolean g_TestMode = false;
    
    protected final ITimeInstantConfig m_TimeInstantConfig;
    protected final ITimeInstantItem m_TimeInstantItem;

    private final IGroupInfo m_GroupInfo;
    private final boolean m_IsValid;
    private final Optional<ITimePeriodAccessor> m_ExceptionPeriodAccessor;
    private final Trigger m_DefaultTrigger;
    private final TriggerKey m_GroupedTriggerKey;
    private final ITimeManagement m_TimeManagement;
    private final ScheduleBuilder m_ScheduleBuilder;

    AbstractTICalc(IGroupConfigAwareItem<ITimeInstantConfig, ITimeInstantItem> calcInput, Optional<ITimePeriodAccessor> exceptionPeriodAccessor, ITimeManagement timeManagement) {
        this.m_TimeInstantConfig = calcInput.getConfig();
        this.m_TimeInstantItem = calcInput.getItem();
        this.m_GroupInfo = calcInput.getGroupInfo();
        this.m_ExceptionPeriodAccessor = exceptionPeriodAccessor;
        // isItemValid is abstract and runs from the constructor, before subclass fields exist.
        // Overrides may use only fields set above, such as m_TimeInstantItem.
        this.m_IsValid = isValid();
        this.m_TimeManagement = timeManagement;
        if (m_IsValid) {
            // The key and the schedule builder must be set before createTrigger, which reads both.
            // calcTriggerEndAt needs m_TimeManagement, so that field is assigned before this
            // block.
            this.m_GroupedTriggerKey = createGroupedTriggerKey();
            this.m_ScheduleBuilder = createScheduleBuilder();
            // createTrigger für nextTriggerTime
            this.m_DefaultTrigger = createTrigger(getStartTime(), calcTriggerEndAt(), Optional.empty());
        } else {
            // These fields stay null for an invalid config. Every public entry point checks
            // m_IsValid first.
            this.m_GroupedTriggerKey = null;
            this.m_ScheduleBuilder = null;
            this.m_DefaultTrigger = null;
        }
    }

    private boolean isValid() {
        return m_TimeInstantItem.getType() != null
                && m_GroupInfo.getTimeZoneId() != null
                && m_GroupInfo.isActive()
                && m_TimeInstantConfig.getStartDate() != null
                && isItemValid();
    }

    protected abstract boolean isItemValid();

    private ScheduleBuilder createScheduleBuilder() {
        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(getValidatedCronExpression());
        scheduleBuilder.inTimeZone(TimeZone.getTimeZone(m_GroupInfo.getTimeZoneId()));
        return scheduleBuilder;
    }

    /**
     * An expression that does not parse falls back to firing at the top of every hour. This
     * returns null only if the fallback also fails to parse.
     */
    private CronExpression getValidatedCronExpression() {
        try {
            return new CronExpression(getCronExpression(m_TimeInstantItem.getAt()));
        } catch (ParseException ex) {
            Logger.getLogger(AbstractTICalc.class.getName()).log(Level.SEVERE, "CronExpression wrong. Using fallback at every hour.", ex);
        }
        try {
            return new CronExpression("0 0 * * * ? *");
        } catch (ParseException ex2) {
            Logger.getLogger(AbstractTICalc.class.getName()).log(Level.SEVERE, "CronExpression wrong.", ex2);
        }
        return null;
    }

    protected abstract String getCronExpression(final ITimeContainer timeContainer);

    @Override
    public Optional<ITimeInstant> getNextTriggerTime(final long referenceTiInNS) {
        return m_IsValid ? getFilteredInstant(referenceTiInNS) : Optional.empty();
    }

    private Optional<ITimeInstant> getFilteredInstant(final long referenceTiInNS) {
        // With no exception periods, the raw next fire time is returned unfiltered.
        return m_ExceptionPeriodAccessor.isPresent() ? getFilteredInstant(m_ExceptionPeriodAccessor.get(), referenceTiInNS, 0) : getNextTriggerTimeIntern(referenceTiInNS);
    }

    /**
     * When the next fire time falls inside an exception period, the search restarts 1 ms before
     * that period ends. getFireTimeAfter is strictly "after", so a fire exactly at the end is
     * still found. Skipped time accumulates, and after 366 days of lookahead the result is empty.
     * Example: a period ending 10 days after the reference adds about 10 days to currentLookAhead.
     */
    private Optional<ITimeInstant> getFilteredInstant(final ITimePeriodAccessor exceptionPeriodAccessor, final long referenceTiInNS, final long currentLookAhead) {
        Optional<ITimeInstant> returnValue;
        if (currentLookAhead >= MAX_LOOKAHEAD) {
            returnValue = Optional.empty();
        } else {
            final Optional<ITimeInstant> timeInstant = getNextTriggerTimeIntern(referenceTiInNS);
            final Optional<ITimePeriod> enclosingPeriod = timeInstant.flatMap(ti -> getEnclosingExceptionPeriod(exceptionPeriodAccessor, ti));
            if (enclosingPeriod.isPresent()) {
                final long newReferenceTiInNS = enclosingPeriod.get().getEnd() - 1_000_000l;
                returnValue = getFilteredInstant(exceptionPeriodAccessor, newReferenceTiInNS, newReferenceTiInNS - referenceTiInNS + currentLookAhead);
            } else {
                returnValue = timeInstant;
            }
        }
        return returnValue;
    }

    private Optional<ITimePeriod> getEnclosingExceptionPeriod(final ITimePeriodAccessor exceptionPeriodAccessor, final ITimeInstant iTimeInstant) {
        return exceptionPeriodAccessor.getEnclosingPeriod(iTimeInstant.getTime());
    }

    private Optional<ITimeInstant> getNextTriggerTimeIntern(final long lowerBoundaryInNS) {
        // Integer division truncates to whole ms, e.g. 1_500_999_999 ns becomes 1_500 ms.
        final long lowerBoundaryInMS = lowerBoundaryInNS / 1_000_000l;
        // No fire time before the config's start date is ever returned.
        final long actualLowerBoundaryInMS = getActualLowerBoundary(lowerBoundaryInMS);
        try {
            final Long fireTimeAfter = getFireTimeAfter(actualLowerBoundaryInMS);
            // A null from Quartz means no further fires, for example past endAt or after a one-off
            // date, and gives an empty result.
            return Optional.ofNullable(fireTimeAfter).map(fta -> Optional.of(TimeInstant.create(fta))).orElse(Optional.empty());
        } catch (Exception e) {
            Logger.getLogger(AbstractTICalc.class.getName())
                    .log(Level.SEVERE,
                            String.format("Could not get next trigger time for time instant with uuid: %s", m_TimeInstantConfig.getId()), e);
            return Optional.empty();
        }
    }

    private Long getFireTimeAfter(long timeInMS) {
        Date fireTimeAfter = m_DefaultTrigger.getFireTimeAfter(new Date(timeInMS));
        // Converts ms back to ns. The product fits in a long up to the year 2262.
        return (fireTimeAfter == null) ? null : fireTimeAfter.getTime() * 1_000_000l;
    }

    private Date getStartTime() {
        final ZoneId zoneId = getZoneId();
        // The start is truncated to the whole minute in the group zone, e.g. 08:15:42.300 becomes
        // 08:15:00.000.
        final long startTimeInMillis = m_TimeInstantConfig.getStartDate().toInstant().atZone(zoneId).withNano(0).withSecond(0).toInstant().toEpochMilli();
        return new Date(startTimeInMillis);
    }

    protected ZoneId getZoneId() {
        return TimeZone.getTimeZone(m_GroupInfo.getTimeZoneId()).toZoneId();
    }

    private long getActualLowerBoundary(final long startInMillis) {
        final long startDateTimeInMillis = m_TimeInstantConfig.getStartDate().getTime();
        return (startInMillis < startDateTimeInMillis) ? startDateTimeInMillis : startInMillis;
    }

    @Override
    public Optional<ITrigger> getTrigger() {
        // Each call builds a new trigger whose start is computed at call time. m_DefaultTrigger
        // keeps the configured start instead.
        return m_IsValid ? Optional.of(createAdaptedTrigger()) : Optional.empty();
    }

    private ITrigger createAdaptedTrigger() {
        final Optional<IExceptionConfig> optExceptionConfig = m_ExceptionPeriodAccessor.map(this::createExceptionConfig);
        return new de.telranix.pasw.tm.impl.common.ti.trigger.Trigger(
                createTrigger(calcTriggerStartAt(), calcTriggerEndAt(), optExceptionConfig.map(excCfg -> excCfg.getId())),
                optExceptionConfig);
    }

    private IExceptionConfig createExceptionConfig(final ITimePeriodAccessor iTimePeriodAccessor) {
        // The id has the form "EXC-CAL_<groupId>-<configId>". The trigger references the same id
        // through modifiedByCalendar.
        return ExceptionConfig.create(String.format("%s_%s-%s", "EXC-CAL", m_GroupInfo.getId(), m_TimeInstantConfig.getId()),
                ExceptionCalendar.create(iTimePeriodAccessor,
                        String.format("Exception Calendar for time instant group called %s and its config starting at %s", m_GroupInfo.getName(), m_TimeInstantConfig.getStartDate().toInstant().atZone(getZoneId()).toString())));
    }

    /**
     * endAt is set only when a later neighbouring config exists, so the schedule stops where that
     * config begins.
     */
    private Trigger createTrigger(final Date startDate, final Optional<Date> endDateFromLast, final Optional<String> optCalendarId) {
        final TriggerBuilder triggerBuilder =
                TriggerBuilder.newTrigger().withIdentity(m_GroupedTriggerKey).withSchedule(m_ScheduleBuilder).startAt(startDate);
        optCalendarId.ifPresent(triggerBuilder::modifiedByCalendar);
        endDateFromLast.ifPresent(triggerBuilder::endAt);
        return triggerBuilder.build();
    }

    private Date calcTriggerStartAt() {
        Date ret;
        if (g_TestMode) {
            ret = getStartTime();
        } else {
            // A start time earlier than now plus 5000 ms is replaced by now plus 5000 ms.
            final Date nowButABitInTheFuture = new Date(new Date().getTime() + 5000);
            final Date startTime = getStartTime();
            ret = startTime.before(nowButABitInTheFuture) ? nowButABitInTheFuture : startTime;
        }
        return ret;
    }

    private Optional<Date> calcTriggerEndAt() {
        // A missing file system service throws out of the constructor or getTrigger. A read
        // IOException only logs, and the trigger gets no end date.
        final ITimeManagementFileSystem tmFs = m_TimeManagement.lookup(ITimeManagementFileSystem.class).orElseThrow(() -> new IllegalStateException(String.format("%s MISSING in Lookup", ITimeManagementFileSystem.class.getName())));
        Optional<Date> startDateFromRightNeighbour = Optional.empty();
        try {
            final ITmDBReader<TIConfigGroup> tmDbReader = tmFs.getDBReader(TIConfigGroup.class, ITimeInstantConfig.class).get();
            final Optional<TIConfigGroup> tiConfigGroup = tmDbReader.read(m_GroupInfo.getId());
            final List<ITimeInstantConfig> configs = tiConfigGroup.map(IConfigGroup::getConfigs).orElse(Collections.emptyList());

            startDateFromRightNeighbour = calcEndDate(configs, m_TimeInstantConfig);

        } catch (IOException ex) {
            Logger.getLogger(AbstractTICalc.class.getName()).log(Level.WARNING, "Could not read TimeInstant Config", ex);
        }
        return startDateFromRightNeighbour;
    }

    /**
     * Uses list order. The end is the start of the config directly after the matching id, and only
     * if it starts strictly later. If the id is absent or last, the result is empty; with
     * duplicate ids, the first match wins.
     */
    private Optional<Date> calcEndDate(final List<ITimeInstantConfig> configs, final ITimeInstantConfig timeInstantConfig) {
        Optional<Date> startDateFromRightNeighbour = Optional.empty();
        for (Iterator<ITimeInstantConfig> iterator = configs.iterator(); iterator.hasNext();) {
            final ITimeInstantConfig next = iterator.next();
            if (next.getId().equals(timeInstantConfig.getId())) {
                if (iterator.hasNext()) {
                    final ITimeInstantConfig rightNeighbour = iterator.next();
                    if (rightNeighbour.getStartDate().after(timeInstantConfig.getStartDate())) {
                        startDateFromRightNeighbour = Optional.ofNullable(rightNeighbour.getStartDate());
                    }
                }
                break;
            }

        }
        return startDateFromRightNeighbour;
    }

    private TriggerKey createGroupedTriggerKey() {
        String id = m_TimeInstantConfig.getGroupId();
        if (Strings.isNullOrEmpty(id)) {
            Logger.getLogger(AbstractTICalc.class.getName())
                    .log(Level.SEVERE, "Group id must be set on {0}", m_TimeInstantConfig);
        }
        // The key name is unique on each call, and the group is the config's group id. An empty or
        // null id is logged but still used.
        return TriggerKey.triggerKey(Key.createUniqueName(id), id);
    }
}
