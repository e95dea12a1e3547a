/*
 * Toolbar action that exports the device overview table to a file, in Excel mode here, with the
 * mode supplied by an overridable hook. It finds the device list controller in the action's lookup
 * and takes the project from the first selected device. On the JavaFX application thread, it then
 * builds a DeviceListExporter from the export columns, the filtered selected rows and the column
 * formats. Enabling requires a non-empty selection in which all devices map to one project.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.ExportMode;
import de.telranix.pasw.project.devices.actions.AbstractActionTemplate;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.IDeviceListController;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.ColumnFormats;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.DeviceListExporter;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.IDeviceOverViewExportService;

import java.awt.Image;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.device.actions.PrintDeviceOverviewExcelAction")
@ActionRegistration(displayName = "#PrintDeviceOverviewExcelAction.Title", lazy = false)
@ActionReference(path = "TCToolbars/DeviceList", position = 300)
public class PrintDeviceOverviewExcelAction extends AbstractActionTemplate<DeviceDataObject> implements ContextAwareAction {

    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/xls_download_48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public PrintDeviceOverviewExcelAction() {
        super();
    }

    public PrintDeviceOverviewExcelAction(Lookup context) {
        super(context);
    }

    @Override
    public void performAction(Collection<? extends DeviceDataObject> context) {
        try {
            // If the context holds no controller, the null check below skips the export and
            // nothing is logged.
            IDeviceListController devListCtrl 
                    = getContext().lookup(IDeviceListController.class);

            // On an empty context, next() throws NoSuchElementException, and the catch below does
            // not handle that type.
            DeviceDataObject dataObject = context.iterator().next();
            // A null element raises IllegalStateException, which the catch below logs at SEVERE.
            if (dataObject == null) {
                // the context might not provide a data object
                throw new IllegalStateException("DataObject not available!");
            }
            if (devListCtrl != null) {
                // The columns and rows are JavaFX objects, so they are read on the FX thread.
                // Because the export runs later, exceptions thrown inside this lambda escape the
                // surrounding try.
                Platform.runLater(() -> {
                    List<TableColumn> columns = devListCtrl.getExportColumns();
                    List<DeviceListModel> rows = devListCtrl.getFilteredDataSelected();

                    ColumnFormats exportColumnsController = devListCtrl.getColumnFormats();

                    IDeviceOverViewExportService devListExporter
                            = new DeviceListExporter(columns, rows, exportColumnsController);

                    // The export target is the project of the first device, and shouldBeEnabled
                    // ensures that all selected devices share it.
                    Project project = dataObject.getLookup().lookup(Project.class);
                    // getExportMode is dynamically dispatched, so a subclass such as the PDF
                    // action changes the format without changing this flow.
                    devListExporter.export(project, getExportMode());
                });
            }
        } catch (IllegalStateException ex) {
            Logger.getLogger(PrintDeviceOverviewExcelAction.class.getName())
                    .log(Level.SEVERE, "Could not export DeviceOverview", ex);
        }
    }

    @Override
    public Class<DeviceDataObject> getContextClass() {
        return DeviceDataObject.class;
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new PrintDeviceOverviewExcelAction(actionContext);
    }

    @Override
    protected boolean shouldBeEnabled() {
        boolean enable;
        Lookup.Result<DeviceDataObject> lkpResult = getLookupResult();
        // A missing lookup result or an empty selection disables the action.
        final boolean contextAvailable = lkpResult != null && !lkpResult.allInstances().isEmpty();
        if (!contextAvailable) {
            enable = false;
        } else {
            // only enable the action if all selected devices belong to the same project
            Collection<? extends DeviceDataObject> allCookies = lkpResult.allInstances();
            Set<Project> differentProjects = allCookies.stream()
                    .map((d) -> d.getLookup()
                            .lookup(Project.class))
                    .collect(Collectors.toSet());
            // The project set counts distinct projects. For example, two devices in project A and
            // one in B give a set of size 2, which disables the action, while three devices all in
            // A give size 1, which enables it.
            enable = differentProjects.size() == 1;
        }
        return enable;
    }

    @Override
    public String getDisplayName() {
        return Bundle.PrintDeviceOverviewExcelAction_Title();
    }

    @Override
    public String getTooltipText() {
        return Bundle.PrintDeviceOverviewExcelAction_Tooltip();
    }

    @Override
    public String getIconPath() {
        return ICON_PATH;
    }

    @Override
    public Image getIcon() {
        return ICON;
    }

    /**
     * Subclasses override this hook to pick another export format, and Excel is the default.
     */
    protected ExportMode getExportMode() {
        return ExportMode.Excel;
    }
}
