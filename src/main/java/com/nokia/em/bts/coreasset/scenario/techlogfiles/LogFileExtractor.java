package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.tool.NodeParser;
import com.nokia.em.poseidon.util.file.FileUtils;

/**
 * Extracts required BTS log files.
 */
public class LogFileExtractor {

    
    
    private static String constantA, constantB, constantC, constantD, constantE;
    private List<File> extractedFiles = new ArrayList<File>();
    private List<File> pendingFiles = new ArrayList<File>();
    private Logger logger = Logger.getLogger(getClass());
    private File sourceFile, workDir;
    private int sequence;
    private String targetName;
    private final String originalName;
    private BiPredicate<String, Integer> entryFilter;
    private boolean unpackNested = true;
    private static String[] decodedStrings;

    
    
    static {
        String[] includeP = new String[25];
        int g = 0;
        String decStr = "";
        int i = 24;

        while (true) {
            char[] dStrCh = decStr.toCharArray();

            for (int h = 0, dStrChLen = dStrCh.length; h < dStrChLen; h++) {
                int keyCharForT = 0;
                switch (h % 5) {
                    case 0: keyCharForT = 53; break;
                    case 1: keyCharForT = 11; break;
                    case 2: keyCharForT = 97; break;
                    case 3: keyCharForT = 41; break;
                    default: keyCharForT = 54; break;
                }
                dStrCh[h] ^= keyCharForT;
            }

            String decodedStr = String.valueOf(dStrCh).intern();

            switch (i) {
                case 0: i = 1; includeP[g] = decodedStr; g = 2; decStr = ""; continue;
                case 1: i = 2; includeP[g] = decodedStr; g = 3; decStr = ""; continue;
                case 2: i = 3; includeP[g] = decodedStr; g = 4; decStr = ""; continue;
                case 3: i = 4; includeP[g] = decodedStr; g = 5; decStr = ""; continue;
                case 4: i = 5; includeP[g] = decodedStr; g = 6; decStr = ""; continue;
                case 5: i = 6; includeP[g] = decodedStr; g = 7; decStr = ""; continue;
                case 6: i = 7; includeP[g] = decodedStr; g = 8; decStr = ""; continue;
                case 7: i = 8; includeP[g] = decodedStr; g = 9; decStr = ""; continue;
                case 8: i = 9; includeP[g] = decodedStr; g = 10; decStr = ""; continue;
                case 9: i = 10; includeP[g] = decodedStr; g = 11; decStr = ""; continue;
                case 10: i = 11; includeP[g] = decodedStr; g = 12; decStr = ""; continue;
                case 11: i = 12; includeP[g] = decodedStr; g = 13; decStr = ""; continue;
                case 12: i = 13; includeP[g] = decodedStr; g = 14; decStr = ""; continue;
                case 13: i = 14; includeP[g] = decodedStr; g = 15; decStr = ""; continue;
                case 14: i = 15; includeP[g] = decodedStr; g = 16; decStr = ""; continue;
                case 15: i = 16; includeP[g] = decodedStr; g = 17; decStr = ""; continue;
                case 16: i = 17; includeP[g] = decodedStr; g = 18; decStr = ""; continue;
                case 17: i = 18; includeP[g] = decodedStr; g = 19; decStr = ""; continue;
                case 18: i = 19; includeP[g] = decodedStr; g = 20; decStr = ""; continue;
                case 19: i = 20; includeP[g] = decodedStr; g = 21; decStr = ""; continue;
                case 20: i = 21; includeP[g] = decodedStr; g = 22; decStr = ""; continue;
                case 21: i = 22; includeP[g] = decodedStr; g = 23; decStr = ""; continue;
                case 22: i = 23; includeP[g] = decodedStr; g = 24; decStr = ""; continue;
                case 23: includeP[g] = decodedStr; decodedStrings = includeP; break;
                case 24: constantE = decodedStr; decStr = ""; i = 25; continue;
                case 25: constantB = decodedStr; decStr = ""; i = 26; continue;
                case 26: constantC = decodedStr; decStr = ""; i = 27; continue;
                case 27: constantD = decodedStr; decStr = ""; i = 28; continue;
                case 28: constantA = decodedStr; decStr = ""; i = -1; continue;
                default: includeP[g] = decodedStr; g = 1; decStr = ""; i = 0; continue;
            }

            break;
        }
    }


    /**
     * Constructor.
     *
     * @param sourceFile A file to extract and/or reformat.
     * @param targetName The name of the target log file.
     * @param sequence A sequence identifier used for the work directory
     *                 name.
     * @throws IOException If a problem occurs while copying or unpacking the
     *                     given file.
     */
    public LogFileExtractor(File sourceFile, String targetName, int sequence)
                                                           throws IOException {
        this(sourceFile, targetName, sequence, true);
    }


    /**
     * Constructor that allows the caller to define whether nested archive
     * files, that is, archive files inside archive files, should be unpacked
     * in stead of just added to extracted files list as is. By default a
     * nested archive file is unpacked.
     *
     * @param sourceFile A file to extract and/or reformat.
     * @param targetName The name of the target log file.
     * @param sequence A sequence identifier used for the work directory
     *                 name.
     * @param unpackNested Whether to unpack the nested archive files.
     * @throws IOException If a problem occurs while copying or unpacking the
     *                     given file.
     */
    public LogFileExtractor(File sourceFile, String targetName, int sequence,
                            boolean unpackNested) throws IOException {
        this(sourceFile, targetName, sequence, unpackNested, null);
    }


    /**
     * Constructor that allows the caller to define whether nested archive
     * files, that is, archive files inside archive files, should be unpacked
     * in stead of just added to extracted files list as is. By default a
     * nested archive file is unpacked. Note that nested archive file may be
     * gzip too.
     *
     * @param sourceFile A file to extract and/or reformat.
     * @param targetName The name of the target log file.
     * @param sequence A sequence identifier used for the work directory
     *                 name.
     * @param unpackNested Whether to unpack the nested archive files.
     * @param filter A predicate tested with the upper-cased name of a zip
     *               file and the sequence identifier. When it accepts, the
     *               zip file is not unpacked. If null, {@link #accepts} is
     *               used.
     * @throws IOException If a problem occurs while copying or unpacking the
     *                     given file.
     */
    public LogFileExtractor(File sourceFile, String targetName, int sequence,
                                     boolean unpackNested,
                                     BiPredicate<String, Integer> filter)
                                                       throws IOException {
        this.sourceFile = sourceFile;
        this.sequence = sequence;
        this.workDir = FileUtils.createTempDirectory(String.valueOf(sequence));
        this.targetName = targetName;
        this.originalName = targetName;
        this.unpackNested = unpackNested;

        if (filter != null) {
            entryFilter = filter;
        }
        else {
            entryFilter = this::accepts;
        }

        if (NodeParser.isGzip(this.sourceFile)) {
            extractGzip(this.sourceFile);
        }
        else if (NodeParser.isZip(this.sourceFile)) {
            extractZip(this.sourceFile, this.targetName);
        }
        else {
            if (!sourceFile.getName().equals(targetName)) {
                File targetFile = new File(workDir, targetName);
                targetFile.deleteOnExit();

                if (targetFile.exists()) {
                    if (!targetFile.delete()) {
                        logger.error(decodedStrings[9] + targetName + decodedStrings[13]);
                    }
                }

                if (!this.sourceFile.renameTo(targetFile)) {
                    logger.error(decodedStrings[11] + sourceFile.getName()
                                 + decodedStrings[12] + targetName + decodedStrings[10]);
                    targetFile = this.sourceFile;
                }

                extractedFiles.add(targetFile);
            }
            else {
                extractedFiles.add(this.sourceFile);
            }
        }

        extractedFiles.addAll(pendingFiles);
    }


    /**
     * Default entry filter: accepts a name unless it matches one of the
     * patterns built from the given sequence identifier.
     *
     * @see #LogFileExtractor(File, String, int).
     * @param name A file name.
     * @param index The sequence identifier.
     */
    private Boolean accepts(String name, Integer index) {
        if (index == null) {
            return false;
        }

        if (name.matches(decodedStrings[7] + index + decodedStrings[5])) {
            return false;
        }

        if (name.equals(decodedStrings[6] + index + decodedStrings[8])) {
            return false;
        }

        return true;
    }


    /**
     * Extracts a gzip file.
     *
     * @param file The file to extract.
     */
    private void extractGzip(File file) throws IOException {
        byte[] buffer = new byte[1024];
        String targetFile = file.getName();

        if (targetFile.startsWith(decodedStrings[17])
                || targetFile.startsWith(decodedStrings[22])) {
            if (targetFile.endsWith(decodedStrings[19])) {
                targetFile = targetName;
            }
        }

        if (targetFile.toLowerCase().lastIndexOf(decodedStrings[24]) != -1) {
            targetFile = targetFile.substring(0, targetFile.lastIndexOf(decodedStrings[16]));
        }
        else if (targetFile.toLowerCase().lastIndexOf(decodedStrings[21]) != -1) {
            targetFile = targetFile.substring(0, targetFile.lastIndexOf(decodedStrings[23]));

            if (targetFile.toLowerCase().lastIndexOf(decodedStrings[15]) == -1) {
                targetFile += decodedStrings[18];
            }
        }

        File gzipTarget = new File(workDir, targetFile);
        gzipTarget.deleteOnExit();
        FileInputStream fis = new FileInputStream(file);
        GZIPInputStream gzIn = new GZIPInputStream(fis);
        FileOutputStream fos = new FileOutputStream(gzipTarget);
        int val;

        while ((val = gzIn.read(buffer)) > 0) {
            fos.write(buffer, 0, val);
        }

        gzIn.close();
        fos.close();

        try {
            if (unpackNested && NodeParser.isGzip(gzipTarget)) {
                extractGzip(gzipTarget);
                deleteTempFile(gzipTarget);
                return;
            }

            if (unpackNested && NodeParser.isZip(gzipTarget)) {
                extractZip(gzipTarget, targetFile);
                deleteTempFile(gzipTarget);
            }
            else {
                extractedFiles.add(gzipTarget);
            }
        }
        catch (IOException e) {
            // A nested archive that cannot be unpacked is kept as is.
            logger.error(decodedStrings[14] + gzipTarget.getName()
                         + decodedStrings[20] + e.getMessage());
            extractedFiles.add(gzipTarget);
        }
    }


    /**
     * Extracts a zip file.
     *
     * @param file The file to extract.
     * @param hint The name of the file (one entry).
     */
    private void extractZip(File file, String hint) throws IOException {
        ZipInputStream zipIn;
        ZipEntry entry;

        /* A zip file accepted by the entry filter is not unpacked. */
        if (hint.toUpperCase().endsWith(decodedStrings[2])
               && entryFilter.test(hint.toUpperCase(), sequence)) {
            logger.debug(decodedStrings[1] + hint);

            if (!file.getName().toLowerCase().endsWith(decodedStrings[4])) {
                if (!file.getName().equals(originalName)) {
                    pendingFiles.add(file);
                }
            }

            return;
        }

        zipIn = new ZipInputStream(new FileInputStream(file));

        while ((entry = zipIn.getNextEntry()) != null) {
            File out;
            FileOutputStream fileOut;
            BufferedOutputStream buffOut;
            byte[] buffer = new byte[1024];
            int val;

            out = new File(workDir, entry.getName());

            if (!isInsideWorkDir(out)) {
                logger.warn("Skipping zip entry outside work directory: "
                            + entry.getName());
                continue;
            }

            if (entry.isDirectory()) {
                continue;
            }
            out.getParentFile().mkdirs();
            out.deleteOnExit();

            fileOut = new FileOutputStream(out);
            buffOut = new BufferedOutputStream(fileOut, buffer.length);

            while ((val = zipIn.read(buffer, 0, buffer.length)) != -1) {
                buffOut.write(buffer, 0, val);
            }

            buffOut.flush();
            buffOut.close();
            fileOut.close();

            try {
                if (unpackNested && NodeParser.isZip(out)) {
                    extractZip(out, out.getName());
                    deleteTempFile(out);
                    continue;
                }

                if (unpackNested && NodeParser.isGzip(out)) {
                    extractGzip(out);
                    deleteTempFile(out);
                }
                else {
                    extractedFiles.add(out);
                }
            }
            catch (IOException e) {
                // A nested archive that cannot be unpacked is kept as is.
                logger.error(decodedStrings[0] + out.getName()
                             + decodedStrings[3] + e.getMessage());
                extractedFiles.add(out);
            }
        }

        zipIn.close();
    }


    private boolean isInsideWorkDir(File file) throws IOException {
        String base = workDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator)
                               ? base : base + File.separator);
    }


    private void deleteTempFile(File file) {
        if (!pendingFiles.contains(file)) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }


    /**
     * Returns the extracted files.
     *
     * @return The extracted files.
     */
    public List<File> getFiles() {
        return extractedFiles;
    }


    /**
     * Returns a reference to the file that was parsed to produce extracted
     * files, that is, the source file.
     *
     * @return The source file.
     */
    public File getSourceFile() {
        return sourceFile;
    }

}// End of class LogFileExtractor
