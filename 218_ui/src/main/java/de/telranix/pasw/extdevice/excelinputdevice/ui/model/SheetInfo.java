/*
 * Models one sheet for the UI: the measured value it shows, display settings such as period,
 * interpolation, gap and interval modes, zone and flags, an optional import configuration and
 * status, and its sheet values ordered by start time. Most settings are JavaFX properties, so
 * views can bind to the *Property getters while plain getters and setters read and write the same
 * state. Identity rests on a UUID alone, which equals and hashCode compare. deepCopy keeps that
 * UUID and rebuilds the config, status and sheet values, so an editor can change the copy and the
 * original still equals it.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatusWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfoWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.model.UserDefinedValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableMap;

import org.openide.util.Lookup;

public class SheetInfo implements ISheetInfoWritable
{
    private final ObjectProperty<ISheetInfo.Period>           m_Period;
    private final ObjectProperty<ISheetInfo.InterpolationMode> m_InterpolationMode;
    private final ObjectProperty<ISheetInfo.GapMode>          m_GapMode;
    private final ObjectProperty<ISheetInfo.IntervalMode>     m_IntervalMode;
    private final ObjectProperty<ZoneId>                      m_ZoneId;
    private final ObjectProperty<IValue>                        m_Value;
    private final ObjectProperty<IImportConfigWritable> m_ImportConfig;
    private final ObjectProperty<IImportStatusWritable> m_ImportStatus;
    private final BooleanProperty m_HideGaps;
    private final BooleanProperty m_CalendarWeek;
    private final BooleanProperty m_ShowWeekDays;
    private final IValueNameFormatter m_ValueNameFormatter;
    private final ObjectProperty<Optional<CalcModeEnum>> m_CalcMode;
    /**
     * Sorted by ZonedDateTime.compareTo, which orders by instant first, so values iterate in
     * ascending start time; the same instant in two zones gives two distinct keys.
     */
    private final TreeMap<ZonedDateTime, SheetValue> m_Values = new TreeMap<>();
    /**
     * An observable view backed by m_Values; writes made through it update the TreeMap and notify
     * listeners, while writing m_Values directly would bypass the listeners.
     */
    private final ObservableMap<ZonedDateTime, SheetValue> m_RealValues = FXCollections.observableMap(m_Values);
    /**
     * Sole basis of equals and hashCode; changing it with setUUID while the object sits in a
     * hash-based collection makes it unfindable there.
     */
    private String                                      m_UUID;
    /**
     * Starts at 1 for new sheets; deepCopy carries the source's index over.
     */
    private int m_OrderIndex = 1;

    /**
     * Each new instance gets a random UUID, so two separately constructed sheets are never equal
     * unless setUUID aligns them.
     */
    public SheetInfo()
    {
        m_UUID                = UUID.randomUUID().toString();
        m_Period              = new SimpleObjectProperty<>(ISheetInfo.Period.Daily);
        m_InterpolationMode   = new SimpleObjectProperty<>(ISheetInfo.InterpolationMode.Constant);
        m_GapMode             = new SimpleObjectProperty<>(ISheetInfo.GapMode.InterpolatedValue);
        m_IntervalMode        = new SimpleObjectProperty<>(ISheetInfo.IntervalMode.OnlyStartTime);
        // The default depends on the machine's zone setting, unlike the fixed zone in
        // ImportConfigFactory.
        m_ZoneId              = new SimpleObjectProperty<>(ZoneId.systemDefault());
        m_Value               = new SimpleObjectProperty<>(null);
        m_ImportConfig        = new SimpleObjectProperty<>(null);
        m_ImportStatus        = new SimpleObjectProperty<>(null);
        m_HideGaps            = new SimpleBooleanProperty(true);
        m_CalendarWeek        = new SimpleBooleanProperty(false);
        m_ShowWeekDays       = new SimpleBooleanProperty(false);
        // Construction needs an IValueNameFormatterFactory registered in the default Lookup;
        // Lookup.lookup returns null when none is found, and the next line then fails.
        final IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        m_ValueNameFormatter = factory.forValueTypeDefault();
        m_CalcMode = new SimpleObjectProperty<>(Optional.empty());
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Derived from the UUID only, matching equals: for example, two sheets with the same UUID
        // both get 97 * 7 + uuid.hashCode().
        hash = 97 * hash + Objects.hashCode(this.m_UUID);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of a subclass never equals a SheetInfo, even
        // when the UUIDs match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SheetInfo other = (SheetInfo) obj;
        if (!Objects.equals(this.m_UUID, other.m_UUID)) {
            return false;
        }
        return true;
    }

    @Override
    public String getUUID()
    {
        return m_UUID;
    }

    public void setUUID(String uuid)
    {
        m_UUID = uuid;
    }

    public ObjectProperty<ISheetInfo.Period> getPeriodProperty()
    {
        return m_Period;
    }

    public void setPeriod(ISheetInfo.Period p)
    {
        m_Period.set(p);
    }

    @Override
    public ISheetInfo.Period getPeriod()
    {
        return m_Period.get();
    }

    public BooleanProperty getShowWeekDaysProperty()
    {
        return m_ShowWeekDays;
    }

    public void setShowWeekDays(boolean p)
    {
        m_ShowWeekDays.set(p);
    }

    @Override
    public boolean getShowWeekDays()
    {
        return m_ShowWeekDays.get();
    }

    public ObjectProperty<ISheetInfo.InterpolationMode> getInterpolationModeProperty()
    {
        return m_InterpolationMode;
    }

    public void setInterpolationMode(ISheetInfo.InterpolationMode mode)
    {
        m_InterpolationMode.set(mode);
    }

    @Override
    public ISheetInfo.InterpolationMode getInterpolationMode()
    {
        return m_InterpolationMode.get();
    }

    public ObjectProperty<ISheetInfo.GapMode> getGapModeProperty()
    {
        return m_GapMode;
    }

    public void setGapMode(ISheetInfo.GapMode mode)
    {
        m_GapMode.set(mode);
    }

    @Override
    public ISheetInfo.GapMode getGapMode()
    {
        return m_GapMode.get();
    }

    public ObjectProperty<ISheetInfo.IntervalMode> getIntervalModeProperty()
    {
        return m_IntervalMode;
    }

    public void setIntervalMode(ISheetInfo.IntervalMode mode)
    {
        m_IntervalMode.set(mode);
    }

    @Override
    public ISheetInfo.IntervalMode getIntervalMode()
    {
        return m_IntervalMode.get();
    }

    public ObservableMap<ZonedDateTime, SheetValue> getSheetValuesMap()
    {
        return m_RealValues;
    }

    /**
     * TreeMap.firstKey throws NoSuchElementException on an empty map, so call this only when at
     * least one sheet value exists; the same holds for getLastKey.
     */
    public ZonedDateTime getFirstKey()
    {
        return m_Values.firstKey();
    }

    public ZonedDateTime getLastKey()
    {
        return m_Values.lastKey();
    }

    public void setZoneId(ZoneId zoneId)
    {
        m_ZoneId.set(zoneId);
    }

    @Override

    public ZoneId getZoneId()
    {
        return m_ZoneId.get();
    }

    public ObjectProperty<ZoneId> getZoneIdProperty()
    {
        return m_ZoneId;
    }
    
    /**
     * Example: a value named "Flow" with symbol "m3/h" gives "Flow [m3/h]"; without a symbol it
     * gives just "Flow"; with no value set the result is empty.
     */
    public Optional<String> getSheetName() {
        final Optional<IValue> optValue = getValue();
        return optValue.isPresent() ? Optional.ofNullable(getValueNameAndUnit(optValue.get())) : Optional.empty();
    }
    
    private String getValueNameAndUnit(final IValue val) {
        final String unit = val.getSymbol().map(u -> String.format(" [%s]", u)).orElse("");
        // A UserDefinedValue shows its own name unchanged, while other values are named by the
        // default value-name formatter taken from Lookup.
        final String name = val instanceof UserDefinedValue ? val.getName() : m_ValueNameFormatter.format(val);
        return String.format("%s%s", name, unit);
    }

    public void setValue(IValue val)
    {
        m_Value.set(val);
    }

    @Override
    public Optional<IValue> getValue()
    {
        return Optional.ofNullable(m_Value.get());
    }

    public ObjectProperty<IValue> getValueProperty()
    {
        return m_Value;
    }

    public ObjectProperty<IImportConfigWritable> getImportConfigProperty()
    {
        return m_ImportConfig;
    }

    @Override
    public Optional<IImportConfig> getImportConfig()
    {
        return Optional.ofNullable(m_ImportConfig.get());
    }

    /**
     * Returns the same object as getImportConfig, typed for writing, so edits through it change
     * this sheet's config directly.
     */
    public Optional<IImportConfigWritable> getImportConfigWritable()
    {
        return Optional.ofNullable(m_ImportConfig.get());
    }

    public void setImportConfig(IImportConfigWritable p)
    {
        m_ImportConfig.set(p);
    }

    public ObjectProperty<IImportStatusWritable> getImportStatusProperty()
    {
        return m_ImportStatus;
    }

    public Optional<IImportStatus> getImportStatus()
    {
        return Optional.ofNullable(m_ImportStatus.get());
    }

    @Override
    public Optional<IImportStatusWritable> getImportStatusWritable()
    {
        return Optional.ofNullable(m_ImportStatus.get());
    }

    public void setImportStatus(IImportStatusWritable p)
    {
        m_ImportStatus.set(p);
    }

    /**
     * Returns a new list in ascending start-time order; later changes to the map do not alter the
     * list, but the SheetValue objects in it are the same instances.
     */
    @Override
    public List<ISheetValue> getSheetValues() {
        return new ArrayList<>(m_RealValues.values());
    }
    
    private List<SheetValue> getSheetValuesImpl() {
        return new ArrayList<>(m_RealValues.values()); 
    }

    /**
     * Builds a new SheetInfo and then overwrites the random UUID with this one, so the copy equals
     * the original and has the same hash code. The IValue is shared by reference, the import
     * config and status are copied with their own deepCopy methods, and each sheet value is
     * rebuilt as a new SheetValue keyed by its start. The copy's map is filled through the
     * observable map.
     */
    public SheetInfo deepCopy()
    {
        SheetInfo sheetInfo = new SheetInfo();

        sheetInfo.setOrderIndex(getOrderIndex());
        sheetInfo.setUUID(getUUID());
        sheetInfo.setGapMode(getGapMode());
        sheetInfo.setInterpolationMode(getInterpolationMode());
        sheetInfo.setIntervalMode(getIntervalMode());
        sheetInfo.setPeriod(getPeriod());
        sheetInfo.setValue(getValue().orElse(null));
        sheetInfo.setZoneId(getZoneId());
        sheetInfo.setCalendarWeek(isCalendarWeek());
        sheetInfo.setHideGaps(isHideGaps());
        sheetInfo.setShowWeekDays(getShowWeekDays());
        // When no calc mode is present, the copy keeps the Optional.empty() it got in the
        // constructor.
        getCalcMode().ifPresent(cm -> sheetInfo.setCalcMode(Optional.of(cm)));
        // An absent config or status leaves the copy's property null, the same as in the original.
        getImportConfig().ifPresent(cfg -> sheetInfo.setImportConfig(ImportConfig.deepCopy(cfg)));
        getImportStatus().ifPresent(cfg -> sheetInfo.setImportStatus(ImportStatus.deepCopy(cfg)));
        
        getSheetValuesImpl().stream().forEach(sv -> {
            final SheetValue sheetValue = new SheetValue(sv.getStart(), sv.getEnd(), sv.getAverage(), sv.getComment()); 
            sheetInfo.getSheetValuesMap().put(sheetValue.getStart(), sheetValue);
        });

        return sheetInfo;
    }

    public void setHideGaps(boolean hideGaps)
    {
        m_HideGaps.set(hideGaps);
    }

    public void setCalendarWeek(boolean calendarWeek)
    {
        m_CalendarWeek.set(calendarWeek);
    }

    @Override
    public boolean isHideGaps()
    {
        return m_HideGaps.get();
    }

    @Override
    public boolean isCalendarWeek()
    {
        return m_CalendarWeek.get();
    }

    public void setCalcMode(final Optional<CalcModeEnum> calcMode) {
        m_CalcMode.set(calcMode);
    }
    
    @Override
    public Optional<CalcModeEnum> getCalcMode() {
        return m_CalcMode.get();
    }
    
    @Override
    public String toString() {
        // Uses the identity hash, so an original and its deepCopy print differently even though
        // equals reports them as equal.
        return "SheetInfo#" + System.identityHashCode(this);
        
    }

    @Override
    public int getOrderIndex() {
        return m_OrderIndex;
    }
    
    public void setOrderIndex(final int order) {
        m_OrderIndex = order;
    }
}
