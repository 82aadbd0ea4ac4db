/*
 * Holds SCA type tables read from JSON: stage names mapped to ScaStageDTO entries, and resTypes
 * keys mapped to string key-value maps, both empty by default.
 */
package com.valsanor.common.results.scaTypesDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.Map;

@Data  //DTOかつEquals And Hash
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScaTypesDTO {
    @JsonProperty("stages")
    private Map<String, ScaStageDTO> stages = new HashMap<>();
    @JsonProperty("resTypes")
    private Map<String, Map<String, String>> resTypes = new HashMap<>();
}
