package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * This interface is used to access the settings of a Comparator of a Device.
 * Not all available items are used by all Comparator. The behavior of a Comparator
 * is described by the set ComparatorType and it's configure items. The following
 * table shows, which property of configuration item is used for which
 * ComparatorType.
 *
 * <table summary="Comparator configuration">
 * <tr><th>ComparatorType</th><th>Items</th></tr>
 * <tr><td>ABOVETHRESHOLD</td><td>Value,</td></tr>
 *     <td></td><td>Threshold (Gamma),</td></tr>
 *     <td></td><td>Upper Hysteresis (h),</td></tr>
 *     <td></td><td>Runtime (tan)</td></tr>
 *
 * <tr><td>BELOWTHRESHOLD</td><td>Value,</td></tr>
 *     <td></td><td>Threshold</td>(Gamma)</td></tr>
 *     <td></td><td>Lower Hysteresis (h),</td></tr>
 *     <td></td><td>Runtime (tan),</td></tr>
 *
 * <tr><td>INSIDERANGE</td><td>Value,</td></tr>
 *     <td></td><td>Upper Threshold (Gamma),</td></tr>
 *     <td></td><td>Upper Hysteresis (h),</td></tr>
 *     <td></td><td>Lower Threshold (gamma),</td></tr>
 *     <td></td><td>Lower Hysteresis (h),</td></tr>
 *     <td></td><td>Runtime (tan)</td></tr>
 *
 * <tr><td>OUTSIDERANGE</td><td>Value,</td></tr>
 *     <td></td><td>Upper Threshold (Gamma),</td></tr>
 *     <td></td><td>Upper Hysteresis (h),</td></tr>
 *     <td></td><td>Lower Threshold (gamma),</td></tr>
 *     <td></td><td>Lower Hysteresis (h),</td></tr>
 *     <td></td><td>Runtime (tan)</td></tr>
 * </table>
 *
 */
public interface IComparatorSettings extends IConfigurationItem
{
  /**
   * Property names for addPropertyChangeListener(String, listener). The COMPARATOR_ prefix keeps
   * them apart from the SUBCOMPARATOR_ and result names in
   * IComparatorConfiguration_SubComparators.
   */
  public final static String PROPERTY_COMP_ENABLED = "COMPARATOR_ENABLED";
  public final static String PROPERTY_COMP_VALUETYPE = "COMPARATOR_VALUETYPE";
  public final static String PROPERTY_COMP_VALUESUBTYPE  = "COMPARATOR_VALUESUBTYPE";
  public final static String PROPERTY_COMP_COMPARATORTYPE = "COMPARATOR_COMPARATORTYPE";
  /**
   * Threshold and hysteresis serve ABOVETHRESHOLD and BELOWTHRESHOLD; the upper and lower pairs
   * below serve INSIDERANGE and OUTSIDERANGE.
   */
  public final static String PROPERTY_COMP_THRESHOLD = "COMPARATOR_THRESHOLD";
  /**
   * The value is spelled HYSTERESYS, as are the upper and lower variants, and a listener must pass
   * that exact string.
   */
  public final static String PROPERTY_COMP_HYSTERESYS = "COMPARATOR_HYSTERESYS";
  public final static String PROPERTY_COMP_UPPERTHRESHOLD = "COMPARATOR_UPPERTHRESHOLD";
  public final static String PROPERTY_COMP_UPPERHYSTERESYS = "COMPARATOR_UPPERHYSTERESYS";
  public final static String PROPERTY_COMP_LOWERTHRESHOLD = "COMPARATOR_LOWERTHRESHOLD";
  public final static String PROPERTY_COMP_LOWERHYSTERESYS = "COMPARATOR_LOWERHYSTERESYS";
  /**
   * Lead time belongs to getVorlaufzeit and runtime to getNachlaufzeit. Both are Integer elements
   * whose units come from the matching Unit methods.
   */
  public final static String PROPERTY_COMP_LEADTIME = "COMPARATOR_LEADTIME";
  public final static String PROPERTY_COMP_RUNTIME = "COMPARATOR_RUNTIME";
  public final static String PROPERTY_COMP_MINACTTIME = "COMPARATOR_MINACTTIME";


  /**
   * Returns a flag to indicate whether the Comparator is enabled or not.
   *
   * @return an element to access the enabled flag.
   */
  public Element<Boolean> getSubComparatorEnabled();

   /**
    * Get the selected value type to which the Comparator is applied to.
    *
    * @return The value type that is monitored by the comparator.
    */
  public Element<ValueType> getValueType();

  /**
   * Get the valid ValueSubType which can be used to get the value of this
   * comparator type. The result might be null if it is not possible to configure
   * the source of the value=
   *
   * @return The set of possible ValueSubType
   */
  public Set<ValueSubType> getValueSubTypes(ValueType valueType);
  /**
   * Overload without a value type. As described above, a null result means the value source cannot
   * be configured, so callers must check for null.
   */
  public Set<ValueSubType> getValueSubTypes();

  /**
   * Get the ValueSubType which could be used to get the value that is compared
   * by the comparator.
   *
   * Get the selected sub type to which the Comparator is applied to.
   *
   * @return the ValueSubType which provides the value for the comparator.
   */
  public Element<ValueSubType> getValueSubType();

  /**
   * set of comparator types that are selectable.
   * The set will be shown to the user.
   *
   * @return the set of selectable comparator types
   */
  public Set<ComparatorType> getComparatorTypes();

  /**
   * Get the current value of the comparator type.
   *
   * @return the current value of the comparator type
   */
  public Element<ComparatorType> getComparatorType();

  /**
   * Get the value that is compared by the comparator to generate an
   * event if the comparator rule is fulfilled.
   *
   * @return value of the threshold
   */
  public Element<Double> getThreshold();

  /**
   * Get the value of the hysterese which is used for the threshold
   *
   * @return value of the hysterese
   */
  public Element<Double> getHysterese();

  /**
   * Get the upper threshold of a range
   *
   * @return value of the upper range threshold
   */
  public Element<Double> getUpperThreshold();

  /**
   * Get the value of the upper hysterese which is used for the threshold.
   *
   * @return value of the upper hysterese
   */
  public Element<Double> getUpperHysterese();

  /**
   * Get the lower threshold of a range
   *
   * @return value of the lower range threshold
   */
  public Element<Double> getLowerThreshold();

  /**
   * Get the value of the lower hysterese which is used for the threshold.
   *
   * @return value of the lower hysterese
   */
  public Element<Double> getLowerHysterese();

  /**
   * Get the leadtime which is a delay time for generating an event when the
   * comparator is fulfilled
   *
   * @return Integer value of the leadtime of the comparator
   */
  public Element<Integer> getVorlaufzeit();

  /**
   * Get the unit of the leadtime
   *
   * @return Unit of the leadtime
   */
  public String getVorlaufzeitUnit();

  /**
   * Get the runtime which is a delay time for generating an event when the
   * comparator is no longer fulfilled.
   *
   * @return Integer value of the runtime of the comparator
   */
  public Element<Integer> getNachlaufzeit();

  /**
   * Get the unit of the runtime
   *
   * @return Unit of the runtime
   */
  public String getNachlaufzeitUnit();

  /**
   * Get the minimal active time. This value is used to adapt an event so that
   * the event remains active at least for a specified time.
   *
   * @return minimal active time.
   */
  public Element<Integer> getMinActTime();

  /**
   * Get the unit of the minimal active time.
   *
   * @return minimal active time unit
   */
  public String getMinActTimeUnit();


  /**
   * This is the different supported types of comparators to monitor a value.
   * If more then the above abouve threshold is supported specific configuration
   * items for the additional types must be added and the corresponding access
   * functions must be provided by the device specific implementation.
   *
   * ABOVETHRESHOLD This comparator type compares if the value of a type is
   *                above a specific value. During normal operation the generated
   *                event has value false.
   * BELOWTHRESHOLD This comparator type compares if the value of a type is below
   *                a specific value. During normal operation the generated
   *                event has value true.
   * INSIDERANGE    This comparator type compares if the value of a type is inside
   *                a specific range.During normal operation the generated
   *                event has value false.
   * OUTSIDERANGE   This comparator type compares if the value of a type is outside
   *                a specific range.During normal operation the generated
   *                event has value true.
   */
  public enum ComparatorType
  {
    /**
     * Ordinal follows declaration order. Per the type comment, the event value in normal operation
     * is false for ABOVETHRESHOLD and INSIDERANGE and true for the other two.
     */
    ABOVETHRESHOLD,
    BELOWTHRESHOLD,
    INSIDERANGE,
    OUTSIDERANGE;

    /**
     * The bundle key is built from name(), e.g. ComparatorConfig.ComparatorType.INSIDERANGE, so
     * renaming a constant needs a matching key. A missing key is logged as a warning and the key
     * itself is shown; the result is never null.
     */
    @Override
    public String toString()
    {
      final String keyI18N = "ComparatorConfig.ComparatorType." + name();
      String retI18N = null;

      try
      {
        retI18N = NbBundle.getMessage(IComparatorSettings.class, keyI18N);
      }
      catch(final MissingResourceException e)
      {
        retI18N = keyI18N;
        Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
      }

      return retI18N != null ? retI18N : keyI18N;
    }
  }
}
