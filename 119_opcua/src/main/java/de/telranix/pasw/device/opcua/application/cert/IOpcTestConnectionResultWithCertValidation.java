/*
 * Immutable value type generated by Immutables, deserialized from JSON into
 * OpcTestConnectionResultWithCertValidation. It holds a test connection's acceptance flag and
 * certificate checks. Signature, validity and URI checks each pair a text with a Boolean state,
 * while the self-signed check has text only.
 */
package de.telranix.pasw.device.opcua.application.cert;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonDeserialize(as = OpcTestConnectionResultWithCertValidation.class)
public interface IOpcTestConnectionResultWithCertValidation {

	@Nullable
	String certDetails();

	/**
	 * The only member that is never null.
	 */
	boolean isAccepted();

	@Nullable
	String certificateCheckSignature();

	@Nullable
	Boolean certificateCheckSignatureState();

	@Nullable
	String certificateCheckSelfSigned();

	@Nullable
	String certificateCheckValidity();

	@Nullable
	Boolean certificateCheckValidityState();

	@Nullable
	String certificateCheckUri();

	@Nullable
	Boolean certificateCheckUriState();
}
