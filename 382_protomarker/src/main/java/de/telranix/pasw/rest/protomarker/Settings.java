package de.telranix.pasw.rest.protomarker;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.protomarker.generator.GeneratorRegistry;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.WebApplicationException;

/**
 * Offers methods for loading and saving global settings
 */
@Path("protomarker/settings")
public class Settings {

    //-----------------
    // Private Members
    //-----------------

    private static String g_CurrentUrl = "http://ems-server.example:8080";
    private static String g_CurrentProject = "EnergieManagementSystem%20Example";
    private static String g_CurrentRPath = "";
    private static String g_CurrentMarkerPath = "";
    private static Boolean g_CurrentRemoteProject = false;
    private static final String PLUGIN_FS_NS = "protomarker";
    private static final String SETTINGS_CONFIG = "settings";
    private static String m_ProjectName = "";
    private static GeneratorRegistry REG = GeneratorRegistry.INSTANCE;


    //----------------------
    // Getters
    //----------------------
    /**
     *
     * @return Gridvis project/database
     */
    public static String getG_CurrentProject() {

        if (!g_CurrentRemoteProject) {
            IProject mainProject = DevicesConfigRessource.getProject();
            m_ProjectName = mainProject.getProjectDirectory().getName();
            Logger.getLogger(Settings.class.getName()).log(Level.INFO, "Using project " + m_ProjectName);
            return m_ProjectName;
        }
        else return g_CurrentProject;
    }

    /**
     *
     * @return Gridvis server url
     */
    public static String getCurrentUrl() {

        if (!g_CurrentRemoteProject) {
            // read on each call: REG stays null when the registry's start initialised this class
            Logger.getLogger(Settings.class.getName()).log(Level.INFO, "Using url " + GeneratorRegistry.INSTANCE.getBaseURL());
            return GeneratorRegistry.INSTANCE.getBaseURL();
        }
        else return g_CurrentUrl;
    }

    /**
     *
     * @return Path to R
     */
    public static String getCurrentRPath() {
        return g_CurrentRPath;
    }

    /**
     *
     * @return Path to stored Marker
     */
    public static String getCurrentMarkerPath() {
        return g_CurrentMarkerPath;
    }

    /**
     *
     * @return Flag indicates using remote gridvis
     */
    public static Boolean getCurrentRemoteProject() {
        return g_CurrentRemoteProject;
    }

    //----------------------
    // Settings for Endpoint
    //----------------------

    /**
     *
     * @return Gridvis server url
     * @throws IOException
     */
    @Path("url")
    @GET
    public String getUrl() throws IOException {
        g_CurrentUrl = getGlobalSettings("url");
        return g_CurrentUrl;
    }

    /**
     * Store Gridvis server url
     * @param url
     * @throws IOException
     */
    @Path("url")
    @POST
    public void setUrl(String url) throws IOException {
        this.g_CurrentUrl = url;
        saveGlobalSettings("url", url);
    }


    @Path("projectName")
    @GET
    public String getProjectName() throws IOException {
        g_CurrentProject = getGlobalSettings("projectName");
        return this.g_CurrentProject;
    }

    /**
     * Store Gridvis project name
     * @param project
     * @throws IOException
     */
    @Path("projectName")
    @POST
    public void setProjectName(String project) throws IOException {
        g_CurrentProject = project;
        //Store in Plugin Config
        saveGlobalSettings("projectName", project);
    }

    /**
     *
     * @return Path to R
     * @throws IOException
     */
    @Path("rPath")
    @GET
    public static String getRPath() throws IOException {
        g_CurrentRPath = getGlobalSettings("rPath");
        return g_CurrentRPath;
    }

    /**
     * Store path to R
     * @param rpath
     * @throws IOException
     */
    @Path("rPath")
    @POST
    public void setRPath(String rpath) throws IOException {
        this.g_CurrentRPath = rpath;
        //Store in Plugin Config
        saveGlobalSettings("rPath", rpath);
    }

    /**
     *
     * @return Path to stored Marker
     * @throws StorageException
     */
    @Path("mPath")
    @GET
    public static String getMarkerPath() throws StorageException {
        g_CurrentMarkerPath = getGlobalSettings("mPath");
        return g_CurrentMarkerPath;
    }

    /**
     * Store Path to Marker
     * @param mpath
     * @throws IOException
     */
    @Path("mPath")
    @POST
    public void setMarkerPath(String mpath) throws IOException {
        this.g_CurrentMarkerPath = mpath;
        //Store in Plugin Config
        saveGlobalSettings("mPath", mpath);
    }

    /**
     *
     * @return Flag indicates using remote gridvis
     * @throws IOException
     */
    @Path("remoteProject")
    @GET
    public String getRemoteProject() throws IOException {
        g_CurrentRemoteProject = Boolean.valueOf(getGlobalSettings("remoteProject"));
        return g_CurrentRemoteProject.toString();
    }

    /**
     * Store flag for using remote gridvis
     * @param remoteProject
     * @throws IOException
     */
    @Path("remoteProject")
    @POST
    public void setRemoteProject(String remoteProject) throws IOException {
        g_CurrentRemoteProject = Boolean.valueOf(remoteProject);
        //Store to Plugin Config
        saveGlobalSettings("remoteProject", remoteProject);
    }

    /**
     * Opens the plugin configuration of the main gridvis project
     * @return
     */

    public static IPluginConfiguration getPluginConfiguration() {
        IProject get = Settings.getProject();
        IDatabaseManager dbMan = get.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMan.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(PLUGIN_FS_NS);
    }

    /**
     * Get main gridvis project
     * @return
     */

    public static IProject getProject(){
        IProject mainProject = ServerLkp.lookup(IMainProjectProvider.class).getMainProject()
                .orElseThrow(() -> new RuntimeException("Main Project not set"));

        return mainProject;
    }

    //---------------------
    //Public Functions
    //---------------------

    /**
     * Creates instance with project name
     * @param projectName
     */
    public Settings(@PathParam("pName")String projectName){
        m_ProjectName = projectName;
    }

    /**
     * Save user settings into plugin configuration
     * @param identifier
     * @param settingValue
     * @throws IOException
     */
    public void saveGlobalSettings(String identifier, String settingValue) throws IOException {
        java.util.logging.Logger.getLogger(GeneratorsConfig.class.getName()).log(Level.INFO, "Should save "+ settingValue);
        int id=getId(identifier);
        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        try {
            pluginConfiguration.writeConfiguration(SETTINGS_CONFIG, id, settingValue);
        } catch (  StorageException ex) {
            throw new WebApplicationException("Could not persist",ex);
        }
    }

    /**
     * Returns user settings from plugin configuration
     * @param identifier
     * @throws StorageException
     */
    public static String getGlobalSettings (String identifier) throws StorageException {

        IPluginConfiguration pluginConfiguration = getPluginConfiguration();
        int id = getId(identifier);
        String stringFromDb = pluginConfiguration.getConfiguration(SETTINGS_CONFIG, id);
        String settingValue="";

         if (stringFromDb == null || stringFromDb.isEmpty()) {
             settingValue=getDefaultValue(identifier);
         } else{
             settingValue=stringFromDb;
         }

         return settingValue;

    }

    /**
     * Returns default value of requested user setting
     * @param identifier
     */
    private static String getDefaultValue(String identifier){
        String defaultValue="";
        switch (identifier) {
            case "url":
                defaultValue = "http://ems-server.example:8080";
                break;
            case "projectName":
                defaultValue = "EnergieManagementSystem%20Example";
                break;
            case "rPath":
                defaultValue = "";
                break;
            case "remoteProject":
                defaultValue = "false";
                break;
            default:
                defaultValue = "";
        }
        return defaultValue;
    }

    /**
     * Returns plugin configuration ID of requested user setting
     * @param identifier
     */
    private static int getId(String identifier){
        int idValue=0;
        switch (identifier) {
            case "url":
                idValue = 1;
                break;
            case "projectName":
                idValue = 2;
                break;
            case "rPath":
                idValue = 3;
                break;
            case "remoteProject":
                idValue = 4;
                break;
            case "mPath":
                idValue = 5;
                break;
            default:
                throw new WebApplicationException("Could not find ID value for "+ identifier);
        }
        return idValue;
    }
}
