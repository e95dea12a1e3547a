/*
 * Builds the data for the simple cost report: one table row per enabled, non-deleted value of each
 * selected device, holding the energy over the configured time range, its cost and display text,
 * plus the total cost as a summary. The constructor first converts legacy price settings into
 * per-value "PriceSettings" entries, which fillMap later reads back with getFloat, so construction
 * must precede call. call gathers rows through loadValues and fillMap, then fills the instance's
 * parameter map with labels, customer and tester fields, dates, device beans and template settings
 * and passes it to ReportingData. Repeated calls write into that same map.
 */
package de.telranix.pasw.reporting.impl.simple.costs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.DeletedValuesFinder;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.commons.lang.BooleanUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class CostCallable implements Callable<IReportingData> {

    /**
     * Two decimals for each row's Price text and for the total in the summary.
     */
    private static final String NUMBER_FORMAT = "%.2f"; //NOI18N
    /**
     * Filled by call and passed to ReportingData; its keys are the parameter names the Jasper
     * templates read.
     */
    private final Map<String, Object> m_ReportParameter;
    private final IReportConfiguration m_Configuration;

    /**
     * Converting here rather than in call means the price entries exist before any row is
     * computed; building a CostCallable already writes into the configuration.
     */
    public CostCallable(IReportConfiguration configuration) {
        m_Configuration = configuration;
        m_ReportParameter = new HashMap<>();
        final ConfigConverter configConv = new ConfigConverter(m_Configuration);
        configConv.convert();
    }

    @Override
    public IReportingData call() throws Exception {
        // Starts at 0 and only grows by the prices of loaded rows.
        float price = 0f;

        try {
            final Collection<Map<String, ?>> list = loadValues();
            m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(list));
            // Sums PriceNumeric over rows that have it; rows whose energy came out NaN never get
            // that key and add nothing. Two rows costing 1.5 and 2.25 give 3.75.
            price = list.stream()
                .map((map) -> map.get("PriceNumeric")).filter((priceNumeric) -> priceNumeric != null)
                .map((priceNumeric) -> (Float) priceNumeric)
                .reduce(price, (accumulator, _item) -> accumulator + _item);
        } catch (StorageException ex) {
            // The failure is logged and rethrown, so no report is built without
            // MAIN_REPORT_DATA.
            Exceptions.printStackTrace(ex);
            // Only StorageException is caught here; other exceptions from loading leave call
            // directly.
            throw ex;
        }

        // Parameters for the main subreport, nested under MAIN_REPORT_PARAMETERS below instead of
        // being put at top level.
        final HashMap<String, Object> mainReportPara = new HashMap<>();
        mainReportPara.put("VALUES_TITLE", getResource("SimpleCostReport.Title"));
        mainReportPara.put("INPUT", getResource("SimpleCostReport.Input"));
        mainReportPara.put("HT", getResource("SimpleCostReport.HT"));
        mainReportPara.put("NT", getResource("SimpleCostReport.NT"));
        mainReportPara.put("NO_DATA_FOUND", getResource("Reports.NoDataFound"));

        final long start = m_Configuration.getStartTime();
        final long end = m_Configuration.getEndTime();
        final File reportFile = new File(m_Configuration.getReportFile());

        m_ReportParameter.put("REPORT_TITLE", getResource("SimpleCostReport.Title"));
        // The trailing separator lets the templates append subreport file names directly to this
        // path.
        m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);

        // Device beans come from whichever IDeviceInfoPropertyWrapperServiceProvider the default
        // lookup returns, collected for this configuration and wrapped as a bean array.
        JRBeanArrayDataSource source = new JRBeanArrayDataSource(
            Lookup.getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class)
            .collect(m_Configuration).toArray()
        );
        m_ReportParameter.put("DEVICES", source);
        // Localized labels for the device section, built by getDeviceMap.
        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());

        // set the application name
        final IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        m_ReportParameter.put("Software", ans.getApplicationFullName());

        // set the Resources
        m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
        m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
        m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
        m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
        m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));
        m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
        m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
        m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));


        // set the values collected by the wizard
        m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        m_ReportParameter.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
        m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));

        // Scales the millisecond clock by 1,000,000, to nanoseconds, so the report date goes
        // through the same formatter call as start and end.
        final long now = System.currentTimeMillis() * 1000000;
        final String startDate = DateScaleEnum.Minute.formatRemainigValue(start);
        final String endDate = DateScaleEnum.Minute.formatRemainigValue(end);
        final String nowDate = DateScaleEnum.Minute.formatRemainigValue(now);

        // set the internal values
        m_ReportParameter.put("ReportStartDate", startDate);
        m_ReportParameter.put("ReportEndDate", endDate);
        m_ReportParameter.put("ReportDate", nowDate);

        // Name of the compiled main template; its row data arrives via MAIN_REPORT_DATA set
        // earlier.
        m_ReportParameter.put("MAIN_REPORT", "SimpleCostsReport.jasper");
        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportPara);


        // Picks the style template matching the locale of the report file.
        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

        // Example: a total of 3.75 gives the localized price label, " : " and "3.75"; longer
        // totals are rounded to two decimals by the format.
        final String summarystring = String.format("%s : %s", getResource("SimpleCostReport.Price"), String.format(NUMBER_FORMAT, price));
        // The outer report gets an empty data source; all content travels in the parameter map,
        // with the summary string carried alongside.
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter, summarystring);
    }

    /**
     * Returns a fresh map on each call; the name and serial number labels get a trailing colon.
     */
    private Map<String, Object> getDeviceMap() {
        final Map<String, Object> deviceReportParas = new HashMap<>();
        deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");
        return deviceReportParas;
    }

    private String getResource(String res) {
        return ResourceTool.getResource(res);
    }

    /**
     * Walks devices in configuration order and each device's enabled values, producing one row per
     * value not marked deleted; with no devices or values the list is empty and call's total stays
     * 0.
     */
    private Collection<Map<String, ?>> loadValues() throws StorageException {
        // The capacity is only a starting size; the list grows as rows are added.
        final Collection<Map<String, ?>> list = new ArrayList<>(2);
        final List<DeviceInformation> devs = m_Configuration.getDevices();
        final String currency = ConfigHelper.getCurrency(m_Configuration);
        for (DeviceInformation device : devs) {
            // gib die freigeschalteten IValues des Geräts
            for (IValue v : m_Configuration.getIValues(device)) {
                // Deleted values are dropped here, so they neither appear as rows nor count toward
                // the total.
                if (!DeletedValuesFinder.isValueDeleted(device, v)) {
                    // This base key is the one ConfigConverter stores prices under.
                    Map<String, Object> lineMap = fillMap("PriceSettings", v, device, currency);
                    list.add(lineMap);
                }
            }
        }
        return list;
    }

    /**
     * fills the map from (sub) report with the necessary values
     *
     * @param baseKey configuration base key
     * @param iVal the value
     * @param device the device which supports the value
     * @param currency for displaying the price
     * @return the line map for the table
     */
    private Map<String, Object> fillMap(String baseKey, IValue iVal, DeviceInformation device, String currency) throws StorageException {
        // Device, Currency, Unit, Value and Type are always set; the price and energy keys are
        // added only when the energy is a number.
        final Map<String, Object> result = new HashMap<>(9);

        result.put("Device", device.getDisplayName());
        result.put("Currency", currency);
        result.put("Unit", "");

        // Reads the price ConfigConverter wrote for this device and value.
        Float price = m_Configuration.getFloat(device, iVal, baseKey);

        // Uses the device-bound form of the value when the converter provides one, otherwise the
        // value as configured; naming, energy calculation and scaling all use this choice.
        final Optional<IValue> bindToDevice = ValueConverter.bindToDevice(iVal, device);
        IValue build = bindToDevice.isPresent() ? bindToDevice.get() : iVal;

        // The helper is built from the configuration's lookup and reused below for names,
        // formatted text and scaling.
        final ValueFormatHelper formatHelper = new ValueFormatHelper(m_Configuration.getLookup());
        final String valueName = formatHelper.getValueNameFormatter().format(build);
        final String typeName = formatHelper.getTypeNameFormatter().format(build);

        result.put("Value", valueName);
        result.put("Type", typeName);

        final long start = m_Configuration.getStartTime();
        final long end = m_Configuration.getEndTime();

        // A builder from the device's own value fetcher computes the energy between the report's
        // start and end times.
        final IEnergyCalcBuilder energyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();

        energyCalcBuilder.setValue(build);
        energyCalcBuilder.setStartTime(start);
        energyCalcBuilder.setEndTime(end);
        // The result is narrowed to float below; NaN survives the cast and is tested afterwards.
        final double value = energyCalcBuilder.create().calc();

        /**
         * Consumption values are scaled to kilo unless their unit is non-deducible
         */
        float energyValue = (float) value;
        Collection<ITag> tags = build.getTags();
        SiPrefix scale = tags.contains(TagBuilder.category("consumption")) && !tags.contains(TagBuilder.category("nondeducibleunit")) ? SiPrefix.KILO : SiPrefix.NO;
        final String formattedValue = formatHelper.getFormattedValueAndUnit(build, energyValue, scale);
        // The price multiplies the helper's scaled value, not the raw energy, so the prefix chosen
        // above affects the cost as well as the displayed text.
        float cost = formatHelper.getScaledValue(build, energyValue, scale) * price;
        // With NaN energy the row keeps only the descriptive keys; the computed cost is dropped,
        // and call's total skips the row.
        if (!Float.isNaN(energyValue)) {
            result.put("PriceNumeric", cost);
            result.put("EnergyValue", formattedValue);
            result.put("Price", String.format(NUMBER_FORMAT, cost));
            // Stored as 1 or 0 through BooleanUtils so the template receives an integer; any
            // CurrencyBehind value other than 1 yields 0.
            boolean currBehind = m_Configuration.getInt("CurrencyBehind") == 1;

            result.put("CurrencyBehind", BooleanUtils.toInteger(currBehind));
        }
        return result;
    }
}
