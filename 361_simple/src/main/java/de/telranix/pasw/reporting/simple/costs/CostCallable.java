/*
 * Builds the rows of the simple cost report. For each selected device, each switched-on energy
 * kind and each switched-on phase type, it fetches the energy used over the report period,
 * multiplies it by the HT and NT prices and adds a row of formatted strings. Control runs from
 * call to loadValues, then through both loadValue overloads to fillMap and fetchValue. The rows
 * end up as a data source under MAIN_REPORT_DATA in the shared parameter map, together with
 * localized labels.
 */
package de.telranix.pasw.reporting.simple.costs;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.FetchHelper;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class CostCallable implements Callable<ReportingData> {

    private static final String NUMBER_FORMAT = "%.2f%s";
    /**
     * Maps each requested value to the candidates tried in order; for example
     * ActiveEnergyConsumed_Tariff1 tries itself and then ActiveEnergy_Tariff1. It holds an entry
     * for each of the four base values and their _Tariff1 and _Tariff2 variants, which are all the
     * values fillMap can request.
     */
    private static final Map<Values, List<Values>> TRY_VALUES = new HashMap<>(8);

    static {
        List<Values> list = new ArrayList<>(4);
        list.add(Values.ActiveEnergyConsumed_Tariff1);
        list.add(Values.ActiveEnergy_Tariff1);
        TRY_VALUES.put(Values.ActiveEnergyConsumed_Tariff1, list);
        list = new ArrayList<>(4);
        list.add(Values.ActiveEnergyConsumed);
        list.add(Values.ActiveEnergy);
        TRY_VALUES.put(Values.ActiveEnergyConsumed, list);
        list = new ArrayList<>(2);
        list.add(Values.ActiveEnergyConsumed_Tariff2);
        list.add(Values.ActiveEnergy_Tariff2);
        TRY_VALUES.put(Values.ActiveEnergyConsumed_Tariff2, list);
        list = new ArrayList<>(2);
        list.add(Values.ActiveEnergySupplied_Tariff1);
        TRY_VALUES.put(Values.ActiveEnergySupplied_Tariff1, list);
        list = new ArrayList<>(2);
        list.add(Values.ActiveEnergySupplied);
        TRY_VALUES.put(Values.ActiveEnergySupplied, list);
        list = new ArrayList<>(1);
        list.add(Values.ActiveEnergySupplied_Tariff2);
        TRY_VALUES.put(Values.ActiveEnergySupplied_Tariff2, list);
        list = new ArrayList<>(4);
        list.add(Values.ReactiveEnergyInd_Tariff1);
        list.add(Values.ReactiveEnergy_Tariff1);
        TRY_VALUES.put(Values.ReactiveEnergyInd_Tariff1, list);
        list = new ArrayList<>(4);
        list.add(Values.ReactiveEnergyInd);
        list.add(Values.ReactiveEnergy);
        TRY_VALUES.put(Values.ReactiveEnergyInd, list);
        list = new ArrayList<>(2);
        list.add(Values.ReactiveEnergyInd_Tariff2);
        list.add(Values.ReactiveEnergy_Tariff2);
        TRY_VALUES.put(Values.ReactiveEnergyInd_Tariff2, list);
        list = new ArrayList<>(1);
        list.add(Values.ApparentEnergy_Tariff1);
        TRY_VALUES.put(Values.ApparentEnergy_Tariff1, list);
        list = new ArrayList<>(1);
        list.add(Values.ApparentEnergy);
        TRY_VALUES.put(Values.ApparentEnergy, list);
        list = new ArrayList<>(1);
        list.add(Values.ApparentEnergy_Tariff2);
        TRY_VALUES.put(Values.ApparentEnergy_Tariff2, list);
    }
    /**
     * Shared with CostReport. It is read for flags, prices, currency, dates and devices, and
     * written with the result entries.
     */
    private final Map<String, Object> m_UseParameter;
    private final NumberFormat m_NumberFormat;

    public CostCallable(Map<String, Object> map) {
        m_UseParameter = map;
        // Parses the price strings, which ConfigurationLoader also writes with a default-locale
        // NumberFormat.
        m_NumberFormat = NumberFormat.getInstance();
    }

    @Override
    public ReportingData call() throws Exception {
        // A failure here is printed and passed on to the caller, so no report is built without
        // MAIN_REPORT_DATA.
        try {
            JRDataSource dataSource = loadValues();
            m_UseParameter.put("MAIN_REPORT_DATA", dataSource);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        // Labels are looked up by resource key on every call and handed to the main report as one
        // map.
        HashMap<String, String> mainParameters = new HashMap<>();
        mainParameters.put("VALUES_TITLE", getResource("SimpleCostReport.Title"));
        mainParameters.put("INPUT", getResource("SimpleCostReport.Input"));
        mainParameters.put("HT", getResource("SimpleCostReport.HT"));
        mainParameters.put("NT", getResource("SimpleCostReport.NT"));
        mainParameters.put("NO_DATA_FOUND", getResource("Reports.NoDataFound"));
        m_UseParameter.put("MAIN_REPORT_PARAMETERS", mainParameters);
        // The rows travel inside the parameter map, so the data source passed here directly is
        // empty.
        return new ReportingData(new JREmptyDataSource(), m_UseParameter);
    }

    private String getResource(String key) {
        return ResourceTool.getResource(key);
    }

    /**
     * The first filter is the energy kind's flag stored under key; a missing flag counts as off.
     */
    private void loadValue(String key, Values value, DeviceInformation information, List<Map<String, Object>> list) {
        Boolean enabled = (Boolean) m_UseParameter.get(key);
        if (enabled != null && enabled) {
            // The phase types are visited in the enum's declaration order, so this sets the order
            // of one device's rows within a kind.
            for (Types t : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14)) {
                loadValue(key, value, t, information, list);
            }
        }
    }

    /**
     * The second filter is the phase type's flag, stored under its enum name. A row is added only
     * when fillMap returns one.
     */
    private void loadValue(String key, Values value, Types type, DeviceInformation information, List<Map<String, Object>> list) {
        Boolean enabled = (Boolean) m_UseParameter.get(type.name());
        if (enabled != null && enabled) {
            Map<String, Object> fillMap = fillMap(key, value, type, information);
            if (fillMap != null) {
                list.add(fillMap);
            }
        }
    }

    /**
     * Returns one row, or null to drop it: null when a price string doesn't parse or when no HT
     * value can be fetched.
     */
    private Map<String, Object> fillMap(String key, Values value, Types type, DeviceInformation information) {
        Map<String, Object> map = new HashMap<>(9);
        try {
            map.put("Device", information.getDisplayName());
            map.put("Value", value.getTranslation());
            map.put("Type", type.getTranslationShort());
            // fetchValue divides the figures by 1000, hence the k before the unit.
            map.put("UnitHT", 'k' + value.getUnit());
            map.put("UnitNT", 'k' + value.getUnit());
            float priceHT = m_NumberFormat.parse(m_UseParameter.get(key + "HT").toString()).floatValue();
            float priceNT = m_NumberFormat.parse(m_UseParameter.get(key + "NT").toString()).floatValue();
            Values value1;
            Values value2;
            ValueType valueType1;
            ValueType valueType2;
            // With tariffs on, HT and NT come from the _Tariff1 and _Tariff2 variants. With
            // tariffs off, HT uses the plain value and NT has no value, so NT's value and price
            // come out as 0.
            Boolean enabled = (Boolean) m_UseParameter.get("UseTariffs");
            if (enabled != null && enabled) {
                // Each of these constants exists for the four values loadValues passes, since
                // TRY_VALUES refers to them.
                value1 = Values.valueOf(value.name() + "_Tariff1");
                value2 = Values.valueOf(value.name() + "_Tariff2");
                valueType1 = ValueType.valueOf(value1, type);
                valueType2 = ValueType.valueOf(value2, type);
            } else {
                value1 = value;
                valueType1 = ValueType.valueOf(value1, type);
                valueType2 = null;
            }
            // A missing HT value drops the whole row, while a missing NT value is shown as 0.
            float valueHTFloat = fetchValue(information, valueType1);
            if (!Float.isNaN(valueHTFloat)) {
                map.put("ValueHT", String.format(NUMBER_FORMAT, valueHTFloat, ""));
                // For example, 1234.5 at price 0.2 with currency € gives ValueHT "1234.50" and
                // PriceHT "246.90€", with the currency appended without a space.
                map.put("PriceHT", String.format(NUMBER_FORMAT, valueHTFloat * priceHT, m_UseParameter.get("Currency")));
                // From here on the variable holds the NT value.
                valueHTFloat = fetchValue(information, valueType2);
                if (Float.isNaN(valueHTFloat)) {
                    valueHTFloat = 0;
                }
                map.put("ValueNT", String.format(NUMBER_FORMAT, valueHTFloat, ""));
                map.put("PriceNT", String.format(NUMBER_FORMAT, valueHTFloat * priceNT, m_UseParameter.get("Currency")));
            } else {
                map = null;
            }
        } catch (ParseException ex) {
            map = null;
        }
        return map;
    }

    // Tries the alternative values in order until one delivers data.
    private float fetchValue(DeviceInformation information, ValueType valueType) {
        // NaN means no data; fillMap turns it into a dropped row for HT and into 0 for NT.
        float float1 = Float.NaN;
        if (valueType != null) {
            // These casts require boxed Long values under the date keys.
            long startDate = (long) m_UseParameter.get("IReport.StartDate");
            long endDate = (long) m_UseParameter.get("IReport.EndDate");
            FetchHelper helper = new FetchHelper(information);
            AvgValue fetchAverageValue = null;
            for (Values value : TRY_VALUES.get(valueType.getValue())) {
                fetchAverageValue = helper.fetchAverageValue(ValueModelConverter.toDatabase(ValueType.valueOf(value, valueType.getType())), startDate, endDate);
                if (fetchAverageValue != null) {
                    // The period's energy is the record's maximum minus its minimum, divided by
                    // 1000; for example, 5,000,000 and 5,250,000 give 250.
                    float float2 = (fetchAverageValue.getMax() - fetchAverageValue.getMin()) / 1000F;
                    float1 = float2;
                }
                // The first candidate that returns a record wins, and later candidates are not
                // queried.
                if (fetchAverageValue != null) {
                    break;
                }
            }
        }
        return float1;
    }

    private JRDataSource loadValues() {
        List<Map<String, Object>> list = new ArrayList<>(2);
        // Expects a DeviceInformation array under this key; rows are grouped by device, then by
        // energy kind, then by phase type.
        for (DeviceInformation information : (DeviceInformation[]) m_UseParameter.get("IReport.SelectedDevices")) {
            loadValue("ActiveEnergyConsumed", Values.ActiveEnergyConsumed, information, list);
            loadValue("ActiveEnergySupplied", Values.ActiveEnergySupplied, information, list);
            // The reactive kind fetches the inductive value, while its flag and price keys use the
            // name ReactiveEnergy.
            loadValue("ReactiveEnergy", Values.ReactiveEnergyInd, information, list);
            loadValue("ApparentEnergy", Values.ApparentEnergy, information, list);
        }
        return new JRMapCollectionDataSource((java.util.Collection) list);
    }
}
