/*
 * Provides the range checks and file load/save for the voltage and current transformer ratios of a
 * device's measurement inputs. validate checks the primary and secondary of each current input and
 * of each configured voltage input against per-input limits from the device information passed at
 * construction. Load and save go through the device's input array: position i maps to slot i of
 * four indexed array entries, one per key. Subclasses call loadBaseSettings and saveBaseSettings
 * from their own file handling.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * A basic implementation for transformers of JASIC devices, including validation and the loading and saving of the
 * transformer settings.
 */
public abstract class BaseTransformerJasic extends BaseTransformer implements IConfigItemJasicDevice, IConfigDeviceFile
{
  /**
   * Array keys for primary and secondary voltage and current ratios. Within each key, the input's
   * position in the device input array is the slot, so loading and saving depend on the same input
   * order.
   */
  private static final String SAVEKEY_VT_PRIM = "_vtprim";
  private static final String SAVEKEY_VT_SEC = "_vtsec";
  private static final String SAVEKEY_CT_PRIM = "_ctprim";
  private static final String SAVEKEY_CT_SEC = "_ctsec";

  private final IJasicDeviceInformation m_DeviceInfo;

  public BaseTransformerJasic(IJasicDeviceInformation devInfo)
  {
    super(false);
    m_DeviceInfo = devInfo;
  }

  /**
   * Uses &= so every element is checked and marked, even after an earlier failure. Current inputs
   * come from the base class, and voltage inputs come from the device's configured inputs.
   */
  @Override
  public boolean validate()
  {
    boolean result = true;
    for(IType itype : getCurrentInputs())
    {
      Input input = InputHelper.convertIType(itype);
      result &=
        checkElement(getCurrentPrimary(itype), m_DeviceInfo.getCTPrimLowerLimit(input), m_DeviceInfo.getCTPrimUpperLimit(input), "A");
      result &= checkElement(getCurrentSecondary(itype), m_DeviceInfo.getCTSecLowerLimit(input), m_DeviceInfo.getCTSecUpperLimit(input), "A");

    }
    for(IType itype : this.getVoltageInputs())
    {
      Input input = InputHelper.convertIType(itype);
      result &=
        checkElement(getVoltagePrimary(itype), m_DeviceInfo.getVTPrimLowerLimit(input), m_DeviceInfo.getVTPrimUpperLimit(input), "V");
      result &=
        checkElement(getVoltageSecondary(itype), m_DeviceInfo.getVTSecLowerLimit(input), m_DeviceInfo.getVTSecUpperLimit(input), "V");
    }
    return result;
  }

  /**
   * Bounds are inclusive. A missing value is reported as not set, NaN as invalid, and an
   * out-of-range value gets the range with one decimal appended. For example, limits 1 and 5 with
   * unit "A" give " (1.0 A...5.0 A)".
   */
  private boolean checkElement(Element<ISingleValue> ele, double lowerlimit, double upperlimit, String unit)
  {
    // Both a missing single value and a missing number inside it become null here, which is then
    // reported as "not set".
    Double transfValue = Optional.ofNullable(ele.getValue())
                                 .map(singleValue -> singleValue.getValue())
                                 .orElse(null);
    boolean result;
    String errRes;
    if(transfValue == null)
    {
      result = false;
      errRes = Bundle.Device_Config_ValueNotSet();
      ele.setFailure(true, errRes);
    } else if(Double.isNaN(transfValue))
    {
      result = false;
      errRes = Bundle.Device_Config_InvalidValue();
      ele.setFailure(true, errRes);
    } else if((transfValue < lowerlimit) || (transfValue > upperlimit))
    {
      errRes = Bundle.Configuration_ValueOutOfRange();
      String errtext = String.format("%s (%.1f %s...%.1f %s)", errRes, lowerlimit, unit, upperlimit, unit);
      result = false;
      ele.setFailure(true, errtext);
    } else
    {
      result = true;
      ele.resetFailure();
    }

    return result;
  }

  /**
   * The LinkedHashSet keeps the device's input order and drops repeated inputs.
   */
  public Set<IType> getVoltageInputs()
  {
    Set<IType> result = new LinkedHashSet<>();
    for(Input input : m_DeviceInfo.getConfigInputs())
    {
      result.add(InputHelper.convertInput(input));
    }
    return result;
  }

  /**
   * Converts each input to an IType at the same position, so the indexes used for the file slots
   * stay aligned with the device array.
   */
  private IType[] getInputArray(IJasicDeviceInformation devInfo)
  {
    Input[] inputArray = devInfo.getInputArray();
    IType[] itypeArray = new IType[inputArray.length];
    for(int i = 0; i < inputArray.length; i++)
    {
      itypeArray[i] = InputHelper.convertInput(inputArray[i]);
    }
    return itypeArray;
  }

  /**
   * Reads all four ratio entries for each input in the device array, using the input's array
   * position as the slot index.
   */
  protected void loadBaseSettings(IConfigurationTextInput configText, IJasicDeviceInformation devInfo,
                                  IValueNameResolverService resolver, List<String> errMessages)
  {
    IType[] inputArray = getInputArray(devInfo);
    for(int i = 0; i < inputArray.length; i++)
    {
      IType measInput = inputArray[i];

      loadTransfEntryVoltage(configText, measInput, i, getVoltagePrimary(measInput), SAVEKEY_VT_PRIM);
      loadTransfEntryVoltage(configText, measInput, i, getVoltageSecondary(measInput), SAVEKEY_VT_SEC);
      loadTransfEntryCurrent(configText, measInput, i, getCurrentPrimary(measInput), SAVEKEY_CT_PRIM);
      loadTransfEntryCurrent(configText, measInput, i, getCurrentSecondary(measInput), SAVEKEY_CT_SEC);
    }
  }

  protected void saveBaseSettings(IConfigurationTextOutput result, IJasicDeviceInformation devInfo, IValueNameResolverService resolver)
  {
    IType[] inputArray = getInputArray(devInfo);
    for(int i = 0; i < inputArray.length; i++)
    {
      IType measInput = inputArray[i];

      writeTransformerEntry(result, i, getVoltagePrimary(measInput), SAVEKEY_VT_PRIM);
      writeTransformerEntry(result, i, getVoltageSecondary(measInput), SAVEKEY_VT_SEC);
      writeTransformerEntry(result, i, getCurrentPrimary(measInput), SAVEKEY_CT_PRIM);
      writeTransformerEntry(result, i, getCurrentSecondary(measInput), SAVEKEY_CT_SEC);
    }
  }

  /**
   * A null element is skipped. The last double stored under the key at this index becomes the
   * element's initial value, as a voltage single value tagged with the input's type.
   */
  private void loadTransfEntryVoltage(IConfigurationTextInput configText, IType input, int index, Element<ISingleValue> doubleEle,
                                      String saveKey)
  {
    if(doubleEle != null)
    {
      double value = configText.findLastDoubleArray(saveKey, index);
      doubleEle.setInitialValue(SingleValueFactory.createVoltageSV(Double.valueOf(value), InputHelper.mapITypeToTypes(input)));
    }
  }

  /**
   * Same as the voltage loader, but builds a current single value.
   */
  protected void loadTransfEntryCurrent(IConfigurationTextInput configText, IType input, int index, Element<ISingleValue> doubleEle,
                                        String saveKey)
  {
    if(doubleEle != null)
    {
      double value = configText.findLastDoubleArray(saveKey, index);
      doubleEle.setInitialValue(SingleValueFactory.createCurrentSV(Double.valueOf(value), InputHelper.mapITypeToTypes(input)));
    }
  }

  /**
   * Writes an entry only when the element, its single value and the number inside are all present.
   * Otherwise nothing is written for that slot.
   */
  protected void writeTransformerEntry(IConfigurationTextOutput result, int index, Element<ISingleValue> doubleEle, String saveKey)
  {
    Optional.ofNullable(doubleEle)
            .map(Element::getValue)
            .map(ISingleValue::getValue)
            .ifPresent(transformvalue -> result.setFloatArrayEntry(saveKey, index, transformvalue.doubleValue()));

  }

}
