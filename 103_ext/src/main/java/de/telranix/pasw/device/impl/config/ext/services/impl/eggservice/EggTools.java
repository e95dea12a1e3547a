package de.telranix.pasw.device.impl.config.ext.services.impl.eggservice;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument;
import de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class EggTools {

    public static EggDocument readEggDocument(InputStream iStream)  throws XmlException, IOException {
        XmlOptions options = new XmlOptions();
        // On load, whitespace-only text is stripped and text buffers are trimmed, so values come
        // back without surrounding whitespace.
        options.setLoadStripWhitespace().setLoadTrimTextBuffer();
        // The whole stream is read into memory as UTF-8 so the namespace URI can be rewritten as
        // plain text before parsing. Documents written with the old URI then bind to the current
        // generated types.
        String eggXmlContent = IOUtils.toString(iStream, "utf-8");

        // replace old namespace
        String convertedEggDocument = eggXmlContent.replaceAll(
                Pattern.quote("http://pasw.telranix.de/device/egg/xml"),
                Matcher.quoteReplacement("http://pasw.telranix.de/device/core/config/ext/api/egg/xml"));

        // Parse the converted eggDocument with the new namespace
        return EggDocument.Factory.parse(convertedEggDocument, options);
    }

    public static Map<Locale, String> getEggNameMap(EggDocument.Egg egg) {
        Map<Locale, String> nameMap = new HashMap<>();
        // A repeated lang keeps only its last value, since later puts overwrite earlier ones. The
        // description map below behaves the same way.
        for (NameType desc : egg.getNameArray()) {
            Locale locale = new Locale(desc.getLang());
            nameMap.put(locale, desc.getStringValue());
        }
        return nameMap;
    }

    public static Map<Locale, String> getEggDescriptionMap(EggDocument.Egg egg) {
        Map<Locale, String> descMap = new HashMap<>();
        for (DescriptionType desc : egg.getDescriptionArray()) {
            Locale locale = new Locale(desc.getLang());
            descMap.put(locale, desc.getStringValue());
        }
        return descMap;
    }

    public static String prepareEggEntry(EggDocument eggDocument, Map<Locale, String> nameMap) throws IOException {
        StringWriter sWriter = new StringWriter();
        XmlOptions options = new XmlOptions();
        options.remove("SAVE_PRETTY_PRINT");
        eggDocument.save(sWriter, options);

        return getDescriptionFromEgg(sWriter.getBuffer().toString(), eggDocument, nameMap);
    }

    public static String getDescriptionFromEgg(String eggXML, EggDocument eggDocument, Map<Locale, String> nameMap) {

        StringBuilder eggEntry = new StringBuilder(100);

        eggEntry.append(String.format("/* EGG: %s*/\n", eggXML.replace("*/", "*&#47;")));

        EggDocument.Egg.Homepage[] homepages = eggDocument.getEgg().getHomepageArray();

        StringBuilder entries = new StringBuilder(100);
        // Homepage 0 becomes the outer object, so the loop starts at 1 and the rest form its
        // entries array. With three homepages, entries 1 and 2 are joined by one comma. With a
        // single homepage the array is empty.
        for (int i = 1; i < homepages.length; i++) {
            entries.append(getSingleEggEntry(homepages[i], "",  nameMap));

            if (i < homepages.length - 1) {
                entries.append(",\n"); // add "," after all entries except the last
            }
        }

        StringBuilder additionalDesc = new StringBuilder(100);
        // Each description becomes a key such as descEN, using the upper-cased language code.
        for (DescriptionType description : eggDocument.getEgg().getDescriptionArray()) {
            additionalDesc.append("\t\"desc");
            additionalDesc.append(escapeJsString(description.getLang().toUpperCase()));
            additionalDesc.append("\":\"");
            additionalDesc.append(escapeJsString(description.getStringValue()));
            additionalDesc.append("\",\n");
        }

        // With no homepages only the comment line is returned, without an object literal or
        // trailing comma.
        if (homepages.length > 0)
        {
            String entriesJson = String.format("    \"entries\":[\n%s],\n" +
                            " \"version\":\"%s\",\n" +
                            "%s",
                    entries.toString(),
                    escapeJsString(eggDocument.getEgg().getVersion()),
                    additionalDesc.toString());
            // The entries array, version and description keys are passed as the leading text of
            // the first homepage's object.
            eggEntry.append(getSingleEggEntry(homepages[0], entriesJson, nameMap));
            eggEntry.append(",\n");
        }

        return eggEntry.toString();
    }

    private static String getSingleEggEntry(EggDocument.Egg.Homepage homepage, String additionalEntry,  Map<Locale, String> nameMap) {
        // Starting from a copy of nameMap makes the egg-level names defaults, which a homepage
        // title for the same locale overrides. The caller's map is not modified.
        Map<Locale, String> titleMap = new HashMap<>(nameMap);

        for (NameType desc : homepage.getTitleArray()) {
            Locale locale = new Locale(desc.getLang());
            titleMap.put(locale, desc.getStringValue());
        }

        StringBuilder titleBuilder = new StringBuilder(100);

        // HashMap iteration order is unspecified, so the order of the title keys in the output is
        // not fixed. Newlines in a title become spaces before escaping.
        for (Map.Entry<Locale, String> entry : titleMap.entrySet()) {
            Locale lok = entry.getKey();

            titleBuilder.append("\t\"title");
            titleBuilder.append(escapeJsString(lok.getLanguage().toUpperCase()));
            titleBuilder.append("\":\"");
            titleBuilder.append(escapeJsString(entry.getValue().replace('\n', ' ')));
            titleBuilder.append("\",\n");
        }

        StringBuilder additionalEntryStrBuilder = new StringBuilder(100);
        additionalEntryStrBuilder.append(additionalEntry);

        // The id key appears only when the homepage has an id.
        if(homepage.getId() != null) {
            additionalEntryStrBuilder.append("\t\"id\":\"");
            additionalEntryStrBuilder.append(escapeJsString(homepage.getId().getStringValue()));
            additionalEntryStrBuilder.append("\",\n");
        }

        // menu2eb carries the integer value of menuord inside quotes, while the other values are
        // escaped strings.
        return String.format("{\n %s" +
                        "\t\"menu1eb\":\"%s\",\n" +
                        "\t\"menu2eb\":\"%d\",\n" +
                        "%s" +
                        "\t\"href\":\"%s\",\n" +
                        "\t\"target\":\"%s\"\n" +
                        "}",
                additionalEntryStrBuilder.toString(),
                escapeJsString(homepage.getParentmenu()),
                homepage.getMenuord().intValue(),
                titleBuilder.toString(),
                escapeJsString(homepage.getHref()),
                escapeJsString(homepage.getTarget()));
    }

    private static String escapeJsString(Object value) {
        // String.valueOf turns null into the text null instead of failing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\'' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public static StringBuilder replaceEgg(StringBuilder eggBuilderOld, String eggInternalName, String eggEntry) {
        StringBuilder eggBuilderNew = new StringBuilder(eggBuilderOld.toString());

        // A null or empty internal name matches either form of an empty internalname element.
        // Otherwise the name is quoted so regex metacharacters in it match literally.
        String namePattern =  Strings.isNullOrEmpty(eggInternalName)
                ? "(<internalname/>|<internalname></internalname>)"
                : String.format("<internalname>%s</internalname>", Pattern.quote(eggInternalName));

        String regExPattern = String.format("(^\\s*/\\* EGG[^\\n]*?%s.*?\\*/.*?)\\/\\*", namePattern);

        // MULTILINE lets ^ match at each line start, and DOTALL lets the lazy .*? parts cross
        // lines.
        Pattern pattern = Pattern.compile(regExPattern, Pattern.MULTILINE | Pattern.DOTALL);

        Matcher matcher = pattern.matcher(eggBuilderOld);
        boolean bEggReplaced = false;

        // Matches come from the unchanged old text while edits go to the copy, so this keeps the
        // net length change and maps old positions into the new buffer. Example: a first match at
        // 100..150 replaced by an 80-character entry gives +30. A second match at 300..340 is then
        // deleted at 330..370, and the correction becomes -10.
        int OffsetCorrection = 0;
        while (matcher.find()) {
            // Only the first match is replaced. Any later block with the same name is removed.
            if (bEggReplaced) {
                // Found an old egg entry -> delete it
                eggBuilderNew.delete(matcher.start(1) + OffsetCorrection, matcher.end(1) + OffsetCorrection);
                OffsetCorrection += matcher.start(1) - matcher.end(1);
            } else {
                // Found old egg entry -> replace it
                eggBuilderNew.delete(matcher.start(1) + OffsetCorrection, matcher.end(1) + OffsetCorrection);
                eggBuilderNew.insert(matcher.start(1) + OffsetCorrection, eggEntry);
                OffsetCorrection += matcher.start(1) - matcher.end(1) + eggEntry.length();
                bEggReplaced = true;
            }
        }
        if (!bEggReplaced) {
            // No old egg entry is found -> append the new egg entry
            int indexOf = eggBuilderNew.indexOf("/*END*/");
            eggBuilderNew.insert(indexOf, eggEntry);
        }

        return eggBuilderNew;
    }

    public static String createEmptyEggJSFile() throws IOException {
        // The template is looked up relative to this class's package and read as UTF-8. The assert
        // runs only when assertions are enabled, and try-with-resources closes the stream.
        try (InputStream eggFileEmpty =  EggTools.class.getResourceAsStream("EggJS_Empty.js")) {
            assert eggFileEmpty != null: "File not found";
            return IOUtils.toString(eggFileEmpty, "utf-8");
        }
    }

}
