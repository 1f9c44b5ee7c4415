/*
 * Reads a performance XML file as a stream of StAX events and hands each measured value to a
 * PerformanceDataHandler. readXmlStream keeps a few local variables across events: the timestamp,
 * a value text, an element name and a flag that marks when child elements count as attributes.
 * Each qualifying child element leads to one handleValue call with those variables at their
 * current values. parseDate and findTimeZone turn the timestamp attribute into a Date, using a
 * per-instance formatter and zone cache. Element names, the date pattern and the zone regex all
 * come from encodedStrings, which the static initializer fills before any instance exists.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement.parser;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.poseidon.util.file.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class PerformanceXmlParser
{
  /**
   * When this is non-zero, every construction adds one to CoreAssetFactory.callCount.
   */
  public static int debugDepth = 0;
  private PerformanceDataHandler handler;
  /**
   * Maps a whole date string to the zone found in it. Only strings whose zone matched are stored,
   * so the map gains one entry per distinct matching timestamp.
   */
  private Map<String, TimeZone> zoneCache;
  /**
   * Shared by every parseDate call on this instance, and its time zone is reset before each parse,
   * so one parser must not run parses at the same time.
   */
  private final SimpleDateFormat dateFormat;
  /**
   * Holds eleven entries, filled in index order 0 to 10 by the static initializer; every name,
   * pattern and prefix below is read from it by index.
   */
  private static final String[] encodedStrings;
  
  public PerformanceXmlParser(PerformanceDataHandler handler)
  {
    this.dateFormat = new SimpleDateFormat(encodedStrings[2]);
    
    this.zoneCache = new HashMap();
    this.handler = handler;
    if (debugDepth != 0) {
      CoreAssetFactory.callCount += 1;
    }
  }
  
  /**
   * Checked and runtime exceptions from opening, reading, date parsing or the handler all
   * propagate to the caller unchanged.
   */
  public void parseFile(File fileToParse)
    throws Exception
  {
    readXmlStream(fileToParse);
  }
  
  private void readXmlStream(File file)
    throws Exception
  {
    // These locals persist across events, so each handleValue call receives the most recent
    // timestamp, the first value text and the latest element name seen before that child element.
    String value = "";
    String parsedElementName = "";
    Date parsedPMDateTime = null;
    String parsedAttributeName = "";
    
    boolean processAttribute = false;
    
    // The file is read through a URL made from the prefix in encodedStrings[4] and the absolute
    // path, not through a FileInputStream.
    URL url = new URL(encodedStrings[4] + 
      file.getAbsolutePath());
    // Starts as null so the finally block can run even if openStream throws.
    InputStream stream = null;
    try
    {
      stream = url.openStream();
      
      XMLInputFactory inputFactory = XMLInputFactory.newInstance();
      // external entities are not resolved
      inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      XMLStreamReader reader = inputFactory.createXMLStreamReader(stream);
      while (reader.hasNext())
      {
        int eventType = reader.next();
        switch (eventType)
        {
        case XMLStreamReader.START_ELEMENT: 
          // Branch order matters: the timestamp, value and name elements are checked first, so
          // they are never passed to the handler even while processAttribute is set.
          if (encodedStrings[9].equals(reader
            .getLocalName())) {
            parsedPMDateTime = 
              parseDate(reader.getAttributeValue(null, 
              encodedStrings[5]));
          } else if ((encodedStrings[8].equals(reader
            .getLocalName())) && (value.length() == 0)) {
            // The value.length() check keeps the first non-empty text. Later elements with this
            // name are skipped, and an empty text leaves the slot open for the next one.
            value = reader.getElementText();
          } else if (encodedStrings[7].equals(reader
            .getLocalName())) {
            // getElementText consumes up to and including the matching end tag, so that end tag
            // never reaches the END_ELEMENT case below. It throws if the element contains child
            // elements.
            parsedElementName = reader.getElementText();
          } else if (reader.getLocalName().startsWith(
            encodedStrings[6])) {
            processAttribute = true;
          } else if (processAttribute) {
            // Any element not caught above counts as an attribute while the flag is set. Its local
            // name and text go to the handler together with the current timestamp, value and
            // element name.
            parsedAttributeName = reader.getLocalName();
            String parsedAttributeValue = reader.getElementText();
            
            this.handler.handleValue(parsedPMDateTime, 
              value, parsedElementName, 
              parsedAttributeName, parsedAttributeValue);
          }
          break;
        case XMLStreamReader.END_ELEMENT: 
          // Because getElementText consumes the end tags of attribute elements, only end tags of
          // elements that were not read as text can clear the flag here.
          if (reader.getLocalName().startsWith(encodedStrings[3])) {
            processAttribute = false;
          }
          break;
        }
      }
    }
    finally
    {
      // Runs whether parsing succeeds or throws; stream is still null if openStream failed.
      FileUtil.close(stream);
    }
  }
  
  private Date parseDate(String value)
    throws ParseException
  {
    TimeZone tz = findTimeZone(value);
    // TimeZone.getTimeZone maps an unknown ID to GMT rather than returning null. So once the regex
    // has matched, the fallback zone in encodedStrings[10] is never used.
    this.dateFormat.setTimeZone(tz != null ? tz : 
      TimeZone.getTimeZone(encodedStrings[10]));
    Date date = this.dateFormat.parse(value);
    // The Date from parse is passed through a lenient Calendar and read back, so the result holds
    // the same instant as the parsed value.
    Calendar calendar = Calendar.getInstance();
    calendar.setLenient(true);
    calendar.setTime(date);
    return calendar.getTime();
  }
  
  /**
   * Returns the cached zone for an exact string repeat. Otherwise it runs the regex and caches
   * only on a match, so non-matching strings are searched again on every call.
   */
  private TimeZone findTimeZone(String value)
  {
    TimeZone z = this.zoneCache.get(value);
    if (z != null) {
      return z;
    }
    // The pattern is compiled again on each cache miss.
    Pattern pattern = Pattern.compile(encodedStrings[0]);
    Matcher matcher = pattern.matcher(value);
    if (matcher.find())
    {
      // The zone ID is the prefix in encodedStrings[1] followed by the first two capture groups,
      // so the regex must define at least two groups.
      z = TimeZone.getTimeZone(encodedStrings[1] + 
      
        matcher.group(1) + matcher.group(2));
      this.zoneCache.put(value, z);
      return z;
    }
    // A null return makes parseDate apply the default zone from encodedStrings[10].
    return null;
  }
  
  // builds the string table used by this class
  static
  {
    String[] table = new String[11];
    String[] target = table;
    int slot = 0;
    String encoded = "";
    int step = -1;
    decode: while (true)
    {
      // current is the step whose result this pass stores. Starting at -1, the default case fills
      // slot 0; steps 0 through 9 then fill slots 1 through 10, and step 9 publishes the table.
      int current = step;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] work = buffer;
          int index = pos;
          while (true)
          {
            char ch = work[index];
            int key;
            // The key cycles over five values by character position, so for example positions 0
            // and 5 use the same key. Each pass through this block changes one character.
            switch (pos % 5)
            {
            case 0: 
              key = 56;
              break;
            case 1: 
              key = 44;
              break;
            case 2: 
              key = 96;
              break;
            case 3: 
              key = 15;
              break;
            default: 
              key = 58;
            }
            work[index] = ((char)(ch ^ key));
            pos++;
            if (limit != 0) {
              break;
            }
            work = buffer;
            index = limit;
          }
          state = 1;
          continue;
        }
        if (limit <= pos)
        {
          // Interning means equal decoded strings share one instance.
          String decoded = new String(buffer).intern();
          switch (current)
          {
          case 0: 
            target[slot] = decoded;
            target = table;
            slot = 2;
            encoded = "";
            step = 1;
            continue decode;
          case 1: 
            target[slot] = decoded;
            target = table;
            slot = 3;
            encoded = "";
            step = 2;
            continue decode;
          case 2: 
            target[slot] = decoded;
            target = table;
            slot = 4;
            encoded = "";
            step = 3;
            continue decode;
          case 3: 
            target[slot] = decoded;
            target = table;
            slot = 5;
            encoded = "";
            step = 4;
            continue decode;
          case 4: 
            target[slot] = decoded;
            target = table;
            slot = 6;
            encoded = "";
            step = 5;
            continue decode;
          case 5: 
            target[slot] = decoded;
            target = table;
            slot = 7;
            encoded = "";
            step = 6;
            continue decode;
          case 6: 
            target[slot] = decoded;
            target = table;
            slot = 8;
            encoded = "";
            step = 7;
            continue decode;
          case 7: 
            target[slot] = decoded;
            target = table;
            slot = 9;
            encoded = "";
            step = 8;
            continue decode;
          case 8: 
            target[slot] = decoded;
            target = table;
            slot = 10;
            encoded = "";
            step = 9;
            continue decode;
          // The last slot is written before the table is published to encodedStrings, so readers
          // never see a partly filled array.
          case 9: 
            target[slot] = decoded;
            encodedStrings = table;
            break decode;
          default: 
            target[slot] = decoded;
            target = table;
            slot = 1;
            encoded = "";
            step = 0;
            continue decode;
          }
        }
        state = 0;
      }
    }
  }
}
