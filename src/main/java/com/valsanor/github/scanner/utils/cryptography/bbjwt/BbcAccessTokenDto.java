/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these token fields.
 */
package com.valsanor.github.scanner.utils.cryptography.bbjwt;

import lombok.Data;

@Data
public class BbcAccessTokenDto
{
	private String access_token;
	private String scopes;
	private String token_type;
	private Long expires_in;
}
