/*
 * Adds child entries to a custom tree off the event thread. doInBackground looks up the project's
 * ICustomTreeFileSystem and passes it the parent, the root flag and the entry writers. done, which
 * SwingWorker calls on the event dispatch thread, reports any failure to the user in an error
 * dialog.
 */
package de.telranix.pasw.project.customtrees.filesystem.impl;

import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

public class AddChildWorker extends SwingWorker<Void, Void> {

    private final Project m_Project;
    private final FileObject m_ParentFO;
    private final boolean m_ParentIsRoot;
    private final List<IEntryWriter> m_ChildWriters;

    /**
     * Nothing runs until execute is called on the worker.
     */
    public AddChildWorker(Project project, FileObject parentFO,
	    boolean parentIsRoot, List<IEntryWriter> childWriters) {
	m_Project = project;
	m_ParentIsRoot = parentIsRoot;
	m_ParentFO = parentFO;
	// Copies the list, so later changes by the caller do not reach the background run.
	m_ChildWriters = new ArrayList<IEntryWriter>(childWriters);
    }

    @Override
    protected Void doInBackground() throws IOException {
	ICustomTreeFileSystem fileSystem = m_Project.getLookup().lookup(
	        ICustomTreeFileSystem.class);
	// An IOException thrown here reaches done as an ExecutionException.
	fileSystem.addChildObjects(m_ParentFO, m_ParentIsRoot, m_ChildWriters);
	return null;
    }

    @Override
    protected void done() {
	super.done();

        try {
            get(); //throws an Exception if inside doInBackground an Exception was thrown.
        } catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
            String errMessage = ExceptionMessageHandler.genErrMessage(
                    ex, ResourceTool.getResource("CustomTree.ErrorAddingDevice"));
            ExceptionMessageHandler.showErrMessage(
		ResourceTool.getResource("PASW.Error"), errMessage);        
        } catch (ExecutionException ex) {
            // Both catch blocks log the stack trace and show the same adding-device error dialog.
            // The ExecutionException wraps whatever addChildObjects threw.
            Exceptions.printStackTrace(ex);
            String errMessage = ExceptionMessageHandler.genErrMessage(
                    ex, ResourceTool.getResource("CustomTree.ErrorAddingDevice"));
            ExceptionMessageHandler.showErrMessage(
		ResourceTool.getResource("PASW.Error"), errMessage);        
        }	
    }

}
