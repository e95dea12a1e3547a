/*
 * Keeps every transient handed to it, sorted by time, and shows those that pass all filters as
 * children of one root node in an OutlineView. add registers each new transient's device, value
 * type and transient type with the three filters, then refreshes the child factory. Any filter
 * change calls updateFilter, which also refreshes it. Children are built asynchronously, so the
 * transient list is shared between threads and guarded by its own monitor.
 */
package de.telranix.pasw.project.graph.ui.browser;

import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.browser.filter.DeviceFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.ITransientBrowserFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.TransientTypeFilter;
import de.telranix.pasw.project.graph.ui.browser.filter.ValueTypeFilter;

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
 * User Interface for a list of transients
 */
public class TransientBrowserTable extends AbstractBrowserTable implements BrowserPanel.IBrowserTable<Transient>,
        IBrowserFilter.FilterListener
{
	/**
	 * All three filters, applied together to every transient.
	 */
	private final List<ITransientBrowserFilter> m_Filter = new ArrayList<>(4);
	/**
	 * Guarded by synchronizing on itself, because createKeys reads it on a background thread.
	 */
	private final List<Transient> m_Transients = new ArrayList<>(0);
	private final DeviceFilter m_DeviceFilter;
	private final ValueTypeFilter m_ValueTypeFilter;
	private final TransientTypeFilter m_TransTypeFilter;
	private final Node m_RootNode;
	private final TransientChildFactory m_ChildFactory;
	private final Project m_Project;

	/**
	 * Constructor
	 * 
	 * @param project the project
	 */
	public TransientBrowserTable(Project project, OutlineView outlineView)
	{
		super(outlineView);
		this.m_Project = project;

		m_DeviceFilter = new DeviceFilter();
		// Registers this table so that changing the filter reaches updateFilter.
		m_DeviceFilter.addFilterListener(this);

		m_ValueTypeFilter = new ValueTypeFilter();
		m_ValueTypeFilter.addFilterListener(this);

		m_TransTypeFilter = new TransientTypeFilter();
		m_TransTypeFilter.addFilterListener(this);

		m_Filter.add(m_DeviceFilter);
		m_Filter.add(m_ValueTypeFilter);
		m_Filter.add(m_TransTypeFilter);

		m_ChildFactory = new TransientChildFactory();
		// The true flag makes keys compute off the calling thread. The root node uses the
		// children-only constructor.
		m_RootNode = new TransientNode(Children.create(m_ChildFactory, true));
		m_RootNode.setDisplayName(ResourceTool.getResource("TransientBrowser.StartTime"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Node getRootNode()
	{
		return m_RootNode;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends IBrowserFilter> getFilter()
	{
		return m_Filter;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void add(List<Transient> values)
	{
		synchronized (m_Transients) {
			m_Transients.addAll(values);
			// Re-sorts the whole list after each add, so it stays in time order however the
			// batches arrive.
			Collections.sort(m_Transients, new de.telranix.pasw.value.impl.measure.impl.Transient.TimeComparator());
		}
		// Filter options are registered outside the lock, and only for the new values.
		for (Transient trns : values) {
			m_DeviceFilter.addDevice(trns.getDeviceInformation());
			m_ValueTypeFilter.addValueType(trns.getValueType());
			m_TransTypeFilter.addTransientType(trns.getType());
		}
		m_ChildFactory.update();
		hideFirstTableColumn();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateFilter()
	{
		m_ChildFactory.update();
	}

	private final class TransientChildFactory extends ChildFactory<Transient>
	{
		@Override
		protected boolean createKeys(List<Transient> toPopulate)
		{
			List<Transient> transients;
			// Takes a snapshot under the lock, so filtering runs without blocking add.
			synchronized (m_Transients) {
				transients = new ArrayList<>(m_Transients);
			}
			for (Transient trans : transients) {
				boolean shouldAdd = true;
				for (ITransientBrowserFilter filter : m_Filter) {
					// Keeps a transient only if every filter accepts it, for example device
					// accepted but value type rejected gives false. Every filter still runs after
					// the first rejection.
					shouldAdd &= filter.filter(trans);
				}
				if (shouldAdd) {
					toPopulate.add(trans);
				}
			}
			// True tells the factory the key list is complete.
			return true;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected Node createNodeForKey(Transient key)
		{
			// Each child gets the project in its lookup, which TransientNode needs for its cookie
			// and its formatter.
			return new TransientNode(key, Lookups.fixed(m_Project));
		}

		/**
		 * Update
		 */
		private void update()
		{
			// A non-immediate refresh schedules key recomputation instead of waiting for it.
			refresh(false);
		}
	}

}
