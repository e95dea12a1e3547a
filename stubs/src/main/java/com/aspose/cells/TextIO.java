// Part of the Aspose.Cells stand-in (com.aspose.cells is not served by Maven Central): text helpers for csv and html.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

final class TextIO {

    private TextIO() {
    }

    /**
     * Splits a line at the separator; fields in double quotes may hold the separator, "" stands
     * for a quote.
     */
    static List<String> split(String line, String separator) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        int i = 0;
        while (i < line.length()) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    field.append(ch);
                }
            } else if (ch == '"' && field.length() == 0) {
                quoted = true;
            } else if (line.startsWith(separator, i)) {
                fields.add(field.toString());
                field.setLength(0);
                i += separator.length() - 1;
            } else {
                field.append(ch);
            }
            i++;
        }
        fields.add(field.toString());
        return fields;
    }

    /**
     * A field that is a number becomes a Double, an empty field null, others stay text.
     */
    static Object toValue(String field) {
        String trimmed = field.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(trimmed);
        } catch (NumberFormatException ex) {
            return field;
        }
    }

    static String quoteCsv(String text) {
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
