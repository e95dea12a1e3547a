/*
 * Checks the S0 pulse output's selected module value type and its pulse width, marking each
 * element with a failure message or clearing it. The constructor hands one listener, built by
 * createValidationListener for this item, to both elements. Each validate call runs both checks
 * and updates the failure state of both elements, whatever the first check found.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0OutConfiguration.BaseS0OutSettingsModular;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

/**
 * Output S0 pulse output.
 */
public class S0OutSettings extends BaseS0OutSettingsModular
{
  S0OutSettings( Types outputName )
  {
    super( outputName );

    // link both property change listeners to the validations
    final PropertyChangeListener validationListener = createValidationListener(this);
    getS0OutModuleValueType().addPropertyChangeListener( validationListener );
    getS0OutPulseWidth().addPropertyChangeListener( validationListener );
  }

  /**
   * Validates the device configuration.
   */
  public boolean validate()
  {
    boolean result = true;

    final ModuleValueType mVt = getS0OutModuleValueType().getValue();
    // The accepted set joins the energy values, the double energy values and Unknown.
    final Set<Values> validValues = new HashSet<>(Values.getEnergyValues());
    validValues.addAll( Values.getEnergyValuesDouble() );
    validValues.add(Values.Unknown);

    // A null selection and a value type outside the accepted set each get their own failure
    // message.
    if ( mVt == null )
    {
      result = false;
      getS0OutModuleValueType().setFailure( true, Bundle.DigitalOutputConfig_NoValueSpecified() );
    }
    else if( !validValues.contains( mVt.getValueType().getValue() ) )
    {
      result = false;
      getS0OutModuleValueType().setFailure( true, Bundle.DigitalOutputConfig_InvalidValue() );
    }
    else
    {
      getS0OutModuleValueType().resetFailure();
    }

    // pulse width value in msec
    String errtext;
    final Element<Integer> pulsewidthele = getS0OutPulseWidth();

    // Null is tested first because the later comparisons unbox the Integer and would throw on
    // null. Valid widths run from 10 to 320000 ms in steps of 10. For example, 15 fails the step
    // check, 320000 passes, and 320010 fails as too high.
    if( pulsewidthele.getValue() == null )
    {
      result = false;
      errtext = Bundle.DigitalOutputConfig_PulseWidth_NotSet();
      pulsewidthele.setFailure( true, errtext );
    }
    else if( pulsewidthele.getValue() < 10 )
    {
      result = false;
      errtext = Bundle.DigitalOutputConfig_PulseWidth_LessThan10Msec();
      pulsewidthele.setFailure( true, errtext );
    }
    else if( pulsewidthele.getValue() > 320000 )
    {
      result = false;
      errtext = Bundle.DigitalOutputConfig_PulseWidth_HigherThan320Sec();
      pulsewidthele.setFailure( true, errtext );
    }
    else if( pulsewidthele.getValue() % 10 != 0 )
    {
      result = false;
      errtext = Bundle.DigitalOutputConfig_PulseWidth_OnlySteps10Msek();
      pulsewidthele.setFailure( true, errtext );
    }
    else
    {
      pulsewidthele.resetFailure();
    }

    // The result is false if either the value type or the pulse width failed.
    return result;
  }
}
