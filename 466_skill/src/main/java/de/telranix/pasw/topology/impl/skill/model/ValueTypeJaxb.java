/*
 * Persists a value reference as two legacy fields, value and type, and converts between that form
 * and the IValue and ValueType views. fromValueType builds an instance from an IValue: it takes
 * the device from an IDeviceTag, and the pair from a bridge or, failing that, from ILegacyInfo.
 * getValueType rebuilds a ValueType from the pair and fills name and unit from the device's value
 * service, and getValue passes the result through a second bridge. Only value and type reach the
 * XML, so equals and hashCode use just those two.
 */
package de.telranix.pasw.topology.impl.skill.model;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.topology.impl.skill.value.IValueType;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.openide.util.Lookup;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueTypeJaxb")
public class ValueTypeJaxb implements IValueType
{
    /**
     * FIELD access serializes these two directly. Both must be non-null for getValueType to return
     * anything.
     */
    @XmlElement
    Values  value;
    @XmlElement
    Types   type;
    /**
     * Transient, so an unmarshalled instance has no device until setDevice is called, and
     * user-defined values keep their default name and unit.
     */
    @XmlTransient
    IDevice device;
    @XmlTransient
    IValue  ivalue;

    @SuppressWarnings("deprecation")
    @Override
    public IValue getValue()
    {
        final var valueType = getValueType();
        final var bridge = Lookup.getDefault().lookup(
                IBridgeValueTypeToIValue.class);
        // A missing value or type gives a null ValueType, which returns null here instead of going
        // to the bridge.
        return valueType != null ? bridge.importByValueType(valueType)
                : null;
    }

    @Override
    public void setDevice(IDevice device)
    {
        this.device = device;
    }

    @Override
    public IDevice getDevice()
    {
        return device;
    }

    @Override
    public void setIValue(IValue iValue)
    {
        ivalue = iValue;
    }

    @Override
    public Values getValues()
    {
        return value;
    }

    @Override
    public void setValue(Values value)
    {
        this.value = value;
    }

    @Override
    public Types getType()
    {
        return type;
    }

    @Override
    public void setType(Types type)
    {
        this.type = type;
    }

    public static Optional<IUserValue> getUserValue(IDevice device,
            Values value, Types type)
    {
        final var service = device.getService(IDeviceValueService.class);
        try
        {
            // Global values are streamed before user values, but findAny promises no order, so if
            // there are duplicates either match may come back.
            final var ret = Stream.of(service.getGlobalValues(),
                    service.getUserValues()).flatMap(Collection::stream).filter(
                            uv -> {
                                final var vt = uv.getValueType();
                                return vt.getValue().equals(value) && vt
                                        .getType().equals(type);
                            })
                    .findAny();
            return ret;
        } finally
        {
            // Closing in finally releases the service whether the search finds a match, finds none
            // or throws.
            if (service != null)
            {
                service.closeService();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public ValueType getValueType()
    {
        ValueType ret;
        if (value != null && type != null)
        {
            ret = ValueType.valueOfNonCaching(value, type);
            // Name and unit are looked up only for user-defined or global values and only when a
            // device is set. Otherwise the ValueType keeps what valueOfNonCaching produced.
            if (Values.isUserDefinedOrGlobalValue(ret.getValue()) && device != null)
            {
                getUserValue(device, value, type).ifPresent(uv -> {
                    ret.setName(uv.getUserName());
                    ret.setUnit(uv.getValueType().getUnit());
                });
                // The device is attached even when no matching user value was found.
                ret.replaceContent(IDevice.class, device);
            }
        } else
        {
            ret = null;
        }
        return ret;
    }

    public static ValueTypeJaxb fromValueType(IValue vt)
    {
        final var vtx = new ValueTypeJaxb();
        if (vt != null)
        {
            vt.lookup(IDeviceTag.class).ifPresent(d -> vtx.setDevice(d
                    .getDevice()));
            vtx.setIValue(vt);
            final var valueType = Lookup.getDefault().lookup(
                    IBridgeIValueToLegacyValues.class).getValueType(vt);
            if (valueType.isPresent())
            {
                final var vtt = valueType.get();
                vtx.setValue(vtt.getValue());
                vtx.setType(vtt.getType());
            } else
            {
                // The fallback takes the pair only when both parts are present. A half-filled
                // ILegacyInfo leaves value and type null, so getValueType returns null.
                vt.lookup(ILegacyInfo.class).ifPresent(li -> {
                    if (li.getValue().isPresent() && li.getType().isPresent())
                    {
                        vtx.setValue(li.getValue().get());
                        vtx.setType(li.getType().get());
                    }
                });
            }
        }
        return vtx;
    }

    @Override
    public int hashCode()
    {
        // With value and type both null, the result is 29*(29*7+0)+0 = 5887. device and ivalue are
        // left out to match equals.
        int hash = 7;
        hash = 29 * hash + Objects.hashCode(value);
        hash = 29 * hash + Objects.hashCode(type);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final var other = (ValueTypeJaxb) obj;
        // Reference comparison of the same two fields that hashCode uses.
        if (value != other.value)
        {
            return false;
        }
        return type == other.type;
    }

}
