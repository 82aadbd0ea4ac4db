/*
 * A serializable Lombok data pair of a download link and a file name.
 */
package com.valsanor.github.scanner.connector.ws.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class DownloadLinkAndFileNameDto implements Serializable {
    private String downloadLink;
    private String fileName;
}
