/*
 * Holds the short-term interruption settings of the device: for each of nine interruption types a
 * threshold, a lead time (Vorlaufzeit), a set of actions and a follow-up time (Nachlaufzeit), each
 * kept as an Element registered with the base class. The constructor builds all elements and
 * passes the action map to the digital outputs configuration, which addInterruptAction later asks
 * before a digital output action is added. The static loadInterruptionConfig and
 * saveInterruptionConfig move the whole block between these elements and one 108-byte Modbus block
 * at address 2000. loadConfig and saveConfig persist the same elements through a reader and
 * writer, in the same order, under one save ID.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.InterruptionActionMap;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.InterruptionActionSet;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration.InterruptionAction.*;
import static de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration.InterruptionType.*;

/**
 * IShortTermInterruptionConfiguration implementation
 */
public class ShortTermInterruptionConfig extends AbstractConfigurationItem
	implements IShortTermInterruptionConfiguration {
	
	/* Static Fields */
	private static final IShortTermInterruptionConfiguration.InterruptionType[] INTERRUPTIONTYPESARRAY = new IShortTermInterruptionConfiguration.InterruptionType[9];
	/**
	 * All nine types the device supports; getInterruptionTypes hands out this unmodifiable set, so
	 * callers cannot change it, and loadConfig, saveConfig and the constructor iterate it in
	 * EnumSet order.
	 */
	private static final Set<InterruptionType> INTERRURPTIONTYPES  = Collections.unmodifiableSet(EnumSet.of(UNDERVOLTL1,
										     UNDERVOLTL2,
										     UNDERVOLTL3,
										     OVERVOLTL1,
										     OVERVOLTL2,
										     OVERVOLTL3,
										     OVERCURRL1,
										     OVERCURRL2,
										     OVERCURRL3));
	/**
	 * The sixteen actions offered for selection: six save-effective-value actions, three waveform
	 * actions, six digital output actions and the inverted flag, each of which getActions and
	 * getActionSet can map to bits of the device action word.
	 */
	private static final Set<IShortTermInterruptionConfiguration.InterruptionAction> INTERRUPTIONACTIONS = Collections.unmodifiableSet(EnumSet.of(SAVE_EFFECTIVEVALUES_UL1,
										         SAVE_EFFECTIVEVALUES_UL2,
										         SAVE_EFFECTIVEVALUES_UL3,
										         SAVE_EFFECTIVEVALUES_IL1,
										         SAVE_EFFECTIVEVALUES_IL2,
										         SAVE_EFFECTIVEVALUES_IL3,
										         SAVE_WAVEFORM_UL1IL1,
										         SAVE_WAVEFORM_UL2IL2,
										         SAVE_WAVEFORM_UL3IL3,
										         SET_DIGITOUT_DIGOUT1,
										         SET_DIGITOUT_DIGOUT2,
										         SET_DIGITOUT_DIGOUT3,
										         SET_DIGITOUT_DIGOUT4,
										         SET_DIGITOUT_DIGOUT5,
										         SET_DIGITOUT_DIGOUT6,
										         SET_DIGOUTINVERTED));
	
	/* Final Fields */
    private final Map<InterruptionType, Element<Double>>  m_ThresholdMap; 
    /**
     * Like m_ThresholdMap, these maps hold one element per interruption type, created once in the
     * constructor and also registered through putElement, so the maps and the base class refer to
     * the same element objects.
     */
    private final Map<InterruptionType, Element<Integer>> m_VorlaufzeitMap;
    private final InterruptionActionMap                   m_ActionMap; 
    private final Map<InterruptionType, Element<Integer>> m_NachlaufzeitMap;
    /**
     * Shared with the digital outputs configuration; addInterruptAction asks it through
     * setShortTermDigOut before a digital output action is accepted.
     */
    private final DigitalOutputsConfiguration m_DigitalOutputsConfiguration;
    
    static {
        // The array index is the slot of the type in the device block: type i uses action word i,
        // threshold i, follow-up time i and lead time i at the offsets computed in
        // loadInterruptionConfig and saveInterruptionConfig.
        INTERRUPTIONTYPESARRAY[0] = UNDERVOLTL1;
        INTERRUPTIONTYPESARRAY[1] = UNDERVOLTL2;
        INTERRUPTIONTYPESARRAY[2] = UNDERVOLTL3;
        INTERRUPTIONTYPESARRAY[3] = OVERVOLTL1;
        INTERRUPTIONTYPESARRAY[4] = OVERVOLTL2;
        INTERRUPTIONTYPESARRAY[5] = OVERVOLTL3;
        INTERRUPTIONTYPESARRAY[6] = OVERCURRL1;
        INTERRUPTIONTYPESARRAY[7] = OVERCURRL2;
        INTERRUPTIONTYPESARRAY[8] = OVERCURRL3;
    }
    
    /**
     * Constructor
     * @param digitalout DigitalOutputsConfiguration instance
     */
    public ShortTermInterruptionConfig(DigitalOutputsConfiguration digitalout) {
        super();
        this.m_DigitalOutputsConfiguration = digitalout;
        // ONLY ALLOW the DigitalOutputs which are available on the UMG507
        Map<Types, IShortTermInterruptionConfiguration.InterruptionAction> mymap = new HashMap<Types, IShortTermInterruptionConfiguration.InterruptionAction>(6);
        // Links each of the six digital outputs to the action that switches it; passed to the
        // digital outputs configuration together with the action map at the end of the
        // constructor.
        mymap.put(Types.DigitalOut1, SET_DIGITOUT_DIGOUT1);
        mymap.put(Types.DigitalOut2, SET_DIGITOUT_DIGOUT2);
        mymap.put(Types.DigitalOut3, SET_DIGITOUT_DIGOUT3);
        mymap.put(Types.DigitalOut4, SET_DIGITOUT_DIGOUT4);
        mymap.put(Types.DigitalOut5, SET_DIGITOUT_DIGOUT5);
        mymap.put(Types.DigitalOut6, SET_DIGITOUT_DIGOUT6);
        
    	// Each map gets one entry per interruption type, nine in all.
    	this.m_ThresholdMap = new HashMap<InterruptionType, Element<Double>>(INTERRURPTIONTYPES.size());
    	this.m_VorlaufzeitMap = new HashMap<InterruptionType, Element<Integer>>(INTERRURPTIONTYPES.size());
    	this.m_NachlaufzeitMap = new HashMap<InterruptionType, Element<Integer>>(INTERRURPTIONTYPES.size());
    	this.m_ActionMap = new InterruptionActionMap(INTERRURPTIONTYPES.size());
    	for (InterruptionType type : INTERRURPTIONTYPES) {
    		// Element names are built from a fixed prefix plus the enum name, for example
    		// "IShortTermInterruptionConfig.THRESHOLDOVERVOLTL1"; loadConfig and saveConfig use
    		// the action element's name as its key.
    		Element<Double> ele = new Element<Double>("IShortTermInterruptionConfig.THRESHOLD" + type.name(),this.getPropertyChangeSupport());
    		switch (type) {
    			case UNDERVOLTL1:
    			case UNDERVOLTL2:
    			case UNDERVOLTL3:
    				// Default thresholds: 210 for undervoltage and 240 for overvoltage, both in V,
    				// and 6 for overcurrent in A, matching the units getThresholdUnit reports.
    				ele.setDefaultValue(210d);
    				break;
    			case OVERVOLTL1:
    			case OVERVOLTL2:
    			case OVERVOLTL3:
    				ele.setDefaultValue(240d);
    				break;
    			case OVERCURRL1:
    			case OVERCURRL2:
    			case OVERCURRL3:
    				ele.setDefaultValue(6d);
    				break;
    			default:
    				break;
    		}
    		this.putElement(ele);
    		this.m_ThresholdMap.put(type, ele);
    		// Lead time defaults to 0, which lies inside the range 0 to 250 that validate accepts.
    		Element<Integer> ele2 = new Element<Integer>("IShortTermInterruptionConfig.VORLAUFZEIT" + type.name(),this.getPropertyChangeSupport());
    		ele2.setDefaultValue(0);
    		this.putElement(ele2);
    		this.m_VorlaufzeitMap.put(type, ele2);
    		Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> ele3 = new Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>>("IShortTermInterruptionConfig.INTERRUPTACTION" + type.name(),this.getPropertyChangeSupport());
    		// Default and initial value get two separate empty sets, so a change to one set
    		// instance never shows up in the other.
    		ele3.setDefaultValue(new InterruptionActionSet());
    		ele3.setInitialValue(new InterruptionActionSet());
    		this.putElement(ele3);
    		this.m_ActionMap.put(type, ele3);
    		// Do the stuff the same, but for the nachlaufzeit
    		ele2 = new Element<Integer>("IShortTermInterruptionConfig.NACHLAUFZEIT" + type.name(),this.getPropertyChangeSupport());
    		ele2.setDefaultValue(0);
    		this.putElement(ele2);
    		this.m_NachlaufzeitMap.put(type,ele2);
    	}
        // Must run after the loop, because the action map is empty until every type has its action
        // element.
        m_DigitalOutputsConfiguration.setInterruptionActionParams(INTERRURPTIONTYPES,m_ActionMap,mymap);
    }
    
    @Override
    public String getDisplayName() {
    	return Bundle.Device_ShortTermInterruption();
    }
    
    @Override
    public boolean validate(IConfigurationItem confItem) {
        Boolean result = true; // always true; invalid values are only marked as failures on the elements
       // A wrong item type throws IllegalArgumentException before any element is touched.
       if (!(confItem instanceof IShortTermInterruptionConfiguration)) 
            throw new IllegalArgumentException("Must be of Type 'IShortTermInterruptionConfiguration'"); //NOI18N
        IShortTermInterruptionConfiguration interruptconfig = (IShortTermInterruptionConfiguration)confItem;
        // Checks the elements of the passed item, not this instance; each getValue is unboxed to
        // int, so a null lead time would throw NullPointerException.
        for (IShortTermInterruptionConfiguration.InterruptionType type:INTERRUPTIONTYPESARRAY) {
            // Accepted range is 0 to 250 inclusive: 250 resets the failure, while 251 or -1 marks
            // the element with the bundle error text.
            int vorlaufzeit = interruptconfig.getVorlaufzeit(type).getValue();
            if (vorlaufzeit <0 || vorlaufzeit > 250) {
            	String errstring = Bundle.ShortTermInterruptConfig_VorlaufzeitError();
                interruptconfig.getVorlaufzeit(type).setFailure(true, errstring);
            } else {
            	interruptconfig.getVorlaufzeit(type).resetFailure();
            }
        }
        return result;
    }

    @Override
    public Set<IShortTermInterruptionConfiguration.InterruptionType> getInterruptionTypes() {
        return INTERRURPTIONTYPES;
    }

    @Override
    public Element<Double> getThreshold(IShortTermInterruptionConfiguration.InterruptionType type) {
        // Returns null for a type outside the nine the constructor filled.
        return this.m_ThresholdMap.get(type);
    }

    @Override
    public String getThresholdUnit(IShortTermInterruptionConfiguration.InterruptionType type) {
    	String result = ""; // NOI18N
    	// Voltage types report "V", current types "A"; any other type falls through to the empty
    	// string.
    	switch (type) {
    		case UNDERVOLTL1:
    		case UNDERVOLTL2:
    		case UNDERVOLTL3:
    			result = "V";
    			break;
    		case OVERVOLTL1:
    		case OVERVOLTL2:
    		case OVERVOLTL3:
    			result = "V";
    			break;
    		case OVERCURRL1:
    		case OVERCURRL2:
    		case OVERCURRL3:
    			result = "A";
    			break;
    		default:
    			break;
    	}
        return result;
    }

    @Override
    public Element<Integer> getVorlaufzeit(IShortTermInterruptionConfiguration.InterruptionType type) {
        return this.m_VorlaufzeitMap.get(type);
    }

    @Override
    public String getVorlaufzeitUnit(IShortTermInterruptionConfiguration.InterruptionType type) {
        // Lead time is counted in periods, while getNachlaufzeitUnit reports milliseconds; the
        // unit is the same for every type.
        return LeadtimeTimeUnit.PERIODS.toString();
    }
    
    @Override
    public Set<IShortTermInterruptionConfiguration.InterruptionAction> getAvailInterruptActions() {
    	return INTERRUPTIONACTIONS;
    }

    @Override
    public Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> getInterruptActions(IShortTermInterruptionConfiguration.InterruptionType type) {
        return this.m_ActionMap.get(type);
    }
    
    @Override
    public boolean addInterruptAction(IShortTermInterruptionConfiguration.InterruptionType type, IShortTermInterruptionConfiguration.InterruptionAction action) {
    	// Builds a new set instead of changing the stored one, so setValue receives a different
    	// set instance from the old one.
    	Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> ele = this.m_ActionMap.get(type);
        Set<IShortTermInterruptionConfiguration.InterruptionAction> oldactionSet = ele.getValue();
        InterruptionActionSet newactionSet = new InterruptionActionSet();
        newactionSet.addAll(oldactionSet);
        // The six digital output actions; SET_DIGOUTINVERTED is not among them and takes the plain
        // add path below.
        Set<IShortTermInterruptionConfiguration.InterruptionAction> digoutset = EnumSet.of(SET_DIGITOUT_DIGOUT1,
        											                                       SET_DIGITOUT_DIGOUT2,
        											                                       SET_DIGITOUT_DIGOUT3,
        											                                       SET_DIGITOUT_DIGOUT4,
        											                                       SET_DIGITOUT_DIGOUT5,
        											                                       SET_DIGITOUT_DIGOUT6);
        if (digoutset.contains(action)) {
            Types digitout = null;
            switch (action) {
                case SET_DIGITOUT_DIGOUT1:
                    digitout = Types.DigitalOut1;
                    break;
                case SET_DIGITOUT_DIGOUT2:
                    digitout = Types.DigitalOut2;
                    break;
                case SET_DIGITOUT_DIGOUT3:
                    digitout = Types.DigitalOut3;
                    break;
                case SET_DIGITOUT_DIGOUT4:
                    digitout = Types.DigitalOut4;
                    break;
                case SET_DIGITOUT_DIGOUT5:
                    digitout = Types.DigitalOut5;
                    break;
                case SET_DIGITOUT_DIGOUT6:
                    digitout = Types.DigitalOut6;
                    break;
            }

            // The digital outputs configuration decides whether this output may be used; when it
            // returns false the action is left out and the set stays as it was.
            boolean proof = this.m_DigitalOutputsConfiguration.setShortTermDigOut(digitout);

            /* Only one digital output can be used per interruption type, so when a digital output
             * is set, all other digital output actions of this type are removed
             */
            if (proof) {
                // Example: with DIGOUT2 in the set, adding DIGOUT5 gives a set with DIGOUT5 and
                // without DIGOUT2, so the action word written by getActions holds a single output
                // number.
                newactionSet.add(action);
                for (IShortTermInterruptionConfiguration.InterruptionAction action2 : digoutset) {
                    if (!action2.equals(action)) {
                        if (newactionSet.contains(action2)) {
                                newactionSet.remove(action2);
                        }
                    }
                }
            }
        } else {
            newactionSet.add(action);
        }
        // When nothing changed, for instance when the action was already present or the output was
        // refused, the value passes through null before the same contents are stored again.
        if (newactionSet.equals(oldactionSet)) {
        	// reset Failure!
        	ele.setValue(null);
        }
        ele.setValue(newactionSet);
        return true; // TODO: check when we return false
    }
    
    @Override
    public boolean removeInterruptAction(IShortTermInterruptionConfiguration.InterruptionType type,IShortTermInterruptionConfiguration.InterruptionAction action) {
    	Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> ele = this.m_ActionMap.get(type);
        Set<IShortTermInterruptionConfiguration.InterruptionAction> actionSet = ele.getValue();
        // Copies into a fresh set so setValue receives a different instance; removing an action
        // that is not present still stores a copy.
        InterruptionActionSet newactionSet = new InterruptionActionSet();
        newactionSet.addAll(actionSet);
        newactionSet.remove(action);
        ele.setValue(newactionSet);
        return true; // TODO: check when we return false;
    }

    @Override
    public Element<Integer> getNachlaufzeit(IShortTermInterruptionConfiguration.InterruptionType type) {
        return this.m_NachlaufzeitMap.get(type);
    }

    @Override
    public String getNachlaufzeitUnit(IShortTermInterruptionConfiguration.InterruptionType type) {
        return FollowupTimeUnit.MILLISECS.toString();
    }
    
    @Override
    public boolean isNachlaufEnabled(IShortTermInterruptionConfiguration.InterruptionType type) {
    	// check if the outputs needed for Nachlaufzeit are actually set
    	boolean result = false;
        // Only the six output actions count here; a set holding just SET_DIGOUTINVERTED, or a null
        // set, gives false.
        Set<IShortTermInterruptionConfiguration.InterruptionAction> digoutset = EnumSet.of(SET_DIGITOUT_DIGOUT1,
        											                                       SET_DIGITOUT_DIGOUT2,
        											                                       SET_DIGITOUT_DIGOUT3,
        											                                       SET_DIGITOUT_DIGOUT4,
        											                                       SET_DIGITOUT_DIGOUT5,
        											                                       SET_DIGITOUT_DIGOUT6);
        // Reads the current value, not the initial one, so the result follows unsaved edits.
        Set<IShortTermInterruptionConfiguration.InterruptionAction> actionset = m_ActionMap.get(type).getValue();
        if (actionset != null) {
        	for (IShortTermInterruptionConfiguration.InterruptionAction action:digoutset) {
        		if (actionset.contains(action)) {
        			result = true;
        			break;
        		}
        	}
        }
        return result;
    }
    
    @Override
    public String getNachlaufzeitHint(IShortTermInterruptionConfiguration.InterruptionType type) {
    	// NLS-Reference to proper Bundle
    	return Bundle.ShortTermInterruptConfig_UMG507_NachlaufzeitHint();
    }

    void setDefaults() {
    }

	/**
	 * Load this namespace for a device configuration
	 * 
	 * The method loads the threshhold values for the interruption types which have to be defined in the
	 * 'interruptconfig' configuration item
	 * @param modbusService IModbusService to communicate with the device
	 * @param config IConfiguration instance to be updated
	 * @param inbuffer A tempory byte buffer to receive the data from the device
	 * @throws IOException if somethings goes wrong
	 */
	public static void loadInterruptionConfig(IConfiguration config,IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
		// First read the configuration item
	    if (config.hasConfigurationItem(IShortTermInterruptionConfiguration.class)) {
		    // Does nothing when the configuration has no such item; then no data is read from the
		    // device.
		    IShortTermInterruptionConfiguration interruptconfig = config.getConfigurationItem(IShortTermInterruptionConfiguration.class);
            inbuffer.clear();
		    // Block layout, 108 bytes: 9 action words (bytes 0-17), 9 float thresholds (18-53), 9
		    // int follow-up times (54-89), 9 short lead times (90-107); the buffer capacity must
		    // be at least 108 or limit throws IllegalArgumentException.
		    inbuffer.limit(9*4 + 9*2 + 9*2 + 9*4);
		    // Reads the block from address 2000 into the buffer.
		    modbusService.readData((short)2000, inbuffer,null);
		    ByteOrder oldOrder = inbuffer.order();
		    // The device data is big-endian; the caller's byte order is saved first and put back
		    // after the loop.
		    inbuffer.order(ByteOrder.BIG_ENDIAN);
		    for (int i=0;i<9;i++) {
                InterruptionType type = INTERRUPTIONTYPESARRAY[i];
		    	// Absolute reads leave the buffer position unchanged; for type 3 the threshold is
		    	// at 18 + 3*4 = 30, widened from float to double.
		    	float threshold = inbuffer.getFloat(9*2+i*4);
                    interruptconfig.getThreshold(type).setInitialValue((double)threshold);
                // Masked with 0xFFFF so a word with bit 15 set, which means inverted, becomes a
                // positive int, for example 0x8001 gives 32769 rather than a negative value.
                int actions = (inbuffer.getShort(i*2) & 0xFFFF);

                InterruptionActionSet actionset = getActionSet(actions);
                interruptconfig.getInterruptActions(type).setInitialValue(actionset); // this is a little bit snaky, because we have to use a concrete implementation of Set<> here, but we know, that elements of actionset are actually of this type
                // A second copy becomes the current value, so initial value and value never share
                // one set instance and edits leave the loaded state intact.
                InterruptionActionSet actionset2 = new InterruptionActionSet();
                for (InterruptionAction action:actionset) {
                    actionset2.add(action);
                }
                interruptconfig.getInterruptActions(type).setValue(actionset2);

                // Lead time for type i sits at 90 + i*2, read as unsigned 16 bit.
                int leadtime = (inbuffer.getShort(9*2+9*4+9*4+i*2) & 0xFFFF);
                interruptconfig.getVorlaufzeit(type).setInitialValue(leadtime);


		    	// Follow-up time for type i is a 32-bit int at 54 + i*4; like the threshold and
		    	// lead time it only sets the initial value here.
		    	int minacttime = inbuffer.getInt(9*2+9*4+i*4);

		    	interruptconfig.getNachlaufzeit(type).setInitialValue(minacttime);
		    }
		    // Restored so later users of the shared buffer see their own byte order again.
		    inbuffer.order(oldOrder);
	    }
		
	}
	
	/**
	 * Decipher the actions which are defined in the short term interruption configuration of the UMG
	 * @param actions int value read from the device
	 * @return InterruptionActionSet
	 */
	private static InterruptionActionSet getActionSet(int actions) {
		// Decodes one 16-bit action word; example 0x8012 gives SAVE_EFFECTIVEVALUES_UL1 from bit
		// 4, DIGOUT2 from low nibble 2 and SET_DIGOUTINVERTED from bit 15.
		InterruptionActionSet actionset = new InterruptionActionSet(); // this is a little bit snaky, because we have to use a concrete implementation of Set<> here, but we know, that elements of actionset are actually of this type
	    // Bits 4 to 9 select the six effective-value actions; bits 10 and 11 are not read.
	    if ((actions & 1<<4 ) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_UL1);
	    if ((actions & 1<<5 ) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_UL2);
	    if ((actions & 1<<6 ) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_UL3);
	    if ((actions & 1<<7	) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_IL1);
	    if ((actions & 1<<8 ) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_IL2);
	    if ((actions & 1<<9 ) != 0 ) actionset.add(SAVE_EFFECTIVEVALUES_IL3);

	    // Bits 12 to 14 select the three waveform actions.
	    if ((actions & 1<<12) != 0 ) actionset.add(SAVE_WAVEFORM_UL1IL1);
	    if ((actions & 1<<13) != 0 ) actionset.add(SAVE_WAVEFORM_UL2IL2);
	    if ((actions & 1<<14) != 0 ) actionset.add(SAVE_WAVEFORM_UL3IL3);

	    // The low four bits hold a number, not flags: 1 to 6 pick one digital output, while 0 and
	    // 7 to 15 add none.
	    switch (actions & 0x0F) {
	    	case 0x01 :
	    		actionset.add(SET_DIGITOUT_DIGOUT1);
	    		break;
	    	case 0x02 :
	    		actionset.add(SET_DIGITOUT_DIGOUT2);
	    		break;
	    	case 0x03 :
	    		actionset.add(SET_DIGITOUT_DIGOUT3);
	    		break;
	    	case 0x04 :
	    		actionset.add(SET_DIGITOUT_DIGOUT4);
	    		break;
	    	case 0x05 :
	    		actionset.add(SET_DIGITOUT_DIGOUT5); 
	    		break;
	    	case 0x06 :
	    		actionset.add(SET_DIGITOUT_DIGOUT6);
	    		break;
	    }

		// Bit 15 carries the inverted flag.
		if ((actions & (1<<15)) != 0) {
			actionset.add(SET_DIGOUTINVERTED);
		}

		return actionset;
	}
	
	/**
	 * Save the interruption configuration to the device
	 * @param config IConfiguration instance
	 * @param modbusService IModbusService to communicate with the device
	 * @param outbuffer Bytebuffer to store temporary values
	 * @throws IOException Exception
	 */
	public static void saveInterruptionConfig(IConfiguration config,IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
	    // Does nothing when the configuration has no such item; then nothing is sent.
	    if (config.hasConfigurationItem(IShortTermInterruptionConfiguration.class)) {
		    IShortTermInterruptionConfiguration interruptconfig = config.getConfigurationItem(IShortTermInterruptionConfiguration.class);
		    outbuffer.clear();
		    // Same 108-byte layout as in loadInterruptionConfig; every slot is written by absolute
		    // puts, so the position stays 0 and the limit stays 108.
		    outbuffer.limit(9*4 + 9*2 + 9*2 + 9*4);
            ByteOrder oldOrder = outbuffer.order();
		    // The device expects big-endian values; the caller's order is kept for restoring.
		    outbuffer.order(ByteOrder.BIG_ENDIAN);
	        for (int i=0;i<9;i++) {
                  InterruptionType type = INTERRUPTIONTYPESARRAY[i];
		    	// Uses the current values, not the initial ones; a null threshold, lead time or
		    	// follow-up time would throw NullPointerException when unboxed.
		    	float threshold = interruptconfig.getThreshold(type).getValue().floatValue();
                	outbuffer.putFloat(9*2+i*4, threshold);
		    	Set<IShortTermInterruptionConfiguration.InterruptionAction> actionset = interruptconfig.getInterruptActions(type).getValue();

		    	// The action word goes to byte i*2, the reverse of the decoding in getActionSet.
		    	short actions = getActions(actionset);

                	outbuffer.putShort(i*2, actions);
                  int leadtime = interruptconfig.getVorlaufzeit(type).getValue();
                  // Only the low 16 bits of the lead time are kept; validate keeps it within 0 to
                  // 250, which fits.
                  outbuffer.putShort(9*2+9*4+9*4+i*2, (short)(leadtime & 0xFFFF));

		    	int minacttime = interruptconfig.getNachlaufzeit(type).getValue();
                  // Follow-up time for type i written as a full int at 54 + i*4.
                  outbuffer.putInt(9*2+9*4+i*4, minacttime);
		    }				
		    // Byte order is restored before sending; the bytes already written stay big-endian.
		    outbuffer.order(oldOrder);
		    // Sends the block to address 2000.
		    modbusService.sendData((short)2000, outbuffer,null);
	    }
	}
	
	/**
	 * Convert the Action Set to the Short term interruption configuration Short
	 * @param actionset set of configured interruption actions
	 * @return the action bits as written to the device
	 */
	private static short getActions(Set<InterruptionAction> actionset) {
    	// Encodes the set as one 16-bit action word, using the same bit positions getActionSet
    	// decodes.
    	short actions = 0;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_UL1)) actions |= 1<<4;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_UL2)) actions |= 1<<5;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_UL3)) actions |= 1<<6;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_IL1)) actions |= 1<<7;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_IL2)) actions |= 1<<8;
	    if (actionset.contains(SAVE_EFFECTIVEVALUES_IL3)) actions |= 1<<9;

	    if (actionset.contains(SAVE_WAVEFORM_UL1IL1)) actions |= 1<<12;
	    if (actionset.contains(SAVE_WAVEFORM_UL2IL2)) actions |= 1<<13;
	    if (actionset.contains(SAVE_WAVEFORM_UL3IL3)) actions |= 1<<14;

	    // The output number is ORed into the low nibble, so the result names one output only when
	    // the set holds one digital output action; addInterruptAction drops the others when it
	    // accepts one.
	    if (actionset.contains(SET_DIGITOUT_DIGOUT1)) actions |= 0x0001;
	    if (actionset.contains(SET_DIGITOUT_DIGOUT2)) actions |= 0x0002;
	    if (actionset.contains(SET_DIGITOUT_DIGOUT3)) actions |= 0x0003;
	    if (actionset.contains(SET_DIGITOUT_DIGOUT4)) actions |= 0x0004;
	    if (actionset.contains(SET_DIGITOUT_DIGOUT5)) actions |= 0x0005;
	    if (actionset.contains(SET_DIGITOUT_DIGOUT6)) actions |= 0x0006;
		// Bit 15 is the sign bit of a short, so an inverted word is negative, for example DIGOUT1
		// plus inverted gives 0x8001, which is -32767; loading masks it back with 0xFFFF.
		if (actionset.contains(SET_DIGOUTINVERTED))   actions = (short) (actions | (1<<15));
       	return actions;
	}

	@Override
	public void commit() {
		// Scalar elements are committed one by one; all three maps hold one element per type.
		for (Element<Double> thresholdele : m_ThresholdMap.values()) {
			thresholdele.commit();
		}
		for (Element<Integer> vorlaufele : m_VorlaufzeitMap.values()) {
			 vorlaufele.commit();
		 }
		for (Element<Integer> nachlaufele : m_NachlaufzeitMap.values()) {
			nachlaufele.commit();
		}
	    // Action set elements need extra steps before the value is stored again; the two initial
	    // values are set in a fixed order.
	    for (InterruptionType type : m_ActionMap.keySet()) {
    		Element<Set<InterruptionAction>> actionsetele = m_ActionMap.get(type);
    		Set<InterruptionAction> oldactionset = actionsetele.getValue();
    		InterruptionActionSet newactionset = new InterruptionActionSet();
    		actionsetele.setInitialValue(newactionset); // first initialValue must be set to something different than value, that the commit method works properly.
	        newactionset = new InterruptionActionSet();
	        // The copy becomes the initial value, so initial value and current value are equal in
	        // content but are separate instances.
	        for (InterruptionAction action:oldactionset) {
	            newactionset.add(action);
	        }
	        actionsetele.setInitialValue(newactionset); // now restore the right value
	        actionsetele.setValue(oldactionset); // and commit the correct value
	    }
	}
	
	/**
	 * Section key shared by loadConfig and saveConfig; both must use the same ID for a saved
	 * configuration to load back.
	 */
	private String getSaveID() {
		return "Device_ShortTermInterruption"; //NOI18N
	}
	
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// Loads each type in the same order and under the same keys that saveConfig writes:
		// threshold, lead time, action set, follow-up time.
		for (IShortTermInterruptionConfiguration.InterruptionType type:getInterruptionTypes()) {
			// first the Threshhold
			reader.loadDoubleElement(getSaveID(), getThreshold(type));
			// then the Vorlaufzeit
			reader.loadIntegerElement(getSaveID(), getVorlaufzeit(type));
			// then the ActionSet
		    InterruptionActionSet actionset = new InterruptionActionSet(); // this is a little bit snaky, because we have to use a concrete implementation of Set<> here, but we know, that elements of actionset are actually of this type
			Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> ele = getInterruptActions(type);
			// The loaded enum set is copied into an InterruptionActionSet so the element always
			// holds that set type, whatever set the reader returns.
			Set<IShortTermInterruptionConfiguration.InterruptionAction> myset = reader.loadEnumSet(getSaveID(), ele.getName(), IShortTermInterruptionConfiguration.InterruptionAction.class);
		    actionset.addAll(myset);
			ele.setValue(actionset);
			// and finally the Nachlaufzeit
			reader.loadIntegerElement(getSaveID(), getNachlaufzeit(type));
		}
	}
	
	@Override
	public void saveConfig(IConfigWriter writer) {
		// Mirrors loadConfig: for each type the threshold, lead time, action set and follow-up
		// time are written under the save ID.
		for (IShortTermInterruptionConfiguration.InterruptionType type:getInterruptionTypes()) {
			// first the Threshhold
			writer.saveDoubleElement(getSaveID(), getThreshold(type));
			// then the Vorlaufzeit
			writer.saveIntegerElement(getSaveID(), getVorlaufzeit(type));
			// then the ActionSet
			Element<Set<IShortTermInterruptionConfiguration.InterruptionAction>> ele = getInterruptActions(type);
			Set<IShortTermInterruptionConfiguration.InterruptionAction> actionset = ele.getValue();
			// The action set is stored under the element name, the key loadConfig reads it back
			// with.
			writer.saveEnumSet(getSaveID(), ele.getName(), actionset);
			// and finally the Nachlaufzeit
			writer.saveIntegerElement(getSaveID(), getNachlaufzeit(type));
		}
	}

}
