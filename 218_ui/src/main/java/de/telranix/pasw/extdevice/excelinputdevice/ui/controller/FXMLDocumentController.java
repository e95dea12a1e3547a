/*
 * Backs a JavaFX editor whose tabs each show one sheet of an Excel-backed value document. The
 * content service is loaded on a SwingWorker thread, and the result is merged into the tabs on the
 * FX thread, matched by sheet UUID. Saving snapshots every tab's SheetInfo on the FX thread,
 * writes it in the background and merges requests that overlap into one follow-up save. The
 * m_isLoading flag is shared by tab selection, service change events and the load task, so that
 * only one reload is started at a time.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.api.IExcelFileContentService;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.model.ExcelFileContent;
import de.telranix.pasw.extdevice.excelinputdevice.model.ISaveable;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.extdevice.excelinputdevice.ui.EditValuesTopComponentV2;
import de.telranix.pasw.extdevice.excelinputdevice.ui.cookie.DocumentSavable;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.ImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.ImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetValue;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.binding.StringBinding;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

public class FXMLDocumentController implements Initializable, ISaveable {

    /**
     * Marks values tagged with the "devicedefined" category; createSheetInfo wraps such values in
     * UserDefinedValue and keeps their calc mode.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));

    @FXML
    private Accordion m_Accordion;
    @FXML
    private TitledPane m_TitledPaneStartEnd;
    @FXML
    private TabPane m_TabStartEnd;

    @FXML
    protected Button m_HelpButton;
    @FXML
    protected Button m_AddButton;

    private final IExcelFileContentService m_ContentService;
    private final EditValuesTopComponentV2 m_TopComponent;
    /**
     * Holds one controller per tab in tab order, which also sets the sheet order that getSheets
     * and save hand to the service.
     */
    private final List<AbstractTabController> m_TabControllers = new ArrayList<>();
    private final Lookup m_ExtLookup;
    private final DocumentSavable m_DocumentSavable;
    /**
     * Counts save requests while a save runs; only the request that raises it from 0 to 1 actually
     * writes.
     */
    private final AtomicInteger m_SaveRequestCount = new AtomicInteger(0);
    /**
     * Set by whoever starts a reload through compareAndSet, so that selection changes and service
     * events arriving during a load start no second one.
     */
    private final AtomicBoolean m_isLoading = new AtomicBoolean();
    /**
     * Kept in a field because the service only gets a weak listener wrapping this object; without
     * this strong reference the listener could be collected and reloads would stop.
     */
    private final PropChangeListenerImpl m_ChangeListenerImpl = new PropChangeListenerImpl();
    /**
     * When false, loaded content is not applied to the tabs and service change events start no
     * reload.
     */
    final AtomicBoolean m_ProcessChangeEvents = new AtomicBoolean(Boolean.TRUE);
    private final DeviceInformation m_DevInfo;

    /**
     * The lookup must contain a DeviceDataObject, or its lookup call fails here; the
     * missing-service check is an assert and only runs with assertions enabled.
     */
    public FXMLDocumentController(Lookup lkp, EditValuesTopComponentV2 tc) {
        m_ExtLookup = lkp;
        m_ContentService = lkp.lookup(IExcelFileContentService.class);
        DeviceDataObject devDataObj = lkp.lookup(DeviceDataObject.class);
        m_DevInfo = devDataObj.getLookup().lookup(DeviceInformation.class);
        assert m_ContentService != null : "NO IExcelFileContentService !!!!!!";
        m_TopComponent = tc;
        m_DocumentSavable = new DocumentSavable(this);

    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        m_Accordion.setExpandedPane(m_TitledPaneStartEnd);

        m_AddButton.setOnAction(event -> addTabStartEndAction(event));
        // The first load runs without setting m_isLoading, so a selection change or service event
        // during it can still start a second load.
        loadContent();
        m_TabStartEnd.getSelectionModel().selectedItemProperty().addListener((ov, oldTab, newTab) -> {
            if (m_isLoading.compareAndSet(false, true)) {
                loadContent();
            }
        });

        m_ContentService.addPropertyChangeListener(WeakListeners.propertyChange(m_ChangeListenerImpl, m_ContentService));
    }

    /**
     * Task.run is executed on a SwingWorker thread, but a JavaFX Task publishes its state changes
     * on the FX application thread, so reLoadSheet may change tabs from inside the listener.
     */
    private void loadContent() {
        Task<IExcelFileContent> task = new Task<IExcelFileContent>() {
            @Override
            protected IExcelFileContent call() throws Exception {
                return m_ContentService.load();
            }
        };
        task.stateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == Worker.State.SUCCEEDED) {
                if (m_ProcessChangeEvents.get()) {
                    // Each loaded sheet either updates the tab with the same UUID or adds a new
                    // tab; tabs whose UUID no longer appears are left as they are.
                    task.getValue().getSheets().forEach(this::reLoadSheet);
                }
                m_isLoading.set(false);
            } else if (newValue == Worker.State.FAILED) {
                Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.WARNING, "Error loading values", task.getException());
            }
            m_isLoading.set(false);
        });

        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                task.run();
                return null;
            }
        }.execute();

    }

    public Lookup getLookup() {
        return m_ExtLookup;
    }

    /**
     * Registers the savable, removes it from the top component's content and adds it back, then
     * saves at once; the save failure logged here is an IOException only.
     */
    public void modifyAndSave() {
        m_DocumentSavable.triggerRegister();
        m_TopComponent.removeFromIC(m_DocumentSavable);
        m_TopComponent.addToIC(m_DocumentSavable);
        try {
            m_DocumentSavable.save();
        } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentController.class
                    .getName()).log(Level.WARNING, "Error saving", ex);
        }
    }

    /**
     * Called after a save finished with no further request pending, so the top component's content
     * stops holding the savable.
     */
    private void clearModify() {
        m_TopComponent.removeFromIC(m_DocumentSavable);
    }

    public Collection<SheetInfo> getSheets() {
        return m_TabControllers.stream().map(AbstractTabController::getSheetInfo).collect(Collectors.toList());
    }

    /**
     * Must run on the FX thread because it reads the tab controllers' live SheetInfo objects; the
     * copies can then be written safely from the worker thread.
     */
    private List<ISheetInfo> deepCopySheets() {
        assert Platform.isFxApplicationThread() : "FX Thread needed";
        return getSheets().stream().map(SheetInfo::deepCopy).collect(Collectors.toList());
    }

    public void save() {
        // The snapshot is taken now, on the calling FX thread; a request that only increments the
        // counter drops its snapshot, and the follow-up save takes a fresh one.
        ExcelFileContent excelFileContent = new ExcelFileContent(deepCopySheets());
        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                // Requests arriving while a save is running are counted and lead to one more save afterwards
                if (m_SaveRequestCount.incrementAndGet() == 1) {
                    try {
                        m_ContentService.save(excelFileContent);
                    } catch (Exception ex) {
                        // Resets the counter so that a later save can write again, then rethrows
                        // so the task ends FAILED and the state listener logs it.
                        m_SaveRequestCount.set(0);
                        throw ex;
                    }
                    // Example: three save calls while one write runs raise the counter to 3;
                    // getAndSet(0) returns 3, so one more save() is queued on the FX thread
                    // instead of three. With no overlap it returns 1, and the method reloads and
                    // clears the modified state.
                    if (m_SaveRequestCount.getAndSet(0) > 1) {
                        Platform.runLater(() -> save());
                    } else {
                        m_ContentService.triggerReload();
                        clearModify();
                    }
                }
                return null;
            }
        };
        task.stateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == Worker.State.FAILED) {
                Logger.getLogger(FXMLDocumentController.class
                        .getName()).log(Level.WARNING, "Error saving values", task.getException());
            }
        });
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                task.run();
                return null;
            }
        }.execute();
    }

    private void addTab(SheetInfo sheetInfo) {
        try {
            // Only StartEndTime sheets are supported; any other mode throws IllegalStateException,
            // which the IOException handler below does not catch.
            switch (sheetInfo.getIntervalMode()) {
                case StartEndTime:
                    FXMLLoader loader = getFXMLLoader("TabStartEnd.fxml");
                    TabStartEndController tabStartEndController = new TabStartEndController(this);
                    // Sheet info and controller are set before createTab, because FXMLLoader.load
                    // inside it uses the controller given to setController.
                    tabStartEndController.setSheetInfo(sheetInfo);
                    loader.setController(tabStartEndController);
                    Tab tab = createTab(sheetInfo, loader);
                    tabStartEndController.setTab(tab);
                    m_TabStartEnd.getTabs().add(tab);
                    // Selecting the new tab fires the selection listener, which may start a reload
                    // if none is running.
                    m_TabStartEnd.getSelectionModel().selectLast();
                    m_TabControllers.add(tabStartEndController);
                    break;
                default:
                    throw new IllegalStateException(
                            String.format("Unsupported interval mode: %s", sheetInfo.getIntervalMode().name()));
            }
        } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentController.class.getName()).log(Level.WARNING, "Error init tab", ex);
        }
    }

    private Tab createTab(SheetInfo sheetInfo, FXMLLoader loader) throws IOException {
        Tab tab = new Tab();
        tab.setContent((Node) loader.load());
        IValueToStringBinding binding = new IValueToStringBinding(sheetInfo);

        // The title is recomputed whenever the sheet's value property changes.
        tab.textProperty().bind(binding);
        // Tabs cannot be closed by the user; removal goes through removeTab and its confirmation
        // dialog.
        tab.setClosable(false);
        return tab;
    }

    public void removeTab(AbstractTabController tabController) {
        // The dialog is built and shown on the Swing event thread; the tab list itself is only
        // changed later, back on the FX thread.
        SwingUtilities.invokeLater(() -> {
            JButton okay = new JButton(Bundle.ValueDialog_Ok());
            okay.addActionListener(e -> {
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(okay);
            });
            // OK stays disabled until the acknowledgement checkbox is ticked, which the change
            // listener below tracks.
            okay.setEnabled(false);
            JButton cancel = new JButton(Bundle.ValueDialog_Cancel());
            cancel.addActionListener(e -> {
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(cancel);
            });
            JCheckBox cb = new JCheckBox(Bundle.DeleteDialog_Ack());
            cb.addChangeListener(event -> {
                okay.setEnabled(cb.isSelected());
            });

            Tab tab = tabController.getTab();

            int showOptionDialog = JOptionPane.showOptionDialog(null, cb, Bundle.DeleteDialog_Header(tab.getText()), JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, new Object[]{okay, cancel}, okay);
            // showOptionDialog returns the index of the chosen option: okay is index 0, which
            // equals YES_OPTION, while cancel gives 1 and closing the dialog gives -1, so only OK
            // deletes.
            if (JOptionPane.YES_OPTION == showOptionDialog) {
                Platform.runLater(() -> {
                    // The controller is removed before modifyAndSave, so the saved snapshot no
                    // longer contains this sheet.
                    m_TabControllers.remove(tabController);
                    modifyAndSave();
                    m_TabStartEnd.getTabs().remove(tab);
                    m_TabStartEnd.getSelectionModel().selectPrevious();
                });
            }
        });
    }

    /**
     * Walks up the parent chain until it reaches the JOptionPane that holds the button; the
     * component must sit inside one.
     */
    private static JOptionPane getOptionPane(JComponent parent) {
        JOptionPane pane;
        if (!(parent instanceof JOptionPane)) {
            pane = getOptionPane((JComponent) parent.getParent());
        } else {
            pane = (JOptionPane) parent;
        }
        return pane;
    }

    public void addTabStartEndAction(ActionEvent event) {
        // A new sheet always uses StartEndTime and a random UUID; it is not saved here, only added
        // as a tab.
        SheetInfo sheetInfo = new SheetInfo();
        sheetInfo.setIntervalMode(ISheetInfo.IntervalMode.StartEndTime);
        sheetInfo.setUUID(UUID.randomUUID().toString());
        addTab(sheetInfo);
    }

    private FXMLLoader getFXMLLoader(String file) {
        Class<? extends FXMLDocumentController> clazz = this.getClass();
        URL resource = clazz.getResource(file);
        // The FXML file is resolved relative to this class's package, and its resource keys come
        // from the class's NbBundle.
        return new FXMLLoader(resource, NbBundle.getBundle(clazz));
    }

    private void reLoadSheet(ISheetInfo iSheetInfo) {
        SheetInfo sheetInfo = createSheetInfo(iSheetInfo);
        // Sheets are matched only by UUID; a loaded sheet with an unknown UUID becomes a new tab.
        Optional<AbstractTabController> findAny = m_TabControllers.stream().filter(ctrl -> ctrl.getSheetInfo().getUUID().equals(iSheetInfo.getUUID())).findAny();

        if (findAny.isPresent()) {
            AbstractTabController tabController = findAny.get();
            tabController.setSheetInfo(sheetInfo);

            // Binding the title again replaces the old binding, so the title follows the new
            // SheetInfo instead of the replaced one.
            IValueToStringBinding binding = new IValueToStringBinding(sheetInfo);
            tabController.getTab().textProperty().bind(binding);
        } else {
            addTab(sheetInfo);
        }
    }

    private SheetInfo createSheetInfo(ISheetInfo iSheetInfo) {
        SheetInfo sheetInfo = new SheetInfo();
        iSheetInfo.getValue().ifPresent(value -> {
            // Device-defined values that are not yet UserDefinedValue are wrapped, using the name
            // from their IDeviceValueTag and their symbol; both Optional.get calls throw if either
            // is missing.
            if (CAT_DEVICE_DEFINED.test(value)) {
                if (value instanceof UserDefinedValue) {
                    sheetInfo.setValue(value);
                } else {
                    String factoryName = value.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).get();
                    ICalcModeAccessor calcModeAccessor = m_DevInfo.getDevice().getLookup().lookup(ICalcModeAccessorFactory.class).create(() -> factoryName);
                    sheetInfo.setValue(new UserDefinedValue(value, factoryName, value.getSymbol().get(), calcModeAccessor.getEnergyCalcMode(), calcModeAccessor.getIAveragingMode()));
                }
                // The sheet's calc mode is copied only for device-defined values; other values
                // keep the SheetInfo default.
                iSheetInfo.getCalcMode().ifPresent(cm -> sheetInfo.setCalcMode(Optional.of(cm)));
            } else {
                sheetInfo.setValue(value);
            }
        });
        sheetInfo.setUUID(iSheetInfo.getUUID());
        sheetInfo.setGapMode(iSheetInfo.getGapMode());
        sheetInfo.setInterpolationMode(iSheetInfo.getInterpolationMode());
        sheetInfo.setPeriod(iSheetInfo.getPeriod());
        ISheetInfo.IntervalMode intervalMode = iSheetInfo.getIntervalMode();
        sheetInfo.setIntervalMode(intervalMode);
        ZoneId zoneId = iSheetInfo.getZoneId();
        sheetInfo.setZoneId(zoneId);
        sheetInfo.setCalendarWeek(iSheetInfo.isCalendarWeek());
        sheetInfo.setHideGaps(iSheetInfo.isHideGaps());
        sheetInfo.setShowWeekDays(iSheetInfo.getShowWeekDays());
        // Import config and status are deep-copied, so editing the tab does not change the loaded
        // content object.
        iSheetInfo.getImportConfig().ifPresent(cfg -> sheetInfo.setImportConfig(ImportConfig.deepCopy(cfg)));
        iSheetInfo.getImportStatusWritable().ifPresent(cfg -> sheetInfo.setImportStatus(ImportStatus.deepCopy(cfg)));

        iSheetInfo.getSheetValues()
                .stream()
                .map(val -> createSheetValue(val, zoneId, intervalMode))
                .forEach(val -> {
                    // Values are keyed by start time, so a later value with the same start
                    // replaces an earlier one.
                    SheetValue value = sheetInfo.getSheetValuesMap().put(val.getStart(), val);
                });

        return sheetInfo;
    }

    private static SheetValue createSheetValue(ISheetInfo.ISheetValue val, ZoneId zoneId, ISheetInfo.IntervalMode intervalMode) {

        ZonedDateTime startTime = nanosToLocalDateTime(val.getStartTime(), zoneId);
        // Only StartEndTime sheets have an end time; in any other mode the end stays null.
        ZonedDateTime endTime = intervalMode == ISheetInfo.IntervalMode.StartEndTime
                ? nanosToLocalDateTime(val.getEndTime(), zoneId)
                : null;

        return new SheetValue(startTime, endTime, val.getValue(), val.getComment());
    }

    private static ZonedDateTime nanosToLocalDateTime(long startNanos, ZoneId zoneId) {
        // Integer division drops sub-second nanos: 1_500_000_000 gives second 1, and
        // -1_500_000_000 gives second -1, because division truncates toward zero. 1000 * 1000 *
        // 1000 fits in an int and is widened to long for the division.
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(startNanos / (1000 * 1000 * 1000)), zoneId);
    }

    public DeviceInformation getDeviceInformation() {
        return m_DevInfo;
    }

    private class PropChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The compareAndSet marks the load as started before it is queued, so further events
            // are skipped until the load task clears the flag.
            if (m_ProcessChangeEvents.get() && m_isLoading.compareAndSet(false, true)) {
                Platform.runLater(() -> loadContent());
            }
        }
    }

    /**
     * Tab title binding that shows the sheet name, or the NotSet text when the sheet has no name.
     */
    private class IValueToStringBinding extends StringBinding {

        private final SheetInfo m_SheetInfo;

        public IValueToStringBinding(SheetInfo sheetInfo) {
            // Only the value property is observed, so the title is recomputed only when the
            // sheet's value changes.
            super.bind(sheetInfo.getValueProperty());
            m_SheetInfo = sheetInfo;
        }

        @Override
        protected String computeValue() {
            return m_SheetInfo.getSheetName().orElse(Bundle.NotSet());
        }

    }
}
