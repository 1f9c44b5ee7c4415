package com.nokia.em.bts.coreasset.example;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.coreasset.scenario.setrnd.RndListener;
import com.nokia.em.bts.coreasset.scenario.setrnd.RndRange;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.time.TimeZoneSource;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * What a BTS site manager does with the core asset: opens the connection, gets the scenarios, resets the BTS and
 * sets its RND, and prints what its listeners hear. The BTS here is the stand-in BTS of the connection, told
 * beforehand what to answer.
 */
public class SiteManagerExample {

    public static void main(String[] args) throws InterruptedException {
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.WARN);

        BtsConnection connection = CoreAssetFactory.openConnection(new TimeZoneSource() {
        });
        ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);

        // the stand-in BTS accepts the reset and answers the RND request with result code 36
        ((BTSConnectionImpl) connection).getBts()
                .reply(ResetMessage.class, "<ResponseMessage status=\"0\"/>")
                .reply(ScenarioInfoRequest.class, "<ScenarioInfoResponse><resultCode>36</resultCode></ScenarioInfoResponse>");

        final CountDownLatch done = new CountDownLatch(2);
        scenarios.startBatteryScenario(new BtsTestHandler() {
            public void reportSuccess() {
                System.out.println("reset: succeeded");
                done.countDown();
            }

            public void reportResult(int code) {
                System.out.println("reset: failed with code " + code);
                done.countDown();
            }

            public void reportStatus(int status) {
                System.out.println("reset: status " + status);
            }
        }).start();
        scenarios.startRndScenario(new RndListener() {
            public void setRanges(List<RndRange> rndRanges) {
                System.out.println("set RND: ranges " + rndRanges);
            }

            public void setResult(int result) {
                System.out.println("set RND: result " + result);
                done.countDown();
            }
        }, "RND").start();

        if (!done.await(10, TimeUnit.SECONDS)) {
            System.out.println("no answer from the BTS");
        }
    }
}
