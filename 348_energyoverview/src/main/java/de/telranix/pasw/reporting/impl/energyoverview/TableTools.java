package de.telranix.pasw.reporting.impl.energyoverview;

import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DateComponentsWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyOverviewModeEnum;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;
import de.telranix.pasw.value.core.api.IValue;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.openide.util.NbBundle;

/**
 * Die Werkzeugkiste fuer Tabellen. Enthaelt die Logik fuer Spalten, Werte und
 * Formatierung.
 *
 */
public class TableTools
{
    /**
     * Der Modus der Tabellenspalte, Energie oder Leistung
     */
    public enum ColumnModeEnum
    {
        /**
         * NONE marks an unused value column. A CMP mode belongs to the comparison period, which is
         * read from the second date wrapper, and in getColumnMode it always directly follows its
         * base mode.
         */
        NONE, ENERGY, ENERGYCMP, POWER, POWERCMP
    };

    /**
     * Der Modus
     */
    private final EnergyOverviewModeEnum m_Mode;
    /**
     * Die Daten.
     */
    private final List<EnergyValueHolder> m_Table;
    /**
     * Der Start und Endzeitpunkt des Zeitraums. Bei Vergleich zwei Stueck.
     */
    private final List<DateComponentsWrapper> m_DateWrappers;
    /**
     * Der Formatierer
     */
    private final ValueFormatHelper m_Formatter;
    /**
     * Der Messwertwrapper fuer Energie
     */
    private final DeviceValueDataWrapper.IValueGraphWrapper m_VtGraphWrapperEnergy;
    /**
     * Der Messwertwrapper fuer Leistung
     */
    private final DeviceValueDataWrapper.IValueGraphWrapper m_VtGraphWrapperPower;

    /**
     * Konstruktor
     *
     * @param lkp ein Formater
     * @param table alle Daten.
     * @param iValVt der IValue fuer Energie
     * @param iValPt der Ivalue fuer Leistung
     * @param mode Der Darstellungsmodus
     * @param dWrappers Start und Enditeitpunkt des Zeitraums. Bei Vergleich zwei
     * Stueck.
     */
    public TableTools(ValueFormatHelper lkp, List<EnergyValueHolder> table, DeviceValueDataWrapper.IValueGraphWrapper iValVt,
            DeviceValueDataWrapper.IValueGraphWrapper iValPt, EnergyOverviewModeEnum mode, List<DateComponentsWrapper> dWrappers)
    {
        // Either wrapper may be null. A null wrapper, or one whose IValue is null, removes that
        // quantity's columns. The lists are stored as given, not copied, so later changes by the
        // caller show through.
        m_VtGraphWrapperEnergy = iValVt;
        m_VtGraphWrapperPower = iValPt;
        m_Mode = mode;
        // initialisieren der Vergleichszeitwerte
        m_DateWrappers = dWrappers;
        m_Table = table;
        m_Formatter = lkp;
    }

    /**
     * Gibt die Tabelle zurueck
     *
     * @return die Daten
     */
    public final List<EnergyValueHolder> getTable()
    {
        // Returns the stored list itself, not a copy.
        return m_Table;
    }

    /**
     * Gibt die Zeitwrapper zurueck
     *
     * @return Gibt die Zeitwrapper zurueck
     */
    public List<DateComponentsWrapper> getDateWrappers()
    {
        return m_DateWrappers;
    }

    /**
     * Gibt den Messwert fuer Energie zurueck
     *
     * @return der Messwert fuer Energie
     */
    public DeviceValueDataWrapper.IValueGraphWrapper getVtGraphWrapperEnergy()
    {
        return m_VtGraphWrapperEnergy;
    }

    /**
     * Gibt den Messwert fuer Leistung zurueck
     *
     * @return der Messwert fuer Leistung
     */
    public DeviceValueDataWrapper.IValueGraphWrapper getVtGraphWrapperPower()
    {
        return m_VtGraphWrapperPower;
    }

    /**
     * True, wenn Vergleich aktiv.
     *
     * @return true, wenn Vergleich aktiv.
     */
    public boolean isCompareSelected()
    {

        // Comparison is on as soon as a second date wrapper exists, and entries past the second
        // are never read. An empty list counts as no comparison, but getColumnNames then fails on
        // get(0).
        return m_DateWrappers.size() > 1;
    }

    /**
     * Gibt den Namen der Spalte zurueck.
     *
     * @param column Index der Spalte
     * @return der Name der Spalte
     */
    public String getColumnName(int column)
    {
        // Rebuilds the whole name list, including bundle lookups, on every call. An index of
        // getColumnCount() or more throws IndexOutOfBoundsException.
        return getColumnNames().get(column);
    }

    /**
     * Die Anzahl der Spalten
     *
     * @return die Anzahl der Spalten
     */
    public int getColumnCount()
    {
        // Ranges from 1, which is only the caption column, up to 5, which is the caption column
        // plus four value columns.
        return getColumnNames().size();
    }

    /**
     * Anzahl der Zeilen
     *
     * @return Anzal der Zeilen
     */
    public int getRowCount()
    {
        return m_Table.size();
    }

    /**
     * Gibt den Messwert fuer diese Spalte zurueck.
     *
     * @param columnIndex Die Spalte
     * @return Den Messwert.
     */
    public IValue getValueTypeForColumn(int columnIndex)
    {
        // Column 0 is the caption column and has no IValue. Column n maps to getColumnMode()[n -
        // 1].
        IValue valueType = null;
        ColumnModeEnum[] columnMode = getColumnMode();
        switch (columnIndex) {
            case 0: {
                valueType = null;
                break;
            }
            default: {
                // A NONE column leaves valueType null, and so does an index outside 1..4. A
                // wrapper is dereferenced only for its own modes, and getColumnMode assigns those
                // only when that wrapper and its IValue are non-null.
                if (columnIndex >= 1 && columnIndex <= columnMode.length) {
                    switch (columnMode[columnIndex - 1]) {
                        case ENERGY:
                        case ENERGYCMP: {
                            valueType = m_VtGraphWrapperEnergy.getIValue();
                            break;
                        }
                        case POWER:
                        case POWERCMP: {
                            valueType = m_VtGraphWrapperPower.getIValue();
                            break;
                        }
                    }
                    break;
                }
                valueType = null;
                break;
            }
        }
        return valueType;
    }

    /**
     * Gibt den formatierten Wert ((float) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedValue(IValue iVal, float value)
    {
        return m_Formatter.getFormattedValue(iVal, value);
    }

    /**
     * Gibt den formatierten Wert mti Einheit ((float) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedValueAndUnit(IValue iVal, float value)
    {
        return m_Formatter.getFormattedValueAndUnit(iVal, value);
    }

    /**
     * Gibt die formatierte Einheit ((float) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedUnit(IValue iVal, float value)
    {
        return m_Formatter.getFormattedUnit(iVal, value);
    }

    /**
     * Gibt den formatierten Wert ((float) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedFloat(IValue iVal, float value)
    {
        // Gives the same text as getFormattedValueAndUnit, value with unit.
        return m_Formatter.getFormattedValueAndUnit(iVal, value);
    }

   /**
     * Gibt den formatierten Wert ((double) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedValue(IValue iVal, double value)
    {
        return m_Formatter.getFormattedValue(iVal, value);
    }

    /**
     * Gibt den formatierten Wert mit Einheit ((double) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedValueAndUnit(IValue iVal, double value)
    {
        return m_Formatter.getFormattedValueAndUnit(iVal, value);
    }

    /**
     * Gibt die formatierte Einheit ((double) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedUnit(IValue iVal, double value)
    {
        return m_Formatter.getFormattedUnit(iVal, value);
    }

    /**
     * Gibt den formatierten Wert ((double) zurueck
     *
     * @param iVal der Messwert
     * @param value der Wert
     * @return der formatierte Wert.
     */
    public String getFormattedFloat(IValue iVal, double value)
    {
        // Gives the same text as getFormattedValueAndUnit, value with unit.
        return m_Formatter.getFormattedValueAndUnit(iVal, value);
    }

    /**
     * Gibt einen Wert aus der Tabelle zurueck
     *
     * @param rowIndex die Zeile
     * @param columnIndex die Spalte
     * @return der Wert der Zelle
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object result;
        // An invalid rowIndex throws IndexOutOfBoundsException from the list before any column is
        // examined.
        EnergyValueHolder evHolder = m_Table.get(rowIndex);
        ColumnModeEnum[] columnMode = getColumnMode();
        switch (columnIndex) {
            case 0: {
                // Without any wrapper the caption column shows an empty string, matching the empty
                // header from getColumnNames.
                result = (m_VtGraphWrapperEnergy == null && m_VtGraphWrapperPower == null) ? "" : evHolder.getCaption();
                break;
            }
            default: {
                // The number is returned unformatted; getValueTypeForColumn gives the IValue to
                // format it with. NONE columns and indexes past the four value columns yield an
                // empty string.
                if (columnIndex >= 1 && columnIndex <= columnMode.length) {
                    switch (columnMode[columnIndex - 1]) {
                        case ENERGY: {
                            result = evHolder.getEnergyValue();
                            break;
                        }
                        case ENERGYCMP: {
                            result = evHolder.getEnergyValueCmp();
                            break;
                        }
                        case POWER: {
                            result = evHolder.getPowerValue();
                            break;
                        }
                        case POWERCMP: {
                            result = evHolder.getPowerValueCmp();
                            break;
                        }
                        default: {
                            result = "";
                        }
                    }
                    break;
                }
                result = "";
                break;
            }
        }
        return result;
    }

    /**
     * Sagt aus welche Spalte welche Daten enthaelt.
     *
     * @return die Modi der vier Wertespalten
     */
    public ColumnModeEnum[] getColumnMode()
    {
        // Always four entries, with every NONE at the end. That keeps getColumnNames, which skips
        // NONE, aligned so that name index n belongs to mode index n - 1. With both quantities and
        // comparison the layout is ENERGY, ENERGYCMP, POWER, POWERCMP. Without comparison it is
        // ENERGY, POWER, NONE, NONE.
        ColumnModeEnum[] result = new ColumnModeEnum[4];
        // A wrapper whose IValue is null counts as absent, the same as a null wrapper.
        IValue vt1 = m_VtGraphWrapperEnergy == null ? null : m_VtGraphWrapperEnergy.getIValue();
        IValue vt2 = m_VtGraphWrapperPower == null ? null : m_VtGraphWrapperPower.getIValue();
        if (vt1 != null && vt2 != null) {
            result[0] = ColumnModeEnum.ENERGY;
            result[1] = isCompareSelected() ? ColumnModeEnum.ENERGYCMP : ColumnModeEnum.POWER;
            result[2] = isCompareSelected() ? ColumnModeEnum.POWER : ColumnModeEnum.NONE;
            result[3] = isCompareSelected() ? ColumnModeEnum.POWERCMP : ColumnModeEnum.NONE;
        }
        else if (vt1 != null) {
            result[0] = ColumnModeEnum.ENERGY;
            result[1] = isCompareSelected() ? ColumnModeEnum.ENERGYCMP : ColumnModeEnum.NONE;
            result[2] = ColumnModeEnum.NONE;
            result[3] = ColumnModeEnum.NONE;
        }
        else if (vt2 != null) {
            result[0] = ColumnModeEnum.POWER;
            result[1] = isCompareSelected() ? ColumnModeEnum.POWERCMP : ColumnModeEnum.NONE;
            result[2] = ColumnModeEnum.NONE;
            result[3] = ColumnModeEnum.NONE;
        }
        else {
            result[0] = ColumnModeEnum.NONE;
            result[1] = ColumnModeEnum.NONE;
            result[2] = ColumnModeEnum.NONE;
            result[3] = ColumnModeEnum.NONE;
        }
        return result;
    }

    /**
     * Baut die Namen der Spalten. Neben der Beschriftungsspalte wird fuer jede
     * belegte Wertespalte ein Name erzeugt.
     *
     * @return die Namen der Spalten
     * @throws MissingResourceException
     */
    public List<String> getColumnNames() throws MissingResourceException
    {
        String caption1;
        // With no wrapper at all the first header is empty. Otherwise it names the row unit for
        // the mode, and every mode not listed gets the day name.
        if (m_VtGraphWrapperEnergy == null && m_VtGraphWrapperPower == null) {
            caption1 = "";
        }
        else {
            switch (m_Mode) {
                case Year:
                    caption1 = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.ColNameMonth");

                    break;
                case Day:
                    caption1 = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.ColNameHour");
                    break;
                case Day15Min:
                    caption1 = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.ColNameTime");
                    break;
                default:
                    caption1 = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.ColNameDay");
                    break;
            }
        }
        // hole die Bundle Werte fuer die Werteanzeige
        String prefixEnergy = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.PrefixEnergy");
        String prefixPower = NbBundle.getMessage(EnergyOverview.class, "EnergyValuesTableModel.PrefixPower");
        // At least one date wrapper is required here. dateFormatCmp stays empty without
        // comparison, but it is only used by CMP columns, which exist only then.
        String dateFormat = m_Mode.formatValue(m_DateWrappers.get(0).calcDate(true));
        String dateFormatCmp = m_DateWrappers.size() > 1 ? m_Mode.formatValue(m_DateWrappers.get(1).calcDate(true)) : "";
        List<String> colNames = new ArrayList<>();
        colNames.add(caption1);
        ColumnModeEnum[] colModes = getColumnMode();
        // NONE adds no name, so the list holds 1 plus the number of used value columns.
        for (ColumnModeEnum colMode : colModes) {
            switch (colMode) {
                case ENERGY:
                    colNames.add(format(prefixEnergy, dateFormat));
                    break;
                case ENERGYCMP:
                    colNames.add(format(prefixEnergy, dateFormatCmp));
                    break;
                case POWER:
                    colNames.add(format(prefixPower, dateFormat));
                    break;
                case POWERCMP:
                    colNames.add(format(prefixPower, dateFormatCmp));
                    break;
            }
        }
        return colNames;
    }

    /**
     * Hilfsmethode der Bundlewerte um die Zeiten einzufuegen
     *
     * @param prefix der Bundlewert
     * @param formatted die formatierte Zeit
     * @return Der Name der Spalte
     */
    private String format(String prefix, String formatted)
    {
        // Joins with a single space, so prefix "P" and time "T" become "P T".
        return String.format("%s %s", prefix, formatted);
    }
}
