/*
 * Reads a line-based description of connected parts into expression trees, renders them as infix
 * formulas and writes them as JSON. getTestParams first turns every part line into a Holder keyed
 * by its id. It then wires the connection lines into the holders' input maps and builds one Terms
 * per Target from the tree its holders produce. Holder.expr recursively converts holders into
 * immutable value, constant and operator nodes. getFormula and toJson number value leaves in the
 * same depth-first order, so the letters in a formula match the input ids in the JSON.
 */
package de.telranix.pasw.kpi.device.impl.virtson;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

import org.immutables.value.Value;

@SuppressWarnings({"HardcodedLineSeparator", "locale", "HardcodedFileSeparator"})
public class VirtParser {
    // Takes the part id before the first ":" of an "id:port" endpoint.
    private static String getID(String s) {
        return s.split(":")[0].trim();
    }

    // Takes the port after ":"; an endpoint without ":" throws ArrayIndexOutOfBoundsException.
    private static String getPortName(String s) {
        return s.split(":")[1].trim();
    }

    public static String getFormula(VirtsonBase expr) {
        return getFormula(expr, new AtomicInteger(0));
    }

    // varCounter is shared across the whole recursion, so each value leaf gets the next letter.
    // Example: a division of (value + value) by the constant 2.0 renders as "((A + B) / 2)".
    private static String getFormula(VirtsonBase expr, AtomicInteger varCounter) {

        String ret;
        if (expr instanceof VirtsonOperator) {
            Operator operator = ((VirtsonOperator) expr).op();
            String delimiter = operator.toString();
            AtomicInteger operandCounter = new AtomicInteger(0);
            String collect = ((VirtsonOperator) expr).parts().stream()
                                                     .map(operand -> getFormula(operand, varCounter))
                                                     .collect(Collectors.joining(" " + delimiter + " "));
            ret = String.format("(%s)", collect);
        } else if (expr instanceof VirtsonConstant) {
            // Plain decimal form, independent of locale, without grouping or exponent. For
            // example, 1000.25 becomes "1000.25".
            ret = BigDecimal.valueOf(((VirtsonConstant) expr).constant()).stripTrailingZeros().toPlainString();
        } else if (expr instanceof VirtsonValue) {
            ret = integer2ABC(varCounter.get());
            varCounter.incrementAndGet();
        } else
            throw new IllegalStateException("Unknown JaxbAbstractExpression: " + expr);
        return ret;
    }

    // Collects value leaves depth-first in parts order and skips constants, which is the same
    // order in which getFormula hands out letters.
    private static void addInputs(VirtsonBase expr, List<VirtsonValue> list) {
        if (expr instanceof VirtsonOperator) {
            ((VirtsonOperator) expr).parts().stream().forEach(operand -> {
                addInputs(operand, list);
            });
        } else if (expr instanceof VirtsonValue) {
            list.add((VirtsonValue) expr);
        }
    }

    // Maps a zero-based index to a spreadsheet-style column name: 0 is "A", 25 is "Z", and 26 is
    // "AA" (quot 1, rem 0, prefix integer2ABC(0)). 701 is "ZZ". A negative i becomes "-" plus the
    // name of -i-1, so -1 is "-A".
    private static String integer2ABC(int i) {
        if (i < 0) {
            return "-" + integer2ABC(-i - 1);
        }

        int quot = i / 26;
        int rem = i % 26;
        char letter = (char) ((int) 'A' + rem);
        if (quot == 0) {
            return "" + letter;
        } else {
            return integer2ABC(quot - 1) + letter;
        }
    }


    // Part lines contain "// P " and read "id|uuid|type|params". Connection lines contain "// C "
    // and read "fromId:port|toId:port". substring(5) drops the first five characters, so the
    // marker must start the line.
    public List<Terms> getTestParams(String s) {
        String[] lines = s.replaceAll("\r", "").split("\n");

        Map<String, Holder> idMap = new HashMap<>();

        // All part lines are handled before any connection line, so a connection may name a part
        // defined further down; the collect only forces the stream to run. A repeated id replaces
        // the earlier part.
        Stream.of(lines).filter(l -> l.contains("// P ")).map(l -> {
            String[] split = l.substring(5).split(Pattern.quote("|"));
            idMap.put(split[0].trim(), Holder.create(split));
            return split;
        }).collect(Collectors.toList());

        Stream.of(lines).filter(l -> l.contains("// C ")).map(l -> {
            String[] split = l.substring(5).split(Pattern.quote("|"));

            String from = getID(split[0]);
            String to = getID(split[1]);

            Holder targetP = idMap.get(to);
            Holder sourceP = idMap.get(from);

            // These asserts run only with assertions enabled. Otherwise an unknown target id
            // throws NullPointerException below, and an unknown source id is stored as a null
            // input.
            assert targetP != null : " ID not found" + to;
            assert sourceP != null : " ID not found" + from;

            //add sourceP to input of targetP
            targetP.inputs.put(getPortName(split[1]), sourceP);
            return split;
        }).collect(Collectors.toList());


        // One Terms per Target, in HashMap order rather than line order. Each Target's tree is
        // rebuilt for the expr, formula and comment fields.
        return idMap.values().stream().filter(h -> h instanceof Target)
                .map(l -> ImmutableTerms.builder()
                        .expr(((Target) l).expr())
                        .valueId(((Target) l).m_Value)
                        .typeId(((Target) l).m_Type)
                        .formula(((Target) l).formula())
                        .comment(astAsFlatList(((Target) l).expr()).stream()
                                .filter(e -> e instanceof VirtsonConstant)
                                .filter(e -> !((VirtsonConstant) e).comment().trim().isEmpty())
                                .map(e -> String.format("%.3f=%s", ((VirtsonConstant) e).constant(), ((VirtsonConstant) e).comment())
                                ).collect(Collectors.joining("\n"))
                        )
                        .build()
                ).collect(Collectors.toList());
    }

    // Produces {"results":[{returnValueId, returnTypeId, comment, formula, inputs:[{valueId,
    // typeId, deviceId, id}]}]}, with one result per Terms in list order. The input ids "A", "B",
    // ... match the formula letters.
    String toJson(final List<Terms> terms) {
        JsonBuilderFactory jsonBuilderFactory = Json.createBuilderFactory(null);

        JsonObjectBuilder main = jsonBuilderFactory.createObjectBuilder();
        JsonArrayBuilder results = jsonBuilderFactory.createArrayBuilder();

        terms.stream().forEach(target -> {
            JsonObjectBuilder resultOB = jsonBuilderFactory.createObjectBuilder();
            resultOB.add("returnValueId", target.valueId());
            resultOB.add("returnTypeId", target.typeId());
            resultOB.add("comment", target.comment());
            resultOB.add("formula", target.formula());

            JsonArrayBuilder arrayBuilder = jsonBuilderFactory.createArrayBuilder();
            ArrayList<VirtsonValue> virtsonValues = new ArrayList<>();
            addInputs(target.expr(), virtsonValues);
            AtomicInteger i = new AtomicInteger(0);
            virtsonValues.stream().forEach(virtsonValue -> {
                JsonObjectBuilder input = jsonBuilderFactory.createObjectBuilder();
                input.add("valueId", virtsonValue.valueId());
                input.add("typeId", virtsonValue.typeId());
                input.add("deviceId", (int) virtsonValue.deviceId());
                input.add("id", integer2ABC(i.get()));
                i.incrementAndGet();
                arrayBuilder.add(input);
            });
            resultOB.add("inputs", arrayBuilder);

            results.add(resultOB);
        });

        main.add("results", results);

        try (StringWriter s = new StringWriter();
             JsonWriter writer = Json.createWriter(s)) {
            writer.write(main.build());
            String res = s.toString();
            return res;
        } catch (IOException e) {
            Logger.getLogger(VirtParser.class.getName()).log(Level.WARNING, e, () -> "StringWriter failed");
        }
        return "unknown error";
    }

    // Immutables generates ImmutableTerms from this. Each Target yields one instance holding its
    // tree, the target's value and type ids, the formula and the constant comments.
    @Value.Immutable
    public interface Terms {

        String valueId();

        String typeId();

        String formula();

        String comment();

        VirtsonBase expr();
    }

    public interface VirtsonBase {
        /**
         * Nullable, so nodes built without an id, such as the operator nodes from CalcPart, are
         * accepted.
         */
        @Nullable
        String id();
    }

    @Value.Immutable
    public interface VirtsonValue extends VirtsonBase {

        String valueId();

        String typeId();

        Integer deviceId();
    }

    @Value.Immutable
    public interface VirtsonConstant extends VirtsonBase {
        Double constant();

        String comment();
    }

    @Value.Immutable
    public interface VirtsonOperator extends VirtsonBase {
        Operator op();

        List<VirtsonBase> parts();
    }

    // Returns the tree's leaves in depth-first order; operator nodes themselves are left out, only
    // their descendants appear.
    private Collection<VirtsonBase> astAsFlatList(VirtsonBase expr) {
        ArrayList<VirtsonBase> arrayList = new ArrayList<>();
        astAsFlatListRecursiveCollector(expr, arrayList);
        return arrayList;
    }

    private void astAsFlatListRecursiveCollector(VirtsonBase expr, ArrayList<VirtsonBase> arrayList) {
        if (expr instanceof VirtsonOperator) {
            ((VirtsonOperator) expr).parts().forEach(e -> astAsFlatListRecursiveCollector(e, arrayList));
        } else
            arrayList.add(expr);
    }


    // toString yields the symbol that getFormula places between operands.
    public enum Operator {

        MULTIPLICATION(() -> "*"),
        DIVISION(() -> "/"),
        ADDITION(() -> "+"),
        SUBTRACTION(() -> "-"),
        ;

        private final Supplier<String> m_OperationAsString;

        Operator(Supplier<String> operationAsString) {
            m_OperationAsString = operationAsString;
        }

        @Override
        public String toString() {
            return m_OperationAsString.get();
        }
    }


    abstract static class Holder {
        /**
         * Maps an input port name to the holder wired into it; filled from the connection lines.
         */
        public Map<String, Holder> inputs = new HashMap<>();

        /**
         * p is a split part line: p[0] is the id, p[2] the type and p[3] the type-specific
         * parameters. Both add types become AddPart. Any other type throws AssertionError whether
         * or not assertions are enabled.
         */
        public static Holder create(String[] p) {
            String type = p[2];


            switch (type) {
                case "VirtualDevice.Target":
                case "VirtualDevice.TargetUserDefined":
                    return new Target(p);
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
                    return new SourceVT(p);
                case "programmingbase.DoubleValueConst":
                    return new DoubleValueConst(p);
                default:
                    throw new AssertionError("Type unimplemented:" + type);
            }
        }

        public abstract VirtsonBase expr();
    }

    abstract static class CalcPart extends Holder {

        abstract Operator getOp();

        @Override
        public VirtsonBase expr() {
            // Operands come from ports "a", "b", "c" and "d" in that order, skipping unconnected
            // ones and ignoring other port names. So a subtraction always reads a - b, and a
            // four-input add yields one node with up to four parts.
            return ImmutableVirtsonOperator.builder()
                    .op(getOp())
                    .addAllParts(List.of("a", "b", "c", "d")
                            .stream()
                            .map(inputs::get)
                            .filter(e -> e != null)
                            .map(Holder::expr)
                            .collect(Collectors.toList())
                    )
                    .build();
        }
    }

    static class AddPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.ADDITION;
        }
    }

    static class SubstractPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.SUBTRACTION;
        }
    }

    static class MultiplyPart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.MULTIPLICATION;
        }
    }

    static class DividePart extends CalcPart {

        @Override
        Operator getOp() {
            return Operator.DIVISION;
        }
    }


    static class Target extends Holder {
        public String m_Id;
        public String m_DeviceId;
        public String m_Value;
        public String m_Type;

        /**
         * Reads the second and third "*" fields of p[3]; for the first sample line below, the
         * value is "Result" and the type is "SI".
         */
        Target(String[] p) {
            m_Id = p[0];
            //   0 1             2         3
            //P 20|8ca7428e-08ad-431d-befa-0f24dadd88ac|VirtualDevice.Target|1*Result*SI
            //P 4 |20452b22-5cfe-4e3c-b9f8-4ef8a80430d0|VirtualDevice.TargetUserDefined|3*UserResult*SI
            String[] split = p[3].split(Pattern.quote("*"));
            m_Value = split[1];
            m_Type = split[2];
        }

        public VirtsonBase expr() {
            // Throws NullPointerException when nothing is connected to port "IN".
            return inputs.get("IN").expr();
        }

        public String formula() {
            return getFormula(expr());
        }
    }

    static class SourceVT extends Holder {
        public String m_Id;
        public String m_DeviceId;
        public String m_Value;
        public String m_Type;

        /**
         * The fields after the first "*" are the device id, value id and type id; the sample gives
         * 8121, "U" and "L1L2-N".
         */
        SourceVT(String[] p) {
            m_Id = p[0];
            //0 1             2                         3
            //P 8|3650bc4c-afe0-4082-a264-f22a81fd56f3|VirtualDevice.SourceVT|1*8121*U*L1L2-N
            String[] split = p[3].split(Pattern.quote("*"));
            m_DeviceId = split[1];
            m_Value = split[2];
            m_Type = split[3];

        }

        @Override
        public VirtsonBase expr() {
            // The device id is parsed on every call; non-numeric text throws
            // NumberFormatException.
            ImmutableVirtsonValue value = ImmutableVirtsonValue.builder()
                    .id(m_Id)
                    .deviceId(Integer.parseInt(m_DeviceId))
                    .valueId(m_Value)
                    .typeId(m_Type)
                    .build();
            return value;
        }
    }

    static class DoubleValueConst extends Holder {
        public String m_Id;
        public String m_DoubleValue;
        public String m_Comment = "";

        DoubleValueConst(String[] p) {
            m_Id = p[0];
            // p[3]: <prefix>*<value>[*<base64 comment>]
            String[] split = p[3].split(Pattern.quote("*"));
            m_DoubleValue = split[1];
            // Only a third "*" field sets the comment; otherwise it stays empty and is dropped
            // from the Terms comment.
            if (split.length > 2)
                m_Comment = fromBase64(split[2]);
        }

        /**
         * Decodes the standard Base64 alphabet and reads the bytes as UTF-8.
         */
        public static String fromBase64(String base64String) {
            base64String = base64String.replace(" ", "\n");
            byte[] decBytes = Base64.getDecoder().decode(base64String);
            return new String(decBytes, Charset.forName("UTF-8"));
        }

        @Override
        public VirtsonBase expr() {
            // The text is parsed on every call with Double.parseDouble, which always takes "." as
            // the decimal point, whatever the locale.
            return ImmutableVirtsonConstant.builder()
                    .id(m_Id)
                    .constant(Double.parseDouble(m_DoubleValue))
                    .comment(m_Comment)
                    .build();
        }
    }
}
