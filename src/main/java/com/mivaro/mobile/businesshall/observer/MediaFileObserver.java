/*
 * Watches a directory and asks the media scanner to rescan any file that is created, modified,
 * moved or deleted there, so the system media index follows the app's image directory.
 */
package com.mivaro.mobile.businesshall.observer;

import android.os.FileObserver;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.util.DisplayUtils;

import java.io.File;

public final class MediaFileObserver extends FileObserver {
    public MediaFileObserver(String absolutePath) {
        super(absolutePath);
    }

    @Override
    public final void onEvent(int event, String path) {
        switch (event) {
            case FileObserver.MODIFY:// 文件被修改
            case FileObserver.MOVED_FROM:// 文件或目录从监听目录中移出
            case FileObserver.MOVED_TO:// 文件或目录移入监听目录
            case FileObserver.CREATE:// 监听目录下的文件或目录被创建
            case FileObserver.DELETE:// 监听目录下的文件或目录被删除
            case FileObserver.DELETE_SELF:// 监听目录被删除
            case FileObserver.MOVE_SELF:// 监听目录被移动
                // The event path is relative to the watched directory, so it is joined to the
                // image directory; this names the right file only when the observer was built on
                // that same directory.
                SMBHApplication application = SMBHApplication.getInstance();
                String localPath = String.valueOf(SMBHApplication.getImageDir());
                DisplayUtils.scanMediaFile(application, new StringBuilder(localPath).append(File.separator).append(path).toString());
                break;
            default:
                break;
        }
    }
}
