package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * Told how a file operation goes: its status, each file handled, saved or
 * failed, and its completion.
 */
public interface FileOperationCommand {

    void onStatus(int status);

    void onFileProcessed(String path);

    void onFileSaved(String path);

    void onFileFailed(String localPath, String path);

    void onFileFailed(String localPath, String path, int resultCode);

    void onCompleted();
}
