package com.valsanor.github.scanner.model;

import org.apache.commons.lang3.StringUtils;

/**
 * The frameworks that Checkov's --framework option takes; each name in lower case is Checkov's.
 */
public enum CheckovFrameworkType {
    ALL,
    ANSIBLE,
    ARGO_WORKFLOWS,
    ARM,
    AZURE_PIPELINES,
    BICEP,
    BITBUCKET_PIPELINES,
    CDK,
    CIRCLECI_PIPELINES,
    CLOUDFORMATION,
    DOCKERFILE,
    GITHUB_CONFIGURATION,
    GITHUB_ACTIONS,
    GITLAB_CONFIGURATION,
    GITLAB_CI,
    BITBUCKET_CONFIGURATION,
    HELM,
    JSON,
    YAML,
    KUBERNETES,
    KUSTOMIZE,
    OPENAPI,
    SCA_PACKAGE,
    SCA_IMAGE,
    SECRETS,
    SERVERLESS,
    TERRAFORM,
    TERRAFORM_JSON,
    TERRAFORM_PLAN,
    SAST,
    SAST_PYTHON,
    SAST_JAVA,
    SAST_JAVASCRIPT,
    SAST_TYPESCRIPT,
    SAST_GOLANG;

    /**
     * @return the framework of that name, ignoring case and surrounding blanks; null for a null,
     * blank or unknown name
     */
    public static CheckovFrameworkType getType(String name) {
        if (StringUtils.isBlank(name)) {
            return null;
        }
        for (CheckovFrameworkType type : values()) {
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }
}
