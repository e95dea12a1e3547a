/*
 * Variant of the device state report in which the user chooses the analysis input JSON from a file
 * instead of using the device default. For each selected device, an open dialog picks the input
 * file and then a save dialog picks the output. A worker then reads the input as UTF-8 and hands
 * it to the shared analyze-worker base. Enablement uses the same analytics feature check as the
 * default report action.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.devicestatereport.AbstractDeviceAnalyzeWorker;
import de.telranix.pasw.project.devices.actions.devicestatereport.FileNameFilterFactory;
import de.telranix.pasw.project.devices.cookies.IDeviceStateReportCookie;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.DeviceStateReportSelectableInputAction")
@ActionRegistration(displayName = "#DeviceStateReportSelectableInputAction_Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 910)
public class DeviceStateReportSelectableInputAction extends AbstractActionTemplate<IDeviceStateReportCookie> implements ContextAwareAction {

    public DeviceStateReportSelectableInputAction() {
    }

    public DeviceStateReportSelectableInputAction(Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new DeviceStateReportSelectableInputAction(lkp);
    }

    @Override
    public boolean isEnabled() {
        // Same gate as the default report action: the feature flag must be on before the base
        // enablement is checked.
        return IDeviceStateReportCookie.isDeviceAnalyzationEnabled() && super.isEnabled();
    }

    @Override
    public void performAction(Collection<? extends IDeviceStateReportCookie> context) {
        // Devices are handled one at a time in selection order, each with its own pair of dialogs.
        List<DeviceDataObject> dobjs = context.stream().map(cookie -> cookie.getDataObject()).collect(Collectors.toList());
        for (DeviceDataObject ddobj : dobjs) {
            DeviceInformation devInfo = ddobj.getLookup().lookup(DeviceInformation.class);

            // Input file
            final String startDirInput = "";
            JFileChooser chooserInput = new JFileChooser("");
            chooserInput.addChoosableFileFilter(FileNameFilterFactory.createInputJsonFilter());
            int retvalInput = chooserInput.showOpenDialog(null);
            // Cancelling the input dialog returns from the whole action, so the remaining devices
            // get no dialogs. Cancelling the output dialog below skips only the current device.
            // Example: with three devices selected, cancelling the input for the second means the
            // third is never asked.
            if (retvalInput != JFileChooser.APPROVE_OPTION) {
                return;
            }
            // The file is not read here. getInputJson opens it when the worker asks for its input.
            File selectedInputFile = chooserInput.getSelectedFile();

            // Output file
            final String startDirOutput = "";
            JFileChooser chooserOutput = new JFileChooser("");
            // The save dialog uses the output filter, while the open dialog above used the input
            // filter.
            chooserOutput.addChoosableFileFilter(FileNameFilterFactory.createOutputJsonFilter());
            int retvalOutput = chooserOutput.showSaveDialog(null);
            if (retvalOutput == JFileChooser.APPROVE_OPTION) {
                // Save to file
                File selectedOutputFile = chooserOutput.getSelectedFile();
                // The input file chosen earlier in this iteration is paired with this output file.
                new DeviceAnalyzeWorker(devInfo, selectedInputFile, selectedOutputFile).execute();
            }
        }
    }

    @Override
    public Class<IDeviceStateReportCookie> getContextClass() {
        return IDeviceStateReportCookie.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeviceStateReportSelectableInputAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.DeviceStateReportSelectableInputAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public Image getIcon() {
        return null;
    }

    /**
     * Worker that reads analysis input from the chosen file rather than from the device. The
     * device information only goes to the base class.
     */
    private static class DeviceAnalyzeWorker extends AbstractDeviceAnalyzeWorker {

        private final File m_InputFile;

        public DeviceAnalyzeWorker(DeviceInformation deviceInfo, File inputFile, File outputFile) {
            super(deviceInfo, outputFile);

            m_InputFile = inputFile;
        }

        @Override
        protected String getInputJson() throws IOException {
            // Try-with-resources closes the stream even when reading fails. A missing or
            // unreadable file raises an IOException that propagates out of getInputJson.
            try (InputStream stream = FileUtils.openInputStream(m_InputFile)) {
                // The bytes are decoded as UTF-8 whatever the platform's default charset is.
                return IOUtils.toString(stream, StandardCharsets.UTF_8.name());
            }
        }
    }

}
