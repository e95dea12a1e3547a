/*
 * Converts between legacy values and types (ValueType, Values, Types) and the IValue/IType model,
 * resolving each bridge or importer service from the global Lookup. The overloads that take an
 * Optional device rebuild the imported result with a device tag from the tag factory when a device
 * is present, and return it untagged otherwise. User and global register values are resolved
 * through the device's own value service. bindToDevice and checkIfTagMatchesDevice attach a device
 * tag to a value, or reject a value that is already tagged for another device.
 */
package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ValueConverter {

    /**
     * Resolved once when the class loads and used only by bindToDevice; the other methods look the
     * factory up again on each call.
     */
    private static final IDeviceTagFactory IDEVICE_TAG_FACTORY = Lookup.getDefault().lookup(IDeviceTagFactory.class);
    
    public static IValue toIValue(ValueType vType) {
        IBridgeValueTypeToIValue vTypeVValExport = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        return vTypeVValExport.importByValueType(vType);
    }

    public static ValueType toValueType(IValue iVal) {
        IBridgeIValueToLegacyValues vTypeVValExport = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        // get() on the Optional throws NoSuchElementException if the bridge yields no legacy
        // ValueType for this value.
        return vTypeVValExport.getValueType(iVal).get();
    }

    /**
     * Keeps the order and size of the input list, converting each element on its own through
     * toValueType.
     */
    public static List<ValueType> toValueTypes(List<IValue> iVals) {
        return iVals.stream()
                .map(iv -> toValueType(iv))
                .collect(Collectors.toList());
    }

    public static IValue toIValue(Optional<IDevice> device, ValueType vType) {
        IValue res = null;
        IBridgeValueTypeToIValue type = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IValue importByValueType = type.importByValueType(vType);
            // ValueBuilder builds a new value from the imported one plus the device tag; with no
            // device the imported value is returned as is.
            if (device.isPresent()) {
                IDeviceTagFactory tf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
                IDeviceTag devTag = tf.getInstance(device.get());
                res = ValueBuilder.of(importByValueType)
                        .tagged(devTag)
                        .build();
            } else {
                res = importByValueType;
            }
        return res;
    }
    
    public static IValue[] toIValues(Optional<IDevice> device, ValueType... vTypes) {
        // The presized array is passed to toArray so the result has the runtime type IValue[];
        // since the list holds exactly vTypes.length entries, this same array is filled and
        // returned. Empty varargs give an empty array.
        IValue[] iVals = new IValue[vTypes.length];
        iVals = Arrays.asList(vTypes).stream()
                .map(vt -> toIValue(device, vt))
                .collect(Collectors.toList())
                .toArray(iVals);
        return iVals;
    }

    public static IValue toIValue(Optional<IDevice> device, Values values) {
        IValue res = null;
        IImportValuesToIValue importer = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        // The import goes by the enum constant's name, so the importer must know a value under
        // that exact name.
        IValue importByName = importer.importByName(values.name());
            if (device.isPresent()) {
                IDeviceTagFactory tf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
                IDeviceTag devTag = tf.getInstance(device.get());
                res = ValueBuilder.of(importByName)
                    .tagged(devTag)
                    .build();
            } else {
                 res = importByName;
            }
        return res;
    }

    public static IType toIType(Optional<IDevice> device, Types types) {
        IImportTypesToIType typeImport = Lookup.getDefault().lookup(IImportTypesToIType.class);
        // Same name-based import as for values; the device tag is added only in the present-device
        // branch.
        IType iType = typeImport.importByName(types.name());
        IType res = null;
        if (device.isPresent()) {
            IDeviceTagFactory tf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            IDeviceTag devTag = tf.getInstance(device.get());
            iType = TypeBuilder.of(iType)
                .tagged(devTag)
                .build();
            res = iType;
        } else {
            res = iType;
        }
        return res;
    }

    /**
     * Collected into a set, so two Types that import to equal ITypes end up as one entry.
     */
    public static Set<IType> toITypes(Optional<IDevice> device, Set<Types> types) {
        return types.stream()
                .map(vt -> toIType(device, vt))
                .collect(Collectors.toSet());
    }

    public static ValueType resolveUserValue(ValueType vType, Optional<IDevice> device) {
        ValueType res = null;
        if (device.isPresent()) {
            IDeviceValueService dvs = device.get().getService(IDeviceValueService.class);
            // GlobalValue selects the device's global register; any other value reads the user
            // register with the same register number. The result is that register's ValueType, not
            // the passed one.
            IUserValue iUserValue = Values.GlobalValue.equals(vType.getValue()) ? dvs.getGlobalValue(vType.getRegisterNumber()) : dvs.getUserValue(vType.getRegisterNumber());
            res = iUserValue.getValueType();
        } else {
            // Without a device nothing can be resolved, so the passed ValueType is returned
            // unchanged.
            res = vType;
        }
        return res;
    }
    
    /**
     * binds the given value to the given device.
     * If the passed value already has an IDeviceTag, that tag has to match the device;
     * otherwise the value is tagged with the device.
     * @param vt
     * @param devInfo
     * @return the bound value, Optional.empty if the existing tag belongs to another device
     */
    public static Optional<IValue> bindToDevice(IValue vt, DeviceInformation devInfo) {
        final IDeviceTag idevTagFactory = IDEVICE_TAG_FACTORY.getInstance(devInfo.getDevice());
        // The tag is looked up on the value itself to see whether it was already bound to a
        // device.
        final Optional<IDeviceTag> optDevTag = vt.lookup(IDeviceTag.class);
        Optional<IValue> preRet = null;
        // An existing tag is never replaced: the value is either returned unchanged or rejected
        // with an empty Optional.
        if (optDevTag.isPresent()) {
            preRet = checkIfTagMatchesDevice(optDevTag, devInfo, vt);
        } else {
            preRet = Optional.of(ValueBuilder.of(vt).tagged(idevTagFactory).build());
        }
        return preRet;
    }

    /**
     * checks if the passed device tag (and thus also its associated device) matches the given device.
     * returns the passed vt if matched, Optional.empty otherwise.
     * @param optDevTag
     * @param devInfo
     * @param vt
     * @return
     */
    public static Optional<IValue> checkIfTagMatchesDevice
            (Optional<IDeviceTag> optDevTag, DeviceInformation devInfo, IValue vt) {
        Optional<IValue> preRet;
        // Devices are compared by identity, not equals(); only the very same device object counts
        // as a match. The caller must pass a present Optional, since get() is called without a
        // check.
        if (optDevTag.get().getDevice() != devInfo.getDevice()) {
            Logger.getLogger(ValueConverter.class.getName()).log(Level.SEVERE, "Device different");
            preRet = Optional.empty();
        } else {
            preRet = Optional.of(vt);
        }
        return preRet;
    }
}
