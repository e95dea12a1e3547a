/*
 * Static accessors that fetch localized message texts through NetBeans NbBundle. Each method
 * returns the text stored under one fixed key in this package's Bundle resources, and FileCheck
 * assembles these texts into its exception messages.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.filecheck;

import org.openide.util.NbBundle;

class Bundle
{
   static String AppManager_Jasic_Allowed_length()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.Allowed length");
   }

   static String AppManager_Jasic_FilePath()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.FilePath");
   }

   static String AppManager_Jasic_FilePathSegment()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.FilePathSegment");
   }

   static String AppManager_Jasic_FilePathSegmentTooLong()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.FilePathSegmentTooLong");
   }

   static String AppManager_Jasic_FilePathTooLong()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.FilePathTooLong");
   }

   static String AppManager_Jasic_FileTooLong()
   {
      return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.FileTooLong");
   }

   static String filename_illegalchars(Object placeholder_for_a_file_name)
   {
      // The file name is passed as the message argument, so the resource text can place it with a
      // {0} placeholder.
      return NbBundle.getMessage(Bundle.class, "filename.illegalchars", placeholder_for_a_file_name);
   }

   /**
    * The private constructor keeps the class from being instantiated outside itself; only the
    * static lookups are meant to be used.
    */
   private Bundle()
   {
   }

}
