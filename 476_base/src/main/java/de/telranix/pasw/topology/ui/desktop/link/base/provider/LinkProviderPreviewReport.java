/*
 * Registers a link provider that previews a list of report definitions stored in a project. Like
 * the export/report execution provider, it keeps the Project from the factory's lookup in its own
 * lookup, together with an ExportReportNodeSelectionPanel factory. At open time it resolves each
 * configured path in the project's export/report filesystem. Found reports are handed to
 * DefaultPreviewer and non-report objects are skipped. Lookup and preview failures are logged, and
 * missing paths are logged and announced in a warning notification on the Swing event thread.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.ui.desktop.common.cookies.DefaultPreviewer;
import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigPreviewReport;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport.ExportReportNodeSelectionPanel;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.awt.NotificationDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * Link Provider, that previews the selected reports.
 */
public class LinkProviderPreviewReport implements ILinkProvider {

    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;

    private LinkProviderPreviewReport(Lookup lookup) {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        // The project is stored only in the lookup; the opener reads it back from m_Lookup rather
        // than from a field.
        m_InstanceContent.add(lookup.lookup(Project.class));
        m_InstanceContent.add(this);
        m_InstanceContent.add(new ExportReportNodeSelectionPanel.Factory());
    }

    @Override
    public String getUniqueName() {
        return "Telranix/LinkProvider/PreviewReport";
    }

    @Override
    public String getDisplayName() {
        return Bundle.LinkProviderPreviewReport_Name();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IOpener createOpener(ILinkConfiguration config) {
        // Nothing is resolved until open runs, so the file list and the project filesystem are
        // read fresh on each call.
        return () -> {
            ILinkConfigPreviewReport cfg = (ILinkConfigPreviewReport) config;
            Collection<String> files = cfg.getFiles();

            // Look up the project, get the filesystem, get all dataObjects and preview them.
            Project project = m_Lookup.lookup(Project.class);
            PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);

            // Each path is handled independently and in collection order. The caught exceptions
            // stay inside the loop, so later reports are still previewed, and an empty list does
            // nothing.
            files.stream().forEach((path) -> {
                FileObject fo = fs.findResource(path);
                if (fo != null) {
                    try {
                        DataObject dO = DataObject.find(fo);
                        // Only reports can be previewed, so an export found at the path is skipped
                        // here without a message, whereas the execution provider runs it.
                        if (dO instanceof IReportDataObject) {
                            // DefaultPreviewer.execute may throw ExecutionException, which is
                            // caught below and logged as a failed preview.
                            new DefaultPreviewer((IReportDataObject)dO).execute();
                        }
                    } catch (DataObjectNotFoundException ex) {
                        Logger.getLogger(LinkProviderExecuteExportReport.class.getName()).log(Level.WARNING, "DataObject not found", ex);
                    } catch (ExecutionException ex) {
                        Logger.getLogger(LinkProviderExecuteExportReport.class.getName()).log(Level.WARNING, "Report Preview failed", ex);
                    }
                } else {
                    Logger.getLogger(LinkProviderPreviewReport.class.getName()).log(Level.WARNING, String.format("Error during preview. '%s' could not be found! Report moved or deleted?", path));
                    Runnable runner = () -> {
                        NotificationDisplayer displayer = NotificationDisplayer.getDefault();
                        displayer.notify(
                                String.format(Bundle.FileNotFound()),
                                ImageUtilities.loadImageIcon("de/telranix/pasw/topology/ui/desktop/link/base/images/sign_warning32.png", false),
                                Bundle.FileNotFoundDetail(path), /*ActionListener*/ null, /*Priority*/ NotificationDisplayer.Priority.NORMAL, /*Category*/ NotificationDisplayer.Category.WARNING);
                    };
                    // invokeLater queues the notification for the Swing event thread and returns
                    // at once, so the loop continues without waiting for the notification.
                    SwingUtilities.invokeLater(runner);
                }
            });
        };
    }

    /**
     * Position 600 puts this factory just before the export/report execution provider.
     */
    @ServiceProvider(service = ILinkProviderFactory.class, position = 600)
    static public class Factory implements ILinkProviderFactory {

        @Override
        public ILinkProvider create(Lookup lookup) {
            return new LinkProviderPreviewReport(lookup);
        }

    }

}
