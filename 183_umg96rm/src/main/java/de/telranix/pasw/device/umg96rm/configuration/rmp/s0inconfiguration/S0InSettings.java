/*
 * Holds the configuration of one S0 pulse input as four Elements: pulse weight, value type, and a
 * user-defined name and unit. All four are registered with the base class and share its property
 * change support. Each element key is a fixed prefix joined to the input's enum name, which keeps
 * the elements of different inputs apart. A listener on the value type enables the two
 * user-defined text elements only while USERDEFINED is selected. validate checks the weight range
 * and that the value type is set and allowed, and marks a failing element with a localized
 * message.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.s0inconfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * <p>
 * S0Eingänge</p>
 * <p>
 * Eigener Name + Einheit.</p>
 */
public class S0InSettings extends BaseS0InSettings {

  /**
   * The pulse weight must be strictly above S0EQUIV_MIN and may equal S0EQUIV_MAX.
   */
  private static final int S0EQUIV_MIN = 0;
  private static final int S0EQUIV_MAX = 1_000_000;
  /**
   * Created during field initialization, before the constructor body runs, so it already exists
   * when it is registered on the value type element.
   */
  private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
  private final Types m_Input;
  /**
   * <p>
   * double</p>
   */
  private final Element<Double> m_S0InPulseWeight;
  private final Element<InputValueType> m_S0InValueType;
  /**
   * <p>
   * Name Verbraucher</p>
   */
  private final Element<String> m_S0InUsrDefType;
  /**
   * <p>
   * Einheit Verbraucher</p>
   */
  private final Element<String> m_S0InUsrDefUnit;

  /**
   * Keine Übergabe des Ports!
   *
   * @param conn
   */
  public S0InSettings(Types conn) {
    // The element keys below join prefix and enum name with no separator, so DigitalIn1 gives
    // "S0InVTypeDigitalIn1". PropChgLstnr matches on the "S0InVType" prefix.
    m_Input = conn;
    m_S0InPulseWeight = new Element<Double>("S0_WERTIGKEIT" + conn.name(),
        getPropertyChangeSupport());
    putElement(m_S0InPulseWeight);
    m_S0InValueType = new Element<InputValueType>("S0InVType" + conn.name(),
        getPropertyChangeSupport());
    putElement(m_S0InValueType);
    m_S0InUsrDefType = new Element<String>("S0InUsrDefType" + conn.name(),
        getPropertyChangeSupport());
    putElement(m_S0InUsrDefType);
    m_S0InUsrDefUnit = new Element<String>("S0InUsrDefUnit" + conn.name(),
        getPropertyChangeSupport());
    putElement(m_S0InUsrDefUnit);
    m_S0InValueType.addPropertyChangeListener(m_PropChgLstnr);
  }

  public String getSaveID() {
    // DigitalIn1 gives "Input_S0DigitalIn1", so each input is saved under its own ID.
    return "Input_S0" + m_Input.name();
  }

  public String getDisplayName() {
    return m_Input.getTranslation();
  }

  public void setDefaults() {
    // The default weight 1.0 lies inside the valid range. USERDEFINED is the only value type under
    // which the user-defined name and unit are enabled.
    m_S0InPulseWeight.setDefaultValue(1.0);
    m_S0InValueType.setDefaultValue(InputValueType.USERDEFINED);
    m_S0InUsrDefType.setDefaultValue("");
    m_S0InUsrDefUnit.setDefaultValue("");
  }

  @Override
  public Element<Double> getS0InPulseWeight() {
    return m_S0InPulseWeight;
  }

  @Override
  public Element<InputValueType> getS0InValueType() {
    return m_S0InValueType;
  }

  @Override
  public Element<String> getS0InUsrDefTypeString() {
    return m_S0InUsrDefType;
  }

  @Override
  public Element<String> getS0InUsrDefUnitString() {
    return m_S0InUsrDefUnit;
  }

  @Override
  public boolean validate() {
    // The non-short-circuit & makes both checks run even after one fails, so each element has its
    // failure state set or cleared in a single validate call.
    boolean result = true;
    if (getS0InPulseWeight() != null) {
      result = result & checkPulseWeightSettings(this);
    }
    if (getS0InValueType() != null) {
      result = result & checkInputValueType(this);
    }
    return result;
  }

  private boolean checkInputValueType(IS0InSettings s0InSettings) {
    Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
    boolean result;
    // Every branch either sets a failure or resets it, so a value that becomes valid clears the
    // earlier message.
    if (s0InValueTypeEle.getValue() == null) {
      result = false;
      s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotSet());
    } else if (!s0InSettings.getS0InValueTypes().contains(s0InValueTypeEle.getValue())) {
      result = false;
      s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotValid());
    } else {
      result = true;
      s0InValueTypeEle.resetFailure();
    }
    return result;
  }

  private boolean checkPulseWeightSettings(IS0InSettings s0InSettings) {
    Element<Double> s0equivEle = s0InSettings.getS0InPulseWeight();
    boolean result;
    if (s0equivEle.getValue() == null) {
      result = false;
      String errtext = Bundle.Device_Config_ValueNotSet();
      s0equivEle.setFailure(true, errtext);
    } else if (s0equivEle.getValue() <= S0EQUIV_MIN) {
      result = false;
      String errtext = String.format(Bundle.Configuration_ValueMustBeHigherThan(),
          S0EQUIV_MIN);
      s0equivEle.setFailure(true, errtext);
    } else if (s0equivEle.getValue() > S0EQUIV_MAX) {
      result = false;
      String errtext = String.format(Bundle.Configuration_ValueMustBeNotHigherThan(),
          S0EQUIV_MAX);
      s0equivEle.setFailure(true, errtext);
    } else {
      result = true;
      s0equivEle.resetFailure();
    }
    return result;
  }

  public void saveConfig(IConfigWriter writer) {
    // nothing to do
  }

  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // nothing to do
  }

  private void enableUsrdef() {
    // A null value type also disables both fields, because equals on the non-null constant returns
    // false for null.
    boolean enabled = InputValueType.USERDEFINED.equals(m_S0InValueType.getValue());
    m_S0InUsrDefType.setEnabled(enabled);
    m_S0InUsrDefUnit.setEnabled(enabled);
  }

  private final class PropChgLstnr extends AbstractValueChangeListener {

    protected void doValueChangeEvent(PropertyChangeEvent evt) {
      // Filters by the key prefix set in the constructor. If that prefix were renamed, the
      // user-defined fields would silently stop following the selection.
      if (evt.getPropertyName().startsWith("S0InVType")) {
        enableUsrdef();
      }
    }
  }

}
