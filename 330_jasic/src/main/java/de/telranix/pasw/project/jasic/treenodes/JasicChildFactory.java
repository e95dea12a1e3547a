package de.telranix.pasw.project.jasic.treenodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.WeakListeners;

/**
 * Lists a folder's children as one node per DataObject, sorted by name, and rebuilds the list
 * whenever anything under the folder changes.
 */
public class JasicChildFactory
extends ChildFactory<DataObject> 
    {
    private final FileObject m_Root;
    /**
     * Kept in a field because the folder holds only a weak reference to it; without this field the
     * listener could be collected and updates would stop.
     */
    private final MyFileChangeListener m_MyFileChgLstnr;

    /**
     * Erzeugt einen Instanz dieser Klasse.
     * @param root 
     */
    JasicChildFactory( FileObject root ) 
        {
        m_Root = root;
        m_MyFileChgLstnr = new MyFileChangeListener();
        // A weak listener, so the folder does not keep this factory alive after its node is gone.
        m_Root.addFileChangeListener( 
                WeakListeners.create( FileChangeListener.class, m_MyFileChgLstnr, root) );
        }
        
    @Override
    protected boolean createKeys( List<DataObject> toPopulate ) 
        {
        List<FileObject> list = new ArrayList<FileObject>(Arrays.asList(m_Root.getChildren()));
        // Sorted by name without extension and case-sensitive, so the order does not depend on
        // what getChildren returns.
        Collections.sort(list, new Comparator<FileObject>() 
            {
            @Override
            public int compare( FileObject fo1, FileObject fo2 ) 
                {
                return fo1.getName().compareTo(fo2.getName());
                }
            });

        for ( FileObject child : list ) 
            {
            // Only folders and data files become keys; anything else is skipped.
            if ( child.isFolder() || child.isData() ) 
                {
                final DataObject dataObject = getDataObject( child );
                // A file without a DataObject is left out and does not stop the rest of the list.
                if(dataObject != null) 
                    toPopulate.add(dataObject);
                }
            }
        // True tells the factory the key list is complete after one pass.
        return true;
        }

    /**
     * Versucht das Dateiobjekt zu dem Node zu finden.
     * 
     * @param key
     * @return null wenn nicht gefunden.
     */
    private DataObject getDataObject( FileObject key )
        {
        try
            {
            return DataObject.find(key);
            }
        catch( DataObjectNotFoundException ex )
            {
            // Reported here; the caller then skips this file.
            Exceptions.printStackTrace(ex);
            return null;
            }
        }

    /**
     * Erzeugt den Node fuer den Schluessel.
     * 
     * @param dataObject
     * @return
     */
    @Override
    protected Node createNodeForKey( final DataObject dataObject )
        {
        // A clone, so the shared node delegate is not placed under two parents.
        return dataObject.getNodeDelegate().cloneNode();
        }

    private class MyFileChangeListener
    implements FileChangeListener 
        {
        /**
         * Anzeige wird aktualisiert wenn ein neuer Ordner angelegt wurde
         * @param fe 
         */
        @Override
        public void fileFolderCreated(FileEvent fe) 
            {
            // Every file event leads to a full rebuild of the keys; false means the rebuild does
            // not have to happen immediately.
            refresh(false);
            }

        /**
         * Anzeige wird aktualisiert wenn eine neue Datei angelegt wurde
         * @param fe 
         */
        @Override
        public void fileDataCreated(FileEvent fe) 
            {
            refresh(false);
            }

        /**
         * Anzeige wird aktualisiert wenn irgendetwas geändert wurde.
         * @param fe 
         */
        @Override
        public void fileChanged(FileEvent fe) 
            {
            refresh(false);
            }

        /**
         * Anzeige wird aktualisiert wenn irgendetwas gelöscht wurde
         * @param fe 
         */
        @Override
        public void fileDeleted(FileEvent fe) 
            {
            refresh(false);
            }

        /**
         * Anzeige wird aktualisiert wenn irgendetwas umbenannt wurde.
         * @param fre 
         */
        @Override
        public void fileRenamed(FileRenameEvent fre) 
            {
            refresh(false);
            }

        /**
         * Anzeige wird aktualisiert wenn eine Eigenschaft geändert wurde.
         * @param fae 
         */
        @Override
        public void fileAttributeChanged(FileAttributeEvent fae) 
            {
            refresh(false);
            }
        }
    }
