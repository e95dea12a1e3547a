/*
 * Node cookie for switching the alarm list filter. Each concrete filter stores an
 * AlarmChildFactory, writes its own EAlarmFilter mode into it in setFilter, then reloads it so the
 * children are rebuilt with that mode. setChildFactory must be called before setFilter or
 * getFilter, because both dereference the stored factory.
 */
package de.telranix.pasw.project.alarm.ui;

import de.telranix.pasw.project.alarm.ui.nodes.factories.AlarmChildFactory;

import org.openide.nodes.Node;

public interface IFilterable extends Node.Cookie {

  void setFilter();

  EAlarmFilter getFilter();

  void setChildFactory(AlarmChildFactory childFactory);

  public static abstract class AbstractFilter implements IFilterable {

    private AlarmChildFactory m_Children;

    @Override
    public void setChildFactory(final AlarmChildFactory children) {
      m_Children = children;
    }

    AlarmChildFactory getChildFactory() {
      return m_Children;
    }

    /**
     * Reports the mode currently set on the factory, which can differ from this filter's own mode
     * if another filter set it last.
     */
    @Override
    public EAlarmFilter getFilter() {
      return m_Children.getFilter();
    }

  }

  public static class NoFilter extends AbstractFilter {

    @Override
    public void setFilter() {
      getChildFactory().setFilter(EAlarmFilter.ALL);
      // The reload comes after setting the mode so that the rebuilt children already see the new
      // filter.
      getChildFactory().reload();
    }

  }

  public static class Unacknowledged extends AbstractFilter {

    @Override
    public void setFilter() {
      getChildFactory().setFilter(EAlarmFilter.UNACKNOWLEDGED);
      getChildFactory().reload();
    }

  }
}
