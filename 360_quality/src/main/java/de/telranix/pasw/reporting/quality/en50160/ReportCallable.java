/*
 * Builds the EN50160 test suite for one device and runs it to produce the data for the quality
 * report. The constructor reads the phase selection, nominal values, first selected device and
 * time range from the wizard map. It derives the types and inputs to check, then queues range,
 * harmonic and under-voltage tests in a fixed order, asking a values service which types the
 * device offers. call runs each test in that order, wraps each result in a row map, and stores the
 * rows in the same user map, both as the main report's data and as an overview list for
 * subreports.
 */
package de.telranix.pasw.reporting.quality.en50160;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.quality.test.HarmonicTest;
import de.telranix.pasw.reporting.quality.test.ITest;
import de.telranix.pasw.reporting.quality.test.RangeTest;
import de.telranix.pasw.reporting.quality.test.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.tools.FetchHelper;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReportCallable implements Callable<ReportingData> {
	final private static Log LOG = LogFactory.getLog(ReportCallable.class);

	private final static String SIMPLEVALUEGRAPHREPORT = "SimpleValueGraphReport.jasper";
	private final static String EVENTSTATISTICREPORT = "EventStatisticReport.jasper";
	private final static String HARMONICGRAPHREPORT = "HarmonicGraphReport.jasper";

	/**
	 * Candidate frequency values, passed in this order to findBestValue; both frequency tests
	 * check whichever value the fetch helper picks.
	 */
	private final static java.util.List<Values> FREQENCY_VALUES = Arrays.asList(Values.FrequencyNorm, Values.Frequency);
	/**
	 * Candidate time bases passed to findBestTimebase, which chooses among them separately for
	 * each flicker type over the report range.
	 */
	private final static java.util.List<Integer> FLICKER_TB = Arrays.asList(7200, 0);

	/**
	 * Type that are use for testing
	 */
	private final Set<Types> m_Types = new TreeSet<Types>();
	/**
	 * Inputs used for testing
	 */
	private final Set<Input> m_Inputs = new TreeSet<Input>();
	/**
	 * Test defined up to now
	 */
	private final java.util.List<ITest> m_Tests = new ArrayList<ITest>(5);


	/**
	 * Parameter map from the wizard − will be returned in the end
	 */
	private final Map<String, Object> m_UserParameter;
	/**
	 * Nominal voltage
	 */
	private final double m_NominalVoltage;
	/**
	 * Nominal frequency
	 */
	private final double m_NominalFrequency;
	
	/**
	 * Default constructor that gets the user parameter 
	 * and setting up the test to run
	 */
	@SuppressWarnings({ "unchecked" })
	public ReportCallable(final Map<String, Object> pUserParamter) {
		IValuesService lService = null;

		// store the parameter
		this.m_UserParameter = pUserParamter;
		// get the types of interest
		setupTypes();
		// Nominal voltage
		m_NominalVoltage = ((Number)m_UserParameter.get("Nominal.Voltage")).doubleValue();
		// Nominal frequency
		m_NominalFrequency = ((Number)m_UserParameter.get("Nominal.Frequency")).doubleValue();
        // only one device -> so get it!!
		DeviceInformation lInfo = ((DeviceInformation[]) pUserParamter.get("IReport.SelectedDevices"))[0];
		// Start and end must be Long values. Only the first entry of IReport.SelectedDevices is
		// used, and an empty array fails on the index.
		final long lStart = (Long)pUserParamter.get("IReport.StartDate");
		final long lEnd = (Long)pUserParamter.get("IReport.EndDate");
		
		// One values service is opened for the device and shared by the type lookups in the add
		// methods.
		lService = de.telranix.pasw.application.device.CoreDevice.of(lInfo).getService(IValuesService.class);
		// The tests are added in this sequence, and call runs them in list order, so this sequence
		// fixes the order of rows in the report. The finally block closes the service even if
		// building a test throws.
		try{
			// create the different test
			addFrequencyTest1(lEnd, lStart, lInfo, pUserParamter);
			addFrequencyTest2(lEnd, lStart, lInfo, pUserParamter);
			addVoltageTest1(lEnd, lStart, lInfo, lService, pUserParamter);
			addTHDTest(lEnd, lStart, lInfo, lService, pUserParamter);
			addUnbalanceTest(lEnd, lStart, lInfo, pUserParamter);
			addFlickerTest(lEnd, lStart, lInfo, lService, pUserParamter);
			addHarmicTest(lEnd, lStart, lInfo, lService, pUserParamter);
			addEventTest(lEnd, lStart, lInfo, pUserParamter);
		}finally{
			lService.closeService();
		}
	}

	/**
	 * Runs every queued test one after another on the calling thread. Each test's returned map is
	 * expected to hold TestResultOK, TestResultFailed and TestDatasource; a missing key leaves
	 * that row entry null.
	 */
	@SuppressWarnings({ "unchecked" })
	public ReportingData call() throws Exception {
		Map<String, Object> lTempMap;
		Map<String, Object> lReturnMap;
		ArrayList<Map<String, Object>> lTestParamterList;
		JRMapCollectionDataSource lTest;		
		
		// container for the result
		lTestParamterList = new ArrayList<Map<String, Object>>(2);
		lTempMap = null;

		// The first failing test ends the loop. Its exception is printed and passed on to the
		// caller, the remaining tests are skipped, and no report is built.
		try{
			// Now execute the different test to create a datasource and parameter for the report
			for(ITest lTmpTest: m_Tests){
				if(LOG.isInfoEnabled()){
					LOG.info(String.format("%d: Starting %s\n", System.currentTimeMillis(), lTmpTest.getName()));
				}
				// A new map for each test keeps the rows separate; reusing one map would make
				// every list entry the same object.
				lTempMap = new HashMap<String, Object>();
				lReturnMap = lTmpTest.call();
				
				// this return contains the datasource and returnparameter 
				lTempMap.put("TestData", lReturnMap);
				// set some additional testparamter
				lTempMap.put("TestName", lTmpTest.getName());
				// TestLinkName carries the same text as TestName.
				lTempMap.put("TestLinkName", lTmpTest.getName());
				lTempMap.put("TestReport", lTmpTest.getReport());
				// add result
				lTempMap.put("TestResultOK", lReturnMap.get("TestResultOK"));
				lTempMap.put("TestResultFailed", lReturnMap.get("TestResultFailed"));
				lTempMap.put("TestDatasource", lReturnMap.get("TestDatasource"));
				// add report parameter to lTemMap
				lTestParamterList.add(lTempMap);
				if(LOG.isInfoEnabled()){
					LOG.info(String.format("%d: Finished %s\n", System.currentTimeMillis(), lTmpTest.getName()));
				}
			}
		}catch(final Exception lException){
			lException.printStackTrace();
			throw lException;
		}

		// creating the datasource and map to give to the report, for substitution of the subreports
		lTest = new JRMapCollectionDataSource((java.util.Collection) lTestParamterList);

		// The main report gets one data source over the rows, and the overview list below gets a
		// separate instance over the same list, so the two do not share an iteration position.
		m_UserParameter.put("MAIN_REPORT_DATA", lTest);
		
		// this map is later given to the subreport to substitute the real jasper-file
		lTempMap = new HashMap<String, Object>();
		lTempMap.put("OverviewList", new JRMapCollectionDataSource((java.util.Collection) lTestParamterList));
		m_UserParameter.put("MAIN_REPORT_PARAMETERS", lTempMap);
		
		// The main report's own data source is empty; all of its content comes through the
		// parameters added to the user map, which is returned with those additions.
		return new ReportingData(new JREmptyDataSource(), m_UserParameter);
	}

	/**
	 * Queues one under-voltage statistic test over the inputs chosen in setupTypes. It is added
	 * last, so it forms the last row.
	 */
	private void addEventTest(final long pEnd, final long pStart, final DeviceInformation pInfo, final Map<String, Object> pParameter){
		final UnderVoltageStatisticTest lTest = new UnderVoltageStatisticTest();

		lTest.setReport(EVENTSTATISTICREPORT);
		lTest.setName(ResourceTool.getResource("EN50160.Undervoltage"));
		lTest.setEndTime(pEnd);
		lTest.setStartTime(pStart);
		lTest.setDeviceInformation(pInfo);
		lTest.setUserParameter(pParameter);
		// m_Inputs is already complete here, because setupTypes runs at the start of the
		// constructor.
		lTest.setInputs(m_Inputs);
		m_Tests.add(lTest);
	}
	
	/**
	 * Queues one long-term flicker test for each selected type. Each test has an upper limit of
	 * 1.0, a NaN lower limit, a percentage of 95.0, and a time base chosen for that type from
	 * FLICKER_TB.
	 */
	private void addFlickerTest(final long pEnd, final long pStart, final DeviceInformation pInfo, final IValuesService pService, final Map<String, Object> pParameter){
		int lTimebase;
		Types lVal;
		ValueType lValue;
		RangeTest lTest;
		FetchHelper lFetchHelper;
		
		lFetchHelper = new FetchHelper(pInfo);
		// m_Types is a TreeSet, so the per-type tests follow the natural order of Types rather
		// than the order in which types were added.
		for(final Types lTyp: m_Types){
			// fall back to the phase type if the device lacks this one
			lVal = convertType(pService, Values.FlickerLT, lTyp);
			if(lVal != null){
				lTimebase = lFetchHelper.findBestTimebase(ValueModelConverter.toDatabase(Values.FlickerLT), pStart, pEnd, ValueModelConverter.toDatabase(lVal), FLICKER_TB);
				lValue = ValueType.valueOf(Values.FlickerLT, lVal);
				lTest = new RangeTest();
		
				lTest.setReport(SIMPLEVALUEGRAPHREPORT);
				lTest.setName(lValue.getShortName());
				// lower without sense
				lTest.setLower(Double.NaN);
				lTest.setHigher(1.0);
				lTest.setTimeBase(lTimebase);
				lTest.setValueType(lValue);
				lTest.setPercent(95.0);
				lTest.setEndTime(pEnd);
				lTest.setStartTime(pStart);
				lTest.setDeviceInformation(pInfo);
				lTest.setUserParameter(pParameter);
				m_Tests.add(lTest);			
			}
		}
	}
	
	/**
	 * Harmonic test
	 *
	 * @param pEnd
	 * @param pStart
	 * @param pInfo
	 * @param pService
	 * @param pParameter
	 */
	private void addHarmicTest(final long pEnd, final long pStart, final DeviceInformation pInfo, final IValuesService pService, final Map<String, Object> pParameter){
		Types lVal;
		ValueType lValue;
		HarmonicTest lTest;
		
		// For every type make a harmonic test
		// as a first step use the 10 minute values
		for(final Types lTyp: m_Types){
			// fall back to the phase type if the device lacks this one
			lVal = convertType(pService, Values.Harmonics_U_rel, lTyp);
			if(lVal == null){
				continue;
			}
			lValue = ValueType.valueOf(Values.Harmonics_U_rel, lVal);

			lTest = new HarmonicTest();
			lTest.setReport(HARMONICGRAPHREPORT);
			lTest.setDeviceInformation(pInfo);
			lTest.setName(lValue.getShortName());
			lTest.setValueType(lValue);
			// Harmonic always with 600 sec
			lTest.setTimebase(600);
			// value must be below the limit in 95% of the times
			lTest.setPercent(95.0);
			lTest.setEndTime(pEnd);
			lTest.setStartTime(pStart);
			lTest.setUserParameter(pParameter);
			// Limits are keyed by harmonic order. Orders 2 and 4 get 2.0 and 1.0, the loop gives
			// every even order from 6 to 24 the value 0.5, and the odd orders 3 to 25 are set one
			// by one below; order 1 gets no limit.
			lTest.setLimit(2, 2.0);
			lTest.setLimit(4, 1.0);
			for(int i = 6; i <= 24; i+=2){
				lTest.setLimit(i, 0.5);
			}
			// The loop above touches only even orders, so none of these odd-order settings
			// overrides another; for example, order 9 ends at 1.5 and order 15 at 0.5.
			lTest.setLimit(3, 5.0);
			lTest.setLimit(9, 1.5);
			lTest.setLimit(15, 0.5);
			lTest.setLimit(21, 0.5);
			lTest.setLimit(5, 6.0);
			lTest.setLimit(7, 5.0);
			lTest.setLimit(11, 3.5);
			lTest.setLimit(13, 3.0);
			lTest.setLimit(17, 2.0);
			lTest.setLimit(19, 1.5);
			lTest.setLimit(23, 1.5);
			lTest.setLimit(25, 1.5);
			
			m_Tests.add(lTest);			
		}
	}
	
	/**
	 * Queues one total-harmonic-distortion test for each selected type, on 600-second values, with
	 * an upper limit of 8.0 and a percentage of 95.0.
	 */
	private void addTHDTest(final long pEnd, final long pStart, final DeviceInformation pInfo, final IValuesService pService, final Map<String, Object> pParameter){
		Types lVal;
		ValueType lValue;
		RangeTest lTest;
		
		for(final Types lTyp: m_Types){
			// fall back to the phase type if the device lacks this one
			lVal = convertType(pService, Values.TotalHarmonicDisturbation_U, lTyp);
			if(lVal == null){
				continue;
			}
			lValue = ValueType.valueOf(Values.TotalHarmonicDisturbation_U, lVal);
			lTest = new RangeTest();
	
			lTest.setReport(SIMPLEVALUEGRAPHREPORT);
			lTest.setName(lValue.getShortName());
			// lower without sense
			lTest.setLower(Double.NaN);
			lTest.setHigher(8.0);
			lTest.setTimeBase(600);
			lTest.setValueType(lValue);
			lTest.setPercent(95.0);
			lTest.setEndTime(pEnd);
			lTest.setStartTime(pStart);
			lTest.setDeviceInformation(pInfo);
			lTest.setUserParameter(pParameter);
			m_Tests.add(lTest);			
		}
	}
	
	/**
	 * Unbalance is checked once, on the overall type, rather than per phase, so it does not depend
	 * on the phase selection; it uses an upper limit of 2.0 on 600-second values.
	 */
	private void addUnbalanceTest(final long pEnd, final long pStart, final DeviceInformation pInfo, final Map<String, Object> pParameter){
		final ValueType lValue = ValueType.valueOf(Values.Unbalance, Types.Overall);
		final RangeTest lTest = new RangeTest();

		lTest.setName(lValue.getName());
		lTest.setReport(SIMPLEVALUEGRAPHREPORT);
		// lower without sense
		lTest.setLower(Double.NaN);
		lTest.setHigher(2.0);
		lTest.setTimeBase(600);
		lTest.setValueType(lValue);
		lTest.setPercent(95.0);
		lTest.setEndTime(pEnd);
		lTest.setStartTime(pStart);
		lTest.setDeviceInformation(pInfo);
		lTest.setUserParameter(pParameter);
		m_Tests.add(lTest);
	}
	
	/**
	 * Tests a band of plus or minus 1 % around the nominal frequency at 99.5 %; for a nominal 50
	 * Hz the limits are 49.5 and 50.5.
	 */
	private void addFrequencyTest1(final long pEnd, final long pStart, final DeviceInformation pInfo, final Map<String, Object> pParameter){
		final RangeTest lTest =new RangeTest();
		int lTimeBase = 10;
		Values lValue;
		final FetchHelper lWrapper = new FetchHelper(pInfo);
		// findBestValue picks one of FREQENCY_VALUES for the overall type at a 10-second base in
		// the range, and that choice becomes the tested value type.
		lValue = ValueModelConverter.toDevice(lWrapper.findBestValue(ValueModelConverter.toDatabaseValues(FREQENCY_VALUES), pStart, pEnd, ValueModelConverter.toDatabase(Types.Overall), lTimeBase));

		lTest.setName(ResourceTool.getResource("EN50160.Frequency1"));
		lTest.setReport(SIMPLEVALUEGRAPHREPORT);
		lTest.setLower(m_NominalFrequency-m_NominalFrequency*0.01);
		lTest.setHigher(m_NominalFrequency+m_NominalFrequency*0.01);
		lTest.setTimeBase(lTimeBase);
		lTest.setValueType(ValueType.valueOf(lValue, Types.Overall));
		lTest.setPercent(99.5);
		lTest.setEndTime(pEnd);
		lTest.setStartTime(pStart);
		lTest.setDeviceInformation(pInfo);
		lTest.setUserParameter(pParameter);
		m_Tests.add(lTest);
	}
	
	/**
	 * Queues one voltage test for each selected type: plus or minus 10 % of nominal at 99.5 % on
	 * 600-second values. A nominal 230 V gives limits of 207 and 253.
	 */
	private void addVoltageTest1(final long pEnd, final long pStart, final DeviceInformation pInfo, final IValuesService pService, final Map<String, Object> pParameter){
		Types lVal;
		ValueType lValue;
		RangeTest lTest;
		
		for(final Types lTyp: m_Types){
			// fall back to the phase type if the device lacks this one
			lVal = convertType(pService, Values.U_Effective, lTyp);
			if(lVal == null){
				continue;
			}
			lValue = ValueType.valueOf(Values.U_Effective, lVal);
			lTest = new RangeTest();
	
			lTest.setReport(SIMPLEVALUEGRAPHREPORT);
			lTest.setName(lValue.getShortName());
			lTest.setLower(m_NominalVoltage-m_NominalVoltage*0.1);
			lTest.setHigher(m_NominalVoltage+m_NominalVoltage*0.1);
			lTest.setTimeBase(600);
			lTest.setValueType(lValue);
			lTest.setPercent(99.5);
			lTest.setEndTime(pEnd);
			lTest.setStartTime(pStart);
			lTest.setDeviceInformation(pInfo);
			lTest.setUserParameter(pParameter);
			m_Tests.add(lTest);
		}
	}
	
	/**
	 * Tests a wider, asymmetric frequency band, minus 6 % to plus 4 %, at 100 %; for a nominal 50
	 * Hz the limits are 47 and 52.
	 */
	private void addFrequencyTest2(final long pEnd, final long pStart, final DeviceInformation pInfo, final Map<String, Object> pParameter){
		final RangeTest lTest =new RangeTest();
		int lTimeBase = 10;
		Values lValue;
		final FetchHelper lWrapper = new FetchHelper(pInfo);
		lValue = ValueModelConverter.toDevice(lWrapper.findBestValue(ValueModelConverter.toDatabaseValues(FREQENCY_VALUES), pStart, pEnd, ValueModelConverter.toDatabase(Types.Overall), lTimeBase));

		lTest.setName(ResourceTool.getResource("EN50160.Frequency2"));
		lTest.setReport(SIMPLEVALUEGRAPHREPORT);
		lTest.setLower(m_NominalFrequency-m_NominalFrequency*0.06);
		lTest.setHigher(m_NominalFrequency+m_NominalFrequency*0.04);
		lTest.setValueType(ValueType.valueOf(lValue, Types.Overall));
		lTest.setPercent(100.0);
		lTest.setEndTime(pEnd);
		lTest.setStartTime(pStart);
		lTest.setDeviceInformation(pInfo);
		lTest.setTimeBase(lTimeBase);
		lTest.setUserParameter(pParameter);
		m_Tests.add(lTest);
	}
	
	/**
	 * Maps each line-to-line type to one phase: L1L3 to L1, L2L1 to L2, L3L2 to L3. Any other type
	 * is returned unchanged.
	 */
	private Types convertType(final Types pTyp){
		Types lReturn;
		
		lReturn = pTyp;
		switch(pTyp){
		case L1L3: lReturn = Types.L1;break;
		case L2L1: lReturn = Types.L2;break;
		case L3L2: lReturn = Types.L3;break;
		}
		return lReturn;
	}
	
	/**
	 * Keeps the requested type when the service lists it for this value and otherwise falls back
	 * to the phase mapping above. For example, L2L1 becomes L2 for a value whose type list lacks
	 * L2L1, whether or not L2 is listed.
	 */
	private Types convertType(final IValuesService pService, final Values pValue, final Types pType){
		Types lReturn;
		
		lReturn = pType;
		
		if(!pService.getTypes(pValue).contains(pType)){
			lReturn = convertType(pType);
		}
		return lReturn;
	}
	

	/**
	 * Fills m_Types and m_Inputs from the wizard's input flags. All four Input entries are always
	 * unboxed, so each must be present as a Boolean; RelevantVoltage.LN must be present too
	 * whenever it is reached.
	 */
	private void setupTypes(){
		if((Boolean)m_UserParameter.get("Input.L1")){
			// In line-neutral mode this one flag adds all three phases. In line-line mode it adds
			// the three line-to-line types and still records inputs L1 to L3.
			if((Boolean)m_UserParameter.get("RelevantVoltage.LN")){
				// Voltage Line-Neutral
				m_Types.add(Types.L1);
				m_Inputs.add(Input.L1);
				m_Types.add(Types.L2);
				m_Inputs.add(Input.L2);
				m_Types.add(Types.L3);
				m_Inputs.add(Input.L3);
			}else{
				// Voltage Line-Line
				m_Types.add(Types.L1L3);
				m_Inputs.add(Input.L1);
				m_Types.add(Types.L2L1);
				m_Inputs.add(Input.L2);
				m_Types.add(Types.L3L2);
				m_Inputs.add(Input.L3);
			}
		}
		
		// The sets ignore duplicates, so an L2 already added above stays once. In line-line mode
		// this input adds type and input L4 instead.
		if((Boolean)m_UserParameter.get("Input.L2")){
			if((Boolean)m_UserParameter.get("RelevantVoltage.LN")){
				m_Types.add(Types.L2);
				m_Inputs.add(Input.L2);
			}else{
				m_Types.add(Types.L4);
				m_Inputs.add(Input.L4);
			}
		}
		// Inputs L3 and L4 count only in line-neutral mode.
		if((Boolean)m_UserParameter.get("Input.L3") && (Boolean)m_UserParameter.get("RelevantVoltage.LN")){
			m_Types.add(Types.L3);
			m_Inputs.add(Input.L3);
		}
		if((Boolean)m_UserParameter.get("Input.L4") && (Boolean)m_UserParameter.get("RelevantVoltage.LN")){
			m_Types.add(Types.L4);
			m_Inputs.add(Input.L4);
		}
	}
}
