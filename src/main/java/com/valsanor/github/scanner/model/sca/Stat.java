/*
 * A message with a free-form map of extra details, as Lombok data.
 */
package com.valsanor.github.scanner.model.sca;

import lombok.Data;

import java.util.Map;

@Data
public class Stat {
    private String message;
    private Map<String, Object> extraInfo;
}
