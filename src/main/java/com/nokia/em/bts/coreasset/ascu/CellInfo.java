package com.nokia.em.bts.coreasset.ascu;

import java.util.Hashtable;
import java.util.Observer;
import java.util.Vector;

/**
 * Information concerning a cell: name, type, description, address, offsets,
 * level, serial, revision and label, together with the observers of the cell.
 */
public class CellInfo implements CellRecord {
    /**
     * Construct an empty CellInfo object.<br>
     */
    public CellInfo() {
    }

    /**
     * Construct a new CellInfo object.<br>
     */
    public CellInfo(String aName, String aType, String anAddress, float aX, float aY, String aLabel) {
        name = aName;
        type = aType;
        address= anAddress;
        offsetX = aX;
        offsetY = aY;
        label = aLabel;
    }

    /**
     * Outputs the cell as a key value structure.<br>
     * @return key value representation of this cell.
     */
    protected Hashtable buildParams() {
        Hashtable hash = new Hashtable();

        hash.put(str[3], name);
        hash.put(str[0], type);
        hash.put(str[2], address);
        hash.put(str[5], (int)(offsetX * 10));
        hash.put(str[4], (int)(offsetY * 10));
        hash.put(str[1], label);

        return hash;
    }

    /**
     * set level
     */
    protected void setLevel(float aLevel) {
        level = aLevel;
    }

    /**
     * set name
     */
    protected void setName(String aName) {
        name = aName;
    }

    /**
     * set type
     */
    protected void setType(String aType) {
        type = aType;
    }

    /**
     * set description
     */
    protected void setDescription(String aDesc) {
        description = aDesc;
    }

    /**
     * set address
     */
    protected void setAddress(String anAddress) {
        address = anAddress;
    }

    /**
     * set serial
     */
    protected void setSerial(String aSerial) {
        serial = aSerial;
    }

    /**
     * set X offset
     */
    protected void setOffsetX(int aX) {
        offsetX = aX;
    }

    /**
     * set Y offset
     */
    protected void setOffsetY(int aY) {
        offsetY = aY;
    }

    /**
     * set label
     */
    protected void setLabel(String aLabel) {
        label = aLabel;
    }

    /**
     * set items
     */
    protected void setItems(Vector v) {
        items = v;
    }

    /**
     * The name of this cell.
     */
    private String name      = "";

    /**
     * The type of this cell.
     */
    private String type      = "";

    /**
     * The description of this cell.
     */
    private String description      = "";

    /**
     * The address of this cell.
     */
    private String address   = "";

    /**
     * Horizontal offset, X-direction for this cell.
     */
    private float offsetX    = 0;

    /**
     * Vertical offset, Y-direction for this cell.
     */
    private float offsetY    = 0;

    /**
     * Level of this cell.
     */
    private float level      = 0;

    private Vector items = new Vector();

    private String serial    = "";

    private String revision  = "";

    private String label  = "";

    /**
     * The observers of this model.
     */
    private Vector observers = new Vector();

    /**
     * Keys of the key value representation.
     */
    private static final String[] str;

    // Decodes the constant strings.
    static {
        String[] encoded = { "", "", "", "", "", "" };
        str = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for(int i = 0; i < chars.length; i++) {
                int key;
                switch(i % 5) {
                    case 0:
                        key = 87;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 84;
                        break;
                    case 3:
                        key = 107;
                        break;
                    default:
                        key = 43;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            str[n] = new String(chars).intern();
        }
    }

    @Override
    public void removeObserver(Observer aObserver) {
        observers.remove(aObserver);
    }

    @Override
    public void addObserver(Observer aObserver) {
        observers.add(aObserver);
    }

    /**
     * get items (read only)
     */
    @Override
    public Vector getItems() { return items; }

    /**
     * get description (read only)
     */
    @Override
    public String getDescription() { return description; }

    /**
     * get revision (read only)
     */
    @Override
    public String getRevision() { return revision; }

    /**
     * get serial (read only)
     */
    @Override
    public String getSerial() { return serial; }

    /**
     * get name (read only)
     */
    @Override
    public String getName() { return name; }

    /**
     * get type (read only)
     */
    @Override
    public String getType() { return type; }

    /**
     * get address (read only)
     */
    @Override
    public String getAddress() { return address; }

    /**
     * get X offset (read only)
     */
    @Override
    public float getOffsetX() { return offsetX; }

    /**
     * get Y offset (read only)
     */
    @Override
    public float getOffsetY() { return offsetY; }

    /**
     * get label (read only)
     */
    @Override
    public String getLabel() { return label; }

    /**
     * get level (read only)
     */
    @Override
    public float getLevel() { return level; }

    /**
     * Check whether this cell equals the maybe other given as input.<br>
     * @param o cell possibly similar to this.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;

        if (!(o instanceof CellInfo))
            return false;

        CellInfo other = (CellInfo)o;

        if(name != null ? !name.equals(other.name) : other.name != null)
            return false;
        if(description != null ? !description.equals(other.description) : other.description != null)
            return false;
        if(type != null ? !type.equals(other.type) : other.type != null)
            return false;
        if(serial != null ? !serial.equals(other.serial) : other.serial != null)
            return false;
        if(label != null ? !label.equals(other.label) : other.label != null)
            return false;
        if(address != null ? !address.equals(other.address) : other.address != null)
            return false;
        if(revision != null ? !revision.equals(other.revision) : other.revision != null)
            return false;

        return true;
    }

    /**
     * Calculate the hash-code and return the value.
     * Combines the hash codes of name, type, description, address, serial, revision and label.
     * @return calculated hash-value.
     */
    @Override
    public int hashCode() {
        return 29*(29*(29*(29*(29*(29*(name != null ? name.hashCode() : 0) + (type != null ? type.hashCode() : 0))+(description != null ? description.hashCode() : 0))+(address != null ? address.hashCode() : 0))+(serial != null ? serial.hashCode() : 0))+(revision != null ? revision.hashCode() : 0))+(label != null ? label.hashCode() : 0);
    }
}
