/*
 * Shows project devices in a JavaFX table with one check box per row and a header "select all"
 * check box, and stores the column layout for each project. initialize wires the cell factories,
 * the list chain m_TableData → m_FilteredData → SortedList, and the listeners. updateTable later
 * runs on the FX thread: it saves the old project's layout, loads the new one, and rebuilds the
 * rows. Checked rows live in two places: m_SelectedItems holds models, and the static
 * g_SelectedItems holds DeviceInformation, so a check survives the model objects being rebuilt.
 * Two boolean guards stop the row check boxes and the header flag from triggering each other, and
 * column changes fire property-change events and save the layout.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.propdetails.fx.SerialNumberPropertyFX;
import de.telranix.pasw.project.devices.propdetails.fx.image.ConnectionStateLabeledImage;
import de.telranix.pasw.project.devices.propdetails.fx.image.ILabeledImage;
import de.telranix.pasw.project.ui.device.ui.list.fx.contextmenu.TableViewMenuItemButtonPopup;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.DateTableCell;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.DeviceSelectedTableCell;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.IntegerTableCell;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.LabeledImageTableCell;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.TextStyle;
import de.telranix.pasw.project.ui.device.ui.list.fx.displayobjects.TextTableCell;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListCustomPropertiesController;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListDefaultPropertiesController;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.DeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesController;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.IDeviceListPropertiesPersistanceService;
import de.telranix.pasw.project.ui.device.ui.list.fx.persistance.jaxb.IDeviceListPropertiesModel;
import de.telranix.pasw.project.ui.device.ui.list.fx.report.ColumnFormats;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.SortType;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Callback;

import org.netbeans.api.project.Project;

/**
 * <p>
 * Controller of a {@link TableView} which lists devices
 * </p>
 */
public class DeviceListController implements Initializable, IDeviceListController
{
	/**
	 * Raw TableView; initialize sets its items to a SortedList over m_FilteredData, so getItems
	 * returns the filtered rows in displayed order.
	 */
	@FXML
	private TableView m_TableView;
	@FXML
	private TableColumn<DeviceListModel, Integer> m_TableColDevId;
	@FXML
	private TableColumn<DeviceListModel, ILabeledImage> m_TableColDevImage;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColDevName;
	@FXML
	private TableColumn<DeviceListModel, ILabeledImage> m_TableColConnState;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColDevType;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColDevDesc;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColDevSerialNumber;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColConnType;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColHostName;
	@FXML
	private TableColumn<DeviceListModel, Integer> m_TableColModbusId;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColFirmwareVersion;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColMacAdress;
	@FXML
	private TableColumn<DeviceListModel, Long> m_TableColLastSync;
	@FXML
	private TableColumn<DeviceListModel, Long> m_TableColNextSync;
	@FXML
	private TableColumn<DeviceListModel, ILabeledImage> m_TableColTimePlan;
	@FXML
	private TableColumn<DeviceListModel, String> m_TableColServerId;
	@FXML
	private TableColumn<DeviceListModel, ILabeledImage> m_TableColDevOnline;

	/**
	 * Bound to each model's selected property; changes made through these cells reach
	 * m_SelectedItems through the listeners added in addSelectionListeners.
	 */
	@FXML
	private TableColumn<DeviceListModel, Boolean> m_TableColDevSelected;
	/**
	 * Header flag; user toggles select or deselect every filtered row, and syncSelectAllFlagState
	 * sets it from code when the row states change.
	 */
	@FXML
	private CheckBox m_SelectAllFlag;

	private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);
	/**
	 * A single listener instance is shared by every column's sortType, visible and width
	 * properties, so removeColumnModelListeners can detach exactly what addColumnModelListeners
	 * attached.
	 */
	private final InvalidationListener m_ColumnModelListener = new ColumnModelChgListener();
	private final ListChangeListener m_ColumnListChgListener = new ColumnsListChangeListener();

	/**
	 * Backing list of all rows; updateTable empties and refills it each time instead of updating
	 * rows in place.
	 */
	private final ObservableList<DeviceListModel> m_TableData = FXCollections.observableArrayList(new ArrayList<DeviceListModel>(0));
	/**
	 * Starts with a predicate that accepts every row; the list is handed out through
	 * getFilteredData.
	 */
	private final FilteredList<DeviceListModel> m_FilteredData = new FilteredList<>(m_TableData, item -> true);
	/**
	 * Static, so every controller instance shares it, and keyed by DeviceInformation rather than
	 * model, so a device checked before updateTable is checked again on the new model created for
	 * it.
	 */
	private static final Set<DeviceInformation> g_SelectedItems = new HashSet<>();
	private final ObservableSet<DeviceListModel> m_SelectedItems = FXCollections.<DeviceListModel>observableSet(new HashSet<>());

	private IDeviceListPropertiesController m_DeviceListPropertiesController;

	private Project m_Project;

	/**
	 * True only while syncSelectAllFlagState sets the header flag from code, so the flag listener
	 * does not treat that as a click and re-check or uncheck every row.
	 */
	private final BooleanProperty m_SelectAllAutoSyncing = new SimpleBooleanProperty(false);
	/**
	 * True while the flag listener sets many rows at once; the per-row listeners then skip their
	 * own sync and event, and the flag listener sends one event at the end.
	 */
	private final BooleanProperty m_SelectAllClickProcessing = new SimpleBooleanProperty(false);
	/**
	 * One-shot trigger handed to the row factory; the listener in initialize reacts to true and
	 * resets it to false.
	 */
	private final BooleanProperty m_ContextMenuRequested = new SimpleBooleanProperty(false);
	/**
	 * Most recent element added to m_SelectedItems; see the set listener in initialize for when it
	 * becomes null.
	 */
	private final Property<DeviceListModel> m_LastSelectedDevice = new SimpleObjectProperty<>();
	private ColumnFormats m_ColumnFormatWrapper;
	/**
	 * Name, description and host name columns; getFilterColumns returns the visible ones.
	 */
	private List<TableColumn<DeviceListModel, ?>> m_FilterCols;

	@Override
	public void initialize(URL url, ResourceBundle rb)
	{
		// The table starts hidden; its visibleProperty is later handed to the properties
		// controllers' display calls.
		m_TableView.setVisible(false);

		//-- Roughly initialize the Columns
		final List<TableColumn<?, ?>> columns = m_TableView.getColumns();
		// Takes each column's defaults from the FXML state before any stored layout is applied;
		// setColumnsToDefaults reads them back through getColumnDefaults.
		final List<TableColumnDefaults> tcInitHolder = Collections.unmodifiableList(columns.stream().
				map(col -> new TableColumnDefaults(m_TableView, col)).collect(Collectors.toList()));
		m_DeviceListPropertiesController = new DeviceListCustomPropertiesController(tcInitHolder);

		// With the unconstrained policy, resizing one column does not shrink its neighbours, and
		// the total width may exceed the table, so stored widths keep their values.
		m_TableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
		//-- Applying CSS to Column headers
		m_TableView.getStyleClass().add("wordwrap-headers");

		//-- Multiple rows can be selected at a time
		m_TableView.getSelectionModel().setCellSelectionEnabled(false);
		m_TableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// One factory for the connection-state, image and online columns; the time-plan column
		// instead builds its cells with the flag set to true.
		final Callback<TableColumn<DeviceListModel, ILabeledImage>, TableCell<DeviceListModel, ILabeledImage>> imgCellFactory = (TableColumn<DeviceListModel, ILabeledImage> col) -> new LabeledImageTableCell(false);
		final Callback<TableColumn<DeviceListModel, Long>, TableCell<DeviceListModel, Long>> dateCellFactory = (TableColumn<DeviceListModel, Long> col) -> new DateTableCell();
		//-- Display connection state with illustrating graphic:
		m_TableColConnState.setCellValueFactory(cellData -> (cellData.getValue()).connectionStateProperty());
		m_TableColConnState.setCellFactory(imgCellFactory);
		// The table reverses a column comparator for descending sorts, so nullsFirst reversed puts
		// rows without a connection state at the bottom as well; together with nullsLast for
		// ascending, empty states end up last in both directions.
		m_TableColConnState.sortTypeProperty().addListener((Observable observable) ->
		{
			final ReadOnlyProperty<SortType> rop = (ReadOnlyProperty<SortType>) observable;
			final SortType oSortType = rop.getValue();
			updateSortForConnectionState(oSortType);
		});
		// The listener fires only on later changes, so the comparator for the current sort type is
		// set once here.
		updateSortForConnectionState(m_TableColConnState.getSortType());
		m_TableColDevImage.setCellValueFactory(cellData -> (cellData.getValue()).deviceImageProperty());
		m_TableColDevImage.setCellFactory(imgCellFactory);
		m_TableColDevOnline.setCellValueFactory(cellData -> (cellData.getValue()).onlineProperty());
		m_TableColDevOnline.setCellFactory(imgCellFactory);

		final Callback<TableColumn<DeviceListModel, String>, TableCell<DeviceListModel, String>> textCellFactory =
				col -> new TextTableCell(TextStyle.CENTER);
		// asObject wraps the primitive int property into an ObjectProperty<Integer> so it matches
		// the column's Integer type.
		m_TableColDevId.setCellValueFactory(cellData -> (cellData.getValue()).deviceIdProperty().asObject());
		m_TableColDevId.setCellFactory(col -> new IntegerTableCell(TextStyle.RIGHT));

		m_TableColDevName.setCellValueFactory(cellData -> (cellData.getValue()).deviceNameProperty());
		m_TableColDevName.setCellFactory(col -> new TextTableCell(TextStyle.LEFT_BOLD));

		m_TableColDevDesc.setCellValueFactory(cellData -> (cellData.getValue()).deviceDescriptionProperty());
		m_TableColDevDesc.setCellFactory(col -> new TextTableCell(TextStyle.LEFT));

		m_TableColDevType.setCellValueFactory(cellData -> (cellData.getValue()).deviceTypeProperty());
		m_TableColDevType.setCellFactory(textCellFactory);

		m_TableColDevSerialNumber.setCellValueFactory(cellData -> (cellData.getValue()).deviceSerialNumberProperty());
		m_TableColDevSerialNumber.setCellFactory(textCellFactory);
		// Serial numbers are ordered by SerialNumberPropertyFX's comparator instead of plain
		// string order.
		m_TableColDevSerialNumber.setComparator(SerialNumberPropertyFX.getComparator());
		m_TableColLastSync.setCellValueFactory(cellData -> (cellData.getValue()).lastSyncProperty().asObject());
		m_TableColLastSync.setCellFactory(dateCellFactory);

		m_TableColNextSync.setCellValueFactory(cellData -> (cellData.getValue()).nextSyncProperty().asObject());
		m_TableColNextSync.setCellFactory(dateCellFactory);
		m_TableColTimePlan.setCellValueFactory(cellData -> (cellData.getValue()).timePlanProperty());
		m_TableColTimePlan.setCellFactory(col -> new LabeledImageTableCell(true));
		m_TableColServerId.setCellValueFactory(cellData -> (cellData.getValue()).serverIdProperty());
		m_TableColServerId.setCellFactory(textCellFactory);
		m_TableColConnType.setCellValueFactory(cellData -> (cellData.getValue()).connectionTypeProperty());
		m_TableColConnType.setCellFactory(textCellFactory);
		m_TableColHostName.setCellValueFactory(cellData -> (cellData.getValue()).hostNameProperty());
		m_TableColHostName.setCellFactory(textCellFactory);

		m_TableColModbusId.setCellValueFactory(cellData -> (cellData.getValue()).modbusIdProperty().asObject());
		m_TableColModbusId.setCellFactory(col -> new IntegerTableCell(TextStyle.RIGHT));

		m_TableColFirmwareVersion.setCellValueFactory(cellData -> (cellData.getValue()).firmwareVersionProperty());
		m_TableColFirmwareVersion.setCellFactory(textCellFactory);
		m_TableColMacAdress.setCellValueFactory(cellData -> (cellData.getValue()).macAdressProperty());
		m_TableColMacAdress.setCellFactory(textCellFactory);
		m_TableColDevSelected.setCellValueFactory(cellData -> (cellData.getValue()).selectedProperty());
		m_TableColDevSelected.setCellFactory(col -> new DeviceSelectedTableCell());

		// Fixed, unmodifiable list; getFilterColumns skips null entries and hidden columns.
		m_FilterCols = Collections.unmodifiableList(Arrays.asList(m_TableColDevName, m_TableColDevDesc, m_TableColHostName));

		//-- In case we want to "implode" Column's text to the Graphic property

		bindColumnTextElementsToGraphic(columns);

		// loadProperties detaches these same listeners while it applies a stored layout and
		// reattaches them afterwards, so restoring the layout does not immediately save it again.
		addColumnModelListeners();
		registerRowSelectionHandling();
		registerKeyboardSelectionHandling();
		registerSelectAllFlagHandling();

		// The sorted view's comparator is bound to the table's, so clicking a header reorders only
		// the view; m_TableData and m_FilteredData keep their insertion order.
		final SortedList<DeviceListModel> sortedData = new SortedList<>(m_FilteredData);
		sortedData.comparatorProperty().bind(m_TableView.comparatorProperty());
		m_TableView.setItems(sortedData);

		final TableViewMenuItemButtonPopup tableViewMenuItemButtonPopup = new TableViewMenuItemButtonPopup();
		tableViewMenuItemButtonPopup.add(getTableView());

		// Any change to the filtered view, whether a refill in updateTable or a new predicate,
		// recomputes the header flag and fires a selection event.
		m_FilteredData.addListener((Observable c) ->
		{
			notifyExplorerManager();
			syncSelectAllFlagState();
		});

		m_SelectedItems.addListener((SetChangeListener.Change<? extends DeviceListModel> change) ->
		{
			// getElementAdded is null when a change is a removal, so unchecking any row clears the
			// last selection; e.g. check A, then B, then uncheck A gives an empty value, not B.
			final DeviceListModel elementAdded = change.getElementAdded();
			m_LastSelectedDevice.setValue(elementAdded);
		});

		m_ContextMenuRequested.addListener((InvalidationListener) (Observable observable) ->
		{
			// Setting false below invalidates the property again; this check makes that second
			// call do nothing, and it lets the next true trigger again.
			if (m_ContextMenuRequested.getValue())
			{
				// Listeners receive the live static set, not a copy of it.
				m_PropChgSupport.firePropertyChange("ContextMenu requested", null, g_SelectedItems);
				m_ContextMenuRequested.setValue(Boolean.FALSE);
			}
		});

		final List<TableColumn> boldColumns = Arrays.asList(m_TableColDevName);
		final List<TableColumn> leftAlignedColumns = Arrays.asList(m_TableColDevName, m_TableColDevDesc);
		final List<TableColumn> rightAlignedColumns = Arrays.asList(m_TableColDevId, m_TableColModbusId);
		// Bold and alignment settings per column, handed out through getColumnFormats.
		m_ColumnFormatWrapper = new ColumnFormats(boldColumns, leftAlignedColumns, rightAlignedColumns);
	}

	private void updateSortForConnectionState(final SortType oSortType)
	{
		if (SortType.ASCENDING == oSortType)
		{
			//-- Empty connection states (null) are sorted to the end
			m_TableColConnState.setComparator(Comparator.nullsLast(ConnectionStateLabeledImage.getComparator()));
		}
		else
		{
			if (SortType.DESCENDING == oSortType)
			{
				m_TableColConnState.setComparator(Comparator.nullsFirst(ConnectionStateLabeledImage.getComparator()));
			}
		}
	}

	/**
	 * Keeps a header Label graphic and its column text equal in both directions; columns whose
	 * graphic is not a Label are left alone.
	 */
	private void bindColumnTextElementsToGraphic(final List<TableColumn<?, ?>> columns)
	{
		columns.stream().forEach(col ->
		{
			final Node graphic = col.getGraphic();
			if (graphic instanceof Label)
			{
				final Label label = (Label) graphic;
				label.textProperty().bindBidirectional(col.textProperty());
			}
		});
	}

	@Override
	public void updateTable(final List<DeviceDataObject> devices, final Project project)
	{
		//-- UI shall be updated in FX-Application thread
		Platform.runLater(() ->
		{
			// Runs before m_Project is replaced, so the layout being saved belongs to the previous
			// project.
			handleProjectChanged(m_Project, project);
			m_Project = project;
			// project must be non-null: it is dereferenced here and in handleProjectChanged's log
			// call.
			Logger.getLogger(DeviceListController.class.getName()).log(Level.FINE, "Project: {0}", project.getProjectDirectory());
			//-- Map DeviceProps to DeviceListProps
			final List<DeviceListModel> devProps = devices.stream().map((DeviceDataObject dev) ->
			{
				// New model objects are created on every call; e.g. a device checked before a
				// refresh is found in g_SelectedItems by its DeviceInformation and is checked
				// again.
				final DeviceListModel model = new DeviceListModel(dev);
				//-- (De-)Select also UI's TableView item lineRow
				final boolean isSelected = g_SelectedItems.contains(model.getDeviceInfo());
				model.setSelected(isSelected);
				// Puts the new model into m_SelectedItems or takes it out, matching the restored
				// flag.
				syncSelectionState(model);
				return model;
			}).collect(Collectors.toList());

			if (devProps != null)
			{
				// clear and addAll are two separate changes, so the filtered-list listener runs
				// twice, once on an empty list.
				m_TableData.clear();
				m_TableData.addAll(devProps);
				syncSelectAllFlagState();
				notifyExplorerManager();
				// Listeners are attached only after the rows are in place, so the setSelected
				// calls above do not trigger them.
				addSelectionListeners();
			}
		});
	}

	/**
	 * Nothing is saved or loaded when the same project comes in again. On the first call pOld is
	 * null, so the layout is only loaded.
	 */
	private void handleProjectChanged(final Project pOld, final Project pNew)
	{
		Logger.getLogger(DeviceListController.class.getName()).log(Level.FINE,
				"Old Project: {0} --> New Project {1}",
				new Object[]
				{
					pOld == null ? "none" : pOld.getProjectDirectory().getName(), pNew.getProjectDirectory().getName()
				});
		if (pNew != null && !Objects.equals(pOld, pNew))
		{
			//-- Project change handling: Save Props for old project
			if (pOld != null)
			{
				saveProperties(pOld);
			}
			//-- ...load for new project
			loadProperties(pNew);
		}
	}

	private void loadProperties(final Project project)
	{
		Logger.getLogger(DeviceListController.class.getName()).log(Level.FINE, "*** Loading Properties for Project {0}", project.getProjectDirectory().getName());
		// Detached now and reattached at the end of the later FX task, after the stored or default
		// layout has been applied.
		removeColumnModelListeners();
		// Each project has its own persistence service, so each project keeps its own column
		// layout.
		final IDeviceListPropertiesPersistanceService persistanceService = DeviceListPropertiesPersistanceService.oneInstancePerProject(project);
		Platform.runLater(() ->
		{
			final IDeviceListPropertiesModel propsModel = persistanceService.getDeviceListProperties();
			// An unset model means no layout was stored for this project, so defaults are
			// computed, stored in it and shown.
			if (propsModel.isSet())
			{
				m_DeviceListPropertiesController.display(m_TableView.getColumns(),
						m_TableView.getSortOrder(), m_TableView.visibleProperty(), propsModel);
			}
			else
			{
				setColumnsToDefaults(propsModel);
			}
			m_TableView.setColumnResizePolicy(TableView.UNCONSTRAINED_RESIZE_POLICY);
			addColumnModelListeners();
		});
	}

	/**
	 * Requires the table to be in a scene, since the default widths are derived from the scene
	 * width. The defaults are written into propsModel first and then shown from it.
	 */
	public void setColumnsToDefaults(final IDeviceListPropertiesModel propsModel)
	{
		Platform.runLater(() ->
		{
			final DeviceListDefaultPropertiesController defaultPropCtrl = new DeviceListDefaultPropertiesController(m_DeviceListPropertiesController.getColumnDefaults());
			defaultPropCtrl.setWindowWidth(m_TableView.getScene().getWidth());
			defaultPropCtrl.save(m_TableView.getColumns(), m_TableView.getSortOrder(), propsModel);
			defaultPropCtrl.display(m_TableView.getColumns(), m_TableView.getSortOrder(), m_TableView.visibleProperty(), propsModel);
		});
	}

	/**
	 * The null guard matters because the column listeners pass m_Project, which stays null until
	 * the first updateTable.
	 */
	private void saveProperties(final Project p)
	{
		if (p == null)
		{
			return;
		}
		Logger.getLogger(DeviceListController.class.getName()).log(Level.FINE, "*** Saving Properties for Project {0}", p.getProjectDirectory().getName());
		final IDeviceListPropertiesPersistanceService persistanceService = DeviceListPropertiesPersistanceService.oneInstancePerProject(p);
		// The columns and sort order are read when the task runs, not when saveProperties is
		// called.
		Platform.runLater(() ->
		{
			final IDeviceListPropertiesModel propsModel = persistanceService.getDeviceListProperties();
			m_DeviceListPropertiesController.save(m_TableView.getColumns(), m_TableView.getSortOrder(), propsModel);
		});
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener pListener)
	{
		m_PropChgSupport.addPropertyChangeListener(pListener);
	}

	/**
	 * Attached only to the columns present now; the list listener below also catches columns that
	 * are added, removed or reordered.
	 */
	private void addColumnModelListeners()
	{
		final ObservableList<TableColumn<DeviceListModel, ?>> columns = m_TableView.getColumns();
		columns.stream().forEach(column ->
		{
			column.sortTypeProperty().addListener(m_ColumnModelListener);
			column.visibleProperty().addListener(m_ColumnModelListener);
			column.widthProperty().addListener(m_ColumnModelListener);
		});

		m_TableView.getColumns().addListener(m_ColumnListChgListener);
		m_TableView.getSortOrder().addListener(m_ColumnListChgListener);
	}

	private void removeColumnModelListeners()
	{
		final ObservableList<TableColumn<DeviceListModel, ?>> columns = m_TableView.getColumns();
		columns.stream().forEach(column ->
		{
			column.sortTypeProperty().removeListener(m_ColumnModelListener);
			column.visibleProperty().removeListener(m_ColumnModelListener);
			column.widthProperty().removeListener(m_ColumnModelListener);
		});

		m_TableView.getColumns().removeListener(m_ColumnListChgListener);
		m_TableView.getSortOrder().removeListener(m_ColumnListChgListener);
	}

	private void notifyExplorerManager()
	{
		// Null for both old and new values still fires: PropertyChangeSupport drops an event only
		// when both values are non-null and equal.
		assert Platform.isFxApplicationThread() : "FX Thread required!";
		if (g_SelectedItems != null)
		{
			//-- Issue PropertyChangeEvent, i.e. to update tree views etc.
			m_PropChgSupport.firePropertyChange("Device Selection changed", null, null);

			// The new Exception is passed only so the log record carries the caller's stack trace.
			Logger.getLogger(DeviceListController.class.getName()).
					log(Level.FINE, "*** Found selection of items: " + g_SelectedItems, new Exception());
		}
	}

	@Override
	public List<DeviceListModel> getFilteredDataSelected()
	{
		assert Platform.isFxApplicationThread() : "FX Thread required!";
		// The sorted view, so the result follows display order and leaves out checked rows that
		// the filter hides.
		final ObservableList<DeviceListModel> items = m_TableView.getItems();
		return items.stream().filter(item -> m_SelectedItems.contains(item)).collect(Collectors.toList());
	}

	@Override
	public TableView getTableView()
	{
		return m_TableView;
	}

	@Override
	public FilteredList<DeviceListModel> getFilteredData()
	{
		return m_FilteredData;
	}

	@Override
	public List<DeviceListModel> getSelectionWithLastSelectedAtFirst()
	{
		// Copied so that reordering does not touch the view; e.g. checked [A, B, C] with last C
		// gives [C, A, B]. A last selection outside the filter is still put first.
		final List<DeviceListModel> rows = new ArrayList<>(getFilteredDataSelected());
		final Optional<DeviceListModel> lastSelection = Optional.ofNullable(m_LastSelectedDevice.getValue());
		lastSelection.ifPresent(last ->
		{
			rows.remove(last);
			rows.add(0, last);
		});

		return rows;
	}

	/**
	 * Keeps both sets equal: the model by reference, the device by its DeviceInformation.
	 */
	private void syncSelectionState(final DeviceListModel item)
	{
		assert Platform.isFxApplicationThread() : "FX Thread required!";
		if (item.getSelected())
		{
			m_SelectedItems.add(item);
			g_SelectedItems.add(item.getDeviceInfo());
		}
		else
		{
			m_SelectedItems.remove(item);
			g_SelectedItems.remove(item.getDeviceInfo());
		}
	}

	private void registerKeyboardSelectionHandling()
	{
		//-- Set AllSelectFlag if user presses ("Ctrl + A")
		m_TableView.setOnKeyReleased((KeyEvent event) ->
		{
			final KeyCode code = event.getCode();
			if (event.isControlDown() && Objects.equals(code, KeyCode.A))
			{
				m_SelectAllFlag.setSelected(true);
			}
			else if (Objects.equals(code, KeyCode.ESCAPE) || Objects.equals(code, KeyCode.DELETE))
			{
				if (m_SelectAllFlag.isSelected())
				{
					m_SelectAllFlag.setSelected(false);
				}
				else
				{
					final List<DeviceListModel> filteredSelected = getFilteredDataSelected();
					filteredSelected.stream().forEach(item -> item.setSelected(false));
				}
			}
		});
	}

	//-- Add listener to the selected property of each item
	private void addSelectionListeners()
	{
		// Runs on each updateTable, so each new model gets exactly one listener.
		m_TableData.stream().forEach((DeviceListModel prp) ->
		{
			prp.selectedProperty().addListener((InvalidationListener) (Observable observable) ->
			{
				//-- Sync own state to SelectionModel
				if (!m_SelectAllClickProcessing.get())
				{
					syncSelectionState(prp);
					syncSelectAllFlagState();
					notifyExplorerManager();
				}
			});
		});
	}

	private void registerSelectAllFlagHandling()
	{
		//-- Set "SelectedProperty value of each item" to Flag's current value
		m_SelectAllFlag.selectedProperty().addListener((ChangeListener<Boolean>) (ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) ->
		{
			assert Platform.isFxApplicationThread() : "FX Thread required!";
			// Skips changes made by syncSelectAllFlagState, so recomputing the flag never changes
			// any row.
			if (!m_SelectAllAutoSyncing.get())
			{
				m_SelectAllClickProcessing.setValue(true);
				final ObservableList<DeviceListModel> items = getFilteredData();
				// Only filtered rows change; rows hidden by the filter keep their checked state.
				items.forEach(item ->
				{
					// The row listeners are muted by m_SelectAllClickProcessing, so the sets are
					// synced here explicitly.
					item.setSelected(newValue);
					syncSelectionState(item);
				});
				//-- Sync real selection to match (De-)Selected Flag
				if (newValue)
				{
					// The table's own row highlight is brought in line with the check boxes.
					m_TableView.getSelectionModel().selectAll();
				}
				else
				{
					m_TableView.getSelectionModel().clearSelection();
				}
				notifyExplorerManager();
				m_SelectAllClickProcessing.setValue(false);
			}
		});
	}

	private void syncSelectAllFlagState()
	{
		assert Platform.isFxApplicationThread() : "FX Thread required!";

		m_SelectAllAutoSyncing.setValue(Boolean.TRUE);
		final FilteredList<DeviceListModel> filteredData = getFilteredData();
		// True only if something is checked, at least one row is visible, and every visible row is
		// checked; e.g. an empty filter result gives false, and three visible rows all checked
		// gives true even if hidden rows are unchecked.
		final boolean toSelect = (!m_SelectedItems.isEmpty() && !filteredData.isEmpty() && m_SelectedItems.
				containsAll(filteredData));
		m_SelectAllFlag.setSelected(toSelect);
		m_SelectAllAutoSyncing.setValue(Boolean.FALSE);
	}

	private void registerRowSelectionHandling()
	{
		assert Platform.isFxApplicationThread() : "FX Thread required!";
		// The row factory receives the live list of highlighted rows, the checked set and the
		// context-menu trigger.
		m_TableView.setRowFactory(new RowSelectionModelManager(m_TableView.getSelectionModel().getSelectedItems(), m_SelectedItems, m_ContextMenuRequested));
	}

	@Override
	public List<TableColumn<DeviceListModel, ?>> getFilterColumns()
	{
		// Keeps only configured columns that are currently visible.
		return m_FilterCols.stream().filter((col) -> col != null && col.isVisible()).collect(Collectors.toList());
	}

	@Override
	public List<TableColumn> getExportColumns()
	{
		final ObservableList<TableColumn> columns = getTableView().getColumns();
		// The table's column list is in its current displayed order, so export follows any
		// reordering.
		final List<TableColumn> exportColumns = columns.stream().filter(TableColumn::isVisible).collect(Collectors.toList());

		//-- These columns are not exported.
		exportColumns.remove(m_TableColDevSelected);
		exportColumns.remove(m_TableColDevImage);

		return exportColumns;
	}

	@Override
	public Optional<DeviceListModel> getLastSelection()
	{
		return Optional.ofNullable(m_LastSelectedDevice.getValue());
	}

	@Override
	public ColumnFormats getColumnFormats()
	{
		return m_ColumnFormatWrapper;
	}

	private class ColumnsListChangeListener implements ListChangeListener
	{
		@Override
		@SuppressWarnings("unchecked")
		public void onChanged(final ListChangeListener.Change change)
		{
			// Only the first sub-change is inspected. A change that both removes and adds counts
			// as replaced, and only that fires the order event.
			change.next();
			if (change.wasReplaced() || change.wasRemoved() || change.wasAdded())
			{
				saveProperties(m_Project);
				if (change.wasReplaced())
				{
					m_PropChgSupport.firePropertyChange("Columns order changed", null, null);
				}
			}
		}

	}

	/**
	 * Each column's sortType, visible and width properties report here, and the property name
	 * decides what happens.
	 */
	public class ColumnModelChgListener implements InvalidationListener
	{
		@Override
		@SuppressWarnings("unchecked")
		public void invalidated(final Observable observable)
		{
			Logger.getLogger(ColumnModelChgListener.class.getName()).log(Level.FINE, "**** Column invalidated: {0}", observable);
			// The name is the one TableColumn gives its property, e.g. "visible" or "width".
			final ReadOnlyProperty<?> prop = (ReadOnlyProperty) observable;
			final String name = prop.getName();
			if (Objects.equals("visible", name))
			{
				// A column's visible property reports the column as its bean, and that column goes
				// out as the event's new value.
				final Object bean = prop.getBean();
				if (bean instanceof TableColumn)
				{
					saveProperties(m_Project);
					final TableColumn col = (TableColumn) bean;
					m_PropChgSupport.firePropertyChange("Columns visibility state changed", null, col);
				}
			}
			else if (Objects.equals("width", name) || Objects.equals("sortType", name))
			{
				// Width and sort-direction changes are saved but fire no event.
				saveProperties(m_Project);
			}
		}

	}
}
