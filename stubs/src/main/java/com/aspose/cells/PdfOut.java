// Part of the Aspose.Cells stand-in (com.aspose.cells is not served by Maven Central): writes the
// worksheets as plain text tables into a pdf file (Helvetica, landscape A4).
package com.aspose.cells;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

final class PdfOut {

    private static final float PAGE_WIDTH = 842f;
    private static final float PAGE_HEIGHT = 595f;
    private static final float MARGIN = 36f;
    private static final float MAX_FONT_SIZE = 9f;
    private static final float MIN_FONT_SIZE = 4f;
    /** Average width of a Helvetica character relative to the font size. */
    private static final float CHAR_WIDTH = 0.5f;

    private PdfOut() {
    }

    static void write(Workbook workbook, OutputStream out, PdfSaveOptions options) throws IOException {
        List<String> pageContents = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        for (int i = 0; i < workbook.getWorksheets().getCount(); i++) {
            Sheet sheet = workbook.getWorksheets().get(i).getPoiSheet();
            pageContents.addAll(pagesOf(sheet, formatter, options));
        }
        if (pageContents.isEmpty()) {
            pageContents.add("");
        }
        writeDocument(pageContents, out, options);
    }

    private static List<String> pagesOf(Sheet sheet, DataFormatter formatter, PdfSaveOptions options) {
        List<List<String>> rows = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            List<String> texts = new ArrayList<>();
            int last = row == null ? 0 : Math.max(0, row.getLastCellNum());
            for (int c = 0; c < last; c++) {
                String text = formatter.formatCellValue(row.getCell(c)).replace('\n', ' ');
                texts.add(text);
                while (widths.size() <= c) {
                    widths.add(0);
                }
                widths.set(c, Math.max(widths.get(c), Math.min(text.length(), 60)));
            }
            rows.add(texts);
        }
        int totalChars = 0;
        for (int w : widths) {
            totalChars += w + 2;
        }
        float fontSize = MAX_FONT_SIZE;
        if (totalChars > 0) {
            fontSize = Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, (PAGE_WIDTH - 2 * MARGIN) / (totalChars * CHAR_WIDTH)));
        }
        float leading = fontSize * 1.25f;
        int linesPerPage = (int) ((PAGE_HEIGHT - 2 * MARGIN) / leading);
        if (options.getOnePagePerSheet() && rows.size() > linesPerPage) {
            fontSize = Math.max(MIN_FONT_SIZE, fontSize * linesPerPage / rows.size());
            leading = fontSize * 1.25f;
            linesPerPage = (int) ((PAGE_HEIGHT - 2 * MARGIN) / leading);
        }
        List<String> pages = new ArrayList<>();
        StringBuilder content = null;
        int line = 0;
        for (List<String> texts : rows) {
            if (content == null || line >= linesPerPage) {
                if (content != null) {
                    pages.add(content.append("ET\n").toString());
                }
                content = new StringBuilder();
                content.append("BT\n/F1 ").append(fmt(fontSize)).append(" Tf\n").append(fmt(leading)).append(" TL\n")
                        .append(fmt(MARGIN)).append(' ').append(fmt(PAGE_HEIGHT - MARGIN - fontSize)).append(" Td\n");
                line = 0;
            }
            float x = 0;
            StringBuilder lineOps = new StringBuilder();
            for (int c = 0; c < texts.size(); c++) {
                if (!texts.get(c).isEmpty()) {
                    lineOps.append(fmt(x)).append(" 0 Td (").append(escape(texts.get(c))).append(") Tj ")
                            .append(fmt(-x)).append(" 0 Td ");
                }
                x += (widths.get(c) + 2) * CHAR_WIDTH * fontSize;
            }
            content.append(lineOps).append("T*\n");
            line++;
        }
        if (content != null) {
            pages.add(content.append("ET\n").toString());
        }
        return pages;
    }

    private static String fmt(float value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 32 || ch > 255) {
                sb.append('?');
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static void writeDocument(List<String> pageContents, OutputStream out, PdfSaveOptions options) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        int pageCount = pageContents.size();
        // objects: 1 catalog, 2 pages, 3 font, 4 info, then per page: page and content
        put(pdf, "%PDF-1.4\n");
        offsets.add(pdf.size());
        put(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pageCount; p++) {
            kids.append(5 + 2 * p).append(" 0 R ");
        }
        put(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>\nendobj\n");
        offsets.add(pdf.size());
        put(pdf, "3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>\nendobj\n");
        offsets.add(pdf.size());
        String created = new SimpleDateFormat("yyyyMMddHHmmss").format(options.getCreatedTime().toDate());
        put(pdf, "4 0 obj\n<< /Producer (Aspose.Cells stand-in) /CreationDate (D:" + created + ") >>\nendobj\n");
        for (int p = 0; p < pageCount; p++) {
            byte[] stream = pageContents.get(p).getBytes(StandardCharsets.ISO_8859_1);
            offsets.add(pdf.size());
            put(pdf, (5 + 2 * p) + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + (int) PAGE_WIDTH + " " + (int) PAGE_HEIGHT
                    + "] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (6 + 2 * p) + " 0 R >>\nendobj\n");
            offsets.add(pdf.size());
            put(pdf, (6 + 2 * p) + " 0 obj\n<< /Length " + stream.length + " >>\nstream\n");
            pdf.write(stream);
            put(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        put(pdf, sb.toString());
        pdf.writeTo(out);
    }

    private static void put(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
