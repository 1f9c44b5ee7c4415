/* Stand-in for the maker's BTS framework (rp.master): handles the alarms of a BTS. */
package com.nokia.em.bts.rp.master.alarm;

public interface AlarmHandler {
}
