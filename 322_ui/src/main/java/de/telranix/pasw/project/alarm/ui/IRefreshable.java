/*
 * Adapts an IReloader to the refresh contract: refresh only delegates to reload on the wrapped
 * object.
 */
package de.telranix.pasw.project.alarm.ui;

public interface IRefreshable {

  void refresh();

  public static class ChildFactoryRefresher implements IRefreshable {

    private final IReloader m_Children;

    public ChildFactoryRefresher(final IReloader children) {
      m_Children = children;
    }

    @Override
    public void refresh() {
      m_Children.reload();
    }
  }
}
