package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.tools.ResourceTool;

/**
 * Möglicher Programmtyp
 *
 * 
 */
public enum ProgrammType
{

   SingleRun,
   /**
    * Dauerschleife
    */
   Repeater,
   /**
    * Abtasten eines Messwertes mit fester Rate
    */
   SampleLimitMonitor;


   @Override
   public String toString()
   {
      // The resource key is built from the constant name, so renaming a constant needs a matching
      // resource entry.
      return ResourceTool.getResource("ProgramType."+name());
   }

}
