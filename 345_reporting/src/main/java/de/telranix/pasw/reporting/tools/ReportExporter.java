/*
 * Writes a filled JasperPrint to a file as PDF, HTML, PNG or XLS, or sends it to a printer,
 * choosing the path from the ExportTypes constant; the class holds no state.
 */
package de.telranix.pasw.reporting.tools;

import de.telranix.pasw.reporting.ExportTypes;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.JRGraphics2DExporter;
import net.sf.jasperreports.engine.export.JRGraphics2DExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

public final class ReportExporter {

  private ReportExporter() {
  }

  /**
   * Exportiert das gegebene Jasper Print Objekt in das angegebene Format
   * 
   * @param jasperPrint das Jasper-Print Objekt, welches innerhalb des Reports verwendet wird
   * @param type das Exportformat; Print druckt den Report
   * @param fileName die Zieldatei bei dateibasierten Formaten
   */
  public static void exportReport(JasperPrint jasperPrint, ExportTypes type, String fileName) throws JRException, IOException {
    // The file name is not used for Print, which also handles any constant without its own case.
    switch (type) {
    case PDF:
      JasperExportManager.exportReportToPdfFile(jasperPrint, fileName);
      break;

    case HTML:
      JasperExportManager.exportReportToHtmlFile(jasperPrint, fileName);
      break;

    case Image:
      // The RGB canvas takes its size from the report's page width and height, and the exporter
      // draws onto it through its Graphics2D.
      BufferedImage bufferedImage = new BufferedImage(jasperPrint.getPageWidth(), jasperPrint.getPageHeight(),
          BufferedImage.TYPE_INT_RGB);
      JRGraphics2DExporter exporter = new JRGraphics2DExporter();
      exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);

      Graphics2D drawable = (Graphics2D) bufferedImage.getGraphics();
      exporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, drawable);
      exporter.exportReport();
      // The graphics context is released once drawing ends; the image keeps what was drawn.
      drawable.dispose();

      // Takes the first PNG writer that ImageIO offers; next() throws if none is registered.
      ImageWriter finalImageWriter = ImageIO.getImageWritersBySuffix("png").next();
      try {
        ImageOutputStream toOutputStream = new FileImageOutputStream(new File(fileName));
        // The nested finally blocks close the stream and then dispose the writer, even when
        // writing fails.
        try {
          finalImageWriter.setOutput(toOutputStream);
          finalImageWriter.write(bufferedImage);
        } finally {
          toOutputStream.close();
        }
      } finally {
        finalImageWriter.dispose();
      }

      break;

    case Excel:
      JRXlsExporter xlsExporter = new JRXlsExporter();
      xlsExporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
      xlsExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, fileName);
      // FALSE keeps all pages on one sheet rather than giving each page its own sheet.
      xlsExporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
      xlsExporter.exportReport();
      break;

    case Print: // fall through
    default:
      // true shows the print dialog before printing.
      JasperPrintManager.printReport(jasperPrint, true);
      break;
    }
  }
}
