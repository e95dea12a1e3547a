/*
 * Swing file filter that lets directories through and accepts files whose extension names one of a
 * given set of image formats, labelled with a localized description.
 */
package de.telranix.pasw.project.tools.filechooser.images;

import java.io.File;
import java.util.EnumSet;

import org.apache.commons.io.FilenameUtils;

/**
 * Imagefilter für die unterstützten Bilder.
 *
 */
public class ImageFilter extends javax.swing.filechooser.FileFilter
{
   private final EnumSet<ImageFormatEnum> m_SupportedImgFormats;

   /**
    * Konstruktor
    *
    * @param imageFormats Alle erlaubten Bildformate.
    */
   public ImageFilter(EnumSet<ImageFormatEnum> imageFormats)
   {
      m_SupportedImgFormats = imageFormats;
   }

   @Override
   public boolean accept(File f)
   {
      String extension = getExtension(f);

      // Directories always pass so the user can still navigate into them.
      return f.isDirectory() || extensionSupported(extension);
   }

   @Override
   public String getDescription()
   {
      return Bundle.JustImages();
   }

   /**
    * Extension ohne den abschliessenden "."
    */
   public static String getExtension(File f)
   {
      String ext = FilenameUtils.getExtension(FilenameUtils.normalize(f.getName()));

      // normalize can return null for some names, and the extension is then null too; callers get
      // an empty string instead.
      return com.google.common.base.Strings.nullToEmpty(ext);
   }

   /**
    * Ist diese Datei-Endung gültig.
    */
   public boolean extensionSupported(String ext)
   {
      boolean supported;

      try
      {
         // Upper-casing makes the match case-insensitive, so "a.Jpg" maps to JPG; an empty or
         // unknown extension makes valueOf throw and ends as false.
         ImageFormatEnum imgFormat = ImageFormatEnum.valueOf(ext.toUpperCase());

         supported = m_SupportedImgFormats.contains(imgFormat);
      }
      catch (Exception ex)
      {
         supported = false;
      }

      return supported;
   }
}
