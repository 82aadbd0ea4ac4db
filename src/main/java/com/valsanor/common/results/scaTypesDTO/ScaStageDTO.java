/*
 * An empty Jackson data class; because it has no fields, deserialization ignores every JSON
 * property it is given.
 */
package com.valsanor.common.results.scaTypesDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScaStageDTO {
}
