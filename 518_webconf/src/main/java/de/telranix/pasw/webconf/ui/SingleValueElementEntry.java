/*
 * Wraps a configuration element holding one number so UI code can read, write and check it under a
 * composite id. Reads go through updateElement, which caches the element's current number in
 * lastValue, so a missing value yields the previous reading, or NaN before any. Writes replace the
 * element's value with a new SingleValue that keeps the old value type; when no value is present
 * they are only logged.
 */
package de.telranix.pasw.webconf.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;
import de.telranix.pasw.webconf.util.LoggingUtil;

public class SingleValueElementEntry {
  
  private Element<ISingleValue> element;
  
  private String id;
  
  private final String className = SingleValueElementEntry.class.getName();
  
  private double lastValue = Double.NaN;
  
  public SingleValueElementEntry(String itemClassName, Element<ISingleValue> element) {
    this.element = element;
    // The id joins the item class name and element name; getIdComponents parses this same string
    // back into its parts.
    this.id = new ElementKeyComponents(itemClassName, element.getName()).toString();
  }
  
  public double getValue() {
    updateElement();
    return lastValue;
  }
  
  public String getId() {
    return id;
  }
  
  public ElementKeyComponents getIdComponents() {
    return new ElementKeyComponents(id);
  }
  
  public void updateElement() {
    ISingleValue singleValue = element.getValue();
    
    if (singleValue != null) {
      lastValue = singleValue.getValue();
    }
  }
  
  public void setValue(double value) {
    ISingleValue singleValue = element.getValue();
    
    if (singleValue != null) {
      processSetValue(value, singleValue);
    } else {
      LoggingUtil.logWarn(className, String.format("Could not set %2f for single value %s - singleValue == null", value, id));
    }
  }

  private void processSetValue(double value, ISingleValue singleValue) {
    // A write needs an existing inner number as well as a value object, since its value type is
    // reused.
    if (singleValue.getValue() != null) {
      ValueType vt = singleValue.getValueType(); // leave unchanged
      SingleValue updatedVal = new SingleValue(value, vt);
      element.setValue(updatedVal);
    } else {
      LoggingUtil.logWarn(className, String.format("Could not set %2f for single value %s - cannot getValue() ", value, id));
    }
  }

  public ValidationMessage validate() {
    ValidationMessage msg = new ValidationMessage(id);
    // Without a failure, the message carries only the id.
    if (element.hasFailure()) {
      msg.setFailed(element.getFailureMessage());
    }
    return msg;
  }
}
