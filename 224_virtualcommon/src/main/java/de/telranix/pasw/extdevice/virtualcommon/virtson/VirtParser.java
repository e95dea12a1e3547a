/*
 * Defines the expression tree for virtual devices and the mutable part graph it is built from. The
 * Virtson* interfaces are Immutables value types, and their generated Immutable* classes form the
 * tree. Holder subclasses are the parts read from a program header, linked through their inputs
 * maps. Each expr() call rebuilds the tree recursively from a part's inputs downward, and targets
 * take their tree from the part on port "IN". astAsFlatList turns a tree back into its leaves for
 * callers such as LegacyGfxParser.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.immutables.value.Value;

public class VirtParser {

    public static VirtsonBase astCopy(VirtsonBase expr, Function<VirtsonBase, VirtsonBase> copy) {
        // TODO: if operator, get operator dataType and recursivly apply copy as operator
        return null;
    }

    public static void astAsFlatListRecursiveCollector___(
        VirtsonBase expr, 
        ArrayList<VirtsonBase> arrayList) {

        if(expr instanceof VirtsonOperator) {
            ((VirtsonOperator) expr).parts().forEach(e -> astAsFlatListRecursiveCollector(e, arrayList));
        } else {
            arrayList.add(expr);
        }
    }

    /**
     * Leaves come out in depth-first, left-to-right order. A single leaf gives a one-element list,
     * and an operator with no parts gives an empty list.
     */
    public static Collection<VirtsonBase> astAsFlatList(VirtsonBase expr) {
        ArrayList arrayList = new ArrayList();

        astAsFlatListRecursiveCollector(expr, arrayList);
        return arrayList;
    }

    public static void astAsFlatListRecursiveCollector(
        VirtsonBase expr, 
        ArrayList<VirtsonBase> arrayList) {

        // Operators are never added themselves, only the leaves beneath them.
        if(expr instanceof VirtsonOperator) {
            ((VirtsonOperator) expr).parts().forEach(e -> astAsFlatListRecursiveCollector(e, arrayList));
        } else {
            arrayList.add(expr);
        }
    }
    
    /**
     * toString returns the symbol given at construction, so concatenating an operator yields "+",
     * "-", "*" or "/" rather than the constant name.
     */
    public enum Operator {

        MULTIPLICATION(() -> "*"),
        DIVISION(() -> "/"),
        ADDITION(() -> "+"),
        SUBTRACTION(() -> "-");

        private final Supplier<String> m_OperationAsString;

        private Operator(Supplier<String> operationAsString) {
            m_OperationAsString = operationAsString;
        }

        @Override
        public String toString() {
            return m_OperationAsString.get();
        }
    }

    // Base type of all nodes and leaves in the abstract syntax tree of an expression.
    public interface VirtsonBase {
        /**
         * The generated builder's from() copies this only when it is non-null, so an absent id
         * never overwrites one that is already set.
         */
        @Nullable
        public abstract String id();
    }

    @Value.Immutable
    public interface VirtsonValueLive extends VirtsonBase {
        public abstract DeviceInformation devInfo();
        public abstract ValueType vt();
    }

    @Value.Immutable
    public interface VirtsonIValue extends VirtsonBase {
        public abstract IValue value();
    }

    /**
     * Built by LegacyGfxParser, one per target, and written out by JsonFormat; expr is the root of
     * the target's tree.
     */
    @Value.Immutable
    public interface Terms {
        public abstract String valueId();

        public abstract String typeId();

        public abstract String formula();

        public abstract String comment();

        public abstract Boolean isUserDefined();

        public abstract VirtsonBase expr();

    }

    @Value.Immutable
    public interface TermsIValue {
        public abstract IValue value();

        public abstract String formula();

        public abstract String comment();

        public abstract Boolean isUserDefined();

        public abstract VirtsonBase expr();

    }    

    /**
     * VirtAstExecute uses defaultValue in place of a NaN reading, and JsonFormat writes deviceId
     * as an integer.
     */
    @Value.Immutable
    public interface VirtsonValue extends VirtsonBase {
        public abstract Values valueId();
        public abstract Types typeId();
        public abstract Integer deviceId();
        public abstract Double defaultValue();
    }

    @Value.Immutable
     public interface VirtsonOperator extends VirtsonBase {
        public abstract Operator op();
        public abstract List<VirtsonBase> parts();
    }

    /**
     * LegacyGfxParser leaves blank comments out of a term's comment text.
     */
    @Value.Immutable
     public interface VirtsonConstant extends VirtsonBase {
        public abstract Double constant();
        public abstract String comment();
    }


    public static abstract class Holder {

        /**
         * The key is an input port name on this part, and the value is the upstream part wired to
         * it. LegacyGfxParser fills the map from connection lines, and the subclasses' expr()
         * reads it.
         */
        public Map<String, Holder> inputs = new HashMap<>();

        public static Holder create(String[] parts) {

            // parts[2] is the part-type field of a header line, and parts[3] holds an
            // asterisk-separated payload that the constructors read.
            String type = parts[2];
            switch (type) {
                case "VirtualDevice.Target":
                    return new Target(parts, false);
                case "VirtualDevice.TargetUserDefined":
                    return new Target(parts, true);
                // Both add types map to one class, because addition sums however many inputs are
                // connected.
                case "programmingbase.Add4InPart":
                case "programmingbase.AddPart":
                    return new AddPart();
                case "programmingbase.SubstractPart":
                    return new SubstractPart();
                case "programmingbase.MultiplyPart":
                    return new MultiplyPart();
                case "programmingbase.DividePart":
                    return new DividePart();
                case "VirtualDevice.SourceVT":
                    return new SourceVT(parts);
                case "programmingbase.DoubleValueConst":
                    return new DoubleValueConst(parts);
                default:
                    // This is thrown as an AssertionError whether or not assertions are enabled,
                    // so an unknown part type aborts the whole parse.
                    throw new AssertionError("Type unimplemented:" + type);
            }
        }

        public abstract VirtsonBase expr();
    }

    static class Target extends Holder {

        public String m_Id;
        public String m_DeviceId;
        public String m_Value;
        public String m_Type;
        public Boolean m_IsUserDefined;

        /**
         * Payload index 0 is ignored, 1 is the value name and 2 the type name, so "x*V*T" gives
         * m_Value "V" and m_Type "T"; m_DeviceId stays null.
         */
        Target(String[] parts, Boolean isUserDefined) {
            this.m_Id = parts[0];

            String[] split = parts[3].split(Pattern.quote("*"));
            this.m_Value = split[1];
            this.m_Type = split[2];
            this.m_IsUserDefined = isUserDefined;
        }

        @Override
        public VirtsonBase expr() {
            // Only port "IN" is used, and without a connection to it this throws
            // NullPointerException. The tree is rebuilt on each call, so formula() builds it
            // again.
            return this.inputs.get("IN").expr();
        }

        public String formula() {
            return Ast2Text.getFormula(expr());
        }
    }

    /**
     * Created in code from an IValue rather than from header text; Holder.create never returns it.
     */
    static public class TargetIValue extends Holder {

        public String m_Id;
        public IValue m_IValue;
        public Boolean m_IsUserDefined;

        public TargetIValue(String id, IValue iVal, Boolean isUserDefined) {
            this.m_Id = id;
            this.m_IValue = iVal;
            this.m_IsUserDefined = isUserDefined;
        }

        @Override
        public VirtsonBase expr() {
            return this.inputs.get("IN").expr();
        }

        public String formula() {
            return Ast2Text.getFormula(expr());
        }
    }

    static abstract class CalcPart extends Holder {

        abstract Operator getOp();

        /**
         * Sorting uses the String order of port names: ports "A" and "B" give A then B, but "IN10"
         * would sort before "IN2".
         */
        @Override
        public VirtsonBase expr() {
            // Operand order is the order of the input port names, which matters for
            // subtraction and division.
            return ImmutableVirtsonOperator.builder()
                .op(getOp())
                .addAllParts(this.inputs.entrySet().stream().sorted(Map.Entry.comparingByKey()).map(e -> e.getValue().expr()).collect(Collectors.toList()))
                .build();
        }

    }

    static public class AddPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.ADDITION;
        }
    }

    static public class SubstractPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.SUBTRACTION;
        }
    }

    static public class MultiplyPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.MULTIPLICATION;
        }
    }

    static public class DividePart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.DIVISION;
        }
    }

    static public class SourceVT extends Holder {

        public String m_Id;
        public String m_DeviceId;
        public String m_Value;
        public String m_Type;
        public String m_DefaultValue = "NaN";

        /**
         * Payload index 1 is the device id, 2 the value name, 3 the type name and 4 the default
         * value. For example, "s*7*V*T*NaN" gives device 7 and a NaN default; fewer than five
         * fields throws ArrayIndexOutOfBoundsException.
         */
        SourceVT(String[] parts) {
            this.m_Id = parts[0];
            String[] split = parts[3].split(Pattern.quote("*"));
            this.m_DeviceId = split[1];
            this.m_Value = split[2];
            this.m_Type = split[3];
            this.m_DefaultValue = split[4];
        }

        @Override
        public VirtsonBase expr() {
            // The strings are parsed again on each call, so a non-numeric device id or default
            // value throws NumberFormatException here rather than in the constructor.
            return ImmutableVirtsonValue.builder()
                .id(this.m_Id)
                .deviceId(Integer.parseInt(this.m_DeviceId))
                .valueId(Values.valueOf(this.m_Value))
                .typeId(Types.valueOf(this.m_Type))
                .defaultValue(Double.parseDouble(this.m_DefaultValue))
                .build();
        }

        /**
         * Combines the same two names that expr() uses into one ValueType.
         */
        public ValueType getValueType() {
            Values v = Values.valueOf(this.m_Value);
            Types t = Types.valueOf(this.m_Type);
            return ValueType.valueOf(v, t);
        }
    }

    /**
     * Like TargetIValue, this is created in code from an IValue and never by Holder.create.
     */
    static public class SourceIValue extends Holder {

        public String m_Id;
        public IValue m_IValue;

        public SourceIValue(String id, IValue iVal) {
            this.m_Id = id;
            this.m_IValue = iVal;
        }

        @Override
        public VirtsonBase expr() {
            return ImmutableVirtsonIValue.builder().id(m_Id).value(m_IValue).build();
        }
    }


    static public class DoubleValueConst extends Holder {

        public String m_Id;
        public String m_DoubleValue;
        public String m_Comment = "";

        /**
         * Payload index 1 is the number text, and an optional index 2 is a Base64 comment; without
         * it the comment stays empty.
         */
        DoubleValueConst(String[] parts) {
            this.m_Id = parts[0];
            String[] split = parts[3].split(Pattern.quote("*"));
            this.m_DoubleValue = split[1];
            if(split.length>2) {
                this.m_Comment = DoubleValueConst.fromBase64(split[2]);
            }
        }

        /**
         * Double.toString output parses back to the same value in expr(), and the comment stays
         * empty.
         */
        public DoubleValueConst(String id, Double doubleVal) {
            this.m_Id = id;
            this.m_DoubleValue = doubleVal.toString();
        }

        public static String fromBase64(String base64String) {

            // Spaces become newlines, so a Base64 text whose line breaks appear as spaces decodes
            // the same as its multi-line form.
            String string = base64String.replace(" ", "\n");

            // the MIME decoder accepts the line breaks restored above
            byte[] decBytes = Base64.getMimeDecoder().decode(string);

            // The decoded bytes are read as UTF-8.
            return new String(decBytes, StandardCharsets.UTF_8);
        }

        @Override
        public VirtsonBase expr() {
            // The comment is never null here, because both constructors leave at least the empty
            // string.
            return ImmutableVirtsonConstant.builder()
                .id(this.m_Id)
                .constant(Double.parseDouble(this.m_DoubleValue))
                .comment(this.m_Comment)
                .build();
        }
    }
}
