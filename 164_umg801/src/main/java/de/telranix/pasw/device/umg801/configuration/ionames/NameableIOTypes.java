/*
 * Lists which ITypes can be given names, either for the base module or for an extension module
 * chosen by ModuleKind. Each list is immutable and is built from IOTypes groups in a fixed order.
 */
package de.telranix.pasw.device.umg801.configuration.ionames;

import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.umg801.basemodule.IOTypes;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;

public final class NameableIOTypes {

  private NameableIOTypes() {
  }

  /**
   * @return IType list of nameable inputs which are connected to the basismodule
   */
  public static List<IType> getBasemoduleITypesForNaming() {
    // The order is voltage inputs, current groups 1 and 2, the multifunctional group 3 inputs, and
    // then digital inputs and outputs.
    final ImmutableList.Builder<IType> builder = ImmutableList.<IType>builder();
    builder.addAll(IOTypes.getVoltageInputsGroup());
    builder.addAll(IOTypes.getCurrentInputsGroup1());
    builder.addAll(IOTypes.getCurrentInputsGroup2());
    builder.addAll(IOTypes.getCurrentInputsGroup3Mf());
    builder.addAll(IOTypes.getDigitalInputGroup());
    builder.addAll(IOTypes.getDigitalOutputGroup());

    return builder.build();
  }

  /**
   * @param moduleKind
   *          The extension module
   *
   * @return IType list of nameable inputs for the given module
   */
  public static List<IType> getModuleITypesForNaming(final ModuleKind moduleKind) {
    final ImmutableList.Builder<IType> builder = ImmutableList.<IType>builder();

    // CT8_LP and CT8_5A share current groups 1 and 2. A kind with no case gives an empty list, and
    // a null kind makes the switch throw NullPointerException.
    switch (moduleKind) {
      case CT8_LP:
      case CT8_5A: {
        builder.addAll(IOTypes.getCurrentInputsGroup1());
        builder.addAll(IOTypes.getCurrentInputsGroup2());
        break;
      }
      case DI_14: {
        builder.addAll(IOTypes.getDigitalInputGroupDI14());
        break;
      }
      case CT24_LP: {
        builder.addAll(IOTypes.getCurrentInputsCt24());
        break;
      }
      case CT12_SVD: {
        builder.addAll(IOTypes.getCurrentInputsCt12SVD());
        break;
      }
      default: {
        break;
      }
    }

    return builder.build();
  }
}
