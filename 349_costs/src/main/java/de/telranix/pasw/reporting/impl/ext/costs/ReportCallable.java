/*
 * Builds the data for a yearly cost report. call fills a parameter map with the device list,
 * localised labels, customer and tester details, the selected year and one row per device value,
 * then returns it with an empty main data source and a sum caption. loadValues walks every
 * configured device and value type, and fillMap turns each pair into a row with twelve monthly
 * consumption figures and, when costs are shown, their costs. fillMap reads the year back from the
 * shared map, so call must store "spYear" before loadValues runs. fetchValue asks a device's
 * energy calculator for the consumption between two times.
 */
package de.telranix.pasw.reporting.impl.ext.costs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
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
import de.telranix.pasw.reporting.impl.common.tools.KeyFactory;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class ReportCallable implements Callable<IReportingData> {
	/**
	 * Shared by call and fillMap; each call rewrites every key it uses.
	 */
	private final Map<String, Object> m_ReportParameter;
	private final IReportConfiguration m_Configuration;

	public ReportCallable(IReportConfiguration configuration) {
		m_Configuration = configuration;
		m_ReportParameter = new HashMap<>();
	}

	@Override
	public IReportingData call() throws Exception {
		// The report file's parent folder becomes the subreport path, and the file itself selects
		// the style template at the end.
		File reportFile = new File(m_Configuration.getReportFile());
		//Devices
		JRBeanArrayDataSource dataSource = new JRBeanArrayDataSource(Lookup.getDefault()
				.lookup(IDeviceInfoPropertyWrapperServiceProvider.class).collect(m_Configuration).toArray());
		m_ReportParameter.put("DEVICES", dataSource);

		//Path from Subreports
		m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
		//Softwarevariable
		IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
		// Falls back to a fixed name when no application-name service is registered.
		String applName = (ans == null) ? "Test" : ans.getApplicationFullName();
		m_ReportParameter.put("Software", applName);
		m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("Cost.Title"));
		m_ReportParameter.put("MAIN_REPORT", "ExtMonthDeviceValueGrid.jasper");
		m_ReportParameter.put("HTEST", "Test");
		m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap());
		m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
		m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
		m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
		m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));
		m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
		m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
		m_ReportParameter.put("CommentsRes", ResourceTool.getResource("Reports.Comments"));
		m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));
		m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
		m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
		m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));
		m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
		m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
		m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));

		Integer year = ConfigHelper.getSelectedYear(m_Configuration);
		// The period always covers the whole selected year, written as day.month.year, so year Y
		// gives 01.01.Y to 31.12.Y.
		m_ReportParameter.put("ReportStartDate", "01.01." + year);
		m_ReportParameter.put("ReportEndDate", "31.12." + year);
		// Milliseconds times 1,000,000 give nanoseconds, the same unit fillMap uses for the
		// DateScaleEnum calls.
		m_ReportParameter.put("ReportDate", DateScaleEnum.Minute.formatRemainigValue(System.currentTimeMillis() * 1000000L));
		//Variables
		m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
		m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
		m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
		m_ReportParameter.put("TesterName", ConfigHelper.getTesterName(m_Configuration));
		m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));
		// Must be stored before loadValues on the next line, because fillMap casts this entry back
		// to Integer to build its month ranges.
		m_ReportParameter.put("spYear", year);
		// Runs fillMap for every row, which queries storage twelve times per device value, so most
		// of the work of call happens here.
		m_ReportParameter.put("MAIN_REPORT_DATA", loadValues());
		HashMap<String, Object> mainReportPara = new HashMap<>();
		mainReportPara.put("VALUES_TITLE", getResource("SimpleCostReport.Title"));
		mainReportPara.put("INPUT", getResource("SimpleCostReport.Input"));
		mainReportPara.put("HT", getResource("SimpleCostReport.HT"));
		mainReportPara.put("NT", getResource("SimpleCostReport.NT"));
		//No Data found
		mainReportPara.put("NO_DATA_FOUND", getResource("Reports.NoDataFound"));
		// months
		mainReportPara.put("M1", getResource("Month.Jan"));
		mainReportPara.put("M2", getResource("Month.Feb"));
		mainReportPara.put("M3", getResource("Month.Mar"));
		mainReportPara.put("M4", getResource("Month.Apr"));
		mainReportPara.put("M5", getResource("Month.May"));
		mainReportPara.put("M6", getResource("Month.Jun"));
		mainReportPara.put("M7", getResource("Month.Jul"));
		mainReportPara.put("M8", getResource("Month.Aug"));
		mainReportPara.put("M9", getResource("Month.Sep"));
		mainReportPara.put("M10", getResource("Month.Oct"));
		mainReportPara.put("M11", getResource("Month.Nov"));
		mainReportPara.put("M12", getResource("Month.Dec"));
		mainReportPara.put("Mges", getResource("Reports.Sum"));
		//Register submap
		m_ReportParameter.put("MAIN_REPORT_PARAMETERS", mainReportPara);

		final String format;
		// With costs shown, the caption is the sum label, a number in the default locale's format
		// and the HTML currency, inside bold and underline tags; otherwise it is empty.
		if (ConfigHelper.showCosts(m_Configuration)) {
			format = String.format(Locale.GERMAN, "<b>%s: <u>%s%s</u></b>",
					getResource("Reports.Sum"),
					NumberFormat.getNumberInstance().format(0.0d),
					getCurrency(true));
		} else {
			format = "";
		}
		m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

		// The main report gets an empty data source; the rows reach it through the
		// MAIN_REPORT_DATA parameter instead.
		return new ReportingData(new JREmptyDataSource(), m_ReportParameter, format);
	}

	private String getResource(String res) {
		return ResourceTool.getResource(res);
	}

	/**
	 * Labels for the device subreport; the measuring-point and serial-number labels get a trailing
	 * colon.
	 */
	private Map<String, Object> getDeviceMap() {
		Map<String, Object> deviceReportParas = new HashMap<>();
		deviceReportParas.put("DEVICE_LIST", ResourceTool.getResource("Report.DeviceList"));
		deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
		deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
		deviceReportParas.put("DEVICE_61000_4_30", ResourceTool.getResource("Report.Device_61000_4_30"));
		deviceReportParas.put("DEVICE_61000_4_7", ResourceTool.getResource("Report.Device_61000_4_7"));
		deviceReportParas.put("NOT_SUPPORTED", ResourceTool.getResource("Report.NotSupported"));
		deviceReportParas.put("SUPPORTED", ResourceTool.getResource("Report.Supported"));
		deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
		deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
		deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
		deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");
		return deviceReportParas;
	}

	/**
	 * With html true, the configured symbol is matched as a whole-string regular expression
	 * against four symbols and becomes a <nbsp> tag plus an entity; the dollar is escaped because
	 * a bare $ is a regex anchor. Any other symbol gives "?". With html false the symbol follows a
	 * plain space, so "€" gives " €".
	 */
	String getCurrency(boolean html) {
		String cur = ConfigHelper.getCurrency(m_Configuration);
		String ret;
		if (html) {
			if (cur.matches("€")) {
				ret = "<nbsp>&euro;";
			} else if (cur.matches("£")) {
				ret = "<nbsp>&pound;";
			} else if (cur.matches("¥")) {
				ret = "<nbsp>&yen;";
			} else if (cur.matches("\\$")) {
				ret = "<nbsp>$";
			} else {
				ret = "<nbsp>?";
			}
		} else {
			ret = " " + cur;
		}
		return ret;
	}

	/**
	 * Builds one report row for a device value: labels, names, unit and K1..K12 consumption, plus
	 * Currency, CostRes and D1..D12 when costs are shown. A StorageException is rethrown as
	 * IllegalStateException, so one failing value aborts the whole report.
	 */
	private Map<String, Object> fillMap(ValueType valuetype, DeviceInformation device) {
		Map<String, Object> result = new HashMap<>(9);
		Calendar s = Calendar.getInstance();
		// Calendar.set with year, month and day does not reset milliseconds, so they are cleared
		// here and each month start falls on a whole second.
		s.set(Calendar.MILLISECOND, 0);
		Calendar e = Calendar.getInstance();
		e.set(Calendar.MILLISECOND, 0);

		try {
			result.put("UnitRes", getResource("ExtCost.UnitRes"));
			result.put("device", device.getDisplayName());
			ValueFormatHelper formatHelper = new ValueFormatHelper(m_Configuration.getLookup());
			// Optional.of throws NullPointerException if getDevice returns null.
			IValue toIValue = ValueConverter.toIValue(Optional.of(device.getDevice()), valuetype);

			String vName = formatHelper.getValueNameFormatter().format(toIValue);
			String typeName = formatHelper.getTypeNameFormatter().format(toIValue);
			String vtName = formatHelper.getValueTypeNameFormatter().format(toIValue);
			// Device name and value type name are separated by a blank line made of two CRLF
			// pairs.
			String devValueName = String.format("%s\r\n\r\n%s", device.getDisplayName(), vtName);
			result.put("Value", vName);
			result.put("Type", typeName);
			result.put("ValueName", devValueName);
			//Showcosts
			boolean showCosts = ConfigHelper.showCosts(m_Configuration);
			if (showCosts) {
				result.put("Currency", ConfigHelper.getCurrency(m_Configuration));
				result.put("CostRes", "DUMMY");
			}

			Values value = valuetype.getValue();
			Set<Values> energyValues = Values.getEnergyValues();
			// Energy values are shown in kilo scale and all other values unscaled; the same scale
			// is used for the unit text and for every monthly figure.
			SiPrefix scale = (energyValues.contains(value)) ? SiPrefix.KILO : SiPrefix.NO;
			String unit = formatHelper.getFormattedUnit(valuetype, 1, scale);
			result.put("UnitVerbrauch", unit);
			String valuesStr = String.format("%s\r\n%s", getResource("Reports.Sum"), vName);
			result.put("VALUES", valuesStr);
			//monate
			Float cost = m_Configuration.getFloat(device, valuetype, KeyFactory.getCOST());
			Integer year = (Integer) m_ReportParameter.get("spYear");
			// iterating over all months
			for (int month = 0; month < 12; month++) {
				//get month start-end

				s.set(year, month, 1, 0, 0, 0);
				// The month end is the start rounded up by DateScaleEnum.Month. Times are
				// multiplied by 1,000,000 into nanoseconds for the rounding and divided back into
				// milliseconds for the calendar.
				e.setTimeInMillis(DateScaleEnum.roundUp(DateScaleEnum.Month, s.getTimeInMillis() * 1000000L) / 1000000L);
				long start = s.getTimeInMillis() * 1000000L;
				long end = e.getTimeInMillis() * 1000000L;

				float price = (cost == null) ? 0f : cost;
				double consume = fetchValue(device, valuetype, start, end);

				double cValue;
				// A NaN consumption is written as 0, so the row and its cost show zero instead of
				// NaN.
				if (Double.isNaN(consume)) {
					cValue = 0;
				} else {
					cValue = formatHelper.getScaledValue(valuetype, consume, scale);
				}
				// Keys are numbered from 1, so month index 0 writes K1. The cost is consumption
				// times price, for example 12.5 and 0.2 give D1 = 2.5.
				result.put("K" + (month + 1), cValue);
				if (showCosts) {
					result.put("D" + (month + 1), cValue * price);
				}

			}
		} catch (StorageException ex) {
			throw new IllegalStateException(ex);
		}
		return result;
	}

	/**
	 * Uses a fresh calculator builder for each span; start and end are in nanoseconds, as fillMap
	 * computes them.
	 */
	private double fetchValue(DeviceInformation device, ValueType value, long start, long end) throws StorageException {
		IEnergyCalcBuilder createEnergyCalcBuilder = device.getValueFetcher().createEnergyCalcBuilder();

		createEnergyCalcBuilder.setStartTime(start);
		createEnergyCalcBuilder.setEndTime(end);
		createEnergyCalcBuilder.setValueType(value);

		IEnergyCalc create = createEnergyCalcBuilder.create();
		return create.calc();
	}

	/**
	 * Value types that DeletedValuesFinder reports as deleted are skipped. With no devices or no
	 * remaining values, the data source is empty.
	 */
	private JRDataSource loadValues() {
		Collection<Map<String, ?>> list = new ArrayList<>(2);
		List<DeviceInformation> devs = m_Configuration.getDevices();
		for (DeviceInformation device : devs) {
			List<ValueType> valueTypes = m_Configuration.getValueTypes(device);
			for (ValueType vType : valueTypes) {
				if (!DeletedValuesFinder.isValueDeleted(device, vType)) {
					Map<String, Object> lineMap = fillMap(vType, device);
					list.add(lineMap);
				}
			}
		}
		return new JRMapCollectionDataSource(list);
	}

}
