package com.nokia.em.bts.coreasset.configuration;

import java.util.List;

/**
 * Interface for SectorConfiguration.
 *
 */
public interface SectorConfiguration extends ConfigSettings {
  int SECTOR_P = 27;
  int SECTOR_Q = 28;
  int SECTOR_R = 44;
  int SECTOR_S = 45;
  int SECTOR_T = 52;
  int SECTOR_U = 53;
  int SECTOR_V = 54;
  int SECTOR_W = 58;
  int SECTOR_X = 55;
  int SECTOR_Y = 57;
  int SECTOR_B = 62;

  /**
   * Returns count of configuration entries.
   */
  int getEntries();

  /**
   * Copies this SectorConfiguration
   *
   * @return SectorConfiguration
   */
  SectorConfiguration copy();

  /**
   * Returns index.
   */
  int getIndex();

  /**
   * Returns order.
   */
  int getOrder();

  /**
   * Returns priority.
   */
  int getPriority();

  /**
   * Returns name.
   */
  String getName3();

  /**
   * Adds handler to the list.
   *
   * @param handler
   */
  void addHandler(ConfigListener2 handler);

  /**
   * Removes handler from the list.
   *
   * @param handler
   */
  void removeHandler(ConfigListener2 handler);

  /**
   * Returns whether sector at given index is enabled or not.
   */
  boolean hasFeature(int index);

  /**
   * Sets the name of the configuration.
   */
  void setName(String name);

  /**
   * Returns count of the configuration.
   */
  int getCount3();

  /**
   * Returns codes.
   */
  List<Integer> getCodes();

  /**
   * Sets the given list of configuration entries.
   *
   * @param entries
   */
  void setEntries(List<ModuleConfiguration> entries);

  /**
   * Adds configuration entry to the configuration.
   *
   * @param entry
   */
  void addEntry(ModuleConfiguration entry);

  /**
   * Removes configuration entry from the configuration.
   *
   * @param entry
   */
  void removeEntry(ModuleConfiguration entry);

  /**
   * Sets index of the configuration.
   */
  void removeEntryAt(int index);

  /**
   * Returns configuration entry based on the index.
   */
  ModuleConfiguration getEntryAt(int index);

  /**
   * Returns list of the configuration entries.
   */
  List<ModuleConfiguration> getAllEntries();

  /**
   * Sets radio configuration to the configuration.
   *
   * @param radio
   */
  void setRadio(RadioConfiguration radio);

  /**
   * Returns radio configuration of the configuration.
   */
  RadioConfiguration getRadio();

  /**
   * Clears the configuration.
   */
  void clear();

  @Override
  default Object getSnapshot() {
    return copy();
  }
}
