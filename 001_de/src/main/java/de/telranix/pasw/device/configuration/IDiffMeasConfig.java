package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.configuration.diffmeasconfig.TempMeasMode;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

/**
 * This interface allows access to the configuration of a differential measurement.
 * A differential measurement can either be a differential current measurement
 * or an temperature differential measurment.
 * Both differential measurement types require a measured current or temperature.
 * Each temperature or current measurement can be measured by a 
 * voltage, a current, a frequency, temperature or a 4-Wire PT100 input. Each 
 * of the inputs requires an configuration. Required settings are
 * - mode for differential measurement
 * - mode for transformer connection monitoring on inputs that are configured as 
 * running current measurements or for single conductor inputs
 * - mode for temperature measurement
 * - configuration of used temperature measurement mode
 * - comparison reference for differential current monitoring
 * - alarm threshold for differential current
 * - value for dynamic adaption of differential current threshold.
 * 
 *
 * 
 */
public interface IDiffMeasConfig extends IConfigurationItem
{
  /**
   * Property names for addPropertyChangeListener(String, listener); each value equals its field
   * name. The getters take a type but these names do not, so one name covers the setting of every
   * type.
   */
  public final static String PROP_MEASMODE = "PROP_MEASMODE";
  /**
   * Belongs to getTransformerConnCheckEnabled; canEnableTransformerConnCheck tells whether the
   * check can be enabled for a type.
   */
  public final static String PROP_CONNCHECK = "PROP_CONNCHECK";
  public final static String PROP_TEMPMEASMODE = "PROP_TEMPMEASMODE";
  /**
   * Belongs to getTempMeasOffset, a SingleValue holding the internal source, an external ValueType
   * or the indicator for no source.
   */
  public final static String PROP_TEMPMEASOFFSET = "PROP_TEMPMEASOFFSET";
  /**
   * Belongs to getDiffCompMode; hasDiffCompConfig tells whether a type has this setting at all,
   * and it needs a non-null type.
   */
  public final static String PROP_DIFFCOMPMODE = "PROP_DIFFCOMPMODE";
  public final static String PROP_DIFFCOMPMODENOTE = "PROP_DIFFCOMPMODENOTE";
  /**
   * Belongs to getCurrThreshold, the fixed reference. The element may be null when no reference is
   * required, so check it before use.
   */
  public final static String PROP_CURRTHRESHOLD = "PROP_CURRTHRESHOLD";
  public final static String PROP_CURRTOLERANCE = "PROP_CURRTOLERANCE";
  /**
   * Belongs to getRefValueType; the allowed choices come from getSelectableValueTypes for the same
   * type.
   */
  public final static String PROP_REFVALUETYPE = "PROP_REFVALUETYPE";
  /**
   * Belongs to getCurrPerUnit. The threshold is this ratio times the effective value, so 2 mA per
   * kW at 50 kW gives 100 mA.
   */
  public final static String PROP_CURRPERKW = "PROP_CURRPERKW";
  /**
   * Belongs to getCurrPerDev. The ratio is multiplied by the device count, so 5 mA per device with
   * 4 devices gives 20 mA.
   */
  public final static String PROP_CURRPERDEV = "PROP_CURRPERDEV";
  /**
   * Belongs to getDevCount, the count used with the per-device ratio; it can also be reset to a
   * starting point.
   */
  public final static String PROP_NUMBERDEV = "PROP_NUMBERDEV";
  /**
   * Belongs to getCurrOffset, which is added to the thresholds regardless of other settings: 100
   * mA from a ratio plus a 30 mA offset gives 130 mA.
   */
  public final static String PROP_CURROFFSET = "PROP_CURROFFSET";
  /**
   * Belongs to getStepValue. Step indexes are zero-based and run up to getCountSteps(type) - 1, so
   * with 3 steps the valid indexes are 0, 1 and 2.
   */
  public final static String PROP_STEPVALUE = "PROP_STEPVALUE";
  /**
   * Belongs to getStepThreshold and uses the same indexes as the step values. The entry at index 0
   * is ignored, since no threshold unlocks step 0.
   */
  public final static String PROP_STEPTHRESHOLD = "PROP_STEPTHRESHOLD";
  /**
   * Belongs to getWarnLevel, which is given in the unit from getWarnLevelUnit.
   */
  public final static String PROP_WARNLEVEL = "PROP_WARNLEVEL";
  /**
   * Belongs to getMinTime. It is checked at measure-cycle resolution, so a warning is only
   * guaranteed for one cycle, not for the full time.
   */
  public final static String PROP_MINTIME = "PROP_MINTIME";
  
  public final static int K_FACTOR = 1000;
  
  /**
   * Get the supported connections that are configureable on the GUI. Some
   * configurations are only setable using the DIRIS config.
   * 
   * @return set of connections that are useable for this device.
   */
  public Set<Types> getConnections();
  
  /**
   * Get the available measurement modes for one connection type. 
   * 
   * @param connectionType for which type the measuremnt mode are requested.
   * @return Set of measurement modes.
   */
  public Set<MeasMode> getMeasModes(Types connectionType);

  /**
   * Get the element that provides access to the measmode of a connection. 
   * The connection must not have changed with the return of the connections method.
   * Throws an Argumentexcpeption if unknown type is requested.
   * 
   * @param connectionType for which the measmode is requested.
   * @return Element to access the measmode of a connection.
   */
  public Element<MeasMode> getMeasMode(Types connectionType);
  
  /**
   * Checks whether the transformer connection check can be enabled for the 
   * current connectiontype.
   * 
   * @param meascurr Type of the measured current
   * @return true: enabling transformer connection check for this type is possible
   *         false: transformer connection check for this type is not available
   */
  public boolean canEnableTransformerConnCheck(Types meascurr);
  
  /**
   * Checks whether the type has a differential compensation configuration
   * setting. To be able to get a differential compensation configuration
   * the meascurrent type must be different to null.
   * @param meascurr current type for which the possibility to use a differential
   *        current measurement is requested
   * @return true: differential compensation is available for this type<br>
   *         false: device has no differential compensation configuration for this type
   */
  public boolean hasDiffCompConfig(Types meascurr);

  /**
   * Checks whether the type has a temperature measurement.
   * To be able to get a temperature measurement configuration
   * the tempcurrent type must be different to null.
   * @param tempcurr temperature measurement type 
   * @return true: temperature measurement is available for this type<br>
   *         false: device has no temperature measuremement for this type
   */
  public boolean hasTempMeasConfig(Types tempcurr);

  /**
   * Get element for configuring the transformer connection check based on 
   * the measured current type. The measured current type must match
   * one of the currents available for this configuration.
   * This is the camera item that shall disappear for the GUI if the feature
   * is not available due to the portability of the xsd config  
   * 
   * @param meascurr measured current type
   * @return true: transformer connection check is enabled for this type
   *         false: transformer connection check is disabled
   */
  public Element<Boolean> getTransformerConnCheckEnabled(Types meascurr);

  /**
   * Get Measuring modes available for temperature measurements
   * 
   * @param tempcurr the temperature measurement type
   * @return Set of measurement modes
   */
  public Set<TempMeasMode> getTempMeasModes(Types tempcurr);

  /**
   * Get element to access the measuring mode of the temperature measurement
   * 
   * @param tempcurr the temperature measurement type
   * @return element 
   */
  public Element<TempMeasMode> getTempMeasMode(Types tempcurr);

  /**
   * Get element that allows access to the currently selected offset temperature
   * source. It can be:
   * - internal source indicated with {@link ValueType#Value.IntValue()}
   * - external source indicated by a {@link ValueType} if external temperature
   * measurements are possible
   * - the indicator for not available temperature source 
   *   ValueType.Value.UndefValue().getIntValue()
   * 
   * @param tempcurr the temperature measurement type
   * @return element
   */
  public Element<SingleValue> getTempMeasOffset(Types tempcurr);
  
  /**
   * A differential measurement can be done using different differential types.
   * 
   * @param meascurr The current measurement type
   * @return Set of differential measurement modes
   */
  public Set<DiffCompMode> getDiffCompModes(Types type);

  /**
   * Get Element to access the differential measurement mode of the device
   * This element is used to handle the settings of a differential current
   * measurement
   * 
   * @param meascurr The current measurement type
   * @return the element of the differential measurement mode
   */
  public Element<DiffCompMode> getDiffCompMode(Types type);
  
  /**
   * get element to access the configuration note for the diff compensation. This
   * is needed eg for the lira set where the user must configure some extra items.
   * 
   * @param meascurr current measurement type
   * @return note to be shown in the device config
   */
  public Element<String> getDiffCompModeNote(Types type);
  
  /**
   * Get the diff compensation thresholds to be used as nominal value.
   * Typical values are VALUE.CURRENTINLINE_nn, VALUE.CURRENTTRANSFORMERSIDE_nn
   * and VALUE.CURRENTPRIMARY_nn
   * If no reference value is required the returned element must be null.
   * 
   * @param meascurr corresponding measured current value type
   * @return Value type to be used for the comparison reference, if no diff 
   * comp reference is required shall return an element that gives access to
   * a ValueType containing an ValueType.Value.UndefValue().getIntValue.
   * 
   */
  public Element<ValueType> getRefValueType(Types type);
  
  /**
   * get all selectabel ref value types for the specific meascurr type.
   * 
   * @param meascurr type of value that is to be measured/analyzed
   * @return set of possible reference Values that can be used as reference for
   * the differential current.
   */
  public Set<ValueType> getSelectableValueTypes(Types type);

  /**
   * This function provides access to the configuration of the differential
   * ieference value (fixed value). It shall return null if no reference value 
   * is required.
   * 
   * @param meascurr the current measurement type
   * @return Value (must reflect the range of the current that is configured) of 
   * the differential current reference
   * 
   */
  public Element<SingleValue> getCurrThreshold(Types type);

  /**
   * This function provides access to the encapsulated differential threshold
   * reference, where the specified value indicates the differential current
   * that is shown by the device if the power is consumed that corresponds to 
   * one unit of the corresponding sub type. This ratio of differential current
   * per power unit (e.g. mA per kW) is multiplied with the effective value to
   * get the differential current which is used as threshold. If a differential 
   * current compensation is used the sub type of the reference shall be 
   * PRIM_POWER_xyz_TOTAL to get the current power values form the energy.
   * 
   * @param meascurr the current measurement type
   * @return Value (must reflect the range of the current that is configured) of 
   * the differential current reference
   * 
   */
  public Element<SingleValue> getCurrPerUnit(Types type);
  
  /**
   * This function provides access to the encapsulated differential threshold
   * reference, where the specified value indicates the differential current
   * that is shown by the device per device that is used at the bus.
   * This ratio of additional differential current per device 
   * (e.g. mA per additional device) is multiplied with the device count to
   * get the differential current which is used as threshold. If the sub type
   * of the reference is selected as COUNTER like origin sub types the current 
   * number of activations of the sub counter will be used. Only the change of
   * the counter will result in triggering the alarm. By using a reset of the 
   * threshold can be done by using a set of getCountersettings. 
   * 
   * @param meascurr the current measurement type
   * @return Value (must reflect the range of the current that is configured) of 
   * the differential current reference
   * 
   */
  public Element<SingleValue> getCurrPerDev(Types type);

  /**
   * This function provides access to the counter setting which can be used 
   * to get the current value of the counter and to reset the counter to a 
   * starting point if needed. The counter is only used if required.
   * 
   * @param meascurr the current measurement type
   * @return Element that allows access to the counter setting
   * 
   */
  public Element<Integer> getDevCount(Types type);

  /**
   * This function provides access to the configuration of the differential
   * current  fixed current offset (devices that are not deactivated). 
   * The value will be added to the thresholds regardless to other settings. 
   * 
   * @param meascurr the current measurement type
   * @return Element to access the differential current offset value
   * 
   */
  public Element<SingleValue> getCurrOffset(Types type);

  /**
   * Get the number of settings for the step thresholds
   * 
   * @param meascurr the current measurement type
   * @return The number of step thresholds
   * TODO make this configuerable. Currently the number is fixed to 3.
   * 
   */
  public int getCountSteps(Types type);
  
  /**
   * Get the values of the step thresholds. The number of settings depend on the 
   * steps returned by getCountSteps. The step setting starts with value 0.
   * 
   * @param meascurr the current measurement type
   * @return Element that allows access to the value of the step.
   * 
   */
  public Element<Double> getStepValue(Types type, int stepindex);
  
  /**
   * Get the unit of the step that corresponds to the scale factor that 
   * needs to be applied to the step value of each step
   * 
   * @param meascurr the current measurement type
   * @return The unitstring describing the unit of the step
   * TODO: Find how this could be handled for eg firmware value types.
   * ENH: Allow user interaction to define the also the scale factor
   * 
   */
  public String getStepValueUnit(Types type, int stepindex);
  
  /**
   * Get the element to access the threshold that needs to be reached to 
   * remove .from the actual threshold t and unlock the next (smaller) step
   * The step at position 0 is ignored as it won't allow to unlock the step 0
   * 
   * @param meascurr the current measurement type
   * @return The current threshold where the step can be changed for the selected type
   * 
   */
  public Element<SingleValue> getStepThreshold(Types type, int stepindex);
  
  /**
   * Get the value that triggers the warning information that is stored into the
   * random data.
   * 
   * @param meascurr the current measurement type
   * @return The current threshold where the step can be changed for the selected type
   * 
   */
  public Element<Double> getWarnLevel(Types type);
  
  /**
   * This function provides access to the configuration of the unit in
   * which the value is set.
   * 
   * @param meascurr the current measurement type
   * @return Unit of the current for display in the UI
   * 
   */
  public String getWarnLevelUnit(Types type);
  
  /**
   * Get the minimum time for a warn that shall result in a valid notice in the 
   * random data. The minimum time of the warn is checked with the resolution 
   * of the measure cycle. It is not ensured that an alarm exists for the 
   * specified time but for at least one measure cycle.
   * 
   * @param meascurr the current measurement type
   * @return The time of the warning. If less the diffcurr warning 
   * will not stay in the random data.
   * 
   */
  public Element<Double> getMinTime(Types type);
    
  /**
   * This function provides access to the configuration of the unit in
   * which the value is set.
   * 
   * @param meascurr the current measurement type
   * @return Unit of the current for display in the UI
   * 
   */
  public String getMinTimeUnit(Types type);
}
