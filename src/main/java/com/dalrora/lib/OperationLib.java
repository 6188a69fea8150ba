package com.dalrora.lib;

import com.dalrora.Callback;
import com.dalrora.operations.OpenCameraOperation;
import com.dalrora.operations.PickGalleryImageOperation;
import com.dalrora.operations.PreviewOperation;
import com.dalrora.operations.SelectFileOperation;

/**
 * Each call creates a fresh operation and shows it. No operation instance is kept.
 */
public class OperationLib {
	public void takePhoto() {
		(new OpenCameraOperation()).show();
	}

	public void pickGalleryImage() {
		(new PickGalleryImageOperation()).show();
	}

	public void selectFile(Callback<String> callback) {
		SelectFileOperation operation = new SelectFileOperation();
		operation.setCallback(callback);
		operation.show();
	}

	/**
	 * The file path must be set before show is called.
	 */
	public void preview(String filePath) {
		PreviewOperation operation = new PreviewOperation();
		operation.setFilePath(filePath);
		operation.show();
	}
}
