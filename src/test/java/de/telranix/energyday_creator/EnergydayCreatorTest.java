/*
 * Builds an energy day for one device from a stubbed value description cache and a stubbed value
 * fetcher, then parses the serialized bytes back and checks the result. The cache lists four
 * descriptions, and the fetcher answers each five-argument getValues call with one 15-minute value
 * whose min and max depend on the online flag it receives. The device is wrapped in a Device whose
 * parent supplies the root serial number. The assertions show which descriptions pass the cloud
 * filter and how each interval's consumption is derived.
 */
package de.telranix.energyday_creator;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.protobuf.values.Values.EnergyDay;
import de.telranix.protobuf.values.Values.EnergyValueType;
import de.telranix.protobuf.values.Values.Line;
import de.telranix.protobuf.values.Values.TimeBase;
import de.telranix.protobuf.values.Values.ValueStream;
import de.telranix.servicecontainer.impl.Device;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The cloud bridge's energy day of a device: the energy values the device recorded on that day
 * (device recordings preferred to online recordings of the same value), each series as a stream
 * with its kind, input and time base and the consumption of each interval, and the serial numbers
 * of the UMG 801 the module belongs to.
 */
public class EnergydayCreatorTest {

    private static final LocalDate DAY = LocalDate.of(2024, 3, 14);
    /**
     * Start of the day in UTC as nanoseconds since the epoch: epoch milliseconds times one
     * million, the unit the Value dates use here.
     */
    private static final long DAY_START_NS = DAY.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli() * 1_000_000L;

    @Test
    public void energyDayHoldsTheRecordedConsumptionOfTheDay() throws Exception {
        DeviceInformation info = new DeviceInformation();
        info.setName("Feeder 1");
        info.setType("Telranix800-CT8-A");
        info.setSerialNumber("7001");
        info.setDeviceId(3);
        // The two L1 active energy entries differ only in the online flag, and the voltage entry
        // does not count as energy, so only two of these four reach the day.
        List<ValueDescription> descs = List.of(
                desc(Values.ActiveEnergy, Types.L1, false),
                desc(Values.ActiveEnergy, Types.L1, true),
                desc(Values.ActiveEnergyConsumed, Types.DigitalIn3, false),
                desc(Values.U_Effective, Types.L1, false));
        // The proxy answers only getValueDescriptions; every other method returns null.
        info.setValueDescCache((IValueDescCache) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueDescCache.class}, (p, m, a) -> "getValueDescriptions".equals(m.getName()) ? descs : null));
        info.setValueFetcher((IValueFetcher) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueFetcher.class}, (p, m, a) -> {
                    // Only the five-argument overload is answered: a[0] is the value type, a[1]
                    // the Integer passed on to the ValueList, a[2] the online flag.
                    if ("getValues".equals(m.getName()) && a.length == 5) {
                        // online recordings read other (wrong) counters than the device's own
                        boolean online = (Boolean) a[2];
                        ValueList list = new ValueList(info, null, (ValueType) a[0], (Integer) a[1], online);
                        // Offline gives min 100 and max 130, online gives 0 and 999, so the
                        // expected 30.0 (130 minus 100) shows that the offline recording was
                        // chosen and that consumption is max minus min.
                        list.add(value(online ? 0 : 100, online ? 999 : 130));
                        return list;
                    }
                    return null;
                }));
        DeviceInformation umg801 = new DeviceInformation();
        umg801.setSerialNumber("7000");

        // The inner Device built from umg801 provides the serial number "7000" checked as the root
        // serial.
        EnergydayCreator creator = new EnergydayCreator(new Device(info, new Device(umg801)), DAY);
        creator.addValues(EnergydayCreator.cloudValueTypeFilter());
        EnergyDay day = EnergyDay.parseFrom(creator.asBytes());

        assertEquals("2024-03-14", day.getDay());
        assertEquals("7001", day.getDeviceSerialNumber());
        assertEquals("7000", day.getUmg801RootSerialNumber());
        assertEquals(2, day.getValuesCount());
        ValueStream l1 = stream(day, "L1");
        assertEquals(EnergyValueType.ActiveEnergy, l1.getType());
        assertEquals(Line.L1, l1.getInput().getLine());
        assertEquals(TimeBase.Minutes15, l1.getTimebase());
        assertEquals(1, l1.getValuesCount());
        assertEquals(30.0, l1.getValues(0).getValue(), 0);
        // End time is in milliseconds: day start millis plus 900 000 ms, the 900 s time base set
        // in desc.
        assertEquals(DAY_START_NS / 1_000_000L + 900_000L, l1.getValues(0).getEndTime());
        // consumption on a digital input counts as active energy of the input's channel
        ValueStream input = stream(day, "DigitalIn3");
        assertEquals(EnergyValueType.ActiveEnergy, input.getType());
        assertEquals(3, input.getInput().getChannel());
    }

    private static ValueStream stream(EnergyDay day, String inputName) {
        // Throws NoSuchElementException when no stream carries that input name.
        return day.getValuesList().stream().filter(s -> inputName.equals(s.getInputName())).findFirst().get();
    }

    private static ValueDescription desc(Values value, Types type, boolean online) {
        ValueDescription d = new ValueDescription();
        d.setValueType(ValueType.valueOf(value, type));
        d.setTimeBase(900);
        // Called with an argument, isOnline sets the flag here.
        d.isOnline(online);
        return d;
    }

    private static Value value(float min, float max) {
        Value v = new Value();
        v.setStartDate(DAY_START_NS);
        // 900 000 000 000 ns is 900 s, one interval of the time base given in desc.
        v.setEndDate(DAY_START_NS + 900_000_000_000L);
        v.setMin(min);
        v.setMax(max);
        v.setAvg((min + max) / 2);
        return v;
    }
}
