/*
 * Registers a link provider that runs a list of export and report definitions stored in a project.
 * The factory passes in a lookup whose Project the provider keeps in its own lookup, next to
 * itself and an ExportReportNodeSelectionPanel factory. When the opener runs it reads the project
 * back from that lookup, gets the project's export/report filesystem, and processes each
 * configured path in turn. Exports go to ExecuteImpl and reports to ExecuteReportRunnable, while
 * missing paths are logged and shown to the user as a warning notification.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.provider;

import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.ui.desktop.common.contextinterfaces.ExecuteImpl;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.ExecuteReportRunnable;
import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.IOpener;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteExportReport;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport.ExportReportNodeSelectionPanel;

import java.util.Collection;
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
 * Link Provider that is executing an {@link IExportDataObject} or an
 * {@link IReportDataObject}.
 */
public class LinkProviderExecuteExportReport implements ILinkProvider {

    private final InstanceContent m_InstanceContent;
    private final AbstractLookup m_Lookup;

    private LinkProviderExecuteExportReport(Lookup lookup) {
        m_InstanceContent = new InstanceContent();
        m_Lookup = new AbstractLookup(m_InstanceContent);

        // The Project taken from the factory's lookup is stored only here; the opener reads it
        // back from m_Lookup at open time rather than from a field.
        m_InstanceContent.add(lookup.lookup(Project.class));
        m_InstanceContent.add(this);
        m_InstanceContent.add(new ExportReportNodeSelectionPanel.Factory());
    }

    @Override
    public String getUniqueName() {
        return "Telranix/LinkProvider/ExecuteReportExport";
    }

    @Override
    public String getDisplayName() {
        return Bundle.LinkProviderExecuteReportExport_Name();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public IOpener createOpener(ILinkConfiguration config) {
        // The configuration is cast when open runs, not here, so a mismatched configuration type
        // fails only on open, with a ClassCastException.
        return () -> {
            ILinkConfigExecuteExportReport cfg = (ILinkConfigExecuteExportReport) config;
            Collection<String> files = cfg.getFiles();

            // Look up the project, get the filesystem, get all dataObjects and run them.
            Project project = m_Lookup.lookup(Project.class);
            // The configured paths are resolved against this per-project filesystem through
            // findResource.
            PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);

            // Paths are handled one by one in the collection's order. A missing path or a
            // DataObjectNotFoundException is logged and the loop moves on, so one bad entry does
            // not stop the others, and an empty collection does nothing.
            files.stream().forEach((path) -> {
                FileObject fo = fs.findResource(path);
                if (fo != null) {
                    try {
                        DataObject dO = DataObject.find(fo);
                        // Objects that are neither exports nor reports are skipped without any
                        // message.
                        if (dO instanceof IExportDataObject) {
                            new ExecuteImpl((IExportDataObject) dO).execute();
                        } else if (dO instanceof IReportDataObject) {
                            // run is called directly rather than handed to a thread, so the report
                            // runs on the thread that called open, before the next path is
                            // processed.
                            new ExecuteReportRunnable((IReportDataObject) dO).run();
                        }
                    } catch (DataObjectNotFoundException ex) {
                        Logger.getLogger(LinkProviderExecuteExportReport.class.getName()).log(Level.WARNING, "DataObject not found", ex);
                    }
                } else {
                    Logger.getLogger(LinkProviderExecuteExportReport.class.getName()).log(Level.WARNING, String.format("Error during execution. '%s' could not be found! File moved or deleted?", path));
                    Runnable runner = () -> {
                        NotificationDisplayer displayer = NotificationDisplayer.getDefault();
                        displayer.notify(
                                String.format(Bundle.FileNotFound()),
                                ImageUtilities.loadImageIcon("de/telranix/pasw/topology/ui/desktop/link/base/images/sign_warning32.png", false),
                                Bundle.FileNotFoundDetail(path), /*ActionListener*/ null, /*Priority*/ NotificationDisplayer.Priority.NORMAL, /*Category*/ NotificationDisplayer.Category.WARNING);
                    };
                    // invokeLater moves the UI call onto the Swing event thread whichever thread
                    // runs open; the loop does not wait for the notification to appear.
                    SwingUtilities.invokeLater(runner);
                }
            });
        };
    }

    /**
     * Position 700 places this factory after all the other providers in this package.
     */
    @ServiceProvider(service = ILinkProviderFactory.class, position = 700)
    static public class Factory implements ILinkProviderFactory {

        @Override
        public ILinkProvider create(Lookup lookup) {
            return new LinkProviderExecuteExportReport(lookup);
        }

    }

}
