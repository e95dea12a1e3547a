/*
 * Holds time-sync settings: a mode string, nested ntp and ptp sections and a timezone. Lombok
 * generates the accessors, equals and hashCode, a builder and both constructors.
 */
package de.telranix.pasw.device.pqa.entities;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Purely Simple POJO implementation.
 * 
 * @see NTPModeConfigEntity
 * @see PTPConfigEntity
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class NTPConfigEntity {
	private String mode;
	private NTPModeConfigEntity ntp;
	private PTPConfigEntity ptp;
	private String timezone;
}
