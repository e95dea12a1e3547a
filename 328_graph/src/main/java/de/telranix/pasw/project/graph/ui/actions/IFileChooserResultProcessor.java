/*
 * Receives a file picked in a chooser; setSelectedFile comes before startProcessing.
 */
package de.telranix.pasw.project.graph.ui.actions;

import java.io.File;

public interface IFileChooserResultProcessor
{

   public void setSelectedFile(File file);
   
   public void startProcessing();
}
