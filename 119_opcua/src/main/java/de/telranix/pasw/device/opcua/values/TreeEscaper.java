/*
 * Escapes and splits OPC path strings. TREE uses a backslash as separator with "|" as the escape
 * prefix, while QUAL_NAME uses ":" and escapes it by doubling. escape prefixes every separator,
 * and split breaks only at unescaped separators before descapePath turns the escaped ones back
 * into plain separators.
 */
package de.telranix.pasw.device.opcua.values;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TreeEscaper {

    /**
     * Escaper for OPC-Paths.
     */
    TREE("\\", "|"),
    /**
     * Escaper for qualified names in the OPC-Path.
     */
    QUAL_NAME(":", ":");

    private final String m_PathSep;
    private final String m_EscapedStr;
    private final String m_EscapedPathSep;

    private TreeEscaper(String sep, String escape) {
        m_PathSep = sep;
        m_EscapedStr = escape;
        // The escaped separator is "|\" for TREE and "::" for QUAL_NAME.
        m_EscapedPathSep = m_EscapedStr + m_PathSep;
    }

    public String getSeparator() {
        return m_PathSep;
    }

    public String escape(String ind) {
        return ind.replaceAll(Pattern.quote(m_PathSep), Matcher.quoteReplacement(m_EscapedPathSep));
    }

    public String descapePath(String ind) {
        return ind.replaceAll(Pattern.quote(m_EscapedPathSep), Matcher.quoteReplacement(m_PathSep));
    }

    public List<String> split(String fullPath) {
        switch (this) {
            case QUAL_NAME:
                return splitQual(fullPath);
            case TREE:
                return splitTree(fullPath);
            default:
                throw new IllegalArgumentException("Invalid type: " + name());
        }
    }

    private List<String> splitTree(String fullPath) {
        // Splits only at separators not preceded by the escape string: "a|\b\c" gives "a|\b" and
        // "c", which descape to "a\b" and "c". String.split drops trailing empty fragments.
        return Stream.of(fullPath.split("(?<!" + Pattern.quote(m_EscapedStr) + ")" + Pattern.quote(m_PathSep)))
                .map(this::descapePath)
                .collect(Collectors.toList());
    }

    private List<String> splitQual(String fullPath) {
        // join all except last fragments
        String pattern = "(?<!" + Pattern.quote(m_EscapedStr) + ")" + Pattern.quote(m_PathSep) + "(?!" + Pattern.quote(m_EscapedStr) + ")";
        List<String> collect = Stream.of(fullPath.split(pattern))
                .collect(Collectors.toList());

        // Only the last fragment is kept apart, so "a:b:c" becomes "a:b" and "c".
        if (collect.size() > 2) {
            String allExceptLastEntry = String.join(m_PathSep, collect.subList(0, collect.size() - 1));
            collect = Arrays.asList(allExceptLastEntry, collect.get(collect.size() - 1));
        }

        // descape each fragment
        return collect.stream().map(QUAL_NAME::descapePath).collect(Collectors.toList());
    }
}
