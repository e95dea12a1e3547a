/*
 * Describes the current transformer inputs of this device, with their defaults and limits, as a
 * stateless singleton. Two inputs are declared, overall and L4. The secondary-side limits depend
 * only on the measuring mode. The default, the step size and the primary limits are the same for
 * every input and mode.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lowpower;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.CurrentTransformerMeasMode;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerDeviation;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerMeasMode;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Set;

public class CurrentTransformerDescript implements ICurrentTransformerDeviation {

  private static final IType ITYPE_OVERALL = TypeBuilder.of(Type.Overall).build();
  private static final IType ITYPE_L4 = TypeBuilder.of(Type.L4).build();
  /**
   * The set is immutable, so callers who receive it from getLowPowerInputs cannot change the
   * shared inputs.
   */
  private static final Set<IType> INPUTS = ImmutableSet.of(ITYPE_OVERALL, ITYPE_L4);

  private static final CurrentTransformerDescript INSTANCE = new CurrentTransformerDescript();

  private CurrentTransformerDescript() {

  }

  @Override
  public Set<IType> getLowPowerInputs() {
    return INPUTS;
  }

  @Override
  public boolean hasInBaseDeviceL4() {
    return true;
  }

  @Override
  public double getCtSecDefault(IType input) {
    return 0.333;
  }

  @Override
  public double getCtSecLowerLimit(IType input,
                                   ICurrentTransformerMeasMode ctMeasMode) {

    // Low power and Rogowski modes allow a secondary value down to 0.001. Any other mode falls
    // back to 0.333, which makes the lower and upper limits equal.
    if ((CurrentTransformerMeasMode.LOW_POWER.equals(ctMeasMode))
            || (CurrentTransformerMeasMode.ROGOWSKY.equals(ctMeasMode))) {
      return 0.001;
    }
    return 0.333;
  }

  @Override
  public double getCtSecUpperLimit(IType input,
                                   ICurrentTransformerMeasMode ctMeasMode) {
    // Rogowski widens the upper limit to 0.8, and every other mode stays at 0.333. Example:
    // Rogowski gives a range of 0.001 to 0.8, and low power gives 0.001 to 0.333.
    if (CurrentTransformerMeasMode.LOW_POWER.equals(ctMeasMode)) {
      return 0.333;
    } else if (CurrentTransformerMeasMode.ROGOWSKY.equals(ctMeasMode)) {
      return 0.8;
    }
    return 0.333;
  }

  @Override
  public double getCtSecStepSize(IType input) {
    return 0.0;
  }

  @Override
  public double getPrimaryLowerLimit(IType input,
                                     ICurrentTransformerMeasMode measMode) {
    // The primary limits ignore both input and mode, so the range is 1.0 to 10000 everywhere.
    return 1.0;
  }

  @Override
  public int getPrimaryUpperLimit(IType input,
                                  ICurrentTransformerMeasMode measMode) {
    return 10000;
  }

  public static CurrentTransformerDescript getInstance() {
    return INSTANCE;
  }
}
