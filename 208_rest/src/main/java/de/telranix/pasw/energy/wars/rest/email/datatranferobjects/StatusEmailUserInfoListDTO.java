/*
 * Record wrapping a list of StatusEmailUserInfoDTO entries in one object.
 */
package de.telranix.pasw.energy.wars.rest.email.datatranferobjects;

import java.util.List;

public record StatusEmailUserInfoListDTO(List<StatusEmailUserInfoDTO> users)
{
}
