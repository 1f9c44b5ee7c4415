/*
 * Base for tech-log collection scenarios over a BTS connection. start hands the subclass's
 * runCollection to a ScenarioCleanupTask, and replies are matched to blocked threads through the
 * shared lock monitor and the volatile waiting flag. waitForResponse, handleResponse and the
 * cleanup task all synchronize on lock, so a notify from one releases another's timed wait.
 * releaseScenario tears down in a fixed order: connection scenario, handler, per-scenario worker
 * thread, then the timeout timer.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.poseidon.util.timer.TaskTimer;

public abstract class AbstractTechLogScenario implements Scenario
{
    protected Logger log;
    protected static final int STATE_ACTIVE = 1;
    protected static final int MAX_WAIT_MS = 650000;
    protected static final int LONG_TIMEOUT_MS = 120000;
    /**
     * Bound in milliseconds for the receive call in waitForResponse and for each timed wait on
     * lock, here and in ScenarioCleanupTask.
     */
    protected static final int WAIT_TIMEOUT_MS = 30000;
    protected BtsConnection connection;
    protected boolean running = false;
    protected boolean keepFiles;
    protected BtsMessage.NodeType target = BtsMessage.NodeType.BTS;
    protected TechLogHandler btsHandler;
    protected String scenarioName;
    protected int scenarioId;
    protected String logPath;
    protected int timeout = 10000;
    protected boolean messageExpected;
    /**
     * Read outside the lock in waitForResponse and in the cleanup loop, hence volatile; true while
     * one thread is inside receiveFromBTS.
     */
    protected volatile boolean waiting;
    protected Object lock = new Object();
    protected List<String> pendingMessages;
    protected LogCollector worker;
    protected int retryCount = 0;
    /**
     * Maps a boxed scenario id to a WeakReference to its LogFileThread; a collected thread reads
     * back as null.
     */
    protected Map workers = Collections.synchronizedMap( new HashMap() );
    protected ActionListener timeoutListener = null;
    protected ActionListener keepAliveListener = null;
    public static boolean debugEnabled;
    private static final String[] messages;

    protected abstract Object runCollection();

    protected void setTimeout( final int timeout )
    {
        this.timeout = timeout;
    }

    /**
     * Blocks the caller until fileThread ends; requestStop is sent at most once, and the map entry
     * is removed even when fileThread is null or the join is interrupted.
     */
    protected void stopWorker( final LogFileThread fileThread, final boolean errorTrigger, final int scenarioId )
    {
        try
        {
            if ( fileThread != null )
            {
                if ( !fileThread.isStopRequested() )
                    fileThread.requestStop();
                fileThread.setErrorReceived( errorTrigger );
                fileThread.join(); // Waits actual stop.
            }
        }
        catch ( final InterruptedException e )
        {
            this.log.debug( AbstractTechLogScenario.messages[9], e );
        }
        this.workers.remove( scenarioId );
    }

    protected boolean handleResponse( final BtsMessage message )
    {
        if ( message == null )
        {
            log.debug( AbstractTechLogScenario.messages[0] );
            return false;
        }
        // A reply counts only while messageExpected is set, and it wakes one thread waiting on
        // lock instead of being returned; anything else sets result code 28 and returns false.
        if ( message instanceof ResponseMessage && this.messageExpected )
        {
            synchronized ( this.lock )
            {
                this.lock.notify();
            }
            return true;
        }
        this.btsHandler.setResultCode( 28 );
        this.log.error( AbstractTechLogScenario.messages[2] + message.getClass() + AbstractTechLogScenario.messages[1] );
        return false;
    }

    protected void waitForResponse()
    {
        if ( this.keepAliveListener != null )
            TaskTimer.getInstance().cancel( this.keepAliveListener );
        // The first caller does the blocking receive itself, then clears waiting and wakes one
        // waiter; a caller arriving while waiting is true waits on lock for up to 30000 ms
        // instead.
        if ( !this.waiting )
        {
            this.waiting = true;
            this.connection.receiveFromBTS( this.scenarioId, WAIT_TIMEOUT_MS );
            synchronized ( this.lock )
            {
                this.waiting = false;
                this.lock.notify();
            }
            return;
        }
        synchronized ( this.lock )
        {
            try
            {
                if ( this.waiting )
                    this.lock.wait( WAIT_TIMEOUT_MS );
            }
            catch ( Exception e )
            {
                log.debug( messages[3], e );
            }
        }
    }

    @Override
    public abstract boolean stop();

    protected void releaseScenario()
    {
        this.connection.interruptScenario( this.scenarioId );
        this.connection.deleteScenario( this.scenarioId );
        this.btsHandler.cancelled();
        // The reference or its referent may already be gone, so both are null-checked before the
        // worker is stopped without an error flag.
        final WeakReference threadReference = (WeakReference) this.workers.get( this.scenarioId );
        if ( threadReference != null )
        {
            final LogFileThread fileThread = (LogFileThread) threadReference.get();
            if ( fileThread != null )
                this.stopWorker( fileThread, false, this.scenarioId );
        }
        if ( this.timeoutListener != null )
            TaskTimer.getInstance().cancel( this.timeoutListener );
    }

    protected void handleMessage( final BtsMessage message )
    {
        if ( message == null )
        {
            log.debug( messages[5] );
            return;
        }
        // A NACK maps to result code 68 and any other message to 28; neither case throws.
        if ( message instanceof NackMessage )
        {
            this.btsHandler.setResultCode( 68 );
            log.debug( messages[7] );
            return;
        }
        this.btsHandler.setResultCode( 28 );
        this.log.debug( AbstractTechLogScenario.messages[6] + message.getClass() + AbstractTechLogScenario.messages[4] );
    }

    @Override
    public void start()
    {
        // running is cleared by ScenarioCleanupTask.cleanup, not set here.
        if ( this.running )
            throw new IllegalStateException( AbstractTechLogScenario.messages[8] );
        new ScenarioCleanupTask( this ).start();
    }

    /**
     * Fills messages once at class load, before any method logs; indexes 0 to 9 used above must
     * stay within the array.
     */
    static
    {
        // Each entry is XOR-masked with a rolling five-value key.
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        final int[] key = { 55, 24, 65, 95, 111 };
        final String[] decoded = new String[encoded.length];
        for ( int index = 0; index < encoded.length; index++ )
        {
            final char[] chars = encoded[index].toCharArray();
            for ( int pos = 0; pos < chars.length; pos++ )
                chars[pos] ^= key[pos % 5];
            decoded[index] = new String( chars ).intern();
        }
        messages = decoded;
    }
}
