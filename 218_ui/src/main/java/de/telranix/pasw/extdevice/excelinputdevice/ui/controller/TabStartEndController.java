/*
 * Shows one editable table page of sheet values for a time window chosen from an anchor date and
 * the sheet's period: a day of hours, a month of days, a year of weeks or months, or 25 years.
 * Each change of the anchor date rebuilds the row list: a slot whose start already exists in the
 * sheet's value map reuses that stored SheetValue, and any other slot gets a fresh NaN value. The
 * previous and next buttons and the date picker move the anchor date. Changing the period is
 * possible only while the value map is empty, and doing so resets the anchor to today. Column
 * widths are saved to module preferences and restored on setup.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.ui.model.SheetValue;

import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAmount;
import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.beans.InvalidationListener;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Bounds;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.Tooltip;

import org.openide.util.NbPreferences;

public class TabStartEndController extends AbstractTabController {

    @FXML
    private TableColumn<SheetValue, String> m_ColEnd;

    @FXML
    private ChoiceBox<ISheetInfo.Period> m_Period;

    @FXML
    private ChoiceBox<ISheetInfo.GapMode> m_GapMode;

    @FXML
    private DatePicker m_DatePicker;

    @FXML
    private Button m_BtnPrev;

    @FXML
    private Button m_BtnNext;

    @FXML
    private Label m_LabelHelp;

    @FXML
    private CheckBox m_CheckboxShowHide; //!< True, when all values shall be shown. 

    /**
     * Anchor date of the visible window; the constructor and the date picker binding in initialize
     * both act on it, and every change to it rebuilds the rows through updateValues.
     */
    private final ObjectProperty<LocalDate> m_LocalDate;
    /**
     * Stores the column widths under the keys start, end, value and comment, which initColWidth
     * reads back.
     */
    private final Preferences m_Preferences = NbPreferences.forModule(TabStartEndController.class);
    private final ChangeListenerPeriod m_WeakChangeListenerPeriod = new ChangeListenerPeriod();
    /**
     * These initializers wrap listener fields of the superclass; Java finishes superclass
     * initialization before they run, so the wrapped listeners already exist.
     */
    private final WeakChangeListener m_WeakChangeListenerValue = new WeakChangeListener(m_ChangeListenerValue);
    private final WeakInvalidationListener m_WeakModifyListener = new WeakInvalidationListener(m_ModifyListener);

    public TabStartEndController(final SheetInfo sheetInfo, final FXMLDocumentController doc) {
        super(sheetInfo, doc);

        // The date must be set before updateValues, which reads it; the first fill happens here
        // rather than through the listener, since the listener is attached afterwards.
        m_LocalDate = new SimpleObjectProperty<>(LocalDate.now(m_SheetInfo.getZoneId()));
        updateValues();
        m_LocalDate.addListener((observable, oldDate, newDate) -> {
            updateValues();
        });
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);
        m_BtnPrev.setOnAction(event -> handlePressPrev(event));
        m_BtnNext.setOnAction(event -> handlePressNext(event));
        final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
        // Each call builds a new, unbound string property from the end time formatted with a
        // medium date and short time, so the cell shows the end as it was when the cell was
        // filled.
        m_ColEnd.setCellValueFactory(cell -> {
            SimpleStringProperty prop = new SimpleStringProperty();
            prop.setValue(formatter.format(cell.getValue().getEnd()));
            return prop;
        });

        m_Period.setItems(FXCollections.observableArrayList(ISheetInfo.Period.values()));
        // The choice box and the sheet's period property stay in sync both ways; the selection
        // listener below decides whether a new period also resets the data.
        m_Period.valueProperty().bindBidirectional(m_SheetInfo.getPeriodProperty());
        m_Period.getSelectionModel().selectedItemProperty().addListener(m_WeakChangeListenerPeriod);

        // The picker and m_LocalDate are bound both ways, so picking a date rebuilds the rows and
        // pressing previous or next updates the picker.
        m_DatePicker.valueProperty().bindBidirectional(m_LocalDate);

        m_GapMode.setItems(FXCollections.observableArrayList(ISheetInfo.GapMode.values()));
        m_GapMode.valueProperty().bindBidirectional(m_SheetInfo.getGapModeProperty());
        // Any gap mode other than InterpolatedValue forces the last interpolation mode and locks
        // that control. The listener reacts only to later changes, not to the value present at
        // setup.
        m_GapMode.valueProperty().addListener((observable, oldValue, newValue) -> {
            final boolean isNotInterpolated = newValue != ISheetInfo.GapMode.InterpolatedValue;
            if (isNotInterpolated) {
                m_InterpolationMode.getSelectionModel().selectLast();
            }
            m_InterpolationMode.setDisable(isNotInterpolated);
        });

        m_SheetInfo.getSheetValuesMap().addListener((MapChangeListener.Change<? extends ZonedDateTime, ? extends SheetValue> change) -> {
            //Mussen wir hier valid setzen? Sonst hat der Spaltenkopf ein rotes !
            computePeriodEnableDisable();
        });
        computePeriodEnableDisable();

        //zeige alle Werte
        m_CheckboxShowHide.selectedProperty().addListener((observable, oldValue, newValue) -> {
            // The checkbox value goes straight into the filter predicate; true shows every row.
            computeFilterPredicate(newValue);
        });
        //zeige Wochen
        m_CheckboxShowWeeks.selectedProperty().addListener((InvalidationListener) (ev) -> {
            updateValues();
        });
        //zeige Tage
        m_CheckboxShowDays.selectedProperty().addListener((InvalidationListener) (ev) -> {
            updateValues();
        });

        // Registered before initColWidth so that width changes from restoring and from later
        // layout or dragging are all written back to the preferences.
        m_ColStart.widthProperty().addListener((InvalidationListener) (event) -> {
            m_Preferences.putDouble("start", m_ColStart.getWidth());
        });
        m_ColEnd.widthProperty().addListener((InvalidationListener) (event) -> {
            m_Preferences.putDouble("end", m_ColEnd.getWidth());
        });
        m_ColValue.widthProperty().addListener((InvalidationListener) (event) -> {
            m_Preferences.putDouble("value", m_ColValue.getWidth());
        });
        m_ColComment.widthProperty().addListener((InvalidationListener) (event) -> {
            m_Preferences.putDouble("comment", m_ColComment.getWidth());
        });
        initColWidth();
        addHelp();
    }

    /**
     * Hilfetext einblenden.
     */
    private void addHelp() {
        final Tooltip createHtmlTooltip = createHtmlTooltip(Bundle.Tooltip_Help());
        m_LabelHelp.setOnMouseEntered(event -> {
            // The tooltip opens at the label's bottom right corner in screen coordinates, 10
            // pixels lower, and closes when the mouse leaves.
            final Bounds localToScreen = m_LabelHelp.localToScreen(m_LabelHelp.getLayoutBounds());
            createHtmlTooltip.show(m_LabelHelp, localToScreen.getMaxX(), localToScreen.getMaxY() + 10);
        });
        m_LabelHelp.setOnMouseExited(event -> {
            createHtmlTooltip.hide();
        });
    }

    private void initColWidth() {
        // Without stored values the widths default to 150, 150, 100 and 400.
        m_ColStart.setPrefWidth(m_Preferences.getDouble("start", 150));
        m_ColEnd.setPrefWidth(m_Preferences.getDouble("end", 150));
        m_ColValue.setPrefWidth(m_Preferences.getDouble("value", 100));
        m_ColComment.setPrefWidth(m_Preferences.getDouble("comment", 400));
    }

    /**
     * Des ist die Logik, welche Zeile/Werte in der Tabelle angezeigt werden
     * sollen.
     *
     * @param showAll true, when all values shall be shown.
     */
    private void computeFilterPredicate(final Boolean showAll) {
        // A row is hidden only when all three hold: showAll is false, its value is NaN, and its
        // start lies strictly between the first and last stored keys. Empty rows before the first
        // or after the last stored value stay visible.
        m_ValuesFiltered.setPredicate(val -> showAll || !Float.isNaN(val.getValue()) || !isBetweenExistingValues(val));
    }

    /**
     * @param val The value to check.
     * @return True, when val is between existing values.
     */
    private boolean isBetweenExistingValues(final SheetValue val) {
        // Both comparisons are strict, so a row starting exactly at the first or last key counts
        // as outside.
        final boolean after = val.getStart().isAfter(m_SheetInfo.getFirstKey());
        final boolean before = val.getStart().isBefore(m_SheetInfo.getLastKey());
        return after && before;
    }

    private void computePeriodEnableDisable() {
        // Enabled only while the value map is empty.
        m_Period.setDisable(!m_SheetInfo.getSheetValuesMap().isEmpty());
    }

    private void handlePressPrev(final ActionEvent ev) {
        // Steps back by one full window as computed by getAmountToChange; the date listener then
        // rebuilds the rows.
        m_LocalDate.setValue(m_LocalDate.get().minus(getAmountToChange()));
    }

    private void handlePressNext(final ActionEvent ev) {
        m_LocalDate.setValue(m_LocalDate.get().plus(getAmountToChange()));
    }

    private TemporalAmount getAmountToChange() {
        final TemporalAmount ret;
        // Each step matches the window that updateValues builds: Hourly shows 24 hours of one day,
        // so it steps a day; Daily steps a month; Weekly and Monthly step a year; Yearly steps 25
        // years. Any other period throws.
        switch (m_SheetInfo.getPeriod()) {
            case Hourly:
                ret = Period.ofDays(1);
                break;
            case Daily:
                ret = Period.ofMonths(1);
                break;
            case Weekly:
                ret = Period.ofYears(1);
                break;
            case Monthly:
                ret = Period.ofYears(1);
                break;
            case Yearly:
                ret = Period.ofYears(25);
                break;
            default:
                throw new IllegalStateException("Unknown period");
        }
        return ret;
    }

    private void updateValues() {
        updateValues(m_LocalDate.get());
    }

    private void updateValues(final LocalDate curLocalDate) {
        // The row list is emptied first, so a period without a case leaves the table empty.
        m_Values.clear();
        switch (m_SheetInfo.getPeriod()) {
            case Hourly:
                //Erstelle für jede Stunde ein SheetValue-Element
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, ZoneId.systemDefault());
                // Slots start at midnight in the system default zone, and each adds one elapsed
                // hour, giving 24 rows.
                for (int i = 0; i < 24; i++) {
                    final SheetValue def = new SheetValue(start, start.plusHours(1), Float.NaN, Optional.empty());
                    insertSheetValue(start, def);
                    start = start.plusHours(1);
                }
                break;
            case Daily:
                // The slot count follows the month's length, so a 30-day month yields 30 rows
                // starting on day 1.
                start = ZonedDateTime.of(curLocalDate.withDayOfMonth(1), LocalTime.MIN, ZoneId.systemDefault());
                final int days = start.toLocalDate().lengthOfMonth();
                for (int i = 0; i < days; i++) {
                    final SheetValue def = new SheetValue(start, start.plusDays(1), Float.NaN, Optional.empty());
                    insertSheetValue(start, def);
                    start = start.plusDays(1);
                }
                break;
            case Weekly:
                final WeekFields wf = WeekFields.of(Locale.getDefault());

                //Worin besteht die Kompliziertheit der Berechnung:
                // curLocalDate liegt an einem beliebigen Tag dieses Jahres
                // allerdings sind wir an der persistenten Definition der Wochennummer
                // nicht interessiert sondern gucken ausschließlich, wie viele Wochen
                // eine anklickbare Fläche in der GUI erhalten soll.
                // Das schreit: Satellit! ;)
                // Satellit: Ein beliebiger Wochentag im Referenzjahr ungleich erstem Tag der ersten Woche
                // Satellit im Ziel: erster Tag der ersten Woche "unseres" Jahres
                // es wird mehrfach (1.- 31.XII) je Woche auf gleiche Woche hop gespiegelt
                final LocalDate refLocalDate = curLocalDate.with(wf.weekOfWeekBasedYear(), 1).with(wf.dayOfWeek(), 1);
                start = ZonedDateTime.of(refLocalDate, LocalTime.MIN, ZoneId.systemDefault());
                // The maximum of the week field's range for the anchor's year gives 52 or 53 rows,
                // depending on the year and the locale's week rules.
                final long numberOfWeeksInYear = curLocalDate.range(wf.weekOfWeekBasedYear()).getMaximum();
                for (int i = 0; i < numberOfWeeksInYear; i++) {
                    final SheetValue def = new SheetValue(start, start.plusWeeks(1), Float.NaN, Optional.empty());
                    insertSheetValue(start, def);
                    start = start.plusWeeks(1);
                }
                break;
            case Monthly:
                start = ZonedDateTime.of(curLocalDate.withMonth(Month.JANUARY.getValue()).withDayOfMonth(1), LocalTime.MIN, ZoneId.systemDefault());
                for (int i = 0; i < 12; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMonths(1), Float.NaN, Optional.empty());
                    insertSheetValue(start, def);
                    start = start.plusMonths(1);
                }
                break;
            case Yearly:
                // Integer division rounds down to a multiple of 25, so an anchor year of 1937
                // gives 1925 and rows for 1925 through 1949.
                final int year = curLocalDate.getYear() / 25 * 25;
                start = ZonedDateTime.of(curLocalDate
                        .withYear(year)
                        .withMonth(Month.JANUARY.getValue())
                        .withDayOfMonth(1), LocalTime.MIN, ZoneId.systemDefault());
                for (int i = year; i < year + 25; i++) {
                    final SheetValue def = new SheetValue(start, start.plusYears(1), Float.NaN, Optional.empty());
                    insertSheetValue(start, def);
                    start = start.plusYears(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serach for start value in sheet info map. If not existing, use default
     * value. And add listeners.
     *
     * @param start The start time stamp.
     * @param def Default value, when start value was not found.
     */
    @SuppressWarnings("unchecked")
    private void insertSheetValue(final ZonedDateTime start, final SheetValue def) {
        // Map lookup uses the slot's exact ZonedDateTime, so a stored value is reused only when
        // its key equals the computed start.
        final SheetValue sheetValue = m_SheetInfo.getSheetValuesMap().getOrDefault(start, def);
        // The wrappers are weak because stored SheetValues outlive the page; a value that
        // reappears keeps only one of each wrapper.
        sheetValue.getValueProperty().removeListener((ChangeListener) m_WeakChangeListenerValue);
        // The raw weak wrapper needs the ChangeListener cast, which the unchecked suppression
        // covers.
        sheetValue.getValueProperty().addListener((ChangeListener) m_WeakChangeListenerValue);
        sheetValue.getCommentProperty().removeListener(m_WeakModifyListener);
        sheetValue.getCommentProperty().addListener(m_WeakModifyListener);
        // The list receives the stored instance when one exists, so edits in the table change the
        // value held in the map.
        m_Values.add(sheetValue);
    }

    /**
     * Listens to the period selection and rebuilds the page for a new period, but only when no
     * values are stored.
     */
    private class ChangeListenerPeriod implements ChangeListener<ISheetInfo.Period> {

        @Override
        public void changed(
            final ObservableValue<? extends ISheetInfo.Period> observable,
            final ISheetInfo.Period oldValue, final ISheetInfo.Period newValue) {

            // With stored values nothing is rebuilt here; computePeriodEnableDisable keeps the
            // choice box disabled in that state.
            if (m_SheetInfo.getSheetValuesMap().isEmpty()) {
                doChanged();
            }
        }

        private void doChanged() {
            //aktualisiere Werte mit neuer Periode
            m_SheetInfo.getSheetValuesMap().clear();//ich möchte Werte löschen, wenn Periode geändert wird
            // When the date already equals today, setting it fires no change event, so the
            // explicit updateValues below still rebuilds the rows for the new period. When the
            // date differs, the rows are rebuilt twice.
            m_LocalDate.setValue(LocalDate.now(m_SheetInfo.getZoneId()));
            updateValues();
        };

    }

}
