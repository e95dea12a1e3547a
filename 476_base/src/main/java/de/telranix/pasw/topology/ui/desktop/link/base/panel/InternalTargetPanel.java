/*
 * Swing panel for choosing a link target among the files of the current project. The target is a
 * graph set under the graph base folder or a topology page under the topology base folder,
 * depending on which link provider the Lookup holds. The constructor fixes the provider class and
 * the base folder. initComboBox then lists every file below that folder, sorted by path, and
 * preselects the one named by an existing configuration. The list is rebuilt each time the panel
 * becomes showing, and getConfig wraps the selected file's base-relative path in the matching
 * configuration type.
 */
package de.telranix.pasw.topology.ui.desktop.link.base.panel;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenGraphSet;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfigOpenTopoPage;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenGraphSet;
import de.telranix.pasw.topology.impl.link.config.LinkConfigOpenTopoPage;
import de.telranix.pasw.topology.project.api.ITopologyPathProvider;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanel;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanelFactory;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderOpenGraphSet;
import de.telranix.pasw.topology.ui.desktop.link.base.provider.LinkProviderOpenTopoPage;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class InternalTargetPanel
        extends javax.swing.JPanel
        implements ITargetConfigurationPanel, HierarchyListener {

    /**
     * Class tokens searched for in the Lookup; m_LinkProviderClass holds one of them, and
     * getConfig compares it by identity with the same class literals.
     */
    private static final Class LINK_PROVIDER_OPEN_GRAPH_SET = LinkProviderOpenGraphSet.class;
    private static final Class LINK_PROVIDER_OPEN_TOPO_PAGE = LinkProviderOpenTopoPage.class;

    /**
     * Folder whose descendants are offered, and against which stored paths are both resolved and
     * written; it is set once, in the constructor.
     */
    private final FileObject m_BasePath;
    private final Class m_LinkProviderClass;
    private final Lookup m_Lookup;

    public InternalTargetPanel(Lookup l) {
        // initComponents must run first because initComboBox, called at the end, fills cobTarget;
        // m_Lookup and m_BasePath must also be set before that call.
        this.initComponents();
        this.m_Lookup = l;

        // Expects the Lookup to hold a Project whose own lookup offers an ITopologyPathProvider.
        Project project = l.lookup(Project.class);
        ITopologyPathProvider pathProv = project.getLookup().lookup(ITopologyPathProvider.class);
        // Graph sets are checked first, so a Lookup holding both providers is treated as a
        // graph-set link.
        if (l.lookup(LINK_PROVIDER_OPEN_GRAPH_SET) != null) {
            m_LinkProviderClass = LINK_PROVIDER_OPEN_GRAPH_SET;
            m_BasePath = pathProv.getGraphBase();
        } else if (l.lookup(LINK_PROVIDER_OPEN_TOPO_PAGE) != null) {
            m_LinkProviderClass = LINK_PROVIDER_OPEN_TOPO_PAGE;
            m_BasePath = pathProv.getTopologyBase();
        } else {
            throw new IllegalStateException("No known LinkProvider was found!");
        }

        this.initComboBox();
        // The listener is registered after the first fill; later refills happen in
        // hierarchyChanged.
        this.addHierarchyListener(this);
    }

    /**
     * Initialisert die ComboBox mit den jeweiligen FileObject je nach
     * LinkProvider Klasse.
     */
    private void initComboBox() {
        // Clears the design-time placeholder items on the first call and the previous listing on
        // later calls, so repeated fills do not duplicate entries.
        cobTarget.removeAllItems();

        // Passing true makes the enumeration recursive, so files in subfolders are included.
        Enumeration<? extends FileObject> children = m_BasePath.getChildren(true);

        ArrayList<? extends FileObject> fos = Collections.list(children);
        Function<FileObject, String> pathOrder
                = new Function<FileObject, String>() {
                    @Override
                    public String apply(FileObject fo) {
                        return fo.getPath();
                    }
                };
        // Sorts by the full path string in String's natural order; for example base/a/z comes
        // before base/b because 'a' < 'b'.
        List<? extends FileObject> sortedCopy = Ordering.natural().onResultOf(pathOrder).sortedCopy(fos);
        ImmutableList<FileObject> sorted = ImmutableList.copyOf(sortedCopy);

        for (FileObject fo : sorted) {
            // Folders are walked but not offered; only files can become targets.
            if (!fo.isFolder()) {
                cobTarget.addItem(new FileObjectSelectWrapper(fo, m_BasePath));
            }
        }

        ILinkConfiguration config = m_Lookup.lookup(ILinkConfiguration.class);

        // The configuration type is matched on its own, independently of the provider class. The
        // stored relative path is resolved and wrapped like the listed items. For a non-editable
        // JComboBox, setSelectedItem selects the list entry that equals the wrapper, which the
        // wrapper's equals method makes possible. If no entry matches, the first listed file,
        // which the model selected when it was added, stays selected.
        if (config != null) {
            if (config instanceof ILinkConfigOpenTopoPage) {
                ILinkConfigOpenTopoPage cfg = (ILinkConfigOpenTopoPage) config;
                FileObject fo = m_BasePath.getFileObject(cfg.getPage());
                cobTarget.setSelectedItem(new FileObjectSelectWrapper(fo, m_BasePath));
            } else if (config instanceof ILinkConfigOpenGraphSet) {
                ILinkConfigOpenGraphSet cfg = (ILinkConfigOpenGraphSet) config;
                FileObject fo = m_BasePath.getFileObject(cfg.getGraphSet());
                cobTarget.setSelectedItem(new FileObjectSelectWrapper(fo, m_BasePath));
            }
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ILinkConfiguration getConfig() {
        // The stored path keeps the file extension, unlike the displayed text; for example,
        // base/sub/p.ext is stored as sub/p.ext.
        FileObjectSelectWrapper foWrapper = (FileObjectSelectWrapper) cobTarget.getSelectedItem();
        String relativePath = FileUtil.getRelativePath(m_BasePath, foWrapper.getFileObject());

        ILinkConfiguration config;

        // The provider class fixed in the constructor decides which configuration type is built.
        if (m_LinkProviderClass == LinkProviderOpenGraphSet.class) {
            LinkConfigOpenGraphSet cfg = new LinkConfigOpenGraphSet();
            cfg.setGraphSet(relativePath);
            config = cfg;
        } else if (m_LinkProviderClass == LinkProviderOpenTopoPage.class) {
            LinkConfigOpenTopoPage cfg = new LinkConfigOpenTopoPage();
            cfg.setPage(relativePath);
            config = cfg;
        } else {
            throw new IllegalStateException("No known LinkProvider found!");
        }

        return config;
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Reacts only when the change flags are exactly SHOWING_CHANGED and the panel is now
        // showing. Files added while the panel was hidden then appear, and the selection is taken
        // again from the Lookup's configuration.
        if (e.getChangeFlags() == HierarchyEvent.SHOWING_CHANGED) {
            if (e.getChanged().isShowing()) {
                initComboBox();
            }
        }
    }

    public static class Factory implements ITargetConfigurationPanelFactory {

        @Override
        public ITargetConfigurationPanel createPanel(Lookup l) {
            return new InternalTargetPanel(l);
        }
    }

    /**
     * Hilfsklasse um die FileObject in der Liste vernuenftig anzeigen zu
     * koennen.
     */
    protected static class FileObjectSelectWrapper {

        /**
         * The wrapped file and the folder its label is made relative to; both fields take part in
         * equality.
         */
        private final FileObject m_FObj;
        private final FileObject m_Root;

        FileObjectSelectWrapper(FileObject fobj, FileObject root) {
            this.m_FObj = fobj;
            this.m_Root = root;
        }

        /**
         * Gibt das FileObject zurueck.
         *
         * @return das gekapselte FileObject
         */
        public FileObject getFileObject() {
            return this.m_FObj;
        }

        @Override
        public String toString() {
            // The label is the path below the root with the extension removed; for example,
            // sub/page.ext becomes sub/page.
            String relativePath = FileUtil.getRelativePath(m_Root, m_FObj);
            String extension = FileUtil.getExtension(relativePath);
            return relativePath.replace(String.format(".%s", extension), "");
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal wrappers produce equal
            // hashes.
            int hash = 7;
            hash = 73 * hash + Objects.hashCode(this.m_FObj);
            hash = 73 * hash + Objects.hashCode(this.m_Root);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Requires an exact class match, so an instance of a subclass never counts as equal.
            if (getClass() != obj.getClass()) {
                return false;
            }
            final FileObjectSelectWrapper other = (FileObjectSelectWrapper) obj;
            if (!Objects.equals(this.m_FObj, other.m_FObj)) {
                return false;
            }
            if (!Objects.equals(this.m_Root, other.m_Root)) {
                return false;
            }
            return true;
        }

    }

    private void initComponents() {
        cobTarget = new javax.swing.JComboBox<>();

        // Placeholder items; initComboBox removes them before real entries are added.
        cobTarget.setModel(new javax.swing.DefaultComboBoxModel<>(
                new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the combo box has a minimum width of 0, prefers 366 pixels and may grow
        // without limit, with container gaps on both sides.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cobTarget, 0, 366, Short.MAX_VALUE)
                        .addContainerGap()
                )
        );
        // Vertically the box keeps its preferred height, and the trailing gap absorbs extra space,
        // so the box stays at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(cobTarget, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                )
        );
    }

    private JComboBox cobTarget;

}
