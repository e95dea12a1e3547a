/*
 * Lombok data holder for the ntp section, with a broadcast flag and the ntp_servers list; the
 * builder leaves that list null unless it is set.
 */
package de.telranix.pasw.device.pqa.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 
 * @see NTPConfigEntity
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NTPModeConfigEntity {
	private boolean broadcast;
	private List<String> ntp_servers;
}
