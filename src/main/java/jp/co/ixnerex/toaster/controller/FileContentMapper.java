/*
 * Maps a File to its stored download info. The argument is cast to File, passed to
 * ContentFileTypes.wrapFileCopy, and the result of loadDownloadInfo is returned.
 */
package jp.co.ixnerex.toaster.controller;

import java.io.File;

import jp.co.ixnerex.toaster.content.ContentFileTypes;

import scala.ar;

public final class FileContentMapper extends scala.e.f implements ar {
    @Override
    public Object apply(Object obj) {
        return ContentFileTypes.wrapFileCopy((File) obj).loadDownloadInfo();
    }
}
