package com.jalvirex.base;

import com.jalvirex.base.jdbc.session.ResultVO;
import com.jalvirex.base.util.OraJdbcUtil;
import com.jalvirex.base.util.PropertiesHelper;
import com.jalvirex.base.util.net.TCPSession;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Example caller of com.jalvirex.base.util (README, "base.util example"): a stored function and a
 * procedure through OraJdbcUtil on the data source "stock" (the stand-in database of stubs/), a
 * properties file saved and loaded, and a TCPSession to a loopback peer it starts.
 */
public class BaseUtilExample {

	public static void main(String[] args) throws Exception {
		OraJdbcUtil db = new OraJdbcUtil("stock");
		print("f_stocks('SH')", db.executeFunc("pkg_stock.f_stocks", new Object[] {"SH"}, 3));
		// An unknown market: the function's error row is printed, or "failed" when the result is
		// null.
		print("f_stocks('XX')", db.executeFunc("pkg_stock.f_stocks", new Object[] {"XX"}, 3));
		System.out.println("p_set_price('600010', 2.20): "
				+ db.executeProc("pkg_stock.p_set_price", new Object[] {"600010", new BigDecimal("2.20")}));
		print("p_find('steel')", db.executeProc("pkg_stock.p_find", new Object[] {"steel"}, 2));

		// the peer: answers each message with "ACK " and the message, in GBK as TCPSession speaks
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread peer = new Thread(() -> {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				OutputStream out = s.getOutputStream();
				byte[] buf = new byte[4096];
				// Answers once for each read, not for each logical message. The loop ends when
				// read returns -1 after the session closes its side.
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(("ACK " + new String(buf, 0, n, "GBK")).getBytes("GBK"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		peer.start();

		// The port is stored as text because Properties holds strings; the file is deleted at the
		// end.
		File file = File.createTempFile("terminal", ".properties");
		Properties p = new Properties();
		p.setProperty("terminal.host", "127.0.0.1");
		p.setProperty("terminal.port", String.valueOf(server.getLocalPort()));
		p.setProperty("terminal.timeout", "3000");
		PropertiesHelper.savePropertiesFile(p, file.getPath());
		Properties loaded = PropertiesHelper.loadProperties(file.getPath());
		System.out.println("saved and reloaded " + file + ": " + loaded);

		TCPSession session = new TCPSession();
		int timeout = PropertiesHelper.getInt("terminal.timeout", loaded);
		boolean connected = session.connect(PropertiesHelper.getString("terminal.host", loaded),
				PropertiesHelper.getInt("terminal.port", loaded), timeout);
		System.out.println("connected: " + connected);
		session.send("QUERY 600010");
		System.out.println("peer replied: " + session.receive(timeout));
		session.close();
		// Waits, at most timeout ms, for the peer to see the close and finish.
		peer.join(timeout);
		server.close();
		file.delete();
	}

	private static void print(String call, ResultVO vo) {
		if (vo == null) {
			System.out.println(call + ": failed");
			return;
		}
		System.out.println(call + ": rscode=" + vo.getRscode() + " rsMsg=" + vo.getRsMsg());
		for (Object row : vo.getResults()) {
			System.out.println("    " + row);
		}
	}
}
