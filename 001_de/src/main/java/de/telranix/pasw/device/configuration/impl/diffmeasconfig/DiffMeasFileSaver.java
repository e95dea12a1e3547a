/*
 * Writes the differential-measurement configuration of each connection to a config writer under
 * one save ID, in the same element order that DiffMeasFileLoader reads. Most elements are written
 * directly. Current per unit and step values are written through a copy element whose scaler
 * converts them to the stored form, and the loader reverses this with the reciprocal factors.
 */
package de.telranix.pasw.device.configuration.impl.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.configuration.impl.valuetools.DoubleValueScaler;
import de.telranix.pasw.device.configuration.impl.valuetools.ElementTools;
import de.telranix.pasw.device.configuration.impl.valuetools.SingleValueScaler;
import de.telranix.pasw.device.values.SingleValue;

public class DiffMeasFileSaver {

  private final IDiffMeasConfig m_DiffMeasConfig;
  private final String m_SaveID;

  public DiffMeasFileSaver(IDiffMeasConfig diffMeasConfig, String saveID) {
    this.m_DiffMeasConfig = diffMeasConfig;
    this.m_SaveID = saveID;
  }

  private String getSaveID() {
    return m_SaveID;
  }

  public void saveConfig(IConfigWriter writer) {

    // Each connection reported by the configuration is written in turn, all under the same save
    // ID.
    for (Types conn : m_DiffMeasConfig.getConnections()) {

      writer.saveEnumElement(getSaveID(), m_DiffMeasConfig.getMeasMode(conn));

      // Written for every connection, while the loader reads this element only when the
      // configuration has one.
      writer.saveBooleanElement(getSaveID(), m_DiffMeasConfig.getTransformerConnCheckEnabled(conn));

      writer.saveEnumElement(getSaveID(), m_DiffMeasConfig.getTempMeasMode(
          conn));
      writer.saveSingleValueElement(getSaveID(), m_DiffMeasConfig.getTempMeasOffset(
          conn));

      // ab hier Differenzmessung/-überwachung connectionabhängig
      writer.saveEnumElement(getSaveID(), m_DiffMeasConfig.getDiffCompMode(
          conn));

      writer.saveVtypeElement(getSaveID(), m_DiffMeasConfig.getRefValueType(
          conn));

      writer.saveSingleValueElement(getSaveID(), m_DiffMeasConfig.getCurrPerDev(
          conn));

      writer.saveIntegerElement(getSaveID(), m_DiffMeasConfig.getDevCount(
          conn));

      Element<SingleValue> currPerUnit = m_DiffMeasConfig.getCurrPerUnit(conn);
      // Scaled with factor 1.0E-3 for storage; the loader applies 1000 to restore it.
      saveScaledSingleValueElement(writer, currPerUnit, 1.0E-3);

      writer.saveSingleValueElement(getSaveID(), m_DiffMeasConfig.getCurrOffset(
          conn));

      writer.saveDoubleElement(getSaveID(), m_DiffMeasConfig.getWarnLevel(conn));

      // Writes one threshold and one scaled value per step, for as many steps as the configuration
      // counts now.
      for (int j = 0; j < m_DiffMeasConfig.getCountSteps(conn); j++) {
        writer.saveSingleValueElement(
            getSaveID(), m_DiffMeasConfig.getStepThreshold(conn,
                j));
        Element<Double> stepValue = m_DiffMeasConfig.getStepValue(conn, j);
        // Step values are scaled with factor 1000 for storage and restored by the loader with
        // 1.0E-3.
        saveScaledDoubleElement(writer, stepValue, 1000);
      }

      writer.saveSingleValueElement(getSaveID(), m_DiffMeasConfig.getCurrThreshold(
          conn));

      writer.saveDoubleElement(getSaveID(), m_DiffMeasConfig.getMinTime(conn));
    }
  }

  /**
   * Writes a copy built with the given factor's scaler instead of the element itself, so saving
   * never calls setValue on the original.
   */
  private void saveScaledDoubleElement(
      IConfigWriter writer, Element<Double> ele, double factor) {

    Element<Double> copyEle = ElementTools.createCopyElement(ele, new DoubleValueScaler(
        factor));
    writer.saveDoubleElement(getSaveID(), copyEle);
  }

  /**
   * SingleValue counterpart of saveScaledDoubleElement, writing a scaled copy and leaving the
   * original element untouched.
   */
  private void saveScaledSingleValueElement(
      IConfigWriter writer, Element<SingleValue> ele, double factor) {

    Element<SingleValue> copyEle = ElementTools.createCopyElement(ele,
        new SingleValueScaler(
            factor));
    writer.saveSingleValueElement(getSaveID(), copyEle);
  }
}
