/*
 * Lombok data holder for the ptp section; all three fields are boxed Integer, so each stays null
 * until it is set.
 */
package de.telranix.pasw.device.pqa.entities;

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
public class PTPConfigEntity {
    private Integer announceReceiptTiemout;
    private Integer domain;
    private Integer managementInterface;
}
