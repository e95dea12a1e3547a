/*
 * Loads the value types matching a set of search values for one device on a background thread,
 * then fills a combo box with them on the Swing event thread. doInBackground runs
 * SearchValueTypesCallable against the device's value description cache and passes the sorted
 * result through OverviewValueTypes.bindValueTypesToDevice. done() appends ValueTypeWrapper items
 * whose toString supplies the displayed text, formatted with the device tag and the supplied
 * ValueFormatHelper.
 */
package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.tools.SearchValueTypesCallable;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.energyoverview.OverviewValueTypes;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;

import javax.swing.JComboBox;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

class ValueTypeSearchWorker extends SwingWorker<SortedSet<ValueType>, Void> {

  private final JComboBox m_ValueTypeComboBox;
  private final DeviceInformation m_Device;
  private final Set<Values> m_SearchValues;
  private final ValueFormatHelper m_FormatHelper;

  private static final IBridgeValueTypeToIValue VT_TO_IVALUE_BRIDGE = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

  public ValueTypeSearchWorker(JComboBox cob, DeviceInformation devInfo, Set<Values> searchVals, ValueFormatHelper formatter) {
    m_ValueTypeComboBox = cob;
    m_Device = devInfo;
    m_SearchValues = searchVals;
    m_FormatHelper = formatter;
  }

  @Override
  protected SortedSet<ValueType> doInBackground() throws Exception {
    // The search reads the description cache of m_Device, and its sorted result is bound to that
    // same device before being handed to done().
    SearchValueTypesCallable callable = new SearchValueTypesCallable(m_SearchValues, m_Device.getValueDescCache());
    SortedSet<ValueType> call = callable.call();
    return OverviewValueTypes.bindValueTypesToDevice(m_Device, call);
  }

  @Override
  protected void done() {
    super.done();
    try {
      // get() does not block here because done() runs only after doInBackground has finished; an
      // exception thrown there arrives wrapped in ExecutionException.
      Set<ValueType> valueTypes = get();
      // An empty result adds one "no values" placeholder. Otherwise a "no value selected"
      // placeholder is added first, so the first entry's getValueType() is null and readers of the
      // selection must handle that.
      if (valueTypes.isEmpty()) {
        m_ValueTypeComboBox.addItem(new ValueTypeWrapper(NbBundle.getMessage(ValueTypeSearchWorker.class, "EnergyValuesPanel.NoValues")));
      } else {
        m_ValueTypeComboBox.addItem(new ValueTypeWrapper(NbBundle.getMessage(ValueTypeSearchWorker.class, "EnergyValuesPanel.NoValueSelected")));
        valueTypes.stream().forEach((ValueType vt) -> m_ValueTypeComboBox.addItem(new ValueTypeWrapper(vt)));
      }
    } catch (InterruptedException | ExecutionException ex) {
      // On failure the error is only reported, and no entries are added to the combo box.
      Exceptions.printStackTrace(ex);
    }
  }

  /**
   * Combo box item whose label is computed once in the constructor, so the repeated toString calls
   * made during rendering do not redo the conversion and formatting.
   */
  protected class ValueTypeWrapper {

    private final ValueType m_ValueType;
    private final String m_EmptyMessage;
    private final String m_FormattedValue;

    /**
     * Placeholder item: it has no value type and shows the given message as its label.
     */
    public ValueTypeWrapper(String emptyMsg) {
      m_ValueType = null;
      m_EmptyMessage = emptyMsg;
      m_FormattedValue = emptyMsg;
    }

    public ValueTypeWrapper(ValueType valueType) {
      m_ValueType = valueType;
      m_EmptyMessage = null;
      m_FormattedValue = formatValueType();
    }

    public ValueType getValueType() {
      return m_ValueType;
    }

    @Override
    public String toString() {
      return m_FormattedValue;
    }

    private String formatValueType() {
      String result;
      if (getValueType() == null) {
        result = m_EmptyMessage;
      } else {
        // The legacy ValueType is converted to an IValue so the name formatter can work on it; the
        // device tag is then added from m_Device when the value does not already carry one.
        IValue importByValueType = VT_TO_IVALUE_BRIDGE.importByValueType(getValueType());
        // tag the value with the worker's device unless it already carries a device tag
        IValue build = importByValueType.lookup(IDeviceTag.class).isPresent() ? importByValueType
          : ValueBuilder.of(importByValueType).tagged(Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(m_Device.getDevice())).build();
        result = getValueType() == null ? m_EmptyMessage : m_FormatHelper.getValueTypeNameFormatter().format(build);
      }
      return result;
    }
  }
}
