/*
 * An empty type for a dependency-manager settings file.
 */
package com.valsanor.scanner.registry.models;

public class DependencyManagerSettingsFile {
}
