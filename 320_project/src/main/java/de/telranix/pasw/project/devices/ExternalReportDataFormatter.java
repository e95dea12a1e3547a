package de.telranix.pasw.project.devices;

/**
 * This class provides methods that help to format data that should be displayed
 * in external reports
 *
 */
public class ExternalReportDataFormatter {

    private static final String BOLD_STYLE = "isBold=\"true\" pdfFontName=\"Arial Bold\"";

    /**
     * Format the given text to appear bold in report
     */
    public static String formatBold(String text) {
        // The style is inserted first and "%s" is kept for a second pass, so percent signs in text
        // are never read as format specifiers. For "A" the result is <style isBold="true"
        // pdfFontName="Arial Bold">A</style>.
        String boldFormat = String.format("<style %s>%s</style>", BOLD_STYLE, "%s");
        return String.format(boldFormat, text);
    }

    /**
     * Format HTML bold tags to fit jasper library
     */
    public static String formatHtmlBold2Jasper(String text) {
        return text.replace("<b>", String.format("<style %s>", BOLD_STYLE)).replace("</b>", "</style>");
    }

    /**
     * Format HTML line breaks to fit jasper library
     */
    public static String formatHtmlLineBreak2Jasper(String text) {
        return text.replace("<br>", "\n");
    }

    /**
     * Format HTML protected spaces to fit jasper library
     */
    public static String formatHtmlProtectedSpace2Jasper(String text) {
        // Each non-breaking space becomes two ordinary spaces.
        return text.replace("&nbsp;", "  ");
    }

    /**
     * Format serial number and firmware version given as resource and value
     */
    public static String formatDeviceInfoData(String serialNrRes, String serialNr, String firmwareRes, String firmware) {
        // Gives two lines, each with a bold label followed by a colon and then its plain value.
        String format = "<style %s>%s:</style>%s\n<style %s>%s:</style>%s";
        return String.format(format,
                BOLD_STYLE, serialNrRes, serialNr,
                BOLD_STYLE, firmwareRes, firmware);
    }

}
