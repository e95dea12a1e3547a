/*
 * Turns a parsed expression tree into readable formula text. Each operator node becomes a
 * parenthesised join of its operands with the operator text between them, and each value leaf
 * becomes a spreadsheet-style letter name. A single counter is threaded through the whole
 * recursion, so the names follow the depth-first, left-to-right order of the leaves.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class Ast2Text {

    /**
     * Bijective base-26 naming: 0 gives "A" and 25 gives "Z". 26 gives quot 1 and rem 0, so "A" +
     * "A" = "AA", and 27 gives "AB". A negative n is written as "-" plus the name of -n-1, so -1
     * gives "-A".
     */
    static String integer2ABC(int number) {
        if (number < 0) {
            return "-" + integer2ABC(-number-1);
        }
        int quot = number / 26;
        int rem = number % 26;
        char letter = (char) (65 + rem);
        if (quot == 0) {
            return "" + letter;
        } else {
            return integer2ABC(quot - 1) + letter;
        }
    }

    public static String getFormula(VirtParser.VirtsonBase expr) {
        return getFormula(expr, new AtomicInteger(0));
    }

    private static String getFormula(VirtParser.VirtsonBase expr, AtomicInteger varCounter) {
        String ret;
        // Operatoren rekursiv aufloesen, Konstanten und Werte als Blaetter behandeln
        if (expr instanceof VirtParser.VirtsonOperator op) {
            VirtParser.Operator operator = op.op();
            String delimiter = operator.toString();
            String collect = op.parts().stream().map((operand) -> (getFormula(operand, varCounter))).collect(Collectors.joining(" " + delimiter + " "));
            ret = String.format("(%s)", collect);
        } else if (expr instanceof VirtParser.VirtsonConstant) {
            VirtParser.VirtsonConstant exprConst = ((VirtParser.VirtsonConstant) expr);
            // Plain decimal form, independent of locale, without grouping or exponent. For
            // example, 1234.5678 becomes "1234.5678".
            ret = BigDecimal.valueOf(exprConst.constant()).stripTrailingZeros().toPlainString();
            // Constants also use up a counter slot. For an operator over a value, the constant 2.5
            // and another value, the text reads A, 2.5 and C, not B.
            varCounter.incrementAndGet();
        } else if (expr instanceof VirtParser.VirtsonValue) {
            ret = integer2ABC(varCounter.get());
            varCounter.incrementAndGet();
        } else if (expr instanceof VirtParser.VirtsonIValue) {
            ret = integer2ABC(varCounter.get());
            varCounter.incrementAndGet();
        } else {
            // Any other node type is rejected rather than rendered as empty text.
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        }
        return ret;
    }

}
