/*
 * Holds one output-function action for the UMG507 digital-output configuration: which action
 * fires, plus one optional numeric parameter, each kept as an Element whose name carries the item
 * index. Static lookup tables translate between the action enum and the device's numeric
 * destination-type code. setOutputParams decodes a device type/number pair into the elements'
 * initial values, and getOutputDestType/getOutputDestNr encode the current values back into that
 * pair. checkValidOutputAction checks the parameter against the per-action range and marks
 * failures on the parameter element. setOutputAction and validate both go through that check, and
 * setOutputAction also reports digital-output choices to the shared DigitalOutputsConfiguration.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IOutputFunctionAction;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.umg507.configuration.digitaloutputs.DigitalOutputsConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OutputFunctionAction extends AbstractConfigurationItem implements
		IOutputFunctionAction {
	/**
	 * Actions offered for selection. The LinkedHashSet keeps the insertion order below, so callers
	 * iterating the set see the actions in exactly this order.
	 */
	private static final Set<OutputAction> OUTPUTACTIONSSET;
	/**
	 * Decodes a device destination-type code into an action. Code 2 maps only to SENDEMAIL; the
	 * two other e-mail variants are recovered from the top bits of the destination number in
	 * setOutputParams.
	 */
	private static final Map<Integer, OutputAction> MAP_INTEGER2OUTPUTACTION;
	/**
	 * Encodes an action into its device destination-type code. All three e-mail variants share
	 * code 2, so this table cannot be inverted directly; the e-mail variant travels in the
	 * destination number instead.
	 */
	private static final Map<OutputAction, Short> MAP_OUTPUTACTION2SHORT;
	
	/**
	 * Position of this item, used in the element names and passed to the digital-outputs
	 * configuration when a digital output is assigned.
	 */
	private final int m_Index;
	private final DigitalOutputsConfiguration m_DigitalOutputsConfiguration;
	private final Element<OutputAction> m_OutputActionType;
	private final Element<Integer> m_AddParamOutputAction;

	static {
		Set<OutputAction> actionSet = new LinkedHashSet<OutputAction>();
		actionSet.add(OutputAction.NOTASSIGNED);
		actionSet.add(OutputAction.DIGITALOUTPUT);
		actionSet.add(OutputAction.SENDEMAIL);
		actionSet.add(OutputAction.SENDEMAIL_APPENDFILES);
		actionSet.add(OutputAction.SENDEMAIL_REFRESHANDAPPENDFILES);
		actionSet.add(OutputAction.RUNSECTIMER);
		actionSet.add(OutputAction.RESETSECTIMER);
		actionSet.add(OutputAction.RUNINTEGRATOR);
		actionSet.add(OutputAction.RESETINTEGRATOR);
		actionSet.add(OutputAction.ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY);
		actionSet.add(OutputAction.ACTIVATETARIFFREACTIVEENERGY);
		actionSet.add(OutputAction.ACTIVATEEMAXTARGETVALUE);
		actionSet.add(OutputAction.SAVEPARAMETER);
		actionSet.add(OutputAction.RESETEMAXINTERVAL);
		actionSet.add(OutputAction.SETCLOCK);
		actionSet.add(OutputAction.RESETACTIVEENERGYAPPARENTENERGY);
		actionSet.add(OutputAction.RESETREACTIVEENERGY);
		actionSet.add(OutputAction.RESETMINIMA);
		actionSet.add(OutputAction.RESETMAXIMA);
		actionSet.add(OutputAction.RESETCOMPARATORTIMES);
		OUTPUTACTIONSSET = Collections.unmodifiableSet(actionSet);
		
		// Codes 0 to 17 must stay in step with shortToAction below. The only intended asymmetry is
		// the e-mail group collapsing to 2.
		Map<OutputAction, Short> actionToShort = new HashMap<OutputAction, Short>();
		actionToShort.put(OutputAction.NOTASSIGNED, Short.valueOf((short) 0));
		actionToShort.put(OutputAction.DIGITALOUTPUT, Short.valueOf((short) 1));
		actionToShort.put(OutputAction.SENDEMAIL, Short.valueOf((short) 2));
		actionToShort.put(OutputAction.SENDEMAIL_APPENDFILES, Short.valueOf((short) 2));
		actionToShort.put(OutputAction.SENDEMAIL_REFRESHANDAPPENDFILES, Short.valueOf((short) 2));
		actionToShort.put(OutputAction.RUNSECTIMER, Short.valueOf((short) 3));
		actionToShort.put(OutputAction.RESETSECTIMER, Short.valueOf((short) 4));
		actionToShort.put(OutputAction.RUNINTEGRATOR, Short.valueOf((short) 5));
		actionToShort.put(OutputAction.RESETINTEGRATOR, Short.valueOf((short) 6));
		actionToShort.put(OutputAction.ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY, Short.valueOf((short) 7));
		actionToShort.put(OutputAction.ACTIVATETARIFFREACTIVEENERGY, Short.valueOf((short) 8));
		actionToShort.put(OutputAction.ACTIVATEEMAXTARGETVALUE, Short.valueOf((short) 9));
		actionToShort.put(OutputAction.SAVEPARAMETER, Short.valueOf((short) 10));
		actionToShort.put(OutputAction.RESETEMAXINTERVAL, Short.valueOf((short) 11));
		actionToShort.put(OutputAction.SETCLOCK, Short.valueOf((short) 12));
		actionToShort.put(OutputAction.RESETACTIVEENERGYAPPARENTENERGY, Short.valueOf((short) 13));
		actionToShort.put(OutputAction.RESETREACTIVEENERGY, Short.valueOf((short) 14));
		actionToShort.put(OutputAction.RESETMINIMA, Short.valueOf((short) 15));
		actionToShort.put(OutputAction.RESETMAXIMA, Short.valueOf((short) 16));
		actionToShort.put(OutputAction.RESETCOMPARATORTIMES, Short.valueOf((short) 17));
		MAP_OUTPUTACTION2SHORT = Collections.unmodifiableMap(actionToShort);
		
		Map<Integer, OutputAction> shortToAction = new HashMap<Integer, OutputAction>();
		shortToAction.put(Integer.valueOf(0), OutputAction.NOTASSIGNED);
		shortToAction.put(Integer.valueOf(1), OutputAction.DIGITALOUTPUT);
		shortToAction.put(Integer.valueOf(2), OutputAction.SENDEMAIL);
		shortToAction.put(Integer.valueOf(3), OutputAction.RUNSECTIMER);
		shortToAction.put(Integer.valueOf(4), OutputAction.RESETSECTIMER);
		shortToAction.put(Integer.valueOf(5), OutputAction.RUNINTEGRATOR);
		shortToAction.put(Integer.valueOf(6), OutputAction.RESETINTEGRATOR);
		shortToAction.put(Integer.valueOf(7), OutputAction.ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY);
		shortToAction.put(Integer.valueOf(8), OutputAction.ACTIVATETARIFFREACTIVEENERGY);
		shortToAction.put(Integer.valueOf(9), OutputAction.ACTIVATEEMAXTARGETVALUE);
		shortToAction.put(Integer.valueOf(10), OutputAction.SAVEPARAMETER);
		shortToAction.put(Integer.valueOf(11), OutputAction.RESETEMAXINTERVAL);
		shortToAction.put(Integer.valueOf(12), OutputAction.SETCLOCK);
		shortToAction.put(Integer.valueOf(13), OutputAction.RESETACTIVEENERGYAPPARENTENERGY);
		shortToAction.put(Integer.valueOf(14), OutputAction.RESETREACTIVEENERGY);
		shortToAction.put(Integer.valueOf(15), OutputAction.RESETMINIMA);
		shortToAction.put(Integer.valueOf(16), OutputAction.RESETMAXIMA);
		shortToAction.put(Integer.valueOf(17), OutputAction.RESETCOMPARATORTIMES);
		MAP_INTEGER2OUTPUTACTION = Collections.unmodifiableMap(shortToAction);
	}

	/**
	 * Element names get the index zero-padded to three digits, e.g. index 7 gives
	 * "OUTPUTCONFIG_OUTPUTACTIONTYPE_007", so each item's elements stay distinct. The defaults are
	 * NOTASSIGNED with parameter 0.
	 */
	public OutputFunctionAction(int index, DigitalOutputsConfiguration digitaloutconfig) {
		m_DigitalOutputsConfiguration = digitaloutconfig;
		m_Index = index;
		m_OutputActionType = new Element<OutputAction>(String.format("%s_%03d",
				"OUTPUTCONFIG_OUTPUTACTIONTYPE", index),
				getPropertyChangeSupport());
		m_OutputActionType.setDefaultValue(OutputAction.NOTASSIGNED);
		putElement(m_OutputActionType);

		m_AddParamOutputAction = new Element<Integer>(String.format("%s_%03d",
				"OUTPUTCONFIG_OUTPUTACTIONADDPARAM", index),
				getPropertyChangeSupport());
		m_AddParamOutputAction.setDefaultValue(0);
		putElement(m_AddParamOutputAction);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_OutputFunction();
	}

	@Override
	public IOutputFunctionAction getCopy() {
		// The copy shares the same DigitalOutputsConfiguration reference, so setOutputAction on
		// the copy still updates the shared digital-output assignments.
		OutputFunctionAction result = new OutputFunctionAction(m_Index,
				m_DigitalOutputsConfiguration);
		// Default, initial and current values are copied separately so the copy reports the same
		// hasChanged state as the original.
		result.getOutputActionType().setDefaultValue(
				m_OutputActionType.getDefaultValue());
		result.getOutputActionType().setInitialValue(
				m_OutputActionType.getInitialValue());
		result.getOutputActionType().setValue(m_OutputActionType.getValue());

		result.getOutputActionAddParam().setDefaultValue(
				m_AddParamOutputAction.getDefaultValue());
		result.getOutputActionAddParam().setInitialValue(
				m_AddParamOutputAction.getInitialValue());
		result.getOutputActionAddParam().setValue(
				m_AddParamOutputAction.getValue());
		return result;
	}

	@Override
	public Set<OutputAction> getOutputActionTypes() {
		return OUTPUTACTIONSSET;
	}

	@Override
	public Element<OutputAction> getOutputActionType() {
		return m_OutputActionType;
	}

	@Override
	public boolean outputActionHasAdditionalParam(OutputAction outputaction) {
		boolean result = false;
		if (outputaction != null) {
			switch (outputaction) {
			case NOTASSIGNED:
			case SETCLOCK:
			case RESETACTIVEENERGYAPPARENTENERGY:
			case RESETREACTIVEENERGY:
			case RESETEMAXINTERVAL:
			case RESETMAXIMA:
			case RESETMINIMA:
			case RESETCOMPARATORTIMES:
				result = false;
				break;
			case DIGITALOUTPUT:
			case SENDEMAIL:
			case SENDEMAIL_APPENDFILES:
			case SENDEMAIL_REFRESHANDAPPENDFILES:
			case RUNSECTIMER:
			case RESETSECTIMER:
			case RUNINTEGRATOR:
			case RESETINTEGRATOR:
			case ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY:
			case ACTIVATETARIFFREACTIVEENERGY:
			case ACTIVATEEMAXTARGETVALUE:
			case SAVEPARAMETER:
				result = true;
				break;
			default:
				result = false;
			}
		}
		return result;
	}

	@Override
	public int getOutputActionAddParamMinimum(OutputAction outputaction) {
		int result = 0;
		switch (outputaction) {
		case NOTASSIGNED:
		case SETCLOCK:
		case RESETACTIVEENERGYAPPARENTENERGY:
		case RESETREACTIVEENERGY:
		case RESETEMAXINTERVAL:
		case RESETMAXIMA:
		case RESETMINIMA:
		case RESETCOMPARATORTIMES:
			result = 0;
			break;
		case DIGITALOUTPUT:
			result = 1;
			break;
		case SENDEMAIL:
		case SENDEMAIL_APPENDFILES:
		case SENDEMAIL_REFRESHANDAPPENDFILES:
			result = 1;
			break;
		case RUNSECTIMER:
		case RESETSECTIMER:
			result = 1;
			break;
		case RUNINTEGRATOR:
		case RESETINTEGRATOR:
			result = 1;
			break;
		case ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY:
		case ACTIVATETARIFFREACTIVEENERGY:
			result = 1;
			break;
		case ACTIVATEEMAXTARGETVALUE:
			result = 1;
			break;
		case SAVEPARAMETER:
			result = 0;
			break;
		default:
			result = 0;
		}

		return result;
	}

	@Override
	public int getOutputActionAddParamMaximum(OutputAction outputaction) {
		int result = 0;
		switch (outputaction) {
		case NOTASSIGNED:
		case SETCLOCK:
		case RESETACTIVEENERGYAPPARENTENERGY:
		case RESETREACTIVEENERGY:
		case RESETEMAXINTERVAL:
		case RESETMAXIMA:
		case RESETMINIMA:
		case RESETCOMPARATORTIMES:
			result = 0;
			break;
		case DIGITALOUTPUT:
			result = 6;
			break;
		case SENDEMAIL:
		case SENDEMAIL_APPENDFILES:
		case SENDEMAIL_REFRESHANDAPPENDFILES:
			result = 10;
			break;
		case RUNSECTIMER:
		case RESETSECTIMER:
			result = 8;
			break;
		case RUNINTEGRATOR:
		case RESETINTEGRATOR:
			result = 6;
			break;
		case ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY:
		case ACTIVATETARIFFREACTIVEENERGY:
			result = 4;
			break;
		case ACTIVATEEMAXTARGETVALUE:
			result = 5;
			break;
		case SAVEPARAMETER:
			result = 65535;
			break;
		default:
			result = 0;
		}
		return result;
	}

	@Override
	public Element<Integer> getOutputActionAddParam() {
		return m_AddParamOutputAction;
	}

	/**
	 * Label for the parameter field, grouped like the range methods: one caption per action
	 * family, and an empty string when there is no parameter. A non-null action is required.
	 */
	public String getOutputActionAddParamCaption(OutputAction outputaction) {
		String result = "";
		switch (outputaction) {
		case NOTASSIGNED:
		case SETCLOCK:
		case RESETACTIVEENERGYAPPARENTENERGY:
		case RESETREACTIVEENERGY:
		case RESETEMAXINTERVAL:
		case RESETMAXIMA:
		case RESETMINIMA:
		case RESETCOMPARATORTIMES:
			result = "";
			break;
		case DIGITALOUTPUT:
			result = Bundle.UMG507_OutputAction_DigitalOutNr();
			break;
		case SENDEMAIL:
		case SENDEMAIL_APPENDFILES:
		case SENDEMAIL_REFRESHANDAPPENDFILES:
			result = Bundle.UMG507_OutputAction_EmailConfigNr();
			break;
		case RUNSECTIMER:
		case RESETSECTIMER:
			result = Bundle.UMG507_OutputAction_SecTimerNr();
			break;
		case RUNINTEGRATOR:
		case RESETINTEGRATOR:
			result = Bundle.UMG507_OutputAction_IntegratorNr();
			break;
		case ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY:
		case ACTIVATETARIFFREACTIVEENERGY:
			result = Bundle.UMG507_OutputAction_TariffNr();
			break;
		case ACTIVATEEMAXTARGETVALUE:
			result = Bundle.UMG507_OutputAction_SetPointNr();
			break;
		case SAVEPARAMETER:
			result = Bundle.UMG507_OutputAction_ParameterNr();
			break;
		default:
			result = "";
		}
		return result;
	}

	@Override
	public String getOutputActionHint(int index,
			Element<OutputAction> outputactiontype,
			Element<Integer> outputactionaddparam) {
		String result = "";
		if (OutputAction.DIGITALOUTPUT.equals(outputactiontype.getValue())) {
			if (outputactionaddparam.getValue() != null) {
				int addparam = outputactionaddparam.getValue();
				if (addparam >= 1 && addparam <= 6) {
					// Parameter 1 selects DigitalOut1, and parameter 3 gives
					// DigitalOut1.ordinal()+2. This requires Types to declare the six digital
					// outputs consecutively, starting at DigitalOut1.
					int digoutindex = Types.DigitalOut1.ordinal()+addparam-1;
					Types digitout = Types.values()[digoutindex];
					result = m_DigitalOutputsConfiguration.getOutputFunctionActionHint(index, digitout);
				}
			}
		}
		return result;
	}
	
	
	/**
	 * Validates the given pair of elements, not necessarily this item's own elements, and records
	 * the outcome as a failure flag on the parameter element. A type without a parameter clears
	 * any old failure and passes.
	 */
	public boolean checkValidOutputAction(Element<OutputAction> outputactiontypeele,
			Element<Integer> outputactionaddparamele) {
		boolean result = true;
		
		OutputAction outputactiontype = outputactiontypeele.getValue();
		if (!outputActionHasAdditionalParam(outputactiontype)) {
			outputactionaddparamele.resetFailure();
		} else {
			Integer outputactionaddparam = outputactionaddparamele.getValue();
			if (outputactionaddparam == null) {
				outputactionaddparamele.setFailure(true, Bundle.UMG507_Config_ValueNotSet());
				result = false;
			} else {
				int min = getOutputActionAddParamMinimum(outputactiontype);
				int max = getOutputActionAddParamMaximum(outputactiontype);
				if ((outputactionaddparam.intValue()<min) ||
						(outputactionaddparam.intValue()>max)) {
					// Out-of-range message example: DIGITALOUTPUT with value 7 fails 1..6 and
					// appends " (1...6)" to the localized range text.
					outputactionaddparamele.setFailure(
							true,
							String.format("%s (%d...%d)",
								Bundle.UMG507_Config_ValueOutOfRange(),
								Integer.valueOf(min),
								Integer.valueOf(max)));
					result = false;
				} else {
					outputactionaddparamele.resetFailure();
				}
			}
		}
		return result;
	}
	
	public boolean setOutputAction(Element<OutputAction> outputactiontypeele,
			Element<Integer> outputactionaddparamele) {
		// Nothing is changed unless the pair is valid. For DIGITALOUTPUT, validity also guarantees
		// that the parameter is non-null and within 1..6, so the unboxing and the Types array
		// lookup below cannot fail.
		boolean result = checkValidOutputAction(outputactiontypeele, outputactionaddparamele);
		if (result) {
			if (OutputAction.DIGITALOUTPUT.equals(outputactiontypeele.getValue())) {
				int digoutindex = Types.DigitalOut1.ordinal()+outputactionaddparamele.getValue().intValue()-1;
				Types digitout = Types.values()[digoutindex];
				// Registers this item's index with the chosen digital output before this item's
				// own values are updated.
				m_DigitalOutputsConfiguration.setOutputFunctionAction(m_Index, digitout);
			}
		}
		if (result) {
			// Copies the checked values into this item's own elements, which makes them the
			// current values that hasChanged and the encoders read.
			getOutputActionType().setValue(outputactiontypeele.getValue());
			getOutputActionAddParam().setValue(outputactionaddparamele.getValue());
		}
		return result;
	}

	@Override
	public boolean hasChanged() {
		// A changed parameter is ignored while the current action takes no parameter, so a
		// leftover number under, say, SETCLOCK does not count as a change.
		boolean result = m_OutputActionType.hasChanged();
		if (!result) {
			if (outputActionHasAdditionalParam(m_OutputActionType.getValue())) {
				result = m_AddParamOutputAction.hasChanged();
			}
		}
		return result;
	}

	/**
	 * Builds a display text. DIGITALOUTPUT shows only the caption and number, other parameterised
	 * actions show "ACTION - caption N", parameterless actions show the enum's toString, and a
	 * null type gives "".
	 */
	public String getOutputActionString() {
		String type = "";
		OutputAction actiontype = getOutputActionType().getValue();
		if (actiontype != null) {
			if (outputActionHasAdditionalParam(actiontype)) {
				if (OutputAction.DIGITALOUTPUT.equals(actiontype)) {
					type = String.format("%s %s",
							getOutputActionAddParamCaption(actiontype),
							getOutputActionAddParam().getValue());					
				} else {
					type = String.format("%s - %s %s", actiontype.toString(),
							getOutputActionAddParamCaption(actiontype),
							getOutputActionAddParam().getValue());					
				}
			} else {
				type = actiontype.toString();
			}
		}
		return type;
	}
	
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
	}

	/**
	 * Decodes a raw device pair into initial values, not current values. An unknown type code
	 * falls back to NOTASSIGNED, and parameterless actions get parameter 0.
	 */
	private void setOutputParams(int index, int outdesttype, int outdestnr) {
		int outdestNrMasked = outdestnr;
		OutputAction outputactiontype = MAP_INTEGER2OUTPUTACTION.get(Integer.valueOf(outdesttype));
		if (outputactiontype == null) {
			outputactiontype = OutputAction.NOTASSIGNED;
		}
		if (OutputAction.SENDEMAIL.equals(outputactiontype)) {
			// For e-mail, bits 0xC0 of the number carry the variant: 0x80 means append files,
			// while 0x40 or 0xC0 means refresh and append. For example, number 0x83 gives
			// SENDEMAIL_APPENDFILES with configuration 3, because masking with 0x3F leaves 3.
			switch (outdestNrMasked & 0xC0) {
			case 0x80: outputactiontype = OutputAction.SENDEMAIL_APPENDFILES; break;
			case 0x40:
			case 0xC0: outputactiontype = OutputAction.SENDEMAIL_REFRESHANDAPPENDFILES; break;
			default: outputactiontype = OutputAction.SENDEMAIL; break;
			}
			outdestNrMasked &= 0x3F;
		}
		
		getOutputActionType().setInitialValue(outputactiontype);	
		if (outputActionHasAdditionalParam(outputactiontype)) {
			getOutputActionAddParam().setInitialValue(Integer.valueOf(outdestNrMasked));
		} else {
			getOutputActionAddParam().setInitialValue(Integer.valueOf(0));
		}
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		boolean result = true;
		if (!(confItem instanceof IOutputFunctionAction)) {
			throw new IllegalArgumentException("Must be of Type 'IOutputFunctionAction'");
		}
		IOutputFunctionAction ioutputfunctionaction = (IOutputFunctionAction) confItem;
		result = checkValidOutputAction(ioutputfunctionaction.getOutputActionType(), ioutputfunctionaction.getOutputActionAddParam());
		return result;
	}

	/**
	 * Requires a non-null current action type. The map holds every enum constant, so any non-null
	 * type finds a code.
	 */
	private short getOutputDestType() {
		short outdesttype = 0;
		OutputAction outputactiontype = getOutputActionType().getValue();
		outdesttype = MAP_OUTPUTACTION2SHORT.get(outputactiontype).shortValue();
		return outdesttype;
	}
	
	/**
	 * Inverse of the e-mail decoding in setOutputParams: the variant is OR-ed into the top bits.
	 * For example, SENDEMAIL_APPENDFILES with parameter 3 gives 3|0x80 = 131. A null parameter is
	 * encoded as 0, and the current action type must be non-null.
	 */
	private short getOutputDestNr() {
		short outdestnr = 0;
		OutputAction outputactiontype = getOutputActionType().getValue();
		short outputactionaddparam = 0;
		if (getOutputActionAddParam().getValue() != null) {
			outputactionaddparam = getOutputActionAddParam().getValue().shortValue();
		}
		switch (outputactiontype) {
		case NOTASSIGNED:
		case SETCLOCK:
		case RESETACTIVEENERGYAPPARENTENERGY:
		case RESETREACTIVEENERGY:
		case RESETEMAXINTERVAL:
		case RESETMAXIMA:
		case RESETMINIMA:
		case RESETCOMPARATORTIMES:
			outdestnr = 0;
			break;
			
		case DIGITALOUTPUT:
		case RUNSECTIMER:
		case RESETSECTIMER:
		case RUNINTEGRATOR:
		case RESETINTEGRATOR:
		case ACTIVATETARIFFACTIVEENERGYAPPARENTENERGY:
		case ACTIVATETARIFFREACTIVEENERGY:
		case ACTIVATEEMAXTARGETVALUE:
		case SAVEPARAMETER:
			outdestnr = outputactionaddparam;
			break;
		
		case SENDEMAIL:
			outdestnr = outputactionaddparam;
			break;
			
		case SENDEMAIL_APPENDFILES:
			outdestnr = (short) (outputactionaddparam | 0x80);
			break;
			
		case SENDEMAIL_REFRESHANDAPPENDFILES:
			outdestnr = (short) (outputactionaddparam | 0xC0);
			break;
		}
		return outdestnr;
	}

	/**
	 * Static entry points that work through the interface. Any implementation other than
	 * OutputFunctionAction yields 0 here and in getOutputDestNr, and setOutputParams ignores it.
	 */
	public static short getOutputDestType(IOutputFunctionAction ioutputaction) {
		short result = 0;
		if (ioutputaction instanceof OutputFunctionAction) {
			OutputFunctionAction outputaction = (OutputFunctionAction) ioutputaction;
			result = outputaction.getOutputDestType();
		}
		return result;
	}

	public static short getOutputDestNr(IOutputFunctionAction ioutputaction) {
		short result = 0;
		if (ioutputaction instanceof OutputFunctionAction) {
			OutputFunctionAction outputaction = (OutputFunctionAction) ioutputaction;
			result = outputaction.getOutputDestNr();
		}
		return result;
	}

	public static void setOutputParams(IOutputFunctionAction ioutputaction, int index, int outdesttype, int outdestnr) {
		if (ioutputaction instanceof OutputFunctionAction) {
			OutputFunctionAction outputaction = (OutputFunctionAction) ioutputaction;
			outputaction.setOutputParams(index, outdesttype, outdestnr);
		}
	}
}
