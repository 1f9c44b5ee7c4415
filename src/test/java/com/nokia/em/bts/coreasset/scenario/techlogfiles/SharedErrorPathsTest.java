package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.message.ParameterSetRequest;
import com.nokia.em.bts.coreasset.message.ScenarioStartMessage;
import java.util.Collections;
import org.junit.Test;

public class SharedErrorPathsTest {

	@Test
	public void nackRefusalAndAnUnexpectedReplyEachEndInTheirCode() throws Exception {
		StandIn standIn = new StandIn();
		// no reply set: the BTS answers with a NACK
		standIn.scenarios.startTechLogScenario((TechLogCollection) standIn.listener()).start();
		assertEquals("status 68", standIn.next());

		// a NACK on a collection is passed to the handler as its result code
		TechLogConfig config = new TechLogConfig(standIn.listener(), (target, group) -> standIn.hear("collect"), "nacked",
				"dir", Collections.emptyList(), Collections.emptyList(), false);
		standIn.scenarios.startTechLogScenario(config).start();
		// The NACK goes to the result callback as 68, not to the error callback.
		assertEquals("result 68", standIn.next());

		// a refusal: its error code is passed on
		standIn.bts.reply(ScenarioStartMessage.class, "<ResponseMessage status=\"2\" errorCode=\"42\"/>");
		// The same config is reused; the refusal queued for ScenarioStartMessage is what this run
		// gets.
		standIn.scenarios.updateTechLogScenario(config).start();
		assertEquals("error 42", standIn.next());

		// a reply of a kind the scenario does not wait for
		standIn.bts.reply(ParameterSetRequest.class, "<ResponseMessage status=\"0\"/>");
		standIn.scenarios.startTechLogScenario(standIn.listener(), "7651").start();
		assertEquals("error 28", standIn.next());
	}
}
