/*
 * Keeps the flags from dropped transferables in time order and shows those that pass the device
 * filter as children of an outline root. add flattens each FlagsTransferable, sorts under the
 * list's lock, registers the flags' devices with the filter and refreshes the child factory. The
 * table listens to its own filter and refreshes on each change. Keys are built asynchronously from
 * a snapshot, and each becomes a FlagNode whose lookup holds the project.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.project.graph.ui.browser.filter.DeviceFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.IFlagBrowserFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

/**
 * Table showing the flags.
 *
 */
public class FlagBrowserTable extends AbstractBrowserTable implements BrowserPanel.IBrowserTable<FlagsTransferable>, IBrowserFilter.FilterListener {

    /**
     * Holds only the device filter.
     */
    private final List<IFlagBrowserFilter> m_Filter = new ArrayList<>(1);
    /**
     * Guarded by its own lock, because createKeys reads it from the child factory's background
     * thread.
     */
    private final List<Flag> m_Flags = new ArrayList<>(0);

    private final DeviceFilter m_DeviceFilter;

    private final Node m_RootNode;
    private final FlagChildFactory m_ChildFactory;
    private final Project m_Project;

    public FlagBrowserTable(Project project, OutlineView outlineView) {
        super(outlineView);

        m_Project = project;
        m_DeviceFilter = new DeviceFilter();
        m_DeviceFilter.addFilterListener(this);
        m_Filter.add(m_DeviceFilter);

        m_ChildFactory = new FlagChildFactory();
        // Children are created asynchronously, and the root's display name comes from the bundle
        // message CTL_FlagStartTime.
        m_RootNode = new FlagNode(Children.create(m_ChildFactory, true));
        m_RootNode.setDisplayName(Bundle.CTL_FlagStartTime());
    }

    @Override
    public Node getRootNode() {
        return m_RootNode;
    }

    @Override
    public List<? extends IBrowserFilter> getFilter() {
        return m_Filter;
    }

    @Override
    public void add(List<FlagsTransferable> values) {
        synchronized (m_Flags) {
            // Every flag of every transferable is added, then the whole list is re-sorted by time.
            for (FlagsTransferable flags : values) {
                m_Flags.addAll(flags.getFlags());
            }
            Collections.sort(m_Flags, new de.telranix.pasw.value.impl.measure.impl.Flag.TimeComparator());
        }

        // Walks all stored flags, not only this batch, so devices of earlier flags are passed to
        // the filter again on each call.
        for (Flag flag : m_Flags) {
            m_DeviceFilter.addDevice(flag.getDeviceInformation());
        }
        m_ChildFactory.update();
        hideFirstTableColumn();
    }

    @Override
    public void updateFilter() {
        m_ChildFactory.update();
    }

    private final class FlagChildFactory extends ChildFactory<Flag> {

        @Override
        protected boolean createKeys(List<Flag> toPopulate) {
            // Filters a copy taken under the lock; &= asks every filter about every flag, and
            // returning true marks the key list as complete.
            List<Flag> flags;
            synchronized (m_Flags) {
                flags = new ArrayList<>(m_Flags);
            }
            for (Flag flag : flags) {
                boolean shouldAdd = true;
                for (IFlagBrowserFilter filter : m_Filter) {
                    shouldAdd &= filter.filter(flag);
                }
                if (shouldAdd) {
                    toPopulate.add(flag);
                }
            }
            return true;
        }

        @Override
        protected Node createNodeForKey(Flag key) {
            return new FlagNode(key, Lookups.fixed(m_Project));
        }

        private void update() {
            // Passing false schedules the recomputation instead of running it at once.
            refresh(false);
        }
    }
}
