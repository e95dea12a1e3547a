/*
 * Supplies the nodes for the single value named by an entry file's Value attribute. After setup
 * stores the file, the generator and the included types, willCreateNodes and createKeys each
 * filter the file on its SpecValueType attribute, resolve the Value attribute through
 * Values.valueOf and ask the generator for that value's nodes. ValuesRootNode's factory wraps an
 * instance as a child node only when willCreateNodes reports at least one node.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

/**
 * Node creator for single Values
 */
public class SingleValueCreator extends AbstractNodeFactory {

   private FileObject m_File = null;
   private ITypesNodeCreator m_Creator = null;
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
         String valueName = (String) m_File.getAttribute("Value");
         Values value = Values.valueOf(valueName);
         // The nodes are generated here only to count them; createKeys generates them again to
         // fill the list.
         Node[] nodes = m_Creator.generateNodes(value);
         result = nodes.length > 0;
      }
      return result;
   }

   /**
    * {@inheritDoc}
    */
   protected boolean createKeys(List<Node> toPopulate) {
      if (acceptFileObject(m_File)) {
         String valueName = (String) m_File.getAttribute("Value");
         Values value = Values.valueOf(valueName);         
         Node[] nodes = m_Creator.generateNodes(value);
         for (Node node : nodes) {
            toPopulate.add(node);
         }
      }
      // Always true: all keys come in this one call, and the list stays unchanged when the filter
      // rejects the file.
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public AbstractNodeFactory createInstance() {
      return new SingleValueCreator();
   }

   private boolean acceptFileObject(FileObject fo) {
      String dspltype = (String) fo.getAttribute("SpecValueType");
      return dspltype == null || (m_InclDsplTypes != null && m_InclDsplTypes.contains(dspltype));
   }
}
