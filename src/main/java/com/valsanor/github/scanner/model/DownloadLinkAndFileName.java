/*
 * A Lombok data holder pairing a download link with a file name.
 */
package com.valsanor.github.scanner.model;

import lombok.Data;

@Data
public class DownloadLinkAndFileName {
    private String downloadLink;
    private String fileName;
}
