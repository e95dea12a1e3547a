/*
 * Static description of the UMG96PQ_L device: names, group, article number, type strings, inputs,
 * I/O types, event and sequence types. It also creates the device creator, norm detail and
 * discovery parser. The I/O types and valid serial prefixes are built once in the static
 * initialiser, while other sets are constants or built per call. Waveform and transient sets are
 * empty, and comparator events are added only when a system property enables them.
 */
package de.telranix.pasw.device.umg96pql.deviceimpl;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.impl.base.impl.BaseDeviceInformation;
import de.telranix.pasw.device.umg96pql.DeviceCreator;
import de.telranix.pasw.device.umg96pql.devicebase.IDeviceInfoUMG96PQL;
import de.telranix.pasw.device.umg96pql.response.DiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.NbBundle;

public class DeviceInformation extends BaseDeviceInformation implements IDeviceInfoUMG96PQL {

    /**
     * Unmodifiable, so callers of getInputs cannot change the shared set.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    private static final Set<IType> IO_TYPES;
    private static final String UNIQUENAME_UMG96PQ_L = "UMG96PQ_L";
    private static final String ICONS_BASE_PATH = "de/telranix/pasw/device/umg96pql/resources/";
    private static final String ARTICLE_NUMBER = "52.36.020";
    private static final String DEVICE_TYPE = "TelranixUMG96PQ_L";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    /**
     * Both index ranges are inclusive: 1 to 3 gives three digital inputs and three digital
     * outputs.
     */
    private static final int MININDEX_DIGIN = 1;
    private static final int MAXINDEX_DIGIN = 3;
    private static final int MININDEX_DIGOUT = 1;
    private static final int MAXINDEX_DIGOUT = 3;
    private static final Set<Integer> VALIDSERENUM;

    static {

        // Build list of io types
        final List<ITypeBuilder> typeList = new ArrayList<>();
        // The builders go in this order: L1, L2, L3, then DigitalIn 1 to 3, then DigitalOut 1 to
        // 3, nine in all.
        Arrays.asList(Type.L1, Type.L2, Type.L3)
                .stream()
                .map(TypeBuilder::of)
                .forEach(typeList::add);
        for (int index = MININDEX_DIGIN; index <= MAXINDEX_DIGIN; index++) {
            typeList.add(TypeBuilder.of(Type.DigitalIn).index(index));
        }
        for (int index = MININDEX_DIGOUT; index <= MAXINDEX_DIGOUT; index++) {
            typeList.add(TypeBuilder.of(Type.DigitalOut).index(index));
        }
        // LinkedHashSet keeps that order and drops any entry equal to an earlier one. The wrapper
        // keeps the shared set read-only.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(typeList
                .stream()
                .map(ITypeBuilder::build)
                .collect(Collectors.toList())));

        // Holds the serial number prefixes of every DeviceTypes constant, collected into a set so
        // duplicate prefixes count once.
        VALIDSERENUM = EnumSet.allOf(DeviceTypes.class).stream()
                .map(DeviceTypes::getSerialNumPrefix)
                .collect(Collectors.toSet());
    }

    @Override
    public String getDisplayName() {
        // Reads the same bundle key that Bundle.Device_Name reads.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }
    
    /**
     * Static, so the unique name is available without an instance. getUniqueName delegates here.
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96PQ_L;
    }
    
    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public boolean hasFixL4() {
        return false;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values type) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        // The property is read on every call. Boolean.valueOf accepts true in any letter case and
        // treats anything else, including the default, as false. When it is set,
        // ComparatorOutputActivated is added, giving ten event types instead of nine.
        if (Boolean.valueOf(System.getProperty("pasw-feature-device-umg96pql-comparator-events", "false"))) {
            return EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage, EventType.RapidVoltageChange, EventType.ExternalEventDigitalInput, EventType.ExternalEventModbus, EventType.FrequencyOver, EventType.FrequencyUnder, EventType.ComparatorOutputActivated);
        } else {
            return EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder, EventType.VoltageOutage, EventType.RapidVoltageChange, EventType.ExternalEventDigitalInput, EventType.ExternalEventModbus, EventType.FrequencyOver, EventType.FrequencyUnder);
        }
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values type) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        // Only effective values are offered as a sequence type, and the returned set is immutable.
        return Collections.singleton(SequenceType.EffectiveValues);
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        return new DeviceNormDetail();
    }

    @Override
    protected String getIconsBasePath() {
        return ICONS_BASE_PATH;
    }

    @Override
    public String getArticleNumber() {
        return ARTICLE_NUMBER;
    }

    @Override
    public Set<Integer> getValidSerenums() {
        // Returns the shared set built in the static block, not a copy.
        return VALIDSERENUM;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // A new parser is created on each call, so the Optional is never empty.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
