package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Presents a distinct file group found from a tech log.
 */
public class LogFileGroup {
        
    private String displayName;
    private String originalName;
    private final File file;
    private List<File> children = new ArrayList<File>();

    
    
    /**
     * Constructs a new instance.
     * 
     * @param name Display name of the log file group, also kept as the
     *             original name.
     * @param file The log file of the group.
     */
    public LogFileGroup(String name, File file) {
        this.originalName = name;
        this.displayName = name;
        this.file = file;
    }

    
    public File getFile() { return file; }
    
    public String getDisplayName() { return displayName; }
    
    public String getOriginalName() { return originalName; }
    
    public void setDisplayName(String name) { displayName = name; }
    
    public List<File> getChildren() { return children; }
    
    /**
     * Adds a file to be logically grouped with the log file, presented by this
     * object.
     * 
     * @param file The file added to a group.
     */
    public void addChild(File file) { children.add(file); }
    
    /**
     * Sets the children.
     * 
     * @param files A list of child files to group with the log file of this
     *              instance.
     */
    public void setChildren(List<File> files) { children = files; }

}// End of class LogFileGroup
