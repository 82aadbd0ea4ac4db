/*
 * Holds one repository check result as three JSON-mapped strings, with Lombok generating
 * accessors, equals, hashCode and both constructors.
 */
package com.valsanor.common.results.repoResultsDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

//レポジトリ結果
//{"level":"NA","resType":"ALIVE","resMsg":"Alive repo"}
@Data  //DTOかつEquals And Hash
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class RepoResObjDTO {
    @JsonProperty("level")
    private String level;
    @JsonProperty("resType")
    private String resType;
    @JsonProperty("resMsg")
    private String resMsg;
}
