/*
 * Records which of three kinds a SAST timeout setting is, alongside an error message, with Lombok
 * supplying the builder and accessors.
 */
package com.valsanor.github.scanner.model.configuration;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class SastTimeoutConfiguration {

    private Type type;
    private String errorMessage;

    public enum Type {
        EnvDerived,
        RepoSpecified,
        Misconfigured;

        @Override
        public String toString() {
            // Gives the constant name in lower case, so EnvDerived prints as "envderived" while
            // name() still returns "EnvDerived".
            return name().toLowerCase();
        }
    }
}
