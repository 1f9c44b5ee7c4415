package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * Told how the download of a list of named files goes.
 */
public interface FileListCommand extends FileOperationCommand {
}
