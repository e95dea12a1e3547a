/*
 * Holds a digital input/output channel index whose type and ID string are fixed at construction.
 * Unlike the analogue-output index, each instance is built by its caller, and its display string
 * and description are empty.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;

public class ChannelIndexDigInOut implements IInOutChannelIndex{

   private final String m_IdString;
   private final IType m_Type;
   
   public ChannelIndexDigInOut(IType type,String idString){
      m_Type = type;
      m_IdString = idString;
   } 
   @Override
   public String getIDString() {
      return m_IdString;
   }

   public IType getType(){
      return m_Type;
   }
   
   @Override
   public String getDisplayString() {
      return "";
   }
   
   public String getAdditionalDescription() {
      return "";
   }        
}
