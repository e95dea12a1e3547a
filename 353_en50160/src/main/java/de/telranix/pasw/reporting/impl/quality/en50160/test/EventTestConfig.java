package de.telranix.pasw.reporting.impl.quality.en50160.test;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.impl.common.tester.OverVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tester.UnderVoltageStatisticTest;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Set;

/**
 * Builds the EN50160 under- and overvoltage event tests, each bound to its own report template.
 */
public class EventTestConfig {
	
	private static final String EVENTSTATISTICREPORT = "EventStatisticReport_Undervoltage.jasper";
	private static final String EVENTSTATISTICREPORT_OVERVOLTAGE = "EventStatisticReport_Overvoltage.jasper";

    /**
     * Provides an under-voltage detection EN50160 undervoltage-test.
     * <br>
     * It is defined within the UnderVoltageStatisticTest class.
     *
     * @param devInfo the device information
     * @param inputs the source of the values are defined by inputs which are reported.
     * @param startTime the time when the reporting of this test case starts
     * @param endTime the time when the reporting of this test case ends
     * @param includeDeviceOff specifies whether the device-off intervals should be included
     * @param nominalVoltage the actual voltage level configured as nominal voltage in HP
     * @return a configured EN50160 undervoltage-test 
     */
    public static UnderVoltageStatisticTest getUndervoltageEventTest(DeviceInformation devInfo, Set<Input> inputs, Float nominalVoltage, long endTime, long startTime, boolean includeDeviceOff) {
    	// endTime comes before startTime in the signature, so callers must keep that order because
    	// both are plain longs and a swap still compiles.
    	UnderVoltageStatisticTest test = new UnderVoltageStatisticTest();    	
    	// Only the undervoltage test gets this flag; the overvoltage test keeps whatever default
    	// its class has.
    	test.setIncludeDeviceOff(includeDeviceOff);
    	// The under- and overvoltage tests use different report templates, so the two constants
    	// must not be swapped.
    	test.setReport(EVENTSTATISTICREPORT);
        test.setName(ResourceTool.getResource("EN50160.Undervoltage"));
        test.setEndTime(endTime);
        test.setStartTime(startTime);
        test.setDeviceInformation(devInfo);      
        test.setInputs(inputs);
        test.setNominalVoltage(nominalVoltage);
        return test;
    }
    
    
    
     /**
     * Provides an over-voltage detection EN50160 overvoltage-test.
     * <br>
     * It is defined within the OverVoltageStatisticTest class.
     *
     * @param devInfo the device information
     * @param inputs the source of the values are defined by inputs which are reported.
     * @param startTime the time when the reporting of this test case starts
     * @param endTime the time when the reporting of this test case ends
     * @param nominalVoltage the actual voltage level configured as nominal voltage in HP
     * @return a configured EN50160 overvoltage-test 
     */
    public static OverVoltageStatisticTest getOvervoltageEventTest(DeviceInformation devInfo, Set<Input> inputs, Float nominalVoltage, long endTime, long startTime) {
    	// Parameters are in the same order as the undervoltage method: endTime before startTime.
    	OverVoltageStatisticTest test = new OverVoltageStatisticTest();    	
    	test.setReport(EVENTSTATISTICREPORT_OVERVOLTAGE);
        test.setName(ResourceTool.getResource("EN50160.Overvoltage"));
        test.setEndTime(endTime);
        test.setStartTime(startTime);
        test.setDeviceInformation(devInfo);      
        test.setInputs(inputs);
        test.setNominalVoltage(nominalVoltage);
        return test;
    }
}
