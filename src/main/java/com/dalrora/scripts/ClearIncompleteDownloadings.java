package com.dalrora.scripts;

import com.dalrora.Script;
import com.dalrora.filetransfer.SysDowloadingFileStore;
import com.dalrora.filetransfer.SysDownloadingFile;

/**
 * 启动时清理上次未完成的下载: 删除留下的不完整文件及其记录.
 */
public class ClearIncompleteDownloadings extends Script {
	@Override
	protected void doWork() {
		for (SysDownloadingFile file : SysDowloadingFileStore.selectAll()) {
			file.deleteFile();
		}
		SysDowloadingFileStore.deleteAll();
		succeed();
	}
}
