/*
 * Contract for objects that expose a URL and accept a file path.
 */
package com.dalrora.controls;

public interface IUrlEntity {

    String getUrl();
    void setFilePath(String filePath);
}
