package com.valsanor.github.scanner.model;

import java.util.List;

/**
 * The agents a scan request can come from, each with its request-origin string.
 */
public enum SupportedAgents {
    BOLT_4_GITHUB_SCANNER("bolt4github"),
    BOLT_4_OP_GITHUB_SCANNER("bolt4opgithub"),
    BOLT_4_AZURE_REPOS_SCANNER("bolt4azurerepos"),
    BOLT_4_BITBUCKET_SCANNER("bolt4bitbucket");

    private final String value;

    SupportedAgents(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * @return the origins of the hosted agents
     */
    public static List<String> getProdAgents() {
        return List.of(BOLT_4_GITHUB_SCANNER.value, BOLT_4_AZURE_REPOS_SCANNER.value, BOLT_4_BITBUCKET_SCANNER.value);
    }

    /**
     * @return the origins of the self-hosted agents
     */
    public static List<String> getOPAgents() {
        return List.of(BOLT_4_OP_GITHUB_SCANNER.value);
    }
}
