/*
 * Holds the settings of one sheet: the value it shows, its interpolation, gap, period and interval
 * modes, time zone, display flags, optional import config, import status and calc mode, and its
 * list of sheet values. The values list lives in an AtomicReference that is shared with a writer
 * factory published through getLookup. A writer made by that factory works on its own map and, on
 * commit, swaps a new list into the same reference, so getSheetValues returns the committed list
 * from then on. Equality and hash depend on the UUID alone. The static deepCopy helpers rebuild a
 * SheetInfo from any ISheetInfo, optionally with a different value or values list.
 */
package de.telranix.pasw.extdevice.excelinputdevice.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigPartialWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatus;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportStatusWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValueWriter;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValueWriterFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

// --------------------------------------------------------------------------
public class SheetInfo implements ISheetInfo {
    /**
     * The same reference object is handed to every writer factory, so a writer's commit replaces
     * the list that getSheetValues returns without this class being told.
     */
    private final AtomicReference<List<ISheetValue>> m_ValuesListRef =
            new AtomicReference<>();

    private final IValue m_Value;
    private final ISheetInfo.InterpolationMode m_InterpolationMode;
    private final ISheetInfo.GapMode m_GapMode;
    private final ISheetInfo.Period m_Period;
    private final ISheetInfo.IntervalMode m_IntervalMode;
    /**
     * The only non-final field; setZoneId changes it after construction, and it plays no part in
     * equals or hashCode.
     */
    private ZoneId m_ZoneId;
    private final Optional<IImportConfig> m_ImportConfig;
    private final Optional<IImportStatus> m_ImportStatus;
    private final boolean m_HideGaps;
    private final boolean m_ShowCalendarWeek;
    private final boolean m_ShowWeekDays;
    private final Optional<CalcModeEnum> m_CalcMode;
    private final IValueNameFormatter m_ValueNameFormatter;
    private final Lookup m_Lookup;
    private final String m_UUID;
    private final int m_OrderIndex;

    // --------------------------------------------------------------------------
    public SheetInfo(int orderIndex,
            String uuid,
            IValue value,
            List<ISheetValue> valuesList,
            InterpolationMode mode,
            GapMode valueMode,
            ISheetInfo.Period period,
            IntervalMode intervalMode,
            ZoneId zoneId,
            boolean hideGaps,
            boolean showCalendarWeek,
            boolean showWeekDays,
            Optional<IImportConfig> importConfig,
            Optional<IImportStatus> importStatus,
            Optional<CalcModeEnum> calcMode
    ) {
        m_OrderIndex = orderIndex;
        m_UUID = uuid;
        m_Value = value;
        m_ValuesListRef.set(valuesList);
        m_InterpolationMode = mode;
        m_GapMode = valueMode;
        m_Period = period;
        m_IntervalMode = intervalMode;
        m_ZoneId = zoneId;
        m_HideGaps = hideGaps;
        m_ShowCalendarWeek = showCalendarWeek;
        m_ShowWeekDays = showWeekDays;

        // Requires an IValueNameFormatterFactory registered in the default Lookup; Lookup returns
        // null when none is found, and the next line would then throw a NullPointerException, so
        // construction fails.
        IValueNameFormatterFactory factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        m_ValueNameFormatter = factory.forValueTypeDefault();
        m_ImportConfig = importConfig;
        m_ImportStatus = importStatus;
        m_CalcMode = calcMode;

        // Built from the same Optional that is stored in m_ImportConfig, and published through the
        // Lookup below next to the writer factory.
        IImportConfigPartialWritable importCfgWritable = new ImportConfigPartialWritable(importConfig);

        // A fixed Lookup never changes its contents, so callers always find exactly these two
        // objects, the writer factory and the partial import-config writer, through getLookup.
        m_Lookup =
                Lookups.fixed(
                        new ISheetValueWriterFactoryImpl(m_ValuesListRef),
                        importCfgWritable
                );
    }

    // --------------------------------------------------------------------------
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    // --------------------------------------------------------------------------
    /**
     * @return an {@link Optional} with the {@link IValue} passed to the
     * constructor.
     */
    // --------------------------------------------------------------------------
    @Override
    public Optional<IValue> getValue() {
        // The value may be null, for example when deepCopyWithValues copies a sheet whose getValue
        // is empty, so this can return Optional.empty().
        return Optional.ofNullable(m_Value);
    }

    // --------------------------------------------------------------------------
    public InterpolationMode getInterpolationMode() {
        return m_InterpolationMode;
    }

    // --------------------------------------------------------------------------
    public GapMode getGapMode() {
        return m_GapMode;
    }

    // --------------------------------------------------------------------------
    public List<ISheetValue> getSheetValues() {
        // Returns the list currently held in the shared reference; once a writer commits, this is
        // the writer's newly built list and not the one given to the constructor.
        return m_ValuesListRef.get();
    }

    // --------------------------------------------------------------------------
    @Override
    public Optional<String> getSheetName() {
        // Empty when there is no value; otherwise the formatted name plus the unit in brackets,
        // for example a name formatted as "Power" with symbol "kW" gives "Power [kW]".
        return getValue().map(this::getValueNameAndUnit);
    }

    // --------------------------------------------------------------------------
    private String getValueNameAndUnit(IValue val) {
        // With no symbol the suffix is the empty string, so the sheet name is only the formatted
        // value name.
        String unit = val.getSymbol().map(u -> String.format(" [%s]", u)).orElse("");
        return String.format("%s%s", m_ValueNameFormatter.format(val), unit);
    }

    // --------------------------------------------------------------------------
    @Override
    public Period getPeriod() {
        return m_Period;
    }

    // --------------------------------------------------------------------------
    @Override
    public ISheetInfo.IntervalMode getIntervalMode() {
        return m_IntervalMode;
    }

    // --------------------------------------------------------------------------
    @Override
    public ZoneId getZoneId() {
        return m_ZoneId;
    }

    // --------------------------------------------------------------------------
    @Override
    public void setZoneId(ZoneId zoneId) {
        m_ZoneId = zoneId;
    }

    // --------------------------------------------------------------------------
    public Optional<IImportConfig> getImportConfig() {
        return m_ImportConfig.map(inst -> inst);
    }

    // --------------------------------------------------------------------------
    public Optional<IImportConfigWritable> getImportConfigWritable() {
        // Throws ClassCastException if the stored config does not also implement
        // IImportConfigWritable; an empty config gives an empty Optional without any cast.
        return m_ImportConfig.map(inst -> (IImportConfigWritable) inst);
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean isHideGaps() {
        return m_HideGaps;
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean isCalendarWeek() {
        return m_ShowCalendarWeek;
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean getShowWeekDays() {
        return m_ShowWeekDays;
    }

    // --------------------------------------------------------------------------
    public Optional<IImportStatus> getImportStatus() {
        return m_ImportStatus.map(inst -> inst);
    }

    // --------------------------------------------------------------------------
    public Optional<IImportStatusWritable> getImportStatusWritable() {
        // As with the config, the cast happens only when a status is present and fails if that
        // status does not implement IImportStatusWritable.
        return m_ImportStatus.map(inst -> (IImportStatusWritable) inst);
    }

    // --------------------------------------------------------------------------
    @Override
    public Optional<CalcModeEnum> getCalcMode() {
        return m_CalcMode;
    }

    // --------------------------------------------------------------------------
    @Override
    public String getUUID() {
        return m_UUID;
    }

    // --------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // Only the UUID is hashed, matching equals; a null UUID hashes as 0, giving 59 * 5 = 295.
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(m_UUID);
        return hash;
    }

    // --------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an instance of a subclass is never equal to a SheetInfo, even with
        // the same UUID.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final SheetInfo other = (SheetInfo) obj;

        // Two sheets with the same UUID are equal even when their values, modes or lists differ.
        if (!Objects.equals(m_UUID, other.m_UUID)) {
            return false;
        }

        return true;
    }

    // --------------------------------------------------------------------------
    public static ISheetInfo deepCopy(ISheetInfo si) {
        // Keeps both the value and the values list of si.
        return deepCopyWithValues(si, si.getSheetValues());
    }

    // --------------------------------------------------------------------------
    public static ISheetInfo deepCopyWithIValue(ISheetInfo si, IValue ival) {
        return deepCopyWithIValueAndValues(si, ival, si.getSheetValues());
    }

    // --------------------------------------------------------------------------
    public static ISheetInfo deepCopyWithValues(ISheetInfo si, List<ISheetValue> values) {
        // A missing value becomes null, which the new instance's getValue turns back into an empty
        // Optional.
        return deepCopyWithIValueAndValues(si, si.getValue().orElse(null), values);
    }

    // --------------------------------------------------------------------------
    public static ISheetInfo deepCopyWithIValueAndValues(ISheetInfo si, IValue ival, List<ISheetValue> values) {
        // Order index and UUID are taken over unchanged, so the result equals si under equals and
        // hashCode; every other setting is read through the ISheetInfo getters.
        return new SheetInfo(
                si.getOrderIndex(),
                si.getUUID(),
                ival,
                values,
                si.getInterpolationMode(),
                si.getGapMode(),
                si.getPeriod(),
                si.getIntervalMode(),
                si.getZoneId(),
                si.isHideGaps(),
                si.isCalendarWeek(),
                si.getShowWeekDays(),
                si.getImportConfig(),
                si.getImportStatus(),
                si.getCalcMode()
        );
    }

    // --------------------------------------------------------------------------
    @Override
    public int getOrderIndex() {
        return m_OrderIndex;
    }

    // --------------------------------------------------------------------------
    private static class ISheetValueWriterFactoryImpl implements ISheetValueWriterFactory {
        /**
         * The reference owned by the SheetInfo that created this factory, not a copy of it.
         */
        private final AtomicReference<List<ISheetValue>> m_ValuesListRef;

        private ISheetValueWriterFactoryImpl(AtomicReference<List<ISheetValue>> valuesListRef) {
            this.m_ValuesListRef = valuesListRef;
        }

        /**
         * Each call copies the current list into a fresh TreeMap keyed by start date, so writers
         * do not see each other's uncommitted additions and the last commit wins. A later entry
         * with the same start date replaces an earlier one, and the TreeMap keeps keys ascending:
         * a list with starts 200, 100, 200 becomes two entries, 100 and the second 200.
         */
        @Override
        public ISheetValueWriter create() {
            Map<Long, ISheetValue> sheetValueMap = new TreeMap<>();
            // The list in the reference must be non-null here, since a null list would throw when
            // it is streamed.
            m_ValuesListRef.get().stream().forEach(sv -> sheetValueMap.put(sv.getStartDate(), sv));
            return new SheetValueWriter(sheetValueMap, m_ValuesListRef);
        }
    }
}
