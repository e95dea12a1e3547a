/*
 * Variant of the Excel device-overview export that writes PDF. Only the export-mode hook, the
 * texts and the icon are overridden. The lookup, enabling and export flow are all inherited
 * unchanged from the Excel action.
 */
package de.telranix.pasw.project.ui.device.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.devices.ExportMode;

import java.awt.Image;

import javax.swing.Action;

import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

@ActionID(category = "Devices", id = "de.telranix.pasw.project.ui.device.actions.PrintDeviceOverviewPdfAction")
@ActionRegistration(displayName = "#PrintDeviceOverviewPdfAction.Title", lazy = false)
@ActionReference(path = "TCToolbars/DeviceList", position = 200)
public class PrintDeviceOverviewPdfAction extends PrintDeviceOverviewExcelAction {

    /**
     * These static fields hide the parent's icon fields, and the overridden getters below return
     * them.
     */
    private static final String ICON_PATH = "de/telranix/pasw/project/ui/images/pdf_download_48.png";
    private static final Image ICON = ImageUtilities.loadImage(ICON_PATH, false);

    public PrintDeviceOverviewPdfAction() {
        super();
    }

    public PrintDeviceOverviewPdfAction(Lookup context) {
        super(context);
    }

    // context aware action
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        // A PDF instance must be created here. If this method were inherited, the context copy
        // would be an Excel action and would export in the wrong mode.
        return new PrintDeviceOverviewPdfAction(actionContext);
    }

    @Override
    public String getDisplayName() {
        return Bundle.PrintDeviceOverviewPdfAction_Title();
    }

    @Override
    protected ExportMode getExportMode() {
        // The inherited performAction passes this mode to the exporter.
        return ExportMode.PDF;
    }

    @Override
    public String getTooltipText() {
        return Bundle.PrintDeviceOverviewPdfAction_Tooltip();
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
