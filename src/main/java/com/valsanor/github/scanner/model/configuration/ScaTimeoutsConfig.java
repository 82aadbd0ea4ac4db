/*
 * Groups scan timeouts into two nested holders, one for commands and one for engines, each
 * carrying the same four int values. The outer class takes its accessors and value methods from
 * Lombok's @Data. The nested classes write out matching getters, setters, equals, hashCode and
 * toString by hand.
 */
package com.valsanor.github.scanner.model.configuration;

import lombok.Data;

@Data
public class ScaTimeoutsConfig {
    private Commands commands;
    private Engines engines;

    /**
     * Int fields default to 0, so an unset timeout reads as 0 rather than as absent.
     */
    public static class Commands {
        private int psb;
        private int unifiedAgent;
        private int reachability;
        private int cli;

        public int getPsb() { return this.psb; }

        public int getUnifiedAgent() { return this.unifiedAgent; }

        public int getReachability() { return this.reachability; }

        public int getCli() { return this.cli; }

        public void setPsb(int psb) { this.psb = psb; }

        public void setUnifiedAgent(int unifiedAgent) { this.unifiedAgent = unifiedAgent; }

        public void setReachability(int reachability) { this.reachability = reachability; }

        public void setCli(int cli) { this.cli = cli; }

        /**
         * Equal only to a Commands whose canEqual accepts this object and whose four fields all
         * match. A subclass can override canEqual to refuse a plain Commands, which keeps equality
         * symmetric.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Commands)) return false;
            final Commands other = (Commands) o;
            if (!other.canEqual(this)) return false;
            if (this.getPsb() != other.getPsb()) return false;
            if (this.getUnifiedAgent() != other.getUnifiedAgent()) return false;
            if (this.getReachability() != other.getReachability()) return false;
            if (this.getCli() != other.getCli()) return false;
            return true;
        }

        protected boolean canEqual(final Object other) { return other instanceof Commands; }

        /**
         * Folds the four fields with multiplier 59 from a start of 1. With every field 0 the steps
         * give 59, 3481, 205379 and finally 12117361, and large values simply wrap on int
         * overflow.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getPsb();
            result = result * PRIME + this.getUnifiedAgent();
            result = result * PRIME + this.getReachability();
            result = result * PRIME + this.getCli();
            return result;
        }

        /**
         * A fresh instance prints as "ScaTimeoutsConfig.Commands(psb=0, unifiedAgent=0,
         * reachability=0, cli=0)".
         */
        public String toString() { return "ScaTimeoutsConfig.Commands(psb=" + this.getPsb() + ", unifiedAgent=" + this.getUnifiedAgent() + ", reachability=" + this.getReachability() + ", cli=" + this.getCli() + ")"; }
    }

    /**
     * Mirrors Commands field for field, but its equals and canEqual accept only Engines. A
     * Commands and an Engines holding the same values are therefore never equal, even though their
     * hash codes match.
     */
    public static class Engines {
        private int psb;
        private int unifiedAgent;
        private int reachability;
        private int cli;

        public int getPsb() { return this.psb; }

        public int getUnifiedAgent() { return this.unifiedAgent; }

        public int getReachability() { return this.reachability; }

        public int getCli() { return this.cli; }

        public void setPsb(int psb) { this.psb = psb; }

        public void setUnifiedAgent(int unifiedAgent) { this.unifiedAgent = unifiedAgent; }

        public void setReachability(int reachability) { this.reachability = reachability; }

        public void setCli(int cli) { this.cli = cli; }

        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Engines)) return false;
            final Engines other = (Engines) o;
            if (!other.canEqual(this)) return false;
            if (this.getPsb() != other.getPsb()) return false;
            if (this.getUnifiedAgent() != other.getUnifiedAgent()) return false;
            if (this.getReachability() != other.getReachability()) return false;
            if (this.getCli() != other.getCli()) return false;
            return true;
        }

        protected boolean canEqual(final Object other) { return other instanceof Engines; }

        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getPsb();
            result = result * PRIME + this.getUnifiedAgent();
            result = result * PRIME + this.getReachability();
            result = result * PRIME + this.getCli();
            return result;
        }

        public String toString() { return "ScaTimeoutsConfig.Engines(psb=" + this.getPsb() + ", unifiedAgent=" + this.getUnifiedAgent() + ", reachability=" + this.getReachability() + ", cli=" + this.getCli() + ")"; }
    }
}
