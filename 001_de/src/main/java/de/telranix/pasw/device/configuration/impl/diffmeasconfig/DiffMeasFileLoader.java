/*
 * Fills the differential-measurement configuration of each connection from a config reader under
 * one save ID. For every connection it loads the measurement mode, the transformer check, the
 * temperature settings, the comparison mode and the comparison parameters, including each step.
 * Two values are stored in scaled form; they are loaded into a temporary copy element and then
 * scaled into the real element. The element order and the scale factors mirror DiffMeasFileSaver,
 * so a change to one must be matched in the other.
 */
package de.telranix.pasw.device.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.configuration.impl.valuetools.DoubleValueScaler;
import de.telranix.pasw.device.configuration.impl.valuetools.ElementTools;
import de.telranix.pasw.device.configuration.impl.valuetools.SingleValueScaler;
import de.telranix.pasw.device.values.SingleValue;

public class DiffMeasFileLoader {

  private final IDiffMeasConfig m_DiffMeasConfig;
  private final String m_SaveID;

  public DiffMeasFileLoader(IDiffMeasConfig diffMeasConfig, String saveID) {
    this.m_DiffMeasConfig = diffMeasConfig;
    this.m_SaveID = saveID;
  }

  private String getSaveID() {
    return m_SaveID;
  }

  public void loadConfig(IConfigReader reader) {

    // Each connection reported by the configuration is loaded in turn, all under the same save ID.
    for (Types conn : m_DiffMeasConfig.getConnections()) {

      reader.loadEnumElement(getSaveID(), m_DiffMeasConfig.getMeasMode(conn),
          MeasMode.class);

      // The transformer check is optional per connection; when it is present it is set to false
      // first, so it holds false if the load does not overwrite it.
      if (m_DiffMeasConfig.getTransformerConnCheckEnabled(conn) != null) {

        m_DiffMeasConfig.getTransformerConnCheckEnabled(conn).setValue(false);
        reader.loadBooleanElement(getSaveID(), m_DiffMeasConfig.getTransformerConnCheckEnabled(conn));

      }

      reader.loadEnumElement(getSaveID(), m_DiffMeasConfig
          .getTempMeasMode(conn), TempMeasMode.class);
      reader.loadSingleValueElement(
          getSaveID(), m_DiffMeasConfig.getTempMeasOffset(
          conn),
          ValueType.valueOf(Values.Temperature, conn));

      // ab hier Differenzmessung/-überwachung connectionabhängig
      reader.loadEnumElement(getSaveID(), m_DiffMeasConfig
          .getDiffCompMode(conn), DiffCompMode.class);

      reader.loadVtypeElement(getSaveID(), m_DiffMeasConfig
          .getRefValueType(conn));

      reader.loadSingleValueElement(
          getSaveID(), m_DiffMeasConfig.getCurrPerDev(conn),
          ValueType.valueOf(Values.I_Effective, conn));
      reader
          .loadIntegerElement(getSaveID(), m_DiffMeasConfig.getDevCount(conn));
      // Skalierung Faktor 1000 (A -> mA)
      Element<SingleValue> currPerUnit = m_DiffMeasConfig.getCurrPerUnit(conn);
      // Current per unit is loaded with factor 1000, the reciprocal of the 1.0E-3 that the saver
      // applies.
      loadScaledSingleValueEle(reader, currPerUnit, ValueType.valueOf(
          Values.I_Effective, conn), 1000);

      reader.loadSingleValueElement(
          getSaveID(), m_DiffMeasConfig.getCurrOffset(conn),
          ValueType.valueOf(Values.I_Effective, conn));
      reader.loadDoubleElement(getSaveID(), m_DiffMeasConfig.getWarnLevel(
          conn));

      // The step count is taken from the configuration as it is now, so only that many steps are
      // read.
      for (int j = 0; j < m_DiffMeasConfig.getCountSteps(conn); j++) {
        reader.loadSingleValueElement(
            getSaveID(), m_DiffMeasConfig.getStepThreshold(conn,
                j), ValueType.valueOf(Values.I_Effective, conn));
        Element<Double> stepValue = m_DiffMeasConfig.getStepValue(conn, j);
        // Step values use the opposite pair of factors: 1000 on save and 1.0E-3 on load.
        loadScaledDoubleEle(reader, stepValue, 1.0E-3);
      }

      reader.loadSingleValueElement(
          getSaveID(), m_DiffMeasConfig.getCurrThreshold(
          conn),
          ValueType.valueOf(Values.I_Effective, conn));
      reader.loadDoubleElement(getSaveID(), m_DiffMeasConfig.getMinTime(conn));
    }
  }

  private void loadScaledDoubleEle(
      IConfigReader reader, Element<Double> ele, double factor) {

    // The copy uses factor 1.0 and is cleared to null before loading, so a null afterwards shows
    // that nothing was read, and the target is left as it was.
    Element<Double> copyEle = ElementTools.createCopyElement(ele, new DoubleValueScaler(
        1.0));
    if (copyEle != null) {
      copyEle.setValue(null);
    }
    reader.loadDoubleElement(getSaveID(), copyEle);
    Double loadedValue = copyEle == null ? null : copyEle.getValue();
    // When nothing was loaded, the target keeps its value.
    if (copyEle != null && loadedValue == null) {
      return;
    }
    // Only a loaded value is scaled with the given factor; with a multiplying scaler, factor
    // 1.0E-3 turns a stored 2500 into 2.5.
    ele.setValue(new DoubleValueScaler(factor).apply(loadedValue));
  }

  private void loadScaledSingleValueEle(
      IConfigReader reader, Element<SingleValue> ele, ValueType vType,
      double factor) {

    // Uses the same copy, clear and scale steps as loadScaledDoubleEle, for SingleValue elements
    // read with the given value type.
    Element<SingleValue> copyEle = ElementTools.createCopyElement(ele,
        new SingleValueScaler(
            1.0));
    if (copyEle != null) {
      copyEle.setValue(null);
    }
    reader.loadSingleValueElement(getSaveID(), copyEle, vType);
    SingleValue loadedValue = copyEle == null ? null : copyEle.getValue();
    if (copyEle != null && loadedValue == null) {
      return;
    }
    ele.setValue(new SingleValueScaler(factor).apply(loadedValue));
  }
}
