/*
 * Shows web content in a WebView child with plugins enabled. Ordinary paths are loaded directly as
 * file URLs. Package files are first unpacked by ZipPackage, and then their entry file is loaded.
 */
package com.dalrora.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalrora.zip.ZipPackage;

import java.io.File;

// 网页预览
public class WebPreview extends ContentPreview {
	
	// Web浏览控件
	private WebView webView;
	
	
	public WebPreview(Context context) {
		
		super(context);
		initialize();
	}
	
	public WebPreview(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		initialize();
	}
	
	
	private void initialize() {
		
		webView = new WebView(getContext());
		WebSettings webSettings = webView.getSettings();
		webSettings.setPluginsEnabled(true);
		addView(webView);
	}
	
	/**
	 * Overrides setFilePath itself, not onFilePathChanged, and reports a failure through
	 * notifyLoadContentFailed when a package has no entry file.
	 */
	@Override
	public void setFilePath(String filePath){
		
		// 不是web包则
		if(!ZipPackage.isPackageFile(filePath)){
			
			// 直接显示网页
			loadUrl(filePath);
			
		}else{
			
			// 解压出网页文件
			ZipPackage zipPackage = new ZipPackage(filePath);
			File entryFile = zipPackage.extractEntryFile();
			
			if(entryFile == null){
				
				notifyLoadContentFailed();
				
			}else{
				
				// 显示网页
				loadUrl(entryFile.getAbsolutePath());
			}
		}
	}
	
	private void loadUrl(String url){
		
		// 以本地文件地址加载
		webView.loadUrl(String.format("file://%s", url));
	}
	
	
}
