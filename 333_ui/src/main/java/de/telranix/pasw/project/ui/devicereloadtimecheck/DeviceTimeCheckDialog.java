/*
 * Shows a warning dialog for devices whose clocks deviate beyond the limit. showDialogPanel builds
 * an HTML text with the project name, the limit label, the counts of out-of-range and checked
 * devices, the option texts and the affected device names. It puts that text into a
 * DeviceTimeCheckDialogPanel and shows it through DialogDisplayer as a warning.
 */
package de.telranix.pasw.project.ui.devicereloadtimecheck;

import java.util.List;

import org.netbeans.api.project.ProjectInformation;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;

public class DeviceTimeCheckDialog {

    private final Lookup m_ProjectLookup;

    public DeviceTimeCheckDialog(Lookup projectLookup) {
        m_ProjectLookup = projectLookup;
    }
    
    /**
     * open a message box to show all devices with a clock mismatch
     * 
     * @param timeDiffInfoAllList all devices that have been checked
     * @param timeOutOfRange only devices that have an unacceptable time mismatch
     */
    public void showDialogPanel(List<ITimeDiffInfo> timeDiffInfoAllList, List<ITimeDiffInfo> timeOutOfRange) {

        StringBuilder sbuild = buildHintText(timeDiffInfoAllList, timeOutOfRange);

        DeviceTimeCheckDialogPanel panel = new DeviceTimeCheckDialogPanel();
        panel.setMessage(sbuild.toString());
        // DEFAULT_OPTION offers the standard buttons; the value returned by notify is not read, so
        // the dialog only informs.
        NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
                panel,
                Bundle.DeviceTimeWarning(),
                NotifyDescriptor.DEFAULT_OPTION,
                NotifyDescriptor.WARNING_MESSAGE
        );
        DialogDisplayer.getDefault().notify(nd);
    }

    private StringBuilder buildHintText(List<ITimeDiffInfo> checkedTotalList, List<ITimeDiffInfo> timeOutOfRange) {
        StringBuilder sbuild = new StringBuilder(100);
        sbuild.append("<html>");
        // The project name comes from the ProjectInformation in the lookup given to the
        // constructor.
        sbuild.append(String.format("<b>%s \"%s\"</b>", Bundle.DeviceTimeCheck_Project(), getProjectName()));
        sbuild.append("<br><br>");
        sbuild.append(Bundle.DeviceTimeCheck_TimeCheckFail(DeviceTimeCheckConstants.STRING_DEVIATION_LIMIT.get()));
        sbuild.append("<br>");
        // Example: 2 out-of-range of 5 checked devices give "[2 <caption> / 5 <caption>]", with
        // the same count caption used twice.
        sbuild.append(String.format("[%d %s / %d %s]",
                timeOutOfRange.size(),
                Bundle.DeviceTimeCheck_DeviceCountCaption(),
                checkedTotalList.size(),
                Bundle.DeviceTimeCheck_DeviceCountCaption()
        ));
        sbuild.append("<br>");
        sbuild.append(Bundle.DeviceTimeCheck_RestrictionsHint());
        sbuild.append("<br><br>");
        sbuild.append(Bundle.DeviceTimeCheck_OptionsCaption());
        sbuild.append("<ul>");
        addListItem(sbuild, Bundle.DeviceTimeCheck_OptionManuallySetClock());
        addListItem(sbuild, Bundle.DeviceTimeCheck_OptionAutomaticClockSynchronization());
        addListItem(sbuild, Bundle.DeviceTimeCheck_OptionNtp());
        sbuild.append("</ul>");
        sbuild.append("<br>");
        sbuild.append(Bundle.DeviceTimeCheck_CaptionAffectedDevices());
        sbuild.append("<ul>");
        // Only out-of-range devices are listed, in list order, each as a " - name<br>" line inside
        // the <ul> rather than as an <li> item.
        timeOutOfRange.forEach(timeDiffInfo -> addListItemWithoutDot(sbuild, timeDiffInfo.deviceInfo().getDisplayName()));
        sbuild.append("</ul>");
        sbuild.append("</html>");
        return sbuild;
    }

    private void addListItem(StringBuilder sbuild, String item) {
        sbuild.append("<li>");
        sbuild.append(item);
        sbuild.append("</li>");
    }
    
    private void addListItemWithoutDot(StringBuilder sbuild, String item) {
        sbuild.append(" - ");
        sbuild.append(item);
        sbuild.append("<br>");
    }

    

    private String getProjectName() {
        ProjectInformation projInfo = m_ProjectLookup.lookup(ProjectInformation.class);
        // Requires the lookup to contain a ProjectInformation, since its name is read without a
        // null check.
        return projInfo.getName();
    }
}
