/*
 * Supplies the sequence nodes for one value-tree entry file. ValuesRootNode's factory gets a fresh
 * instance through createInstance, hands it the file, the node generator and the included types
 * through setup, and adds it as a child only when willCreateNodes is true. Both willCreateNodes
 * and createKeys first check the file's SpecValueType attribute against the included types, then
 * ask the generator for its sequence nodes.
 */
package de.telranix.pasw.device.valuetree;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

/**
 * Special value node creator used to generate sequence nodes
 */
public class SequenceCreator extends AbstractNodeFactory {

   private FileObject m_File = null; 
   private ITypesNodeCreator m_Creator = null;
   /**
    * Private copy of the included SpecValueType names. It is an empty set, not null, when setup
    * receives null, so then only files without the attribute pass the filter.
    */
   private Set<String> m_InclDsplTypes = null;

   /**
    * {@inheritDoc}
    */
   @Override
   public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
      m_File = file;
      m_Creator = typesCreator;
      m_InclDsplTypes = inclDsplTypes == null ? Collections.<String>emptySet() : new HashSet<String>(inclDsplTypes);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean willCreateNodes() {
      boolean result = false;
      if (acceptFileObject(m_File)) {
         result = m_Creator.generateSequenceNodes().length > 0;
      }
      return result;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public AbstractNodeFactory createInstance() {
      return new SequenceCreator();
   }

   /**
    * {@inheritDoc}
    */
   protected boolean createKeys(List<Node> toPopulate) {
      if (acceptFileObject(m_File)) {
         Node[] nodes = m_Creator.generateSequenceNodes();
         for (Node node : nodes) {
            toPopulate.add(node);
         }
      }
      // Returning true tells the ChildFactory that every key was delivered in this single call,
      // even when the filter rejected the file.
      return true;
   }

   /************************************************************************************************************************************
    * helper methods
    ***********************************************************************************************************************************/
   private boolean acceptFileObject(FileObject fo) {
      // Example: an entry whose SpecValueType is A passes only if A is in the included set, while
      // an entry without the attribute always passes; m_File must already be set by setup.
      String dspltype = (String) fo.getAttribute("SpecValueType");
      return dspltype == null || (m_InclDsplTypes != null && m_InclDsplTypes.contains(dspltype));
   }
}
