/*
 * Builds display text for skill items: numeric values formatted through the topology's format
 * context with optional fixed fraction digits, and names that fall back to an automatically
 * formatted value name when no user-defined name is set. The constructor fetches the default
 * value-name formatter once through the skill controller's topology lookup, and getDisplayName
 * reuses it. getScaledValue instead resolves its format context on each call from the topology it
 * is given.
 */
package de.telranix.pasw.topology.impl.skill.tools;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.Optional;

import org.openide.util.Lookup;

public class DisplayStringProvider {

    private final ISkillController m_SkillCtrl;

    /**
     * Default value-type name formatter, created once in the constructor and used by every
     * getDisplayName call.
     */
    private IValueNameFormatter m_ValueFormatter;

    public DisplayStringProvider(ISkillController skillCtrl) {
        m_SkillCtrl = skillCtrl;
        // *** the formatter
        IValueNameFormatterFactory valueNameFormatterFactory = m_SkillCtrl.getLookup().lookup(ITopology.class).getLookup().lookup(IValueNameFormatterFactory.class);
        // Checked only with assertions enabled; without them a missing factory fails with a
        // NullPointerException on the next line.
        assert valueNameFormatterFactory != null : "valueNameFormatterFactory not in topo lkp";
        m_ValueFormatter = valueNameFormatterFactory.forValueTypeDefault();
    }

    /**
     * Returns the value formatted for iVal's format context, or "Err" when iVal is null or err is
     * true.
     */
    public String getScaledValue(final ITopology topology, final IValue iVal, final float value, final int maxFractionDigits, final boolean err) {
        final StringBuilder stringBuilder = new StringBuilder();
        if (iVal != null && !err) {

            IValueFormatContextProvider ctx = topology.getLookup().lookup(IValueFormatContextProvider.class);
            IFormatContext forValue = ctx.forValue(iVal);

            // A negative digit count keeps the context's own decimal settings; zero or more pins
            // minimum and maximum together, so with 2 a value of 3.5 is padded to two fraction
            // digits.
            if (maxFractionDigits >= 0) {
                // Contexts without a decimal format spec come back as an empty Optional and are
                // left unchanged.
                forValue.lookup(IDecimalFormatSpec.class).ifPresent((spec) -> {
                    spec.setMinimumFractionDigits(maxFractionDigits);
                    spec.setMaximumFractionDigits(maxFractionDigits);
                });
            }

            IFloatFormatFactory fff = Lookup.getDefault().lookup(IFloatFormatFactory.class);
            String format = fff.forContext(forValue).format(value);
            stringBuilder.append(format);
        } else {
            stringBuilder.append("Err");
        }

        return stringBuilder.toString();
    }

    /**
     * Synchronized on the provider, so concurrent callers format one at a time. A non-empty
     * userDefName is returned as is; otherwise, with a value present, the name is formatted from
     * the value. When the value carries a device tag that differs from the given device's tag, the
     * result stays the null or empty userDefName.
     */
    public synchronized String getDisplayName(final IDevice device, final IValue iVal, final String userDefName) {
        // Callers must be on a thread whose name marks the slow topology pool, checked only with
        // assertions enabled.
        TopoThreadHelper.assertInsideTopoSlowPool();

        // default = userdefined
        String result = userDefName;
        // automatic naming iValue
        if (Strings.isNullOrEmpty(userDefName)) {
            if (iVal != null) {
                if (Strings.isNullOrEmpty(userDefName)) {
                    if (device != null) {
                        // Tag identifying the skill's device, compared with or added to the
                        // value's own tag below.
                        IDeviceTag devtag = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(device);
                        // 1 check if iVal has a Device tag and if uses the same one as we have here in the skill (the device)
                        Optional<IDeviceTag> iValsDev = iVal.lookup(IDeviceTag.class);
                        if (iValsDev.isPresent()) {
                            // orElse is reached only with a present tag, so this compares the two
                            // tags directly.
                            if (devtag.equals(iValsDev.orElse(null))) {
                                // ok the ival is tagged with the same device ...
                                result = m_ValueFormatter.format(iVal);
                            }
                        } else {
                            // ival without device tag
                            IValue iValWithDevTag = ValueBuilder.of(iVal).tagged(devtag).build();
                            // The formatter gets the value rebuilt through ValueBuilder with the
                            // skill's device tag added, since the value has none of its own.
                            result = m_ValueFormatter.format(iValWithDevTag);
                        }
                    } else { // device null              
                        // Without a device the value is formatted with whatever tags it already
                        // has.
                        result = m_ValueFormatter.format(iVal);
                    }
                }
            }
        }
        return result;
    }

}
