/*
 * Writes the export values of a graph's painters to a CSV file on a background thread. The file
 * chooser first calls setSelectedFile, then startProcessing, which runs doInBackground off the
 * event thread; that method builds the whole text in memory through buildExportTableCSV and writes
 * it as UTF-8 while a NetBeans progress handle shows an indeterminate bar. done then runs on the
 * event thread and shows a ready message, or a failure message if the background work threw. Only
 * one painter family is exported per run: date-axis painters win over numeric-axis ones, which win
 * over histogram ones.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.graph.exportgraph.GraphExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListHistogramm;
import de.telranix.pasw.graph.exportgraph.GraphExportValueListNumericAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListDateAxis;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListHistogramm;
import de.telranix.pasw.graph.exportgraph.IPainterExportValueListNumericAxis;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

class ExportCsvSwingWorker extends SwingWorker<Object, Object> implements IFileChooserResultProcessor
{

   /**
    * Selected File for CSV Export
    */
   private File selectedFile;

   /**
    * the painters of the graph display
    */
   private final List<IPainter> m_IPainterList;

   /**
    * Constructor von ExportCsvSwingWorker
    * @param painter List<IPainter>
    */
   public ExportCsvSwingWorker(List<IPainter> painter)
   {
      // Keeps the list reference as given; buildExportTableCSV reads it later on the background
      // thread.
      m_IPainterList = painter;
   }

   /**
    * @param file
    * @see de.telranix.pasw.project.graph.ui.actions.IFileChooserResultProcessor#setSelectedFile(java.io.File)
    */
   @Override
   public void setSelectedFile(File file)
   {
      // Must be called before startProcessing, since doInBackground opens this file; with null,
      // FileOutputStream throws a NullPointerException that done reports as a failed write.
      this.selectedFile = file;
   }

   /**
    * 
    * @see de.telranix.pasw.project.graph.ui.actions.IFileChooserResultProcessor#startProcessing()
    */
   @Override
   public void startProcessing()
   {
      // A SwingWorker is designed to run only once, so this worker serves a single export.
      execute();
   }

   /**
    * Is the method that is called asynchronously from a separate thread,
    * if you call execute() on a SwingWorker.
    * @return Null
    * @throws Exception
    */
   @Override
   protected Object doInBackground() throws Exception
   {
      ProgressHandle progress = ProgressHandleFactory.createHandle(ResourceTool.getResource(
              "ExportCSV.ExportGraphValues"));
      progress.start();
      // The amount of work is not known ahead, so the bar shows activity without a percentage.
      progress.switchToIndeterminate();
      try
      {
         FileOutputStream fos = new FileOutputStream(selectedFile);
         try (FileChannel channel = fos.getChannel())
         {
            StringBuilder csv = new StringBuilder();
            buildExportTableCSV(csv);
            // The whole text is encoded into one buffer, so memory use grows with the size of the
            // export.
            channel.write(StandardCharsets.UTF_8.encode(csv.toString()));
         }
      } finally
      {
         // Runs in finally so the progress bar ends even when building or writing throws.
         progress.finish();
      }
      // The result is unused; done calls get only to learn whether an exception occurred.
      return null;
   }

   /**
    * Is the method that is called when doInBackground() has returned,
    * and the GUI can be updated again.
    */
   @Override
   protected void done()
   {
      super.done();
      // get rethrows any exception from doInBackground wrapped in ExecutionException, so the
      // success message appears only when the file was written.
      try
      {
         get();
         NotifyDescriptor.Message nd = new NotifyDescriptor.Message(ResourceTool.getResource(
                 "ExportCSV.ExportReady"), NotifyDescriptor.INFORMATION_MESSAGE);
         DialogDisplayer.getDefault().notify(nd);
      } catch (InterruptedException | ExecutionException ex)
      {
         Logger.getLogger(ExportCsvSwingWorker.class.getName()).
                 log(Level.WARNING, "Failed to write csv.", ex);
         NotifyDescriptor.Message nd = new NotifyDescriptor.Message(ResourceTool.getResource("ExportCSV.WriteFailed"),
                 NotifyDescriptor.ERROR_MESSAGE);
         DialogDisplayer.getDefault().notify(nd);
      }
   }

   /**
    * Checks whether the list contains a painter of the given type; any single match is enough.
    * @param painterType one of the IPainterExportValueList types
    * @return Boolean
    */
   private boolean containsPainterOf(final Class<?> painterType)
   {
      // isInstance is false for null elements, so null entries in the list never match.
      return m_IPainterList.stream().anyMatch(painterType::isInstance);
   }

   /**
    * Accesses the Painter methods to retrieve the values to export them in CSV format.
    * Only the Painters involved in the creation of the graph for which the CSV file
    * is desired.
    * @param csv StringBuilder
    */
   public void buildExportTableCSV(StringBuilder csv)
   {
      // The checks run in this order, so when any date-axis painter exists, numeric and histogram
      // painters are left out; with none of the three types, csv stays unchanged and the file is
      // written empty.
      if (containsPainterOf(IPainterExportValueListDateAxis.class))
      {
         GraphExportValueListDateAxis sortmap = new GraphExportValueListDateAxis();
         int actCols = 0;
         List<String> valuelist = new ArrayList<String>();
         StringBuilder valuetitles = new StringBuilder();
         for (IPainter painter : m_IPainterList)
         {
            if (painter instanceof IPainterExportValueListDateAxis)
            {
               IPainterExportValueListDateAxis painterexport = (IPainterExportValueListDateAxis) painter;

               try
               {
                  painterexport.fillExportHeader(valuelist, valuetitles);
                  painterexport.fillExportList(sortmap);
               } finally
               {
                  actCols += painterexport.getAppendedCols();
                  sortmap.setActColCount(actCols);
               }
            }
         }
         // Header lines gathered from all painters come first, each ended by a newline, before
         // buildList appends the value rows.
         for (int i = 0; i < valuelist.size(); ++i)
         {
            csv.append(valuelist.get(i));
            csv.append('\n');
         }
         sortmap.buildList(csv, valuetitles);
      } else if (containsPainterOf(IPainterExportValueListNumericAxis.class))
      {
         GraphExportValueListNumericAxis sortmap = new GraphExportValueListNumericAxis();
         int actCols = 0;
         List<String> valuelist = new ArrayList<String>();
         StringBuilder valuetitles = new StringBuilder();

         for (IPainter painter : m_IPainterList)
         {
            if (painter instanceof IPainterExportValueListNumericAxis)
            {
               IPainterExportValueListNumericAxis painterexport = (IPainterExportValueListNumericAxis) painter;

               try
               {
                  painterexport.fillExportHeader(valuelist, valuetitles);
                  painterexport.fillExportList(sortmap);
               } finally
               {
                  actCols += painterexport.getAppendedCols();
                  sortmap.setActColCount(actCols);
               }
            }
         }
         for (int i = 0; i < valuelist.size(); ++i)
         {
            csv.append(valuelist.get(i));
            csv.append('\n');
         }
         sortmap.buildList(csv, valuetitles);
      } else if (containsPainterOf(IPainterExportValueListHistogramm.class))
      {
         GraphExportValueListHistogramm sortmap = new GraphExportValueListHistogramm();
         int actCols = 0;
         List<String> valuelist = new ArrayList<String>();
         StringBuilder valuetitles = new StringBuilder();

         for (IPainter painter : m_IPainterList)
         {
            if (painter instanceof IPainterExportValueListHistogramm)
            {
               IPainterExportValueListHistogramm painterexport = (IPainterExportValueListHistogramm) painter;

               try
               {
                  painterexport.fillExportHeader(valuelist, valuetitles);
                  painterexport.fillExportList(sortmap);
               } finally
               {
                  actCols += painterexport.getAppendedCols();
                  sortmap.setActColCount(actCols);
               }
            }
         }
         for (int i = 0; i < valuelist.size(); ++i)
         {
            csv.append(valuelist.get(i));
            csv.append('\n');
         }
         sortmap.buildList(csv, valuetitles);
      }
   }
}
