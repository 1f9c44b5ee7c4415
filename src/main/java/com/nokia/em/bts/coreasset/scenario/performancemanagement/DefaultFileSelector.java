/*
 * Accepts file names that match, as a whole, one regular expression fixed at class load. It
 * resolves every file through NodeParser's primary resolution.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.io.File;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.tool.NodeParser;

public class DefaultFileSelector implements FileSelector {
    private final static String NAME_PATTERN;
    
    public DefaultFileSelector() {
        super();

        Logger.getLogger(this.getClass());
    }

    public boolean isValidName(String filename) {
        // A null name is rejected before matching, since matches would fail on null.
        if(filename == null) {
            return false;
        }

        return filename.matches(NAME_PATTERN);
    }

    public File resolve(File file) {
        // The file's kind is not checked first, unlike in the logging selector.
        return NodeParser.resolvePrimary(file);
    }

    // XOR-decode the stored pattern
    static {
        char[] ca = "".toCharArray();
        for (int i = 0; i < ca.length; i++) {
            char c;
            switch (i % 5) {
            case 0: c = 60; break;
            case 1: c = 58; break;
            case 2: c = 63; break;
            case 3: c = 114; break;
            default: c = 41; break;
            }
            ca[i] = (char) (ca[i] ^ c);
        }
        NAME_PATTERN = new String(ca).intern();
    }
}
