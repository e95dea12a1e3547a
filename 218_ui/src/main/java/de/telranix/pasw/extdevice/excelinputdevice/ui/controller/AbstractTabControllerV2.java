/*
 * Base JavaFX controller for one sheet tab, showing a sheet's timed values in a table of start
 * time, value and comment, and letting users edit values and comments in place, open a web-based
 * value dialog, or remove the tab. After FXML injection, initialize wires the cell factories and
 * sets editability from the UPDATE permission. setTab must be called before setSheetInfo, because
 * setSheetInfo binds the tab's icon and tooltip to the import status and then calls the subclass's
 * updateValues to fill m_Values. Cell edits switch off the document controller's
 * m_ProcessChangeEvents flag and switch it back on when the edit is committed or cancelled. The
 * listener fields, once attached to values, write changes into the sheet's value map and call
 * modifyAndSave.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import com.google.common.net.UrlEscapers;

import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.extdevice.excelinputdevice.ReloadHandlerV2;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.permissions.DIPermission;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedDialogParams;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.SimpleDoubleProperty;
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
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.util.StringConverter;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;

public abstract class AbstractTabControllerV2 implements Initializable {

    @FXML
    protected TableView<SheetValue> m_Table;

    @FXML
    protected TableColumn<SheetValue, String> m_ColStart;

    @FXML
    protected TableColumn<SheetValue, Double> m_ColValue;

    @FXML
    protected TableColumn<SheetValue, String> m_ColComment;

    @FXML
    protected Button m_BtnEditValue;

    @FXML
    protected Button m_BtnRemoveTab;

    protected final FXMLDocumentControllerV2 m_DocumentController;

    /**
     * Subclasses fill this backing list, and the table shows the filtered view, so a predicate on
     * m_ValuesFiltered hides rows without touching the data.
     */
    protected final ObservableList<SheetValue> m_Values = FXCollections.observableArrayList();
    protected final FilteredList<SheetValue> m_ValuesFiltered = new FilteredList<>(m_Values);
    protected final ChangeListenerValue m_ChangeListenerValue = new ChangeListenerValue();
    protected final InvalidationListener m_ModifyListener = new ModifyListener();

    protected SheetInfo m_SheetInfo;
    private Tab m_Tab;

    /**
     * Loaded once and shared by every warning ImageView the icon binding creates.
     */
    private final Image m_ErrorImage;

    public AbstractTabControllerV2(FXMLDocumentControllerV2 doc) {
        m_DocumentController = doc;
        // getClass() is the runtime subclass, so the image is resolved relative to the subclass's
        // package, not necessarily this one.
        m_ErrorImage = new Image(getClass().getResourceAsStream("sign_warning_red16.png"));
    }

    /**
     * Set SheetInfo and update values (i.e. fill values list).
     *
     * @param si SheetInfo
     */
    public void setSheetInfo(SheetInfo si) {
        m_SheetInfo = si;

        // Both bindings recompute whenever the import status property changes, and they yield a
        // value only for a FAILED status, so a normal tab has no icon and no tooltip; m_Tab must
        // already be set by setTab or this fails.
        m_Tab.graphicProperty().bind(new AlertImageBinding(m_SheetInfo));
        m_Tab.tooltipProperty().bind(new AlertTooltipBinding(m_SheetInfo));

        // Appends the zone's short name to the header, e.g. "Start (CET)" if the localized header
        // text were "Start".
        m_ColStart.setText(String.format("%s (%s)",
                Bundle.table_col_header_starttime(),
                m_SheetInfo.getZoneId().getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())));

        updateValues();
    }

    public SheetInfo getSheetInfo() {
        return m_SheetInfo;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        m_Table.setItems(m_ValuesFiltered);

        m_ColStart.setCellValueFactory(cell -> {
            // The formatter is rebuilt for each cell, so a change to the show-weekdays setting
            // takes effect when cells are next refreshed: FULL date style includes the weekday and
            // MEDIUM does not, while the time is always SHORT.
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(
                    m_SheetInfo.getShowWeekDays() ? FormatStyle.FULL : FormatStyle.MEDIUM,
                    FormatStyle.SHORT);
            SimpleStringProperty prop = new SimpleStringProperty();
            ZonedDateTime start = cell.getValue().getStart();
            WeekFields wf = WeekFields.of(Locale.getDefault());
            // With calendar weeks on, the week number uses the default locale's week rules and is
            // prefixed, e.g. "(23) " followed by the formatted date.
            String kw = m_SheetInfo.isCalendarWeek() ? String.format("(%d) ", start.get(wf.weekOfWeekBasedYear())) : "";
            prop.setValue(String.format("%s%s", kw, formatter.format(start)));
            return prop;
        });

        m_ColValue.setCellValueFactory(cell -> {
            // asObject adapts the primitive double property to the ObjectProperty<Double> this
            // column type needs, and stays linked to it in both directions.
            return cell.getValue().getValueProperty().asObject();
        });
        // The converter turns empty or unparsable input into NaN instead of throwing.
        m_ColValue.setCellFactory(TextFieldTableCell.forTableColumn(new FloatStringConverter()));
        m_ColValue.setOnEditCommit(editNextValue());
        // Change events are paused while a cell is being edited, and a committed or cancelled edit
        // turns them back on.
        m_ColValue.setOnEditStart(event -> {
            m_DocumentController.m_ProcessChangeEvents.set(false);
        });
        m_ColValue.setOnEditCancel(event -> {
            m_DocumentController.m_ProcessChangeEvents.set(true);
        });

        m_ColComment.setCellValueFactory(cell -> {
            return cell.getValue().getCommentProperty();
        });
        m_ColComment.setCellFactory(TextFieldTableCell.forTableColumn());
        m_ColComment.setOnEditCommit(editNextComment());
        m_ColComment.setOnEditStart(event -> {
            m_DocumentController.m_ProcessChangeEvents.set(false);
        });
        m_ColComment.setOnEditCancel(event -> {
            m_DocumentController.m_ProcessChangeEvents.set(true);
        });

        m_BtnEditValue.setOnAction(event -> editValueAction(event));
        m_BtnRemoveTab.setOnAction(event -> deleteSheetAction(event));

        // Editability is decided once here; the action buttons check the permission again each
        // time they are pressed.
        IProject project = m_DocumentController.getDeviceInformation().getLookup().lookup(IProject.class);
        assert project != null;
        boolean updatePermitted = ProjectSecurity.of(project).isPermitted(DIPermission.UPDATE);
        m_Table.setEditable(updatePermitted);
    }

    /**
     * Must be implemented in subclass for specific import mode.
     * <p>
     * Basically this method should</p>
     * <ol>
     * <li>read imported values from {@link SheetInfo#getSheetValuesMap()}</li>
     * <li>write values to {@link #m_Values}</li>
     * <li>update title for tab Weekly, Seasonal,...</li>
     * </ol>
     */
    protected abstract void updateValues();

    /**
     * Edit and jump to Value cell in next row.
     */
    private EventHandler<TableColumn.CellEditEvent<SheetValue, Double>> editNextValue() {
        // Stores the new value, re-enables change events, then moves focus to the same column one
        // row down and starts editing there, so values can be typed down the column; runLater
        // defers this until the current commit has finished.
        return (TableColumn.CellEditEvent<SheetValue, Double> handler) -> {
            handler.getRowValue().setValue(handler.getNewValue());
            m_DocumentController.m_ProcessChangeEvents.set(true);
            TablePosition<SheetValue, Double> pos = handler.getTablePosition();
            final int nextRow = pos.getRow() + 1;
            final TableColumn<SheetValue, Double> col = handler.getTableColumn();

            Platform.runLater(() -> {
                m_Table.getFocusModel().focus(nextRow, col);
                handler.getTableView().edit(nextRow, col);
            });
        };
    }

    private EventHandler<TableColumn.CellEditEvent<SheetValue, String>> editNextComment() {
        // Same flow as editNextValue, but for the comment column.
        return (TableColumn.CellEditEvent<SheetValue, String> handler) -> {
            handler.getRowValue().setComment(handler.getNewValue());
            m_DocumentController.m_ProcessChangeEvents.set(true);
            TablePosition<SheetValue, String> pos = handler.getTablePosition();
            final int nextRow = pos.getRow() + 1;
            final TableColumn<SheetValue, String> col = handler.getTableColumn();

            Platform.runLater(() -> {
                m_Table.getFocusModel().focus(nextRow, col);
                handler.getTableView().edit(nextRow, col);
            });
        };
    }

    public void setTab(Tab tab) {
        m_Tab = tab;
    }

    private boolean checkForImportErrors() {
        // An absent status or any status other than FAILED counts as no error.
        return m_SheetInfo.getImportStatus()
                .map(IImportStatus::getStatus)
                .map(state -> state == IImportStatus.Status.FAILED)
                .orElse(false);
    }

    public Tab getTab() {
        return m_Tab;
    }

    /**
     * EditValue button was pressed.
     */
    private void editValueAction(ActionEvent event) {
        // The dialog gets its context through this InstanceContent; project and device information
        // are only added after the permission check passes.
        InstanceContent instContent = new InstanceContent();
        instContent.add(m_SheetInfo);
        instContent.add(m_DocumentController);

        IProject project = m_DocumentController.getDeviceInformation().getLookup().lookup(IProject.class);
        assert project != null;
        try {
            // If UPDATE is not permitted, this throws, the catch below logs it, and no dialog
            // opens.
            ProjectSecurity.of(project).checkPermission(DIPermission.UPDATE);
            instContent.add(project);
            instContent.add(m_DocumentController.getDeviceInformation());

            // The web dialog is Swing-based, so it is built and shown on the Swing event thread,
            // with change events switched off while it is open.
            SwingUtilities.invokeLater(() -> {
                m_DocumentController.m_ProcessChangeEvents.set(false);

                IDeviceInformation deviceInformation = m_DocumentController.getDeviceInformation().getDevice().getDeviceInformation();
                WebEmbedParams webEmbedParams = WebEmbedParams.builder()
                        .path("/desktophtml")
                        .page("mi-config.html#"
                                + UrlEscapers.urlFragmentEscaper().escape(ProjectUtils.getInformation(project).getName())
                                + "/"
                                + m_DocumentController.getDeviceInformation().getDeviceId())
                        .instanceContent(instContent)
                        .build();

                WebEmbedDialogParams params = WebEmbedDialogParams.builder()
                        .dialogTitle(Bundle.ValueDialog_Header())
                        .icon(deviceInformation.getIcon().getImage())
                        .webEmbedParams(webEmbedParams)
                        .build();
                IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
                // Blocks this Swing task until the dialog closes, so the steps below see whatever
                // the user changed.
                embed.openJDialogAndWaitUntilClosed(params);

                m_SheetInfo.getImportConfigWritable().ifPresent(cfg -> cfg.setLastImportFileChange(Optional.empty()));     //  Reset flag
                // updateValues must run on the FX thread; it is only queued here, so it can run
                // after change events are already switched back on below.
                Platform.runLater(() -> updateValues());
                m_DocumentController.m_ProcessChangeEvents.set(true);

                (new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        ReloadHandlerV2.oneInstancePerProject(project).reload();
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                        } catch (ExecutionException | InterruptedException e) {
                            Logger.getLogger(AbstractTabControllerV2.class.getName()).log(Level.WARNING, "EditValueAction(Worker) execution failed", e);
                        }
                    }

                }).execute();
            });
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * The tab is removed by the document controller only when UPDATE is permitted; otherwise the
     * denial is logged and nothing changes.
     */
    private void deleteSheetAction(ActionEvent event) {
        IProject project = m_DocumentController.getDeviceInformation().getLookup().lookup(IProject.class);
        assert project != null;
        try {
            ProjectSecurity.of(project).checkPermission(DIPermission.UPDATE);
            m_DocumentController.removeTab(this);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * The tooltip shows only the WebView rendering the HTML, with no text label.
     */
    protected Tooltip createHtmlTooltip(String html) {
        WebView web = new WebView();
        WebEngine webEngine = web.getEngine();
        webEngine.loadContent(html);
        final Tooltip tip = new Tooltip();
        tip.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
        tip.setGraphic(web);
        return tip;
    }

    /**
     * Expects to be attached to a SimpleDoubleProperty whose bean is a SheetValue, otherwise the
     * casts fail. A NaN average removes that start time from the sheet's map, any other value
     * stores the SheetValue under its start time, and either way the sheet is marked modified and
     * saved.
     */
    protected class ChangeListenerValue implements ChangeListener<Number> {

        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
            SimpleDoubleProperty prop = (SimpleDoubleProperty) observable;
            SheetValue sheetValue = (SheetValue) prop.getBean();
            if (Double.isNaN(sheetValue.getAverage())) {
                m_SheetInfo.getSheetValuesMap().remove(sheetValue.getStart());
            } else {
                m_SheetInfo.getSheetValuesMap().put(sheetValue.getStart(), sheetValue);
            }
            m_DocumentController.modifyAndSave(m_SheetInfo.getUUID(), true);
        }
    }

    /**
     * Any invalidation, whatever its source, marks this sheet modified and saves it through the
     * document controller.
     */
    protected class ModifyListener implements InvalidationListener {

        @Override
        public void invalidated(Observable observable) {
            m_DocumentController.modifyAndSave(m_SheetInfo.getUUID(), true);
        }
    }

    private class AlertImageBinding extends ObjectBinding<ImageView> {

        public AlertImageBinding(SheetInfo sheetInfo) {

            super.bind(sheetInfo.getImportStatusProperty());
        }

        @Override
        protected ImageView computeValue() {
            return checkForImportErrors() ? new ImageView(m_ErrorImage) : null;
        }
    }

    private class AlertTooltipBinding extends ObjectBinding<Tooltip> {

        public AlertTooltipBinding(SheetInfo sheetInfo) {

            super.bind(sheetInfo.getImportStatusProperty());
        }

        @Override
        protected Tooltip computeValue() {
            // get() is reached only after checkForImportErrors has found a FAILED status, so the
            // status is present here.
            return checkForImportErrors() ? new Tooltip(m_SheetInfo.getImportStatus().get().getMessage()) : null;
        }
    }

    /**
     * Converter String to/from Double for TableView TableColumn. Convert Double.NaN
     * to "".
     */
    private static class FloatStringConverter extends StringConverter<Double> {

        @Override
        public String toString(Double f) {
            String ret;
            // NaN is shown as an empty cell, which fromString turns back into NaN.
            if (f.isNaN()) {
                ret = "";
            } else {
                // Uses the default locale, e.g. 1234.5 becomes "1,234.5" in a US locale.
                ret = NumberFormat.getNumberInstance().format(f);
            }
            return ret;
        }

        @Override
        public Double fromString(String s) {
            Double ret;
            if (s.isEmpty()) {
                ret = Double.NaN;
            } else {
                try {
                    // parse reads only a leading number, so "12abc" becomes 12.0, while text with
                    // no leading number throws and becomes NaN.
                    ret = NumberFormat.getNumberInstance().parse(s).doubleValue();
                } catch (ParseException ex) {
                    ret = Double.NaN;
                }
            }
            return ret;
        }
    }

}
