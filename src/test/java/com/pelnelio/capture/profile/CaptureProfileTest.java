/*
 * Checks CaptureProfile defaults, what counts as filtering, the text form of its settings and
 * which settings copy keeps. It also checks AutomationMode lookup by description and its hex
 * pattern check.
 */
package com.pelnelio.capture.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelnelio.capture.profile.CaptureProfile.AutomationMode;
import com.pelnelio.capture.profile.CaptureProfile.DataType;
import com.pelnelio.pti.adapter.AdapterPort;

import java.io.File;

import org.junit.jupiter.api.Test;

class CaptureProfileTest {

	@Test
	void defaultsFilterUntilPromiscuous() {
		CaptureProfile p = new CaptureProfile();
		assertTrue(p.isDataTypeEnabled(DataType.PACKET_TRACE));
		assertFalse(p.isDataTypeEnabled(DataType.AEM));
		assertTrue(p.isFiltering());
		assertEquals(AdapterPort.CAMP.defaultPort(), p.remoteMonitoringPort());
		assertEquals("CaptureProfile [start manual,stop manual,]", p.toString());

		CaptureProfile all = new CaptureProfile(true);
		assertTrue(all.isDataTypeEnabled(DataType.AEM));
		assertFalse(all.isFiltering());
		// PAN filtering counts only once PAN ids are given. Dropping neighbor exchanges or
		// disabling a data type each cause filtering by themselves.
		all.setFilterOnPanId(true);
		assertFalse(all.isFiltering());
		all.setPanIds(new int[] { 1 });
		assertTrue(all.isFiltering());
		all.setFilterOnPanId(false);
		all.setEliminateNeighborExchanges(true);
		assertTrue(all.isFiltering());
		all.setEliminateNeighborExchanges(false);
		all.setDataTypeEnabled(DataType.DEBUG, false);
		assertTrue(all.isFiltering());
	}

	@Test
	void copyTakesCaptureSettingsButNotDisplayOrRemoteOnes() {
		CaptureProfile p = new CaptureProfile();
		p.setBackgroundPath(true, new File("out"));
		p.setOutputMode(CaptureProfile.OutputMode.ISD_FILE, true, 5);
		p.setStartAutomation(AutomationMode.MINUTES, 5, "x");
		p.setStopAutomation(AutomationMode.CONTAINING_HEX, 0, "AB");
		p.setFilterOnPanId(true);
		p.setPanIds(new int[] { 0x1a2b });
		p.setEliminateNeighborExchanges(true);
		p.setAggressiveMode(true);
		p.setDataTypeEnabled(DataType.AEM, true);
		p.setAemCounters(false);
		p.setTurnDebugOff(true);
		p.setShowNetworkAnalyzer(false);
		p.setRemoteMonitoring(true);
		p.setRemoteMonitoringPort(1);
		// PAN ids print in lower-case hex followed by a plus sign.
		String text = "CaptureProfile [silent to out output mode:ISD_FILE, rotate true param:5, "
				+ "start after 5 MINUTES,stop upon AB CONTAINING_HEX,filterPanId,panId=1a2b+,noNeighborExchanges,aggressive,]";
		assertEquals(text, p.toString());

		// The copy keeps capture settings such as data types and AEM counters. It does not keep
		// turnDebugOff, showNetworkAnalyzer or remote monitoring, which fall back to their
		// defaults.
		CaptureProfile copy = CaptureProfile.copy(p);
		assertEquals(text, copy.toString());
		assertTrue(copy.isDataTypeEnabled(DataType.AEM));
		assertFalse(copy.captureAemCounters());
		assertFalse(copy.turnDebugOff());
		assertTrue(copy.showNetworkAnalyzer());
		assertFalse(copy.isRemoteMonitoringEnabled());
		assertEquals(AdapterPort.CAMP.defaultPort(), copy.remoteMonitoringPort());
		// Changing the array returned by panIds leaves the copy's PAN ids as they were.
		p.panIds()[0] = 7;
		assertTrue(copy.contains(0x1a2b));
		assertFalse(CaptureProfile.copy(new CaptureProfile()).isDataTypeEnabled(DataType.AEM));
	}

	@Test
	void automationModesAreFoundByDescriptionAndVerifyHex() {
		// get matches the description only; a constant name or null yields MANUAL.
		assertEquals(AutomationMode.CONTAINING_HEX, AutomationMode.get("HEX pattern"));
		assertEquals(AutomationMode.MANUAL, AutomationMode.get("CONTAINING_HEX"));
		assertEquals(AutomationMode.MANUAL, AutomationMode.get(null));
		// Hex patterns are space-separated pairs of hex digits in either case. A bad digit, an odd
		// digit count, empty text or null all fail, while EVENTS accepts any text.
		assertTrue(AutomationMode.CONTAINING_HEX.verify("01 ab FF"));
		assertFalse(AutomationMode.CONTAINING_HEX.verify("0g"));
		assertFalse(AutomationMode.CONTAINING_HEX.verify("012"));
		assertFalse(AutomationMode.CONTAINING_HEX.verify(""));
		assertFalse(AutomationMode.CONTAINING_HEX.verify(null));
		assertTrue(AutomationMode.EVENTS.verify("anything"));
	}
}
