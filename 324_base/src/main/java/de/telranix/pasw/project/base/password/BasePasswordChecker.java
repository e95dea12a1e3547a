/*
 * Decides whether a project must be unlocked with a password and remembers a successful unlock.
 * Each query first rereads the password settings from the project's database into an immutable
 * PasswordConfig; the database is reached through the project's IDatabaseManager. checkPassword
 * compares the stored value with the MD5 hex of the entered text and then notifies change
 * listeners. Instances are created per project through the static factory registered for the
 * project type.
 */
package de.telranix.pasw.project.base.password;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.tools.MD5Generator;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;

/**
 * Implements a mutable password checker.
 */
public class BasePasswordChecker implements IPasswordChecker {
	
	/**
	 * Shared by every project; oneInstancePerProject passes it the project as the key.
	 */
	private static final One2OneInstanceHelper<Project, IPasswordChecker> HELPER=new One2OneInstanceHelper<>();
	
	private final ChangeSupport				m_ChangeSupport	=new ChangeSupport(this);
	private final Project					m_Project;
	/**
	 * Set by checkPassword and never reset to false, so one correct entry unlocks this checker for
	 * the rest of its life.
	 */
	private boolean							m_PasswordWasCorrect=false;
	
	private PasswordConfig					m_PasswordConfig	=null;
	/**
	 * True only while the latest read failed and no settings have ever been loaded; isUsePassword
	 * then reports that a password is needed.
	 */
	private boolean							m_LoadFailed	=false;
	
	protected BasePasswordChecker(Project project) {
		m_Project = project;
	}
	
	@Override
	public boolean checkPassword(String passwd) {
		loadFromDatabase();
		// The OR-assignment keeps an earlier success: a wrong, then right, then wrong entry yields
		// false, true, true. A failed load with no settings blocks any match. With no settings the
		// stored value is empty, and an empty entry hashes to empty, so the two match.
		m_PasswordWasCorrect|=!m_LoadFailed&&getPassword().equals(decodeMD5(passwd));
		// Listeners hear about every attempt, whether it succeeded or not.
		m_ChangeSupport.fireChange();
		return m_PasswordWasCorrect;
	}
	
	@Override
	public boolean needsPassword() {
		loadFromDatabase();
		// True only when the settings enable a password and no correct entry has been seen yet.
		return !isPasswordNeededAndCorrect() && isUsePassword();
	}
	
	/**
	 * Loads the password settings from the database.
	 * (To become aware of changes to that setting.)
	 */
	private synchronized void loadFromDatabase() {
		try {
			IDatabase database=getDatabase();
			// Without a database the previously loaded settings, possibly none, stay in place and
			// the load counts as successful.
			if(database!=null) {
				m_PasswordConfig=getPasswordConfig(database);
			}
			m_LoadFailed=false;
		}
		catch(StorageException ex) {
			Exceptions.printStackTrace(ex);
			// A read error keeps the old settings; only a failure before any settings were loaded
			// marks the load as failed.
			m_LoadFailed=m_PasswordConfig==null;
		}
	}
	
	private PasswordConfig getPasswordConfig(IDatabase database) throws StorageException {
		IPluginConfiguration config=database.getPluginConfiguration("Telranix.Password");
		String password=config.getConfiguration("Telranix.Password");
		// Boolean.valueOf yields true only for the text true in any letter case; a missing entry
		// gives false.
		boolean usePassword=Boolean.valueOf(config.getConfiguration("Telranix.UsePassword"));
		return new PasswordConfig(password, usePassword);
	}
	
	private IDatabase getDatabase(){
		IDatabaseManager manager=m_Project.getLookup().lookup(IDatabaseManager.class);
		IDatabase result;
		if(manager!=null){
			result=manager.getLookup().lookup(IDatabase.class);
		}
		else{
			result=null;
		}
		return result;
	}
	
	@ProjectServiceProvider(service = {IPasswordChecker.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static IPasswordChecker oneInstancePerProject(final Project project) {
		return HELPER.get(project, new Callable<IPasswordChecker>() {
			@Override
			public IPasswordChecker call() throws Exception {
				return new BasePasswordChecker(project);
			}
		});
	}
	
	private String getPassword() {
		// Empty when nothing has been loaded yet.
		return m_PasswordConfig==null?"":m_PasswordConfig.getPassword();
	}
	
	private boolean isUsePassword() {
		return m_PasswordConfig==null?m_LoadFailed:m_PasswordConfig.isUsePassword();
	}
	
	@Override
	public void addChangeListener(ChangeListener listener) {
		m_ChangeSupport.addChangeListener(listener);
	}
	
	@Override
	public void removeChangeListener(ChangeListener listener) {
		m_ChangeSupport.removeChangeListener(listener);
	}
	
	private boolean isPasswordNeededAndCorrect() {
		return isUsePassword()&&m_PasswordWasCorrect;
	}
	
	/**
	 * Returns the hash value for a given password.
	 * 
	 * @param key the password to get the hash for
	 * @return the hex encoded MD5 hash value for the given key (password), or an empty string for an empty key.
	 */
	private String decodeMD5(String key) {
		String hash="";
		if(!key.isEmpty()) {
			try {
				// If the MD5 algorithm is unavailable, the hash stays empty, just as for an empty
				// key.
				MD5Generator generator=new MD5Generator();
				generator.update(key);
				hash=generator.getHexString();
			}
			catch(NoSuchAlgorithmException ex) {
				// Ignore
			}
		}
		return hash;
	}
	private static final class PasswordConfig{
		private final String m_Password;
		private final boolean m_UsePassword;
		
		public PasswordConfig(String password, boolean usePassword) {
			// Null is stored as empty, so the equals call in checkPassword never meets null.
			m_Password = password==null?"":password;
			m_UsePassword = usePassword;
		}
		
		public boolean isUsePassword() {
			return m_UsePassword;
		}

		
		public String getPassword() {
			return m_Password;
		}

		
	}
}
