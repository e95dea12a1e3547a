/*
 * Node action that writes a device state analysis report to a JSON file the user picks. For each
 * selected device it opens a save dialog, then starts a DeviceAnalyzeWorker with that device's
 * information and the chosen output file. The worker takes its input JSON from the device
 * analytics service's default input. The action is enabled only when the analytics feature check
 * on IDeviceStateReportCookie passes and the base enablement holds.
 */
package de.telranix.pasw.project.devices.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.deviceanalytics.IDeviceAnalyticsSupportService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.actions.devicestatereport.AbstractDeviceAnalyzeWorker;
import de.telranix.pasw.project.devices.actions.devicestatereport.FileNameFilterFactory;
import de.telranix.pasw.project.devices.cookies.IDeviceStateReportCookie;

import java.awt.Image;
import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JFileChooser;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

@ActionID(category = "Device", id = "de.telranix.pasw.project.devices.actions.DeviceStateReportAction")
@ActionRegistration(displayName = "#DeviceStateReportAction_Title", lazy = false)
@ActionReference(path = "NodeActions/DeviceDataNode", position = 900, separatorBefore = 850)
public class DeviceStateReportAction extends AbstractActionTemplate<IDeviceStateReportCookie> implements ContextAwareAction {

    public DeviceStateReportAction() {
    }

    public DeviceStateReportAction(Lookup context) {
        super(context);
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new DeviceStateReportAction(lkp);
    }

    @Override
    public boolean isEnabled() {
        // Short-circuit evaluation: the base enablement is only consulted when the analytics
        // feature is on.
        return IDeviceStateReportCookie.isDeviceAnalyzationEnabled() && super.isEnabled();
    }

    @Override
    public void performAction(Collection<? extends IDeviceStateReportCookie> context) {
        // The data objects are collected first. The loop then opens one save dialog per device, in
        // selection order.
        List<DeviceDataObject> dobjs = context.stream().map(cookie -> cookie.getDataObject()).collect(Collectors.toList());
        for (DeviceDataObject ddobj : dobjs) {
            DeviceInformation devInfo = ddobj.getLookup().lookup(DeviceInformation.class);

            final String startDir = "";
            JFileChooser chooser = new JFileChooser("");
            // Adds the output JSON filter as a choice. The accept-all filter stays available, so
            // other file names can still be chosen.
            chooser.addChoosableFileFilter(FileNameFilterFactory.createOutputJsonFilter());
            int retval = chooser.showSaveDialog(null);
            // Cancelling or closing the dialog skips only this device; the loop goes on to the
            // next one.
            if (retval == JFileChooser.APPROVE_OPTION) {
                // Save to file
                File selectedFile = chooser.getSelectedFile();
                // Each device gets its own worker, built from its DeviceInformation and its own
                // chosen file.
                new DeviceAnalyzeWorker(devInfo, selectedFile).execute();
            }
        }
    }

    @Override
    public Class<IDeviceStateReportCookie> getContextClass() {
        return IDeviceStateReportCookie.class;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeviceStateReportAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.DeviceStateReportAction_Tooltip();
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
     * Supplies the analysis input from the device's analytics service. The output file is handed
     * to the base worker.
     */
    private static class DeviceAnalyzeWorker extends AbstractDeviceAnalyzeWorker {

        /**
         * Kept here because getInputJson needs the device, even though the base class also
         * receives it.
         */
        private final DeviceInformation m_DeviceInfo;

        public DeviceAnalyzeWorker(DeviceInformation deviceInfo, File outputFile) {
            super(deviceInfo, outputFile);

            m_DeviceInfo = deviceInfo;
        }

        @Override
        protected String getInputJson() {
            IDeviceAnalyticsSupportService analyticsSupportService = m_DeviceInfo.getDevice().getService(IDeviceAnalyticsSupportService.class);
            // The service is closed in finally, so it is released even when fetching the default
            // input throws.
            try {
                return analyticsSupportService.getDefaultInputJson();
            } finally {
                analyticsSupportService.closeService();
            }
        }
    }

}
