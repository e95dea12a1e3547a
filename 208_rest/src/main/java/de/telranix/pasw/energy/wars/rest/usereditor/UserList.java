/*
 * Builds one page of the user table. It checks READ, filters every user of the realm by the search
 * phrase, converts the matches to UserInfo, and lets Sel2ListHelper sort them and cut out the
 * requested page. It then sets each row's permissions and returns the rows together with the
 * total, current page and row count.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.usereditor.UserEditorPermission;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserInfo;
import de.telranix.pasw.energy.wars.rest.usereditor.jaxb.UserListEntity;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.ad.util.AdCriteriaTester;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.shiro.authz.AuthorizationException;

public class UserList {

    public static UserListEntity get(MultivaluedMap<String, String> formParams, String searchPhrase, int rowCount, int currentPage) throws SecurityRealmException, AuthorizationException {
        
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(UserEditorPermission.READ);
        
        ISecurityRealm realm = Util.getRealm();

        // Sort settings are read from the posted form, with the Name column passed as the
        // fallback.
        Comparator<UserInfo> sortComp = TableSortComp.createComparator(formParams, UserColumnComparator.Name);
        {
            Collection<IUser> users = realm.getUsers();
            UserInfoFactory userInfoFac = new UserInfoFactory(realm);
            // Filtering and conversion cover all users, so the total set below counts every match
            // and not only the rows on this page.
            List<UserInfo> filteredList = users.stream().filter(Util.getSearchPredicate(searchPhrase)).map(userInfoFac::createUserInfo).collect(Collectors.toList());
            Sel2ListHelper<UserInfo> helper = new Sel2ListHelper<>();
            List<UserInfo> rows = helper.transform(filteredList, rowCount, currentPage, sortComp)
                    .stream()
                    .map(userInfo -> {
                        // AD configuration and licensing are checked again for each row on the
                        // page. When AD applies the row is marked read-only (R), otherwise full
                        // CRUD.
                        try {
                            if (AdCriteriaTester.adEnabledInConfigAndLicensed(realm)) {
                                userInfo.setPermissions("R");
                            } else {
                                userInfo.setPermissions("CRUD");
                            }
                        } catch (SecurityRealmException sre) {
                            Logger.getLogger(UserList.class.getName()).log(Level.WARNING, "check adEnabledInConfigAndLicensed failed.", sre);
                        }
                        return userInfo;
                    })
                    .collect(Collectors.toList());
            UserListEntity userList = new UserListEntity(rows);
            userList.setTotal(filteredList.size());
            userList.setCurrent(currentPage);
            // The row count is capped by the number of matches: 3 matches with rowCount 10 report
            // 3.
            userList.setRowCount(Math.min(filteredList.size(), rowCount));
            return userList;
        }
    }
}
