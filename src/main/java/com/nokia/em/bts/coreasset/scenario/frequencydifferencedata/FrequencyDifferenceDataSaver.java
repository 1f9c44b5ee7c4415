/*
 * Writes one integer value to a file as part of a snapshot, using either a shared unnamed saver or
 * one saver per name. Each saver registers itself with CoreAssetFactory as a snapshot listener
 * when it is built. setValue records the value, and getSavingTasks offers one display message as
 * the saver's task. save writes the value on a background task and reports start, then success or
 * failure, and finally participantFinished to the SnapshotProgress. The file name comes from the
 * saver's name with its spaces removed.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.snapshot.SnapshotProgress;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.services.snapshot.options.SnapshotOptions;

import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class FrequencyDifferenceDataSaver
  implements SnapshotParticipant
{
  /**
   * Created lazily and kept apart from the map, so getInstance and getNamedInstance("") return
   * different savers.
   */
  private static FrequencyDifferenceDataSaver instance;
  /**
   * Created on the first getNamedInstance call; removeInstance dereferences it, so calling
   * removeInstance before that throws NullPointerException.
   */
  private static Map<String, FrequencyDifferenceDataSaver> instances;
  /**
   * Stays 0 until setValue is called; saveToFile writes whatever it holds at that moment.
   */
  private int value;
  protected static final String directoryName = decode("");
  private static final String fileSuffix = decode("");
  private static final int timeoutMillis = 10000;
  private static final String tagName = decode("");
  private Logger logger;
  private String name = "";
  private static final String[] texts = {
    decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode("")
  };

  public static FrequencyDifferenceDataSaver getInstance()
  {
    if (instance == null) {
      instance = new FrequencyDifferenceDataSaver();
    }
    
    return instance;
  }

  public static FrequencyDifferenceDataSaver getNamedInstance(String name) {
    if (instances == null) {
      instances = new HashMap<>();
    }
    // A null name is mapped to the empty key, so null and "" both give the same saver.
    if (name == null) {
      name = "";
    }
    if (!instances.containsKey(name)) {
      instances.put(name, new FrequencyDifferenceDataSaver(name));
    }
    return instances.get(name);
  }

  public static void removeInstance(FrequencyDifferenceDataSaver saver) {
    // Removes the map entry that holds this saver; it does not remove the saver's listener
    // registration with CoreAssetFactory.
    instances.values().remove(saver);
  }

  private FrequencyDifferenceDataSaver() {
    // Each saver, named or not, registers itself with CoreAssetFactory as soon as it is
    // constructed.
    CoreAssetFactory.addSnapshotListener(this);
    this.logger = Logger.getLogger(getClass());
  }

  private FrequencyDifferenceDataSaver(String name) {
    this.name = name;
    CoreAssetFactory.addSnapshotListener(this);
    this.logger = Logger.getLogger(getClass());
  }

  protected void setValue(int value) {
    this.value = value;
  }

  /**
   * The options are ignored; the one task entry is the display message from buildMessage.
   */
  public Collection getSavingTasks(SnapshotOptions options) {
    String message = buildMessage();
    
    List tasks = new ArrayList();
    tasks.add(message);
    return tasks;
  }
  
  private String buildMessage()
  {
    // An unnamed saver uses a fixed text; a named one formats texts[0] with its name as argument
    // {0}.
    return this.name.isEmpty() ? texts[1] : MessageFormat.format(texts[0], new Object[] { this.name });
  }

  public boolean isLocalisationRequired()
  {
    return true;
  }
  
  public void save(final String url, final SnapshotOptions options, final SnapshotProgress progress)
  {
    // Returns at once; the file write and all progress reports happen on the AsyncTask.
    new AsyncTask()
    {
		protected Object execute() {
			return saveToFile(url, progress);
		}
    }.start();
  }
  
  public Object saveToFile(String url, SnapshotProgress progress)
  {
    try
    {
      // Announces the task to progress before any file work is done.
      progress.startTask(buildMessage(), 7, 10000, isLocalisationRequired());
      
      File dir = new File(url + CoreAssetFactory.DEFAULT_SOURCE + texts[4]);
      try {
        // mkdir also returns false when the directory already exists; that case only logs a
        // warning and the write still goes ahead.
        if (!dir.mkdir()) {
          this.logger.warn(texts[3]);
        }
      } catch (Exception e) {
        throw e;
      }
      
      // The parts are joined with CoreAssetFactory.DEFAULT_SOURCE, and the file name comes last
      // from buildFileName.
      File f = new File(url + CoreAssetFactory.DEFAULT_SOURCE + texts[2] + CoreAssetFactory.DEFAULT_SOURCE + buildFileName());
      
      FileWriter fstream = new FileWriter(f);
      // Writes the value as decimal text, e.g. 42 becomes the characters "42";
      // FrequencyDifferenceValueScenario.loadResult parses a line back with Integer.parseInt.
      fstream.write(String.valueOf(this.value));
      fstream.close();
      
      progress.reportStatus(buildMessage(), 8, isLocalisationRequired());
    } catch (Exception e) {
      progress.reportStatus(buildMessage(), 4, isLocalisationRequired());
    }
    
    progress.participantFinished(this);
    return null;
  }
  
  private String buildFileName()
  {
    // Spaces are stripped from the name, e.g. "Cell A" gives texts[5] + "CellA" + texts[7]; an
    // unnamed saver uses texts[6] in place of the prefix and name.
    String result = this.name.isEmpty() ? texts[6] : texts[5] + this.name.replace(" ", "");
    return result + texts[7];
  }

  public void cancel(SnapshotProgress progress)
  {
    // Only reports the cancellation; a save already running on its task goes on.
    progress.participantCancelled(this);
  }

  public void stopProcess(int snapshotId)
  {
  }

  public int getSavingPriority()
  {
    return 2;
  }

  // Restores an obfuscated text by XOR-ing each character with a five-step key cycle
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 5) {
        case 0:
          key = 52;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 77;
          break;
        default:
          key = 62;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    return new String(chars).intern();
  }
}
