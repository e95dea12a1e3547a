/*
 * Turns either a stored ActiveOnlineValue or a recorded OnlineValue into a ValueData describing
 * one value of one device. Both constructors take id, tagged IValue, time base, device id and
 * display name from their source, then format value and unit through ValueFormatHelper and the
 * value type name through the project's name formatter. The two differ only in the numbers fed in:
 * the ActiveOnlineValue path formats 0.0 with no errors, while the OnlineValue path uses the
 * recorded average and error counter. Equality and hashing use only the id, so wrappers from
 * either source with the same id count as one in sets and maps.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.wrapper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.ValueData;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

public class OnlineValueWrapper {

    private final int m_Id;

    private final IValue m_Ival;

    private final int m_Errors;

    private final int m_DevId;

    private final int m_TimeBase;

    private String m_Value;

    private String m_ValueTypeName;

    private String m_Unit;

    private final String m_DisplayName;

    public OnlineValueWrapper(IProject project, DeviceInformation devInfo, ActiveOnlineValue activeValue) {
	super();
	m_Id = activeValue.getId();
	// The tagged IValue must be set before setupUnitAndValue and setValueTypeName, because both
	// read it.
	m_Ival = ValueHelper.valueTypeToTaggedIValue(activeValue.getValueType(), devInfo);
	// The stored entry carries no measurement, so value and unit are formatted for 0.0.
	setupUnitAndValue(project, 0.0F);
	m_Errors = 0;
	m_TimeBase = activeValue.getTimebase();
	m_DevId = devInfo.getDeviceId();
	m_DisplayName = devInfo.getDisplayName();
	setValueTypeName(project);
    }

    public OnlineValueWrapper(IProject project, DeviceInformation devInfo, OnlineValue onlineValue) {
	super();
	m_Id = onlineValue.getActiveOnlineValue();
	m_Ival = ValueHelper.valueTypeToTaggedIValue(onlineValue.getValueType(), devInfo);
	// The recorded average is formatted once here; the wrapper keeps only the formatted strings,
	// not the number.
	setupUnitAndValue(project, onlineValue.getAvg());
	m_Errors = onlineValue.getErrorCounter();
	m_TimeBase = onlineValue.getTimebase();
	m_DevId = devInfo.getDeviceId();
	m_DisplayName = devInfo.getDisplayName();
	setValueTypeName(project);
    }

    private void setValueTypeName(IProject project) {
	IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup()
		.lookup(IValueNameFormatterFactory.class);
	// Uses the project's default value-type formatter, so the name follows the project's
	// formatting settings.
	m_ValueTypeName = valueNameFormatterFactory.forValueTypeDefault().format(m_Ival);
    }

    public ValueData getValueData() {
	// The mode is derived from the tagged IValue at each call, while the other fields were fixed
	// at construction.
	return new ValueData(m_Errors, m_ValueTypeName, m_Value, m_DevId, CommonHelper.getMode(m_Ival), m_Unit, m_TimeBase,
		m_DisplayName, m_Ival);
    }

    private void setupUnitAndValue(IProject project, float avgValue) {
	ValueFormatHelper vfHelper = new ValueFormatHelper(project);
	m_Value = vfHelper.getFormattedValue(m_Ival, avgValue);
	m_Unit = vfHelper.getFormattedUnit(m_Ival, avgValue);
    }

    public int getErrors() {
	return m_Errors;
    }

    @Override
    public int hashCode() {
	// Returning the id keeps hashCode consistent with equals, which compares only the id.
	return m_Id;
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	// An exact class match is required, so an instance of a subclass is never equal to a plain
	// wrapper.
	if (getClass() != obj.getClass()) {
	    return false;
	}
	OnlineValueWrapper other = (OnlineValueWrapper) obj;
	if (m_Id != other.m_Id) {
	    return false;
	}
	return true;
    }

}
