/*
 * Holds one sector's settings (two indexes, a name, three coded values, enabled feature codes and
 * selected page codes) and writes them as one XML element through createNode, with keyFor turning
 * each coded value into tag text. Behaviour splits on isEnabled(): when it returns true the
 * instance keeps its own entry list and radio and refuses copy and handler calls, and when it
 * returns false it refuses edits and reads entries and radio from the site reached through
 * btsSource. copy() builds a new instance through the private copy constructor, which calls
 * setEditable(true), and applyConfig pulls values back from another instance. String constants are
 * stored encoded and restored by decode when the class initializes.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CoreAssetConfig extends AbstractXmlConfiguration implements SectorConfiguration {
  private int siteIndex;
  
  private int pageIndex;
  private String name;
  private int firstValue;
  private int secondValue;
  private int thirdValue;
  private List<Integer> selectedPages;

  private List<Integer> enabledFeatures;

  private RadioConfiguration radio;
  
  private List<ModuleConfiguration> pageList;

  /**
   * Each key is restored through decode during class initialization, so all of them are ready
   * before any constructor runs.
   */
  protected static final String xmlKeyP = decode("");
  protected static final String xmlKeyS = decode("");
  protected static final String xmlKeyU = decode("");
  protected static final String xmlKeyO = decode("");
  protected static final String xmlKeyR = decode("");
  protected static final String xmlKeyK = decode("");
  protected static final String xmlKeyZ = decode("");
  protected static final String xmlKeyQ = decode("");
  protected static final String xmlKeyAb = decode("");
  protected static final String xmlKeyT = decode("");
  protected static final String xmlKeyAc = decode("");
  protected static final String xmlKeyY = decode("");
  protected static final String xmlKeyW = decode("");
  protected static final String xmlKeyM = decode("");
  protected static final String xmlKeyN = decode("");
  protected static final String xmlKeyV = decode("");
  protected static final String xmlKeyX = decode("");
  protected static final String xmlKeyL = decode("");
  protected static final String xmlKeyAa = decode("");

  /**
   * Looked up by position in createNode, keyFor, the constructors and every exception and log
   * text, so reordering entries shifts every one of those lookups.
   */
  private static final String[] messages = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode("")
  };
	
  /**
   * Instance field, assigned only after the superclass constructor returns, so it is not usable
   * from code the super(...) call runs.
   */
  Logger log = Logger.getLogger(getClass());

  /** Decodes an encoded string constant by XOR with a repeating five-value key. */
  private static String decode(String encoded) {
    // Works on a copy of the characters and XORs each one in place with a key picked by its
    // position.
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key repeats every five characters, so index 7 takes the case 2 key and index 10 takes
      // the case 0 key again; because XOR undoes itself, the same routine also produces the
      // encoded form.
      switch (index % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 5;
          break;
        case 2:
          key = 18;
          break;
        case 3:
          key = 75;
          break;
        default:
          key = 28;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    // Interning makes equal constants share one canonical String instance.
    return new String(chars).intern();
  }
  
  public CoreAssetConfig (BtsSource source) {
    // Every number starts at -1 and the name at messages[32]; -1 matches no case in keyFor, so
    // createNode writes messages[8] for all three coded values.
    this(source, -1, -1, -1, messages[32], -1, -1, -1);
  }
  
  /**
   * Parameters map to fields as order to siteIndex, priority to pageIndex, entries to firstValue,
   * idx to secondValue and count to thirdValue; state goes to the superclass and is read back with
   * getState().
   */
  public CoreAssetConfig(BtsSource source, int state, int order, int priority, String name, int entries, int idx, int count) {
    super(source, state, 14);
    this.siteIndex = order;
    this.pageIndex = priority;
    this.name = name;
    this.firstValue = entries;
   
    this.secondValue = idx;
    this.thirdValue = count;
    
    // The capacities are only starting sizes and the lists grow as needed; pageList stays unset
    // here.
    this.enabledFeatures = new ArrayList<Integer>(20);
    this.selectedPages = new ArrayList<Integer>(10);
  }
  
  /**
   * Create new instance, using existing instance's data.
   *
   * @param source source of the other instance.
   */
  private CoreAssetConfig (CoreAssetConfig source) {
    // The getters are passed in the same order as the parameters they came from, so each field
    // keeps its value in the copy; the source is null, so btsSource is null in the copy too.
    this(null, source.getState(), source.getOrder(), source.getPriority(), source.getName3(), source.getEntries(), source.getIndex(), source.getCount3());
    // Copies the list contents into the new lists, so later additions or removals on the copy
    // leave the original's lists unchanged.
    enabledFeatures.addAll(source.enabledFeatures);
    selectedPages.addAll(source.selectedPages);
    setEditable(true);
    // The entry list always starts empty, whatever entries the original holds.
    pageList = new ArrayList<ModuleConfiguration>();
    
  }
  
  public CoreAssetConfig(String name, int order) {
    // Delegates to the all -1 constructor, then overrides only the name and site index.
    this((BtsSource) null);
    this.log = Logger.getLogger(this.getClass());
    this.setName(name);
    this.setSiteIndex(order);
    this.pageList = new ArrayList<ModuleConfiguration>();
    this.setEditable(true);
  }

  @Override
  protected final Node createNode(Document doc) {
    // The element holds state, order, priority and name as plain values, then the three coded
    // values as text from keyFor, then one features element.
    Element parentNode = doc.createElement(messages[16]);
    parentNode.appendChild(createValueElement(doc, messages[25], getState()));
    parentNode.appendChild(createValueElement(doc, messages[20], getOrder()));
    parentNode.appendChild(createValueElement(doc, messages[21], getPriority()));
    parentNode.appendChild(createValueElement(doc, messages[23], getName3()));
    // secondValue is written before firstValue, so tag order differs from field order.
    parentNode.appendChild(createValueElement(doc, messages[24], keyFor(this.secondValue) ));
   
    parentNode.appendChild(createValueElement(doc, messages[18], keyFor(this.firstValue) ));
   
    parentNode.appendChild(createValueElement(doc, messages[26], keyFor(this.thirdValue) ));
   
    Element featuresNode = doc.createElement(messages[19]);
    // Only feature codes 45 and 44 add child elements; other enabled codes are not written, and
    // the features element is appended even when it is empty.
    if (this.hasFeature(45)) {
      featuresNode.appendChild(doc.createElement(messages[22]));
    }
    if (this.hasFeature(44)) {
      featuresNode.appendChild(doc.createElement(messages[17]));
    
    }
    parentNode.appendChild(featuresNode);
    return parentNode;
  }
  
  /**
   * Fixed code to text mapping: keyFor(53) returns messages[4], while any unlisted value such as 0
   * or -1 returns messages[8].
   */
  protected static final String keyFor(int val) {
      
      switch(val)
      {
          case 27: return messages[6];
          case 28: return messages[13];
          case 44: return messages[12];
          case 45: return messages[7];
          case 52: return messages[10];
          case 53: return messages[4];
          case 54: return messages[2];
          case 55: return messages[11];
          case 57: return messages[9];
          case 58: return messages[5];
          case 62: return messages[3];
          default:
              return messages[8];
      }
  }
  
  protected final void setFirstValue(int firstValue) {
    this.firstValue = firstValue;
  }
  
  protected final void setSecondValue(int secondValue) {
    this.secondValue = secondValue;
  }

  /**
   * Adds enabled feature into sector. Adding feature means it is enabled. 
   * @param feature feature code(number) to add into allowed features
   */
  protected final void addFeature(int feature) {
    // No duplicate check, so a code can appear twice; hasFeature only tests presence.
    this.enabledFeatures.add(feature);
  }
  
  protected final void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
  
  protected final void setSiteIndex(int siteIndex) {
    this.siteIndex = siteIndex;
  }

  protected final void setThirdValue(int thirdValue) {
    this.thirdValue = thirdValue;
  }

  /**
   * Adds page to presentation page list, unless already present
   * @param pageIdx page index to add into page list
   */
  protected final void addSelectedPage(int pageIdx) {
    // contains compares boxed values by equality, so each page code is kept once.
    if (!this.selectedPages.contains(pageIdx)) {
      this.selectedPages.add( pageIdx );
    }
  }
  
  /**
   * Removes a page from presentation page list
   * @param pageIdx Page code to remove
   */
  protected final void removeSelectedPage(int pageIdx) {
    // Boxing selects List.remove(Object); passing the int directly would pick remove(int) and
    // delete by position instead of by value.
    this.selectedPages.remove(Integer.valueOf(pageIdx));
  }

  /**
   * Copies values from another {@link CoreAssetConfig}; other sources are logged as errors.
   * @param src source settings to copy from.
   */
  @Override
  protected final void applyConfig(ConfigSettings src) {
    // instanceof is false for null, so a null source reaches the else branch and is logged with
    // the text "null".
    if ((src instanceof CoreAssetConfig) && (src != null)) {
      try {
        CoreAssetConfig castedSource = (CoreAssetConfig) src;
        setFirstValue      (castedSource.getEntries());
        setSecondValue     (castedSource.getIndex());
        setPageIndex       (castedSource.getPriority());
        
        setSiteIndex       (castedSource.getOrder());
        this.enabledFeatures   = castedSource.enabledFeatures;
        
        setThirdValue      (castedSource.getCount3());
        // An exception is only logged, so fields already set before it stay changed; name and
        // state are never copied.
        replaceValues( castedSource.getProperties() );
      } catch (Exception e) {
        log.error( e );
      }
    } else {
      log.error( messages[36] + src );
    }
  }
  
  @Override
  public final void setName ( String name ) {   this.name = name;  }

  @Override
  public final int    getOrder () {            return this.siteIndex;  }

  @Override
  public final List<Integer> getCodes() { return this.selectedPages;  }

  @Override
  public final int getPriority() { return this.pageIndex;  }

  @Override
  public final String getName3( ) {      return this.name;  }

  /**
   * Starts an activation task for the given listener; not allowed on editable copies.
   * @param remoteHandler  remote event listener
   */
  @Override
  public void addHandler(ConfigListener2 remoteHandler) {
    if (isEnabled()) {
      throw new UnsupportedOperationException(messages[33]);
    }
    (new ActivateTask(this, remoteHandler)).start();
  }
     
  /**
   * Starts an activation retry task for the given listener; not allowed on editable copies.
   * @param remoteHandler  remote event listener
   */
  @Override
  public void removeHandler(ConfigListener2 remoteHandler) {
    if (isEnabled()) {
      throw new UnsupportedOperationException(messages[30]);
    }
    (new ActivateRetryTask(this, remoteHandler)).start();
  }
  
  @Override
  public final boolean hasFeature(int id) {
    return enabledFeatures.contains(id);
  }

  @Override
  public final int getIndex() { return this.secondValue;  }

  @Override
  public final int getEntries() { return this.firstValue; }

  @Override
  public final int getCount3() { return this.thirdValue; }

  @Override
  public SectorConfiguration copy() {
    if (isEnabled()) {
      throw new UnsupportedOperationException(messages[15]);
    }
    return new CoreAssetConfig(this);
  }

  @Override
  public void setEntries(List<ModuleConfiguration> entries) {
    // Edits are allowed only when isEnabled() returns true, and the same rule holds for every
    // entry and radio mutator below.
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[28]);
    }
    if (entries != null) {
      // Stores the caller's list itself, so later changes made through either reference show in
      // both; a null list is logged and the previous list kept.
      this.pageList = entries;
    } else {
      log.error(messages[27]);
    }
  }

  @Override
  public void addEntry(ModuleConfiguration entry) {
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[1]);
    }
    if (entry != null) {
      // A null entry is logged and not added.
      this.pageList.add(entry);
    } else {
      log.error(messages[0]);
    }
  }

  @Override
  public void removeEntry(ModuleConfiguration entry) {
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[14]);
    }
    
    // Removes the first equal entry; an entry that is not present leaves the list unchanged.
    this.pageList.remove(entry);
  }

  @Override
  public void removeEntryAt(int index) {
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[31]);
    }
    // In list mode an out-of-range index throws from List.get before anything is removed.
    this.removeEntry(this.getEntryAt(index));
  }

  /**
   * Returns the entry at the given index of editable copies, otherwise the site's entry at the given index if it
   * belongs to this sector, else null.
   */
  @Override
  public ModuleConfiguration getEntryAt(int index) {
    if (isEnabled()) {
      return pageList.get(index);
    }
    ModuleConfiguration result = btsSource.getSite().getEntryAt(index);
    // Compares by identity, so the site entry is returned only if it points at this exact
    // instance, never at a copy.
    if (result.getElementById(getState()) == this) {
      return result;
    }
    return null;
  }

  /**
   * Returns the entries of editable copies, otherwise all entries of the site that belong to this sector.
   */
  @Override
  public List<ModuleConfiguration> getAllEntries() {
    if (isEnabled()) {
      // Returns the live list, so callers that change it change this instance's entries.
      return pageList;
    }
    List<ModuleConfiguration> result = new ArrayList<ModuleConfiguration>();
    // Builds a new list on each call by keeping the site entries whose element for this state is
    // this instance.
    for(Iterator<?> i = btsSource.getSite().getEntries().iterator(); i.hasNext(); ) {
      ModuleConfiguration entry = (ModuleConfiguration) i.next();

      if (entry.getElementById(getState()) == this)       result.add(entry);
     
    }
    return result;
  }

  @Override
  public void setRadio(RadioConfiguration radio) {
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[35]);
    }
    if (radio != null) {
      // A null radio is logged and the previous radio kept.
      this.radio = radio;
    } else {
      log.error(messages[34]);
    }
  }

  /**
   * Returns the stored radio for editable copies, otherwise the site's radio for this order.
   */
  @Override
  public RadioConfiguration getRadio() {
    if (!isEnabled()) { 
      // Looks up the site's node by getOrder(), which is siteIndex.
      return btsSource.getSite().getNodeAt(getOrder());
    }
    return radio;
  }

  @Override
  public void clear() {
    if (!isEnabled()) {
      throw new UnsupportedOperationException(messages[29]);
    }
    this.radio = null;
    // Empties the list in place, so a list handed in through setEntries is emptied for its other
    // holders too.
    this.pageList.clear();
  }

  @Override
  public Object getSnapshot() {
    // Delegates to copy(), so it throws under the same condition.
    return copy();
  }
}
