/*
 * Carries a SAST scan's result URL, its scan id and a status for each phase. The Gson annotations
 * map JSON names onto these fields.
 */
package com.valsanor.github.scanner.model.sast;

import com.google.gson.annotations.SerializedName;
import com.valsanor.github.scanner.model.queue.PhaseStatus;
import com.valsanor.github.scanner.model.queue.ScmPhase;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SastResults {

    @SerializedName("url")
    private String sastResultsUrl;

    /**
     * Gson reads either "id" or "scanId" into this field, but it always writes the field as "id".
     */
    @SerializedName(value = "id", alternate = "scanId")
    private String sastScanId;

    private Map<ScmPhase, PhaseStatus> extraData = new HashMap<>();

}
