/*
 * Single-method callback that ChildFactoryRefresher invokes on each refresh.
 */
package de.telranix.pasw.project.alarm.ui;

public interface IReloader {

  void reload();

}
