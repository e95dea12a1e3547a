/*
 * Defines a record value: identifier and display strings, a value type, an integer time base, and
 * copying.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues;

import de.telranix.pasw.value.core.api.IValue;

public interface IRecordValue {
  
  public static final String PROP_RECORDVALUE_ID = "RecordValue_ID"; // Element-ID des RV

  String getTypeID();

  String getIDString();

  String getDisplayString();

  IValue getValueType();

  int getTimeBase();

  IRecordValue cloneInstance();

  /**
   * Copies with the given time base in place of the current one.
   */
  IRecordValue cloneInstanceWithNewTimeBase (int newTimeBase);

}
