/*
 * Groups SCA results and tags by file name and keeps success and fail counts keyed by tag. Each
 * map starts empty, so a new instance has no null maps before entries are added or JSON is read
 * into it.
 */
package com.valsanor.common.results.scaResultsDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//SCA結果DTO
@Getter
@Setter
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScaResultsDTO {
    //ファイル名、結果
    @JsonProperty("results")
    private Map<String, List<ScaResObjDTO>> results = new HashMap<>();
    //ファイル名、タグ（脆弱性種類）
    @JsonProperty("tags")
    private Map<String, List<String>> tags = new HashMap<>();
    //タグ（脆弱性種類）、数
    @JsonProperty("totalSuccess")
    private Map<String, Integer> totalSuccess = new HashMap<>();
    /**
     * Starts empty and uses the same key and value types as totalSuccess.
     */
    @JsonProperty("totalFail")
    private Map<String, Integer> totalFail = new HashMap<>();
}
