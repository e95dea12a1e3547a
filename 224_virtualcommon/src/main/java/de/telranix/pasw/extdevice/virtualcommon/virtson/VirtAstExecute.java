/*
 * Evaluates an expression tree for a virtual device, starting from calculate and recursing through
 * calculateInner. calculateInner passes each node's parent operator down so that constants can
 * react to it. Device values come from the device and fall back to their default value when the
 * reading is NaN.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;

// Calculates the value of a virtual device expression tree
public class VirtAstExecute {

    public static Double calculate(
        VirtualDeviceDescription device, 
        VirtParser.VirtsonBase expr
        ) 
        throws InstantiationException {

        return calculateInner(
            device, 
            expr, 
            null);
    }

    private static Double calculateInner(
        VirtualDeviceDescription device, 
        VirtParser.VirtsonBase expr, 
        VirtParser.VirtsonOperator parentOp) {

        Double ret;
        if (expr instanceof VirtParser.VirtsonOperator) {

            VirtParser.VirtsonOperator op = (VirtParser.VirtsonOperator) expr;

            // Every operator needs at least two parts; with fewer, these calls throw
            // IndexOutOfBoundsException.
            Double leftOp = calculateInner(device, op.parts().get(0), op);
            Double rightOp = calculateInner(device, op.parts().get(1), op);

            switch (op.op()) {
                case ADDITION:
                    // Addition sums every part, so an operator with four inputs adds all four,
                    // while the other cases use only the first two parts.
                    ret = op.parts().stream().mapToDouble(part -> calculateInner(device, part, op)).sum();
                    break;
                case SUBTRACTION:
                    ret = leftOp - rightOp;
                    break;
                case MULTIPLICATION:
                    ret = leftOp * rightOp;
                    break;
                case DIVISION:
                    // This is double division, so a zero divisor gives Infinity or NaN instead of
                    // an exception.
                    ret = leftOp / rightOp;
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
        } else if (expr instanceof VirtParser.VirtsonConstant) {
            VirtParser.VirtsonConstant val = (VirtParser.VirtsonConstant) expr;

            // In energy calculation mode, constants that are added or subtracted count as 0.
            if (parentOp != null 
                && device.isEnergyCalcMode() 
                && ( parentOp.op() == VirtParser.Operator.ADDITION || parentOp.op() == VirtParser.Operator.SUBTRACTION)){
                // For example, with energy mode on, x + 5 evaluates as x and 10 - x as -x.
                // Constants under * or / keep their value, and so does a lone constant at the top,
                // where parentOp is null.
                ret = 0.0d;
            } else {
                ret = val.constant();
            }

        } else if (expr instanceof VirtParser.VirtsonValue) {

            // Falls back to the default value if the device delivers NaN
            VirtParser.VirtsonValue val = (VirtParser.VirtsonValue) expr;
            

            double retValue = device.getValue(
                val);

            // For example, a NaN reading with defaultValue 0.0 yields 0.0.
            ret = Double.isNaN(retValue) ? val.defaultValue() : retValue;
        } else {
            // Reached for leaf kinds other than the three handled here, such as VirtsonValueLive
            // or VirtsonIValue.
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }

        return ret;
    }
}
