/*
 * Writes two more time-instant defaults, a weekly group and a yearly group with one item each, in
 * the same order as TmDefaultCreator: the group file first, then a config linked by group id.
 */
package de.telranix.pasw.tm.project.base.imprt.dft;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.RepeatType;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TmDefaultCreatorGv820 extends AbstractTmDefaultCreator {

    public TmDefaultCreatorGv820(IProject project) {
        super(project);
    }

    @Override
    void createOnce() {
        // An IOException in the weekly step skips the yearly step and is only logged.
        try {
            createTiWeekly();
            createTiYearly();
        } catch (IOException ex) {
            Logger.getLogger(TmDefaultCreatorGv820.class.getName()).log(Level.WARNING, "Could not create dafault TI/TP", ex);
        }
    }

    private void createTiWeekly() throws IOException {
        TIGroupInfo grInfoWeekly = createTiGroup("DEFAULT_TI_WEEKLY", Bundle.TmDefaultConfigs_TI_Weekly_Name());
        writeGroupInfo(getTiFs().getFsTIG(), getTiFs(), grInfoWeekly);

        final ImmutableTimeInstantConfig.Builder timeInstantWeekly = ImmutableTimeInstantConfig.builder();
        initTimeConfigTI(timeInstantWeekly, grInfoWeekly);
        // A weekly item at 00:15; createTIItem sets no weekday on its container.
        timeInstantWeekly.itemList(Arrays.asList(createTIItem(RepeatType.WEEKLY, 0, 15)));
        getTiFs().getConfigDBWriter().create(timeInstantWeekly.build());
    }

    private void createTiYearly() throws IOException {
        TIGroupInfo grInfoYearly = createTiGroup("DEFAULT_TI_YEARLY", Bundle.TmDefaultConfigs_TI_Yearly_Name());
        writeGroupInfo(getTiFs().getFsTIG(), getTiFs(), grInfoYearly);

        final ImmutableTimeInstantConfig.Builder timeInstantYearly = ImmutableTimeInstantConfig.builder();
        initTimeConfigTI(timeInstantYearly, grInfoYearly);
        // A yearly item at 00:01; the container carries no month or day.
        timeInstantYearly.itemList(Arrays.asList(createTIItem(RepeatType.YEARLY, 0, 1)));
        getTiFs().getConfigDBWriter().create(timeInstantYearly.build());
    }

}
