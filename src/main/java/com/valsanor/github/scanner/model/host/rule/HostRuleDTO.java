/*
 * An empty class with no fields or methods of its own.
 */
package com.valsanor.github.scanner.model.host.rule;

public class HostRuleDTO {
}
