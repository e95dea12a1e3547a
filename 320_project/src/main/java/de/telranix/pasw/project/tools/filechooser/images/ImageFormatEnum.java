/*
 * Image formats the filter can recognize; toString gives the lowercase name, such as "tiff".
 */
package de.telranix.pasw.project.tools.filechooser.images;

/**
 * Liste aller unterstützten Bildformate.
 *
 */
public enum ImageFormatEnum
{
   JPEG,
   JPG,
   PNG,
   TIFF,
   BMP,
   GIF
   ;

   @Override
   public String toString()
   {
      return name().toLowerCase();
   }
}
