/*
 * Paste action that writes several entries below one target file. paste() only starts an
 * AddChildWorker with the stored project, target, root flag and writers, then returns right away.
 */
package de.telranix.pasw.project.customtrees.nodes.tools;

import de.telranix.pasw.project.customtrees.filesystem.IEntryWriter;
import de.telranix.pasw.project.customtrees.filesystem.impl.AddChildWorker;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.datatransfer.PasteType;

/**
 * Paste type for multiple children.
 * 
 */
public class MultiPasteType extends PasteType {

   private final Project m_Project;

   private final FileObject m_FObj;

   private final boolean m_ParentIsRoot;

   private final List<IEntryWriter> m_ChildWriters;

   public MultiPasteType(Project project, FileObject fobj, boolean parentIsRoot,
      List<IEntryWriter> childWriters) {

      m_Project = project;
      m_FObj = fobj;
      m_ParentIsRoot = parentIsRoot;
      // The list is copied, so later changes to the caller's list do not affect this paste.
      m_ChildWriters = new ArrayList<>(childWriters);
   }

   @Override
   public Transferable paste() throws IOException {
      AddChildWorker addWorker = new AddChildWorker(
         m_Project, m_FObj, m_ParentIsRoot, m_ChildWriters);
      addWorker.execute();
      return null;
   }

}
