/*
 * Response carrying a list of routing rules on top of BaseWsResponse; the list stays null until
 * set.
 */
package com.valsanor.github.scanner.connector.ws.dto;

import java.util.List;

public class RoutingRulesResponseDto extends BaseWsResponse {
    private List<RoutingRuleInfoDto> rules;

    public List<RoutingRuleInfoDto> getRules() {
        return rules;
    }

    public void setRules(List<RoutingRuleInfoDto> rules) {
        this.rules = rules;
    }
}
