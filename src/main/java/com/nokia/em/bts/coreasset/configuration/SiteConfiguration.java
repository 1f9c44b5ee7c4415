/*
 * Describes a site configuration with a label, code, description, region and index. It holds a
 * list of RadioConfiguration entries that can be searched by position, by name, by a boolean flag
 * or by a ByteTriplet. It links to a parent SiteConfiguration and a BtsConfiguration.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.List;

public abstract interface SiteConfiguration
        extends ConfigSettings {

    public abstract void setIndex(int paramInt);

    public abstract String getLabel();

    public abstract SiteConfiguration getParent();

    public abstract BtsConfiguration getConfiguration();

    public abstract String getCode();

    public abstract String getDescription();

    public abstract List<RadioConfiguration> getRadios();

    /**
     * findRadios is overloaded: this version filters by a boolean, and the one below matches a
     * ByteTriplet. The single-result findRadio uses the same triplet key.
     */
    public abstract List<RadioConfiguration> findRadios(boolean paramBoolean);

    public abstract RadioConfiguration getRadioAt(int paramInt);

    public abstract RadioConfiguration findRadio(ByteTriplet paramByteTriplet);

    public abstract List<RadioConfiguration> findRadios(ByteTriplet paramByteTriplet);

    public abstract void addRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void removeRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void clear();

    public abstract void setRegion(int paramInt);

    public abstract RadioConfiguration getRadioByName(String paramString);

    public abstract void setConfiguration(BtsConfiguration paramBtsConfiguration);

    public abstract void setCode(String paramString);

    public abstract void refresh();

    @Override
    default Object getSnapshot() {
        return getParent();
    }
}
