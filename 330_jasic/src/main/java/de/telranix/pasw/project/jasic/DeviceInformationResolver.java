/*
 * Answers program-editing queries for one device by asking the services that device offers. Each
 * query fetches the service it needs from the IDevice held in the wrapped DeviceInformation, uses
 * it, and closes it in a finally block, so no service stays open between calls. Digital input and
 * output counts and names come from the value types listed for BinInp_State and BinOutput_State,
 * and names are resolved through IBasicService. The value tree offered for selection is filtered
 * by the nested ExcludeValuesService when the device can resolve value names. The charset falls
 * back to UTF-8, with a severe log entry, when the device has no IBasicService.
 */
package de.telranix.pasw.project.jasic;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesServiceTypeNodeCreator;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class DeviceInformationResolver implements IInformationResolver {

	/**
	 * Set once at construction. Every device query dereferences it, so it must hold a device when
	 * such a query runs.
	 */
	private final DeviceInformation m_Device;

	public DeviceInformationResolver(DeviceDataObject data) {
		// Takes the DeviceInformation from the data object's lookup.
		this(data.getLookup().lookup(DeviceInformation.class));
	}

	public DeviceInformationResolver(DeviceInformation devInfo) {
		m_Device = devInfo;
	}

	@Override
	public ValueType requestValueType() {
		ValuesRootNode root = initValueTree();
		IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
		return vtService.selectValueType(root);
	}

	@Override
	public void showSelectTree() {
		ValuesRootNode root = initValueTree();
		IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
		vtService.showTree(root);
	}

	/**
	 * Builds the tree root from the "/ValueTree" config folder. When the device offers
	 * IValueNameResolverService, the node creator gets an ExcludeValuesService, so only value
	 * types with a resolvable name are listed. Otherwise the creator gets only the device.
	 */
	private ValuesRootNode initValueTree() {
		FileObject rootDir = FileUtil.getConfigFile("/ValueTree");

		IDevice device = m_Device.getDevice();
		ValuesServiceTypeNodeCreator creator;
		if (device.hasService(IValueNameResolverService.class)) {
			creator = new ValuesServiceTypeNodeCreator(device, new ExcludeValuesService(device));
		} else {
			creator = new ValuesServiceTypeNodeCreator(device);
		}

		return new ValuesRootNode(rootDir, creator);
	}

	@Override
	public int requestNrDigitalInputs() {
		int result = 0;
		IDevice device = m_Device.getDevice();
		IValuesService values = device.getService(IValuesService.class);
		if (values != null) {
			try {
				// The count is the number of types listed under BinInp_State. It is 0 when the
				// device has no IValuesService.
				Set<Types> types = values.getTypes(Values.BinInp_State);
				result = types.size();
			} finally {
				values.closeService();
			}
		}
		return result;
	}

	@Override
	public String requestBasicnameDigitalInput(int digitalinnr) {
		String result = "";
		IDevice device = m_Device.getDevice();
		IValuesService values = device.getService(IValuesService.class);
		if (values != null) {
			Set<Types> types;
			try {
				// The service is closed as soon as the type set is read; only the set is used
				// after this.
				types = values.getTypes(Values.BinInp_State);
			} finally {
				values.closeService();
			}
			// digitalinnr is a zero-based position in the set's iteration order. A position at or
			// beyond the set size, such as 3 for a three-element set, leaves the result empty.
			if (types.size() > digitalinnr) {
				IBasicService basicService = m_Device.getDevice().getService(IBasicService.class);
				try {
					// The set is copied to an array so it can be indexed by position. The position
					// follows the same iteration order that the count is taken from.
					Types[] typearray = types.toArray(new Types[types.size()]);
					ValueType vType = ValueType.valueOf(Values.BinInp_State, typearray[digitalinnr]);
					if (vType != null) {
						result = basicService.getSystemValueName(vType);
					}
				} finally {
					basicService.closeService();
				}
			}
		}
		return result;
	}

	@Override
	public int requestNrDigitalOutputs() {
		int result = 0;
		IDevice device = m_Device.getDevice();
		IValuesService values = device.getService(IValuesService.class);
		if (values != null) {
			try {
				Set<Types> types = values.getTypes(Values.BinOutput_State);
				result = types.size();
			} finally {
				values.closeService();
			}
		}
		return result;
	}

	@Override
	public String requestBasicnameDigitalOutput(int digitaloutnr) {
		String result = "";
		IDevice device = m_Device.getDevice();
		IValuesService values = device.getService(IValuesService.class);
		if (values != null) {
			Set<Types> types;
			try {
				types = values.getTypes(Values.BinOutput_State);
			} finally {
				values.closeService();
			}
			// Same positional lookup as for inputs, but IBasicService is fetched only once a
			// ValueType exists.
			if (types.size() > digitaloutnr) {
				Types[] typearray = types.toArray(new Types[types.size()]);
				ValueType vType = ValueType.valueOf(Values.BinOutput_State, typearray[digitaloutnr]);
				if (vType != null) {
					IBasicService basicService = m_Device.getDevice().getService(IBasicService.class);
					try {
						result = basicService.getSystemValueName(vType);
					} finally {
						basicService.closeService();
					}
				}
			}
		}
		return result;
	}

	@Override
	public String regNrToBasicname(int regNr) {
		// The register number is turned into a ValueType and named like any other value, so a null
		// ValueType gives an empty string.
		ValueType vType = ValueType.valueOf(regNr);
		return vTypeToBasicname(vType);
	}

	@Override
	public String vTypeToBasicname(ValueType vType) {
		String result = "";
		if (vType != null) {
			IBasicService basicService = m_Device.getDevice().getService(IBasicService.class);
			try {
				result = basicService.getSystemValueName(vType);
			} finally {
				basicService.closeService();
			}
		}
		return result;
	}

	@Override
	public ValueType findValueType(String name) {
		ValueType result = null;
		// Gives null when there is no device or the device has no name resolver service.
		if (m_Device.getDevice() != null && m_Device.getDevice().hasService(IValueNameResolverService.class)) {
			IValueNameResolverService resolver = m_Device.getDevice().getService(IValueNameResolverService.class);
			try {
				result = resolver.findValueType(name);
			} finally {
				resolver.closeService();
			}
		}
		return result;
	}

	/**
	 * Fixed record flags: sample 1, average 2, min 4, max 8 and close times 16, each a distinct
	 * single bit.
	 */
	@Override
	public int getRecordAverageFlag() {
		return 2;
	}

	@Override
	public int getRecordMaxFlag() {
		return 8;
	}

	@Override
	public int getRecordMinFlag() {
		return 4;
	}

	@Override
	public int getRecordSampleFlag() {
		return 1;
	}

	@Override
	public int getCloseTimesFlag() {
		return 16;
	}

	@Override
	public Charset getProgrammCharset() {
		Charset result = null;
		IDevice device = m_Device.getDevice();
		IBasicService service = device.getService(IBasicService.class);
		if (service != null) {
			try {
				result = service.getProgrammCharset();
			} finally {
				service.closeService();
			}
		} else {
			// The device name and the class are logged so the missing charset service can be
			// traced to the device before falling back to UTF-8.
			Logger.getLogger(DeviceInformationResolver.class.getName()).log(Level.SEVERE, "Can't find charset for device: " + m_Device.getName() + " class " + m_Device.getClass().getCanonicalName());
			result = Charset.forName("UTF-8");
		}
		return result;
	}

	/**
	 * A values service that reports, for a given value, only the types for which the device's name
	 * resolver returns a name. It takes the raw sets from the device's own IValuesService. It
	 * holds both device services from construction until closeService, which closes the base
	 * service and then both wrapped ones.
	 */
	private static class ExcludeValuesService extends BaseService implements IValuesService {

		private final IValuesService m_DevValSrvc;
		private final IValueNameResolverService m_ValNameRes;

		ExcludeValuesService(IDevice device) {
			super(device);
			m_DevValSrvc = device.getService(IValuesService.class);
			m_ValNameRes = device.getService(IValueNameResolverService.class);
		}

		@Override
		public void closeService() {
			super.closeService();
			m_DevValSrvc.closeService();
			m_ValNameRes.closeService();
		}

		@Override
		public Set<Types> getTypes(Values values) {
			// The EnumSet keeps the result in Types declaration order, whatever order the wrapped
			// service uses. For example, if the device lists three types and the resolver names
			// only two, those two are returned.
			Set<Types> result = EnumSet.noneOf(Types.class);
			for (Types type : m_DevValSrvc.getTypes(values)) {
				if (m_ValNameRes.getValueName(ValueType.valueOf(values, type)) != null) {
					result.add(type);
				}
			}
			return result;
		}

		@Override
		public Set<Values> getValues() {
			// Values pass through unfiltered; only their types are filtered.
			return m_DevValSrvc.getValues();
		}
	}
}
