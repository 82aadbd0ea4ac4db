/*
 * Selects how ConnectorManager pushes a file: through the GitHub API or with JGit.
 */
package com.valsanor.github.scanner.connector;

public enum PushMethod {
    API,
    JGIT
}
