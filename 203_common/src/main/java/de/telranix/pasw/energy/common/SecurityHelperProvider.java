package de.telranix.pasw.energy.common;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.permission.SecurityPermissionCheckHelper;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * This class is the default implementation of the {@link ISecurityHelperProvider}
 * interface.
 */
public abstract class SecurityHelperProvider extends SecurityPermissionCheckHelper implements ISecurityHelperProvider {

    /**
     * When true, checkForEdition returns for every edition without consulting the license manager.
     */
    public static boolean g_TestMode=false;

    /**
     * Accepts an arbitrary array of permissions and returns the permitted CRUD
     * values as one concatenated string for the calling subject.
     *
     * @param descs The descriptors to get the string from.
     *
     * @return The permissions for the descriptors from the parameter.
     */
    @Override
    public String getPermissions(IEnergyPermissionDescriptorCRUD[] descs) {
        // Joins the CRUD values in the order of descs with no separator, giving an empty string
        // when descs is empty or nothing is permitted.
        String joinedCruds = getCheckedPermissions(descs).stream()
                .map(IEnergyPermissionDescriptorCRUD::getCRUD)
                .collect(Collectors.joining(""));
        return joinedCruds;
    }

    protected List<IEnergyPermissionDescriptorCRUD> getCheckedPermissions(
            IEnergyPermissionDescriptorCRUD[] descs) {
        // Keeps only the descriptors the current subject is permitted, preserving their order.
        return Stream.of(descs)
                .filter(perm -> SecurityUtils.getSubject().isPermitted(perm))
                .collect(Collectors.toList());
    }

    @Override
    public void checkForEdition(Edition edition) {
        if (g_TestMode || LicenseManager.isEditionLicensed(edition)) {
            return;
        }

        // An unlicensed edition ends the request with HTTP 403 and a localized message naming the
        // edition.
        throw new WebApplicationException(
                Response.status(Response.Status.FORBIDDEN).entity(Bundle.licence_err_edition_needed(edition.name())).build());
    }

    @Override
    public void checkForUltimate() throws WebApplicationException  {
        checkForEdition(Edition.ULTIMATE);
    }

}
