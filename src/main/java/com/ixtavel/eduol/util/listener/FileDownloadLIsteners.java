package com.ixtavel.eduol.util.listener;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * FileDownloader listener whose subclasses override only the callbacks they handle (and may call
 * super in each): the task callbacks do nothing unless overridden.
 */
public abstract class FileDownloadLIsteners extends FileDownloadListener {

    /**
     * Every callback has an empty body, so a subclass overrides only what it needs and calling
     * super does nothing.
     */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void completed(BaseDownloadTask task) {
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
