package de.telranix.pasw.onlinevalues.impl.common;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.openide.util.Lookup;

/**
 * Decides whether cosphi IND_CAP is read from the device or, if the device
 * doesn't offer it, calculated from the plain cosphi value.
 */
public class CosPhiManager {

    /**
     * Looked up once when the class loads. Every legacy value type and type mapping below goes
     * through this bridge.
     */
    private static final IBridgeIValueToLegacyValues BACKPORT = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

    public static final IValueBuilder COS_PHI_BUILDER = ValueBuilder.of(PowerRelated.CosPhi);
    public static final IValueBuilder COS_PHI_IND_CAP_BUILDER = ValueBuilder.of(PowerRelated.CosPhi_IND_CAP);
    public static final IValueBuilder POWER_REACTIVE_BUILDER = ValueBuilder.of(Power.Reactive);
    public static final IValueBuilder POWER_REACTIVE_FUND_BUILDER = ValueBuilder.of(Power.Reactivefund);

    /**
     * Checks helps to distinguish where the reply has to come from to handle
     * cosPhi correctly
     *
     * @param v IValue to check
     * @return true if its IND CAP or CosPhi false otherwise
     */
    public static boolean isCosPhiRelatedType(IValue v) {
        // A value counts as cos-phi related when its name equals the CosPhi or CosPhi_IND_CAP
        // name. Its type and tags are not compared.
        Predicate<ITag> p = iValuePredicate(COS_PHI_BUILDER.build(), COS_PHI_IND_CAP_BUILDER.build());
        return p.test(v);
    }

    public static boolean isIndCap(IValue v) {
        return iValuePredicate(COS_PHI_IND_CAP_BUILDER.build()).test(v);
    }

    public static boolean isCosPhi(IValue v) {
        return iValuePredicate(COS_PHI_BUILDER.build()).test(v);
    }

    /**
     * Matches only by name against the given values. A tag that is not an IValue never matches.
     */
    private static Predicate<ITag> iValuePredicate(IValue... basicNames) {
        List<IValue> list = Arrays.asList(basicNames);
        return (final ITag t) -> {
            if (t instanceof IValue) {
                return list.stream().anyMatch(ival -> Objects.equals(((IValue) t).getName(), ival.getName()));
            }
            return false;
        };
    }

    /**
     * @param v iValue with possible IND_CAP or Cos PHI name
     * @return either the same value or Ind_Cap -> CosPhi or null
     */
    public static IValue getAvailableCosPhiType(IValue v) {
        // Callers must pass a CosPhi or IND_CAP value; anything else is rejected with
        // IllegalArgumentException.
        if (!isCosPhiRelatedType(v)) {
            throw new IllegalArgumentException("Only CosPhi supported!");
        }

        // The asserts only fire when assertions are enabled. Otherwise missing tags make the
        // availability check below come out false.
        Optional<IDeviceTag> optDev = v.lookup(IDeviceTag.class);
        assert optDev.isPresent() : "Device Tag needed on ivalue" + v;
        Optional<IDevice> devOpt = optDev.map(IDeviceTag::getDevice);
        assert devOpt.isPresent() : "Device needed on ivalue" + v;
        Optional<IType> optType = v.lookup(IType.class);
        assert optType.isPresent() : "IType needed on ivalue" + v;

        // Empty when the bridge knows no legacy value type for this value.
        Optional<ValueType> optValueType = BACKPORT.getValueType(v);

        // Any missing device, type or legacy value type yields false instead of an exception.
        boolean valueAvailable = optDev.isPresent() && devOpt.isPresent()
                && optType.isPresent() && optValueType.isPresent()
                ? isValueAvailable(devOpt.get(), optValueType.get(), optType.get()) : false;

        IValue result = null;
        if (valueAvailable) {
            result = v;
        } else {
            // Only IND_CAP has a fallback: plain CosPhi with the same type and device tag. A
            // requested CosPhi that the device lacks ends with null.
            if (isIndCap(v)) {
                IValue cosPhi = COS_PHI_BUILDER.type(optType.get()).tagged(optDev.get()).build();
                Optional<ValueType> optFallBack = BACKPORT.getValueType(cosPhi);
                boolean fallBackAvailable = optDev.isPresent() && devOpt.isPresent()
                        && optType.isPresent() && optFallBack.isPresent()
                        ? isValueAvailable(devOpt.get(), optFallBack.get(), optType.get()) : false;

                if (fallBackAvailable) {
                    result = cosPhi;
                }
            }

        }
        // Returns v itself, the plain CosPhi fallback, or null when neither is offered.
        return result;
    }

    /**
     * Builds the value from the builder and checks whether the tagged device
     * offers it.
     *
     * @param vBuilder ValueBuilder to build Values from
     * @param devTag Tagged DeviceTag
     * @param t Type which is applied to vBuilder
     * @return the legacy value type if the device has the value, empty otherwise
     */
    public static Optional<ValueType> checkForTypeInDevice(IValueBuilder vBuilder, IDeviceTag devTag, IType t) {
        Optional<ValueType> legacy = getLegacyFor(vBuilder, devTag, t);
        // A null device tag gives false, so the result is empty.
        boolean deviceHasValue = Optional.ofNullable(devTag)
                .map(dev -> isValueAvailable(dev.getDevice(), legacy.orElse(null), t)).orElse(Boolean.FALSE);
        return Optional.ofNullable(deviceHasValue ? legacy.get() : null);
    }

    /**
     * Check if the given IValue is Part of the IDevices IValuesServices
     *
     * @param device IDevice
     * @param vt ValueType of IValue
     * @param type specific type
     * @return true if the device offers the value and the type
     */
    public static boolean isValueAvailable(IDevice device, ValueType vt, IType type) {
        // A missing device, value type or type means the value is not offered.
        if (device == null || vt == null || type == null) {
            return false;
        }

        IValuesService valService = device.getService(IValuesService.class);
        if (valService != null) {
            // The device must list the legacy value, and also list the type that
            // ITypeMappingService maps for this device.
            boolean foundValues = valService.getValues().stream()
                    .anyMatch(val -> Objects.equals(val, vt.getValue()));
            boolean foundTypes = valService.getTypes(vt.getValue()).stream()
                    .anyMatch(t -> Objects.equals(t, ITypeMappingService.mapToAvailableType(vt, device).getType()));

            return foundValues && foundTypes;
        }

        // A device without an IValuesService offers no values.
        return false;
    }

    private static Optional<ValueType> getLegacyFor(IValueBuilder vBuilder, IDeviceTag devTag, IType t) {
        IValue iVal = vBuilder.type(t).tagged(devTag).build();
        return Optional.ofNullable(getLegacyFor(iVal));
    }

    private static Types getLegacyFor(IType t) {
        Optional<Types> optType = BACKPORT.getTypes(t);
        return optType.orElse(null);
    }

    private static ValueType getLegacyFor(IValue v) {
        Optional<ValueType> optVt = BACKPORT.getValueType(v);
        return optVt.orElse(null);
    }

    /**
     * How a requested cos-phi value is produced from the value the device actually offers.
     */
    public enum CosPhiState {
        PassThroughIndCap("Pass Ind Cap through"),
        CalculateIndCap("Calculate Ind Cap from Math"),
        PassThroughMath("Path Math trough"),
        Invalid("Invalid");

        final String m_Msg;

        CosPhiState(String msg) {
            m_Msg = msg;
        }

        public String getMsg() {
            return m_Msg;
        }
    }

    /**
     * With requested IND_CAP and the CosPhi fallback returned by getAvailableCosPhiType, the state
     * is CalculateIndCap. Requested CosPhi with available IND_CAP, and any null, give Invalid.
     */
    public static CosPhiState getStateFor(IValue requested, IValue available) {

        CosPhiState result;
        if (requested == null || available == null) {
            result = CosPhiState.Invalid;
        } else if (isIndCap(requested) && isIndCap(available)) {
            result = CosPhiState.PassThroughIndCap;
        } else if (isIndCap(requested) && isCosPhi(available)) {
            result = CosPhiState.CalculateIndCap;
        } else if (isCosPhi(requested) && isCosPhi(available)) {
            result = CosPhiState.PassThroughMath;
        } else {
            result = CosPhiState.Invalid;
        }
        return result;
    }

}
