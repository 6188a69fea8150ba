/*
 * Holds the latest progress ratio the scheduler has seen for one URL.
 */
package com.dalrora.filetransfer;

public class DownloadToken {
    public String url;
    public double percent;

    public DownloadToken(String l) {
        this.url = l;
    }
}
