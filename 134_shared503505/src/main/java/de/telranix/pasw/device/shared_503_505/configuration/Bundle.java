/*
 * Typed accessors for localized texts, each fetching one key from this package's NetBeans resource
 * bundle through NbBundle.getMessage; the class cannot be instantiated.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import org.openide.util.NbBundle;

class Bundle
{
   static String Device_Timezone()
   {
      return NbBundle.getMessage(Bundle.class, "Device.Timezone");
   }

   static String Timezone_HourRange()
   {
      return NbBundle.getMessage(Bundle.class, "Timezone.HourRange");
   }

   static String Timezone_MinuteRange()
   {
      return NbBundle.getMessage(Bundle.class, "Timezone.MinuteRange");
   }

   private Bundle()
   {
   }
}
