/*
 * Holds the settings of one digital input channel as six property elements: a first input source,
 * a second input source, an Emax setpoint, an energy meter, and two boolean flags for Emax reset
 * and clock synchronisation. The constructor creates each element with a channel-suffixed name,
 * gives it a default and initial value, and registers it with the base item. Callers reach the
 * elements and their allowed choice sets through the IDigitalInputs2Channel getters. loadConfig
 * and saveConfig persist the same six elements by name under one fixed section id, storing input
 * sources as byte ids and the energy meter as its ValueType.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.EmaxSetPoint;
import de.telranix.pasw.device.configuration.Energymeter;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.digitalinputs2.IDigitalInputs2Channel;
import de.telranix.pasw.device.configuration.digitalinputs2.IInputSource;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.digitalinputs.InputSource;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DigitalInputConfigChannel extends AbstractConfigurationItem implements IDigitalInputs2Channel {

	/**
	 * Shared by every channel: the allowed setpoint choices in fixed order, NOTASSIGNED first and
	 * then SETPOINT1 to SETPOINT5, built once and wrapped so callers cannot modify it.
	 */
	private static final Set<EmaxSetPoint> EMAXSETPOINTS;
	

	private final Element<IInputSource> m_InputSourceA;
	private final Element<IInputSource> m_InputSourceB;
	private final Element<EmaxSetPoint> m_EmaxSetPoint;
	private final Element<Energymeter> m_EnergyMeter;
	private final Element<Boolean> m_EmaxReset;
	private final Element<Boolean> m_ClockSynchro;
	

	static 	{
		Set<EmaxSetPoint> setpoints = new LinkedHashSet<EmaxSetPoint>();
		setpoints.add(EmaxSetPoint.NOTASSIGNED);
		setpoints.add(EmaxSetPoint.SETPOINT1);
		setpoints.add(EmaxSetPoint.SETPOINT2);
		setpoints.add(EmaxSetPoint.SETPOINT3);
		setpoints.add(EmaxSetPoint.SETPOINT4);
		setpoints.add(EmaxSetPoint.SETPOINT5);
		EMAXSETPOINTS = Collections.unmodifiableSet(setpoints);
	}
	

	/**
	 * The channel number is used only as a suffix in the element names so channels do not collide;
	 * for channel 3 the names are e.g. "PROPERTY_INPUTSOURCE3" and "PROPERTY_INPUTSOURCE23".
	 */
	public DigitalInputConfigChannel(int channel) {
		
		Element<IInputSource> inputSourceA;
		Element<IInputSource> inputSourceB;
		Element<EmaxSetPoint> emaxSetPoint;
		Element<Energymeter> energyMeter;
		Element<Boolean> emaxReset;
		Element<Boolean> clockSynchro;

		inputSourceA = new Element<IInputSource>("PROPERTY_INPUTSOURCE" + channel, getPropertyChangeSupport());
		// Source id 0 serves as both the default and the starting value of the first source.
		IInputSource stdG = InputSource.convertSourceid2Source((byte) 0);
		inputSourceA.setDefaultValue(stdG);
		inputSourceA.setInitialValue(stdG);
		// Registers the element with AbstractConfigurationItem; the field is assigned only after
		// registration.
		putElement(inputSourceA);
		m_InputSourceA = inputSourceA;
			
		inputSourceB = new Element<IInputSource>("PROPERTY_INPUTSOURCE2" + channel, getPropertyChangeSupport());
		IInputSource stdG2 = InputSource.convertSourceid2Source((byte) 0);
		inputSourceB.setDefaultValue(stdG2);
		inputSourceB.setInitialValue(stdG2);
		putElement(inputSourceB);
		m_InputSourceB = inputSourceB;
				
		emaxSetPoint = new Element<EmaxSetPoint>("PROPERTY_EMAXSETPOINT" + channel, getPropertyChangeSupport());
		emaxSetPoint.setDefaultValue(EmaxSetPoint.NOTASSIGNED);
		emaxSetPoint.setInitialValue(EmaxSetPoint.NOTASSIGNED);
		putElement(emaxSetPoint);
		m_EmaxSetPoint = emaxSetPoint;
				
		energyMeter = new Element<Energymeter>("PROPERTY_ENERGYMETER" + channel, getPropertyChangeSupport());
		// Energy meter value id 0 serves as both the default and the initial value.
		energyMeter.setDefaultValue(Energymeters.convertValueid2Energymeter(0));
		energyMeter.setInitialValue(Energymeters.convertValueid2Energymeter(0));
		putElement(energyMeter);
		m_EnergyMeter = energyMeter;
				
		emaxReset = new Element<Boolean>("PROPERTY_RESETEMAX" + channel, getPropertyChangeSupport());
		emaxReset.setDefaultValue(false);
		emaxReset.setInitialValue(false);
		putElement(emaxReset);
		m_EmaxReset = emaxReset;
				
		clockSynchro = new Element<Boolean>("PROPERTY_SYNCHRONIZECLOCK" + channel, getPropertyChangeSupport());
		clockSynchro.setDefaultValue(false);
		clockSynchro.setInitialValue(false);
		putElement(clockSynchro);
		m_ClockSynchro = clockSynchro;

	}

	@Override
	public String getDisplayName() {
		return ResourceTool.getResource("Device.DigitalInputs");
	}

	@Override
	public boolean validate(IConfigurationItem item) {
		// Only checks the argument's type: a wrong type throws instead of returning false, and any
		// IDigitalInputs2Channel yields true.
		Boolean result = true;

		if (!(item instanceof IDigitalInputs2Channel)) {
			throw new IllegalArgumentException("Must be of Type 'IDigitalInput2Channel'");
		}

		return result;
	}

	/**
	 * Left empty because every default is already set in the constructor through setDefaultValue.
	 */
	@Override
	public void setDefaults() {
	}

	@Override
	public Set<IInputSource> getInputSources() {
		// Choices for the first source come from InputSource.getSourcesA, while the second source
		// uses getSourcesB.
		return InputSource.getSourcesA();
	}

	@Override
	public Element<IInputSource> getInputSource() {
		return m_InputSourceA;
	}

	@Override
	public boolean needsSecondInputSource() {
		// Requires the first source's value to be a non-null InputSource, because it is cast to
		// the device class before asking.
		return ((InputSource) m_InputSourceA.getValue()).needsSecondInputSource();
	}

	@Override
	public String getTitleInput2Source() {
		return ResourceTool.getResource("DigitalInputConfig.UMG505.ANDOperation");
	}

	@Override
	public Set<IInputSource> getInput2Sources() {
		return InputSource.getSourcesB();
	}

	@Override
	public Element<IInputSource> getInput2Source() {
		return m_InputSourceB;
	}

	@Override
	public Element<EmaxSetPoint> getEmaxSetpoint() {
		return m_EmaxSetPoint;
	}

	@Override
	public Set<EmaxSetPoint> getEmaxSetpoints() {
		return EMAXSETPOINTS;
	}

	@Override
	public Element<Energymeter> getEnergyMeter() {
		return m_EnergyMeter;
	}

	@Override
	public Set<Energymeter> getEnergyMeters() {
		return Energymeters.getEnergymeters();
	}

	@Override
	public Element<Boolean> getEmaxReset() {
		return m_EmaxReset;
	}
	@Override
	public Element<Boolean> getClockSynchro() {
		return m_ClockSynchro;
	}
	
	
	/**
	 * All sixteen channels share this section id; their entries stay apart only through the
	 * channel-suffixed element names.
	 */
	private String getSaveID(){
		return "Device_DigitalInputs2";
	}
		
	/**
	 * Each input source falls back to source id 0 when its key is absent, because null is passed
	 * as the default so a missing entry can be detected.
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> list) {
		
				if(getInputSource() != null){
							InputSource inputG = InputSource.convertSourceid2Source((byte) 0);	
							
							Integer inputGVal = reader.loadInteger(getSaveID(),getInputSource().getName(), null);
							if(inputGVal != null){
								// byteValue keeps only the low 8 bits of the stored integer, e.g.
								// 300 becomes 44.
								inputG = InputSource.convertSourceid2Source(inputGVal.byteValue());
							}
							getInputSource().setValue(inputG);
				}
							
				if(getInput2Source() != null){
							InputSource inputG2 = InputSource.convertSourceid2Source((byte) 0);
						
							Integer inputG2Val = reader.loadInteger(getSaveID(), getInput2Source().getName(), null);
							if(inputG2Val != null){
								inputG2 = InputSource.convertSourceid2Source(inputG2Val.byteValue());
							}
							getInput2Source().setValue(inputG2);
					}	
				
				reader.loadEnumElement(getSaveID(),getEmaxSetpoint(), EmaxSetPoint.class);

				if (getEnergyMeter() != null) {
							// The energy meter is stored as a ValueType, not an id, and
							// Energymeters converts it back to an Energymeter.
							Energymeter energyM = Energymeters.convertValuetype2Energymeter(reader.loadVtype(getSaveID(), getEnergyMeter().getName()));
							getEnergyMeter().setValue(energyM);
				}
				
				reader.loadBooleanElement(getSaveID(), getEmaxReset());
				reader.loadBooleanElement(getSaveID(), getClockSynchro());
		}

	
	
	@Override
	public void saveConfig(IConfigWriter writer){
		
			if(getInputSource() != null && getInputSource().getValue()  != null){
				// The byte id is widened to an integer for storage and narrowed again on load.
				byte sourceID =  InputSource.convertSource2Sourceid(getInputSource().getValue());
				writer.saveInteger(getSaveID(), getInputSource().getName(),sourceID);
			}
				
			if(getInput2Source() != null && getInput2Source().getValue() != null){
				byte sourceID = InputSource.convertSource2Sourceid(getInput2Source().getValue());
				writer.saveInteger(getSaveID(),getInput2Source().getName(), sourceID);
			}
							
			writer.saveEnumElement(getSaveID(), getEmaxSetpoint());
							
			if (getEnergyMeter() != null && getEnergyMeter().getValue() != null) {
					ValueType valueT = getEnergyMeter().getValue().getValueType();			
					writer.saveVtype(getSaveID(),getEnergyMeter().getName(), valueT);
			}
				
			writer.saveBooleanElement(getSaveID(), getEmaxReset());
			writer.saveBooleanElement(getSaveID(), getClockSynchro());
	}
	
	
}
