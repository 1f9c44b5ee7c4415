/*
 * No-op FileOperationCommand in which every callback has an empty body. It can be passed where no
 * file operation feedback is wanted, or subclassed to override only the callbacks needed.
 */
package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * File operation listener that hears nothing.
 */
public class DefaultFileOperationListener implements FileOperationCommand {

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onFileProcessed(String path) {
    }

    @Override
    public void onFileSaved(String path) {
    }

    @Override
    public void onFileFailed(String localPath, String path) {
    }

    @Override
    public void onFileFailed(String localPath, String path, int resultCode) {
    }

    @Override
    public void onCompleted() {
    }
}
