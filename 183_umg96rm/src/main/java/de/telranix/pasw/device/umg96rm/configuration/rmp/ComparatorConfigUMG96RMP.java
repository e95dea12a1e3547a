/*
 * Configures comparator groups and moves them to and from the device over Modbus:
 * ComparatorGroup01 and 02 at the base register, 03 to 06 at the module register. loadConfig reads
 * the base block, then the module block, and decodes each into the inherited settings. It then
 * loads output actions for the base groups only. saveConfig mirrors this order with fillBuffer and
 * sendData. A static table gives every group three sub-comparators, A, B and C, numbered 1 to 3.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.comparatorconfiguration.OutputActionSaver;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ComparatorConfigUMG96RMP extends ComparatorConfiguration implements IConfigUMG96RM {
    /**
     * 19*2 = 38 bytes per group, so the base read spans 2 * 38 = 76 bytes and the module read 4 *
     * 38 = 152 bytes.
     */
    private static final int ONE_COMPARATOR_BYTES = 19*2;
    private static final int MODBUSREG_BASE_COMPARATORS = 107;
    private static final int MODBUSREG_MODULE_COMPARATORS = 22012;

    private static final Set<Types> BASECOMPARATORS = Collections.unmodifiableSet(EnumSet.of(
        Types.ComparatorGroup01,
        Types.ComparatorGroup02
    ));
    private static final Set<Types> ADDCOMPARATORS = Collections.unmodifiableSet(EnumSet.of(
        Types.ComparatorGroup03,
        Types.ComparatorGroup04,
        Types.ComparatorGroup05,
        Types.ComparatorGroup06
    ));
    private static final Map<Types, Set<ISubComparator>> TYPESSUBCOMPS;
    private static final Map<Types, List<ISubComparator>> TYPESSUBCOMPS2;
    static {
        Map<Types, Set<ISubComparator>> typessubcomps = new EnumMap<>(Types.class);
        Map<Types, List<ISubComparator>> typessubcomps2 = new EnumMap<>(Types.class);
        Types[] subtypes = {Types.ComparatorA, Types.ComparatorB, Types.ComparatorC};
        Set<Types> compGrps = EnumSet.noneOf(Types.class);
        compGrps.addAll(BASECOMPARATORS);
        compGrps.addAll(ADDCOMPARATORS);
        for (Types compGrp : compGrps) {
            List<ISubComparator> indexList = new ArrayList<>(subtypes.length);
            Set<ISubComparator> subCompSet = new TreeSet<>();
            for (int subCompNr = 0; subCompNr < subtypes.length; subCompNr++) {
                Types subtype = subtypes[subCompNr];
                SubComparator subcomp = new SubComparator(compGrp, subCompNr+1, subtype);
                subCompSet.add(subcomp);
                indexList.add(subcomp);
            }
            typessubcomps2.put(compGrp, indexList);
            typessubcomps.put(compGrp, subCompSet);
        }
        TYPESSUBCOMPS = Collections.unmodifiableMap(typessubcomps);
        TYPESSUBCOMPS2 = Collections.unmodifiableMap(typessubcomps2);
    }

    /**
     * Standard constructor.
     */
    public ComparatorConfigUMG96RMP(){
        // Hands only the two base groups to the parent, together with the RMP module.
        super(Modules.MODULE_RMP, BASECOMPARATORS);
    }

    /**
     * Constructor with default values, defaults depending on available ValueTypes.
     * @param valueTypes
     */
    public ComparatorConfigUMG96RMP(Set<ValueType> valueTypes){
        this();
        // Runs after this() has created the inherited settings maps and gives every entry of both
        // maps the device's value types.
        m_ComparatorUMG96RMSettings.entrySet().stream().forEach(input -> m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes));
        m_ComparatorSettings.entrySet().stream().forEach(input -> m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes));
    }

    @Override
    public Set<Types> getComparators() {
        Set<Types> result = EnumSet.noneOf(Types.class);
        result.addAll(BASECOMPARATORS);
        result.addAll(ADDCOMPARATORS);
        return Collections.unmodifiableSet(result);
    }

    @Override
    public Set<ISubComparator> getSubComparators(final Types comparator) {
        // Returns null for a Types value that is not one of the six groups, since the map holds no
        // entry for it.
        return TYPESSUBCOMPS.get(comparator);
    }

    protected List<ISubComparator> getSubComps(final Types comparator) {
        return TYPESSUBCOMPS2.get(comparator);
    }

    ////////////////
    // Methods
    ////////////////

    @Override
    public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar) throws IOException {
        // Reads base groups first from register 107, then module groups from 22012, both through
        // the one shared buffer, before output actions are read.
        loadBaseDevice(modbusService, inbuffer);
        loadModule(modbusService, inbuffer);
        // Only the base groups get their output actions loaded; the module groups have none here.
        Types[] compGrps = BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
        OutputActionSaver.loadSelectedOutputActions(this, compGrps, inbuffer, modbusService);
        taskBar.progress();
    }

    private void loadBaseDevice(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        Types[] compGrps = BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
        // clear resets position and limit. The new limit caps the read at this block's size, so
        // readData fills only these groups' bytes before decodeBuffer parses them.
        inbuffer.clear();
        inbuffer.limit(compGrps.length * ONE_COMPARATOR_BYTES);
        modbusService.readData((short) MODBUSREG_BASE_COMPARATORS, inbuffer, null);
        decodeBuffer(compGrps, inbuffer);
    }
    
    private void loadModule(final IModbusService modbusService, final ByteBuffer inbuffer) throws IOException {
        Types[] compGrps = ADDCOMPARATORS.toArray(new Types[ADDCOMPARATORS.size()]);
        inbuffer.clear();
        inbuffer.limit(compGrps.length * ONE_COMPARATOR_BYTES);
        modbusService.readData((short) MODBUSREG_MODULE_COMPARATORS, inbuffer, null);
        decodeBuffer(compGrps, inbuffer);
    }

    @Override
    public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar) throws IOException {
        // Writes the base block, then the module block, each filled by fillBuffer into the shared
        // buffer, then the base groups' output actions.
        saveBaseDevice(modbusService, outbuffer);
        saveModule(modbusService, outbuffer);
        Types[] compGrps = BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
        OutputActionSaver.saveSelectedOutputActions(this, compGrps, outbuffer, modbusService);
        taskBar.progress();
    }

    private void saveBaseDevice(final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
        Types[] compGrps = BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
        fillBuffer(compGrps, outbuffer);
        modbusService.sendData((short) MODBUSREG_BASE_COMPARATORS, outbuffer, null);
    }
    
    private void saveModule(final IModbusService modbusService, final ByteBuffer outbuffer) throws IOException {
        Types[] compGrps = ADDCOMPARATORS.toArray(new Types[ADDCOMPARATORS.size()]);
        fillBuffer(compGrps, outbuffer);
        modbusService.sendData((short) MODBUSREG_MODULE_COMPARATORS, outbuffer, null);
    }

    @Override
    protected IModuleHelper getModuleHelper() {
        // Returns the helper of the same module passed to the parent constructor.
        return Modules.MODULE_RMP.getModuleHelper();
    }

}
