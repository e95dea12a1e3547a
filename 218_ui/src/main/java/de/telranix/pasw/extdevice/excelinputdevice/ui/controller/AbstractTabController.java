/*
 * Base controller for one sheet tab. It shows SheetValue rows (start time, value and comment)
 * through a filtered list, writes committed cell edits back into the rows, and reports changes to
 * the shared FXMLDocumentController through modifyAndSave. setSheetInfo must be called before
 * setTab and before any row is rendered, because the error badge and the start-column formatter
 * both read m_SheetInfo. While a cell or the value dialog is being edited, the document
 * controller's m_ProcessChangeEvents flag is cleared, and it is set again afterwards. The edit
 * button opens an embedded configuration page in either a Swing modal dialog or a JavaFX stage,
 * and subclasses supply updateValues.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.extdevice.excelinputdevice.ReloadHandler;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.WeekFields;
import java.util.HashMap;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Controller for the Sheet tab
 */
public abstract class AbstractTabController implements Initializable {
    /**
     * Handed to the embedded page as "closeFn" so the page can close its own window; exactly one
     * of stage and dialog is expected to be non-null.
     */
    public static final class CloseStage {

        private final Stage stage;

        private final JDialog dialog;

        public CloseStage(
          final Stage stage,
          final JDialog dialog) {
            this.stage = stage;
            this.dialog = dialog;
        }

        /**
         * Closes whichever window is present, so one class serves both the JavaFX path and the
         * Swing path.
         */
        public void close() {
            if(this.stage != null) {
                this.stage.close();
            }

            if(this.dialog != null) {
                this.dialog.dispose();
            }
        }
    }

    @FXML
    protected TableView<SheetValue> m_Table; // The Excel table of sheet content
    @FXML
    protected TableColumn<SheetValue, String> m_ColStart;
    @FXML
    protected TableColumn<SheetValue, Float> m_ColValue;
    @FXML
    protected TableColumn<SheetValue, String> m_ColComment;
    @FXML
    protected Button m_BtnEditValue;
    @FXML
    protected Button m_BtnRemoveTab;

    /**
     * Shared document controller that owns the tab pane, the save logic and the
     * m_ProcessChangeEvents flag.
     */
    protected final FXMLDocumentController m_DocumentController;
    protected final ObservableList<SheetValue> m_Values = FXCollections.observableArrayList();
    /**
     * The table shows this view rather than m_Values; with no predicate set, every element of
     * m_Values is visible.
     */
    protected final FilteredList<SheetValue> m_ValuesFiltered = new FilteredList<>(m_Values);

    /**
     * Created here for subclasses to attach to value properties; it keeps the sheet's value map in
     * step with the table.
     */
    protected final ChangeListenerValue m_ChangeListenerValue = new ChangeListenerValue();
    /**
     * Held in a field because the sheet properties only get a WeakInvalidationListener wrapper;
     * without this strong reference the listener could be garbage-collected and changes would stop
     * triggering modifyAndSave.
     */
    protected final InvalidationListener m_ModifyListener = new ModifyListener();
    protected SheetInfo m_SheetInfo; // Info about the sheet (name and importer results)

    /**
     * Set through setTab; it is used to show or clear the import error badge.
     */
    private Tab m_Tab; // The corresponding TAB to this controller
    private final Image m_ErrorImage;

    /**
     * System property that selects the Swing dialog path in editValueAction; it is treated as true
     * unless set to some other value.
     */
    private static final String PASW_FEATURE_NAME = "pasw-feature-jxbrowser";

    public AbstractTabController(final FXMLDocumentController doc) {
        this.m_DocumentController = doc;
        // The warning icon is loaded relative to this class's package.
        this.m_ErrorImage = new Image(this.getClass().getResourceAsStream("sign_warning_red16.png"));
    }

    /**
     * Sets the sheet information for this controller.
     * @param si Sheet information.
     */
    public void setSheetInfo(final SheetInfo si) {
        this.m_SheetInfo = si;
        // Changes to the gap mode, interpolation mode or value property all mark the document
        // modified and save it.
        this.m_SheetInfo.getGapModeProperty().addListener(new WeakInvalidationListener(this.m_ModifyListener));
        this.m_SheetInfo.getInterpolationModeProperty().addListener(new WeakInvalidationListener(this.m_ModifyListener));
        this.m_SheetInfo.getValueProperty().addListener(new WeakInvalidationListener(this.m_ModifyListener));
        // The rows are rebuilt as soon as the sheet is known.
        updateValues();
    }

    /**
     * Returns the sheet information of the sheet
     * @return Sheet information.
     */
    public SheetInfo getSheetInfo() {
        return this.m_SheetInfo;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Binds the table to the filtered view; the rows are filled later by updateValues.
        this.m_Table.setItems(this.m_ValuesFiltered);
        // The start label is rebuilt on each call, so switching the week-day or calendar-week
        // options takes effect when cells refresh. For example, with calendar weeks on and a start
        // in week 7, the label is "(7) " followed by the localized date and time, and the date
        // part uses FULL style when week days are shown.
        this.m_ColStart.setCellValueFactory((CellDataFeatures<SheetValue, String> cell) -> {
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(
              this.m_SheetInfo.getShowWeekDays() ? FormatStyle.FULL : FormatStyle.MEDIUM,
              FormatStyle.SHORT);

            SimpleStringProperty prop = new SimpleStringProperty();

            ZonedDateTime start = cell.getValue().getStart();

            // The week number follows the default locale's week rules.
            WeekFields wf = WeekFields.of(Locale.getDefault());

            String kw = this.m_SheetInfo.isCalendarWeek() ?
              String.format("(%d) ", start.get(wf.weekOfWeekBasedYear())) : "";

            prop.setValue(String.format("%s%s", kw, formatter.format(start)));
            return prop;
        });

        // The float property is wrapped as an object property so it can feed a Float column.
        this.m_ColValue.setCellValueFactory((CellDataFeatures<SheetValue, Float> cell) -> {
            return cell.getValue().getValueProperty().asObject();
        });

        // The converter maps empty or unparsable input to NaN, which marks a value as absent.
        this.m_ColValue.setCellFactory(TextFieldTableCell.forTableColumn(new FloatStringConverter()));
        // A commit writes the value, turns change processing back on and moves editing to the next
        // row.
        this.m_ColValue.setOnEditCommit(editNextValue());
        // Change processing stays off while a value cell is edited and comes back on when the edit
        // is committed or cancelled.
        this.m_ColValue.setOnEditStart(event -> this.m_DocumentController.m_ProcessChangeEvents.set(false));
        this.m_ColValue.setOnEditCancel(event -> this.m_DocumentController.m_ProcessChangeEvents.set(true));

        // The comment column edits the row's comment property directly as plain text.
        this.m_ColComment.setCellValueFactory((CellDataFeatures<SheetValue, String> cell) -> cell.getValue().getCommentProperty());
        this.m_ColComment.setCellFactory(TextFieldTableCell.forTableColumn());

        this.m_ColComment.setOnEditCommit(editNextComment());
        this.m_ColComment.setOnEditStart(event -> this.m_DocumentController.m_ProcessChangeEvents.set(false));
        this.m_ColComment.setOnEditCancel(event -> this.m_DocumentController.m_ProcessChangeEvents.set(true));

        this.m_BtnEditValue.setOnAction((ActionEvent event) -> editValueAction(event));
        this.m_BtnRemoveTab.setOnAction((ActionEvent event) -> deleteSheetAction(event));
    }

    /**
     * Called when something has changed and the values need to be updated
     */
    protected abstract void updateValues();

    /**
     * Handler that is called when an edit of a TableColumn value is committed.
     *
     * This method does:
     * <ul>
     *  <li>Save the new value to the SheetValue</li>
     *  <li>Focus on the next cell</li>
     * </ul>
     *
     * @return The target EventHandler.
     */
    private EventHandler<CellEditEvent<SheetValue, Float>> editNextValue() {
        // Change processing is turned back on only after the new value is stored, so the write
        // happens while processing is still off.
        return event -> {
            SheetValue sheetValue = (SheetValue)event.getRowValue();

            sheetValue.setValue(event.getNewValue());
            this.m_DocumentController.m_ProcessChangeEvents.set(true);

            TablePosition<SheetValue, Float> pos = event.getTablePosition();

            final int nextRow = pos.getRow() + 1;
            final TableColumn<SheetValue, Float> col = event.getTableColumn();
            // Focus and edit are deferred to a later pulse so that the table can finish ending the
            // current edit first; a commit on row 4 starts editing row 5 in the same column.
            Platform.runLater(() -> {
                m_Table.getFocusModel().focus(nextRow, col);
                event.getTableView().edit(nextRow, col);
            });
        };
    }

    /**
     * Handler that is called when an edit of a TableColumn comment is committed.
     *
     * This method does:
     * <ul>
     *  <li>Save the new value to the SheetValue</li>
     *  <li>Focus on the next cell</li>
     * </ul>
     *
     * @return The target EventHandler.
     */
    private EventHandler<CellEditEvent<SheetValue, String>> editNextComment() {
        // Same flow as editNextValue, but for the comment text.
        return event -> {
            SheetValue sheetValue = (SheetValue)event.getRowValue();

            sheetValue.setComment(event.getNewValue());
            this.m_DocumentController.m_ProcessChangeEvents.set(true);

            TablePosition<SheetValue, String> pos = event.getTablePosition();

            final int nextRow = pos.getRow() + 1;
            final TableColumn<SheetValue, String> col = event.getTableColumn();
            Platform.runLater(() -> {
                m_Table.getFocusModel().focus(nextRow, col);
                event.getTableView().edit(nextRow, col);
            });
        };
    }

    /**
     * Sets the Tab that belongs to this controller
     * @param tab The Tab to set.
     */
    public void setTab(Tab tab) {
        // m_SheetInfo must already be set, because handleImportError reads its import status.
        this.m_Tab = tab;
        handleImportError();
    }

    private void handleImportError() {
        // The tab shows the error badge for a failed import and clears it otherwise.
        boolean isErr = checkForImportErrors();
        ImportErrorDisplayer importErrorDisplayer = new ImportErrorDisplayer(isErr);
        importErrorDisplayer.display();
    }

    /**
     * Returns true only when an import status exists and its status is FAILED; a missing status
     * counts as no error.
     */
    private boolean checkForImportErrors() {
        return this.m_SheetInfo.getImportStatus()
          .map(IImportStatus::getStatus)
          .map(status -> status == IImportStatus.Status.FAILED).orElse(Boolean.FALSE);
    }

    /**
     * Returns the Tab that belong to this controller
     * @return The corresponding instance Tab of this controller.
     */
    public Tab getTab() {
        return this.m_Tab;
    }

    /**
     * Backend map exposed to the embedded page; it contains only the close handle.
     */
    private static HashMap<String, Object> createBackend(final Stage stage, final JDialog dialog) {
        final HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("closeFn", new CloseStage(stage, dialog));

        return hashMap;
    }

    /**
     * Action called when the edit button is pressed. This opens the embedded
     * value configuration page in a modal window.
     * @param event Button pressed event.
     */
    private void editValueAction(final ActionEvent event) {

        // Boolean.valueOf yields true only for "true", ignoring case, so an unset property selects
        // the Swing dialog and any other value selects the JavaFX stage.
        final Boolean useJxBrowser = Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "true"));

        final InstanceContent instContent = new InstanceContent();
        instContent.add(this.m_SheetInfo);
        instContent.add(this.m_DocumentController);

        // The project is needed both in the page's lookup and, on the Swing path, for the page
        // route and the reload.
        IProject project = this.m_DocumentController.getDeviceInformation().getLookup().lookup(IProject.class);

        assert project != null;

        instContent.add(project);
        instContent.add(this.m_DocumentController.getDeviceInformation());
        if (useJxBrowser) {
            // Swing path: the dialog is built on the event dispatch thread.
            SwingUtilities.invokeLater(() -> {
                // Change events are held off for as long as the dialog is open.
                this.m_DocumentController.m_ProcessChangeEvents.set(false);

                JDialog dialog = new JDialog();

                IDeviceInformation deviceInformation = this.m_DocumentController.getDeviceInformation().getDevice().getDeviceInformation();
                dialog.setIconImage(deviceInformation.getIcon().getImage());

                final JPanel optionPane = new JPanel();
                instContent.add(optionPane);

                final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
                // The route fragment is the project name and the device id joined by "/", so the
                // page can find the device to configure.
                final IWebEmbedInstance create = embed.create(
                  "/desktophtml",
                  "mi-config.html#" + ProjectUtils.getInformation(project).getName() + "/" + this.m_DocumentController.getDeviceInformation().getDeviceId(),
                  createBackend(null, dialog),
                  new AbstractLookup(instContent)
                );

                optionPane.setLayout(new BorderLayout());
                optionPane.setPreferredSize(new Dimension(1150, 925));
                optionPane.add(embed.wrapSwing(create), BorderLayout.CENTER);

                dialog.setTitle(Bundle.ValueDialog_Header());
                dialog.setModal(true);
                dialog.setResizable(true);

                dialog.setContentPane(optionPane);
                dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                dialog.pack();
                dialog.setLocationRelativeTo(null);
                // The dialog is modal, so this call blocks until it is closed and the steps below
                // run only after editing ends.
                dialog.setVisible(true);

                // The embed instance is released once its window is gone.
                create.dispose();

                // trigger update
                this.m_SheetInfo.getImportConfigWritable().ifPresent(cfg -> cfg.setLastImportFileChange(Optional.empty()));

                // The rows are rebuilt before change processing is turned back on, so refilling
                // the table does not trigger a save.
                updateValues();

                this.m_DocumentController.m_ProcessChangeEvents.set(true);

                // The project reload runs off the event dispatch thread; done calls get so that
                // any failure is reported rather than lost.
                new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        ReloadHandler.oneInstancePerProject(project).reload();
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                        } catch (InterruptedException | ExecutionException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                    }
                }.execute();
            });

        } else {
            // JavaFX path: the stage must be created on the FX application thread.
            Platform.runLater(() -> {
                final Stage stage = new Stage();
                instContent.add(stage);

                final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
                final IWebEmbedInstance create = embed.create(
                  "/desktophtml",
                  "mi-config.html",
                  createBackend(stage, null),
                  new AbstractLookup(instContent)
                );

                // The wrapped node is cast to Parent so it can serve as the scene root.
                final Node webView = embed.wrapFx(create);

                stage.setScene(new Scene((Parent)webView));
                stage.setWidth(1000);
                stage.setHeight(865);

                stage.initModality(Modality.WINDOW_MODAL);
                // The stage is modal to the window that holds the pressed button.
                stage.initOwner(((Node)event.getSource()).getScene().getWindow());

                // This blocks until the page closes the stage through closeFn, and the embed is
                // disposed afterwards.
                stage.showAndWait();

                create.dispose();
            });
        }
    }


    /**
     * The document controller removes this controller's tab.
     */
    private void deleteSheetAction(ActionEvent event) {
        this.m_DocumentController.removeTab(this);
    }

    /**
     * This creates a tooltip acording to the text which is passed to this method.
     *
     * @param html the desired content of the tooltip
     * @return the tooltip with the content
     */
    protected Tooltip createHtmlTooltip(String html) {
        // The HTML is rendered in a WebView that becomes the tooltip's only graphic, so no plain
        // text is shown.
        WebView web = new WebView();
        WebEngine webEngine = web.getEngine();
        webEngine.loadContent(html);

        Tooltip tip = new Tooltip();
        tip.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        tip.setGraphic(web);

        return tip;
    }

    /**
     * Listeneter to changes in the SheetInfo Input elements, like Gap Mode or Interpolation Mode
     */
    protected class ModifyListener implements InvalidationListener {

        @Override
        public void invalidated(Observable observable) {
            // Any sheet-level setting change saves the whole document.
            AbstractTabController.this.m_DocumentController.modifyAndSave();
        }

    }

    /**
     * ChangeListener that is called if the value in the table changed
     *
     */
    protected class ChangeListenerValue implements ChangeListener<Number> {

        @Override
        public void changed(
          ObservableValue<? extends Number> observable,
          Number oldValue,
          Number newValue) {

            // The listener assumes a SimpleFloatProperty whose bean is the owning SheetValue; any
            // other observable causes a ClassCastException.
            SimpleFloatProperty prop = (SimpleFloatProperty)observable;
            SheetValue sheetValue = (SheetValue)prop.getBean();

            // A NaN value, such as one from an empty or unparsable cell, removes the entry keyed
            // by the start time, and any other value adds or replaces it.
            if (Float.isNaN(sheetValue.getValue())) {
                AbstractTabController.this.m_SheetInfo.getSheetValuesMap().remove(sheetValue.getStart());
            } else {
                AbstractTabController.this.m_SheetInfo.getSheetValuesMap().put(sheetValue.getStart(), sheetValue);
            }

            // The document is saved after every value change, including removals.
            AbstractTabController.this.m_DocumentController.modifyAndSave();
        }

    }

    private static class FloatStringConverter extends StringConverter<Float> {

        @Override
        public String toString(Float f) {
            String ret;

            // NaN is shown as an empty cell. Other values are formatted for the default locale, so
            // 1234.5 appears as "1,234.5" in an English locale.
            if (Float.isNaN(f)) {
                ret = "";
            } else {
                ret = NumberFormat.getNumberInstance().format(f);
            }

            return ret;
        }

        @Override
        public Float fromString(String s) {
            Float ret;

            // An empty string becomes NaN. NumberFormat.parse reads a leading number and ignores
            // the rest, so "12abc" gives 12, while text with no leading number fails to parse and
            // also gives NaN.
            if (s.isEmpty()) {
                ret = Float.NaN;
            } else {
                try {
                    ret = NumberFormat.getNumberInstance().parse(s).floatValue();
                } catch (ParseException ex) {
                    ret = Float.NaN;
                }
            }

            return ret;
        }

    }

    /**
     * Shows or clears the warning badge and tooltip on the tab; m_Tab must already be set.
     */
    private class ImportErrorDisplayer {
        private final boolean m_Erroneous;

        public ImportErrorDisplayer(boolean hasError) {
            this.m_Erroneous = hasError;
        }

        public void display() {
            if (this.m_Erroneous) {
                AbstractTabController.this.m_Tab.setGraphic(new ImageView(AbstractTabController.this.m_ErrorImage));
                // get() is reached only when m_Erroneous is true, which checkForImportErrors
                // returns only for a present status, and the tooltip shows that status's message.
                AbstractTabController.this.m_Tab.setTooltip(new Tooltip(AbstractTabController.this.m_SheetInfo.getImportStatus().get().getMessage()));
            } else {
                reset();
            }
        }

        /**
         * Removes the badge and tooltip, for a tab without a failed import.
         */
        public void reset() {
            AbstractTabController.this.m_Tab.setGraphic(null);
            AbstractTabController.this.m_Tab.setTooltip(null);
        }
    }
}
