package com.nokia.em.bts.coreasset.scenario.fileoperation;

/**
 * Told how the download of a range of listed files goes.
 */
public interface FileOperationListener extends FileOperationCommand {
}
