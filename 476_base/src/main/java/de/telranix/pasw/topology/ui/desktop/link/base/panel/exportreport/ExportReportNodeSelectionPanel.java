/*
 * Builds a checkable outline tree of the files in the project's export-report plugin filesystem,
 * used as the target configuration panel for either a report preview link or an export-report
 * execute link. The constructor picks the mode from the lookup and creates a new config. It then
 * copies over the previously selected paths that still resolve, shows a warning for the rest, and
 * builds the tree. refreshPanel wraps each file in an ExportReportData bound to that one config
 * and splits the files into folder nodes by path segment. Each checkbox then writes its file path
 * into or out of the config that getConfig returns.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel.exportreport;

import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;
import de.telranix.pasw.project.value.tree.ITreeBuilder;
import de.telranix.pasw.reporting.project.impl.dataobjects.ReportDataObject;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigExecuteExportReport;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigPreviewReport;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.impl.link.config.exportreport.AbstractExportReportLinkConfig;
import de.telranix.pasw.topology.impl.link.config.exportreport.LinkConfigExecuteExportReport;
import de.telranix.pasw.topology.impl.link.config.exportreport.LinkConfigPreviewReport;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanel;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanelFactory;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderExecuteExportReport;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderPreviewReport;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;

/**
 * The presentation of the outline-View with an additional column - the settings column - which contains a checkbutton for every
 * line.
 */
public class ExportReportNodeSelectionPanel extends AbstractOutlinePropertiesColumnPanel implements ITargetConfigurationPanel {

    private static final int ORPHANS_FILE_LIMIT = 5; // How many files to be shown in the warning.
    
    /**
     * These class constants are compared by identity with == in getFirstColumnLabel and
     * refreshPanel to tell the two modes apart.
     */
    private static final Class LINK_PROVIDER_PREVIEW =LinkProviderPreviewReport.class;
    private static final Class LINK_PROVIDER_EXECUTE =LinkProviderExecuteExportReport.class;

    private final Class m_LinkProviderClass;

    private final Project m_Project;

    private AbstractExportReportLinkConfig m_AbstractExportReportLinkConfig;

    /**
     * This is a field rather than a local so the expander lambda can call itself recursively for
     * the next depth; it is read when expansion runs, so it must be assigned before
     * builder.build().
     */
    Function<Integer, BiConsumer<ITreeBuilder<ExportReportData>, Collection<ExportReportData>>> m_SplitLeafsByPathSeparator;

    
    /**
     * Order matters: the mode class and the new config must exist before checkForOrphanPaths
     * writes into the config, and before refreshPanel filters by mode and binds each file to the
     * config. The preview provider is checked first, so if the lookup holds both providers,
     * preview mode wins.
     */
    public ExportReportNodeSelectionPanel(Lookup l) {
        super(null);
        m_Project = l.lookup(Project.class);
        ILinkConfiguration config = l.lookup(ILinkConfiguration.class);
        if(l.lookup(LINK_PROVIDER_PREVIEW)!=null) {
            m_LinkProviderClass =LINK_PROVIDER_PREVIEW;
            m_AbstractExportReportLinkConfig = new LinkConfigPreviewReport();
            // If the existing configuration is not of the matching type, no paths are carried over
            // and no warning is shown.
            if(config instanceof ILinkConfigPreviewReport cfg) {
                checkForOrphanPaths(cfg.getFiles());
            }
        } else if(l.lookup(LINK_PROVIDER_EXECUTE)!=null) {
            m_LinkProviderClass =LINK_PROVIDER_EXECUTE;
            m_AbstractExportReportLinkConfig = new LinkConfigExecuteExportReport();
            if(config instanceof ILinkConfigExecuteExportReport cfg) {
                checkForOrphanPaths(cfg.getFiles());
            }
        } else {
            throw new IllegalStateException("No known LinkProvider was found!");
        }
        refreshPanel();
    }
    
    
    /**
     * Splits the stored paths by whether the plugin filesystem still resolves them. Found paths
     * become the new config's selection, and the rest are listed in a warning label below the
     * outline.
     */
    private void checkForOrphanPaths(Collection<String> files) {
        PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(m_Project);

        // partitioningBy always yields both the TRUE and FALSE keys, so the get calls below never
        // return null, even when one side is empty.
        Map<Boolean, List<String>> filesOkOrphan = files.stream().collect(Collectors.partitioningBy((f) -> (fs.findResource(f)!=null)));

        m_AbstractExportReportLinkConfig.setFiles(new ArrayList(filesOkOrphan.get(Boolean.TRUE)));
        
        // Collecting all orphans and preparing them as HTML
        List<String> orphans = filesOkOrphan.get(Boolean.FALSE);
        // Only the first ORPHANS_FILE_LIMIT orphans are listed by path; with no orphans this
        // string is empty.
        String filesAsString = orphans.stream().limit(ORPHANS_FILE_LIMIT).collect(Collectors.joining("</li><li>"));
        StringBuilder sb = new StringBuilder("<ul><li>");
        sb.append(filesAsString);

        int size = orphans.size();
        // For example, 8 orphans with a limit of 5 list five paths plus one extra entry reporting
        // 3 other files.
        if (size > ORPHANS_FILE_LIMIT) {
            sb.append(String.format("<li>%s</li>", Bundle.OtherFiles(size - ORPHANS_FILE_LIMIT)));
        }
        sb.append("</li></ul>");

        ImageIcon loadImageIcon = ImageUtilities.loadImageIcon("de/telranix/pasw/topology/ui/desktop/link/base/images/sign_warning32.png", false);
        // The warning label is added only when at least one orphan path was listed.
        if (!filesAsString.isEmpty()) {
            JLabel lbOrphans = new JLabel(loadImageIcon);
            lbOrphans.setText(String.format("<html>%s%s", Bundle.OrphanFiles(), sb.toString()));
            lbOrphans.setHorizontalTextPosition(SwingConstants.RIGHT);
            lbOrphans.setVerticalTextPosition(SwingConstants.TOP);
            lbOrphans.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
            getOutlineViewPanel().add(lbOrphans, BorderLayout.SOUTH);
        }

    }

    @Override
    protected String getFirstColumnLabel() {
        // Preview mode titles the column with ColumnNameReports, and execute mode with
        // ColumnNameExportsReports.
        return m_LinkProviderClass==LINK_PROVIDER_PREVIEW ? Bundle.ColumnNameReports() : Bundle.ColumnNameExportsReports();
    }
    
    @Override
    public JPanel getPanel() {
        return this;
    }

    //
    // Implementation of 'ITargetConfigurationPanel
    //
    
    @Override
    public ILinkConfiguration getConfig() {
        return m_AbstractExportReportLinkConfig;
    }

    @Override
    protected Exception getLastException() {
        return null;
    }

    @Override
    protected void refreshPanel() {
        // Rebuilds Swing content, so it must run on the event dispatch thread; the constructor
        // calls it directly, so the panel must also be created there.
        assert (SwingUtilities.isEventDispatchThread()) : "Must be EDT!";

        PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(m_Project);
        fs.refresh(false); // Refresh state of our local filesystem from the filesystem provider.

        DataFolder dataFolder = DataFolder.findFolder(fs.getRoot());
        // Collect all the dataobjects of the DataFolder recursively.
        Enumeration<DataObject> childrens = dataFolder.children(true);
        
        // Preview mode keeps only ReportDataObject files, while execute mode keeps every file.
        // Folders are always dropped, because the tree's folders are rebuilt from path segments
        // instead.
        List<DataObject> dataObjects = Collections.list(childrens).stream()
                .filter(dO-> m_LinkProviderClass==LINK_PROVIDER_PREVIEW? dO instanceof ReportDataObject : true)
                .filter(dO-> !(dO instanceof DataFolder))
                .collect(Collectors.toList());

        // Wrap all the files in (individual) targets used as input for the treebuilder.
        Stream<ExportReportData> map = dataObjects.stream().map((x) -> new ExportReportData(x, m_AbstractExportReportLinkConfig));
        // Each ExportReportData reads its initial checked state from the shared config and listens
        // to the config's files element, so every leaf reflects the same config instance.
        List<ExportReportData> collect = map.collect(Collectors.toList());

        // Treebuilder
        ICommonTreeBuilder<SelectablesSubTreeReport, ExportReportData> builder = Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class).createTreeBuilder();

        // Set the collected data (= the input to define the leafs)
        builder.setLeafs(collect);

        // Define the expander
        m_SplitLeafsByPathSeparator = (depth) -> (ITreeBuilder<ExportReportData> t, Collection<ExportReportData> u) -> {
            // Groups the leaves by their path segment at this depth, and a file with no folder
            // segment left maps to Optional.empty. For the path a/b/r.rpt, depth 0 gives a, depth
            // 1 gives b and depth 2 gives empty, so r.rpt becomes a leaf under folder b.
            Map<Optional<String>, List<ExportReportData>> splitByPathOnDepth = u.stream().collect(Collectors.groupingBy(e -> e.getPathAtDepth(depth)));

            splitByPathOnDepth.entrySet().stream().forEach((Map.Entry<Optional<String>, List<ExportReportData>> entry) -> {
                if (entry.getKey().isPresent()) { // If not present, no folder node is created and the entries stay leafs.
                    t.addFolder(
                            entry.getKey().get(),
                            entry.getValue(),
                            m_SplitLeafsByPathSeparator.apply(depth + 1));
                } else {
                    entry.getValue().forEach(l -> t.addLeaf(l));
                }
            });
        };
        builder.setExpander(m_SplitLeafsByPathSeparator.apply(0)); // Folding from the very first level.

        // Mapper Leaf to leaf-node
        builder.setDomainLeafToLeafNode(ExportReportDataNode::new);

        // Mapper Domain-Tree to Domain-Nodetree
        builder.setDomainTreeCreator((t) -> new SelectablesSubTreeReport(t, t.getName()));

        // Tree-to-Node-Mapper
        builder.setDomainTreeToNode(FolderNode::new);

        // "Deploy" the tree.
        setRootContextDirect(builder.build());

    }

    //
    // Static classes
    //
    public static class Factory implements ITargetConfigurationPanelFactory {

        @Override
        public ITargetConfigurationPanel createPanel(Lookup l) {
            // The constructor throws IllegalStateException if the lookup contains neither link
            // provider class.
            return new ExportReportNodeSelectionPanel(l);
        }

    }

}
