/*
 * Static helpers shared by the fetcher: taking the file name from a path, building the BTS message
 * for a path, sending the failure notice, and turning disk space errors into that notice plus a
 * rethrow.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.poseidon.util.file.diskspace.DiskSpaceErrorWrapper;
import com.nokia.em.poseidon.util.file.diskspace.DiskSpaceException;

public interface TechLogFileUtils {
    String UNIX_SEPARATOR = "/";
    String WINDOWS_SEPARATOR = "\\";

    static String fileName(String path) {
        String fileName = path;

        // A separator at index 0 does not split, so "/a.log" is returned whole; "logs/bts/a.log"
        // gives "a.log", and the Unix separator wins when both kinds appear.
        if (path.lastIndexOf(UNIX_SEPARATOR) > 0) {
            fileName = path.substring(path.lastIndexOf(UNIX_SEPARATOR) + 1);
            return fileName;
        }

        if (path.lastIndexOf(WINDOWS_SEPARATOR) > 0) {
            fileName = path.substring(path.lastIndexOf(WINDOWS_SEPARATOR) + 1);
        }

        return fileName;
    }

    static BtsMessage2 newMessage(int scenarioId, String path) {
        // Messages start with code 119; callers overwrite it with setCode for other outcomes.
        return new BtsMessage2(scenarioId, new String[]{path}, 119);
    }

    static void notifyFailure(BtsConnection connection, int scenarioId, String path) {
        BtsMessage2 msg = newMessage(scenarioId, path);

        msg.setCode(120);
        connection.sendToBTS(msg);
    }

    static void handleFailure(BtsConnection connection, int scenarioId, String path, Exception e) throws DiskSpaceException {
        DiskSpaceErrorWrapper error = new DiskSpaceErrorWrapper.Builder(e).build();
        // Any other error returns normally, leaving the caller to retry.
        if (error.getError() instanceof DiskSpaceException) {
            notifyFailure(connection, scenarioId, path);
            throw (DiskSpaceException)error.getError();
        }
    }
}
