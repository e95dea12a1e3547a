/*
 * Writes the four standard defaults into a project: daily and monthly time-instant groups with one
 * item each, and working-day and weekend time-period groups with one weekly span each. Each
 * default first stores its group file, then creates a config linked to that group by id.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;

import java.io.IOException;
import java.time.DayOfWeek;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TmDefaultCreator extends AbstractTmDefaultCreator {

    public TmDefaultCreator(IProject project) {
        super(project);
    }

    @Override
    void createOnce() {
        // All four steps share one try, so an IOException in any step, such as a group file name
        // that already exists, skips every later step and is only logged; the method then returns
        // normally.
        try {     
                createTiDaily();
                createTiMonthly();
                createTpWorkingDay();
                createTpWeekend();
        } catch (IOException ex) {
            Logger.getLogger(TmDefaultCreator.class.getName()).log(Level.WARNING, "Could not create dafault TI/TP", ex);
        }
    }

    private void createTpWeekend() throws IOException {
        // weekend
        TPGroupInfo grInfoWeekend = createTpGroup("DEFAULT_TI_WEEKEND", Bundle.TmDefaultConfigs_TP_Weekend_Name());
        writeGroupInfo(getTpFs().getFsTPG(), getTpFs(), grInfoWeekend);

        ImmutableTimePeriodConfig.Builder timePeriodWeekend = ImmutableTimePeriodConfig.builder();
        initTimeConfigTP(timePeriodWeekend, grInfoWeekend);
        // One weekly span from Saturday 00:00 to Monday 00:00.
        timePeriodWeekend.itemList(Arrays.asList(createTPItem(RepeatType.WEEKLY, 0, 0, DayOfWeek.SATURDAY, 0, 0, DayOfWeek.MONDAY)));
        getTpFs().getConfigDBWriter().create(timePeriodWeekend.build());
    }

    private void createTpWorkingDay() throws IOException {
        // workingdays
        TPGroupInfo grInfoWorkingDay = createTpGroup("DEFAULT_TP_WORKING_DAY", Bundle.TmDefaultConfigs_TP_WorkingDay_Name());
        writeGroupInfo(getTpFs().getFsTPG(), getTpFs(), grInfoWorkingDay);

        ImmutableTimePeriodConfig.Builder timePeriodWorkingDay = ImmutableTimePeriodConfig.builder();
        initTimeConfigTP(timePeriodWorkingDay, grInfoWorkingDay);
        // One weekly span from Monday 00:00 to Saturday 00:00, which together with the weekend
        // span covers the whole week.
        timePeriodWorkingDay.itemList(Arrays.asList(createTPItem(RepeatType.WEEKLY, 0, 0, DayOfWeek.MONDAY, 0, 0, DayOfWeek.SATURDAY)));
        getTpFs().getConfigDBWriter().create(timePeriodWorkingDay.build());
    }

    private void createTiMonthly() throws IOException {
        TIGroupInfo grInfoMonthly = createTiGroup("DEFAULT_TI_MONTHLY", Bundle.TmDefaultConfigs_TI_Monthly_Name());
        writeGroupInfo(getTiFs().getFsTIG(), getTiFs(), grInfoMonthly);

        ImmutableTimeInstantConfig.Builder timeInstantMonthly = ImmutableTimeInstantConfig.builder();
        initTimeConfigTI(timeInstantMonthly, grInfoMonthly);
        // A monthly item at 00:15; no day of the month is set, because createTIItem sets only hour
        // and minute.
        timeInstantMonthly.itemList(Arrays.asList(createTIItem(RepeatType.MONTHLY, 0, 15)));
        getTiFs().getConfigDBWriter().create(timeInstantMonthly.build());
    }

    private void createTiDaily() throws IOException {
        TIGroupInfo grInfoDaily = createTiGroup("DEFAULT_TI_DAILY", Bundle.TmDefaultConfigs_TI_Daily_Name());
        writeGroupInfo(getTiFs().getFsTIG(), getTiFs(), grInfoDaily);

        ImmutableTimeInstantConfig.Builder timeInstantDaily = ImmutableTimeInstantConfig.builder();
        initTimeConfigTI(timeInstantDaily, grInfoDaily);

        // A daily item at 00:01.
        timeInstantDaily.itemList(Arrays.asList(createTIItem(RepeatType.DAILY, 0, 1)));

        getTiFs().getConfigDBWriter().create(timeInstantDaily.build());
    }

}
