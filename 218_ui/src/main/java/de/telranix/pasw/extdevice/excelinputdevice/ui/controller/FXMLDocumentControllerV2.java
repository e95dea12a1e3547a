/*
 * Drives a JavaFX editor that shows each sheet of an external input device as a tab and keeps
 * those tabs in step with an IContentService. On initialize, sheet configs are loaded on the
 * project executor. Each config becomes a SheetInfo copy through createSheetInfo and gets its own
 * tab controller, and selecting a tab then loads that sheet's values. A save deep-copies one sheet
 * on the FX thread and writes it from a background worker, and a shared counter and pending set
 * merge save requests that overlap. Per-uuid loadable flags and VALUES_CHANGED events from the
 * service decide when a sheet is reloaded.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IContentService;
import de.telranix.pasw.extdevice.excelinputdevice.model.ISaveable;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.extdevice.excelinputdevice.permissions.DIPermission;
import de.telranix.pasw.extdevice.excelinputdevice.ui.EditValuesTopComponentV2;
import de.telranix.pasw.extdevice.excelinputdevice.ui.cookie.DocumentSavableV2;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.ImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.ImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetValue;
import de.telranix.pasw.premo.api.EPremoLimitType;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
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
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;

import org.apache.commons.lang3.tuple.Pair;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * Also serves as the ISaveable handed to DocumentSavableV2, but the inherited no-argument save
 * refuses to run, so callers must use the uuid overloads.
 */
public class FXMLDocumentControllerV2 implements Initializable, ISaveable {

    private static final Logger LOGGER = Logger.getLogger(FXMLDocumentControllerV2.class.getName());

    /**
     * Matches values tagged with the devicedefined category; createSheetInfo uses it to decide
     * whether a value has to be held as a UserDefinedValue.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags(TagBuilder.category("devicedefined"));

    @FXML
    private Accordion m_Accordion;
    @FXML
    private TitledPane m_TitledPaneStartEnd;
    @FXML
    private TabPane m_TabStartEnd;
    @FXML
    protected Button m_AddButton;
    @FXML
    protected Label m_tabCountLabel;

    private final IContentService m_ContentServiceV2;
    private final EditValuesTopComponentV2 m_TopComponent;
    /**
     * One controller per tab, appended together with its tab. getSheets, deepCopySheet and
     * reloadSheet search this list by uuid, and it is changed only from FX-thread code such as
     * addTab and removeTab's runLater.
     */
    private final List<AbstractTabControllerV2> m_TabControllers = new ArrayList<>();
    private final Lookup m_ExtLookup;
    private final DeviceInformation m_DevInfo;
    private final IProjectExecutorService m_ProjectExecutorService;
    private final IProjectPremoManager m_ProjectPremoManager;
    private final DocumentSavableV2 m_DocumentSavable;
    /**
     * Number of save requests since the current write began; 0 means no write is in progress.
     */
    private final AtomicInteger m_SaveRequestCount = new AtomicInteger(0);
    /**
     * Holds the (uuid, saveValues) pair of each request made while a write runs. It is a
     * concurrent set because save tasks add to it from worker threads while the writing task
     * drains it.
     */
    private final Set<Pair<String, Boolean>> m_PendingSaves = ConcurrentHashMap.newKeySet();
    /**
     * Held in a field because the content service is given only a weak wrapper of it; without this
     * strong reference the listener could be collected and events would stop arriving.
     */
    private final PropChangeListenerImpl m_ChangeListenerImpl = new PropChangeListenerImpl();
    /**
     * While false, PropChangeListenerImpl ignores VALUES_CHANGED events; it is package-private, so
     * classes of this package can switch it.
     */
    final AtomicBoolean m_ProcessChangeEvents = new AtomicBoolean(Boolean.TRUE);
    /**
     * Per-uuid flag telling whether the sheet's stored values may be loaded; a uuid seen for the
     * first time gets a new false flag. reloadSheet(ISheetInfo) sets it for sheets that came from
     * the service, and the first save of a sheet flips it with compareAndSet.
     */
    private final LoadingCache<String, AtomicBoolean> m_LoadableConfigs = CacheBuilder.newBuilder().build(
            new CacheLoader<String, AtomicBoolean>() {
        @Override
        public AtomicBoolean load(String key) {
            return new AtomicBoolean(false);
        }
    }
    );

    /**
     * Finds the content service in the given lookup, and the project, device information, executor
     * and premo manager through the DeviceDataObject in it. The lookup must hold a
     * DeviceDataObject whose lookup holds a Project, or the chain fails with a
     * NullPointerException.
     */
    public FXMLDocumentControllerV2(Lookup lookup, EditValuesTopComponentV2 topComponent) {
        super();
        m_ExtLookup = lookup;
        m_ContentServiceV2 = lookup.lookup(IContentService.class);
        final DeviceDataObject devDataObj = lookup.lookup(DeviceDataObject.class);
        final Lookup ddoLookup = devDataObj.getLookup();
        final Project project = ddoLookup.lookup(Project.class);
        m_DevInfo = ddoLookup.lookup(DeviceInformation.class);
        final IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        m_ProjectExecutorService = pool.getExecutor("");
        assert (m_ContentServiceV2 != null) : "NO IContentService !!!!!!";
        m_TopComponent = topComponent;
        m_DocumentSavable = new DocumentSavableV2(this);
        m_ProjectPremoManager = project.getLookup().lookup(IProjectPremoManager.class);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        this.m_Accordion.setExpandedPane(m_TitledPaneStartEnd);
        this.m_AddButton.setOnAction(this::addTabStartEndAction);
        initSheetInfoConfigs();
    }

    private void initSheetInfoConfigs() {
        // loadConfigs runs off the FX thread; its list is sorted in place by order index, so it
        // has to be mutable, and the tabs are later added in that order.
        final Task<List<ISheetInfo>> task = new Task<List<ISheetInfo>>() {
            @Override
            protected List<ISheetInfo> call() throws Exception {
                final List<ISheetInfo> loadConfigs = m_ContentServiceV2.loadConfigs();
                loadConfigs.sort(Comparator.comparing(ISheetInfo::getOrderIndex));
                return loadConfigs;
            }
        };
        // Task state changes arrive on the FX thread, so tabs can be created directly in this
        // listener.
        task.stateProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue == Worker.State.SUCCEEDED) {
                // Each config goes through reloadSheet(ISheetInfo), which marks its uuid loadable
                // and uses the values already inside the config.
                task.getValue().forEach(this::reloadSheet);
                final SingleSelectionModel<Tab> selectionModel = m_TabStartEnd.getSelectionModel();
                // The selection listener is added only after all tabs exist, so adding them starts
                // no value loads; from then on each newly selected tab loads its values.
                selectionModel.selectedItemProperty().addListener((ov, oldTab, newTab) -> {
                    if (newTab != null) {
                        loadContentForTab(newTab);
                    }
                });
                // If the first tab is already selected, the listener will not fire for it, so its
                // content is loaded directly; otherwise selectFirst fires the listener. With no
                // tabs, selectFirst does nothing and no load starts.
                if (selectionModel.isSelected(0)) {
                    loadContentForTab(selectionModel.getSelectedItem());
                } else {
                    selectionModel.selectFirst();
                }
                // Service events are followed only after a successful initial load; on failure the
                // error is logged and neither tabs nor this listener are set up.
                m_ContentServiceV2.addPropertyChangeListener(WeakListeners.propertyChange(m_ChangeListenerImpl, m_ContentServiceV2));
            } else if (newValue == Worker.State.FAILED) {
                Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Error loading values", task.getException());
            }
        }
        );
        m_ProjectExecutorService.execute(task);
    }

    private void loadContentForTab(final Tab tab) {
        // Tab ids are sheet uuids, set in createTab.
        final String uuid = tab.getId();
        loadContentForUUID(uuid);
    }

    private void loadContentForUUID(String uuid) {
        // Does nothing for a uuid whose flag is still false, such as a sheet created with the add
        // button that has not been saved yet; that first save is what sets the flag.
        if (m_LoadableConfigs.getUnchecked(uuid).get()) {
            final Task<Optional<Pair<ISheetInfo, List<ISheetValue>>>> task = new Task<Optional<Pair<ISheetInfo, List<ISheetValue>>>>() {
                @Override
                protected Optional<Pair<ISheetInfo, List<ISheetValue>>> call() throws Exception {
                    final Optional<ISheetInfo> config = m_ContentServiceV2.loadConfig(uuid);
                    final Optional<List<ISheetValue>> loadValues = m_ContentServiceV2.loadValues(uuid);
                    // Config and values must both be present; if either is missing, the result is
                    // empty and the tab is left unchanged.
                    if (config.isPresent() && loadValues.isPresent()) {
                        return Optional.of(Pair.of(config.get(), loadValues.get()));
                    }
                    return Optional.empty();
                }
            };
            task.stateProperty().addListener((observable, oldValue, newValue) -> {
                if (newValue == Worker.State.SUCCEEDED) {
                    task.getValue().ifPresent(pair -> reloadSheet(pair.getKey(), pair.getValue()));
                } else if (newValue == Worker.State.FAILED) {
                    Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Error loading values", task.getException());
                }
            });
            m_ProjectExecutorService.execute(task);
        }
    }

    public Lookup getLookup() {
        return m_ExtLookup;
    }

    public void modifyAndSave(final String uuid) {
        modifyAndSave(uuid, false);
    }

    /**
     * Marks the document modified by removing and re-adding the savable in the top component's
     * content, then saves right away. saveValues true asks for the sheet's values to be written;
     * an IOException is logged, not rethrown.
     */
    public void modifyAndSave(final String uuid, boolean saveValues) {
        m_DocumentSavable.triggerRegister();
        m_TopComponent.removeFromIC(m_DocumentSavable);
        m_TopComponent.addToIC(m_DocumentSavable);
        try {
            m_DocumentSavable.setUuidToSave(uuid);
            m_DocumentSavable.setSaveValues(saveValues);
            m_DocumentSavable.save();
        } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Error saving", ex);
        }
    }

    /**
     * Taking the savable out of the top component's content ends the modified state; save calls
     * this only after a write that no other request overlapped.
     */
    private void clearModify() {
        m_TopComponent.removeFromIC(m_DocumentSavable);
    }

    /**
     * Returns the live SheetInfo objects of the tab controllers, in list order, not copies.
     */
    public Collection<SheetInfo> getSheets() {
        return m_TabControllers.stream()
                .map(AbstractTabControllerV2::getSheetInfo)
                .collect(Collectors.toList());
    }

    private Optional<SheetInfo> deepCopySheet(String uuid) {
        // The background write below uses this deepCopy result instead of the object the tab
        // edits; the result is empty when no tab has the uuid.
        assert Platform.isFxApplicationThread() : "FX Thread needed";
        return getSheets().stream()
                .filter(s -> uuid.equals(s.getUUID()))
                .map(SheetInfo::deepCopy)
                .findFirst();
    }

    @Override
    public void save() {
        // Calling this always throws; only the uuid-based overloads can be used.
        throw new IllegalStateException("DO NOT USE ANYMORE !!!");
    }

    public void save(String uuid) {
        save(uuid, false);
    }

    /**
     * Does nothing when no tab has the uuid. Otherwise the copy is written by a JavaFX Task that
     * runs on a SwingWorker thread, not on the project executor; the Task listener logs write
     * failures, and done logs failures of the worker itself.
     */
    public void save(String uuid, boolean saveValues) {
        final Optional<SheetInfo> deepCopySheet = deepCopySheet(uuid);
        if (deepCopySheet.isPresent()) {
            final SheetInfo sheet = deepCopySheet.get();
            final Task<Void> task = new Task<Void>() {
                @Override
                protected Void call() throws Exception {
                    // Save requests are coalesced: only the request that raises the counter from 0
                    // to 1 writes. Requests arriving meanwhile record their uuid and flag,
                    // increment it and return without writing.
                    m_PendingSaves.add(Pair.of(uuid, saveValues));
                    if (m_SaveRequestCount.incrementAndGet() == 1) {
                        try {
                        // With saveValues false, the config is written, and the values only on the
                        // uuid's first save, when compareAndSet turns its flag from false to true.
                        // For example, a new sheet's first save writes config and values, and its
                        // second writes only the config. With saveValues true, only the values are
                        // written.
                        if (!saveValues) {
                            m_ContentServiceV2.saveConfig(sheet);
                        }
                        if (m_LoadableConfigs.getUnchecked(uuid).compareAndSet(false, true) || saveValues) {
                            m_ContentServiceV2.saveValues(uuid, sheet.getSheetValues());
                        }
                        } catch (Exception e) {
                            // Resets the counter so a failed write does not block every later
                            // save; the rethrow makes the Task fail, and its listener logs the
                            // error.
                            m_SaveRequestCount.set(0);
                            throw e;
                        }
                        // A count above 1 means more requests came in while this one was writing.
                        // Every recorded uuid and flag is saved again from a fresh FX-thread snapshot,
                        // so the latest edits get written. Only when nothing else arrived is the
                        // modified state cleared.
                        if (m_SaveRequestCount.getAndSet(0) > 1) {
                            // Copies the recorded pairs first and removes only those, so pairs
                            // added in the meantime stay in the set for the next cycle.
                            final List<Pair<String, Boolean>> pending = new ArrayList<>(m_PendingSaves);
                            m_PendingSaves.removeAll(pending);
                            // Example: A starts writing; B arrives, raises the count to 2, records
                            // itself and returns; A finishes, reads 2, and both A and B are saved
                            // again, each starting a new cycle.
                            Platform.runLater(() -> pending.forEach(p -> save(p.getKey(), p.getValue())));
                        } else {
                            // Drops this request's own record so the set does not grow when saves
                            // never overlap.
                            m_PendingSaves.remove(Pair.of(uuid, saveValues));
                            clearModify();
                        }
                    }
                    return null;
                }
            };
            task.stateProperty().addListener((observable, oldValue, newValue) -> {
                if (newValue == Worker.State.FAILED) {
                    Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Error saving values", task.getException());
                }
            });
            new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    task.run();
                    return null;
                }

                @Override
                protected void done() {
                    try {
                        get();
                    } catch (ExecutionException | InterruptedException e) {
                        Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Save(Worker) execution failed", e);
                    }
                }
            }.execute();
        }
    }

    private void addTab(final SheetInfo sheetInfo) {
        try {
            // Only StartEndTime sheets get a tab; any other mode throws an IllegalStateException,
            // which the IOException handler below does not catch.
            switch (sheetInfo.getIntervalMode()) {
                case StartEndTime:
                    final FXMLLoader loader = getFXMLLoader("TabStartEnd.fxml");
                    final TabStartEndControllerV2 tabStartEndController = new TabStartEndControllerV2(this);
                    // The controller is set before createTab calls load, so the FXML injects into
                    // this instance.
                    loader.setController(tabStartEndController);
                    final Tab tab = createTab(sheetInfo, loader);
                    tabStartEndController.setTab(tab);
                    tabStartEndController.setSheetInfo(sheetInfo);
                    // Tab and controller are appended together, so the tab list and
                    // m_TabControllers grow in the same order.
                    m_TabStartEnd.getTabs().add(tab);
                    m_TabControllers.add(tabStartEndController);
                    break;
                default:
                    throw new IllegalStateException(String.format("Unsupported interval mode: %s", sheetInfo.getIntervalMode().name()));
            }
        } catch (IOException ex) {
            Logger.getLogger(FXMLDocumentControllerV2.class.getName()).log(Level.WARNING, "Error init tab", ex);
        }
    }

    private Tab createTab(final SheetInfo sheetInfo, final FXMLLoader loader) throws IOException {
        final Tab tab = new Tab();
        // Loading here also injects and initializes the controller set on the loader.
        tab.setContent(loader.load());
        final IValueToStringBinding binding = new IValueToStringBinding(sheetInfo);
        // The title follows the sheet name through the binding and shows the NotSet text when
        // there is none.
        tab.textProperty().bind(binding);
        // The sheet uuid becomes the tab id, which loadContentForTab reads back.
        tab.setId(sheetInfo.getUUID());
        // Tabs cannot be closed directly; they leave only through removeTab and its confirmation
        // dialog.
        tab.setClosable(false);
        return tab;
    }

    public void removeTab(final AbstractTabControllerV2 tabController) {
        // Asks for confirmation on the Swing event thread, then goes back to the FX thread to
        // change tabs and controllers.
        SwingUtilities.invokeLater(() -> {
            JButton okay = new JButton(Bundle.ValueDialog_Ok());
            okay.addActionListener(e -> {
                // Custom option buttons do not close the pane themselves; setting the pane's value
                // closes it and makes showOptionDialog return that button's index.
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(okay);
            });
            // OK stays disabled until the acknowledge checkbox is ticked.
            okay.setEnabled(false);

            JButton cancel = new JButton(Bundle.ValueDialog_Cancel());
            cancel.addActionListener(e -> {
                JOptionPane pane = getOptionPane((JComponent) e.getSource());
                pane.setValue(cancel);
            });

            JCheckBox cb = new JCheckBox(Bundle.DeleteDialog_Ack());
            cb.addChangeListener((ChangeEvent event) -> {
                okay.setEnabled(cb.isSelected());
            });

            Tab tab = tabController.getTab();
            int showOptionDialog = JOptionPane.showOptionDialog(null,
                    cb,
                    Bundle.DeleteDialog_Header(tab.getText()),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    new Object[]{
                        okay,
                        cancel},
                    okay);

            // Index 0 is OK; Cancel gives 1 and closing the window gives
            // JOptionPane.CLOSED_OPTION, and both of those keep the sheet.
            if (0 == showOptionDialog) {
                Platform.runLater(() -> {
                    m_TabControllers.remove(tabController);
                    // The sheet is deleted in the content service as well, not only hidden.
                    m_ContentServiceV2.delete(tabController.getSheetInfo().getUUID());
                    // Selecting the previous tab before removing this one moves the selection to a
                    // neighbour, and the selection listener loads that tab's content.
                    m_TabStartEnd.getSelectionModel().selectPrevious();
                    m_TabStartEnd.getTabs().remove(tab);
                    setAddButtonState();
                });
            }

        });
    }

    /**
     * Walks up the parent chain from the clicked button until it reaches the JOptionPane that
     * holds it.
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

    /**
     * Adds an empty StartEndTime sheet only when the project grants DIPermission.CREATE; a refusal
     * goes to the failsafe log and no tab is added. The new sheet is not saved here, and its uuid
     * is not yet marked loadable.
     */
    public void addTabStartEndAction(final ActionEvent event) {
        final IProject project = getDeviceInformation().getLookup().lookup(IProject.class);
        assert project != null;
        try {
            ProjectSecurity.of(project).checkPermission(DIPermission.CREATE);
            final SheetInfo sheetInfo = new SheetInfo();
            sheetInfo.setIntervalMode(ISheetInfo.IntervalMode.StartEndTime);
            // The order index is the tab count plus one; with three tabs, the new sheet gets 4.
            final int size = m_TabStartEnd.getTabs().size() + 1;
            sheetInfo.setOrderIndex(size);
            addTab(sheetInfo);
            m_TabStartEnd.getSelectionModel().selectLast();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
        // The add button state is refreshed whether or not a tab was created.
        setAddButtonState();
    }

    /**
     * Changes nothing while the premo feature is inactive. Otherwise it shows count and limit: 5
     * tabs with a DI limit of 5 give "5 / 5" and disable the add button, while 4 of 5 leave it
     * enabled.
     */
    private void setAddButtonState() {
        final IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        if (toggleProvider.isPremoActive()) {
            int tabSize = m_TabStartEnd.getTabs().size();
            int maxSheets = m_ProjectPremoManager.getLimitFor(EPremoLimitType.DI);
            String tabSizeDisplay = MessageFormat.format("{0} / {1}", tabSize, maxSheets);
            m_tabCountLabel.setText(tabSizeDisplay);
            if (tabSize >= maxSheets) {
                m_AddButton.setDisable(true);
            } else {
                m_AddButton.setDisable(false);
            }
        }
    }

    /**
     * Resolves the FXML file relative to the runtime class and passes that class's NbBundle for
     * resource keys.
     */
    private FXMLLoader getFXMLLoader(final String file) {
        final Class<? extends FXMLDocumentControllerV2> clazz = this.getClass();
        final URL resource = clazz.getResource(file);
        return new FXMLLoader(resource, NbBundle.getBundle(clazz));
    }

    /**
     * Used for sheets from the initial config load: marks the uuid loadable and takes the values
     * carried inside the config.
     */
    private void reloadSheet(final ISheetInfo iSheetInfo) {
        m_LoadableConfigs.getUnchecked(iSheetInfo.getUUID()).set(true);
        reloadSheet(iSheetInfo, iSheetInfo.getSheetValues());
    }

    /**
     * Builds a new SheetInfo and hands it to the tab with the same uuid, or adds a tab if none has
     * that uuid yet.
     */
    private void reloadSheet(final ISheetInfo iSheetInfo, final List<ISheetValue> values) {
        final SheetInfo sheetInfo = createSheetInfo(iSheetInfo, values);
        final Optional<AbstractTabControllerV2> findAny = m_TabControllers
                .stream()
                .filter(ctrl -> ctrl.getSheetInfo().getUUID().equals(iSheetInfo.getUUID()))
                .findAny();
        if (findAny.isPresent()) {
            final AbstractTabControllerV2 tabController = findAny.get();
            tabController.setSheetInfo(sheetInfo);
            final IValueToStringBinding binding = new IValueToStringBinding(sheetInfo);
            // The title is bound again because the old binding watches the previous SheetInfo;
            // bind replaces the earlier binding.
            tabController.getTab().textProperty().bind(binding);
        } else {
            addTab(sheetInfo);
        }
        setAddButtonState();
    }

    /**
     * Copies an ISheetInfo and the given values into a new, editable SheetInfo.
     */
    private SheetInfo createSheetInfo(final ISheetInfo iSheetInfo, final List<ISheetValue> values) {
        final SheetInfo sheetInfo = new SheetInfo();
        iSheetInfo.getValue().ifPresent(value -> {
            // Device-defined values are kept as UserDefinedValue. A value that is not one yet is
            // wrapped with the user name and unit from the device's value service, plus the energy
            // and averaging modes of the sheet's calc mode.
            if (CAT_DEVICE_DEFINED.test(value)) {
                if (value instanceof UserDefinedValue) {
                    sheetInfo.setValue(value);

                } else {
                    final IDevice device = m_DevInfo.getDevice();
                    final IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
                    try {
                        final IUserValue userValue = usrValService.getUserValue(iSheetInfo.getUUID());
                        // A device-defined value without a calc mode aborts the copy with an
                        // IllegalStateException.
                        final CalcModeEnum cm = iSheetInfo.getCalcMode().orElseThrow(() -> new IllegalStateException("No Calc Mode for uuid: " + iSheetInfo.getUUID()));
                        sheetInfo.setValue(new UserDefinedValue(value, userValue.getUserName(), userValue.getUnit(), cm.getEnergyCalcMode(), cm.getAveragingMode()));
                    } finally {
                        // The value service is closed in finally, even when the lookup or the
                        // calc-mode check throws.
                        usrValService.closeService();
                    }
                }
                // The calc mode is copied only for device-defined values; other sheets keep the
                // SheetInfo default.
                iSheetInfo.getCalcMode().ifPresent(mode -> sheetInfo.setCalcMode(Optional.of(mode)));
            } else {
                sheetInfo.setValue(value);
            }
        });
        sheetInfo.setUUID(iSheetInfo.getUUID());
        sheetInfo.setOrderIndex(iSheetInfo.getOrderIndex());
        sheetInfo.setGapMode(iSheetInfo.getGapMode());
        sheetInfo.setInterpolationMode(iSheetInfo.getInterpolationMode());
        sheetInfo.setPeriod(iSheetInfo.getPeriod());
        final ISheetInfo.IntervalMode intervalMode = iSheetInfo.getIntervalMode();
        sheetInfo.setIntervalMode(intervalMode);
        final ZoneId zoneId = iSheetInfo.getZoneId();
        sheetInfo.setZoneId(zoneId);
        sheetInfo.setCalendarWeek(iSheetInfo.isCalendarWeek());
        sheetInfo.setHideGaps(iSheetInfo.isHideGaps());
        sheetInfo.setShowWeekDays(iSheetInfo.getShowWeekDays());
        // Import config and status are copied through their deepCopy methods, not assigned
        // directly.
        iSheetInfo.getImportConfig().ifPresent(cfg -> sheetInfo.setImportConfig(ImportConfig.deepCopy(cfg)));
        iSheetInfo.getImportStatusWritable().ifPresent(cfg -> sheetInfo.setImportStatus(ImportStatus.deepCopy(cfg)));
        // Each value is converted in the sheet's zone and put into the sheet's map, keyed by its
        // start time.
        values.stream().map(val -> createSheetValue(val, zoneId, intervalMode)).forEach(val -> {
            sheetInfo.getSheetValuesMap().put(val.getStart(), val);
        });
        return sheetInfo;
    }

    private static SheetValue createSheetValue(final ISheetValue val, final ZoneId zoneId, final ISheetInfo.IntervalMode intervalMode) {
        final ZonedDateTime startTime = nanosToLocalDateTime(val.getStartDate(), zoneId);
        // The end time is set only for StartEndTime sheets; in any other mode it is null.
        final ZonedDateTime endTime = intervalMode == ISheetInfo.IntervalMode.StartEndTime ? nanosToLocalDateTime(val.getEndDate(), zoneId) : null;
        return new SheetValue(startTime, endTime, val.getAverage(), val.getComment());
    }

    private static ZonedDateTime nanosToLocalDateTime(final long startNanos, final ZoneId zoneId) {
        // Returns a ZonedDateTime in the given zone. Integer division drops the sub-second part,
        // so 1_500_000_000 ns gives the epoch plus 1 s.
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(startNanos / 1000000000L), zoneId);
    }

    /**
     * Title binding for a tab: it is recomputed when the sheet's value property changes and yields
     * the sheet name, or the NotSet text when there is none.
     */
    private class IValueToStringBinding extends StringBinding {

        private final SheetInfo m_SheetInfo;

        public IValueToStringBinding(SheetInfo sheetInfo) {
            super.bind(sheetInfo.getValueProperty());
            m_SheetInfo = sheetInfo;
        }

        @Override
        protected String computeValue() {
            return m_SheetInfo.getSheetName().orElse(Bundle.NotSet());
        }

    }

    public DeviceInformation getDeviceInformation() {
        return m_DevInfo;
    }

    /**
     * Turns VALUES_CHANGED events, whose new value is the sheet uuid, into a reload on the FX
     * thread. Other events, and every event while m_ProcessChangeEvents is false, are ignored, and
     * the reload still depends on the uuid's loadable flag.
     */
    private class PropChangeListenerImpl implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (m_ProcessChangeEvents.get() && "VALUES_CHANGED".equals(evt.getPropertyName())) {
                Platform.runLater(() -> loadContentForUUID((String) evt.getNewValue()));
            }
        }
    }

}
