/*
 * Carries a single routing rule as four unchecked strings (type, routing key, operator, value)
 * exposed through plain getters and setters.
 */
package com.valsanor.github.scanner.connector.ws.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 */
public class RoutingRuleInfoDto implements Serializable {
    private String type;
    private String routingKey;
    private String operator;
    private String value;

    public String getType() {
        return type;
    }

    public String getRoutingKey() {
        return routingKey;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRoutingKey(String routingKey) {
        this.routingKey = routingKey;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
