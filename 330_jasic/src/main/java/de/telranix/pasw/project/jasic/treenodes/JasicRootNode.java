/*
 * Builds the top node of the tree, whose children come from a JasicChildFactory over the given
 * folder. Its lookup joins the passed lookup with the project, so actions on the node can find
 * both, and its context menu is read from the NodeActions/Jasic/JasicRoot layer folder.
 */
package de.telranix.pasw.project.jasic.treenodes;

import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.util.List;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * Diese Klasse representiert die Wurzel des Baumes.
 * 
 */
public class JasicRootNode 
extends AbstractNode 
    {
    public JasicRootNode( final FileObject rootDir,
                          final Project project,
                          final Lookup lookup )
        {
        // The true flag makes the children load asynchronously, so the tree shows this node before
        // the folder has been read.
        super( Children.create( new JasicChildFactory( rootDir ), true ) ,
                new ProxyLookup( lookup, Lookups.fixed( project )));
        setDisplayName( ResourceTool.getResource("JasicRootNode.Caption"));
        setIconBaseWithExtension("de/telranix/pasw/project/jasic/jasic.png");
        }   
    
    @Override
    public Action[] getActions(boolean context) 
        {
        final List<? extends Action> actions = Utilities.actionsForPath("NodeActions/Jasic/JasicRoot");
        return actions.toArray(new Action[actions.size()]);
        }
    
    @Override
    public HelpCtx getHelpCtx()
        {
        return new HelpCtx( "fenster_jasic-umgebung_htm" );
        }    
    }
