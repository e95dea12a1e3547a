/*
 * Searches the value types matching a set of search values using a given value description cache
 * on a background thread. On the Swing event thread, the results are then appended to a list model
 * in the sorted set's order.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.wizard;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.tools.SearchValueTypesCallable;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultListModel;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

class ValueTypeSearchWorker extends SwingWorker<SortedSet<ValueType>, Void> {

  private final DefaultListModel m_Model;
  private final IValueDescCache m_ValueDescCache;
  private final Set<Values> m_SearchValues;

  public ValueTypeSearchWorker(DefaultListModel model, IValueDescCache valueDescCache, Set<Values> searchVals) {
    m_Model = model;
    m_ValueDescCache = valueDescCache;
    m_SearchValues = searchVals;
  }

  @Override
  protected SortedSet<ValueType> doInBackground() throws Exception {
    SearchValueTypesCallable callable = new SearchValueTypesCallable(m_SearchValues, m_ValueDescCache);
    // Here the sorted result is returned unchanged, without binding it to any device.
    return callable.call();
  }

  @Override
  protected void done() {
    super.done();
    try {
      Set<ValueType> valueTypes = get();
      // An empty result adds nothing. Entries are appended after any elements already in the
      // model.
      if (!valueTypes.isEmpty()) {
        for (ValueType vt : valueTypes) {
          m_Model.addElement(vt);
        }
      }
    } catch (InterruptedException | ExecutionException ex) {
      // On failure the error is only reported, and the model is left as it was.
      Exceptions.printStackTrace(ex);
    }
  }
}
