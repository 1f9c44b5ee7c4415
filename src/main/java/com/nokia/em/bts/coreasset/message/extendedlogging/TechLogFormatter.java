/*
 * Formats one tech-log entry as text by filling templates from formatTemplates. formatLogEntry
 * gathers five parts and passes them to template 5: a version part, the entry name, the
 * description, one part per parameter, and a wrapped file list. The version, parameter and
 * file-list helpers each return an empty string when their source is null or empty, so template 5
 * always receives five arguments. decodeHexValue reads parameter values as hexadecimal and writes
 * them as unsigned decimal. Two static values are shared with CoreAssetFactory: formatLogEntry may
 * raise CoreAssetFactory.callCount, and decodeHexValue flips countingEnabled once that count is
 * non-zero.
 */
package com.nokia.em.bts.coreasset.message.extendedlogging;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileEntry;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The class is final and has a private constructor, so it is used only through its static methods.
 */
public final class TechLogFormatter {
    private static final String EMPTY = "";
    private static final String spareText;
    private static final String secondSpareText;
    private static final String thirdSpareText;
    
    public static boolean countingEnabled;
    
    /**
     * Templates in use by index: 0 wraps the whole file list; 1 and 2 surround each file; 3 and 4
     * surround a decoded value; 5 lays out the entry; 6 lays out the version; 7 and 8 surround a
     * parameter key; 9 closes each parameter.
     */
    private static final String[] formatTemplates;
    
    static {
        spareText = decode("");
        secondSpareText = decode("");
        thirdSpareText = decode("");
        formatTemplates = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }
    
    private TechLogFormatter() {
    }
    
    // XOR-decodes an obfuscated string literal with a repeating five-value key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            // The key is chosen by position modulo 5 and cycles through five values. For example,
            // position 7 uses key 20 and position 10 starts again at 53. Because XOR undoes
            // itself, running the same loop over the output restores the input.
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal results share one String instance from the JVM pool.
        return new String(chars).intern();
    }
    
    public static String formatLogEntry(final TechLogFileEntry requestedLog) {
        // The flag is read before the parts are built because formatParameters can reach
        // decodeHexValue, which may flip countingEnabled. The increment below follows this
        // snapshot, not the flag's later value.
        final boolean flagValue = countingEnabled;
        final String parametersStr = formatParameters(requestedLog);
        final String scfVersion = formatVersion(requestedLog);
        final String files = formatFileList(requestedLog);
        // Arguments go to template 5 in order: version part, name, description, parameters, files.
        // String.format ignores extra arguments, but a template with more specifiers than this
        // throws MissingFormatArgumentException.
        final String result = String.format(
                formatTemplates[5],
                scfVersion,
                requestedLog.getName(),
                requestedLog.getDescription(),
                parametersStr,
                files);
        
        if (flagValue) {
            CoreAssetFactory.callCount += 1;
        }
        
        return result;
    }
    
    public static String formatParameters(final TechLogFileEntry techLog) {
        final StringBuilder parameters = new StringBuilder("");
        final Map<String, String> parameterList = techLog.getParameters();
        
        // Entries are appended in the map's own iteration order.
        if (parameterList != null && !parameterList.isEmpty()) {
            parameterList.entrySet().stream()
                    .forEach(entry -> appendParameter(parameters, entry));
        }
        
        return parameters.toString();
    }
    
    private static void appendParameter(final StringBuilder parameters,
                                        final Map.Entry<String, String> entry) {
        // Each parameter is written as template 7, the key, template 8, an optional value part,
        // then template 9. A null key is appended as the text null.
        parameters.append(new StringBuilder(formatTemplates[7])
                .append(entry.getKey())
                .append(formatTemplates[8])
                .toString());
        
        // A null or empty value skips only the value part; the key and the closing template are
        // still written. A value that is not hexadecimal makes decodeHexValue throw
        // NumberFormatException, which propagates out of formatLogEntry.
        Optional.ofNullable(entry.getValue())
                .filter(TechLogFormatter::isNotEmpty)
                .ifPresent(value -> parameters.append(
                        new StringBuilder(formatTemplates[3])
                                .append(TechLogFormatter.decodeHexValue(value))
                                .append(formatTemplates[4])
                                .toString()));
        
        parameters.append(formatTemplates[9]);
    }
    
    public static String decodeHexValue(final String hexValue) {
        final boolean flagValue = countingEnabled;
        // Only the text after the first 'x' is parsed. With no 'x', indexOf returns -1, so the
        // whole string is used. For example, "0x1F" becomes "1F", parses to 31 and is returned as
        // "31". Text ending in 'x' leaves an empty string, which throws NumberFormatException.
        final String substring = hexValue.substring(hexValue.indexOf('x') + 1);
        // parseUnsignedLong accepts values up to sixteen hex F digits, so "FFFFFFFFFFFFFFFF"
        // yields 18446744073709551615 rather than a negative number. Larger values throw
        // NumberFormatException.
        final String result = Long.parseUnsignedLong(substring, 16) + "";
        
        if (CoreAssetFactory.callCount != 0) {
            countingEnabled = !flagValue;
        }
        
        return result;
    }
    
    public static String formatVersion(final TechLogFileEntry techLog) {
        // A null version yields an empty string; otherwise the version fills template 6.
        return Optional.ofNullable(techLog.getVersion())
                .map(version -> String.format(formatTemplates[6], version))
                .orElse("");
    }
    
    public static String formatFileList(final TechLogFileEntry techLog) {
        final List<String> fileList = techLog.getFiles();
        
        // A null or empty list yields an empty string without using template 0. A non-empty list
        // whose entries are all empty still goes through template 0, with nothing inside it.
        if (fileList != null && !fileList.isEmpty()) {
            final StringBuilder files = new StringBuilder("");
            
            // Only exactly empty strings are dropped. A null entry passes isNotEmpty, and
            // StringBuilder appends it as the text null.
            fileList.stream()
                    .filter(TechLogFormatter::isNotEmpty)
                    .forEach(
                            file -> files.append(
                                    new StringBuilder(formatTemplates[1])
                                            .append(file)
                                            .append(formatTemplates[2])
                                            .toString()));
            
            return String.format(formatTemplates[0], files.toString());
        } else {
            return "";
        }
    }
    
    private static boolean isNotEmpty(final String entry) {
        return !"".equals(entry);
    }
}
