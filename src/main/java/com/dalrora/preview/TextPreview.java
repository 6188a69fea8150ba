/*
 * Shows a file's text in a TextView from the text_preview layout. On each path change a wait box
 * appears, and three runnables are registered in order on a shared static DomainShell: the file is
 * read on a background thread, the text is put into the view on the UI thread, and the wait box is
 * removed at the end.
 */
package com.dalrora.preview;

import android.content.Context;
import android.widget.TextView;

import com.dalrora.DomainShell;
import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;
import com.dalrora.lib.UI;
import com.dalrora.storage.FileSystem;

// 纯文本预览, 需要有读取线程
public class TextPreview extends ContentPreview{
	
	// 领域模型
	private static DomainShell domainShell = new DomainShell();

	// 文本框
	private TextView contentTextView;
	
	// 文字内容
	private String text;
	
	
	public TextPreview(final Context context) {
		
		super(context);
		initialize();
	}
	
	
	private void initialize(){
		
		ViewExtensions.loadLayout(this, R.layout.text_preview);
		
		contentTextView = (TextView) findViewById(R.id.contentTextView);
	}


	@Override
	protected void onFilePathChanged() {
		
		UI.showTransparentWaitBox("正在读取");
		
		domainShell.runOnBackgroundThread(new Runnable() {
			
			@Override
			public void run() {
				
				// The result is handed over through the text field, which the UI-thread runnable
				// reads.
				text = FileSystem.readText(getFilePath());
			}
		});
		
		domainShell.runOnUIThread(new Runnable() {
			
			@Override
			public void run() {

				contentTextView.setText(text);
			}
		});
		
		domainShell.andFinally(new Runnable() {
			
			@Override
			public void run() {

				UI.removeWaitBox();
			}
		});
	}
	
}
