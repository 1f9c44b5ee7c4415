/*
 * Declares reset and handleCode callbacks plus integer codes; CODE_28 and CODE_85 equal
 * ResponseHandler's constants of the same names.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface ScenarioCodes {

   void reset();

   void handleCode(int statusCode);

   static final int CODE_27 = 27;
   static final int CODE_28 = 28;
   static final int CODE_29 = 29;
   static final int CODE_30 = 30;
   static final int CODE_31 = 31;

   static final int CODE_85 = 85;
   static final int CODE_87 = 87;
}
