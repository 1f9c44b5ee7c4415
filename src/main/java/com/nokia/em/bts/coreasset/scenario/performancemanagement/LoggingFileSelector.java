/*
 * Accepts file names that match either of two regular expressions. It resolves a file through
 * NodeParser, trying primary before secondary, and returns null when neither applies. An
 * IOException during resolution is logged as two error lines and becomes a null result, so callers
 * get null both for unknown files and for files that failed to resolve. All patterns and message
 * parts come from one table built at class load.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.tool.NodeParser;

public class LoggingFileSelector implements FileSelector {
    /**
     * Indexes 0 to 2 hold parts of the log messages and indexes 3 and 4 hold the two accepted name
     * patterns.
     */
    private final static String[] TEXTS;
    
    private Logger log;
    
    public LoggingFileSelector() {
        super();
        
        this.log = Logger.getLogger(this.getClass());
    }
    
    public boolean isValidName(String filename) {
        if(filename == null) {
            return false;
        }

        // A name passes when either pattern matches the whole name.
        if(!filename.matches(TEXTS[3]) && !filename.matches(TEXTS[4])) {
            return false;
        }

        return true;
    }

    public File resolve(File file) {
        try {
            return resolveFile(file);
        } catch(IOException e) {
            // The first line combines the file name with the exception message; the second repeats
            // the file name with a different prefix.
            log.error(TEXTS[0] + file.getName() + TEXTS[2] + e.getMessage());
            log.error(TEXTS[1] + file.getName());
            return null;
        }
    }
    
    private File resolveFile(File file) throws IOException {
        // Primary is tested first, so a file that passes both checks resolves as primary.
        if(NodeParser.isPrimary(file)) {
            return NodeParser.resolvePrimary(file);
        }

        if(NodeParser.isSecondary(file)) {
            return NodeParser.resolveSecondary(file);
        }
            
        return null;    
    }

    // XOR-decode the stored texts
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] d = new String[5];
        for (int j = 0; j < encoded.length; j++) {
            char[] ca = encoded[j].toCharArray();
            for (int i = 0; i < ca.length; i++) {
                char c;
                switch (i % 5) {
                case 0: c = 54; break;
                case 1: c = 82; break;
                case 2: c = 28; break;
                case 3: c = 52; break;
                default: c = 96; break;
                }
                ca[i] = (char) (ca[i] ^ c);
            }
            d[j] = new String(ca).intern();
        }
        TEXTS = d;
    }
}
