/*
 * Lets the user choose one server for a set of selected items and stores it on each of them.
 * actionPerformed reduces the items to their project directories and continues only when they all
 * belong to a single project. doIt then opens a configuration wizard whose page is built lazily
 * from that project's GridVisServer and GridVisService entries. When the wizard finishes with a
 * selection, SetServerWorker writes the chosen server id to every item in its background step.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.alarm.ui.cookies.ISetServerCookie;
import de.telranix.pasw.project.base.helpers.ServerDataHelpers;
import de.telranix.pasw.project.devices.transfer.wizard.SetServerConfiguration;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.ui.ErrorDisplayingWorker;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.awt.ActionID;
import org.openide.util.NbBundle;

@ActionID(category = "Alarm",
id = "de.telranix.pasw.project.alarm.ui.actions.SetServerAction")
public final class SetServerAction extends AbstractAction implements ActionListener {

	/**
	 * The selected items the action works on. The same list is later handed to SetServerWorker, so
	 * every item in it receives the chosen server.
	 */
	private final List<ISetServerCookie> m_Context;

	public SetServerAction(List<ISetServerCookie> context) {
		m_Context = context;
	}
	
	  @Override
	  public void actionPerformed(ActionEvent ev)
	  {
		  // Projects are compared by their directory path string, so items from the same project
		  // collapse into one set entry. For example, three items from one project give size 1,
		  // and items from two projects give size 2.
		  Set<String> allProjects = Sets.newHashSet(Iterables.transform(m_Context, new Function<ISetServerCookie,String>(){

			@Override
			public String apply(ISetServerCookie cookie) {
				return cookie.getProject().getProjectDirectory().toString();
			}
			  
			  
		  }));
		  // An empty set can only come from an empty list, and that case is treated as a
		  // programming error rather than shown to the user.
		  if (allProjects.isEmpty()) {
			  throw new IllegalStateException("This actions need a project in the cookie");
		  }
		  if (allProjects.size() != 1) {
			  // Mixed projects are refused with a localized error dialog that reports how many
			  // distinct projects were selected. notifyLater shows it without blocking this call.
			  DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message( Bundle.Action_ExecutingServerNoneUniqueProject(allProjects.size()), NotifyDescriptor.ERROR_MESSAGE));
		  } else {
			 // All items share one project at this point, so taking it from the first item is
			 // enough.
			 Project project = m_Context.get(0).getProject();
			 doIt(project);
		  }
	  }

	 private void doIt(Project project)
	 {
	// The Callable defers loading the project's servers and building the page configuration until
	// the wizard asks for it.
	WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
		new Callable<SetServerConfiguration>() {
			public SetServerConfiguration call() throws Exception {
				List<ServerData> serverData=ServerDataHelpers.getServersForProjectByType(project, ServerTypeEnum.GridVisServer,ServerTypeEnum.GridVisService);
				SetServerConfiguration cfg=new SetServerConfiguration(serverData, Bundle.Desc_ExecutingServer());
				cfg.init();
				return cfg;
			}
		}, 
		new IExecuteOnFinish<SetServerConfiguration>() {

		@Override
		public void execute(SetServerConfiguration config) {
			ServerData selectedServer = config.getSelectedServer();
			// If the wizard finishes with no server chosen, nothing is written.
			if (selectedServer != null) {
				new SetServerWorker(m_Context, selectedServer.getServerId()).execute();
			}
		}
	});
		
        // The "{0}" pattern makes the dialog title exactly the text set on the next line.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.Wizard_ExecutingServer());
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();
        
    }
	 
	   /**
	    * Persists one server id on each cookie in list order.
	    */
	   public static final class SetServerWorker extends ErrorDisplayingWorker {
        
        final List<ISetServerCookie> m_Cookies;
        final int m_ServerId;
        
        public SetServerWorker(List<ISetServerCookie> cookies, int serverId) {
            m_Cookies = cookies;
            m_ServerId = serverId;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // An AuthorizationException ends the loop, so items after the failing one keep their
            // previous server. Other exceptions propagate out of doInBackground.
            try {
            	
                for (ISetServerCookie iSetServerCookie : m_Cookies) {
					iSetServerCookie.setServerAndPersist(m_ServerId);
				}
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
            return null;
        }
    }
}
