/*
 * Toolbar action that turns the selected devices into a connection test report. It copies each
 * device's parameter map into a Jasper map data source, shows a dialog panel for report options
 * and, on OK, prints a compiled report file from the report directory. The action is enabled only
 * when a system property switches the feature on and the inherited context checks also pass.
 * Context-aware copies are created per lookup so that each copy acts on its own selection.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.printing.ReportService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.DeviceParams;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.project.ui.device.ui.connection.test.ConnectionTestReportPanel;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;

import java.awt.Image;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Action;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.device.actions.ConnectionReportAction")
@ActionRegistration(displayName = "#CTL_ConnectionReportAction", lazy = false)
@ActionReference(path = "TCToolbars/DeviceList", position = 400)
public class ConnectionReportAction extends AbstractActionTemplate<DeviceDataObject> implements ContextAwareAction {

    /**
     * system property that has to be "true" to enable this action
     */
    private static final String TOGGLE_FOR_DISPLAY = "pasw-feature-deviceoverview-connection-report";
    /**
     * The same path feeds getIconPath and the preloaded image, so both always name one file.
     */
    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/printer48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public ConnectionReportAction() {
        super();
    }

    public ConnectionReportAction(Lookup context) {
        super(context);
    }

    @Override
    public void performAction(Collection<? extends DeviceDataObject> context) {
        // The rows are collected before the dialog opens, so they reflect the selection at
        // invocation time, one map per device in context order.
        Collection<Map<String, ?>> deviceInfos = new LinkedList<>();
        // Each DeviceParams map is copied into a new HashMap, so the report reads a snapshot that
        // does not share the device's own map object.
        context.stream()
                .map((devDO) -> devDO.getLookup().lookup(DeviceParams.class))
                .map((devParams) -> new HashMap<>(devParams.getParams()))
                .forEach((devInfoMap) -> {
                    deviceInfos.add(devInfoMap);
                });

        ConnectionTestReportPanel panel = new ConnectionTestReportPanel();
        String title = ResourceTool.getResource("ConnectionReportAction.ReportTitle");
        DialogDescriptor desc = new DialogDescriptor(panel, title);
        Object retValue = DialogDisplayer.getDefault().notify(desc);
        // Any result other than OK, such as cancel or closing the dialog, ends the action without
        // printing anything.
        if (retValue == NotifyDescriptor.OK_OPTION) {
            JRDataSource dataSource = new JRMapCollectionDataSource(deviceInfos);
            Map<String, Object> pnlParas = panel.getParameters();
            // The panel's parameters are copied so that the entries added below do not write into
            // the map the panel returned.
            Map<String, Object> paras = new HashMap<>(pnlParas);
            // replace parameter "ReportTitle"
            paras.put("ReportTitle", title);

            ReportService rService = ReportService.getDefault();
            // report settings for styles and page size
            File reportDir = rService.getReportDir();
            // The compiled report is expected under this fixed name inside the directory that
            // ReportService supplies.
            String fileName = "ConnectionReportDefault.jasper";
            File reportFile = new File(reportDir, fileName);
            // The style template is chosen from the report file, and it is passed as a report
            // parameter next to the title.
            paras.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));
            try {
                // Printing runs synchronously inside the action call, once the dialog has closed.
                rService.print(title, reportFile, dataSource, paras);
            } catch (JRException ex) {
                // JRException is checked, so it is rethrown unchecked and the cause is kept.
                throw new IllegalStateException("Error exporting ConnectionReport!", ex);
            }
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup lkp) {
        return new ConnectionReportAction(lkp);
    }

    @Override
    public Class<DeviceDataObject> getContextClass() {
        return DeviceDataObject.class;
    }

    @Override
    protected boolean shouldBeEnabled() {
        boolean enable;
        // Boolean.parseBoolean is true only for "true" in any letter case. For example, a property
        // set to TRUE enables the action, while "yes" or an unset property keeps it disabled.
        String prop = System.getProperty(TOGGLE_FOR_DISPLAY, "false");
        boolean isToggled = Boolean.parseBoolean(prop);
        if (!isToggled) {
            enable = false;
        } else {
            // The inherited context-based check is consulted only when the feature property is on.
            enable = super.shouldBeEnabled();
        }
        return enable;
    }

    @Override
    public String getDisplayName() {
        return Bundle.CTL_ConnectionReportAction();
    }

    @Override
    public String getTooltipText() {
        // No tooltip is supplied for this action.
        return null;
    }

    @Override
    public String getIconPath() {
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }
}
