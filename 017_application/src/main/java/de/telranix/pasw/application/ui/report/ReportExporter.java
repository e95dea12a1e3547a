package de.telranix.pasw.application.ui.report;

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

/**
 * Statische Export-Klasse für JasperReports.
 *
 *
 */
public final class ReportExporter {

	/**
	 * Verstecke den Standardkonstruktor. Statische Klasse.
	 */
	private ReportExporter()
	{
	}

	/**
	 * Statische Funktion zum Exportieren von jasperPrint-Objekten in einer anzugebendes Format.
	 *
	 * @param print JasperPrint-Objekt.
	 * @param exportType Zielformat.
	 * @param filename Zieldateiname.
	 * @throws JRException JR-Fehler.
	 * @throws IOException Eingabe-/Ausgabe-Fehler.
	 */
	public static void exportReport(JasperPrint print, ExportTypes exportType, String filename) throws JRException, IOException
	{
		switch (exportType) {
		case PDF:
			JasperExportManager.exportReportToPdfFile(print, filename);
			break;
		case HTML:
			JasperExportManager.exportReportToHtmlFile(print, filename);
			break;
		case Excel:
			JRXlsExporter exporter = new JRXlsExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print);
			exporter.setParameter(JRExporterParameter.OUTPUT_FILE_NAME, filename);
			// All pages go onto a single sheet instead of one sheet per page.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.FALSE);
			exporter.exportReport();
			break;
		case Image:


			// Zielbild in Seitengröße erstellen
			BufferedImage bufferedImage = new BufferedImage(print.getPageWidth(),
														    print.getPageHeight(),
														    BufferedImage.TYPE_INT_RGB );

			JRGraphics2DExporter graphics2DExporter = new JRGraphics2DExporter();

			// Dem Exporter den Report zuweisen...
			graphics2DExporter.setParameter(JRExporterParameter.JASPER_PRINT, print);

			// Der Exporter zeichnet in das Graphics-Objekt des Bildes
			Graphics2D graphics = (Graphics2D) bufferedImage.getGraphics();
			graphics2DExporter.setParameter(JRGraphics2DExporterParameter.GRAPHICS_2D, graphics);

			graphics2DExporter.exportReport();
			graphics.dispose();

			// Imagewriter für PNG besorgen

			ImageWriter imageWriter = ImageIO.getImageWritersBySuffix("png").next();

			try {
				ImageOutputStream ios = new FileImageOutputStream(new File(filename));
				try {
					imageWriter.setOutput(ios);

					imageWriter.write(bufferedImage);
				} finally {
					ios.close();
				}
			} finally {
				imageWriter.dispose();
			}

			break;
		// Print and any constant without its own case go to the printer with the print dialog. The
		// file name is not used.
		case Print:
		default:
			// Drucker wird ausgeführt...
			JasperPrintManager.printReport(print, true);
			break;
		}
	}
}
