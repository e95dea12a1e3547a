/*
 * Describes the four caption slots of each energy display screen as fixed enum constants, one
 * constant per screen. Each constant stores one caption item and three value items, taken from
 * DisplayDefs and DisplayDefsEnergy. The IDisplayCaptions getters turn these items into text
 * through one shared helper, and that helper maps a missing item to an empty string. The fields
 * are final and set only in the constructor, so the getters can be called in any order.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.Optional;

public enum DisplayCaptionsEnergy implements IDisplayCaptions {

	/**
	 * Constructor arguments are in slot order: caption, value 1, value 2, value 3. Every screen
	 * here uses CAPT_ACTVAL as its caption and VAL1_NOCAPT for value 1, so value 1 always reads as
	 * empty.
	 */
	DISP_ACTENERGY_SUM(			
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_ACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_ACTENERGYSUM),
	
	DISP_ACTENERGY_CONS_SUM(	
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_ACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_ACTENERGYSUMCONS),
	
	DISP_ACTENERGY_SUPPL_SUM(	
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_ACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_ACTENERGYSUMSUPP),
	
	/**
	 * Value 3 is VAL3_NOCAPT, which is null, so getValue3String returns an empty string for this
	 * screen.
	 */
	DISP_APPENERGY_SUM(			
			DisplayDefs.CAPT_ACTVAL,
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_APPENERGYSUM,
			DisplayDefs.VAL3_NOCAPT),
	
	/**
	 * The three per-phase screens below differ only in their value-2 item, and all of them use
	 * VAL3_TARIFF1 for value 3.
	 */
	DISP_ACTENERGY_CONS_L1(		
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_ACTIVEENERGY_L1,
			DisplayDefsEnergy.VAL3_TARIFF1),
	
	DISP_ACTENERGY_CONS_L2(		
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT,
			DisplayDefsEnergy.VAL2_ACTIVEENERGY_L2,
			DisplayDefsEnergy.VAL3_TARIFF1),
	
	DISP_ACTENERGY_CONS_L3(		
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_ACTIVEENERGY_L3,
			DisplayDefsEnergy.VAL3_TARIFF1),
	
	DISP_REACTENERGY_IND_SUM(  
			DisplayDefs.CAPT_ACTVAL,
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_REACTENERGYSUMIND),
	
	DISP_REACTENERGY_CAP_SUM(  
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_REACTENERGYSUMCAP),
	
	DISP_REACTENERGY_SUM(	   
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTENERGYSUM, 
			DisplayDefsEnergy.VAL3_REACTENERGYSUM),
	
	DISP_REACTENERGY_IND_L1(	    
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTIVEENERGY_L1_IND, 
			DisplayDefsEnergy.VAL3_TARIFF1),
	
	DISP_REACTENERGY_IND_L2(	    
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTIVEENERGY_L2_IND, 
			DisplayDefsEnergy.VAL3_TARIFF1),
	
	DISP_REACTENERGY_IND_L3(	    
			DisplayDefs.CAPT_ACTVAL, 
			DisplayDefs.VAL1_NOCAPT, 
			DisplayDefsEnergy.VAL2_REACTIVEENERGY_L3_IND, 
			DisplayDefsEnergy.VAL3_TARIFF1);
		
	/**
	 * Any of these four fields may be null when a NOCAPT constant was passed in; getCaptionString
	 * handles that case.
	 */
	private final ICaptionItem  m_CaptionID;
	private final ICaptionItem  m_Value1ID;
	private final ICaptionItem  m_Value2ID;
	private final ICaptionItem  m_Value3ID;
	
	
	private DisplayCaptionsEnergy(final ICaptionItem captionID, final ICaptionItem value1ID, final ICaptionItem value2ID, final ICaptionItem value3ID){
		m_CaptionID = captionID;
		m_Value1ID = value1ID;
		m_Value2ID = value2ID;
		m_Value3ID = value3ID;
	}
	
	
	/**
	 * Every constant returns an empty title, because no constant stores any title text.
	 */
	@Override
	public String getTitle(){
		return "";
	}
	
	@Override
	public String getCaption(){
		return getCaptionString(m_CaptionID);		
	}
	
	@Override
	public String getValue1String(){
		return getCaptionString(m_Value1ID);
	}
	
	@Override
	public String getValue2String(){
		return getCaptionString(m_Value2ID);
	}	
	
	@Override
	public String getValue3String(){
		return getCaptionString(m_Value3ID);
	}	
	
	/**
	 * A null item gives an empty string instead of a NullPointerException. Optional.map also turns
	 * a null result from getDisplayString into an empty Optional, so that case also gives an empty
	 * string.
	 */
	private String getCaptionString(final ICaptionItem item){
		return Optional.ofNullable(item).map(ICaptionItem::getDisplayString).orElse("");
	}

}
