package com.nokia.em.bts.coreasset.configuration;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Interface for the BtsConfiguration classes.
 *
 */
public interface BtsConfiguration extends ConfigSettings {
  int KIND_P = 55;
  int KIND_Q = 57;
  int KIND_R = 62;
  int KIND_S = 36;
  int KIND_T = 37;
  int KIND_U = 38;
  int KIND_V = 39;
  int KIND_W = 40;
  int KIND_X = 41;
  int KIND_Y = 42;
  int KIND_B = 65;
  int KIND_C = 66;
  int KIND_E = 59;
  int KIND_F = 60;
  int KIND_G = 61;
  int KIND_H = 72;
  int KIND_I = 73;
  int KIND_J = 74;
  int KIND_K = 75;
  int KIND_L = 76;
  int KIND_NONE = -1;

  /**
   * Constants for defining unset level.
   */
  float UNSET_LEVEL = -999.0f;

  /**
   * Adds ConfigListener2 to the list.
   *
   * @param listener
   */
  void addHandler(ConfigListener2 listener);

  /**
   * Removes ConfigListener2 from list.
   *
   * @param listener
   */
  void removeHandler(ConfigListener2 listener);

  /**
   * Returns all configuration entries.
   */
  List<ModuleConfiguration> getEntries();

  /**
   * Returns configuration entry at index.
   */
  ModuleConfiguration getEntryAt(int index);

  /**
   * Returns configuration mode.
   */
  int getMode();

  /**
   * Returns configuration state.
   */
  int getState2();

  /**
   * Copies this BtsConfiguration
   *
   * @return BtsConfiguration
   */
  BtsConfiguration copy();

  /**
   * Returns id of the entry.
   */
  int getId();

  /**
   * Returns status of the entry.
   */
  int getStatus();

  /**
   * Returns key of the entry.
   */
  String getKey();

  /**
   * Return value of the entry.
   */
  String getLabel();

  /**
   * Returns size of the configuration.
   */
  int getSize();

  /**
   * Return title of the configuration.
   */
  String getTitle();

  /**
   * Return description of the configuration.
   */
  String getDescription();

  /**
   * Returns owner of the configuration.
   */
  String getOwner();

  /**
   * Returns configuration item at index.
   */
  SiteConfiguration getItemAt(int index);

  /**
   * Returns list of configuration items.
   */
  List<SiteConfiguration> getItems2();

  /**
   * Returns current configuration item
   */
  SiteConfiguration getCurrentItem();

  /**
   * Returns raw data.
   */
  List getRawData();

  /**
   * Returns children of the configuration as a list.
   */
  List<SectorConfiguration> getChildren();

  /**
   * Returns child at index.
   */
  SectorConfiguration getChildAt(int index);

  /**
   * Returns slot at index.
   */
  SlotConfiguration getSlot(int index);

  /**
   * Returns slot at page index and slot index.
   */
  SlotConfiguration getSlotAt(int pageIndex, int slotIndex);

  /**
   * Returns block at index.
   */
  BlockConfiguration getBlock(int index);

  /**
   * Returns block at page index and block index.
   */
  BlockConfiguration getBlockAt(int pageIndex, int blockIndex);

  /**
   * Adds block into the configuration.
   */
  void addBlock(BlockConfiguration block);

  /**
   * Removes block from the configuration.
   * @param block
   */
  void removeBlock(BlockConfiguration block);

  /**
   * Adds slot to the configuration.
   *
   * @param slot
   */
  void addSlot(SlotConfiguration slot);

  /**
   * Removes slot from the configuration.
   */
  void removeSlot(SlotConfiguration slot);

  /**
   * Returns version of the configuration.
   */
  int getVersion();

  /**
   * Returns location of the configuration.
   */
  String getLocation();

  /**
   * Returns frequency of the configuration.
   */
  int getFrequency();

  /**
   * Returns power of the configuration.
   */
  int getPower();

  /**
   * Returns gain of the configuration.
   */
  int getGain();

  /**
   * Returns serial of the configuration.
   */
  String getSerial();

  /**
   * Returns level of the configuration.
   */
  int getLevel();

  /**
   * Returns ratio of the configuration.
   */
  float getRatio();

  /**
   * Returns timeZone object of the configuration.
   */
  TimeZone getTimeZone();

  /**
   * Returns offset of the configuration.
   */
  int getOffset();

  /**
   * Returns limit of the configuration.
   */
  int getLimit();

  /**
   * Returns channels of the configuration.
   */
  Set<ChannelConfiguration> getChannels();

  /**
   * Sets the given list of configuration entries.
   *
   * @param entries
   */
  void setEntries(List<ModuleConfiguration> entries);

  /**
   * Adds entry to the configuration.
   */
  void addEntry(ModuleConfiguration entry);

  /**
   * Removes entry from the configuration.
   */
  void removeEntry(ModuleConfiguration entry);

  /**
   * Sets mode of the configuration.
   */
  void setMode2(int mode);

  /**
   * Resets the configuration.
   */
  void reset2();

  /**
   * Enables changes to be stored into the configuration.
   */
  void commit();

  /**
   * Returns configuration entry based on id.
   */
  ModuleConfiguration getEntryById(int id);

  /**
   * Adds channel to the configuration.
   */
  void addChannel(ChannelConfiguration channel);

  /**
   * Removes channel from the configuration.
   */
  void removeChannel(ChannelConfiguration channel);

  /**
   * Sets configuration state
   */
  void setState2(int state);

  /**
   * Returns channel based on the given index.
   */
  ChannelConfiguration getChannelAt(int index);

  /**
   * Adds item to the configuration.
   *
   * @param item
   */
  void addItem(SiteConfiguration item);

  /**
   * Removes item from the configuration.
   */
  void removeItem(SiteConfiguration item);

  /**
   * Sets owner of the configuration.
   */
  void setOwner(int owner);

  /**
   * Returns node at index.
   */
  RadioConfiguration getNodeAt(int index);

  /**
   * Finds configuration nodes based on the query string.
   */
  List<RadioConfiguration> findNodes(String query);

  /**
   * Finds configuration node based on query string.
   */
  RadioConfiguration findNode(String query);

  /**
   * Finds configuration node from the given list based on name.
   */
  RadioConfiguration findNodeByName(String name);

  /**
   * Finds configuration node from configuration list based on key.
   */
  RadioConfiguration findNodeByKey(String key);

  /**
   * Clears cache.
   */
  void clearCache();

  /**
   * Returns configuration revision number.
   */
  int getRevision();

  /**
   * Sets configuration revision number
   * @param revision
   */
  void setRevision(int revision);

  @Override
  default Object getSnapshot() {
    return copy();
  }
}
