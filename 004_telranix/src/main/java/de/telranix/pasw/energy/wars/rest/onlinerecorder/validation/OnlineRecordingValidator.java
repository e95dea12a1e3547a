/*
 * Checks requested online-recording settings for one device against the active online values
 * already stored in the project database. The constructor loads every active online value of the
 * project and keeps only those of the given device; both public checks read that filtered list and
 * the project kept alongside it. A value with a time base is reported valid only when no stored
 * entry of the device has the same tagged value and the same time base. A group is valid only when
 * the device has no stored entries and the group manager reports it as not saved.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.validation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.List;
import java.util.Optional;

import javax.xml.bind.JAXBException;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class OnlineRecordingValidator {

    private List<ActiveOnlineValue> m_OnlineValues;

    private IProject m_Project;

    /**
     * Resolved once per validator from the global lookup and used to turn value ids back into
     * IValue objects.
     */
    private final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);

    public OnlineRecordingValidator(IProject project, int deviceId) throws StorageException {
	setupOnlineValues(project, deviceId);
    }

    private void setupOnlineValues(IProject proj, int deviceId) throws StorageException {
	m_Project = proj;
	List<ActiveOnlineValue> allVals = CommonHelper.loadIDb(proj).getActiveOnlineValues();
	m_OnlineValues = ValueHelper.filterByDevId(allVals, deviceId);
    }

    /**
     * Returns true only when no stored entry matches; each stored value type first has its device
     * content replaced with this device and is then tagged, so it compares like for like with the
     * requested IValue.
     */
    private boolean iValueAndTimeBaseAreValid(IValue ival, DeviceInformation devInfo, int timeBase) {
	return !m_OnlineValues.stream().filter(ov -> {
	    ValueType valueType = ValueType.valueOfWithContentReplace(ov.getValueType(), IDevice.class,
		    Optional.of(devInfo.getDevice()));
	    IValue ivalTagged = ValueHelper.valueTypeToTaggedIValue(valueType, devInfo);
	    return ivalTagged.equals(ival) && ov.getTimebase() == timeBase;
	}).findAny().isPresent();
    }

    public boolean groupIsValid(GroupManager gm, int devId) throws StorageException, JAXBException, TimeManagementException {
	// Short-circuits: if the device has any stored online value the result is false and the group
	// manager is not asked.
	return m_OnlineValues.isEmpty() && !gm.isSaved( devId);
    }

    public boolean onlineValueisValid(String ivalueId, DeviceInformation devInfo, int timeBase) throws UnmarshalException {
	// The project's master data provider is passed as lookup context so the id is resolved against
	// this project's data.
	IValue ival = VALUE_PERSISTENCE.getByValueId(ivalueId,
		Lookups.fixed(m_Project.getLookup().lookup(MasterDataProvider.class)));
	return iValueAndTimeBaseAreValid(ival, devInfo, timeBase);
    }

}
