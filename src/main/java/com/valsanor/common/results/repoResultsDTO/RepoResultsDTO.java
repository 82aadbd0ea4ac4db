/*
 * Jackson-mapped container for a repository scan. Results are nested maps and lists that end in
 * lists of RepoResObjDTO, alongside success and fail counters keyed by string and an int limited
 * field. Unknown JSON keys are ignored.
 */
package com.valsanor.common.results.repoResultsDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//レポジトリスキャン結果DTO
@Data  //DTOかつEquals And Hash
@JsonIgnoreProperties(ignoreUnknown = true)//未知のプロパティを無視する
public class RepoResultsDTO {
    @JsonProperty("results")
    private Map<String, List<Map<String, Map<String, List<RepoResObjDTO>>>>> results = new HashMap<>();
    @JsonProperty("totalSuccess")
    private Map<String, Integer> totalSuccess;
    @JsonProperty("totalFail")
    private Map<String, Integer> totalFail;
    @JsonProperty("limited")
    private int limited;

    /**
     * Jackson uses this no-argument constructor, and it starts both counter maps empty so they are
     * non-null before any counts are put.
     */
    public RepoResultsDTO() {
        this.totalSuccess = new HashMap<>();
        this.totalFail = new HashMap<>();
    }

    /**
     * Stores the given maps as passed, so a null argument leaves that counter null.
     */
    public RepoResultsDTO(Map<String, Integer> totalSuccess, Map<String, Integer> totalFail) {
        this.totalSuccess = totalSuccess;
        this.totalFail = totalFail;
    }
}
