package com.jalvirex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.util.net.TCPSession;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PropertiesHelper, ReflectHelper and TCPSession. */
public class BaseUtilHelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void propertiesSavedAreLoadedBack() throws Exception {
		File file = new File(tmp.getRoot(), "terminal.properties");
		Properties p = new Properties();
		p.setProperty("terminal.port", "9100");
		// A non-ASCII value checks that the save and load pair keeps such characters unchanged.
		p.setProperty("terminal.name", "柜台 1");
		PropertiesHelper.savePropertiesFile(p, file.getPath());
		Properties loaded = PropertiesHelper.loadProperties(file.getPath());
		assertEquals(p, loaded);
		assertEquals(9100, PropertiesHelper.getInt("terminal.port", loaded));
		// A missing file yields null rather than an exception.
		assertNull(PropertiesHelper.loadProperties(new File(tmp.getRoot(), "none.properties").getPath()));
	}

	@Test
	public void reflectionLoadsAndCreatesByName() throws Exception {
		assertSame(TCPSession.class, ReflectHelper.classForName("com.jalvirex.base.util.net.TCPSession"));
		assertTrue(ReflectHelper.objectForName("com.jalvirex.base.jdbc.DataRow") instanceof DataRow);
		// Integer has no no-argument constructor, so objectForName returns null instead of
		// throwing.
		assertNull(ReflectHelper.objectForName("java.lang.Integer"));
	}

	@Test
	public void tcpSessionSendsGbkAndReceivesOneRead() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TCPSession session = new TCPSession();
			// connect succeeds before accept, because the backlog holds the pending connection.
			assertTrue(session.connect("127.0.0.1", server.getLocalPort(), 2000));
			try (Socket peer = server.accept()) {
				assertTrue(session.send("行情 600000"));
				byte[] buf = new byte[64];
				int n = peer.getInputStream().read(buf);
				assertEquals("行情 600000", new String(buf, 0, n, "GBK"));
				peer.getOutputStream().write("确认".getBytes("GBK"));
				assertEquals("确认", session.receive(2000));
				// With nothing sent, receive returns "" after its 200 ms timeout, not null.
				assertEquals("", session.receive(200));
			} finally {
				session.close();
			}
		}
	}
}
