package com.nokia.em.bts.coreasset.configuration;

import java.util.List;

/**
 * Interface for RadioConfiguration.
 *
 */
public interface RadioConfiguration extends ConfigSettings {
  int RADIO_P = 52;
  int RADIO_Q = 53;
  int RADIO_R = 54;
  int RADIO_S = 58;
  int RADIO_T = 59;
  int RADIO_U = 60;
  int RADIO_V = 27;
  int RADIO_W = 28;
  int RADIO_X = 29;
  int RADIO_Y = 30;
  int RADIO_B = 31;
  int RADIO_C = 32;
  int RADIO_D = 33;
  int RADIO_E = 55;
  int RADIO_F = 57;
  int RADIO_G = 62;
  int RADIO_H = 37;
  int RADIO_I = 38;
  int RADIO_J = 39;
  int RADIO_K = 40;
  int RADIO_L = 41;
  int RADIO_M = 36;
  int RADIO_N = 67;
  int RADIO_O = 66;
  int RADIO_PP = 68;
  int RADIO_QQ = 69;
  int RADIO_RR = 70;
  int RADIO_SS = 71;

  /**
   * Gets sector
   */
  SectorConfiguration getSectorAt(int index);

  /**
   * @return collection of sectors (List<SectorConfiguration>)
   */
  List<SectorConfiguration> getSectors();

  /**
   * Gets band of this
   */
  BtsConfiguration getBand();

  /**
   * Gets index of radio configuration.
   *
   * @return int
   */
  int getIndex();

  /**
   * Returns true if radio is currently active
   */
  boolean isActive();

  /**
   * Gets name of radio configuration.
   *
   * @return String
   */
  String getName4();

  /**
   * Gets code of radio configuration.
   *
   * @return String
   */
  String getCode();

  /**
   * Gets count of radio configuration.
   *
   * @return int
   */
  int getCount4();

  /**
   * Gets serial of radio configuration.
   */
  String getSerial();

  /**
   * Gets size of radio configuration.
   *
   * @return int
   */
  int getSize();

  /**
   * Gets model of radio configuration.
   */
  String getModel();

  /**
   * Gets vendor of radio configuration.
   */
  String getVendor();

  /**
   * Gets address of radio configuration.
   */
  String getAddress();

  /**
   * Gets port of radio configuration.
   */
  int getPort();

  /**
   * Gets host of radio configuration.
   */
  String getHost();

  /**
   * Gets path of radio configuration.
   */
  String getPath();

  /**
   * Gets maximum value of the radio configuration.
   *
   * @return int
   */
  int getMaxValue();

  /**
   * Gets minimum value of the radio configuration.
   *
   * @return int
   */
  int getMinValue();

  /**
   * Gets default value of the radio configuration.
   *
   * @return int
   */
  int getDefaultValue();

  /**
   * Gets step of radio configuration
   *
   * @return int
   */
  int getStep();

  /**
   * Copies this RadioConfiguration.
   *
   * @return RadioConfiguration.
   */
  RadioConfiguration copy();

  /**
   * Gets cells of radio configuration
   */
  List<CellConfiguration> getCells();

  /**
   * Gets cell at index.
   *
   * @param index
   */
  CellConfiguration getCellAt(int index);

  /**
   * Gets label of radio configuration
   *
   * @return String
   */
  String getLabel();

  /**
   * Gets name of radio configuration
   *
   * @return String
   */
  String getDisplayName();

  /**
   * Adds configuration event handler.
   *
   * @param handler
   */
  void addHandler(ConfigListener2 handler);

  /**
   * Removes configuration event handler
   *
   * @param handler
   */
  void removeHandler(ConfigListener2 handler);

  /**
   * Sets name of radio configuration
   *
   * @param name
   */
  void setName(String name);

  /**
   * Gets tag of radio configuration
   *
   * @return String
   */
  String getTag();

  /**
   * Gets triplet of radio configuration.
   *
   * @return ByteTriplet
   */
  ByteTriplet getTriplet();

  /**
   * Gets points of radio configuration.
   */
  List<ModuleConfiguration> getPoints();

  /**
   * Gets note of radio configuration.
   *
   * @return String
   */
  String getNote();

  /**
   * Gets flag of radio configuration.
   *
   * @return Boolean
   */
  Boolean getFlag();

  /**
   * Sets flag of radio configuration.
   */
  void setFlag(Boolean flag);

  /**
   * Gets channels of radio configuration.
   */
  List<ChannelConfiguration> getChannels();

  /**
   * Gets codes of radio configuration.
   */
  List<Integer> getCodesList();

  /**
   * Gets frequencies of radio configuration.
   */
  List<Integer> getFrequencies();

  /**
   * Gets level of radio configuration.
   *
   * @return int
   */
  int getLevel();

  /**
   * Adds sector to radio configuration
   *
   * @param sector
   *        to be added
   */
  void addSector(SectorConfiguration sector);

  /**
   * Removes sector from radio configuration
   *
   * @param sector
   *        to be removed
   */
  void removeSector(SectorConfiguration sector);

  /**
   * Sets power of radio configuration.
   *
   * @param power
   *        to be set.
   */
  void setPower(int power);

  /**
   * Sets gain of radio configuration.
   *
   * @param gain
   *        to be set.
   */
  void setGain(int gain);

  /**
   * Sets code of radio configuration.
   *
   * @param code
   */
  void setCode(String code);

  /**
   * Sets model of radio configuration.
   *
   * @param model
   *        to be set.
   */
  void setModel(String model);

  /**
   * Sets vendor of radio configuration.
   *
   * @param vendor
   *        to be set.
   */
  void setVendor(String vendor);

  /**
   * Sets address of radio configuration.
   *
   * @param address
   *        to be set.
   */
  void setAddress(String address);

  /**
   * Sets the given list of configuration entries.
   *
   * @param entries
   */
  void setEntries(List<ModuleConfiguration> entries);

  /**
   * Adds entry to configuration.
   *
   * @param entry
   *        to be added.
   */
  void addEntry(ModuleConfiguration entry);

  /**
   * Removes entry from configuration.
   *
   * @param entry
   *        to be removed.
   */
  void removeEntry(ModuleConfiguration entry);

  /**
   * Sets band to configuration.
   *
   * @param band
   */
  void setBand(int band);

  /**
   * Returns entry at index.
   *
   * @param index
   *        of the entry.
   */
  ModuleConfiguration getEntryAt(int index);

  /**
   * Adds child radio to configuration.
   *
   * @param child
   */
  void addRadio(RadioConfiguration child);

  /**
   * Removes child radio from configuration.
   *
   * @param child
   */
  void removeRadio(RadioConfiguration child);

  /**
   * Sets parent to configuration.
   *
   * @param parent
   */
  void setParent(RadioConfiguration parent);

  /**
   * Sets index to configuration.
   *
   * @param index
   */
  void setIndex(int index);

  /**
   * Sets next configuration.
   *
   * @param next
   *        configuration
   */
  void setNext(RadioConfiguration next);

  /**
   * Sets count to configuration.
   *
   * @param count
   */
  void setCount(int count);

  /**
   * Returns all configuration.
   */
  List<RadioConfiguration> getRadios();

  /**
   * Returns all RadioConfiguration instances as one list collection would.
   *
   * @return List<RadioConfiguration>
   */
  List<RadioConfiguration> getAllRadios();

  /**
   * Returns radio configuration at index.
   *
   * @param index
   *        of configuration
   */
  RadioConfiguration getRadioAt(int index);

  /**
   * Returns radio configuration based on id.
   *
   * @param id
   *        of configuration
   */
  RadioConfiguration getRadioById(int id);

  /**
   * Returns owner of configuration.
   */
  SiteConfiguration getOwner();

  /**
   * Sets owner to configuration.
   *
   * @param bts
   */
  void setConfiguration(BtsConfiguration bts);

  /**
   * Resets configuration.
   */
  void reset3();

  /**
   * Adds item to configuration.
   *
   * @param item
   *        to be added
   */
  void addItem(SiteConfiguration item);

  /**
   * Returns parent of configuration.
   */
  RadioConfiguration getParent();

  /**
   * Sets child to configuration.
   */
  void setChild(RadioConfiguration child);

  /**
   * Sets RadioConfiguration's enable status
   */
  void setEnabled(boolean enabled);

  /**
   * Sets RadioConfiguration's tag
   */
  void setTag(int tag);

  /**
   * Sets RadioConfiguration's label
   */
  void setLabel(String label);

  /**
   * Sets RadioConfiguration's Limit
   */
  void setLimit(int limit);

  /**
   * Sets RadioConfiguration's display name
   */
  void setDisplayName(String displayName);

  @Override
  default Object getSnapshot() {
    return copy();
  }
}
