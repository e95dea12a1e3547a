/*
 * Distinguishes local, global and system variables; toString returns the resource text under
 * "UserVarProgPart.VariableType." plus the constant name.
 */
package de.telranix.pasw.programming;

import de.telranix.pasw.programming.tools.ResourceTool;

/**
 * Eigene Variablen im Geräteverständnis
 *
 * 
 */
public enum UserVarVariableType
{

   LocalVariable,
   GlobalVariable,
   SYSTEMVARIABLE,;


   @Override
   public String toString()
   {
      return ResourceTool.getResource("UserVarProgPart.VariableType."+name());
   }

}
