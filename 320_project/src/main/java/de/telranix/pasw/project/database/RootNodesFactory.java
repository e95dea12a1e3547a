/*
 * Contributes a single database entry to a NetBeans project's logical view. createNodes takes the
 * IDatabaseManager from the project lookup and passes it to DatabaseNodeList. That list offers the
 * Roots keys only while the project is ready, builds one shared DatabaseNode on first request and
 * hands out clones of it. DatabaseNode listens to the manager and rebuilds its display name and
 * icon whenever the manager reports a change. Its property sheet shows the current database
 * configuration as read-only StaticProperty values, with the password masked. The extra lookup
 * contributed to the project is empty.
 */
package de.telranix.pasw.project.database;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;
import de.telranix.pasw.project.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

/**
 * Factory für die "View my Database" - Items
 */
public class RootNodesFactory implements NodeFactory, LookupProvider {
    
    /** Enum query for the root nodes.
     * The order of the enum entries determines the order of the project root items*/
    private static enum Roots {
        /**
         * Database is the only constant, so keys() returns either a one-element list or an empty
         * one.
         */
        Database
    }
    
    /** Creates {@link NodeList} for root nodes.*/
    @Override
    public NodeList<?> createNodes(Project project) {
        // The project lookup must supply a manager, because DatabaseNode registers itself as a
        // listener on it without checking for null.
        IDatabaseManager database = project.getLookup().lookup(IDatabaseManager.class);
        return new DatabaseNodeList(database, project);
    }
    
    /**
     * Erzeugt einen Lookup, der in der Projektstruktur weitergereicht wird.
     * @param baseContext Der darunterliegende Lookup
     * @return Der zu erweiternde Lookup
     */
    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Lookups.fixed() with no arguments is an empty lookup, so nothing is added to the project
        // lookup.
        return Lookups.fixed();
    }
    
    /** Liste mit dem Eintrag für die Datenbank */
    private static class DatabaseNodeList extends ProjectStateNodeList<Roots> {
        
        /**
         * Built lazily by node() and reused afterwards, so only one listener is registered on the
         * manager per list; access is guarded by the synchronized node().
         */
        private DatabaseNode m_DatabaseNode = null;
        private final IDatabaseManager m_DatabaseManager;
        
        DatabaseNodeList(IDatabaseManager database, Project project) {
            super(project);
            this.m_DatabaseManager = database;
        }
        
        /**
         * Erstellt Schluessel abhängig vom aktuellen ProjectState
         * @param state
         * @return 
         */
        public List<Roots> keys(ProjectState state) {
            EnumSet<Roots> resultSet;
            // Hiding every key until the state counts as ready keeps the database entry out of the
            // tree during earlier project states.
            if (isProjectReady(state)) {
                resultSet = EnumSet.allOf(Roots.class);
            } else {
                resultSet = EnumSet.noneOf(Roots.class);
            }
            // EnumSet iterates in declaration order, so the returned list follows the order of the
            // Roots constants.
            return new ArrayList<>(resultSet);
        }       
        
        
        /**
         * Erstellt abhaengig vom gewaehlten Schluessel einen Knoten
         * @param key
         * @return 
         */
        @Override
        public synchronized Node node(Roots key) {
            // Since DatabaseNode is not Cloneable, AbstractNode.cloneNode wraps it in a
            // FilterNode, so every clone delegates to the one shared instance and shows its name
            // and icon updates.
            if (m_DatabaseNode == null) {
                m_DatabaseNode = new DatabaseNode(m_DatabaseManager, getProject());
            }
            return m_DatabaseNode.cloneNode();
        }
    }
    
    /** Eintrag im Projektbaum zur Diagnose der Datenbankverbindung  */
    private static final class DatabaseNode extends AbstractNode implements PropertyChangeListener {
        
        private final IDatabaseManager m_DatabaseManager;
        
        public DatabaseNode(IDatabaseManager databaseMgr, Project project) {
            // A leaf node whose own lookup holds the project, so actions invoked on it can reach
            // the project through the node.
            super(Children.LEAF, Lookups.singleton(project));
            this.m_DatabaseManager = databaseMgr;
            // Registering first and then calling updateDatabaseInfo gives the node a correct name
            // and icon immediately and keeps them current on later changes.
            this.m_DatabaseManager.addPropertyChangeListener(this);            
            updateDatabaseInfo();
        }
        
        @Override
        public Action[] getActions(boolean context) {
            List<Action> actions = new ArrayList<>();
            Collections.addAll(actions, super.getActions(context));
            // A null entry in a NetBeans action array is shown as a separator between the
            // inherited actions and those registered under Database/Actions.
            actions.add(null);
            actions.addAll(Utilities.actionsForPath("Database/Actions"));
            return actions.toArray(new Action[actions.size()]);
        }
        
        @Override
        protected Sheet createSheet() {
            // The settings set is only added when the manager's lookup holds an IDatabase;
            // otherwise the sheet carries just the default content.
            Sheet result = super.createSheet();
            Lookup lookup = m_DatabaseManager.getLookup();
            IDatabase database = lookup.lookup(IDatabase.class);
            if (database != null) {
                result.put(createSettingsSet(database));
            }
            return result;
        }
        
        private Sheet.Set createNotLicensedSet() {
            Sheet.Set result = Sheet.createPropertiesSet();
            String noLic = ResourceTool.getResource("License.NotLicensed");
            StaticProperty propType = new StaticProperty("notLicensed", noLic, noLic, noLic);
            result.put(propType);            
            return result;
        }
        
        private Sheet.Set createSettingsSet(IDatabase database){
            Sheet.Set result = Sheet.createPropertiesSet();
            
            // Missing entries come back as null: host, port and user fall back to an empty string,
            // while the database name is passed on unchanged.
            Map<ConfigurationItems, String> conf = database.getConfiguration();
            
            String resType = ResourceTool.getResource("Database.Type");            
            // The localized label is used both as display name and as short description; the first
            // argument is the programmatic property name.
            StaticProperty propType = new StaticProperty("type", resType, resType, database.getName());
            result.put(propType);
            
            String resHost = ResourceTool.getResource("Database.Host");
            StaticProperty propHost = new StaticProperty("host", resHost, resHost, 
                    conf.get(ConfigurationItems.Host) != null ? conf.get(ConfigurationItems.Host) : "");
            result.put(propHost);
            
            String resPort = ResourceTool.getResource("Database.Port");
            StaticProperty propPort = new StaticProperty("port", resPort, resPort,
                    conf.get(ConfigurationItems.Port) != null ? conf.get(ConfigurationItems.Port) : "");
            result.put(propPort);     
            
            String resDatabase = ResourceTool.getResource("Database.Name");
            StaticProperty propDatabase = new StaticProperty("database", resDatabase, resDatabase, 
                    conf.get(ConfigurationItems.Database));
            result.put(propDatabase);
            
            String resUser = ResourceTool.getResource("Database.User");
            StaticProperty propUser = new StaticProperty("user", resUser, resUser, 
                    conf.get(ConfigurationItems.User) != null ? conf.get(ConfigurationItems.User) : "");
            result.put(propUser);
            
            String resPassword = ResourceTool.getResource("Database.Password");
            String passwd = conf.get(ConfigurationItems.Password);
            // The real password is never put into the sheet: "secret" shows as "******", while
            // null or an empty string shows as "".
            String dispPasswd = ((passwd == null) || passwd.isEmpty()) ? "" : "******";
            StaticProperty propPassword = new StaticProperty("password", resPassword, resPassword,
                    dispPasswd); 
            result.put(propPassword);
            return result;
        }
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Reacts to every event from the manager regardless of its property name.
            updateDatabaseInfo();
        }
        
        /**
         * Precedence: an available IDatabase gives "<Project.Database> [name]" with the ok icon.
         * Otherwise an upgrade flag gives the upgrade text and icon, and failing both the error
         * text is shown. In the error case, a last error "timeout\nretry" becomes
         * "<Database.Error> timeout retry", keeping the name on one line.
         */
        private void updateDatabaseInfo() {
            Lookup lookup = m_DatabaseManager.getLookup();
            IDatabase database = lookup.lookup(IDatabase.class);
            if (database != null) {
                    setDisplayName(String.format("%s [%s]",ResourceTool.getResource("Project.Database"),database.getName()));
                setIconBaseWithExtension("de/telranix/pasw/project/images/database_ok.png");
            } else if (m_DatabaseManager.isNeedingUpgrade()) {
                String res = ResourceTool.getResource("Database.NeedsUpgrade");
                setDisplayName(res);
                setIconBaseWithExtension("de/telranix/pasw/project/images/database_up.png");
            } else {
                String res = ResourceTool.getResource("Database.Error");
                String lastError = m_DatabaseManager.getLastError();
                StringBuilder sbuild = new StringBuilder(res);
                if (lastError != null) {
                    sbuild.append(" ");
                    sbuild.append(lastError.replace("\n", " "));
                }
                setDisplayName(sbuild.toString());
                setIconBaseWithExtension("de/telranix/pasw/project/images/database_error.png");
            }
        }
        
    }

    /** Prop type from static value */
    private static final class StaticProperty extends PropertySupport.ReadOnly<String> {
        /**
         * Fixed at construction, so the property shows the value current when the sheet was built.
         */
        private final String m_Value;
        
        public StaticProperty(String name, String displayName, String shortDescription, String value) {
            super(name, String.class, displayName, shortDescription);
            this.m_Value = value;
        }
                
        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return m_Value;
        }
        
    }
}
