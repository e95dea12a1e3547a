/*
 * Online cos phi reading whose sign can be corrected by reactive power. The constructor swaps the
 * given value for the cos phi type that CosPhiManager reports as available, asks CosPhiManager for
 * a state and, for CalculateIndCap, also looks up a reactive power type on the device.
 * Pass-through states read cos phi unchanged, while CalculateIndCap registers both types and
 * fetchValue combines them through calcCosPhi. Invalid, other states and a CalculateIndCap without
 * reactive power end REJECTED and never set up the service.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.impl.common.CosPhiManager.CosPhiState;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class AutoOnlineValueCosPhi extends AbstractAutoOnlineValue
{

    private static final Logger LOG = Logger.getLogger(AutoOnlineValueCosPhi.class.getName());

    private final Optional<ValueType> m_ValueReactivePower;
    private final boolean m_ValueTypeValid;
    private final CosPhiManager.CosPhiState m_CosPhiState;

    public AutoOnlineValueCosPhi(final IValue v, Consumer<Runnable> executeContext)
    {
        // The wrapped value is the one CosPhiManager selects, so getValueType may differ from v;
        // the type and device tag below are still taken from v.
        super(CosPhiManager.getAvailableCosPhiType(v), executeContext);
        final Optional<IDevice> device = getDevice();
        Optional<ValueType> reactivePower = Optional.empty();
        boolean valueTypeValid = false;
        final CosPhiState cosPhiState = CosPhiManager.getStateFor(v, this.getValueType());

        final boolean isInvalid = isInvalid(cosPhiState);
        if (!isInvalid)
        {
            final Optional<IType> type = getType(v);
            final Optional<IDeviceTag> deviceTag = getDeviceTag(v);

            if (isPassThrough(cosPhiState))
            {
                log(cosPhiState, device);
                valueTypeValid = true;
            }
            else
            {
                log(cosPhiState, device);
                // Calculate Ind and Cap
                if (isCalculateIndCap(cosPhiState))
                {
                    Optional<ValueType> powerReactiveLegacy = findPowerReactive(device, type, deviceTag);
                    valueTypeValid = powerReactiveLegacy.isPresent();
                    reactivePower = powerReactiveLegacy;
                }
                // Reached for a CalculateIndCap state without reactive power and for any other
                // state that is neither pass-through nor invalid.
                if (!valueTypeValid)
                {
                    if (LOG.isLoggable(Level.FINE))
                    {
                        LOG.log(Level.WARNING, "Will not read CosPhi for device {0} as you will also need PowerReactive or PowerReactiveFund - not existant?", new Object[] { getDeviceDisplayName(device) });
                    }
                    setState(IAutoOnlineValue.State.REJECTED);
                }
            }
        }
        else
        {

            if (LOG.isLoggable(Level.FINE))
            {
                LOG.log(Level.WARNING, "No CosPhi type available for device: {0}", new Object[] { getDeviceDisplayName(device) });
            }
            setState(IAutoOnlineValue.State.REJECTED);

        }
        // Fields are assigned only after the checks, and the scheduled updateOnlineService below
        // does nothing unless the flag is true.
        this.m_ValueTypeValid = valueTypeValid;
        this.m_ValueReactivePower = reactivePower;
        this.m_CosPhiState = cosPhiState;

        executeContext.accept(() -> {
            updateOnlineService();
        });
    }

    private static String getDeviceDisplayName(Optional<IDevice> device)
    {
        return device.map(IDevice::getDeviceInformation).map(IDeviceInformation::getDisplayName).orElse("Device not present");
    }

    private Optional<ValueType> findPowerReactive(Optional<IDevice> device, Optional<IType> type, Optional<IDeviceTag> deviceTag)
    {
        Optional<ValueType> powerReactiveLegacy = Optional.empty();
        // All three must be present; POWER_REACTIVE_BUILDER is tried first, and
        // POWER_REACTIVE_FUND_BUILDER only when it finds nothing.
        if (device.isPresent() && type.isPresent() && deviceTag.isPresent())
        {
            powerReactiveLegacy = CosPhiManager.checkForTypeInDevice(CosPhiManager.POWER_REACTIVE_BUILDER, deviceTag.get(), type.get());
            if (!powerReactiveLegacy.isPresent())
            {
                powerReactiveLegacy = CosPhiManager.checkForTypeInDevice(CosPhiManager.POWER_REACTIVE_FUND_BUILDER, deviceTag.get(), type.get());

            }
        }
        if (LOG.isLoggable(Level.FINE))
        {
            powerReactiveLegacy.ifPresent(prl -> {
                LOG.log(Level.FINE, "*** Found PowerReactive for device: {0} --> {1}", new Object[] { getDeviceDisplayName(device), prl.getName() });
            });
        }
        return powerReactiveLegacy;
    }

    private static boolean isPassThrough(CosPhiState cosPhiState)
    {
        return cosPhiState == CosPhiState.PassThroughIndCap || cosPhiState == CosPhiState.PassThroughMath;
    }

    private static boolean isCalculateIndCap(CosPhiState cosPhiState)
    {
        return cosPhiState == CosPhiState.CalculateIndCap;
    }

    private static boolean isInvalid(CosPhiState cosPhiState)
    {
        return cosPhiState == CosPhiState.Invalid;
    }

    @Override
    protected List<ValueType> getValuesToUpdate()
    {
        // For CalculateIndCap the cos phi and reactive power types are registered and removed
        // together; nulls, such as a missing legacy type, are filtered out.
        List<ValueType> valueList = isCalculateIndCap(this.m_CosPhiState) ? Arrays.asList(getLegacy(), this.m_ValueReactivePower.get()) : Arrays.asList(getLegacy());
        return valueList.stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Static and without side effects; Invalid yields NaN and pass-through states return the
     * reading unchanged.
     */
    protected static double calcCosPhi(CosPhiState state, double actualValueCosPhi, Optional<Double> actualValPowerReactive)
    {
        if (isInvalid(state))
            return Double.NaN;

        double result = actualValueCosPhi;
        if (isCalculateIndCap(state))
        {
            // A correction needs both a cos phi and a reactive power reading that are not NaN;
            // otherwise the raw cos phi is returned.
            if (!Double.isNaN(actualValueCosPhi) // CosPhi 0 = OK
                    && actualValPowerReactive.isPresent() && actualValPowerReactive.map(val -> !Double.isNaN(val)).orElse(Boolean.FALSE))
            {

                double powerReactive = actualValPowerReactive.get();
                int cosPhiSign = (int) Math.signum(actualValueCosPhi);
                // Zero reactive power falls back to the cos phi sign, so no correction is made.
                int powerReactiveDependentSign = !Double.isNaN(powerReactive) && powerReactive != 0.0 ? (int) Math.signum(powerReactive) : cosPhiSign;

                if (cosPhiSign != powerReactiveDependentSign)
                    result = actualValueCosPhi * powerReactiveDependentSign * cosPhiSign;
            }

        }
        return result;
    }

    @Override
    protected double fetchValue(ValueType vt)
    {
        // Optimizing little; only fetch if really needed.
        double actualValue = super.fetchValue(vt);
        Optional<Double> powerReactiveOpt = Optional.empty();
        double powerReactive = Double.NaN;
        if (isCalculateIndCap(this.m_CosPhiState) && !Double.isNaN(actualValue))
        {
            // If CosPhi NaN; PowerReactive does not matter
            if (m_ValueReactivePower.isPresent())
            {
                // Calling the base fetchValue rather than this override gives the raw reactive
                // power reading and avoids recursing into the cos phi correction.
                powerReactive = super.fetchValue(m_ValueReactivePower.get());
                powerReactiveOpt = Optional.of(powerReactive);
            }
        }

        // When reactive power was not read, powerReactiveOpt stays empty and calcCosPhi returns
        // the raw reading.
        double calcActualValue = calcCosPhi(this.m_CosPhiState, actualValue, powerReactiveOpt);
        if (LOG.isLoggable(Level.FINE))
        {
            LOG.log(Level.FINE, "*** Got CosPhi for device {0} and PowerReactive {1}: Origin: {2} --> Resulting: {3}", new Object[] { getDeviceDisplayName(getDevice()), powerReactive, actualValue, calcActualValue });
        }
        return calcActualValue;
    }

    @Override
    protected void updateOnlineService()
    {
        // Rejected instances stop here, so no types are registered with the service for them.
        if (m_ValueTypeValid)
            updateOnlineServiceInt();
    }

    private void log(CosPhiManager.CosPhiState state, Optional<IDevice> device)
    {

        if (LOG.isLoggable(Level.FINE))
        {
            final String msg = String.format("%s for device %s", state.getMsg(), getDeviceDisplayName(device));
            LOG.log(Level.FINE, msg);
        }
    }

}
