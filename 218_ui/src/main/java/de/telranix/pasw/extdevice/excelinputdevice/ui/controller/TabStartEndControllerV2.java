/*
 * Builds the rows of a table tab that shows one page of time slots, each with a start, end, value
 * and comment. The page is picked by a date property that is bound both ways to a date picker.
 * Changing that date, through the picker or the previous and next buttons, rebuilds the row list
 * for the sheet's period. Rows take stored values from the sheet map by start time, and any gap is
 * filled with an empty NaN row. Column widths are restored from module preferences and written
 * back on every resize.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.controller;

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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.WeakChangeListener;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;

import org.openide.util.NbPreferences;

public class TabStartEndControllerV2 extends AbstractTabControllerV2 {

    @FXML
    private TableColumn<SheetValue, String> m_ColEnd;
    @FXML
    private DatePicker m_DatePicker;
    @FXML
    private Button m_BtnPrev;
    @FXML
    private Button m_BtnNext;
    @FXML
    private Label m_LabelHelp;

    /**
     * The date that selects which page is shown; its listener rebuilds the rows unless the flag
     * below is false.
     */
    private final ObjectProperty<LocalDate> m_LocalDate;

    private final Preferences m_Preferences = NbPreferences.forModule(TabStartEndControllerV2.class);

    /**
     * Cleared by setSheetInfo while it sets the first date, so the listener does not run
     * updateValues, which reads m_SheetInfo, before super.setSheetInfo has run.
     */
    private final AtomicBoolean m_IsFireDateChangeAllowed = new AtomicBoolean(true);
    /**
     * Each weak wrapper is created once per controller, so insertSheetValue can remove and re-add
     * the same instance on values it has seen before.
     */
    private final WeakChangeListener<Number> m_WeakChangeListenerValue = new WeakChangeListener<>(this.m_ChangeListenerValue);
    private final WeakInvalidationListener m_WeakModifyListener = new WeakInvalidationListener(this.m_ModifyListener);

    public TabStartEndControllerV2(FXMLDocumentControllerV2 doc) {
        super(doc);
        this.m_LocalDate = new SimpleObjectProperty<>();

        this.m_LocalDate.addListener((observable, oldDate, newDate) -> {
            if (this.m_IsFireDateChangeAllowed.get()) {
                this.updateValues();
            }
        });
    }

    @Override
    public void setSheetInfo(SheetInfo si) {
        // Set the initial date without triggering a value update
        this.m_IsFireDateChangeAllowed.set(false);
        // Today's date is taken in the sheet's zone rather than the machine's, so the first page
        // matches the sheet's calendar.
        this.m_LocalDate.setValue(LocalDate.now(si.getZoneId()));
        this.m_IsFireDateChangeAllowed.set(true);

        super.setSheetInfo(si);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        super.initialize(url, rb);

        this.m_BtnPrev.setOnAction(this::handlePressPrev);
        this.m_BtnNext.setOnAction(this::handlePressNext);

        final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM,
                FormatStyle.SHORT);
        // The End column shows the end time as a medium date plus a short time; a new unbound
        // property is built per call, so a later change to the end does not refresh the cell.
        this.m_ColEnd.setCellValueFactory(cell -> {
            final SimpleStringProperty prop = new SimpleStringProperty();
            prop.setValue(formatter.format(cell.getValue().getEnd()));
            return prop;
        });
        // With the two-way binding, picking a date sets m_LocalDate and fires its listener, and
        // the buttons' changes to m_LocalDate move the picker.
        this.m_DatePicker.valueProperty().bindBidirectional(this.m_LocalDate);

        // Each width change is stored under the same key that initColWidth reads back.
        this.m_ColStart.widthProperty().addListener(event -> this.m_Preferences.putDouble("start",
                this.m_ColStart.getWidth()));
        this.m_ColEnd.widthProperty().addListener(event -> this.m_Preferences.putDouble("end",
                this.m_ColEnd.getWidth()));
        this.m_ColValue.widthProperty().addListener(event -> this.m_Preferences.putDouble("value",
                this.m_ColValue.getWidth()));
        this.m_ColComment.widthProperty().addListener(event -> this.m_Preferences.putDouble("comment",
                this.m_ColComment.getWidth()));


        // Runs after the superclass has set up the columns and the resize listeners are attached.
        this.initColWidth();
    }

    private void initColWidth() {
        // Falls back to 150, 150, 100 and 400 when no width has been stored yet.
        this.m_ColStart.setPrefWidth(this.m_Preferences.getDouble("start", 150));
        this.m_ColEnd.setPrefWidth(this.m_Preferences.getDouble("end", 150));
        this.m_ColValue.setPrefWidth(this.m_Preferences.getDouble("value", 100));
        this.m_ColComment.setPrefWidth(this.m_Preferences.getDouble("comment", 400));
    }

    private void handlePressPrev(final ActionEvent event) {
        // Needs a date already set by setSheetInfo, since get() returns null before that. Period
        // arithmetic clamps the day, so 31 March minus one month gives the last day of February.
        this.m_LocalDate.setValue(this.m_LocalDate.get().minus(this.getAmountToChange()));
    }

    private void handlePressNext(final ActionEvent event) {
        // Same clamping forwards: 31 January plus one month gives 28 or 29 February.
        this.m_LocalDate.setValue(this.m_LocalDate.get().plus(this.getAmountToChange()));
    }

    /**
     * One press moves by one page: a day for minute and hourly sheets, a month for daily sheets,
     * a year for weekly and monthly sheets and 25 years for yearly sheets. An unlisted period
     * throws.
     */
    private TemporalAmount getAmountToChange() {
        final TemporalAmount ret;

        switch (this.m_SheetInfo.getPeriod()) {
            case Minutely1:
            case Minutely5:
            case Minutely10:
            case Minutely15:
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

    @Override
    protected void updateValues() {
        // The assert is only checked when assertions are enabled.
        assert Platform.isFxApplicationThread() : "FX Thread needed";

        this.updateValues(this.m_LocalDate.get());
    }

    private void updateValues(final LocalDate curLocalDate) {
        // Old rows are dropped first; each case below then appends rows in ascending start order.
        this.m_Values.clear();
        final ZoneId zoneId = this.m_SheetInfo.getZoneId();

        switch (this.m_SheetInfo.getPeriod()) {
            case Minutely1: {
                // One row per minute, 1440 = 24 × 60, each running from start to start plus one
                // minute.
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, zoneId);

                for (int i = 0; i < 1440; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMinutes(1), Double.NaN,
                            Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusMinutes(1);
                }
                break;
            }
            case Minutely5: {
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, zoneId);

                // 288 = 1440 / 5 five-minute rows.
                for (int i = 0; i < 288; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMinutes(5), Double.NaN,
                            Optional.empty());

                    this.insertSheetValue(start, def);

                    start = start.plusMinutes(5);
                }
                break;
            }
            case Minutely10: {
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, zoneId);

                // 144 = 1440 / 10 ten-minute rows.
                for (int i = 0; i < 144; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMinutes(10), Double.NaN,
                            Optional.empty());

                    this.insertSheetValue(start, def);

                    start = start.plusMinutes(10);
                }
                break;
            }
            case Minutely15: {
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, zoneId);

                // 96 = 1440 / 15 quarter-hour rows.
                for (int i = 0; i < 96; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMinutes(15), Double.NaN,
                            Optional.empty());

                    this.insertSheetValue(start, def);

                    start = start.plusMinutes(15);
                }
                break;
            }
            case Hourly: {
                ZonedDateTime start = ZonedDateTime.of(curLocalDate, LocalTime.MIN, zoneId);

                // 24 one-hour rows starting at midnight.
                for (int i = 0; i < 24; i++) {
                    final SheetValue def = new SheetValue(start, start.plusHours(1), Double.NaN, Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusHours(1);
                }
                break;
            }
            case Daily: {
                // The whole month is shown: the start moves to day 1, and the row count is the
                // month's length, e.g. 29 for February 2024.
                ZonedDateTime start = ZonedDateTime.of(curLocalDate.withDayOfMonth(1), LocalTime.MIN, zoneId);
                int days = start.toLocalDate().lengthOfMonth();

                for (int i = 0; i < days; i++) {
                    final SheetValue def = new SheetValue(start, start.plusDays(1), Double.NaN, Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusDays(1);
                }
                break;
            }
            case Weekly: {
                final WeekFields wf = WeekFields.of(Locale.getDefault());

                // Moves to week 1 of the same week-based year, then to that week's first day under
                // the default locale's rules. With ISO-style rules, any date in week-based year
                // 2021 gives Monday 4 January 2021.
                LocalDate firstDayInFirstWeek = curLocalDate
                        .with(wf.weekOfWeekBasedYear(), 1)
                        .with(wf.dayOfWeek(), 1);

                ZonedDateTime start = ZonedDateTime.of(firstDayInFirstWeek, LocalTime.MIN, zoneId);

                // The row count comes from the same locale's week rules, 52 or 53 weeks.
                final long numberOfWeeksInYear = curLocalDate.range(wf.weekOfWeekBasedYear()).getMaximum();
                for (int i = 0; i < numberOfWeeksInYear; i++) {
                    final SheetValue def = new SheetValue(start, start.plusWeeks(1), Double.NaN, Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusWeeks(1);
                }
                break;
            }
            case Monthly: {
                // Starts at 1 January of the date's year and builds 12 month rows.
                ZonedDateTime start = ZonedDateTime.of(curLocalDate.withMonth(Month.JANUARY
                        .getValue()).withDayOfMonth(1), LocalTime.MIN, zoneId);

                for (int i = 0; i < 12; i++) {
                    final SheetValue def = new SheetValue(start, start.plusMonths(1), Double.NaN,
                            Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusMonths(1);
                }
                break;
            }
            case Yearly: {
                // Integer division rounds down to a multiple of 25: 2037 / 25 = 81, and 81 × 25 =
                // 2025, so the page covers 2025 to 2049.
                final int year = (curLocalDate.getYear() / 25) * 25;

                ZonedDateTime start = ZonedDateTime.of(curLocalDate
                        .withYear(year)
                        .withMonth(Month.JANUARY.getValue())
                        .withDayOfMonth(1), LocalTime.MIN, zoneId);

                // i only counts the 25 years; the row times come from start, which advances
                // separately.
                for (int i = year; i < year + 25; i++) {
                    final SheetValue def = new SheetValue(start, start.plusYears(1), Double.NaN, Optional.empty());
                    this.insertSheetValue(start, def);

                    start = start.plusYears(1);
                }
                break;
            }
            // An unlisted period leaves the list empty, whereas getAmountToChange throws for it.
            default: {
                break;
            }

        }
    }

    /**
     * Uses the stored value whose key equals this exact start, otherwise the NaN placeholder;
     * getOrDefault does not put the placeholder into the map. ZonedDateTime equality also compares
     * the zone, so a key stored in another zone does not match.
     */
    private void insertSheetValue(final ZonedDateTime start, final SheetValue def) {
        final SheetValue sheetValue = this.m_SheetInfo.getSheetValuesMap().getOrDefault(start, def);
        // Weak wrappers keep values held in the sheet map from keeping this controller's listeners
        // reachable; a value that reappears keeps only one of each wrapper.
        sheetValue.getValueProperty().removeListener(this.m_WeakChangeListenerValue);
        sheetValue.getValueProperty().addListener(this.m_WeakChangeListenerValue);
        sheetValue.getCommentProperty().removeListener(this.m_WeakModifyListener);
        sheetValue.getCommentProperty().addListener(this.m_WeakModifyListener);
        // The row order follows the order of calls from updateValues.
        this.m_Values.add(sheetValue);
    }
}
