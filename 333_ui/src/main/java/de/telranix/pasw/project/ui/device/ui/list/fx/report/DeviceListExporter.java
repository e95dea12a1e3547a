/*
 * Turns the shown device table into a spreadsheet or PDF file with Aspose.Cells. export drives the
 * flow across threads: it builds a mode-specific configuration, loads it on the JavaFX thread,
 * shows a configuration wizard on the Swing thread and, once the wizard is finished, saves,
 * reloads and writes the file back on the JavaFX thread. The write path goes from exportInt to
 * getWorkbook, which picks a new or existing workbook and the file format from the target
 * extension, then to exportToExcel, which puts header texts in row 0 and the row values below.
 * Columns, rows and ColumnFormats are fixed at construction, and the ColumnFormats lists decide
 * alignment and boldness of every cell.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.report;

import com.aspose.cells.Cell;
import com.aspose.cells.Cells;
import com.aspose.cells.CheckBox;
import com.aspose.cells.Color;
import com.aspose.cells.DateTime;
import com.aspose.cells.Font;
import com.aspose.cells.PageSetup;
import com.aspose.cells.Picture;
import com.aspose.cells.Style;
import com.aspose.cells.Workbook;
import com.aspose.cells.Worksheet;

import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.project.devices.ExportMode;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.config.IDeviceListExportConfiguration;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigLoader;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.persistance.IExportConfigSaver;

import java.awt.Dialog;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumnBase;
import javafx.scene.image.Image;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class DeviceListExporter implements IDeviceOverViewExportService {

	/**
	 * Built-in number format id used for date cells.
	 */
	private static final int DATE_FORMAT_STYLE = 22;

	/**
	 * Row models in display order; row i is written to sheet row i + 1.
	 */
	private final List<DeviceListModel> m_Rows;

	/**
	 * Its lists are matched with contains against the TableColumn objects of m_Columns, so the
	 * same column objects must be used in both.
	 */
	private final ColumnFormats m_ColumnFormats;

	/**
	 * Columns in export order; the index in this list is the sheet column index, and each column's
	 * text fills row 0.
	 */
	private final List<TableColumn> m_Columns;

	/**
	 * Constructs DeviceListExporter instance.
	 *
	 * @param columns          A List of columns.
	 * @param rows             A List of rows.
	 * @param columnFormats    The column formats, which configure Cell Content Aligning and Styling.
	 */
	public DeviceListExporter(List<TableColumn> columns, List<DeviceListModel> rows, ColumnFormats columnFormats) {
		// The lists are stored as given, so the caller's later changes to them show up in the next
		// export.
		m_Columns = columns;
		m_Rows = rows;
		m_ColumnFormats = columnFormats;
	}

	/**
	 * Generates an Export based on the various Export Modes.
	 */
	@Override
	public void export(Project project, ExportMode mode) {
		// Lookup returns null when no implementation is registered; ExportModeResolverFactory
		// registers itself with @ServiceProvider, and its createConfig throws
		// UnsupportedOperationException for modes other than Excel and PDF.
		IExportModeResolverFactory expModeResolver = Lookup.getDefault().lookup(IExportModeResolverFactory.class);
		IDeviceListExportConfiguration cfg = expModeResolver.createConfig(mode);

		// init runs on the calling thread, before any loading on the JavaFX thread.
		cfg.init();

		// The loader created here is captured by the inner lambdas and reused to reload after
		// saving.
		Platform.runLater(() -> {
			IExportConfigLoader configLoader = expModeResolver.createConfigLoader(project, mode);
			cfg.load(configLoader);

			// The wizard dialog is Swing-based, so it is built and shown on the Swing event
			// thread.
			SwingUtilities.invokeLater(() -> {

				WizardDescriptor wizardDesc = createWizard(cfg);
				// The wizard's value is read right after the dialog is shown; only FINISH_OPTION
				// leads to saving and exporting, any other value ends the flow without writing a
				// file.
				if( WizardDescriptor.FINISH_OPTION == wizardDesc.getValue() )
				{
					// Back on the JavaFX thread the edited configuration is persisted, read back
					// through the same loader, and the export then uses those reloaded values.
					Platform.runLater(() -> {
						IExportConfigSaver configSaver = expModeResolver.createConfigSaver(project, mode);
						cfg.save(configSaver);

						cfg.load(configLoader);
						exportInt(cfg);
					});
				}});
			});
	}

	/**
	 * Wraps the configuration in a ConfigurationWizard, shows it as a dialog and returns the
	 * descriptor so the caller can check which option closed it; the format {0} shows the bundle
	 * title unchanged.
	 */
	private WizardDescriptor createWizard(IDeviceListExportConfiguration cfg) {
		WizardDescriptor wizardDesc = ConfigurationWizard.create(cfg);
		wizardDesc.setTitleFormat(new MessageFormat("{0}"));
		wizardDesc.setTitle(Bundle.DeviceOverview_Report_Wizard_Title());

		Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
		dialog.setVisible(true);
		dialog.toFront();
		return wizardDesc;
	}

	/**
	 * Any exception from building or filling the workbook is logged and shown to the user as an
	 * error dialog with its message; save failures are caught inside exportToExcel and so only
	 * reach the log.
	 */
	protected void exportInt(IDeviceListExportConfiguration cfg) {

		String outputPath = cfg.getOutputPath();
		File targetFile = FileSystems.getDefault().getPath(outputPath).toFile();
		FileAction fileAction = cfg.getFileAction();
		try {
			Workbook workbook = getWorkbook(targetFile, fileAction);
			exportToExcel(workbook, targetFile.getAbsolutePath(), cfg.getOrientation());
		} catch( Exception ex ) {
			getLogger().log(Level.SEVERE, "Could not generate Excel Export!", ex);
			NotifyDescriptor.Message nd = new NotifyDescriptor.Message(ex.getMessage(), NotifyDescriptor.ERROR_MESSAGE);
			DialogDisplayer.getDefault().notify(nd);
		}
	}

	/**
	 * Collects Table Header Data from TableColumn objects.
	 *
	 * @param relevantColumns List of TableColumn objects
	 * @return List of column Header Texts.
	 */
	private List<String> collectTableHeaderData(List<TableColumn> relevantColumns) {
		return relevantColumns.stream()
		                                           .map(TableColumnBase::getText)
		                                           .collect(Collectors.toList());
	}

	/**
	 * Collects Table Data from Rows and Columns and stores it in a deep list, so
	 * that resulting data looks like this:
	 * <p>
	 * Row 1: List of Column Entry Objects
	 * Row 2: List of Column Entry Objects
	 * ...
	 *
	 * @param relevantColumns List of TableColumns
	 * @return A double-nested List of Entries.
	 */
	private List<List<Object>> collectDisplayedTableData(List<TableColumn> relevantColumns) {

		// One inner list per row model with one value per column in column order, so indices line
		// up with the header list.
		List<List<Object>> exportData = m_Rows.stream()
		                                      .map(devListModel -> {
			                                      return relevantColumns.stream()
			                                                            .map(col -> resolveImageToRawData(devListModel, col))
			                                                            .collect(Collectors.toList());
		                                      })
		                                      .collect(Collectors.toList());

		return exportData;
	}

	/**
	 * An ILabeledImage is replaced by its text, so such cells are written as strings, while plain
	 * JavaFX Image values stay images for exportData.
	 */
	private Object resolveImageToRawData(DeviceListModel row, TableColumn column) {
		Object cellData = column.getCellData(row);
		Object result;
		if( cellData instanceof ILabeledImage ) {
			ILabeledImage lImg = (ILabeledImage) cellData;
			result = lImg.getText();
		} else {
			result = cellData;
		}
		return result;
	}

	private boolean shouldBeBoldFor(TableColumn col) {
		return m_ColumnFormats.getBoldCols().contains(col);
	}

	/**
	 * Starts from an empty workbook unless the action is Modify, where the existing target file is
	 * read; a read failure is logged with a message chosen by the extension and rethrown to
	 * exportInt. The extension check is case-sensitive: "list.xlsx" gets format 6, "list.xls" 5,
	 * "list.pdf" 13, and "list.XLSX", "list.csv" or a name without extension 14.
	 */
	private Workbook getWorkbook(File targetFile, FileAction outputMode) throws Exception {
		Workbook workbook = new Workbook();

		final String extension = FilenameUtils.getExtension(targetFile.getName());

		final boolean isExcel = Objects.equals("xlsx", extension) || Objects.equals("xls", extension);

		if( outputMode == FileAction.Modify ) {
			// A missing target file makes FileInputStream throw, so Modify needs an existing file.
			try( InputStream in = new FileInputStream(targetFile); ) {
				if( in != null ) {
					workbook = new Workbook(in);
				}
			} catch( Exception ex ) {
				String message = isExcel ? "Error accessing existing Workbook!" : "Wrong file format - only Excel files can be modified!";
				getLogger().log(Level.SEVERE, message);
				throw ex;
			}
		}

		// Sets the FileFormat of Output.
		if( isExcel ) {
			if( Objects.equals("xlsx", extension) ) {
				workbook.setFileFormat(6);
			} else if( Objects.equals("xls", extension) ) {
				workbook.setFileFormat(5);
			}
		} else {
			if( Objects.equals("pdf", extension) ) {
				workbook.setFileFormat(13);
			} else {
				workbook.setFileFormat(14);
			}
		}

		return workbook;
	}

	/**
	 * Fills the first worksheet; in Modify mode that is the existing sheet and nothing is cleared
	 * first, so cells outside the written range keep their content. The workbook is saved to the
	 * absolute target path in the format set by getWorkbook.
	 */
	private void exportToExcel(Workbook workbook, String targetPath, int orientation) {
		Worksheet sheet = workbook.getWorksheets().get(0);
		PageSetup pageSetup = sheet.getPageSetup();

		pageSetup.setOrientation(orientation);
		// Printing is scaled to one page in width.
		pageSetup.setFitToPagesWide(1);
		pageSetup.setFitToPagesTall(0);
		pageSetup.setPrintGridlines(true);
		// Repeats row 1, the header, at the top of every printed page.
		pageSetup.setPrintTitleRows("$1:$1");

		Cells cells = sheet.getCells();

		List<List<Object>> exportData = collectDisplayedTableData(m_Columns);
		List<String> tableHeaderData = collectTableHeaderData(m_Columns);

		exportHeader(tableHeaderData, cells, m_Columns);

		exportData(exportData, cells, m_Columns, sheet);

		try {
			// Auto-fit runs after all cells are written so widths follow the final content.
			sheet.autoFitColumns();
			workbook.save(targetPath);
		} catch( Exception ex ) {
			getLogger().log(Level.SEVERE, "Could not save Export!", ex);
		}
	}

	/**
	 * The column's style is set before the value because exportDate reads that style back and only
	 * adds the date number format. Dispatch is by runtime type: Long values are taken as epoch
	 * milliseconds, Booleans become checkbox shapes rather than cell values, and anything else,
	 * null included, goes to setValue unchanged.
	 */
	private void exportData(List<List<Object>> exportData, Cells cells, final List<TableColumn> columnsToExport, Worksheet sheet) {

		IntStream.range(0, exportData.size())
		         .forEach(rowIdx -> {
			         List<Object> rowData = exportData.get(rowIdx);
			         IntStream.range(0, rowData.size())
			                  .forEach(colIdx -> {
				                  Object field = rowData.get(colIdx);
				                  // The + 1 skips the header row.
				                  Cell cell = cells.get(rowIdx + 1, colIdx);
				                  TableColumn col = columnsToExport.get(colIdx);
				                  Style style = getStyleFor(col);
				                  cell.setStyle(style);

				                  // Write Cell Value
				                  if( field instanceof Image ) {
					                  exportImage(field, sheet, rowIdx, colIdx);
				                  } else if( field instanceof Long ) {
					                  exportDate(field, cell);
				                  } else if( field instanceof Integer ) {
					                  exportInteger(cell, field);
				                  } else if( field instanceof String ) {
					                  exportString(cell, field);
				                  } else if( field instanceof Boolean ) {
					                  exportBoolean(field, sheet, rowIdx, colIdx);
				                  } else {
					                  cell.setValue(field);
				                  }
			                  });
		         });
	}

	private void exportHeader(List<String> tableHeaderData, Cells cells, final List<TableColumn> columnsToExport) {
		IntStream.range(0, tableHeaderData.size())
		         .forEach(colIdx -> {
			         String text = tableHeaderData.get(colIdx);
			         Cell headerCell = cells.get(0, colIdx);
			         headerCell.setValue(text);
			         TableColumn col = columnsToExport.get(colIdx);
			         Style styleFor = getHeaderStyleFor(col);
			         headerCell.setStyle(styleFor);
		         });
	}

	/**
	 * Builds a new Style for every cell with the precedence left and bold, left, right, basic.
	 * Bold takes effect only together with left alignment: a column in the bold and right lists
	 * gets the plain right style.
	 */
	private Style getStyleFor(TableColumn col) {
		Style style = getBasicStyle();
		if( m_ColumnFormats.getLeftAlignedCols().contains(col) && shouldBeBoldFor(col) ) {
			style = getLeftAlignBoldStyle();
		} else if( m_ColumnFormats.getLeftAlignedCols().contains(col) ) {
			style = getLeftAlignStyle();
		} else if( m_ColumnFormats.getRightAlignedCols().contains(col) ) {
			style = getRightAlignStyle();
		}
		return style;
	}

	/**
	 * Headers are always bold on the header fill; only alignment varies, and a column in both
	 * lists gets left alignment.
	 */
	private Style getHeaderStyleFor(TableColumn col) {
		Style style = getBasicHeaderStyle();
		if( m_ColumnFormats.getLeftAlignedCols().contains(col) ) {
			style = getLeftAlignHeaderStyle();
		} else if( m_ColumnFormats.getRightAlignedCols().contains(col) ) {
			style = getRightAlignHeaderStyle();
		}
		return style;
	}

	/**
	 * Adds a 50 by 50 checkbox anchored at the data cell, sets its state and refreshes the
	 * selected values of the sheet's shapes; a failure there is only printed and the export goes
	 * on. The cell itself gets no value.
	 */
	private void exportBoolean(Object field, Worksheet sheet, int rowIdx, int colIdx) {
		Boolean b = (Boolean) field;
		int cbId = sheet.getCheckBoxes().add(rowIdx + 1, colIdx, 50, 50);
		CheckBox cb = sheet.getCheckBoxes().get(cbId);
		cb.setValue(b);

		try {
			sheet.getShapes().updateSelectedValue();
		} catch( Exception ex ) {
			Exceptions.printStackTrace(ex);
		}
	}

	private void exportInteger(Cell cell, Object field) {
		Integer i = (Integer) field;
		// Zero is written as an empty cell: a count of 0 shows blank, 3 shows 3.
		cell.setValue(i == 0 ? null : i);
	}

	private void exportString(Cell cell, Object field) {
		String s = (String) field;
		if( s.startsWith("<html") ) // change to html if cell attr. shows html content
		{
			cell.setHtmlString(s);
		} else {
			cell.setValue(field);
		}

	}

	/**
	 * A value of 0 leaves the cell empty; any other value, e.g. 86400000, becomes a DateTime, and
	 * the date number format is added to the column style already on the cell.
	 */
	private void exportDate(Object field, Cell cell) {
		Long l = (Long) field;
		if( l != 0 ) {
				DateTime dateTime = new DateTime(new Date(l));
				cell.setValue(dateTime);
				Style style = cell.getStyle();
				style.setNumber(DATE_FORMAT_STYLE);
				cell.setStyle(style);
		}
	}

	/**
	 * Pixel sizes are read as 96 DPI: a 48 by 32 px image gives 36 by 24 points, so the row
	 * becomes 24 pt high, the column 0.5 inch wide and the picture 36 by 24 pt. Only IOException
	 * is caught and logged as a warning, leaving the cell without picture.
	 */
	private void exportImage(Object field, Worksheet sheet, int rowIdx, int colIdx) {
		try {
			// Writes the image as PNG into a byte array and sizes row, column and picture explicitly.

			Image img = (Image) field;
			BufferedImage bImage = SwingFXUtils.fromFXImage(img, null);

			ByteArrayOutputStream s = new ByteArrayOutputStream();
			ImageIO.write(bImage, "png", s);
			byte[] res = s.toByteArray();

			InputStream in = new ByteArrayInputStream(res);
			double widthInPoints = img.getWidth() * 72.0 / 96.0; // pixels at 96 DPI converted to points (72 per inch)
			double heightInPoints = img.getHeight() * 72.0 / 96.0;
			// Row and column are sized before the picture is anchored at the same cell.
			sheet.getCells().setRowHeight(rowIdx + 1, heightInPoints);
			sheet.getCells().setColumnWidthInch(colIdx, widthInPoints / 72.0);
			int picId = sheet.getPictures().add(rowIdx + 1, colIdx, in);
			Picture pic = sheet.getPictures().get(picId);

			// Picture size is set in points (1 inch = 72 points).
			pic.setWidthPt(widthInPoints);
			pic.setHeightPt(heightInPoints);
		} catch( IOException ex ) {
			getLogger().log(Level.WARNING, "Error exporting image", ex);
		}
	}

	/**
	 * Used for columns in both the left-aligned and the bold list.
	 */
	private Style getLeftAlignBoldStyle() {
		Style leftBold = getLeftAlignStyle();
		leftBold.getFont().setBold(true);
		return leftBold;
	}

	private Style getLeftAlignStyle() {
		Style leftAlign = getBasicStyle();
		leftAlign.setHorizontalAlignment(7);
		leftAlign.getFont().setBold(false);
		return leftAlign;
	}

	private Style getRightAlignStyle() {
		Style rightAlign = getBasicStyle();
		rightAlign.setHorizontalAlignment(8);
		rightAlign.getFont().setBold(false);
		return rightAlign;
	}

	/**
	 * Common base of all data and header styles: Arial 10, black, not bold, wrapped text. Each
	 * helper starts from a new instance, so changing one returned Style never touches another.
	 */
	private Style getBasicStyle() {
		Style basic = new Style();
		Font font = basic.getFont();
		font.setName("Arial");
		font.setSize(10);
		font.setBold(false);
		font.setColor(Color.getBlack());
		basic.setHorizontalAlignment(1);
		basic.setVerticalAlignment(1);
		basic.setTextWrapped(true);
		return basic;
	}

	/**
	 * Header look: fill pattern with a fixed background color and a bold white font, on the basic
	 * alignment unless a caller overrides it.
	 */
	private Style getBasicHeaderStyle() {
		Style headerStyle = getBasicStyle();
		headerStyle.setPattern(1);
		headerStyle.getFont().setBold(true);
		headerStyle.getFont().setColor(Color.getWhite());
		headerStyle.setForegroundColor(Color.fromArgb(54, 96, 146));
		return headerStyle;
	}

	private Style getLeftAlignHeaderStyle() {
		Style headerStyle = getBasicHeaderStyle();
		headerStyle.setHorizontalAlignment(7);
		return headerStyle;
	}

	private Style getRightAlignHeaderStyle() {
		Style headerStyle = getBasicHeaderStyle();
		headerStyle.setHorizontalAlignment(8);
		return headerStyle;
	}

	/**
	 * Looks the logger up by class name on each call.
	 */
	private Logger getLogger() {
		return Logger.getLogger(DeviceListExporter.class.getName());
	}
}
