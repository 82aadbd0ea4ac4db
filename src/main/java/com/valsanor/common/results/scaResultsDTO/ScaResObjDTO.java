/*
 * Maps one SCA result record to and from JSON. It carries time, type, pm, stage, level, resType,
 * resMsg and tool as strings, the success and merge flags, and a string map of extra data. Lombok
 * adds getters, setters and an all-fields constructor.
 */
package com.valsanor.common.results.scaResultsDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

//{"time":"2019-06-02T05:41:18.825791Z","type":"SCA","pm":"maven","stage":"DISCOVERY","success":true,
// "level":"VULNERABLE","resType":"GRY","resMsg":"Semgrex Parsing Oracle Database vulnerabilities","tool":"SEMGREX","merge":true,"extra":{}}
@Getter
@Setter
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScaResObjDTO {
    @JsonProperty("time")
    private String time;
    @JsonProperty("type")
    private String type;
    @JsonProperty("pm")
    private String pm;
    @JsonProperty("stage")
    private String stage;
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("level")
    private String level;
    @JsonProperty("resType")
    private String resType;
    @JsonProperty("resMsg")
    private String resMsg;
    @JsonProperty("tool")
    private String tool;
    @JsonProperty("merge")
    private boolean merge;
    @JsonProperty("extra")
    private Map<String, String> extra;

    /**
     * Jackson needs this no-argument constructor, and it starts extra as an empty map so a record
     * whose JSON lacks an extra key still has a non-null map.
     */
    public ScaResObjDTO() {
        this.extra = new HashMap<>();
    }
}
