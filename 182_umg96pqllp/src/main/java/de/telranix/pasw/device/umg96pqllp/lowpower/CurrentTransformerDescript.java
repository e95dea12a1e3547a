/*
 * Describes a low-power current transformer setup as one shared instance, with two inputs (overall
 * and L4) and a fixed secondary value, since every getter ignores its input argument and returns
 * the same constant.
 */
package de.telranix.pasw.device.umg96pqllp.lowpower;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerDeviation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Set;

public class CurrentTransformerDescript implements ICurrentTransformerDeviation {

  private static final IType ITYPE_OVERALL = TypeBuilder.of(Type.Overall).build();
  private static final IType ITYPE_L4 = TypeBuilder.of(Type.L4).build();

  /**
   * An immutable set, so callers of getLowPowerInputs cannot change the shared input set.
   */
  private static final Set<IType> INPUTS = ImmutableSet.of(ITYPE_OVERALL, ITYPE_L4);
  /**
   * Built once when the class loads, and the private constructor stops other code from creating
   * more.
   */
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
  public double getCtSecLowerLimit(IType input) {
    // The lower and upper limits equal the default, so 0.333 is the only valid value for any
    // input.
    return 0.333;
  }

  @Override
  public double getCtSecUpperLimit(IType input) {
    return 0.333;
  }

  @Override
  public double getCtSecStepSize(IType input) {
    return 0.0; // keine Einstellbar
  }

  public static CurrentTransformerDescript getInstance() {
    return INSTANCE;
  }
}
