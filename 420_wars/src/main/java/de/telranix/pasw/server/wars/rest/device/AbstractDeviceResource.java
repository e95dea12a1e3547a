/*
 * Resolves one device of a named project by its numeric id for REST resources, runs a live
 * connection test against it, and turns value and type id strings into a ValueType. getDevInfo
 * first obtains the project through getProjectIfReady and then looks the id up in that project's
 * IDBDeviceManager. getConnectionTestEnt and computeValueType both build on that lookup.
 * computeValueType wraps the static getValueType so that bad ids are answered with a 404 instead
 * of a server error.
 */
package de.telranix.pasw.server.wars.rest.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsPhysicalDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.ConnectionTestEnt;
import de.telranix.pasw.server.wars.rest.AbstractProjectResource;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

public class AbstractDeviceResource extends AbstractProjectResource {

    private static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    /**
     * Converts an IValue into an Optional ValueType for lower-case type ids in getValueType; it is
     * resolved once from the global Lookup when the class loads and shared by all instances.
     */
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    /**
     * Device id taken from the request path; every device lookup of an instance uses it.
     */
    private final int m_DevId;

    public AbstractDeviceResource(String pname, int devId) {
        super(pname);
        m_DevId = devId;
    }

    protected final DeviceInformation getDevInfo() {
        final IProject project = getProjectIfReady();
        return getDeviceInfoIfNotNull(project, m_DevId);
    }

    /**
     * Static so other code can resolve a device without a resource instance; when the manager has
     * no record for the id, throw404PlainText is called with a message that names the id.
     */
    public static DeviceInformation getDeviceInfoIfNotNull(IProject project, int devId) throws WebApplicationException {
        // The device manager comes from the project's own lookup, so the same id can name
        // different devices in different projects.
        final IDBDeviceManager devMgn = project.getLookup().lookup(IDBDeviceManager.class);
        final DeviceInformation device = devMgn.getDevice(devId);
        if (device == null) {
            throw404PlainText("Device not found for id: " + devId);
        }
        return device;
    }

    private String replaceHTMLTagsBy(String text, String replacement) {
        // The pattern matches '<', then any run of double-quoted text, single-quoted text or
        // characters other than quotes and '>', then '>', so a '>' inside a quoted attribute does
        // not end the tag: "Rev <b class='x>y'>2</b>" with " " becomes "Rev  2 ".
        return text.replaceAll("<(\"[^\"]*\"|'[^']*'|[^'\">])*>", replacement);
    }

    /*
     add information here if necessary
     */
    public ConnectionTestEnt getConnectionTestEnt() {
        // The three fields keep "unknown" unless their read succeeds, and status is overwritten
        // only inside the try, so the disabled and unconfigured branches report "FAILED" together
        // with an explanatory statusMsg.
        String serialNr = "unknown";
        String firmware = "unknown";
        String hardware = "unknown";
        String status;
        String statusMsg;
        status = "FAILED";
        final  IProject project = getProjectIfReady();
        final IDevice device = getDeviceInfoIfNotNull(project, m_DevId).getDevice();
        if (device.hasService(ISystemInfoService.class) && isConnEnabled(device)) {
            ISystemInfoServiceUncached service = device.getService(ISystemInfoServiceUncached.class);
            try {
                // The reads run in order serial, firmware, hardware; an exception stops them,
                // keeping the values already read and leaving the rest "unknown".
                service.resetOnlyThisService();
                serialNr = service.getSerialNumber();
                firmware = service.getFirmwareRelease();
                // Markup in the hardware release is replaced by spaces before it is put into the
                // entity.
                hardware = replaceHTMLTagsBy(service.getHardwareRelease(), " ");
                status = "OK";
                statusMsg = "Connection test successful";
            } catch (WrongSerialNumberException ex) {
                status = "Wrong device type, Serial Number: " + ex.getSerialNumber();
                statusMsg = status;
                Logger.getLogger(AbstractDeviceResource.class.getName()).log(Level.FINE, status, ex);
            } catch (WrongFirmwareException ex) {
                status = "Wrong firmware: " + ex.getFirmwareVersion() + ", required firmware: " + ex.getRequiredVersion();
                statusMsg = status;
                Logger.getLogger(AbstractDeviceResource.class.getName()).log(Level.FINE, status, ex);
            } catch (UnknownHostException uex) {
                status = "Unknown host";
                statusMsg = status;
                Logger.getLogger(AbstractDeviceResource.class.getName()).log(Level.FINE, status, uex);
            } catch (IOException ioexc) {
                status = "Connection test failed";
                statusMsg = status;
                Logger.getLogger(AbstractDeviceResource.class.getName()).log(Level.FINE, status, ioexc);
            } finally {
                // The service is closed after success, after each caught failure and after any
                // uncaught exception.
                service.closeService();
            }
        } else if (device.hasService(ISystemInfoService.class)) {
            statusMsg = "Connection disabled";
        } else {
            statusMsg = "Connection not configured";
        }

        return new ConnectionTestEnt(serialNr, firmware, hardware, status, statusMsg);
    }

    private boolean isConnEnabled(IDevice device) {
        // Reads the enabled flag from the DeviceInformation in the device's own lookup, not from
        // the record fetched by m_DevId.
        return device.getLookup().lookup(DeviceInformation.class).isEnabled();
    }

    /**
     * A 404 raised by getDevInfo passes through unchanged, while IllegalArgumentException (for
     * example an unknown enum name or an empty bridge result) and NullPointerException from
     * getValueType become a 404 that names both ids.
     */
    protected ValueType computeValueType(String valueId, String typeId) {
        ValueType vt;
        try {
            final DeviceInformation di = getDevInfo();
            vt = getValueType(valueId, typeId, di);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new WebApplicationException(
                    String.format("Error computing ValueType (%s/%s)", valueId, typeId),
                    e,
                    Response.Status.NOT_FOUND
            );

        }
        return vt;
    }

    /**
     * The first character of typeId chooses the path: upper-case selects the legacy Values/Types
     * enums, anything else the global value factory; an empty typeId makes charAt throw
     * StringIndexOutOfBoundsException, which computeValueType does not catch.
     */
    public static ValueType getValueType(String valueId, String typeId, final DeviceInformation di) {
        ValueType vt;
        if (Character.isUpperCase(typeId.charAt(0))) {
            final Values value = Values.valueOf(valueId);
            final Types type = Types.valueOfFixed(typeId);
            // Only a device whose lookup holds IIsPhysicalDevice gets its legacy pair passed
            // through ITypeMappingService.mapToAvailableType; a null device or a non-physical one
            // returns the unmapped pair.
            vt = Optional.ofNullable(di.getDevice())
                    .filter((d) -> d.getLookup().lookup(IIsPhysicalDevice.class) != null)
                    .map(d -> ITypeMappingService.mapToAvailableType(ValueType.valueOf(value, type), d))
                    .orElse(ValueType.valueOf(value, type));
        } else {
            // Creates an IValue for the device from typeId and asks the bridge for its ValueType;
            // an empty result is thrown as IllegalArgumentException carrying both ids and the
            // device.
            final IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
            final IValue ival = globalValFac.create(di.getDevice(), typeId);
            vt = BRIDGE_IVALUE_TO_VTYPE.getValueType(ival)
                    .orElseThrow(() -> new IllegalArgumentException(String.format("Error getting ValueType (%s/%s) for device (%s)", valueId, typeId, di)));
        }
        return vt;
    }

}
