/*
 * Turns a filled JasperReports print into a PDF, HTML, Excel or PNG file at the given path, or
 * sends it to a printer. One static method switches on the export type. The Excel and image
 * branches set up an exporter through parameters before exporting. The image branch draws the
 * report into an in-memory bitmap, then encodes that bitmap with ImageIO.
 */
package de.telranix.pasw.printing;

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

	public static void exportReport(final JasperPrint print, ExportTypes exportType, String filename)
		throws JRException, IOException{
		
		switch (exportType) {
			case PDF:
				JasperExportManager.exportReportToPdfFile(print, filename);
				break;
				
			case HTML:
				JasperExportManager.exportReportToHtmlFile(print, filename);
				break;
				
			case Excel:
				JRXlsExporter xlsExporter = new JRXlsExporter();
				xlsExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
				xlsExporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, filename);
				// Puts all pages on one sheet rather than one sheet per page.
				xlsExporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
				xlsExporter.exportReport();
				break;
				
			case Image:
				// The canvas is exactly one report page wide and high, with no alpha channel.
				BufferedImage img = new BufferedImage(print.getPageWidth(), print.getPageHeight(), BufferedImage.TYPE_INT_RGB);
				
				JRGraphics2DExporter imgExporter = new JRGraphics2DExporter();
				imgExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);

				Graphics2D g2d = (Graphics2D) img.getGraphics();
				imgExporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, g2d);
				imgExporter.exportReport();
				// The drawing context is released once rendering is done, before the pixels are
				// encoded.
				g2d.dispose();

				ImageWriter writer = ImageIO.getImageWritersBySuffix("png").next();
				try {
					ImageOutputStream stream = new FileImageOutputStream(new File(filename));
					try {
						writer.setOutput(stream);
						writer.write(img);
					} finally {
						stream.close();
					}
				} finally {
					writer.dispose();
				}

				break;		
			// Print is the only type left, so it goes to the printer; true shows the print dialog
			// first.
			default:
				JasperPrintManager.printReport(print, true);
				break;
		}
	}
}
