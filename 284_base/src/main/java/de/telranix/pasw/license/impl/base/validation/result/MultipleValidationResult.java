/*
 * Concrete result built empty or from given messages; package-private constructors limit creation
 * to this package, such as its factory.
 */
package de.telranix.pasw.license.impl.base.validation.result;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;

public class MultipleValidationResult extends AbstractValidationResult {

  MultipleValidationResult() {
    // nothing
  }

  MultipleValidationResult(IValidationMessage... message) {
    super(message);
  }

}
