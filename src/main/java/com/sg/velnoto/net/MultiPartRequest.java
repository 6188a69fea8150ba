/*
 * Contract for a request carrying multipart data: files keyed by parameter, string fields and file
 * paths, with methods to add files and strings.
 */
package com.sg.velnoto.net;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface MultiPartRequest {
    Map<String, File> getFileUploads();
    Map<String, String> getStringUploads();
	List<String> getFileNameUploads();

    void addFileUpload(String param, File file);
    void addStringUpload(String param, String content);
}
