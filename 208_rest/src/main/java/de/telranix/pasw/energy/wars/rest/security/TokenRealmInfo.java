package de.telranix.pasw.energy.wars.rest.security;

import de.telranix.pasw.energy.wars.rest.binding.DefaultCountryProvider;
import de.telranix.pasw.energy.wars.rest.usereditor.UserInfoResolver;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.util.Locale;

/**
 * class to retrieve information from the security token.
 * 
 */
public class TokenRealmInfo {
    
    public static final String DEFAULT_LANGUAGE = "en";
    
    public static final EUserType DEFAULT_USERTYPE = EUserType.ADMIN;
    
    private final String m_Language;
    
    private final String m_Country;
    
    private final int m_WeekStart;
    
    private final int m_MinimalDaysInFirstWeek;
    
    private final String m_UserType;

    private final String m_UserTypeClass;
    
    /**
     * Reads the user information of the given principal from the token realm.
     * 
     * @param tokenRealm the realm of the token
     * @param principal   principal attribute
     */
    public TokenRealmInfo(ITokenRealm tokenRealm, String principal) {
        // Locale, week settings and user type for one principal are read once here; the resulting
        // object is immutable.
        final String langFromUser = tokenRealm.getLangFromUser(principal);
        if (langFromUser != null) {
            // The value is parsed as a BCP 47 language tag, e.g. "de-DE" gives language "de" and
            // country "DE", while "de" alone gives an empty country. A malformed tag makes the
            // builder throw IllformedLocaleException.
            final Locale userLocale = new Locale.Builder().setLanguageTag(langFromUser).build();
            this.m_Language = userLocale.getLanguage();
            this.m_Country = userLocale.getCountry();
            this.m_WeekStart = WeekStartHelper.getWeekStart(userLocale);
            this.m_MinimalDaysInFirstWeek = WeekStartHelper.getMinimalDaysInFirstWeek(userLocale);
        } else {
            // Without a language the user gets English, the default country provider's country and
            // a week start of 1. Minimal days come from the helper's null handling.
            this.m_Language = DEFAULT_LANGUAGE;
            this.m_Country = DefaultCountryProvider.getDefaultCountry();
            this.m_WeekStart = 1;
            this.m_MinimalDaysInFirstWeek = WeekStartHelper.getMinimalDaysInFirstWeek(null);
        }
            
        EUserType tokenType = tokenRealm.getTokenTypeFromUser(principal);
        // A principal without a token type is treated as ADMIN for both the type name and the type
        // class.
        if (tokenType == null) {
            tokenType = DEFAULT_USERTYPE;
        }
        
        this.m_UserType = tokenType.getNameForSecurityInfo();
        this.m_UserTypeClass = UserInfoResolver.getUserTypeClass(tokenType);
    }
    
    /**
     * 
     * @return The language of this resource
     */
    public String getLanguage() {
        return m_Language;
    }

    /**
     * 
     * @return The country of this resource
     */
    public String getCountry() {
        return m_Country;
    }

    public int getWeekStart() {
        return m_WeekStart;
    }

    public int getMinimalDaysInFirstWeek() {
        return m_MinimalDaysInFirstWeek;
    }
    
    /**
     * Getter for userType.
     * 
     * @return The user type.
     */
    public String getUserType() {
        return m_UserType;
    }
    
    
    /**
     * Getter for userTypeClass.
     * @return The user type class.
     */
    public String getUserTypeClass() {
        return m_UserTypeClass;
    }
    
    
}
