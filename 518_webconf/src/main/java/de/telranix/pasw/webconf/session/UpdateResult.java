/*
 * Lombok-generated bean returned by updateState; its validation result starts as a new instance,
 * not null.
 */
package de.telranix.pasw.webconf.session;

import de.telranix.pasw.webconf.validation.ValidationResult;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
class UpdateResult {

   private ValidationResult validationResult = new ValidationResult();
}
