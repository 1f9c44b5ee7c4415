/*
 * Runs a background loop that takes messages from the manager's queue and passes each to
 * processMessage while manager.running holds. It shares the manager's connected flag, queue and
 * lock, and blocks on manager.lock whenever the manager is disconnected or the queue is empty, so
 * code that connects or enqueues must notify that lock to wake it.
 */
package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class MessageDispatchTask extends AsyncTask
	{
		private final BTSConfigurationManagerImpl manager;
		private static final String errorMessage = decode("");

		MessageDispatchTask(BTSConfigurationManagerImpl manager)
		{
			this.manager = manager;
		}

		private static String decode(String text)
		{
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 123;
						break;
					case 1:
						key = 56;
						break;
					case 2:
						key = 54;
						break;
					case 3:
						key = 66;
						break;
					default:
						key = 32;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

		@Override
		protected Object	execute()
		{
			while (manager.running)
			{
				try
				{
					if (!manager.connected)
					{
						synchronized (manager.lock)
						{
							while (!manager.connected)
								manager.lock.wait();
						}
					}
					else
					{
						BtsMessage msg = manager.messageQueue.poll();
						if (msg != null)
						{
							// a message of type -1 ends the loop
							if (msg.getType() == -1)
							{
								break;
							}
							manager.processMessage(msg);
						}
						else
						{
							synchronized (manager.lock)
							{
								// Rechecking in a loop guards against spurious wakeups and against
								// notifications that still leave the queue empty.
								while (manager.messageQueue.isEmpty())
									manager.lock.wait();
							}
						}
					}
				}
				catch (Exception ex)
				{
					// Any exception, including an interrupt of wait, is logged and the loop runs
					// again while running holds.
					manager.logger.error(errorMessage, ex);
				}
			}
			return true;
		}
	}
