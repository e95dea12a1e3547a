/*
 * Turns the header of a legacy graphical program into terms. Lines starting "// P " declare parts
 * as pipe-separated fields, and lines starting "// C " connect one part's output to a named input
 * port of another. Parts become VirtParser.Holder objects wired through their inputs maps. Each
 * target part that has inputs yields one term with its expression, formula and constant comments.
 */
package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class LegacyGfxParser {
    
    private static String getID(String s) {
        return s.split(":")[0].trim();
    }
    /**
     * Takes the text after the colon, so "12 : IN" gives "IN"; a field without a colon throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getPortName(String s) {
        return s.split(":")[1].trim();
    }
    
    public List<VirtParser.Terms> parseVirtDevHeaderToTermList(String code) {
            
        Map<String, VirtParser.Holder> idMap = new HashMap<>();

        // Null or empty code leaves idMap empty, so an empty list is returned.
        if(!Strings.isNullOrEmpty(code)) {

            String[] lines = code.replaceAll("\r", "").split("\n");

            // All part lines are read before any connection line, because a connection needs both
            // of its ends already in idMap, whatever the line order.
            Stream.of(lines)
                .filter(l -> l.startsWith("// P "))
                .map(l -> {

                    String[] split = l.substring(5).split(Pattern.quote("|"));

                    // The key is the trimmed first field, and a repeated ID replaces the earlier
                    // part.
                    idMap.put(split[0].trim(), VirtParser.Holder.create(split));

                    return split;
                }).collect(Collectors.toList());

            Stream.of(lines)
                .filter(l -> l.startsWith("// C "))
                .map(l -> {

                    String[] split = l.substring(5).split(Pattern.quote("|"));

                    String from = getID(split[0]);
                    String to = getID(split[1]);


                    VirtParser.Holder targetP = idMap.get(to);
                    VirtParser.Holder sourceP = idMap.get(from);

                    // With assertions disabled, an unknown target makes the put below throw
                    // NullPointerException, and an unknown source is stored as null.
                    assert targetP != null : " ID not found" + to;
                    assert sourceP != null : " ID not found" + from;

                    // A second connection into the same port replaces the first.
                    targetP.inputs.put(getPortName(split[1]), sourceP );

                    return split;
                }).collect(Collectors.toList());
        }



        // Result order follows HashMap iteration, not line order. The comment gets one line per
        // constant with a non-blank comment, such as "1.500=offset", using three decimals in the
        // default locale.
        return idMap.values()
            .stream()
            .filter(h -> h instanceof VirtParser.Target)
            .filter(h -> !h.inputs.isEmpty())
            .map(l -> ImmutableTerms.builder()
                .expr(l.expr())
                .valueId(((VirtParser.Target)l).m_Value)
                .typeId(((VirtParser.Target)l).m_Type)
                .formula(((VirtParser.Target)l).formula())
                .isUserDefined(((VirtParser.Target)l).m_IsUserDefined)
                .comment(
                    VirtParser
                        .astAsFlatList(l.expr())
                        .stream()
                        .filter(e -> e instanceof VirtParser.VirtsonConstant)
                        .filter(e -> !((VirtParser.VirtsonConstant)e).comment().trim().isEmpty())
                        .map(e -> String.format("%.3f=%s", ((VirtParser.VirtsonConstant)e).constant(), ((VirtParser.VirtsonConstant)e).comment()))
                    .collect(Collectors.joining("\n")))
                .build()
            )
            .collect(Collectors.toList());
    }
}
