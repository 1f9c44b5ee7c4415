/*
 * Callback contract for status scenarios: onResponse takes each StatusResponse, onStatus takes an
 * integer code for other outcomes.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.message.StatusResponse;

public interface ResponseHandler {

   void onResponse(StatusResponse response);

   void onStatus(int statusCode);

   static final int CODE_28 = 28;
   static final int CODE_37 = 37;
   static final int CODE_68 = 68;
   static final int CODE_85 = 85;
}
