/*
 * Holds the base device's comparator configuration for two comparator groups, each split into
 * sub-comparators A, B and C, numbered 1 to 3. A static block builds the group set and, for each
 * group, a sorted set and an index-ordered list of the same sub-comparator objects. Loading first
 * reads the groups' register block into the buffer and decodes it with the inherited decodeBuffer.
 * It then loads the selected output actions through OutputActionSaver and advances the task bar.
 * Saving mirrors this with fillBuffer, sendData and saveSelectedOutputActions.
 */
package de.telranix.pasw.device.umg96rm.configuration.basedevice;

import de.telranix.pasw.configuration.Element;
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

/**
 * Konfiguration der Comparatoren für das Basis-Gerät
 * 
 */
public class ComparatorConfigBaseDevice extends ComparatorConfiguration implements IConfigUMG96RM{
	
	/**
	 * Start register used by both reads and writes of the comparator block.
	 */
	private static final int MODBUSREG_BASE_COMPARATORS = 0x6B;
	private static final Set<Types> BASECOMPARATORS;
	private static final Map<Types, Set<ISubComparator>> TYPESSUBCOMPS;
	/**
	 * Holds the same sub-comparators as TYPESSUBCOMPS, but as lists in A, B, C order, so position
	 * i holds number i+1.
	 */
	private static final Map<Types, List<ISubComparator>> TYPESSUBCOMPS2;
	
	static{
		EnumSet<Types> baseSet= EnumSet.of( Types.ComparatorGroup01
										  , Types.ComparatorGroup02
										  );
		BASECOMPARATORS= Collections.unmodifiableSet(baseSet);
		Map<Types, Set<ISubComparator>> typessubcomps= new EnumMap<>(Types.class);
		Map<Types, List<ISubComparator>> typessubcomps2= new EnumMap<>(Types.class);
		Types[] subtypes= { Types.ComparatorA
				          , Types.ComparatorB
				          , Types.ComparatorC };
		for(Types compGrp : BASECOMPARATORS){
			List<ISubComparator> indexList= new ArrayList<>(subtypes.length);
			// The TreeSet orders by SubComparator's own ordering, so its order can differ from
			// that of indexList.
			Set<ISubComparator> subCompSet= new TreeSet<>();
			for(int i= 0; i < subtypes.length; i++){
				Types subtype= subtypes[i];
				// Numbers start at 1: A gets 1, B gets 2 and C gets 3.
				SubComparator subcomp= new SubComparator(compGrp, 1 + i, subtype);
				subCompSet.add(subcomp);
				indexList.add(subcomp);
			}
			typessubcomps2.put(compGrp, indexList);
			typessubcomps.put(compGrp, subCompSet);
		}
		TYPESSUBCOMPS= Collections.unmodifiableMap(typessubcomps);
		TYPESSUBCOMPS2= Collections.unmodifiableMap(typessubcomps2);
	}

	public ComparatorConfigBaseDevice(){
		
		super(Modules.MODULE_BASE, BASECOMPARATORS);
	}

	ComparatorConfigBaseDevice(Set<ValueType> valueTypes){
		
		// The delegating call must come first, so module and groups are fixed before the given
		// value types are set on every entry of both inherited settings maps.
		this();
		
		m_ComparatorUMG96RMSettings.entrySet().stream().forEach( input -> {
		m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes);
		});
		
		m_ComparatorSettings.entrySet().stream().forEach( input -> {
		m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes);
		});
		
	}


	@Override
	public Set<Types> getComparators() {
		
		// A fresh copy is wrapped, so callers can change neither it nor the static set.
		Set<Types> result= EnumSet.noneOf(Types.class);
		
		result.addAll(BASECOMPARATORS);
		
		return Collections.unmodifiableSet(result);
	}


	@Override
	public Set<ISubComparator> getSubComparators(Types comparator){
	
		// Returns null for any type that is not one of the two groups.
		return TYPESSUBCOMPS.get(comparator);
	}
	
	
	protected List<ISubComparator> getSubComps(Types comparator){
		
		return TYPESSUBCOMPS2.get(comparator);
	}

	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException{

		loadBaseDevice(modbusService, inbuffer);
		
		Types[] compGrps= BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
		
		// Output actions are loaded only after the block is decoded, for the same groups in the
		// same order.
		OutputActionSaver.loadSelectedOutputActions(this, compGrps, inbuffer, modbusService);
		
		taskBar.progress();
	}


	private void loadBaseDevice(IModbusService modbusService, ByteBuffer inbuffer) throws IOException{
	
		// The EnumSet yields the groups in enum declaration order, and decodeBuffer receives them
		// in that order.
		Types[] compGrps= BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
		
		inbuffer.clear();
		// Each group takes 38 bytes, so two groups read 76 bytes. The clear first resets the
		// position and limit left over from earlier use of the shared buffer.
		inbuffer.limit(compGrps.length * 38);
		modbusService.readData((short) MODBUSREG_BASE_COMPARATORS, inbuffer, null);
		decodeBuffer(compGrps, inbuffer);
	}
	
	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException{
		
		// The comparator block is written before the output actions.
		saveBaseDevice(modbusService, outbuffer);
		
		Types[] compGrps= BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
		
		OutputActionSaver.saveSelectedOutputActions(this, compGrps, outbuffer, modbusService);
		
		taskBar.progress();
	}
	
	private void saveBaseDevice(IModbusService modbusService, ByteBuffer outbuffer) throws IOException{
		
		Types[] compGrps= BASECOMPARATORS.toArray(new Types[BASECOMPARATORS.size()]);
	
		fillBuffer(compGrps, outbuffer);
		modbusService.sendData((short)MODBUSREG_BASE_COMPARATORS, outbuffer, null);
	}
	

	@Override
	protected IModuleHelper getModuleHelper(){
		
		return Modules.MODULE_BASE.getModuleHelper();
	}

	public Element<String> getRCMHint() {
		
		// kein expliziter Hinweis nötig
		return null;
	}
}
