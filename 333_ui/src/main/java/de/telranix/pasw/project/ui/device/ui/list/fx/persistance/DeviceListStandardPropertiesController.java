/*
 * Writes default column settings for the device list table into a properties model. For each
 * column in unmodified order, save stores its index as the order, one shared default width and its
 * current visibility. The default width is the project overview window's width divided evenly
 * across the visible columns. It is computed on the Swing thread because it reads a Swing
 * component, and falls back to 150 when there is no overview window or the wait fails.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.persistance;

import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListController;
import de.telranix.pasw.project.ui.device.ui.list.fx.DeviceListModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;
import de.telranix.pasw.project.ui.overview.ProjectOverviewTopComponent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import javax.swing.SwingUtilities;

import org.openide.windows.TopComponent;

public class DeviceListStandardPropertiesController extends AbstractDeviceListPropertiesController 
{


	/**
	 * distribute all available column widths
	 * if all columns are invisible the overview dimension width is returned
	 */
	public static double calcDefaultTableColumnWidth(final DeviceListController devListCtrl)
	{
		// This one-element holder lets the lambda run on the Swing thread pass its result back;
		// invokeAndWait blocks until the lambda has run.
		final List<Double> 						width		= new ArrayList<>(1);
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				final List<TableColumn<DeviceListModel, ?>>	visibleColumns	= getVisibleColumns(devListCtrl);
				final Optional<TopComponent>				pOverview		= Optional.ofNullable(ProjectOverviewTopComponent.findInstance());
				final int									numCols			= visibleColumns.size();
				// Math.max keeps the divisor at least 1, so with no visible columns the full
				// overview width is returned. For example, a width of 900 with 3 visible columns
				// gives 300.
				final Double								stdColWidth		= pOverview.map(tc -> tc.getSize().getWidth() / (double) Math.max(numCols, 1)).orElse(150d);
				width.add(stdColWidth);
			});
		}
		catch (InterruptedException | InvocationTargetException ex)
		{
			// The fallback gives the list an entry, so width.get(0) below has a value to return
			// when the Swing task did not finish.
			width.add(150d);
			Logger.getLogger(DeviceListStandardPropertiesController.class.getName()).log(Level.WARNING, "*** EDT interrupted when calculating default column width - setting to 150");
		}
		return width.get(0);
	}
	
	
	private static List<TableColumn<DeviceListModel, ?>> getVisibleColumns(final DeviceListController devListCtrl)
	{
		return devListCtrl.getColumnsInUnmodifiedOrder().stream()
													    .filter(col -> col.isVisible())
													    .collect(Collectors.toList());
	}
	
	
	private void saveStandardColumnsProperties(final DeviceListController devListCtrl, final IDeviceListPropertiesModel model)
	{
		final List<TableColumn<DeviceListModel, ?>>				columns				= devListCtrl.getColumnsInUnmodifiedOrder();
		final List<Integer>										currentColumnOrder	= new ArrayList<>(columns.size()); 
		final List<Double>										columnWidths		= new ArrayList<>(columns.size()); 
		final List<Boolean>										columnVisibilities	= new ArrayList<>(columns.size()); 
		double 													stdColWidth			= calcDefaultTableColumnWidth(devListCtrl);
		// The order is stored as 0 to n-1 and every width gets the same default. The saved state
		// therefore drops any custom order or widths but keeps each column's visibility.
		IntStream.range(0, columns.size()).forEach((idx) -> {
													currentColumnOrder.add(idx);
													columnWidths.add(stdColWidth);
													columnVisibilities.add(columns.get(idx).isVisible());
													});
		model.setTableColumnOrder(currentColumnOrder);
		model.setTableColumnWidths(columnWidths);
		model.setTableColumnsVisibilities(columnVisibilities);
	}


	@Override
	public void save(final DeviceListController devListCtrl, IDeviceListPropertiesModel model) 
	{
		saveStandardColumnsProperties(devListCtrl, model);
		
	}



	private void displayColumnsWithDefaultProperties(DeviceListController devListCtrl)
	{
		// The overview is looked up on the Swing thread and the columns are changed on the FX
		// thread. The table is rebuilt in unmodified order with every column visible, each as wide
		// as the overview width divided by the total number of columns.
		SwingUtilities.invokeLater(() -> {
			final Optional<TopComponent> 	pOverview = Optional.ofNullable(ProjectOverviewTopComponent.findInstance());
			Platform.runLater(() -> {
				final List<TableColumn<DeviceListModel, ?>>	columnsInUnmodifiedOrder	= devListCtrl.getColumnsInUnmodifiedOrder();
				final TableView 											tableView	= devListCtrl.getTableView();
				final int													numCols		= columnsInUnmodifiedOrder.size();
				final double												stdColWidth	= pOverview.map(tc -> tc.getSize().getWidth() / (double) numCols).orElse(150d);
				tableView.getColumns().clear();
				columnsInUnmodifiedOrder.stream().forEach((col) -> {
																		col.setVisible(true);
																		col.setPrefWidth(stdColWidth);
																		tableView.getColumns().add(col);
				});
			});
		});
	}
}
