/*
 * Context action that exports the value lists of the selected painters as a semicolon-separated
 * UTF-8 text file. Its selection listener enables it only when every selected node's painter is a
 * ValueListPainter. actionPerformed collects those painters and hands an ExportRunner to a file
 * chooser, which sets the chosen file and starts it. The runner builds the text on a background
 * thread, one header line per painter followed by the table SortMap builds from the values
 * fillExportList adds, and done then reports success or failure in a dialog.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.actions.GraphExportFileChooser;
import de.telranix.pasw.project.graph.ui.actions.IFileChooserResultProcessor;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;
import de.telranix.pasw.project.graph.ui.painter.csvexport.SortMap;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

public class ExportValueListAction extends AbstractAction implements
		 ContextAwareAction
{

	/**
	 * Configuration key handed to the file chooser.
	 */
	private static final String CONFIGURATION_LAST_DIR = "GraphExport.LastDir";

	private final Lookup.Result<PainterNode> m_Result;

	public ExportValueListAction()
	{
		this(null);
	}

	public ExportValueListAction(Lookup lookup)
	{
		putValue(Action.NAME, ResourceTool.getResource("ExportCSV.ExportGraphValues"));
		setEnabled(false);

		if (lookup == null)
		{
			m_Result = null;
		}
		else
		{
			m_Result = lookup.lookupResult(PainterNode.class);
			MyLookupListener mLl = new MyLookupListener();
			m_Result.addLookupListener(mLl);
			mLl.resultChanged(null);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		Collection<? extends PainterNode> nodes = m_Result.allInstances();

		List<IPainter> painters = new ArrayList<>(nodes.size());
		for (PainterNode node : nodes)
		{
			// The selection's order fixes each painter's value number and its column position in
			// the export.
			painters.add(node.getLookup().lookup(IPainter.class));
		}
		exportValues(painters);
	}

	@Override
	public Action createContextAwareInstance(Lookup context)
	{
		return new ExportValueListAction(context);
	}

	/**
	 * Lets the user choose the target file; the export runs once a file is selected.
	 */
	private void exportValues(List<IPainter> painters)
	{
		ExportRunner worker = new ExportRunner(painters);
		GraphExportFileChooser gefc = new GraphExportFileChooser(DefaultFileChooser.DialogModeEnum.SAVE, null, worker, CONFIGURATION_LAST_DIR);
		gefc.startFileSelection("", null);
	}

	/**
	 * Writes the values of the painters as CSV into the selected file.
	 */
	private class ExportRunner extends SwingWorker<Void, Void> implements IFileChooserResultProcessor
	{

		/**
		 * Set only when writing throws an IOException; read in done, which SwingWorker calls on
		 * the event thread after doInBackground has returned.
		 */
		private Exception m_Error = null;

		/**
		 * If the chooser starts processing without setting a file, FileOutputStream throws a
		 * NullPointerException, which reaches done as an ExecutionException.
		 */
		private File m_SelectedFile;

		private final List<IPainter> m_Painters;

		ExportRunner(List<IPainter> painters)
		{
			m_Painters = painters;
		}

		@Override
		public void setSelectedFile(File selFile)
		{
			m_SelectedFile = selFile;
		}

		@Override
		public void startProcessing()
		{
			execute();
		}

		@Override
		protected Void doInBackground()
		{
			try
			{
				String title = ResourceTool.getResource("ExportCSV.ExportGraphValues");
				ProgressHandle pHandle = ProgressHandleFactory.createHandle(title);

				pHandle.start();
				try
				{
					// The stream is not in the try-with-resources itself; closing the channel
					// obtained from it closes the stream as well.
					FileOutputStream fos = new FileOutputStream(m_SelectedFile);
					try (FileChannel channel = fos.getChannel())
					{
						StringBuilder csv = new StringBuilder(100);

						String subtasktitle = ResourceTool.getResource("ExportCSV.CreateTable");
						pHandle.setDisplayName(subtasktitle);

						// Number of value columns already assigned; each painter takes three, for
						// avg, min and max.
						int actCols = 0;

						List<String> valuelist = new ArrayList<>(10);
						StringBuilder valuetitles = new StringBuilder(100);
						SortMap sortmap = new SortMap();

						for (IPainter painter : m_Painters)
						{
							try
							{
								fillExportHeader(painter, valuelist, valuetitles);
								fillExportList((ValueListPainter) painter, sortmap);
							}
							finally
							{
								// Advances after each painter, so with two painters the first
								// one's values are added at count 0 and the second one's at 3,
								// ending at 6.
								actCols = actCols + 3;
								sortmap.setActColCount(actCols);
							}
						}

						// The "Value n : name" lines come first, one per painter, before the
						// table.
						for (int i = 0; i < valuelist.size(); i++)
						{
							csv.append(valuelist.get(i));
							csv.append('\n');
						}

						// SortMap receives the builder that already holds the header lines,
						// together with all column titles.
						sortmap.buildList(csv, valuetitles);

						subtasktitle = ResourceTool.getResource("ExportCSV.SaveFile");
						pHandle.setDisplayName(subtasktitle);

						channel.write(Charset.forName("utf-8").encode(csv.toString()));
					}
				}
				finally
				{
					pHandle.finish();
				}
			}
			catch (IOException ex)
			{
				// Only IOExceptions are kept here; anything else, such as a ClassCastException
				// from a painter that is not a ValueListPainter, leaves doInBackground and shows
				// up in done as an ExecutionException.
				m_Error = ex;
				Logger.getLogger(ExportValueListAction.class.getName()).log(Level.SEVERE, "Error writing file", ex);
			}
			return null;
		}

		@Override
		protected void done()
		{
			super.done();
			// get rethrows what escaped doInBackground, which sends it to the catch blocks below;
			// if it returns normally, m_Error tells whether an IOException was caught.
			try 
			{
				get();
				if (m_Error == null)
				{
					String txt = ResourceTool.getResource("ExportCSV.ExportReady");
					NotifyDescriptor.Message desc = new NotifyDescriptor.Message(txt);
					desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
					DialogDisplayer.getDefault().notify(desc);
				}
				else
				{
					String text = String.format("%s\n%s", ResourceTool.getResource("ExportCSV.WriteFailed"),
							m_Error.getLocalizedMessage());
					NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
					desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
					DialogDisplayer.getDefault().notify(desc);
				}
			}
			catch (InterruptedException ex)
			{
				String text = String.format("%s\n%s", ResourceTool.getResource("ExportCSV.WriteFailed"),
						ex.getLocalizedMessage());
				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(text);
				desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(desc);
			}
			catch (ExecutionException ex)
			{
				StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("ExportCSV.WriteFailed"));
				// Prefers the cause's localized message and falls back to its plain message; with
				// neither, the dialog shows only the failure text.
				if ((ex.getCause() != null) && (ex.getCause().getLocalizedMessage() != null))
				{
					sbuild.append("\n");
					sbuild.append(ex.getCause().getLocalizedMessage());
				}
				else if ((ex.getCause() != null) && (ex.getCause().getMessage() != null))
				{
					sbuild.append("\n");
					sbuild.append(ex.getCause().getMessage());
				}
				NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString());
				desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
				DialogDisplayer.getDefault().notify(desc);
			}
		}
	}

	private void fillExportHeader(IPainter painter, List<String> valuelist, StringBuilder valuetitles)
	{
		String res = ResourceTool.getResource("ExportCSV.Value");
		// Numbering follows the header lines already collected: with two lines present, the next
		// painter becomes value 3.
		String valuename = String.format("%s %d", res, valuelist.size() + 1);
		String text = String.format("%s : %s", valuename, painter.getDisplayName());
		valuelist.add(text);
		// The unit of the list's value type goes into square brackets in each column title.
		String unit = ((ValueListPainter) painter).getValueList().getValueType().getUnit();
		// Three titles per painter, each ending in a semicolon, matching the three fields
		// fillExportList writes; for value 1 with unit V this gives "Value 1-avg[V];Value
		// 1-min[V];Value 1-max[V];" in the resource's wording.
		valuetitles.append(String.format("%s-avg[%s];%s-min[%s];%s-max[%s];",
				valuename, unit, valuename, unit, valuename, unit));
	}

	private void fillExportList(ValueListPainter painter, SortMap sortmap)
	{
		DateScaleEnum scale;
		// Scale is chosen from the list's timebase: 0 gives Milli, 60 gives Second, 86400 or more
		// gives Day.
		if (painter.getValueList().getTimebase() < 1)
		{
			scale = DateScaleEnum.Milli;
		}
		else
		{
			if (painter.getValueList().getTimebase() < 86400)
			{
				scale = DateScaleEnum.Second;
			}
			else
			{
				scale = DateScaleEnum.Day;
			}
		}
		// Set for each painter before that painter's values are added.
		sortmap.setDateScaleEnum(scale);

		for (Value value : painter.getValueList())
		{
			StringBuilder sortString = new StringBuilder("");
			// A NaN becomes an empty field, so each value always contributes exactly three fields;
			// avg 1.5, min NaN and max 2 give "1.500;;2.000;", with the decimal separator of the
			// default locale.
			if (!(Float.isNaN(value.getAvg())))
			{
				sortString.append(String.format("%.3f;", value.getAvg()));
			}
			else
			{
				sortString.append(';');
			}
			if (!(Float.isNaN(value.getMin())))
			{
				sortString.append(String.format("%.3f;", value.getMin()));
			}
			else
			{
				sortString.append(';');
			}
			if (!(Float.isNaN(value.getMax())))
			{
				sortString.append(String.format("%.3f;", value.getMax()));
			}
			else
			{
				sortString.append(';');
			}
			// Each row is keyed by the value's end date; 3 is the number of fields in the string.
			sortmap.add(value.getEndDate(), sortString.toString(), 3);
		}
	}

	/**
	 * Enables the action only if all selected painters are value list painters.
	 */
	private class MyLookupListener implements LookupListener
	{

		@Override
		public void resultChanged(LookupEvent evt)
		{
			Collection<? extends PainterNode> nodes = m_Result.allInstances();
			// An empty selection leaves the action disabled.
			boolean aEnabled = nodes.size() >= 1;

			for (PainterNode node : nodes)
			{
				IPainter painter = node.getLookup().lookup(IPainter.class);
				aEnabled &= painter instanceof ValueListPainter;
			}
			setEnabled(aEnabled);
		}
	}
}
