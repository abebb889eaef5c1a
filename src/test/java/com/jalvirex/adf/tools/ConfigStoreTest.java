package com.jalvirex.adf.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirex.android.app_engine.beans.ConfigurationTagBean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** configuration.xml: stores, entries and '|'-separated values, as the app reads them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

	@Test
	public void parsesStoresEntriesAndAlternatives() {
		parse("<c><net><item name=\"URL\" value=\"http://10.0.0.1/a|http://10.0.0.2/b\" route=\"true\"/>"
				+ "<item key=\"RETRY\" val=\"3\"/><item name=\"\" value=\"x\"/><item name=\"ON\" value=\"TRUE\"/></net>"
				+ "<net2><item name=\"RATE\" value=\"0.5\"/></net2></c>");

		// Store names match regardless of case: Net, net and NET all find the <net> store.
		ConfigurationTagBean url = ConfigStore.getConfig("Net").get(0);
		// A value with '|' splits into alternatives and getConfigValue returns the first one.
		assertEquals(Arrays.asList("http://10.0.0.1/a", "http://10.0.0.2/b"), url.getValue());
		assertEquals("http://10.0.0.1/a", ConfigStore.getConfigValue("net", "URL"));
		assertTrue(url.isRoute());
		// attributes other than name/value are read by position; an entry with an empty name is skipped
		assertEquals(3, ConfigStore.getIntConfigValue("NET", "RETRY"));
		// Three entries, not four, since the one with an empty name is not kept.
		assertEquals(3, ConfigStore.getConfig("NET").size());
		// The value TRUE in upper case still reads as true.
		assertTrue(ConfigStore.getBooleanConfigValue("net", "ON"));
		assertEquals(0.5, ConfigStore.getDoubleConfigValue("net2", "RATE"), 0);
		// entry names are case-sensitive; unknown stores and entries read as empty
		assertEquals("", ConfigStore.getConfigValue("net", "url"));
		assertEquals("", ConfigStore.getConfigValue("nothing", "URL"));
		// An unknown store also reads false as a boolean.
		assertFalse(ConfigStore.getBooleanConfigValue("nothing", "ON"));
	}

	private static void parse(String xml) {
		// Parses into the shared ConfigStore, which the lookups above then read.
		new ConfigParse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).parseConfig();
	}
}
