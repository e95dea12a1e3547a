package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;

/**
 * This class is for choosing the entries of the CSV matrix file, e.g to export the file.
 */
public class GraphExportFileChooser extends FileNameChooserByFileChooser
{

   private static final String[] EXTENSIONS = new String[]
   {
      "txt", "csv"
   };
   private final String m_CfgLastDir;
   private final IFileChooserResultProcessor m_Processor;

   /**
    * Initialization of this FileChooser
    * @param dme DialogModeEnum
    * @param f File
    * @param processor IFileChooserResultProcessor
    * @param propKey String
    */
   public GraphExportFileChooser(DefaultFileChooser.DialogModeEnum dme, File f, IFileChooserResultProcessor processor,
           String propKey)
   {
      super(dme, f);
      // Assigned before getStartDirectory is called, so getPropertyKey already returns the key
      // during that call.
      m_CfgLastDir = propKey;
      setCurrentDirectory(getStartDirectory());
      m_Processor = processor;
      // The CSV filter is registered before the text filter; this order decides which one
      // setFirstFileFilterSelected picks.
      addFileExtensionFilter(ResourceTool.getResource("ExportGraphCSVAction.CSVFile"),
              new String[]
      {
         EXTENSIONS[1]
      });
      addFileExtensionFilter(ResourceTool.getResource("ExportGraphCSVAction.TextFile"),
              new String[]
      {
         EXTENSIONS[0]
      });
      setFirstFileFilterSelected();
   }

   /**
    * Deletes an existing file of the same name in the current directory
    * and hands the file to the processor.
    * @param f
    */
   public void processSelection(File f)
   {
      String fileName = f.getName();
      if (fileName != null)
      {
         // Only the name is kept and it is resolved against the current directory, so any
         // directory part of f is dropped. The result of delete is not checked.
         File file = new File(getCurrentDirectory(), fileName);
         if (file.exists())
         {
            file.delete();
         }
         m_Processor.setSelectedFile(file);
         m_Processor.startProcessing();
      }
   }

   public String getPropertyKey()
   {
      return m_CfgLastDir;
   }
}
