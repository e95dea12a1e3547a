/*
 * Creates name formatters for values, types, or both, each configured through Style arguments
 * except the default variant.
 */
package de.telranix.pasw.value.core.format.valuename;

public interface IValueNameFormatterFactory
{
  IValueNameFormatter forValueTypeDefault();

  /**
   * Value and type get separate styles.
   */
  IValueNameFormatter forValueType(Style valueStyle, Style typeStyle);

  IValueNameFormatter forValue(Style style);

  IValueNameFormatter forType(Style style);
}
