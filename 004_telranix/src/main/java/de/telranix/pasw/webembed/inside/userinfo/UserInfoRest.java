/*
 * Serves a GET endpoint that returns a SecurityInfoJaxb describing the logged-in user and the
 * server settings. getUserInfo only adds FINER entry and exit tracing around getCurrentInfo.
 * getCurrentInfo fills the object from the current user, the realm found through SecurityUtils,
 * the project list, the locale, the license, the application name service and system properties.
 * The class keeps no state apart from its constants, and the premo switch is read once at class
 * load.
 */
package de.telranix.pasw.webembed.inside.userinfo;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.security.RoleChecker;
import de.telranix.pasw.energy.wars.rest.security.SecurityPermissions;
import de.telranix.pasw.energy.wars.rest.security.jaxb.SecurityInfoJaxb;
import de.telranix.pasw.energy.wars.rest.usereditor.UserInfoFactory;
import de.telranix.pasw.feature.api.FeatureSettingsFactory;
import de.telranix.pasw.feature.api.PreviewModeFactory;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.tools.IApplicationNameService;

import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.openide.util.Lookup;

/**
 * Rest class to query information about the current user.
 */
@Path("security/user")
public class UserInfoRest	{



	/**
	 * Prefix that marks a system property as a feature toggle for both toggle helpers.
	 */
	private static final String PASW_FEATURE = "pasw-feature-";
	private static final Logger LOGGER = Logger.getLogger(UserInfoRest.class.getName());
	/**
	 * Read once when the class loads, so a later change of the provider's answer is not seen here.
	 */
	private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();




	/**
	 * return the current user info
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public SecurityInfoJaxb getUserInfo()	{
		// The level is checked once so that the entering and exiting calls stay paired.
		boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
		if (isLevelFinerLoggable) {
			LOGGER.entering(UserInfoRest.class.getName(), "getInfo");
		}

		SecurityInfoJaxb currentInfo = getCurrentInfo();
		
		if (isLevelFinerLoggable) {
			LOGGER.exiting(UserInfoRest.class.getName(), "getInfo", currentInfo);
		}
		
		return currentInfo;
	}


	/**
	 * returs the data for the current user
	 *
	 * @return  current user data
	 */
	private static SecurityInfoJaxb getCurrentInfo()	{
		SecurityInfoJaxb ret = new SecurityInfoJaxb();
		ret.setLoggedIn(true);

		//fill user information
		IUser user = SecurityUtils.getCurrentUser();
		
		Map<String, Boolean> permissionList = SecurityPermissions.getPermissions();
		ret.setPermissions(permissionList);

		// A null current user fails this check and falls into the fixed admin defaults below.
		if (user instanceof IUser)	{
			ret.setBackend("GridVis");

			// A user without a registered realm is treated as an error rather than being returned
			// with missing fields.
			ISecurityRealm realm = (ISecurityRealm) getRealmOpt().orElseThrow(()->new IllegalStateException("No security Realm set, but principal instanceof IUser"));

			ret.setUsername(user.getName());
			ret.setUserId(user.getId());
			//query the currently selected language
			ret.setLanguage((String) user.getAttributes().get(UserAttributes.LANGUAGE.getAttributeName()));
			ret.setStartDashboard("N/A");

			//get the domain when the realm is active_directory
			ret.setActiveRealm(realm.getActiveRealm());
			String domain = realm.getDomain();
            // Only Active Directory realms with a known domain get a suffix, e.g. domain corp
            // becomes "@corp".
            if (domain != null && SupportedRealm.ACTIVE_DIRECTORY.equals(realm.getActiveRealm()))	{
                ret.setDomain("@" + domain);
            }
            
			try	{
				RoleChecker roleChecker = new RoleChecker(realm, user);
				ret.setUserType(UserInfoFactory.getRoleCategory(roleChecker));
				ret.setUserTypeClass(UserInfoFactory.getRoleCategoryClass(roleChecker));
			}	catch (SecurityRealmException ex)	{
				LOGGER.log(Level.WARNING, "Error while reading user type", ex);
			}
		}	else	{
			ret.setBackend("Unknown");
			ret.setUsername("admin");
			ret.setUserType("ADMIN");
		}
		ret.setDefaultPassword(false);
		ret.setTimeStamp(System.currentTimeMillis());
		ret.setProjectCount(((IProjectList)ServerLkp.lookup(IProjectList.class)).getAllReadyProjects().size());
		ret.setMainProject(false);
		ret.setMainProjectName("N/A");
		if(IS_PREMO_ACTIVE) {
			// Collects each ready project's premo edition, sorts the editions by value in
			// descending order and keeps the name of the first, which is the highest. With no
			// ready projects the Optional is empty and NOT_LICENSED is used.
			final Optional<String> highestPremoEdition = ((IProjectList)ServerLkp.lookup(IProjectList.class)).getAllReadyProjects().stream().map(project -> project.getLookup().lookup(IProjectPremoManager.class).getEdition()).sorted(Comparator.comparingInt(EPremoEdition::getEditionValue).reversed()).map(Enum::name).findFirst();
			ret.setPremoEdition(highestPremoEdition.orElse(EPremoEdition.NOT_LICENSED.name()));
		}
		Locale locale = ServerLkp.lookup(ILocaleProvider.class).getLocale();
		// Separators follow the provider's locale, e.g. Locale.GERMANY gives "," as the decimal
		// point and "." for thousands.
		ret.setDecimalPoint(String.valueOf(DecimalFormatSymbols.getInstance(locale).getDecimalSeparator()));
		ret.setThousandSeparator(String.valueOf(DecimalFormatSymbols.getInstance(locale).getGroupingSeparator()));
		
		ret.setPreview(PreviewModeFactory.getInstance().isPreview());
		
			
		IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
		// The version name ends with the suffix from userStars, so one user feature adds " *"
		// after the version.
		ret.setVersionName(ans.getApplicationVersion() + userStars());	

		ILicenseManager licMgr = LicenseManager.getDefault();
		ILicense license = licMgr.getLicense();
		if (license.isValid())	{
			ret.setEdition(license.getEdition().name());
		}	else	{
			ret.setEdition("NotValid"); // NOI18N
		}


		// Applies to both branches above. The admin branch never sets a language, so it always
		// gets this fallback: "de" for a German JVM default locale, otherwise "en".
		if (Strings.isNullOrEmpty(ret.getLanguage()))	{
			//fallback
			if (Locale.getDefault().getLanguage().equals(new Locale("de").getLanguage()))	{
				ret.setLanguage("de");
			}	else	{
				ret.setLanguage("en");
			}
		}
		
		ret.setLinks(Collections.emptyList());
		ret.setFeatureToggleClasses(getEnabledFeatureToggles());
		ret.setFeatureToggleClassesExt(getFeatureTogglesExt());
		return ret;
	}

	private static Optional<ISecurityRealm> getRealmOpt() {
		ISecurityRealm realm =  (ISecurityRealm) SecurityUtils.getDefault().getLookup().lookup(ISecurityRealm.class);
		return Optional.ofNullable(realm);
	}
	
	/**
	 * Space-separated names of toggle properties whose value is exactly "true", e.g.
	 * pasw-feature-a=true and pasw-feature-b=TRUE give only "pasw-feature-a".
	 */
	private static String getEnabledFeatureToggles() {
        return System.getProperties().stringPropertyNames().stream()
                .filter(key -> key.startsWith(PASW_FEATURE))
                .filter(key -> System.getProperty(key).equals("true"))
                .collect(Collectors.joining(" "));
    }
	
	/**
	 * Maps every toggle property to its parsed value. parseBoolean ignores case, so "TRUE" maps to
	 * true here, unlike in the string above. The keys come from a set of names, so toMap never
	 * sees duplicates.
	 */
	private static Map<String, Boolean> getFeatureTogglesExt() {
		return System.getProperties().stringPropertyNames().stream()
                .filter(key -> key.startsWith(PASW_FEATURE))
                .collect(Collectors.toMap(key -> key, key -> Boolean.parseBoolean(System.getProperty(key, "false"))));
	}
	
	/**
	 * Zero user features give no suffix, one or two give that many stars, and any higher count
	 * gives one star followed by the number, e.g. 5 gives " *5".
	 */
	private static String userStars() {
		int userFeatureCount = FeatureSettingsFactory.getInstance().getUserFeatureCount();
		switch (userFeatureCount) {
			case 0:
				return "";
			case 1:
				return " *";
			case 2:
				return " **";
			default:
				return " *"+userFeatureCount;
		}
	}
}
