/*
 * Supplies localized display configuration text through the NetBeans NbBundle lookup, resolved
 * relative to this class's package.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import org.openide.util.NbBundle;

class Bundle
{
   // --------------------------------------------------------------------------
   // >> METHODS
   static String DisplayConfiguration_UMG503_NotAssigned()
   {
      // If the key is missing from the package's Bundle resource, getMessage throws
      // MissingResourceException.
      return NbBundle.getMessage( Bundle.class, "DisplayConfiguration.UMG503.NotAssigned" ); // NOI18N
   }
   
   private Bundle()
   {
   }
   // << METHODS
   // --------------------------------------------------------------------------
   
} // class Bundle
