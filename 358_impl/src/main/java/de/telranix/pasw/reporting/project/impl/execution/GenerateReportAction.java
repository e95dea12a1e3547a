/*
 * Generates one report file in the background and records it. doInBackground gets the reporting
 * data through the report's callable and fills the JasperReports template with its parameters and
 * data source. It writes the result in the requested format, then opens a preview if the mode asks
 * for one and saves the file through SaveReportToDbHelper. When the worker finishes, done checks
 * the result with get. If indexing was requested, it adds a row linking the new file to index.html
 * in the file's directory. The report summary captured in the background step is carried into that
 * row.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.IPreviewService;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.helper.SaveReportToDbHelper;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.oasis.JROdtExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXlsReportConfiguration;

import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class GenerateReportAction extends SwingWorker<JasperPrint, Void> {
	
	/**
	 * Set in doInBackground only after the export succeeds, and read in done for the index row. It
	 * stays null when no summary is available or the export fails.
	 */
	private String m_ReportSummary = null;
	private final IReport m_Report;
	private final String m_FileName;
	private final boolean m_AddIndex;
	private final Date m_ReportDate;
	private final FileTypeEnum m_FileType;
	private final IReportDataObject m_ReportDataObject;
	private final PreviewMode m_PreviewMode;
	public GenerateReportAction(IReport report, String fileName, boolean addIndex, Date reportdate, FileTypeEnum fte, IReportDataObject rdo) {
		this(report, fileName, addIndex, reportdate, fte, rdo, PreviewMode.Never);
	}
	public GenerateReportAction(IReport report, String fileName, boolean addIndex, Date reportdate, FileTypeEnum fte, IReportDataObject rdo, PreviewMode mode) {
		m_Report = report;
		m_FileName = fileName;
		m_AddIndex = addIndex;
		// The date is copied, so later changes to the caller's Date object do not alter the
		// timestamp shown in the index row.
		m_ReportDate = new Date(reportdate.getTime());
		m_FileType = fte;
		m_ReportDataObject = rdo;
		m_PreviewMode = mode;
	}
	
	/**
	 * Runs this worker on the given executor instead of SwingWorker's own thread pool. A
	 * SwingWorker is itself a RunnableFuture, so running it still calls doInBackground and then
	 * done.
	 */
	public final void execute(java.util.concurrent.Executor ex) {
		ex.execute(this);
	}
	
	@Override
	protected JasperPrint doInBackground() throws Exception {
            JasperPrint result = null;
            Task task = new Task(Bundle.ReportExportPanel_CreateReport(), null);
            task.setWorkload(-1);

            try {
                    // The two action labels are set back to back. Parameters and data both come
                    // from the single callable call below.
                    task.setAction(Bundle.ReportExportPanel_GetParas());
                    task.setAction(Bundle.ReportExportPanel_GetData());
                    IReportingData reportData = m_Report.getCallable().call();
                    task.setAction(Bundle.ReportExportPanel_FillData());
                    // For XML, the XML_CONTENT parameter is written to the target file as UTF-8.
                    // The template is still filled afterwards, but exportData writes nothing for
                    // XML, so this text remains the file's content.
                    if(m_FileType == FileTypeEnum.XML) {
                            String content = (String) reportData.getParameters().get("XML_CONTENT");
                            Files.write(content.getBytes(Charsets.UTF_8), new File(m_FileName));
                    }
                    // Any exception while getting the data, filling or exporting skips the
                    // summary, preview and database save, and reaches done through get.
                    result = JasperFillManager.fillReport(
                                    m_Report.getConfiguration().getReportFile(),
                                    reportData.getParameters(), reportData.getDatasource());

                    //export
                    exportData(result, m_FileName, m_FileType);
                    // The workload is marked done here and again in finally. The finally call also
                    // covers the failure path.
                    task.setWorkDone(task.getWorkload());

                    m_ReportSummary = reportData.getSummary();
                    // Preview and database save run only after the file has been written, since
                    // both take its path.
                    executeExportedFileActions(m_FileName);
            } finally {
                task.setWorkDone(task.getWorkload());
            }
		return result;
	}
	
	/**
	 * Opens a preview unless the mode is Never, then saves the file to the database as a manual
	 * execution. Subclasses may override this. An exception thrown here fails the worker, so done
	 * adds no index row.
	 */
	protected void executeExportedFileActions(String fileName) throws Exception {
            if(PreviewMode.Never !=  m_PreviewMode) {
                openFile(fileName, m_PreviewMode);
            }
			SaveReportToDbHelper.saveToDb(getReportDataObject(), fileName,
					ExecutionMode.Manual);
	}
	
    @Override
    protected void done() {
		try {
			super.done();
			get();
			// The index row is added only when get succeeded, so a failed export leaves index.html
			// unchanged.
			if (m_AddIndex) {
				addIndexFile();
			}
		} catch (InterruptedException | ExecutionException ex1) {
			Logger.getLogger(GenerateReportAction.class.getName()).log(Level.WARNING, "error generating report", ex1);
		}
    }

	private void openFile(String fileName, PreviewMode mode)
			throws BackingStoreException {
		// The preview service is taken from the global default lookup.
		IPreviewService openService = Lookup.getDefault().lookup(IPreviewService.class);
		// Always opens a preview unconditionally. The two option-set modes let the service decide
		// from its stored option. Any other mode does nothing.
		switch(mode) {
			case Always:
				openService.createAndOpenPreview(fileName,
						getReportDataObject().getPrimaryFile());
				break;
			case GridVisOptionSetForDoubleClick:
			case GridVisOptionSetForMenu:
				openService.openPreviewIfOptionSet(fileName,
						getReportDataObject().getPrimaryFile(), mode);
				break;

			default:
				break;
		}
	}

	/**
	 * Writes the filled print to fileName with the exporter that matches the file type. PDF uses
	 * JasperExportManager's one-call helper, and the other formats set an input and an output and
	 * then call exportReport. XML and unlisted types write nothing here.
	 */
	private void exportData(JasperPrint result, String fileName, FileTypeEnum fileTypeEnum) throws JRException {
            
		switch(fileTypeEnum) {
			case PDF:
                            JasperExportManager.exportReportToPdfFile(result, fileName);
                            break;
			case HTML:
                            HtmlExporter htmlExporter = new HtmlExporter();
                            htmlExporter.setExporterInput( new SimpleExporterInput(result));
			
                            SimpleHtmlExporterOutput output = new SimpleHtmlExporterOutput( fileName);
                            htmlExporter.setExporterOutput( output);

                            htmlExporter.exportReport();

                            break;
			case CSV:
                            JRCsvExporter exporterCSV = new JRCsvExporter();
                            List<JasperPrint> exporterInputList = Arrays.asList(result);
                            SimpleExporterInput exporterInput = SimpleExporterInput.getInstance(exporterInputList);
                            exporterCSV.setExporterInput(exporterInput);

                            // CSV and RTF are written through a writer output. DOCX, ODT and XLS
                            // use an output stream.
                            SimpleWriterExporterOutput exporterOutput = new SimpleWriterExporterOutput(fileName);
                            exporterCSV.setExporterOutput(exporterOutput);

                            exporterCSV.exportReport();
                            break;
			case XLS_MULTIPLE:
                            excelExport(result, fileName, true);
                            break;
			case XLS_SINGLE:
                            excelExport(result, fileName, false);
                            break;

			case DOCX:
                            JRDocxExporter exporterDOCX = new JRDocxExporter();
                            exporterInputList = Arrays.asList(result);
                            exporterInput = SimpleExporterInput.getInstance(exporterInputList);
                            exporterDOCX.setExporterInput(exporterInput);

                            SimpleOutputStreamExporterOutput exporterOutput2 = new SimpleOutputStreamExporterOutput(
                                            fileName);
                            exporterDOCX.setExporterOutput(exporterOutput2);

                            exporterDOCX.exportReport();
                            break;

			case RTF:
                            JRRtfExporter exporterRTF = new JRRtfExporter();
                            exporterInputList = Arrays.asList(result);
                            exporterInput = SimpleExporterInput.getInstance(exporterInputList);
                            exporterRTF.setExporterInput(exporterInput);

                            SimpleWriterExporterOutput exporterOutput3 = new SimpleWriterExporterOutput(fileName);
                            exporterRTF.setExporterOutput(exporterOutput3);

                            exporterRTF.exportReport();
                            break;

			case ODT:
                            JROdtExporter exporterODT = new JROdtExporter();
                            exporterInputList = Arrays.asList(result);
                            exporterInput = SimpleExporterInput.getInstance(exporterInputList);
                            exporterODT.setExporterInput(exporterInput);

                            SimpleOutputStreamExporterOutput exporterOutput4 = new SimpleOutputStreamExporterOutput(
                                            fileName);
                            exporterODT.setExporterOutput(exporterOutput4);

                            exporterODT.exportReport();
                            break;

			case XML:
			default:
				break;
		}
	}

	/**
	 * multipage true puts each report page on its own sheet (XLS_MULTIPLE), and false puts the
	 * whole report on one sheet (XLS_SINGLE). The other settings force a white background, remove
	 * empty space between rows, detect cell types and keep graphics.
	 */
	private void excelExport(JasperPrint result, String fileName, boolean multipage) throws JRException {
            JRXlsExporter exporterXLS = new JRXlsExporter();
            List<JasperPrint> exporterInput = Arrays.asList(result);
            exporterXLS.setExporterInput(SimpleExporterInput.getInstance(exporterInput));

            SimpleOutputStreamExporterOutput simpleOutputStreamExporterOutput = new SimpleOutputStreamExporterOutput(
                            fileName);
            exporterXLS.setExporterOutput(simpleOutputStreamExporterOutput);

            SimpleXlsReportConfiguration reportConfig = new SimpleXlsReportConfiguration();
            reportConfig.setOnePagePerSheet(multipage);
            reportConfig.setWhitePageBackground(Boolean.TRUE);
            reportConfig.setRemoveEmptySpaceBetweenRows(Boolean.TRUE);
            reportConfig.setDetectCellType(Boolean.TRUE);
            reportConfig.setIgnoreGraphics(false);
            exporterXLS.setConfiguration(reportConfig);

            exporterXLS.exportReport();
	}

	/**
	 * Adds a row for the new file to index.html beside it, starting from a fresh skeleton when the
	 * index is missing or empty. The row is inserted by replacing the text </table> with the row
	 * followed by </table>. replace acts on every occurrence, so the page must contain exactly one
	 * closing table tag. The whole file is rewritten each time.
	 */
	private void addIndexFile() {
            File reportExportFile = new File(m_FileName);
            File reportExportDir = reportExportFile.getParentFile();
            File indexfile = new File(reportExportDir, "index.html");
            StringBuilder sbuild;
            if (indexfile.exists() && indexfile.length() != 0) {
                    sbuild = loadFileContent(indexfile);
            } else {
                    sbuild = createEmptyFile(reportExportDir);
            }
            // A null or blank summary becomes an empty cell.
            String summaryString = "";
            if (m_ReportSummary != null && !m_ReportSummary.trim().isEmpty()) {
                    summaryString = m_ReportSummary;
            }
            StringBuilder tablerow = new StringBuilder();
            tablerow.append("    <tr>\n");
            // The link is relative to the directory, so the index keeps working if the directory
            // is moved as a whole.
            String pathString = getRelativePath(reportExportFile, reportExportDir);
            // The link text is the report date in the same pattern as the file name built by
            // ExecuteReportRunnable, without the extension.
            tablerow.append(String
                            .format("        <td><a href=\"%s\">%s</a></td>\n", pathString,
                                            String.format("%1$tY-%1$tm-%1$tdT%1$tH-%1$tM-%1$tS",
                                                            m_ReportDate.getTime())));
            tablerow.append("        <td>&nbsp;</td>\n");

            tablerow.append(String.format("        <td>%s</td>\n", summaryString));
            tablerow.append("    </tr>\n");
            tablerow.append("</table>");
            // FileOutputStream truncates the existing index, so the rebuilt content fully replaces
            // it.
            try (FileOutputStream fos = new FileOutputStream(indexfile);
                            FileChannel channel = fos.getChannel()) {
                    String fileContent = sbuild.toString().replace("</table>",
                                    tablerow.toString());
                    ByteBuffer buffer = StandardCharsets.UTF_8.encode(fileContent);
                    // A channel may write fewer bytes than remain, so the loop repeats until the
                    // buffer is drained.
                    while (buffer.hasRemaining()) {
                            channel.write(buffer);
                    }
            } catch (IOException exc) {
                    Logger.getLogger(GenerateReportAction.class.getName()).log(Level.WARNING, "error writing index file", exc);
            }
	}

    /**
     * Builds the index page skeleton in memory only; nothing is written here. The title and
     * heading use the directory name. The page contains exactly one </table>, which addIndexFile
     * replaces.
     */
    private StringBuilder createEmptyFile( File reportExportDir)
    {
        StringBuilder sbuild = new StringBuilder();
        sbuild.append( "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\"\n");
        sbuild.append( "    \"http://www.w3.org/TR/html4/transitional.dtd\">\n");
        sbuild.append( "<html>\n");
        sbuild.append( "<head>\n");
        sbuild.append( String.format( "<title>Index for report \"%s\"</title>\n", reportExportDir.getName()));
        sbuild.append( "</head>\n");
        sbuild.append( "<body>\n");
        sbuild.append( String.format( "<h1>Index for report \"%s\"</h1>\n", reportExportDir.getName()));
        sbuild.append( "<table border=\"0\">\n");
        sbuild.append( "</table>\n");
        sbuild.append( "</body>\n");
        sbuild.append( "</html>\n");
        return sbuild;
    }

    private StringBuilder loadFileContent( File indexfile)
    {
        StringBuilder sbuild = new StringBuilder();
        try(FileInputStream fis = new FileInputStream( indexfile);
                        FileChannel channel = fis.getChannel()) {
                    // The buffer is sized to the file length. The loop stops when the buffer is
                    // full or the channel reports end of stream with -1.
                    ByteBuffer buffer = ByteBuffer.allocate((int) indexfile.length());
                    int read = 0;
                    while (buffer.hasRemaining() && read >= 0) {
                            read = channel.read(buffer);
                    }
                    // flip sets the limit to the bytes actually read, so decoding covers only the
                    // file content.
                    buffer.flip();
                    sbuild.append(StandardCharsets.UTF_8.decode( buffer).toString());

            } catch (IOException exc) {
                    // On a read failure the builder is returned empty, because content is appended
                    // only after a complete read.
                    Logger.getLogger(GenerateReportAction.class.getName()).log(Level.FINE, "loading from file content failed", exc);
            }
        return sbuild;
    }
    private String getRelativePath( File file, File base)
    {
        // With a null base the absolute path is used. Otherwise the file's URI is made relative to
        // the directory's URI: base /r/a/ and file /r/a/t.pdf give t.pdf.
        return base == null ? file.getAbsolutePath()
                        : Utilities.toURI(base).relativize(Utilities.toURI(file)).getPath();
    }
    /**
     * Used by the preview and the database save. Subclasses can reach the data object through it.
     */
    protected IReportDataObject getReportDataObject() {
        return m_ReportDataObject;
    }
}
