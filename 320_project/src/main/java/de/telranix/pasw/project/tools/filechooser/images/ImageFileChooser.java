/*
 * Abstract file dialog for images built on DefaultFileChooser: after the base setup it adds a
 * filter restricted to the given formats and attaches a thumbnail preview as the accessory.
 */
package de.telranix.pasw.project.tools.filechooser.images;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.util.EnumSet;

import javax.swing.filechooser.FileFilter;

/**
 * Ein Dateiauswahl Dialog für Bilder.
 *
 */
public abstract class ImageFileChooser extends DefaultFileChooser
{
   /**
    * public Konstruktor.
    */
   public ImageFileChooser(DialogModeEnum dme, File dir, boolean multiselect, EnumSet<ImageFormatEnum> supportedFormats)
   {
      super(dme, dir, multiselect);

      addFileFilters(false, new FileFilter[]{new ImageFilter(supportedFormats)});
      setAccessory(new ImagePreview(this));
   }
}
