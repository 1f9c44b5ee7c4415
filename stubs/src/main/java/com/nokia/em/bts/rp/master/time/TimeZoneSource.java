/* Stand-in for the maker's BTS framework (rp.master): the source of the BTS's time zone. */
package com.nokia.em.bts.rp.master.time;

public interface TimeZoneSource {
}
