/*
 * Evaluates an expression tree to a Double for a virtual device. Operator nodes evaluate their
 * first two parts and combine them. Constants return their stored number, and both kinds of value
 * node are read from the device. Indexed values tagged with the energy category are divided by
 * 1000 for KPI results, unless the feature property turns this off.
 */
package de.telranix.pasw.kpi.device.impl.virtson;

import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonConstant;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonIValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

public class KpiVirtAstExecute {

  private static final Predicate<ITag> IS_ENERGY = RelationService.hasTags(TagBuilder.category("energy"));
  /**
   * Read once when the class loads; any value other than "true" (ignoring case) turns the energy
   * division off.
   */
  private static final Boolean m_ShouldDivide = Boolean.valueOf(
          System.getProperty("pasw-feature-kpi-energy-division", "true"));

  public static Double calculate(VirtualDeviceDescription device,VirtParser.VirtsonBase expr,boolean isKpiResult) throws InstantiationException {
    return calculateInner(device, expr, isKpiResult);
  }

  private static Double calculateInner(VirtualDeviceDescription device,VirtParser.VirtsonBase expr, boolean isKpiResult) {
    if (expr instanceof VirtParser.VirtsonOperator op) {
      VirtParser.Operator operator = op.op();
      // Only parts 0 and 1 are evaluated; any further parts of the operator are not read.
      Double leftOp = calculateInner(device, op.parts().get(0),isKpiResult);
      Double rightOp = calculateInner(device, op.parts().get(1),isKpiResult);
      return switch (operator) {
        case ADDITION -> (leftOp + rightOp);
        case SUBTRACTION -> (leftOp - rightOp);
        case MULTIPLICATION -> (leftOp * rightOp);
        case DIVISION -> (leftOp / rightOp);
      };

    } else if (expr instanceof VirtsonConstant) {
      return ((VirtsonConstant) expr).constant();

    } else if (expr instanceof VirtParser.VirtsonValue) {
      return device.getValue((VirtParser.VirtsonValue) expr);
    }else if( expr instanceof VirtsonIValue){
      double retVal = device.getValue((VirtsonIValue) expr);
      // Example: a device value of 2500 on an energy-tagged value yields 2.5 when isKpiResult is
      // true, and 2500 otherwise.
      if(isKpiResult && m_ShouldDivide && IS_ENERGY.test(((VirtsonIValue) expr).value() )){
        retVal/=1000;
      }
      return retVal;
    } else
      throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);

  }

}
