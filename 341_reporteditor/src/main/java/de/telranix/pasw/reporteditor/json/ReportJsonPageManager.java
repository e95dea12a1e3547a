/*
 * Works out which pages of a report-configuration JSON get printed and gathers the paper and page
 * data a PDF needs. Pages sit in a pages object keyed by id, and topLevelIds gives their order.
 * getPagesToPrint walks that order, skips root and master pages and replaces each layout page by
 * its children. The count, PDF and page-property helpers all build on that list or on the parsed
 * page format.
 */
package de.telranix.pasw.reporteditor.json;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.reporteditor.json.properties.PageProperties;
import de.telranix.pasw.reporteditor.json.properties.PdfProperties;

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

public class ReportJsonPageManager {
    
    private ReportJsonPageManager() {
        // static utility class
    }
    
    /**
     * Example: topLevelIds [r, m, p1, L], where r is ROOT, m is MASTER, p1 has any other type and
     * L is LAYOUT with children [c1, c2], gives [p1, c1, c2]; topLevelIds sets the order, then the
     * children order.
     */
    static public List<JsonObject> getPagesToPrint(JsonObject jsonObject) throws IOException {
        List<JsonObject> pagesToPrint = new ArrayList<>();
        JsonArray jsonArray = jsonObject.getJsonArray("topLevelIds");
        List<String> topLevelIds = jsonArray.getValuesAs(JsonString.class).stream().map(id -> id.getString()).collect(Collectors.toList());
        JsonObject pages = jsonObject.getJsonObject("pages");
        topLevelIds.stream()
            .map(pages::getJsonObject)
            .forEachOrdered(page -> {
              String pageType = page.getString(ReportManagerConstants.CONFIG_ATTR_TYPE);
              if (!"ROOT".equals(pageType) && !"MASTER".equals(pageType)) {
                  if ("LAYOUT".equals(pageType)) {
                      // A layout's children are added as they are, with no check of their type and
                      // no expansion of nested layouts.
                      List<String> layoutChildIds = page.getJsonArray("children").getValuesAs(JsonString.class).stream().map(id -> id.getString()).collect(Collectors.toList());
                      layoutChildIds
                          .stream()
                          .map(childPageId -> pages.getJsonObject(childPageId))
                          .forEachOrdered(childPage -> pagesToPrint.add(childPage));
                  } else {
                      pagesToPrint.add(page);
                  }
              }
              
            });
        return pagesToPrint;
    }
    
    /**
     * Parses the text first and then delegates; the count overloads below work the same way.
     */
    static public List<JsonObject> getPagesToPrint(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return getPagesToPrint(jsonObject);
        }
    }
    
    static public int getCountOfPrintablePages(JsonObject jsonObject) throws IOException {
        return getPagesToPrint(jsonObject).size();
    }

    static public 
    int getCountOfPrintablePages(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return ReportJsonPageManager.getCountOfPrintablePages(jsonObject);
        }
    }
    
    /**
     * Requires id, name, metadata.language, and numeric height and width in pageFormat.size; any
     * missing one throws.
     */
    public static PdfProperties getPdfProperties(String jsonReportWithMetadata) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(jsonReportWithMetadata))) {
            JsonObject jsonObject = jsonReader.readObject();
            String reportId = jsonObject.getString("id");
            String reportName = jsonObject.getString(ReportManagerConstants.CONFIG_ATTR_NAME);
            List<JsonObject> pagesToPrint = getPagesToPrint(jsonObject);
            JsonObject metaData = jsonObject.getJsonObject(ReportManagerConstants.CONFIG_ATTR_METADATA);
            String language = metaData.getString("language");
            JsonObject pageFormat = jsonObject.getJsonObject("pageFormat");            
            JsonObject pageSize = pageFormat.getJsonObject("size");
            double pageHeight = pageSize.getJsonNumber("height").doubleValue();
            double pageWidth = pageSize.getJsonNumber("width").doubleValue();
            return PdfProperties.builder()
                .id(reportId)
                .name(reportName)
                .language(language)
                .pages(pagesToPrint)
                .paperHeight(pageHeight)
                .paperWidth(pageWidth)
                .build();
        }
    }
    
    /**
     * Copies only the id, name and paper size; the language and the page list are left out.
     */
    public static PageProperties getPageProperties(PdfProperties pdfProperties) throws IOException {
        return PageProperties.builder()
            .id(pdfProperties.getId())
            .name(pdfProperties.getName())
            .paperHeight(pdfProperties.getPaperHeight())
            .paperWidth(pdfProperties.getPaperWidth())
            .build();
    }
    
}
