/*
 * An empty class with no fields or methods of its own.
 */
package com.valsanor.github.scanner.connector.ws.dto;

public class BaseWsResponse {
}
