/*
 * Builds a Wicket about page as an Ajax tabbed panel with five tabs. The tabs show application and
 * memory-pool info, the messages.log file, the current project's device sync log, the mail
 * provider's log, and an on-demand error-report download. Each tab's panel is a static nested
 * class created when its tab is requested, and the page picks its starting tab from the "comp"
 * page parameter. Services come from the global Lookup or, for the sync log, from the session's
 * current project lookup. Log texts are read through models, so each render fetches them again.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.mailing.core.api.IMailProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.devices.DeviceSyncService;
import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.api.IErrorReportFactory;
import de.telranix.pasw.server.wars.components.SimpleBarComponent;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.apache.wicket.Component;
import org.apache.wicket.extensions.ajax.markup.html.tabs.AjaxTabbedPanel;
import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.link.DownloadLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.request.IRequestCycle;
import org.apache.wicket.request.cycle.RequestCycle;
import org.apache.wicket.request.handler.resource.ResourceStreamRequestHandler;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.request.resource.ContentDisposition;
import org.apache.wicket.util.io.IOUtils;
import org.apache.wicket.util.resource.FileResourceStream;
import org.openide.util.Lookup;

public class AboutPage extends BasePage
{

	/**
	 * Size limit in bytes for messages.log. Above it, LogInfo shows the warnIfToBig label, but the
	 * full content is still displayed.
	 */
	public static final int MAX_LOG_SIZE = 1024;
	private static final long serialVersionUID = 1L;
	/**
	 * Panel with one form button that builds an error report on submit and sends it to the browser
	 * as a zip attachment. A failure becomes a feedback error instead.
	 */
	public static class ErrorReportView extends Panel
	{

		public ErrorReportView(String id)
		{
			super(id);
			Form form = new Form("formErrorReport");
			add(form);

			form.add(new Button("requestErrorReport")
			{

				@Override
				public void onSubmit()
				{
					try
					{
						IErrorReportFactory reportFactory =
							Lookup.getDefault().lookup(IErrorReportFactory.class);
						IErrorReport errorReport = reportFactory.createNew();
						try
						{
							IApplicationNameService nameService = Lookup.getDefault().lookup(IApplicationNameService.class);
							// The report is saved to a temp file whose suffix is the application
							// version. The file must outlive this method because the download is
							// served by a handler that runs after the current one.
							final File tempFile = File.createTempFile("error_report", nameService.getApplicationVersion());
							errorReport.save(tempFile.toURI().toURL(), null, Lookup.EMPTY);
							FileResourceStream fileResourceStream =new FileResourceStream( tempFile);
						
							// Formatted in GMT so the timestamp matches the literal GMT suffix in
							// the name, giving error.report-<yyyy-MM-dd_HH:mm:ss>GMT.zip.
							DateFormat dateFormat=new SimpleDateFormat( "yyyy-MM-dd_HH:mm:ss");
							dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT"));
							String filename=String.format( "error.report-%sGMT.zip", dateFormat.format( new Date()));
							RequestCycle requestCycle= getRequestCycle();
							// Scheduled after the current handler so the browser receives the zip
							// in place of the page. The detach override deletes the temp file once
							// that response is finished.
							requestCycle.scheduleRequestHandlerAfterCurrent(new ResourceStreamRequestHandler( fileResourceStream)
							{
								@Override
								public void detach(IRequestCycle cycle)
								{
									super.detach(cycle);
									tempFile.delete();
								}
							}.setFileName( filename).setContentDisposition( ContentDisposition.ATTACHMENT));
						} finally
						{
							// Runs whether saving succeeded or threw. The scheduled download only
							// reads tempFile, so closing the report here does not affect it.
							errorReport.close();
						}
					} catch (Throwable e)
					{
						Writer result = new StringWriter();
						PrintWriter printWriter = new PrintWriter(result);
						e.printStackTrace(printWriter);

						error("Can't generate error report. Message is:'" + e.getMessage() + "' Stacktrace:" + result.toString());
					}
				}
			});
		}
	}

	/**
	 * Shows var/log/messages.log under the directory named by the netbeans.user system property,
	 * with a size warning, a download link and the file's full text.
	 */
	public static class LogInfo extends Panel
	{

		public LogInfo(String id)
		{
			super(id);

			// flush streams and logging handlers
			System.out.flush();
			System.err.flush();
			// Flushing first lets output still buffered in this process reach messages.log before
			// its size is measured and its text read.
			for (Handler handler : Logger.getLogger("").getHandlers())
			{
				handler.flush();
			}

			// write the log content to panel
			String user_dir = System.getProperty("netbeans.user") + File.separator + "var" + File.separator + "log" + File.separator;
			final String filename = user_dir + "messages.log";
			final File logFile = new File(filename);


			// Measured once when the panel is built, so the warning does not change on later
			// renders. A missing file has length 0, so it shows no warning.
			final boolean isToBig = logFile.length() > AboutPage.MAX_LOG_SIZE;
			Component labelToBig = new Label("warnIfToBig", (new StringResourceModel("warnIfToBig", this, null)))
			{

				@Override
				public boolean isVisible()
				{
					return isToBig;
				}
			};
			add(labelToBig);


			add(new DownloadLink("download-log", new File(filename)));

			IModel<String> model = new IModel<String>()
			{

				@Override
				public String getObject()
				{
					// Reads the whole file on every render, using the platform default charset. An
					// IOException, such as a missing file, is replaced by a one-line text naming
					// the exception class and message.
					String content = null;
					try (FileInputStream inputStream = new FileInputStream(logFile))
					{

						content = IOUtils.toString(inputStream, Charset.defaultCharset().name());

					} catch (IOException ex)
					{
						content = String.format("Exception: %s %s", ex.getClass().getName(), ex.getMessage());
					}
					return content;
				}
			};
			MultiLineLabel logFileLabel = new MultiLineLabel("logfile", model);
			add(logFileLabel);
		}
	}

	public AboutPage(PageParameters parameters)
	{

		// Tab order fixes the indexes the comp parameter selects: 0 common, 1 log, 2 sync log, 3
		// email log, 4 error report.
		List<ITab> tabs = new ArrayList<>(5);

		tabs.add(new AbstractTab(new StringResourceModel("tabCommon"))
		{

			@Override
			public WebMarkupContainer getPanel(String panelId)
			{
				return new ServerInfo(panelId);
			}
		});

		tabs.add(new AbstractTab(new StringResourceModel("tabLog"))
		{

			@Override
			public WebMarkupContainer getPanel(String panelId)
			{
				return new LogInfo(panelId);
			}
		});

		tabs.add(new AbstractTab(new StringResourceModel("tabSyncLog"))
		{

			@Override
			public WebMarkupContainer getPanel(String panelId)
			{
				return new SyncLogInfo(panelId);
			}
		});

		tabs.add((new AbstractTab(new StringResourceModel("tabEmailLog"))
		{

			@Override
			public WebMarkupContainer getPanel(String panelId)
			{
				return new EmailLogInfo(panelId);
			}
		}));

		tabs.add(new AbstractTab(new StringResourceModel("tabErrorReport"))
		{

			@Override
			public WebMarkupContainer getPanel(String panelId)
			{
				return new ErrorReportView(panelId);
			}
		});



		// AjaxTabbedPanel calls getPanel only for the selected tab, so each panel, with its file
		// or service reads, is built when its tab is shown.
		AjaxTabbedPanel tabPanel = new AjaxTabbedPanel("tabs", tabs);
		add(tabPanel);

		// Falls back to the first tab when "comp" is missing. Only indexes from zero to below the tab
		// count are applied.
		int selTab = parameters.get("comp").toInt(0);
		if (selTab >= 0 && selTab < tabs.size())
		{
			tabPanel.setSelectedTab(selTab);
		}
	}
	/**
	 * Equals the index of the email-log tab, the fourth one added in the constructor, so comp=3
	 * opens it.
	 */
	public static int INDEX_EMAIL = 3;

	public static class ServerInfo extends Panel
	{

		public ServerInfo(String id)
		{
			super(id);
			IApplicationNameService nameService = Lookup.getDefault().lookup(IApplicationNameService.class);

			add(new Label("about-name", new PropertyModel(nameService, "ApplicationName")));
			add(new Label("about-build", new PropertyModel(nameService, "ApplicationBuild")));
			add(new Label("about-version", new PropertyModel(nameService, "ApplicationVersion")));

			List<MemoryPoolMXBean> memoryPoolMXBeans = ManagementFactory.getMemoryPoolMXBeans();
			// The list view holds only pool indexes, so the page keeps plain Integers. Each row
			// fetches its bean again by index when rendered, which depends on the pool list
			// keeping the same order.
			List<Integer> indexList = new ArrayList<>(memoryPoolMXBeans.size());
			int index = 0;
			for (MemoryPoolMXBean memoryPoolMXBean : memoryPoolMXBeans)
			{
				indexList.add(index++);
			}


			ListView<Integer> repeatingView = new ListView<Integer>("mem_pools", indexList)
			{

				@Override
				protected void populateItem(ListItem<Integer> item)
				{
					MemoryPoolMXBean pool = ManagementFactory.getMemoryPoolMXBeans().get(item.getModelObject());
					long max = pool.getUsage().getMax();
					long used = pool.getUsage().getUsed();
					double usedMemory = (double) used / (1024. * 1024.);
					double maxMemory = (double) max / (1024. * 1024.);
					String memInfo;
					double percentage;
					// getMax is -1 when the pool has no defined maximum; then only the used amount
					// is shown and the bar stays at 0%. Example: used 268435456 and max 1073741824
					// bytes give "256.00 / 1024.00 MB" and 25%.
					if (max == -1)
					{
						memInfo = String.format("%.2f MB", usedMemory);
						percentage = 0.0;
					} else
					{
						memInfo = String.format("%.2f / %.2f MB", usedMemory, maxMemory);
						percentage = usedMemory * 100.0 / maxMemory;
					}

					item.add(new Label("name", pool.getName()));
					item.add(new Label("type", pool.getType().toString()));
					item.add(new SimpleBarComponent("about-memory", new SimpleBarComponent.SimpleBarModel(percentage, memInfo)));
				}
			};

			add(repeatingView);
		}
	}

	public static class SyncLogInfo extends Panel
	{

		public SyncLogInfo(String id)
		{
			super(id);
			// The value 1000 is only a parameter of the howManyLogLines message text; the log text
			// itself comes from the sync service.
			add(new Label("howManyLogLines", new StringResourceModel("howManyLogLines").setParameters(1000)));

			// Detachable, so the service is looked up once per request and released afterwards.
			final LoadableDetachableModel<DeviceSyncService> deviceSyncModel =
				new LoadableDetachableModel<DeviceSyncService>()
			{

				@Override
				public DeviceSyncService load()
				{
					// Returns null when the session has no current project or its lookup yields no
					// sync service. The mapped model below then shows the NoOpenedProject text.
					DeviceSyncService ret = null;
					IProject currentProject = ServerSession.get().getCurrentProject();
					if (currentProject != null)
					{
						IDeviceSyncService defSync = currentProject.getLookup().lookup(IDeviceSyncService.class);
						if (defSync instanceof IDeviceSyncService)
						{
							ret = (DeviceSyncService) defSync;
						}
					}
					return ret;
				}
			};


			// The mapped model detaches deviceSyncModel with itself.
			IModel<String> model = deviceSyncModel.map(DeviceSyncService::getLog).orElseGet(() -> getString("NoOpenedProject"));
			MultiLineLabel logFileLabel = new MultiLineLabel("logfile", model);
			add(logFileLabel);
		}
	}

	public static class EmailLogInfo extends Panel
	{

		public EmailLogInfo(String id)
		{
			super(id);
			IModel<String> model = new IModel<String>()
			{

				@Override
				public String getObject()
				{
					// Looked up on every render, so the panel always shows the provider's current
					// log text.
					IMailProvider mailService = Lookup.getDefault().lookup(IMailProvider.class);
					return mailService.getLog();
				}
			};
			MultiLineLabel logFileLabel = new MultiLineLabel("logfile", model);
			add(logFileLabel);
		}
	}
}
