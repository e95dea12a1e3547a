package de.telranix.pasw.graphdesigner.json.reporteditor;

import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.PageProperties;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.PdfProperties;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonString;

/**
 * Static utility-methods for extracting page properties out of JSON blobs.
 */
public class ReportJsonPageManager {

    /**
     * Static methods only; no instances are created.
     */
    private ReportJsonPageManager() { }
    
    /**
     * This implementation iterates through all the top level pageIds and
     * returns a list of pages that may be printed to a pdf.
     * ROOT and MASTER pages are excluded, LAYOUT pages are replaced by their children.
     * 
     * @param jsonObject the report design
     * @return List<JsonObject>
     * @throws IOException 
     */
    public static List<JsonObject> getPagesToPrint(JsonObject jsonObject) throws IOException {

        List<JsonObject> pagesToPrint = new ArrayList<>();
        // "topLevelIds" and "pages" are required; an empty id array yields an empty list.
        JsonArray jsonArray = jsonObject.getJsonArray("topLevelIds");
        List<String> topLevelIds = jsonArray.getValuesAs(JsonString.class).stream()
            .map(s -> s.getString()).collect(Collectors.toList());

        JsonObject pages = jsonObject.getJsonObject("pages"); //use to get the page objects via ids
        // Example: topLevelIds [r, a, l, m] with types ROOT, some other type, LAYOUT (children c1,
        // c2) and MASTER gives [a, c1, c2], so three printable pages. The order of topLevelIds and
        // of children is kept.
        topLevelIds.stream() //walk through the top level ids and collect pages to print
            .map(id -> pages.getJsonObject(id))
            .forEachOrdered(page -> {
                // Every top-level id must exist in "pages" and have a type; otherwise this throws
                // NullPointerException.
                String pageType = page.getString(GraphDesignerConstants.CONFIG_ATTR_TYPE);
                if ("ROOT".equals(pageType) || "MASTER".equals(pageType)) {
                    return;
                }
                if ("LAYOUT".equals(pageType)) {
                    // Only one level is expanded: children are added as they are, without checking
                    // their type.
                    List<String> layoutChildIds = page.getJsonArray("children").getValuesAs(JsonString.class).stream()
                        .map(s -> s.getString()).collect(Collectors.toList());
                    layoutChildIds.stream()
                        .map(childPageId -> pages.getJsonObject(childPageId))
                        .forEachOrdered(childPage -> pagesToPrint.add(childPage));
                } else {
                    pagesToPrint.add(page);
                }
            });
        return pagesToPrint;
    }

    /**
     * Parses the JSON blob and returns the pages that may be printed to a pdf.
     * @param content JSON blob
     * @return List<JsonObject>
     * @throws IOException 
     */
    public static List<JsonObject> getPagesToPrint(String content) throws IOException {
        // Invalid JSON raises a runtime JsonException from readObject, not an IOException.
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getPagesToPrint(jsonObject);
        }
    }
    
    /**
     * This implementation counts all pages in the given JsonObject that are
     * relevant for printing to a pdf file.
     * @param jsonObject the report design
     * @return the number of printable pages
     * @throws IOException 
     */
    public static int getCountOfPrintablePages(JsonObject jsonObject) throws IOException {
        // Uses the same filtering as getPagesToPrint, so the count always matches the page list
        // that getPdfProperties passes on.
        return getPagesToPrint(jsonObject).size();
    }
    
    /**
     * Parses the JSON blob and counts the pages that may be printed to a pdf.
     * @param content JSON blob
     * @return The pagecount as Int
     * @throws IOException Falls was schiefgeht
     */
    public static int getCountOfPrintablePages(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getCountOfPrintablePages(jsonObject);
        }
    }

    /**
     * Collect all page related properties of a report needed to print a pdf into a value object. 
     * @param content JSON blob
     * @return the pdf related report properties
     * @throws IOException 
     */
    public static PdfProperties getPdfProperties(String content) throws IOException {

        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            String reportId = jsonObject.getString("id");
            String reportName = jsonObject.getString(GraphDesignerConstants.CONFIG_ATTR_NAME);
            List<JsonObject> pagesToPrint = getPagesToPrint(jsonObject);
            JsonObject metaData = jsonObject.getJsonObject(GraphDesignerConstants.CONFIG_ATTR_METADATA);
            // The id, name, metadata language and country, and pageFormat.size height and width
            // are all required; any absent key throws NullPointerException.
            String language = metaData.getString("language");
            String country = metaData.getString("country");
            JsonObject pageFormat = jsonObject.getJsonObject("pageFormat");
            JsonObject pageSize = pageFormat.getJsonObject("size");
            // Dimensions are taken in whatever unit the design stores them, converted only to
            // double.
            double pageHeight = pageSize.getJsonNumber("height").doubleValue();
            double pageWidth = pageSize.getJsonNumber("width").doubleValue();
            return PdfProperties.builder()
                .id(reportId)
                .name(reportName)
                .language(language)
                .country(country)
                .pages(pagesToPrint)
                .paperHeight(pageHeight)
                .paperWidth(pageWidth)
                .build();
        }
    }

    /**
     * Returns the page related properties as PageProperties object.
     * @param pdfProperties pdf related report properties
     * @return page related report properties only
     * @throws IOException 
     */
    public static PageProperties getPageProperties(final PdfProperties pdfProperties) throws IOException {
        // Drops pages, language and country; only ID, name and paper size are kept.
        return PageProperties.builder()
                .id(pdfProperties.getId())
                .name(pdfProperties.getName())
                .paperHeight(pdfProperties.getPaperHeight())
                .paperWidth(pdfProperties.getPaperWidth())
                .build();
    }
}
