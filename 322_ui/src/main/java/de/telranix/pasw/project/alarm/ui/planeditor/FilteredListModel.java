/*
 * Keeps a second list in step with a source list, holding only the source items that pass a
 * predicate when a filter description is set, and every item otherwise. setSource and setFilter
 * each store their value and then call refresh, which attaches item listeners, clears the output
 * list and refills it from the filtered source. A weak listener on the source list and per-item
 * listeners from the two nested subclasses call refresh again, so the output list follows both
 * list edits and item property changes. Action items match on change reason, escalator items on
 * escalation level.
 */
package de.telranix.pasw.project.alarm.ui.planeditor;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.alarm.api.EAlarmChangeReason;
import de.telranix.pasw.alarm.api.IAlarmEventDescription;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.tools.collection.ListenableArrayList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.WeakListeners;

/**
 * Filters a list by a predicate an listens to changes of the source list.
 * Implement {@link #getPredicate()} to define your filter condition.
 */
public abstract class FilteredListModel<T>
{
	/**
	 * The Filter
	 */
	private IAlarmEventDescription m_Filter = null;

	/**
	 * Listening list containing the list of filtered items
	 */
	private final ListenableArrayList<T>	m_List		= new ListenableArrayList<T>();

	/**
	 * The source which gets filtered.
	 */
	private ListenableArrayList<T>			m_Source	= new ListenableArrayList<T>();

	/**
	 * Called if something is changed in the list.
	 */
	private final PropertyChangeListenerImpl m_SourceListWatcher = new PropertyChangeListenerImpl();

	/**
	 * Gets the predicate for which the list is filtered.
	 * @return the predicate.
	 */
	protected abstract Predicate<T>	getPredicate();

	/**
	 * Attach a change listener to all items in source.
	 * @param source
	 */
	protected abstract void attachChangeListener(List<T> source);

	/**
	 * Refresh list.
	 */
	public void refresh()
	{

		// Listeners are attached on every refresh, so items added to the source since the last
		// refresh are covered as well.
		attachChangeListener(m_Source); // ensure we get all changes

		final Iterable<T> filtered;
		// Both subclass predicates read the filter's fields, so getPredicate is only asked for
		// when a filter is set; with no filter the always-true predicate keeps every item.
		if (m_Filter != null)
		{
			filtered = Iterables.filter(m_Source, getPredicate());
		}
		else
		{
			filtered = Iterables.filter(m_Source, Predicates.<T>alwaysTrue());
		}

		// create list in List
		m_List.clear();
		// Iterables.filter returns a lazy view over m_Source; copying it evaluates the predicate
		// once per item before addAll fills m_List.
		final ArrayList<T> newList = Lists.newArrayList(filtered); // copy
		m_List.addAll(newList);
	}

	public IAlarmEventDescription getFilter()
	{
		return m_Filter;
	}

	public void setFilter(final IAlarmEventDescription filter)
	{
		this.m_Filter = filter;
		refresh();
	}

	public ListenableArrayList<T> getList()
	{
		return m_List;
	}

	public ListenableArrayList<T> getSource()
	{
		return m_Source;
	}

	public void setSource(final ListenableArrayList<T> source)
	{
		this.m_Source = source;

		// The weak wrapper lets the source list hold the watcher without keeping this model
		// reachable.
		source.addPropertyChangeListener(WeakListeners.propertyChange(m_SourceListWatcher, source));
		refresh();
	}

	/**
	 * Any property change event from the source list rebuilds the whole output list, whatever the
	 * property name.
	 */
	private class PropertyChangeListenerImpl implements PropertyChangeListener
	{
		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			refresh();
		}
	}

	public static class FilteredActionListModel extends FilteredListModel<IActionInstance>
	{
		@Override
		protected Predicate<IActionInstance> getPredicate()
		{
			return new PredicateAction(getFilter());
		}

		@Override
		protected void attachChangeListener(final List<IActionInstance> source)
		{
			// attach to each item in source
			for (final IActionInstance iActionInstance : source)
			{
				iActionInstance.addPropertyChangeListener(WeakListeners.propertyChange(new PropertyChangeListener()
					{
						@Override
						public void propertyChange(final PropertyChangeEvent evt)
						{
							// Only these two properties are read by the action predicate, so other
							// item changes leave the list as it is.
							if ("alarmChangeReason".equals(evt.getPropertyName()) || "escalationLevel".equals(evt.getPropertyName()))
							{
								refresh();
							}
						}
					}, iActionInstance));
			}
		}

		private static class PredicateAction implements Predicate<IActionInstance>
		{
			private final IAlarmEventDescription m_Filter;

			private PredicateAction(final IAlarmEventDescription filter)
			{
				m_Filter = filter;
			}

			@Override
			public boolean apply(final IActionInstance input)
			{
				final boolean sameReason = input.getAlarmChangeReason().equals(m_Filter.getReason().name());
				final boolean sameEscalation = input.getEscalationLevel() == m_Filter.getEscalation();
				// valueOf throws IllegalArgumentException if the reason string names no
				// EAlarmChangeReason constant.
				final boolean isEscalationReason = EAlarmChangeReason.valueOf(input.getAlarmChangeReason()) == EAlarmChangeReason.ESCALATE;
				// Example: with a filter of reason ESCALATE and escalation 2, an action with
				// reason "ESCALATE" passes only at level 2; for any other reason, a matching
				// reason is enough and the level is ignored.
				return sameReason && (!isEscalationReason || sameEscalation);
			}
		}
	}



	public static class FilteredEscalatorListModel extends FilteredListModel<IEscalatorInstance>
	{
		@Override
		protected Predicate<IEscalatorInstance> getPredicate()
		{
			return new PredicateIEscalatorInstance(getFilter());
		}

		@Override
		protected void attachChangeListener(final List<IEscalatorInstance> source)
		{
			// attach to each item in source
			for (final IEscalatorInstance iEscalatorInstance : source)
			{
				iEscalatorInstance.addPropertyChangeListener(WeakListeners.propertyChange(new PropertyChangeListener()
					{
						@Override
						public void propertyChange(final PropertyChangeEvent evt)
						{
							// The escalation level is the only property the escalator predicate
							// reads.
							if ("escalationLevel".equals(evt.getPropertyName()))
							{
								refresh();
							}
						}
					}, iEscalatorInstance));
			}
		}

		private static class PredicateIEscalatorInstance implements Predicate<IEscalatorInstance>
		{
			private final IAlarmEventDescription m_Filter;

			private PredicateIEscalatorInstance(final IAlarmEventDescription filter)
			{
				m_Filter = filter;
			}

			@Override
			public boolean apply(final IEscalatorInstance input)
			{
				// Items pass only when their level equals the filter's escalation; the filter's
				// reason is not checked here.
				return input.getEscalationLevel() == m_Filter.getEscalation();
			}
		}
	}
}
