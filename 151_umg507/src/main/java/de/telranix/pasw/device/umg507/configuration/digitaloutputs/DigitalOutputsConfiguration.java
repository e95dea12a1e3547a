/*
 * Resolves conflicts when one digital output is given a new use, because the output function
 * action table, the S0 output assignment and the short-term interruption action sets may each
 * already use it. The three setters hand in the live maps and elements, and all of them must be
 * called before any other method, because those methods dereference the fields without null
 * checks. Each action method finds every other use of the output and clears it by setting values
 * on the shared elements. setShortTermDigOut and setS0OutDigOut then show a dialog that lists what
 * was cleared, setOutputFunctionAction clears without a dialog, and getOutputFunctionActionHint
 * only reports.
 */
package de.telranix.pasw.device.umg507.configuration.digitaloutputs;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IOutputFunctionAction.OutputAction;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration;
import de.telranix.pasw.device.configuration.IS0OutputConfiguration.AssignedValueType;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration.InterruptionAction;
import de.telranix.pasw.device.configuration.IShortTermInterruptionConfiguration.InterruptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

public class DigitalOutputsConfiguration {
	
	/* 
	 * Parameters for S0 output
	 */
	private IS0OutputConfiguration.AssignedValueType m_S0NotAssignedValueType;
	/**
	 * This map is created empty here and is replaced by setS0Params; it is keyed by digital output
	 * and holds the S0 value type element assigned to that output.
	 */
	private Map<Types,Element<IS0OutputConfiguration.AssignedValueType>> m_S0ValueTypeMap = new HashMap<Types, Element<IS0OutputConfiguration.AssignedValueType>>(6);
	
	
	/* 
	 * Parameters for short-term interruption action
	 */
	private Set<InterruptionType> m_InterruptionTypeSet;
	private InterruptionActionMap m_InterruptionActionMap;
	/**
	 * Maps each digital output to the interruption action that drives it; it is looked up before
	 * the interruption sets are searched.
	 */
	private Map<Types,InterruptionAction> m_DigOutInterruptionActionMap;
	
	/*
	 * Parameters for the output function actions: DigitalOutput
	 */
	private Map<Integer, Element<OutputAction>> m_OutputFunctionActionTypeMap;
	/**
	 * Shares its keys with m_OutputFunctionActionTypeMap; each value is the 1-based number of the
	 * digital output that the entry uses when its action is DIGITALOUTPUT.
	 */
	private Map<Integer, Element<Integer>>  m_OutputFuncActionAddParamMap;

	
	public void setS0Params(IS0OutputConfiguration.AssignedValueType vtype,
			Map<Types, Element<IS0OutputConfiguration.AssignedValueType>> eleMap) {
		m_S0NotAssignedValueType = vtype;
		m_S0ValueTypeMap = eleMap;
		
	}

	public void setInterruptionActionParams(Set<InterruptionType> interruptiontypeset, InterruptionActionMap map,
			Map<Types, InterruptionAction> actionmap) {
		m_InterruptionTypeSet = interruptiontypeset;
		m_InterruptionActionMap = map;
		m_DigOutInterruptionActionMap = actionmap;
	}	
	

	public void setOutputFunctionActionParams(Map<Integer, Element<OutputAction>> outputFunctionActionTypeMap,
			Map<Integer, Element<Integer>> outputFunctionActionAddParamMap) {
		m_OutputFunctionActionTypeMap = outputFunctionActionTypeMap;
		m_OutputFuncActionAddParamMap = outputFunctionActionAddParamMap;
	}	

	
	/**
	 * Frees the output for short-term interruption use: it clears the output function entries and
	 * the S0 assignment that target the output, shows a dialog listing them if there are any, and
	 * always returns true.
	 */
	public boolean setShortTermDigOut(Types digitout) { 
		boolean result = true;
		//List of overwritten assignments
		final List<String> msglist = new ArrayList<String>();

		//Module: Output Function Action
		for(Integer index: m_OutputFunctionActionTypeMap.keySet()){
			if(m_OutputFunctionActionTypeMap.get(index)!=null && 
					OutputAction.DIGITALOUTPUT.equals(m_OutputFunctionActionTypeMap.get(index).getValue())){
				Integer addparam = m_OutputFuncActionAddParamMap.get(index).getValue();
				// Converts the output to its 1-based number relative to DigitalOut1; for example,
				// DigitalOut1 gives 1 and a constant two positions after it in Types gives 3.
				if(addparam != null && addparam.intValue() == digitout.ordinal()-Types.DigitalOut1.ordinal()+1){
					m_OutputFunctionActionTypeMap.get(index).setValue(OutputAction.NOTASSIGNED);
					m_OutputFuncActionAddParamMap.get(index).setValue(0);
					msglist.add(String.format("%s %s %d", Bundle.UMG507_DigOutMsg_OutputConfig(),Bundle.UMG507_DigOutMsg_OutputConfigConfigNr(), index));
				}
			}
		}
		//Module: S0 Output
		Element<AssignedValueType> vtypeele = m_S0ValueTypeMap.get(digitout);
		// Any S0 value other than the not-assigned marker counts as a use of this output; the map
		// must hold an entry for digitout, or getValue() throws NullPointerException.
		if(!m_S0NotAssignedValueType.equals(vtypeele.getValue())){
			vtypeele.setValue(m_S0NotAssignedValueType);
			msglist.add(String.format("%s %s", Bundle.UMG507_DigOutMsg_S0Output(), vtypeele.getValue()));
		}
		if(!msglist.isEmpty()){
			//Show message dialog
			StringBuilder sbuild = new StringBuilder();
			sbuild.append(Bundle.UMG507_DigOutMsg_OverwriteFormerAssignment());
			sbuild.append("\n");
			for(int i=0; i<msglist.size(); i++){
				sbuild.append(" - ");
				sbuild.append(msglist.get(i));
				sbuild.append("\n");
			}
			// The dialog has no parent component and an empty title.
			JOptionPane.showMessageDialog(null, sbuild.toString(),"",JOptionPane.INFORMATION_MESSAGE); 
		}
		
		return true;
		}


	/**
	 * Frees the output for S0 use: it clears the output function entries that target the output
	 * and removes its action from every interruption type's set, then reports the changes as
	 * setShortTermDigOut does and always returns true.
	 */
	public boolean setS0OutDigOut(Types digitout) {
		boolean result = true;
		//List of overwritten assignments
		final List<String> msglist = new ArrayList<String>();

		//Module: Output Function Action
		for(Integer index: m_OutputFunctionActionTypeMap.keySet()){ 
			OutputAction value = m_OutputFunctionActionTypeMap.get(index).getValue();
			if(OutputAction.DIGITALOUTPUT.equals(value)){
				Integer addparam = m_OutputFuncActionAddParamMap.get(index).getValue();
				if(addparam != null && addparam.intValue() == digitout.ordinal()-Types.DigitalOut1.ordinal()+1){
					m_OutputFunctionActionTypeMap.get(index).setValue(OutputAction.NOTASSIGNED);
					m_OutputFuncActionAddParamMap.get(index).setValue(0);
					msglist.add(String.format("%s %s %d", Bundle.UMG507_DigOutMsg_OutputConfig(),Bundle.UMG507_DigOutMsg_OutputConfigConfigNr(),index ));
				}
			}
		}
		//Module: Short Term Interruption
		InterruptionAction action = m_DigOutInterruptionActionMap.get(digitout);
		for(InterruptionType type : m_InterruptionTypeSet){
			Element<Set<InterruptionAction>> ele = m_InterruptionActionMap.get(type);
			Set<InterruptionAction> myset = ele.getValue();
			if(myset.contains(action)){
				//new InterruptionActionSet and remove action
				InterruptionActionSet actionset = new InterruptionActionSet();
				Iterator<InterruptionAction> actionit = myset.iterator();
				while(actionit.hasNext()) {
					actionset.add(actionit.next());
				}
				actionset.remove(action);
				ele.setValue(actionset);
				msglist.add(String.format("%s %s", Bundle.UMG507_DigOutMsg_ShortTermInterruption(), type.toString() ));
			}
		}
		if(!msglist.isEmpty()){
			//Show message dialog
			StringBuilder sbuild = new StringBuilder();
			sbuild.append(Bundle.UMG507_DigOutMsg_OverwriteFormerAssignment());
			sbuild.append("\n");
			for(int i=0; i<msglist.size(); i++){
				sbuild.append(" - ");
				sbuild.append(msglist.get(i));
				sbuild.append("\n");
			}
			JOptionPane.showMessageDialog(null, sbuild.toString(),"",JOptionPane.INFORMATION_MESSAGE); 
		}
		return true;
	}
	
	/**
	 * Reports, without changing anything, what setOutputFunctionAction(index, digitout) would
	 * overwrite, as an HTML string with line-break tags, or an empty string when there is no
	 * conflict.
	 */
	public String getOutputFunctionActionHint(int index, Types digitout) {
		String result = "";
		//List of assignments that would be overwritten
		final List<String> msglist = new ArrayList<String>();

		//Module: Output Function Action
		for(Integer index2: m_OutputFunctionActionTypeMap.keySet()){ 
			// index2 is unboxed for the comparison with index, so the entry being edited is
			// skipped by value.
			if(index2 != index && OutputAction.DIGITALOUTPUT.equals(m_OutputFunctionActionTypeMap.get(index2).getValue())){
				Integer addparam = m_OutputFuncActionAddParamMap.get(index2).getValue();
				if(addparam != null && addparam.intValue() == digitout.ordinal()-Types.DigitalOut1.ordinal()+1){
					msglist.add(String.format("%s %s %d", Bundle.UMG507_DigOutMsg_OutputConfig(),Bundle.UMG507_DigOutMsg_OutputConfigConfigNr(), index2));
				}
			}
		}
		//Module: S0 Output
		Element<AssignedValueType> vtypeele = m_S0ValueTypeMap.get(digitout);
		if(!m_S0NotAssignedValueType.equals(vtypeele.getValue())){
			msglist.add(String.format("%s %s", Bundle.UMG507_DigOutMsg_S0Output(), vtypeele.getValue()));
		}
		//Module: Short Term Interruption
		InterruptionAction action = m_DigOutInterruptionActionMap.get(digitout);
		for(InterruptionType type : m_InterruptionTypeSet){
			Element<Set<InterruptionAction>> ele = m_InterruptionActionMap.get(type);
			Set<InterruptionAction> myset = ele.getValue();
			if(myset.contains(action)){
				msglist.add(String.format("%s %s", Bundle.UMG507_DigOutMsg_ShortTermInterruption(), type.toString()));
			}
		}
		if(!msglist.isEmpty()){
			//Build HTML hint text
			StringBuilder sbuild = new StringBuilder();
			sbuild.append("<html>");
			sbuild.append(Bundle.UMG507_DigOutMsg_OverwriteFormerAssignment());
			sbuild.append("<br>");
			for(int i=0; i<msglist.size(); i++){
				sbuild.append(" - ");
				sbuild.append(msglist.get(i));
				sbuild.append("<br>");
			}
			result = sbuild.toString();
		}
		return result;
	}
	
	/**
	 * Applies the changes that the hint describes for entry index: other entries using the output
	 * become NOTASSIGNED with a null extra parameter, S0 is reset, and the action leaves every
	 * interruption set; it returns true and shows no dialog.
	 */
	public boolean setOutputFunctionAction(int index, Types digitout) {
		boolean result = true;

		//Module: Output Function Action
		for(Integer index2: m_OutputFunctionActionTypeMap.keySet()){ 
			if(index2 != index && OutputAction.DIGITALOUTPUT.equals(m_OutputFunctionActionTypeMap.get(index2).getValue())){
				Integer addparam = m_OutputFuncActionAddParamMap.get(index2).getValue();
				if(addparam != null && addparam.intValue() == digitout.ordinal()-Types.DigitalOut1.ordinal()+1){
					m_OutputFunctionActionTypeMap.get(index2).setValue(OutputAction.NOTASSIGNED);
					m_OutputFuncActionAddParamMap.get(index2).setValue(null);
				}
			}
		}
		//Module: S0 Output
		Element<AssignedValueType> vtypeele = m_S0ValueTypeMap.get(digitout);
		if(!m_S0NotAssignedValueType.equals(vtypeele.getValue())){
			vtypeele.setValue(m_S0NotAssignedValueType);
		}
		//Module: interruptionaction Map
		InterruptionAction action = m_DigOutInterruptionActionMap.get(digitout);
		for(InterruptionType type : m_InterruptionTypeSet){
			Element<Set<InterruptionAction>> ele = m_InterruptionActionMap.get(type);
			Set<InterruptionAction> myset = ele.getValue();
			if(myset.contains(action)){
				//new InterruptionActionSet and remove action
				InterruptionActionSet actionset = new InterruptionActionSet();
				Iterator<InterruptionAction> actionit = myset.iterator();
				while(actionit.hasNext()) {
					actionset.add(actionit.next());
				}
				actionset.remove(action);
				ele.setValue(actionset);
			}
		}
		return true;
	}


}
